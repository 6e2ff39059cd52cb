/*
 * Resolves resource ids at run time by name instead of through generated constants, looking each
 * name up with Resources.getIdentifier in the package of one shared static Context. The context
 * must be stored with setContext before any nested holder class is first touched. Each holder
 * fills its int fields from a static initializer that calls the set* lookups, and the JVM runs
 * that initializer only once, on first use. A name that does not exist yields 0, so a missing
 * resource shows up later as an invalid id rather than here. The nested classes mirror the
 * resource types, so callers read ids as PayResourceIds.drawable.name, PayResourceIds.id.name and
 * so on.
 */
package com.garvivik.pay;

import android.content.Context;

/**
 * Holds only static members and acts as a namespace for the lookups and the holder classes below.
 */
public final class PayResourceIds {
	/**
	 * Shared by every lookup and null until setContext runs, so a lookup made before then throws
	 * NullPointerException. Its getPackageName result is the only package searched, so the named
	 * resources must be found under that package.
	 */
	private static Context context;

	/**
	 * Returns whatever setContext last stored, or null if it has not been called yet.
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * Each set* method is a lookup, not a setter. It asks the Resources of the stored context for
	 * the id of the named resource of one type in the context's package, and returns it, or 0 when
	 * no resource of that type and name exists. The lookup goes by name at run time, so the holder
	 * classes below cache the results in static fields rather than repeating it.
	 */
	public static int setAttr(String name) {
		return context.getResources().getIdentifier(name, "attr", context.getPackageName());
	}

	/**
	 * The name carries no type prefix: setColor("yeah_transparent_background") searches the color
	 * type for yeah_transparent_background.
	 */
	public static int setColor(String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}

	/**
	 * Must run before the first access to any nested holder class. Calling it again later changes
	 * the results of direct set* calls, but not fields a holder has already filled, since each
	 * static initializer runs only once per class loader.
	 */
	public static void setContext(Context context) {
		PayResourceIds.context = context;
	}

