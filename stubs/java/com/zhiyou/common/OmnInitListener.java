/* Stand-in for the channel aggregator's SDK (not to be had here): callback. */
package com.zhiyou.common;

public interface OmnInitListener {
	void onFinished(int code);
}
