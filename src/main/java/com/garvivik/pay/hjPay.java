/*
 * Gives native code static entry points into Java. Most of the Java methods forward straight to
 * garvivik or read one value from ChanelConfig, and a few adapt a result first. The native methods
 * run the other way, reporting login, logout, input, pay and bug results back to native code.
 */
package com.garvivik.pay;

import com.android.garvivik.garvivik;

/**
 * A static bridge between native code and Java. The native methods are bound by package, class and
 * method name, so renaming or moving this class or its native members breaks that binding. The
 * other methods forward to garvivik.
 */
public class hjPay {

	public static void callAppointUrl(String msg) {
		garvivik.jumpUrl(msg);
	}

	public static String getChanelId() {
		return ChanelConfig.getChanelId();
	}

	public static native String getInnerClientVer();

	public static String getOpenId() {
		return ChanelConfig.getOpenID();
	}

	public static String getSubChanelId() {
		return ChanelConfig.getSubChanelId();
	}

	public static void garvivikAccountManger() {
		garvivik.garvivikAccountManger();
	}

	public static void garvivikEntryGameModeNotifyById(int GamePlayType) {
		garvivik.entryGameModeNotify(GamePlayType);
	}

	public static void garvivikExitGameModeNotifyById(int GamePlayType) {
	}

	/**
	 * Only nID 8 and 4097 are forwarded, both through the same call. Any other id returns without
	 * effect, and nSubID and nEventID are not passed on.
	 */
	public static void garvivikExtraEntryById(int nID, int nSubID, int nEventID) {
		if (8 == nID)
			garvivik.extraEntryById(nID);
		else if (4097 == nID)
			garvivik.extraEntryById(nID);
		else
			return;
	}

	/**
	 * Callers get "" instead of null from the native version string.
	 */
	public static String garvivikGetInnerClientVer() {
		String tempStr = getInnerClientVer();
		if (tempStr == null)
			return "";
		return tempStr;
	}

	/**
	 * nID does not affect the result. If getCVerNameColor throws, nColor keeps its -1; that or any
	 * other negative value makes the method return ChanelConfig.getCVerNumbColor instead.
	 */
	public static int garvivikGetParamsById(int nID) {
		int nColor = -1;

		try {
			nColor = GetClientInfo.getCVerNameColor();
		} catch (Exception e) {

		}
		if (nColor < 0) {
			nColor = ChanelConfig.getCVerNumbColor();
		}
		return nColor;
	}

	/**
	 * Packs seven ChanelConfig flags into one int, one bit each, from 0x0001 for getCPushFlag up
	 * to 0x0040 for getCTieBaFlag. For example, with only getCPushFlag and getCLunTanFlag true,
	 * 0x0001 | 0x0010 gives 17.
	 */
	public static int garvivikGetSettingSwitch() {
		int nSum = 0;

		if (ChanelConfig.getCPushFlag()) {
			nSum |= 0x0001;
		}
		if (ChanelConfig.getCAccountMngFlag()) {
			nSum |= 0x0002;
		}
		if (ChanelConfig.getCLoginOutFlag()) {
			nSum |= 0x0004;
		}
		if (ChanelConfig.getCSheQuFlag()) {
			nSum |= 0x0008;
		}
		if (ChanelConfig.getCLunTanFlag()) {
			nSum |= 0x0010;
		}
		if (ChanelConfig.getCFmAnimiFlag()) {
			nSum |= 0x0020;
		}
		if (ChanelConfig.getCTieBaFlag()) {
			nSum |= 0x0040;
		}

		return nSum;
	}

	public static void garvivikInputBug() {
		garvivik.garvivikInputBug();
	}

	public static void garvivikSetLight() {
		garvivik.garvivikSetLight();
	}

	public static void garvivikSetUnLight() {
		garvivik.garvivikSetUnLight();
	}

	public static void garvivikShowInput(int input_id, int maxChar,
			int inputlimitNumber, int max_length, int ontype, String default_str) {
		garvivik.garvivikInput(input_id, maxChar, inputlimitNumber, max_length, ontype, default_str);
	}

	public static void garvivikShowLogin(int nForceLogin, int nAccountID, int nQRCodeOp) {
		garvivik.garvivikShowLogin(nForceLogin, nAccountID, nQRCodeOp);
	}

	public static void hjsanguologoff(int nAccountID) {
		garvivik.hjsanguologoff(nAccountID);
	}

	public static native void notifyBugInfo(String str);

	public static native void notifyInputResult(int id, String input_content);

	public static native void notifyLogOutGame(int nAccountID);

	public static native void notifyLoginResult(int nFlag, String strOpenID,
			String strToken, String strAccountName);

	public static native void notifyPayresult(int msg);

	public static void savePushSetData(int switchId, int state) {
		garvivik.savePushSetData(switchId, state);
	}

	public static void startPay(int index,int type, int channelId) {
		garvivik.gotoThirdPay(index,type, channelId);
	}
}
