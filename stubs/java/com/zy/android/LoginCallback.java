/* Stand-in for HuanLiu's channel SDK (not to be had here): the sign-in callback. */
package com.zy.android;

public interface LoginCallback {
	void onFinished(int code, String msg);
}
