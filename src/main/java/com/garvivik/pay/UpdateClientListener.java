package com.garvivik.pay;

/**
 * How UpdateClient tells its caller that the update ended.
 */
public interface UpdateClientListener {
	void onUpdataFinish();

	void onUpdataFailed();

	void onUpdataCancelled();

	void onUpdataRetryCancelled();
}
