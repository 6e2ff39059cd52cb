/* Stand-in for the channel aggregator's SDK (not to be had here): the plug-in interface that SdkProxy drives. */
package com.zhiyou.common;

import android.app.Activity;

public interface IThirdSdk {
	void initSDK();

	void init(Activity act, OmnInitListener listener);

	void login(Activity act, String fromId, String guestId, LoginResultListener listener);

	void logout(Activity act);

	void pay(Activity act, PayData data, String outTradeNo, OmnPayListener listener);

	void testThirdPay(Activity act, PayData data, String outTradeNo);

	void showbar(Activity act, boolean isShow);

	void submitExtendData(Activity act, ExtendData data);

	void onResume(Activity act, OmnResumeListener l);

	void onPause(Activity act);

	void onStop(Activity act);

	void onDestroy(Activity act);

	void switchAccount(Activity act, OmnSwitchAccountListener l);

	void onExit(Activity act, OmnExitListener l);
}
