/*
 * Connects the IThirdSdk contract to a channel SDK reached through BaseSdk. init loads the shared
 * SdkData and UserData from SdkProxy and starts BaseSdk, so login and pay must come after it
 * because both read userData. login and pay store the caller's listener in a field and give
 * BaseSdk a callback object holding this instance; that callback later reads the stored listener
 * to report the result. The debug flag from SdkData only decides whether some calls show a toast.
 */
package com.fennoto.plugin;

import android.app.Activity;
import android.widget.Toast;

import com.zhiyou.common.ExtendData;
import com.zhiyou.common.IThirdSdk;
import com.zhiyou.common.LoginResultListener;
import com.zhiyou.common.OmnExitListener;
import com.zhiyou.common.OmnInitListener;
import com.zhiyou.common.OmnPayListener;
import com.zhiyou.common.OmnResumeListener;
import com.zhiyou.common.OmnSwitchAccountListener;
import com.zhiyou.common.PayData;
import com.zhiyou.common.SdkData;
import com.zhiyou.common.UserData;
import com.zhiyou.proxy.SdkProxy;
import com.zy.android.LoginCallback;
import com.zy.android.PayInfo;
import com.zy.hl.BaseSdk;

/**
 * 渠道接口实现类
 * 
 */
public class HLSdk implements IThirdSdk {

	// 获取上下文
	private Activity activity = null;
	// 登录的回调接口
	public LoginCallback mLoginCallBack = new HLSdkLoginCallback(this);
	// 用户数据
	private UserData userData;
	// 支付数据
	private PayData payData = null;
	// sdk的数据
	private SdkData sdkData = null;
	// 是否debug
	private boolean debugMode = false;
	
	// 登录结果回调接口
	LoginResultListener loginResultListener = null;
	// 支付结果回调接口
	OmnPayListener payResultListener = null;
	
	@Override
	public void init(Activity act, OmnInitListener listener) {
		activity = act;
		// 获取sdk需要的数据
		sdkData = SdkProxy.getInstance().getSdkData();
		//获取用户需要的数据
		userData = SdkProxy.getInstance().getUserData();
		//是否是测试模式
		debugMode = sdkData.getDebug();
		// 渠道sdk的初始化接口
		BaseSdk.getInstance().init(activity, sdkData.getGameId(),
				sdkData.getGameId(), sdkData.getGameKey());

		// A null listener is allowed: BaseSdk is still started and only the report of code 1 is
		// skipped.
		if (listener != null) {
			// 调用监听接口的后初始化回调
			listener.onFinished(1);
		}
	}

	@Override
	public void initSDK() {
	}

	/**
	 * The server id is written into the shared UserData that pay reads later, and the listener is
	 * stored before BaseSdk.login so HLSdkLoginCallback finds it when BaseSdk calls back.
	 */
	@Override
	public void login(Activity act, String fromId, String guestId, LoginResultListener listener) {
		// 添加区服id
		userData.setServerId(fromId);
		//为登录接口添加监听
		loginResultListener = listener;
		
		// 调用渠道登录接口
		BaseSdk.getInstance().login(mLoginCallBack);
	}

	@Override
	public void logout(Activity act) {
		if (debugMode) {
			Toast.makeText(act, "注销账号", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a PayInfo from two sources: account fields (platform uid, ticket) from the userData
	 * loaded in init, and order fields from data. The stored listener is read by HLSdkPayCallback
	 * once BaseSdk reports.
	 */
	@Override
	public void pay(Activity act, PayData data, String outTradeNo, OmnPayListener listener) {
		// 保存支付数据
		this.payData = data;
		// 获取回调的监听
		this.payResultListener = listener;

		// 实例化商品信息数据
		PayInfo info = new PayInfo();
		// 添加商品信息数据
		info.setPlatUid(this.userData.getPlatUid());// 账号id
		info.setTicket(this.userData.getTicket());// 账号ticket
		// The platform uid also fills the app user id.
		info.setAppUserId(this.userData.getPlatUid());
		info.setAppNickName(this.payData.getAppNickName());// 游戏角色名称
		info.setCustomTradeNum(this.payData.getCustomTradeNum());// 游戏订单号
		info.setProductId(this.payData.getProductId());// 商品Id
		info.setProductName(this.payData.getProductName());// 商品名称
		info.setBody(this.payData.getBody());// 商品描述
		info.setMoneyAmount(this.payData.getMoneyAmount());// 商品价钱
		info.setGoodsNum(this.payData.getGoodsNum());// 购买的商品数量
		info.setExchangeRate(this.payData.getExchangeRate());// 汇率

		info.setAppMoneyUnit(this.payData.getMoneyUnit());// 购买商品货币单位
		info.setAppSubChannel(this.payData.getSubChannel());// 子渠道
		info.setAppServerId(this.payData.getServerId());// 区服id
		info.setAppExt1(this.payData.getAppExt1());
		
		// 调用渠道支付接口
		BaseSdk.getInstance().pay(info, true, new HLSdkPayCallback(this));
	}

	/**
	 * Picks a toast text from isShow but shows it only in debug mode; no floating bar is shown or
	 * hidden here.
	 */
	@Override
	public void showbar(Activity act, boolean isShow) {
		String show = "隐藏悬浮窗";
		if (isShow) {
			show = "显示";
		}
		if (debugMode) {
			Toast.makeText(act, show, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void submitExtendData(Activity act, ExtendData data) {

	}

	/**
	 * l is called before any toast, so l must not be null.
	 */
	@Override
	public void onResume(Activity act, OmnResumeListener l) {
		l.onFinished();
		if (debugMode) {
			Toast.makeText(act, "显示暂停页", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPause(Activity act) {

	}

	@Override
	public void onDestroy(Activity act) {

	}

	@Override
	public void onStop(Activity act) {

	}

	/**
	 * Reports code 1 at once without calling BaseSdk.
	 */
	@Override
	public void switchAccount(Activity act, OmnSwitchAccountListener l) {
		l.onFinished(1);
	}

	/**
	 * Ends at once by reporting to l.
	 */
	@Override
	public void onExit(Activity act, OmnExitListener l) {
		l.onFinished();
	}

	@Override
	public void testThirdPay(Activity act, PayData data, String outtradeno) {
		
	}

}
