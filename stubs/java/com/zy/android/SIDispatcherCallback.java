/* Stand-in for HuanLiu's channel SDK (not to be had here): the billing callback. */
package com.zy.android;

public interface SIDispatcherCallback {
	void onFinished(int code, String msg);
}
