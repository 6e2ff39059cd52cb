package com.garvivik.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * GETs the urls one at a time, in the order given, going round the list again until taskNumber
 * tries are spent. The first answer that the listener finds valid is handed to onHjHttpResponse
 * and no further url is asked; when none is valid, the last answer received (null when no url
 * answered) is handed on instead.
 */
public class HjHttpTask extends AsyncTask<Void, Void, String> {
	private static final String TAG = "HjHttpTask";

	private final ArrayList<String> mUrls = new ArrayList<String>();
	private final int mTaskNumber;
	private int mConnectTimeout = 10000;
	private int mReadTimeout = 10000;
	private HjHttpListener mListener;

	public HjHttpTask(Context context, int taskNumber, ArrayList<String> urls) {
		mTaskNumber = taskNumber;
		if (urls != null) {
			mUrls.addAll(urls);
		}
	}

	public void setOutTimes(int connectTimeout, int readTimeout) {
		mConnectTimeout = connectTimeout;
		mReadTimeout = readTimeout;
	}

	/**
	 * url is asked only when the task was given no urls.
	 */
	public void doGet(HjHttpListener listener, String url) {
		mListener = listener;
		if (mUrls.isEmpty()) {
			mUrls.add(url);
		}
		execute();
	}

	@Override
	protected String doInBackground(Void... params) {
		String lastData = null;
		for (int i = 0; i < mTaskNumber && !isCancelled(); i++) {
			String data = get(mUrls.get(i % mUrls.size()));
			if (data != null) {
				if (mListener.onHjHttpCheckDataValid(data)) {
					return data;
				}
				lastData = data;
			}
		}
		return lastData;
	}

	private String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(mConnectTimeout);
			conn.setReadTimeout(mReadTimeout);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			is.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.d(TAG, "get " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		mListener.onHjHttpResponse(result);
	}

	@Override
	protected void onCancelled() {
		if (mListener != null) {
			mListener.onHjHttpCancelled();
		}
	}
}
