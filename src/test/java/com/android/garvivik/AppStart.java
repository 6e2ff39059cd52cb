/*
 * Follows the whole start-up path in one test and prints each step instead of asserting. The
 * welcome activity runs its update check, and the test waits for it to launch its successor. It
 * then builds the game activity from that intent and makes the login call itself. The server's
 * recorded requests are printed along the way, showing which calls each step produced.
 */
package com.android.garvivik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.android.garvivik.huanliu.R;
import com.garvivik.pay.hjPay;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the host's part, played by Robolectric. The launcher runs its update check against
 * the game-server stand-in, starts the game, and the native game's first call asks for the login.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GameServer server = TestSupport.pointAppAtServer(app);
		System.out.println("host: game-server stand-in at " + server.getUrl("/"));

		ActivityController<hjsgwelcom> welcome = Robolectric.buildActivity(hjsgwelcom.class).setup();
		System.out.println("welcome screen: " + ((TextView) welcome.get().findViewById(R.id.loading)).getText());
		// Polls until the welcome screen has started the next activity; peek leaves that intent
		// queued for getNextStartedActivity below.
		TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		System.out.println("host: update check asked " + server.requests);
		// The update check may finish without any dialog, so the title is printed only when one
		// exists.
		if (ShadowDialog.getLatestDialog() != null) {
			System.out.println("dialog shown: " + shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		}
		Intent next = shadowOf(app).getNextStartedActivity();
		System.out.println("welcome screen starts " + next.getComponent().getClassName()
				+ ", closing: " + welcome.get().isFinishing());

		// Built from the captured intent so the game activity gets exactly what the welcome screen
		// sent.
		ActivityController<garvivik> game = Robolectric.buildActivity(garvivik.class, next).setup();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("game calls hjPay.garvivikShowLogin");
		hjPay.garvivikShowLogin(0, 0, 0);
		TestSupport.waitFor(() -> TestSupport.gameOutput().contains("notifyLoginResult"));
		// The last entry is the login check, because requests are appended after the update
		// check's.
		System.out.println("host: login check asked " + server.requests.get(server.requests.size() - 1));

		game.pause().stop().destroy();
		welcome.destroy();
	}
}
