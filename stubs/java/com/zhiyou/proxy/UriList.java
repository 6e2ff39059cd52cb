/* Stand-in for the channel aggregator's SDK (not to be had here): the aggregator's addresses. */
package com.zhiyou.proxy;

public class UriList {
	private static final String BASE_URL = "http://localhost:8080/omn";

	/** SdkData.getDebug() reports this flag. */
	public static void setDebug(boolean debug) {
		SdkProxy.getInstance().getSdkData().setDebug(debug);
	}

	public static String getURL(String path) {
		return BASE_URL + path;
	}
}
