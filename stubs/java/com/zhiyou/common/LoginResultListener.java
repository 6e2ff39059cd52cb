/* Stand-in for the channel aggregator's SDK (not to be had here): callback. */
package com.zhiyou.common;

public interface LoginResultListener {
	void onFinished(int code, String msg, String ticket, String platUid, String ext1, String ext2);
}
