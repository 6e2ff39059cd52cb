/*
 * Converts BaseSdk login codes into LoginResultListener codes and forwards them, together with the
 * ticket and platform uid read from BaseSdk's PayInfo, to the listener that HLSdk.login stored.
 */
package com.fennoto.plugin;

import com.zy.android.LoginCallback;
import com.zy.hl.BaseSdk;

/**
 * 登录接口回调类
 */
class HLSdkLoginCallback implements LoginCallback {
	// 渠道接口实现类
	final HLSdk hlSdk;

	// 构造方法
	HLSdkLoginCallback(HLSdk hlSdk) {
		this.hlSdk = hlSdk;
	}

	/**
	 * For example, -1 becomes 3, while 5 falls through and becomes 0.
	 */
	@Override
	public void onFinished(int type, String msg) {
		 
		// 其他返回值按0处理
		int retType = 0;
		
		//登录的回调值处理判断
		if (type == 1) {
			retType = 1;
		}else if(type == 2){
			retType = 2;
		}else if (type == 0) {
			retType = 0;
		} else if (type == -1) {
			retType = 3;
		}
		// 调用登录结果回调
		hlSdk.loginResultListener.onFinished(retType, msg, BaseSdk.getInstance().getPayInfo().getTicket(), 
				BaseSdk.getInstance().getPayInfo().getPlatUid(), null, null);
	}
}
