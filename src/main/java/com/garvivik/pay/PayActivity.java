/*
 * Shows a top-up screen where the user types or picks an amount and starts a payment through
 * HuanLiu.hlPayment. onCreate builds the layout, reads the caller's extras, may lock the amount to
 * a preset value, and prepares the amount popup. One shared click listener routes the buttons:
 * back and cancel close the screen, both confirm buttons run visaPay, the amount button opens the
 * popup, and each popup entry writes a fixed amount into the input field. Static handles set in
 * onCreate and cleared in onDestroy let the static mHandler show result toasts by message code.
 */
package com.garvivik.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvivik.sdk.huanliu.HuanLiu;

import java.math.BigDecimal;

/**
 * 充值窗口
 */
public class PayActivity extends Activity {
	private static final String TAG = "ZhiFuBaoActivity";
	private ImageView returnBtn;
	private ImageView zfbicon;
	private TextView name;
	private TextView content;
	private LinearLayout layout_inputmoney;
	private EditText money_et;
	private TextView charge_count_tip;
	
    private TextView charge_money;
	private ImageView moneyBtn;
	private ImageView ok;
	private ImageView ok2;
	private ImageView cancel;
	private ProgressDialog mProgress = null;

	// layout
	private LinearLayout cmm_linearlayout1;
	private LinearLayout cmm_linearlayout2;
	private LinearLayout mm_linearlayout;
	private LinearLayout lt_linearlayout1;
	private LinearLayout lt_linearlayout2;
	private LinearLayout lt_linearlayout3;

	private AlertDialog alertDialog;
	private ProgressDialog progressDialog;

	/**
	 * These defaults are overwritten in onCreate whenever an intent exists, and getStringExtra
	 * returns null for a missing key, so after onCreate these fields may hold null rather than "".
	 */
	private String fromId = "";
	private String uid = "";
	private String areaId = "";
	private String areaName = "";
	private String roleId = "";
	private String callbackInfo = "";
	private String cpRechargeText = "";


	private PopupWindow popuWindow; // buttons
	private View view;

	private TextView button_01_01;
	private TextView button_01_02;
	private TextView button_01_03;
	private TextView button_01_04;

	private TextView button_02_01;
	private TextView button_02_02;
	private TextView button_02_03;
	private TextView button_02_04;

	private TextView button_03_01;
	private TextView button_03_02;
	private TextView button_03_03;
	private TextView button_03_04;

	private TextView button_04_01;
	private TextView button_04_02;
	private TextView button_04_03;
	private TextView button_04_04;

	/** 预设充值金额 **/
	private Double money = 0.0;


	/**
	 * Holds the instance most recently created; onDestroy resets it to null only if it still
	 * points at the window being destroyed.
	 */
	private static PayActivity payactivity;
	public static Context context;

	public static Activity getPayActivity() {
		return payactivity;
	}



