package com.garvivik.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the client tells the update server about itself, read through the Context set last.
 */
public class GetClientInfo {
	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	/**
	 * The query appended to each update url, such as "?chanelId=HL&subChanelId=1&verCode=1&verName=1.0".
	 */
	public static String getClientInfoForUpdate() {
		int verCode = 0;
		String verName = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			verCode = info.versionCode;
			verName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "?chanelId=" + ChanelConfig.getChanelId() + "&subChanelId=" + ChanelConfig.getSubChanelId()
				+ "&verCode=" + verCode + "&verName=" + verName;
	}

	/**
	 * The application's meta-data C_VERNUMB_COLOR, or -1 when the manifest has none. Throws when
	 * no context has been set.
	 */
	public static int getCVerNameColor() throws PackageManager.NameNotFoundException {
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		if (info.metaData == null) {
			return -1;
		}
		return info.metaData.getInt("C_VERNUMB_COLOR", -1);
	}
}
