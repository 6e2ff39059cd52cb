/* Stand-in for Wandoujia's game SDK (sign-in and billing, not to be had here). A sign-in makes a new player with
 * its own id and token, unless a test's own call to setLoginCancelled cancels it; billing always
 * fails as unpaid, unless a test's own call to setPaid says otherwise.
 */
package com.brarofen.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;

import com.brarofen.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.model.LoginFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.PayResult;
import com.brarofen.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import java.util.UUID;

public class WandouGamesApi {
	private static int players = 0;
	private static boolean paid = false;
	private static boolean loginCancelled = false;

	private final long appKeyId;
	private final String secretKey;
	private boolean logEnabled;
	private Activity activity;

	private WandouGamesApi(long appKeyId, String secretKey) {
		this.appKeyId = appKeyId;
		this.secretKey = secretKey;
	}

	/** Nothing to load here: the stand-in has no plug-in package. */
	public static void initPlugin(Context context, long appKeyId, String secretKey) {
	}

	/** For tests only: whether billing answers paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** For tests only: whether the user cancels the next sign-ins. */
	public static void setLoginCancelled(boolean cancelled) {
		loginCancelled = cancelled;
	}

	public static class Builder {
		private final long appKeyId;
		private final String secretKey;

		public Builder(Context context, long appKeyId, String secretKey) {
			this.appKeyId = appKeyId;
			this.secretKey = secretKey;
		}

		public WandouGamesApi create() {
			return new WandouGamesApi(appKeyId, secretKey);
		}
	}

	public void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void login(OnLoginFinishedListener listener) {
		if (loginCancelled) {
			listener.onLoginFinished(LoginFinishType.CANCEL, null);
			return;
		}
		players++;
		listener.onLoginFinished(LoginFinishType.LOGIN, new UnverifiedPlayer("wdj" + players, UUID.randomUUID().toString()));
	}

	public void logout(OnLogoutFinishedListener listener) {
		listener.onLoginFinished(LogoutFinishType.LOGOUT);
	}

	public void pay(Activity activity, String productName, long money, String tradeNum, OnPayFinishedListener listener) {
		if (paid) {
			listener.onPaySuccess(new PayResult("paid " + money + " for " + tradeNum));
		} else {
			listener.onPayFail(new PayResult("unpaid " + tradeNum));
		}
	}
}