	/**
	 * 初始化弹出窗口
	 */
	private void initPopupWindow() {
		// The popup is built once per activity and kept; showPopuWindow only resizes and shows it.
		// The fill-parent width given here is replaced in showPopuWindow.
		view = getLayoutInflater().inflate(
				PayResourceIds.layout.yeah_popuwindow, null);
		popuWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Outside touches can dismiss the popup, so it may close without any amount being chosen
		// and the field keeps its old text.
		popuWindow.setOutsideTouchable(true); // 允许点击外部

		// buttons
		button_01_01 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_01_01);
		button_01_02 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_01_02);
		button_01_03 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_01_03);
		button_01_04 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_01_04);

		button_02_01 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_02_01);
		button_02_02 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_02_02);
		button_02_03 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_02_03);
		button_02_04 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_02_04);

		button_03_01 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_03_01);
		button_03_02 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_03_02);
		button_03_03 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_03_03);
		button_03_04 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_03_04);

		button_04_01 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_04_01);
		button_04_02 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_04_02);
		button_04_03 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_04_03);
		button_04_04 = (TextView) view
				.findViewById(PayResourceIds.id.yeah_button_04_04);
	}

	/**
	 * 弹出窗口
	 */
	private void showPopuWindow(View v) {
		// 消除popuWindow周边的黑色边框
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popuWindow.setBackgroundDrawable(dw);

		// 以下拉方式显示popuWindow
		Drawable drawable_btn = getResources().getDrawable(
				PayResourceIds.drawable.yeah_money_btn_bg_off);
		// The size comes from the minimum size of one amount-button background: the 4x4 grid is
		// four buttons wide and four tall. For example, a 60x40 px drawable gives a 240x160 popup,
		// and x is 180.
		int width = drawable_btn.getMinimumWidth() * 4;
		int x = drawable_btn.getMinimumWidth() * 3;
		int height = drawable_btn.getIntrinsicHeight() * 4;
		popuWindow.setWidth(width);
		popuWindow.setHeight(height);
		// Shifting left by three button widths lines up the popup's right column under the anchor
		// button, and it sits 10 px below it.
		popuWindow.showAsDropDown(v, -x, 10);

		// add OnClickListener
		button_01_01.setOnClickListener(mOnClickListener);
		button_01_02.setOnClickListener(mOnClickListener);
		button_01_03.setOnClickListener(mOnClickListener);
		button_01_04.setOnClickListener(mOnClickListener);

		button_02_01.setOnClickListener(mOnClickListener);
		button_02_02.setOnClickListener(mOnClickListener);
		button_02_03.setOnClickListener(mOnClickListener);
		button_02_04.setOnClickListener(mOnClickListener);

		button_03_01.setOnClickListener(mOnClickListener);
		button_03_02.setOnClickListener(mOnClickListener);
		button_03_03.setOnClickListener(mOnClickListener);
		button_03_04.setOnClickListener(mOnClickListener);

		button_04_01.setOnClickListener(mOnClickListener);
		button_04_02.setOnClickListener(mOnClickListener);
		button_04_03.setOnClickListener(mOnClickListener);
		button_04_04.setOnClickListener(mOnClickListener);
	}

	/**
	 * Maps result codes to toasts; any other code is ignored. The toast context comes from the
	 * static activity handle, so it uses whichever instance is current when the message is
	 * handled.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				Toast.makeText(PayActivity.getPayActivity(),"购买成功",Toast.LENGTH_SHORT).show();
				break;
			case 20000:
				Toast.makeText(PayActivity.getPayActivity(),"取消购买",Toast.LENGTH_LONG).show();
				break;
			case 30000:
				Toast.makeText(PayActivity.getPayActivity(),"购买失败",Toast.LENGTH_LONG).show();
				break;
			case 40000:
				Toast.makeText(PayActivity.getPayActivity(),"正在执行，不要重复操作",Toast.LENGTH_LONG).show();					
				break;
			case 50000:
				Toast.makeText(PayActivity.getPayActivity(),"您还没有登陆，请先登陆",Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};
	
	

	/** buttons 点击监听 **/
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// All clicks are told apart by view id. Return and cancel behave the same, as do the
			// two confirm buttons.
			int id = v.getId();
			if (id == PayResourceIds.id.yeah_zfb_return) {// 返回按钮
				finish();
			} else if (id == PayResourceIds.id.yeah_zfb_ok) {// 充值按钮
				visaPay();

			} else if (id == PayResourceIds.id.yeah_zfb_money_btn) {// 数量选择按钮
				showPopuWindow(v);
			} else if (id == PayResourceIds.id.yeah_zfb_ok2) {// 确定按钮
				visaPay();

			} else if (id == PayResourceIds.id.yeah_zfb_cancel) {// 取消按钮
				finish();
			}

			// ============================充值数量按钮 start==============================
			else if (id == PayResourceIds.id.yeah_button_01_01) {
				// Each preset closes the popup first and then writes its amount as text, which
				// visaPay reads back from money_et when a confirm button is pressed.
				popuWindow.dismiss();
				money_et.setText("10");
			} else if (id == PayResourceIds.id.yeah_button_01_02) {
				popuWindow.dismiss();
				money_et.setText("20");
			} else if (id == PayResourceIds.id.yeah_button_01_03) {
				popuWindow.dismiss();
				money_et.setText("30");
			} else if (id == PayResourceIds.id.yeah_button_01_04) {
				popuWindow.dismiss();
				money_et.setText("40");
			} else if (id == PayResourceIds.id.yeah_button_02_01) {
				popuWindow.dismiss();
				money_et.setText("50");
			} else if (id == PayResourceIds.id.yeah_button_02_02) {
				popuWindow.dismiss();
				money_et.setText("60");
			} else if (id == PayResourceIds.id.yeah_button_02_03) {
				popuWindow.dismiss();
				money_et.setText("70");
			} else if (id == PayResourceIds.id.yeah_button_02_04) {
				popuWindow.dismiss();
				money_et.setText("80");
			} else if (id == PayResourceIds.id.yeah_button_03_01) {
				popuWindow.dismiss();
				money_et.setText("90");
			} else if (id == PayResourceIds.id.yeah_button_03_02) {
				popuWindow.dismiss();
				money_et.setText("100");
			} else if (id == PayResourceIds.id.yeah_button_03_03) {
				popuWindow.dismiss();
				money_et.setText("200");
			} else if (id == PayResourceIds.id.yeah_button_03_04) {
				popuWindow.dismiss();
				money_et.setText("300");
			} else if (id == PayResourceIds.id.yeah_button_04_01) {
				popuWindow.dismiss();
				money_et.setText("400");
			} else if (id == PayResourceIds.id.yeah_button_04_02) {
				popuWindow.dismiss();
				money_et.setText("500");
			} else if (id == PayResourceIds.id.yeah_button_04_03) {
				popuWindow.dismiss();
				money_et.setText("800");
			} else if (id == PayResourceIds.id.yeah_button_04_04) {
				popuWindow.dismiss();
				money_et.setText("1000");
			}
			// ============================充值数量按钮 end==============================

		}
	};

	/**
	 * 支付的起始位置
	 */
	private void visaPay() {
		String cny = money_et.getText().toString(); // 充值金额
		// Only an empty field is caught here; a field holding just spaces goes on to the parse and
		// counts as 0.
		if ("".equals(cny)) {
			Toast.makeText(getApplicationContext(), "充值金额不能为空！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// The text is parsed as a decimal first, so values such as "30.0" written by onCreate are
		// accepted. Text that is no number, such as a lone ".", counts as 0.
		BigDecimal txnAmtB = BigDecimal.ZERO;
		try {
			txnAmtB = new BigDecimal(cny);
		} catch (NumberFormatException e) {
		}
		// A float is enough for the check below. The amount passed on is truncated toward zero, so
		// "30.9" pays 30 and "30.0" pays 30.
		float examount = txnAmtB.floatValue();

		// 充值金额至少1元
		if (examount < 1.0) {
			Toast.makeText(getApplicationContext(), "充值金额至少1元！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the whole-number part leaves this screen; the result of the payment reaches the
		// user through mHandler codes, not through a return value here.
		HuanLiu.hlPayment((int)examount);

	}

	/**
	 * 关闭进度条
	 */
	void closeProgress() {
		// Setting mProgress to null after dismissing makes further calls do nothing; any exception
		// from dismiss is printed and swallowed.
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static handles let mHandler show toasts without an instance. They point at a live
		// window from onCreate until onDestroy.
		payactivity = this;
		context = this;
		// The first live activity sets the resource context; later instances keep it.
		if(PayResourceIds.getContext() == null){
			// PayResourceIds needs a context before its resource ids are used, so this has to run
			// before setContentView.
			PayResourceIds.setContext(this);
		}
		// The view lookups below depend on this layout being set first; before it, findViewById
		// has no views to search.
		setContentView(PayResourceIds.layout.yeah_zfb);

		returnBtn = (ImageView) findViewById(PayResourceIds.id.yeah_zfb_return);
		ok = (ImageView) findViewById(PayResourceIds.id.yeah_zfb_ok);
		content = (TextView) findViewById(PayResourceIds.id.yeah_zfb_content);
		money_et = (EditText) findViewById(PayResourceIds.id.yeah_zfb_money_et);
		moneyBtn = (ImageView) findViewById(PayResourceIds.id.yeah_zfb_money_btn);
		ok2 = (ImageView) findViewById(PayResourceIds.id.yeah_zfb_ok2);
		cancel = (ImageView) findViewById(PayResourceIds.id.yeah_zfb_cancel);
		// 设置点击事件
		returnBtn.setOnClickListener(mOnClickListener);
		ok.setOnClickListener(mOnClickListener);
		moneyBtn.setOnClickListener(mOnClickListener);
		ok2.setOnClickListener(mOnClickListener);
		cancel.setOnClickListener(mOnClickListener);

		Intent intent = this.getIntent();

		if (intent != null) {
			this.fromId = intent.getStringExtra("fromId");
			this.uid = intent.getStringExtra("uid");
			this.areaId = intent.getStringExtra("areaId");
			this.areaName = intent.getStringExtra("areaName");
			this.roleId = intent.getStringExtra("roleId");
			this.callbackInfo = intent.getStringExtra("callbackInfo");
			this.cpRechargeText = intent.getStringExtra("cpRechargeText");
			// A missing "money" extra yields 0, which leaves the field editable and the amount
			// button visible.
			this.money = intent.getDoubleExtra("money", 0);

			String zhiFuBaoContent = this.getResources().getString(
					PayResourceIds.string.yeah_zhi_fu_bao_content);
			content.setText(zhiFuBaoContent);
		}

		// A preset amount locks the screen: the field shows it (for example 30.0 as "30.0"),
		// TYPE_NULL stops the soft keyboard from editing it, and the amount button is hidden so
		// the popup can't be opened. initPopupWindow still runs afterwards in every case.
		if (money > 0) {
			money_et.setText("" + money);
			money_et.setInputType(InputType.TYPE_NULL);
			moneyBtn.setVisibility(View.GONE);
		}

		// 初始化选择充值金额按钮
		initPopupWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭popupWindow
		if (popuWindow != null) {
			// Dismissing here keeps the popup from outliving its window once the activity is gone.
			popuWindow.dismiss();
		}
		if (mProgress != null) {
			mProgress.dismiss();
		}
		// Comparing with this keeps the handles of a newer instance that was created before this
		// one was destroyed.
		if (payactivity == this) {
			payactivity = null;
			context = null;
		}
		// The shared context is cleared only if this instance set it, matching the check in
		// onCreate.
		if (PayResourceIds.getContext() == this) {
			PayResourceIds.setContext(null);
		}
	}

	/**
	 * Turns a dialog cancel into a back-key press on the given activity, so cancelling behaves
	 * like pressing back.
	 */
	public static class AlixOnCancelListener implements
			DialogInterface.OnCancelListener {
		Activity activity;

		public AlixOnCancelListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// A null KeyEvent is passed, so onKeyDown in the target activity receives only the key
			// code.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

}
