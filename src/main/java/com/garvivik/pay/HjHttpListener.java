package com.garvivik.pay;

/**
 * Callbacks of HjHttpTask. onHjHttpCheckDataValid runs on the task's thread for each answer;
 * the other two run on the main thread.
 */
public interface HjHttpListener {
	boolean onHjHttpCheckDataValid(String data);

	void onHjHttpResponse(String result);

	void onHjHttpCancelled();
}
