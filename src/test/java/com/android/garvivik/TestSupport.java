package com.android.garvivik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garvivik.pay.ChanelConfig;

import gameserver.GameServer;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the game-server stand-in on 127.0.0.1, and what the native game
 * stand-in prints. Proxy settings send the fixed addresses in ChanelConfig to the stand-in too,
 * so that no test reaches them.
 */
public final class TestSupport {
	private static GameServer server;
	private static final StringBuilder gameOut = new StringBuilder();

	public static synchronized GameServer server() throws IOException {
		if (server == null) {
			File files = new File("target/server-files");
			files.mkdirs();
			server = new GameServer(0, files);
			int port = URI.create(server.getUrl("/")).getPort();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			final PrintStream console = System.out;
			System.setOut(new PrintStream(console, true) {
				@Override
				public void println(String line) {
					console.println(line);
					synchronized (gameOut) {
						gameOut.append(line).append('\n');
					}
				}
			});
		}
		return server;
	}

	/** Points the app's backup URLs, asked first, at the stand-in. */
	public static GameServer pointAppAtServer(Context context) throws IOException {
		GameServer s = server();
		s.setUpdateAnswer("{}");
		s.requests.clear();
		context.getSharedPreferences(ChanelConfig.TAG_HJUPDATA_INFO, 0).edit()
				.putString(ChanelConfig.TAG_UPDATA_CHECKURL_A, s.getUrl("/ServerReq4UpPro.s"))
				.putString(ChanelConfig.TAG_LOGIN_CHECKURL_A, s.getUrl("/ServerReq4HL.s"))
				.commit();
		synchronized (gameOut) {
			gameOut.setLength(0);
		}
		return s;
	}

	/** What the native game stand-in printed since pointAppAtServer. */
	public static String gameOutput() {
		synchronized (gameOut) {
			return gameOut.toString();
		}
	}

	/** The first view of the given type below root. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Runs the main looper, its clock going on with the real one, until the condition holds, for
	 * at most ten seconds.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
