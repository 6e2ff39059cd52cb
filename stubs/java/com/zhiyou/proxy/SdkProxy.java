/*
 * Stand-in for the channel aggregator's SDK (not to be had here). It creates the channel plug-in,
 * com.fennoto.plugin.HLSdk unless the system property "sdkproxy.plugin" names another IThirdSdk
 * class, and hands every call on to it.
 */
package com.zhiyou.proxy;

import android.app.Activity;

import com.zhiyou.common.ExtendData;
import com.zhiyou.common.IThirdSdk;
import com.zhiyou.common.LoginResultListener;
import com.zhiyou.common.OmnExitListener;
import com.zhiyou.common.OmnInitListener;
import com.zhiyou.common.OmnLoginListener;
import com.zhiyou.common.OmnPayListener;
import com.zhiyou.common.OmnResumeListener;
import com.zhiyou.common.OmnSwitchAccountListener;
import com.zhiyou.common.PayData;
import com.zhiyou.common.SdkData;
import com.zhiyou.common.UserData;

import org.json.JSONObject;

public class SdkProxy {
	public static final String PLUGIN_PROPERTY = "sdkproxy.plugin";

	private static SdkProxy instance;

	private final SdkData sdkData = new SdkData();
	private final UserData userData = new UserData();
	private IThirdSdk plugin;
	private ExtendData extendData;

	public static synchronized SdkProxy getInstance() {
		if (instance == null) {
			instance = new SdkProxy();
		}
		return instance;
	}

	public SdkData getSdkData() {
		return sdkData;
	}

	public UserData getUserData() {
		return userData;
	}

	/** The data that the game submitted last. */
	public ExtendData getExtendData() {
		return extendData;
	}

	public void init(Activity act, OmnInitListener listener) {
		String name = System.getProperty(PLUGIN_PROPERTY, "com.fennoto.plugin.HLSdk");
		try {
			plugin = (IThirdSdk) Class.forName(name).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("no channel plug-in " + name, e);
		}
		plugin.initSDK();
		plugin.init(act, listener);
	}

	public void login(Activity act, String serverId, final OmnLoginListener listener) {
		plugin.login(act, serverId, null, new LoginResultListener() {
			@Override
			public void onFinished(int code, String msg, String ticket, String platUid, String ext1, String ext2) {
				userData.setPlatUid(platUid);
				userData.setTicket(ticket);
				userData.setAccessToken(ticket);
				listener.onFinished(code, msg);
			}
		});
	}

	public void pay(Activity act, PayData data, OmnPayListener listener) {
		String order = "{\"tradeNum\":" + JSONObject.quote(data.getCustomTradeNum()) + "}";
		plugin.pay(act, data, order, listener);
	}

	public void showbar(Activity act, boolean isShow) {
		plugin.showbar(act, isShow);
	}

	public void submitExtendData(Activity act, ExtendData data) {
		extendData = data;
		plugin.submitExtendData(act, data);
	}

	public void onResume(Activity act, OmnResumeListener l) {
		plugin.onResume(act, l);
	}

	public void onPause(Activity act) {
		plugin.onPause(act);
	}

	public void onStop(Activity act) {
		plugin.onStop(act);
	}

	public void onExit(Activity act, OmnExitListener l) {
		plugin.onExit(act, l);
	}

	public void logout(Activity act) {
		plugin.logout(act);
	}

	public void switchAccount(Activity act, OmnSwitchAccountListener l) {
		plugin.switchAccount(act, l);
	}
}