	/**
	 * The returned id is what View.setBackgroundResource or ImageView.setImageResource take.
	 */
	public static int setDrawable(String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * An unknown name returns 0 here, so the failure surfaces only later, when the id is used to
	 * find a view.
	 */
	public static int setId(String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/**
	 * Layout ids are what setContentView or LayoutInflater.inflate take.
	 */
	public static int setLayout(String name) {
		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	/**
	 * Same lookup for the menu type, whose ids a MenuInflater takes.
	 */
	public static int setMenu(String name) {
		return context.getResources().getIdentifier(name, "menu", context.getPackageName());
	}

	/**
	 * Raw ids are what Resources.openRawResource takes to open the file as a stream.
	 */
	public static int setRaw(String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	/**
	 * The result is the id of the string, not its text; Context.getString turns it into text.
	 */
	public static int setString(String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	/**
	 * Style ids can be passed as a theme, for example to a Dialog constructor.
	 */
	public static int setStyle(String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	/**
	 * Has no fields and no static initializer, so touching it runs no lookup and needs no context.
	 */
	public static final class attr {
	}

	/**
	 * Touching either field first runs the static block below, which performs both color lookups.
	 * If the context is still null at that moment, the block fails with
	 * ExceptionInInitializerError, and every later use of this class fails with
	 * NoClassDefFoundError instead of retrying.
	 */
	public static final class color {
		public static int yeah_transparent_background;
		public static int yeah_transparent_background_2;

		static {
			// Both lookups run together on first access to either field, not one by one as each
			// field is read.
			yeah_transparent_background = PayResourceIds
					.setColor("yeah_transparent_background");
			yeah_transparent_background_2 = PayResourceIds
					.setColor("yeah_transparent_background_2");
		}
	}

	/**
	 * Base names and their _on and _off variants are separate resources, each with its own field
	 * and its own lookup. The fields are plain non-final ints: they hold 0 until the static block
	 * assigns them, and any code can overwrite them afterwards.
	 */
	public static final class drawable {
		public static int yeah_bg;
		public static int yeah_dainxin_icon;
		public static int yeah_input_img;
		public static int yeah_liantong_icon;
		public static int yeah_line_btn;
		public static int yeah_line_btn_off;
		public static int yeah_line_btn_on;
		public static int yeah_money_btn_bg;
		public static int yeah_money_btn_bg_off;
		public static int yeah_money_btn_bg_on;
		public static int yeah_ok;
		public static int yeah_ok_off;
		public static int yeah_ok_on;
		public static int yeah_pay_btn;
		public static int yeah_pay_btn_off;
		public static int yeah_pay_btn_on;
		public static int yeah_pay_cancel_btn;
		public static int yeah_pay_cancel_btn_off;
		public static int yeah_pay_cancel_btn_on;
		public static int yeah_pay_dian_xin_btn;
		public static int yeah_pay_dian_xin_btn_off;
		public static int yeah_pay_dian_xin_btn_on;
		public static int yeah_pay_icon;
		public static int yeah_pay_info;
		public static int yeah_pay_infoicon;
		public static int yeah_pay_lian_tong_btn_off;
		public static int yeah_pay_lian_tong_btn_on;
		public static int yeah_pay_liantong_btn;
		public static int yeah_pay_money_btn;
		public static int yeah_pay_money_btn_off;
		public static int yeah_pay_money_btn_on;
		public static int yeah_pay_shen_zhou_btn;
		public static int yeah_pay_shen_zhou_btn_off;
		public static int yeah_pay_shen_zhou_btn_on;
		public static int yeah_pay_title_bg;
		public static int yeah_pay_union_pay_btn;
		public static int yeah_pay_union_pay_btn_off;
		public static int yeah_pay_union_pay_btn_on;
		public static int yeah_pay_zfb_btn;
		public static int yeah_pay_zfb_btn_off;
		public static int yeah_pay_zfb_btn_on;
		public static int yeah_return;
		public static int yeah_return_off;
		public static int yeah_return_on;
		public static int yeah_shenzhou_icon;
		public static int yeah_union_pay_icon;
		public static int yeah_zfb_icon;

		static {
			// The assignments do not follow the declaration order. That has no effect, because
			// each lookup is independent of the others.
			yeah_dainxin_icon = PayResourceIds.setDrawable("yeah_dainxin_icon");
			yeah_liantong_icon = PayResourceIds.setDrawable("yeah_liantong_icon");
			yeah_line_btn = PayResourceIds.setDrawable("yeah_line_btn");
			yeah_line_btn_off = PayResourceIds.setDrawable("yeah_line_btn_off");
			yeah_line_btn_on = PayResourceIds.setDrawable("yeah_line_btn_on");
			yeah_money_btn_bg = PayResourceIds.setDrawable("yeah_money_btn_bg");
			yeah_money_btn_bg_off = PayResourceIds.setDrawable("yeah_money_btn_bg_off");
			yeah_money_btn_bg_on = PayResourceIds.setDrawable("yeah_money_btn_bg_on");
			yeah_pay_btn = PayResourceIds.setDrawable("yeah_pay_btn");
			yeah_pay_btn_off = PayResourceIds.setDrawable("yeah_pay_btn_off");
			yeah_pay_btn_on = PayResourceIds.setDrawable("yeah_pay_btn_on");
			yeah_pay_cancel_btn = PayResourceIds.setDrawable("yeah_pay_cancel_btn");
			yeah_pay_cancel_btn_off = PayResourceIds
					.setDrawable("yeah_pay_cancel_btn_off");
			yeah_pay_cancel_btn_on = PayResourceIds
					.setDrawable("yeah_pay_cancel_btn_on");
			yeah_pay_dian_xin_btn = PayResourceIds.setDrawable("yeah_pay_dian_xin_btn");
			yeah_pay_dian_xin_btn_off = PayResourceIds
					.setDrawable("yeah_pay_dian_xin_btn_off");
			yeah_pay_dian_xin_btn_on = PayResourceIds
					.setDrawable("yeah_pay_dian_xin_btn_on");
			yeah_pay_icon = PayResourceIds.setDrawable("yeah_pay_icon");
			yeah_pay_info = PayResourceIds.setDrawable("yeah_pay_info");
			yeah_pay_infoicon = PayResourceIds.setDrawable("yeah_pay_infoicon");
			yeah_pay_lian_tong_btn_off = PayResourceIds
					.setDrawable("yeah_pay_lian_tong_btn_off");
			yeah_pay_lian_tong_btn_on = PayResourceIds
					.setDrawable("yeah_pay_lian_tong_btn_on");
			yeah_pay_liantong_btn = PayResourceIds.setDrawable("yeah_pay_liantong_btn");
			yeah_pay_money_btn = PayResourceIds.setDrawable("yeah_pay_money_btn");
			yeah_pay_money_btn_off = PayResourceIds.setDrawable("yeah_pay_money_btn_off");
			yeah_pay_money_btn_on = PayResourceIds.setDrawable("yeah_pay_money_btn_on");
			yeah_pay_shen_zhou_btn = PayResourceIds.setDrawable("yeah_pay_shen_zhou_btn");
			yeah_pay_shen_zhou_btn_off = PayResourceIds
					.setDrawable("yeah_pay_shen_zhou_btn_off");
			yeah_pay_shen_zhou_btn_on = PayResourceIds
					.setDrawable("yeah_pay_shen_zhou_btn_on");
			yeah_pay_title_bg = PayResourceIds.setDrawable("yeah_pay_title_bg");
			yeah_pay_union_pay_btn = PayResourceIds.setDrawable("yeah_pay_union_pay_btn");
			yeah_pay_union_pay_btn_off = PayResourceIds
					.setDrawable("yeah_pay_union_pay_btn_off");
			yeah_pay_union_pay_btn_on = PayResourceIds
					.setDrawable("yeah_pay_union_pay_btn_on");
			yeah_pay_zfb_btn = PayResourceIds.setDrawable("yeah_pay_zfb_btn");
			yeah_pay_zfb_btn_off = PayResourceIds.setDrawable("yeah_pay_zfb_btn_off");
			yeah_pay_zfb_btn_on = PayResourceIds.setDrawable("yeah_pay_zfb_btn_on");
			yeah_return = PayResourceIds.setDrawable("yeah_return");
			yeah_return_off = PayResourceIds.setDrawable("yeah_return_off");
			yeah_return_on = PayResourceIds.setDrawable("yeah_return_on");
			yeah_shenzhou_icon = PayResourceIds.setDrawable("yeah_shenzhou_icon");
			yeah_union_pay_icon = PayResourceIds.setDrawable("yeah_union_pay_icon");
			yeah_zfb_icon = PayResourceIds.setDrawable("yeah_zfb_icon");
			// These trailing assignments behave like the rest. A new drawable needs both a field
			// above and a line in this block, otherwise its field stays 0 with no error.
			yeah_ok = PayResourceIds.setDrawable("yeah_ok");
			yeah_ok_off = PayResourceIds.setDrawable("yeah_ok_off");
			yeah_ok_on = PayResourceIds.setDrawable("yeah_ok_on");
			yeah_bg =PayResourceIds.setDrawable("yeah_bg");
			yeah_input_img = PayResourceIds.setDrawable("yeah_input_img");
		}
	}

	/**
	 * Each field needs a matching android:id in some layout of the context's package; otherwise
	 * its value is 0.
	 */
	public static final class id {
		public static int yeah_button_01_01;
		public static int yeah_button_01_02;
		public static int yeah_button_01_03;
		public static int yeah_button_01_04;
		public static int yeah_button_02_01;
		public static int yeah_button_02_02;
		public static int yeah_button_02_03;
		public static int yeah_button_02_04;
		public static int yeah_button_03_01;
		public static int yeah_button_03_02;
		public static int yeah_button_03_03;
		public static int yeah_button_03_04;
		public static int yeah_button_04_01;
		public static int yeah_button_04_02;
		public static int yeah_button_04_03;
		public static int yeah_button_04_04;
		public static int yeah_pay_dian_xin;
		public static int yeah_pay_lian_tong;
		public static int yeah_pay_ok;
		public static int yeah_pay_return;
		public static int yeah_pay_shen_zhou;
		public static int yeah_pay_union_pay;
		public static int yeah_pay_zfb;
		public static int yeah_szf_cancel;
		public static int yeah_szf_content;
		public static int yeah_szf_icon;
		public static int yeah_szf_money_btn;
		public static int yeah_szf_money_et;
		public static int yeah_szf_name;
		public static int yeah_szf_number;
		public static int yeah_szf_ok;
		public static int yeah_szf_ok2;
		public static int yeah_szf_password;
		public static int yeah_szf_return;
		public static int yeah_union_pay_cancel;
		public static int yeah_union_pay_content;
		public static int yeah_union_pay_icon;
		public static int yeah_union_pay_money_btn;
		public static int yeah_union_pay_money_et;
		public static int yeah_union_pay_name;
		public static int yeah_union_pay_ok;
		public static int yeah_union_pay_ok2;
		public static int yeah_union_pay_return;
		public static int yeah_zfb_cancel;
		public static int yeah_zfb_content;
		public static int yeah_zfb_icon;
		public static int yeah_zfb_money_btn;
		public static int yeah_zfb_money_et;
		public static int yeah_zfb_name;
		public static int yeah_zfb_ok;
		public static int yeah_zfb_ok2;
		public static int yeah_zfb_return;

		static {
			// Field names and looked-up names are identical strings. Nothing but that match ties a
			// field to its resource, so renaming one side without the other silently yields 0 or a
			// different id.
			yeah_pay_shen_zhou = PayResourceIds.setId("yeah_pay_shen_zhou");
			yeah_pay_ok = PayResourceIds.setId("yeah_pay_ok");
			yeah_pay_lian_tong = PayResourceIds.setId("yeah_pay_lian_tong");
			yeah_pay_zfb = PayResourceIds.setId("yeah_pay_zfb");
			yeah_szf_number = PayResourceIds.setId("yeah_szf_number");
			yeah_pay_dian_xin = PayResourceIds.setId("yeah_pay_dian_xin");
			yeah_szf_password = PayResourceIds.setId("yeah_szf_password");
			yeah_pay_union_pay = PayResourceIds.setId("yeah_pay_union_pay");
			yeah_szf_money_btn = PayResourceIds.setId("yeah_szf_money_btn");
			yeah_szf_cancel = PayResourceIds.setId("yeah_szf_cancel");
			yeah_szf_ok = PayResourceIds.setId("yeah_szf_ok");
			yeah_zfb_money_et = PayResourceIds.setId("yeah_zfb_money_et");
			yeah_zfb_name = PayResourceIds.setId("yeah_zfb_name");
			yeah_zfb_money_btn = PayResourceIds.setId("yeah_zfb_money_btn");
			yeah_union_pay_name = PayResourceIds.setId("yeah_union_pay_name");
			yeah_button_03_04 = PayResourceIds.setId("yeah_button_03_04");
			yeah_pay_return = PayResourceIds.setId("yeah_pay_return");
			yeah_button_04_03 = PayResourceIds.setId("yeah_button_04_03");
			yeah_button_02_02 = PayResourceIds.setId("yeah_button_02_02");
			yeah_button_03_03 = PayResourceIds.setId("yeah_button_03_03");
			yeah_button_02_03 = PayResourceIds.setId("yeah_button_02_03");
			yeah_button_01_04 = PayResourceIds.setId("yeah_button_01_04");
			yeah_button_01_01 = PayResourceIds.setId("yeah_button_01_01");
			yeah_button_01_03 = PayResourceIds.setId("yeah_button_01_03");
			yeah_button_01_02 = PayResourceIds.setId("yeah_button_01_02");
			yeah_button_04_02 = PayResourceIds.setId("yeah_button_04_02");
			yeah_button_02_04 = PayResourceIds.setId("yeah_button_02_04");
			yeah_button_04_01 = PayResourceIds.setId("yeah_button_04_01");
			yeah_button_03_02 = PayResourceIds.setId("yeah_button_03_02");
			yeah_szf_ok2 = PayResourceIds.setId("yeah_szf_ok2");
			yeah_szf_content = PayResourceIds.setId("yeah_szf_content");
			yeah_union_pay_cancel = PayResourceIds.setId("yeah_union_pay_cancel");
			yeah_union_pay_return = PayResourceIds.setId("yeah_union_pay_return");
			yeah_szf_icon = PayResourceIds.setId("yeah_szf_icon");
			yeah_button_04_04 = PayResourceIds.setId("yeah_button_04_04");
			yeah_button_02_01 = PayResourceIds.setId("yeah_button_02_01");
			yeah_szf_return = PayResourceIds.setId("yeah_szf_return");
			yeah_button_03_01 = PayResourceIds.setId("yeah_button_03_01");
			yeah_zfb_cancel = PayResourceIds.setId("yeah_zfb_cancel");
			yeah_zfb_return = PayResourceIds.setId("yeah_zfb_return");
			yeah_zfb_icon = PayResourceIds.setId("yeah_zfb_icon");
			yeah_zfb_ok2 = PayResourceIds.setId("yeah_zfb_ok2");
			yeah_zfb_content = PayResourceIds.setId("yeah_zfb_content");
			yeah_union_pay_icon = PayResourceIds.setId("yeah_union_pay_icon");
			yeah_zfb_ok = PayResourceIds.setId("yeah_zfb_ok");
			yeah_union_pay_money_btn = PayResourceIds.setId("yeah_union_pay_money_btn");
			yeah_union_pay_ok2 = PayResourceIds.setId("yeah_union_pay_ok2");
			yeah_szf_name = PayResourceIds.setId("yeah_szf_name");
			yeah_union_pay_content = PayResourceIds.setId("yeah_union_pay_content");
			yeah_union_pay_money_et = PayResourceIds.setId("yeah_union_pay_money_et");
			yeah_union_pay_ok = PayResourceIds.setId("yeah_union_pay_ok");
			yeah_szf_money_et = PayResourceIds.setId("yeah_szf_money_et");
		}
	}

	/**
	 * Touching any of these fields first runs every lookup in the block at once, so the context
	 * must already be set by then.
	 */
	public static final class layout {
		public static int yeah_pay;
		public static int yeah_popuwindow;
		public static int yeah_szf;
		public static int yeah_union_pay;
		public static int yeah_zfb;

		static {
			yeah_pay = PayResourceIds.setLayout("yeah_pay");
			yeah_popuwindow = PayResourceIds.setLayout("yeah_popuwindow");
			yeah_szf = PayResourceIds.setLayout("yeah_szf");
			yeah_union_pay = PayResourceIds.setLayout("yeah_union_pay");
			yeah_zfb = PayResourceIds.setLayout("yeah_zfb");
		}
	}

	/**
	 * A missing name leaves yeah_config at 0, and Resources.openRawResource then throws
	 * Resources.NotFoundException for that id.
	 */
	public static final class raw {
		public static int yeah_config;

		static {
			yeah_config = PayResourceIds.setRaw("yeah_config");
		}
	}

	/**
	 * app_name carries no prefix, so it resolves to whatever app_name the context's package
	 * defines.
	 */
	public static final class string {
		public static int app_name;
		public static int yeah_check_sign_failed;
		public static int yeah_dian_xin_content;
		public static int yeah_dian_xin_name;
		public static int yeah_lian_tong_content;
		public static int yeah_lian_tong_name;
		public static int yeah_pay_cancel;
		public static int yeah_pay_check_sign_failed;
		public static int yeah_pay_confirm_install;
		public static int yeah_pay_confirm_install_hint;
		public static int yeah_pay_ensure;
		public static int yeah_pay_loading;
		public static int yeah_pay_remote_call_failed;
		public static int yeah_shen_zhou_content;
		public static int yeah_shen_zhou_name;
		public static int yeah_szf;
		public static int yeah_szf_poll;
		public static int yeah_szf_url;
		public static int yeah_union_pay_content;
		public static int yeah_union_pay_name;
		public static int yeah_zfb;
		public static int yeah_zfb_poll;
		public static int yeah_zfb_url;
		public static int yeah_zhi_fu_bao_content;
		public static int yeah_zhi_fu_bao_name;
		public static int yeah_union_pay_url;

		static {
			// As in the other holders, the assignment order is irrelevant. A field added above
			// without a line here keeps the value 0.
			yeah_pay_loading = PayResourceIds.setString("yeah_pay_loading");
			yeah_pay_ensure = PayResourceIds.setString("yeah_pay_ensure");
			yeah_pay_cancel = PayResourceIds.setString("yeah_pay_cancel");
			yeah_pay_confirm_install_hint = PayResourceIds
					.setString("yeah_pay_confirm_install_hint");
			yeah_pay_check_sign_failed = PayResourceIds
					.setString("yeah_pay_check_sign_failed");
			yeah_pay_confirm_install = PayResourceIds.setString("yeah_pay_confirm_install");
			yeah_pay_remote_call_failed = PayResourceIds
					.setString("yeah_pay_remote_call_failed");
			yeah_zfb_url = PayResourceIds.setString("yeah_zfb_url");
			yeah_zfb_poll = PayResourceIds.setString("yeah_zfb_poll");
			yeah_dian_xin_name = PayResourceIds.setString("yeah_dian_xin_name");
			yeah_szf = PayResourceIds.setString("yeah_szf");
			yeah_union_pay_content = PayResourceIds.setString("yeah_union_pay_content");
			yeah_dian_xin_content = PayResourceIds.setString("yeah_dian_xin_content");
			yeah_szf_url = PayResourceIds.setString("yeah_szf_url");
			yeah_lian_tong_content = PayResourceIds.setString("yeah_lian_tong_content");
			yeah_zhi_fu_bao_content = PayResourceIds.setString("yeah_zhi_fu_bao_content");
			yeah_union_pay_name = PayResourceIds.setString("yeah_union_pay_name");
			yeah_shen_zhou_name = PayResourceIds.setString("yeah_shen_zhou_name");
			yeah_szf_poll = PayResourceIds.setString("yeah_szf_poll");
			yeah_zfb = PayResourceIds.setString("yeah_zfb");
			yeah_zhi_fu_bao_name = PayResourceIds.setString("yeah_zhi_fu_bao_name");
			yeah_shen_zhou_content = PayResourceIds.setString("yeah_shen_zhou_content");
			yeah_lian_tong_name = PayResourceIds.setString("yeah_lian_tong_name");
			app_name = PayResourceIds.setString("app_name");
			yeah_check_sign_failed = PayResourceIds.setString("yeah_check_sign_failed");
			yeah_union_pay_url = PayResourceIds.setString("yeah_union_pay_url");
		}
	}

	/**
	 * AppBaseTheme and AppTheme are looked up by these exact names in the context's package, just
	 * like the prefixed styles.
	 */
	public static final class style {
		public static int AppBaseTheme;
		public static int AppTheme;
		public static int yeah_transparent;
		public static int yeah_transparent_2;

		static {
			AppBaseTheme = PayResourceIds.setStyle("AppBaseTheme");
			AppTheme = PayResourceIds.setStyle("AppTheme");
			yeah_transparent = PayResourceIds.setStyle("yeah_transparent");
			yeah_transparent_2 = PayResourceIds.setStyle("yeah_transparent_2");
		}
	}
}
