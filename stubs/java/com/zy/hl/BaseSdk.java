/*
 * Stand-in for HuanLiu's channel SDK (sign-in and billing, not to be had here). A sign-in makes a
 * new user with its own platUid and ticket; billing always answers unpaid (0), unless a test's own
 * call to setPayAnswer says otherwise.
 */
package com.zy.hl;

import android.app.Activity;

import com.zy.android.LoginCallback;
import com.zy.android.PayInfo;
import com.zy.android.SIDispatcherCallback;

import java.util.UUID;

public class BaseSdk {
	private static BaseSdk instance;
	private static int users = 0;

	private final PayInfo payInfo = new PayInfo();
	private int loginAnswer = 1;
	private int payAnswer = 0;
	private String appId;
	private String gameId;
	private String gameKey;

	public static synchronized BaseSdk getInstance() {
		if (instance == null) {
			instance = new BaseSdk();
		}
		return instance;
	}

	public void init(Activity activity, String appId, String gameId, String gameKey) {
		this.appId = appId;
		this.gameId = gameId;
		this.gameKey = gameKey;
	}

	/** For tests only: the code that the next sign-ins answer (1 signs a new user in). */
	public void setLoginAnswer(int code) {
		loginAnswer = code;
	}

	/** For tests only: the code that billing answers (1 paid, 0 unpaid). */
	public void setPayAnswer(int code) {
		payAnswer = code;
	}

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void login(LoginCallback callback) {
		if (loginAnswer == 1) {
			users++;
			payInfo.setPlatUid("hl" + users);
			payInfo.setTicket(UUID.randomUUID().toString());
		}
		callback.onFinished(loginAnswer, loginAnswer == 1 ? "signed in" : "not signed in");
	}

	public void pay(PayInfo info, boolean landscape, SIDispatcherCallback callback) {
		callback.onFinished(payAnswer, payAnswer == 1 ? "paid" : "unpaid");
	}
}
