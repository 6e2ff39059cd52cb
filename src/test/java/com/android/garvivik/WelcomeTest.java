/*
 * Launches hjsgwelcom against the local server and checks what it does with each update-check
 * answer. The outcomes are going on to the game, showing a notice, offering or forcing an update,
 * downloading and installing the APK, resuming a part download and storing backup check URLs.
 * setUp writes 5000 bytes from a fixed-seed Random as game.apk among the server's files and mounts
 * external storage. answerUpdate and setUpdateAnswer set the JSON the server returns. The helpers
 * run the looper and real time until the next activity starts or a dialog with a given title
 * prefix appears. tearDown stops the check before destroying, so every test must call launch.
 */
package com.android.garvivik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.android.garvivik.huanliu.R;
import com.garvivik.pay.ChanelConfig;
import com.garvivik.pay.UpdateClient;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The welcome screen, its update check, the notice and the update. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;
	private ActivityController<hjsgwelcom> welcome;
	/**
	 * The same bytes are served and later compared with the downloaded file.
	 */
	private final byte[] apk = new byte[5000];

	@Before
	public void setUp() throws Exception {
		server = TestSupport.pointAppAtServer(app);
		// A fixed seed gives the same content each run, and random bytes make a truncated or
		// doubled copy fail the comparison.
		new Random(1).nextBytes(apk);
		Files.write(new File("target/server-files/game.apk").toPath(), apk);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		// welcome is set only in launch.
		welcome.get().stopCheckUpdata();
		welcome.destroy();
	}

	private hjsgwelcom launch() {
		welcome = Robolectric.buildActivity(hjsgwelcom.class).setup();
		return welcome.get();
	}

	private Intent startedActivity() throws InterruptedException {
		// peek leaves the intent queued, so getNextStartedActivity below returns the same one.
		TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	private AlertDialog dialog(int titleId) throws InterruptedException {
		String title = app.getString(titleId);
		// Matched by prefix because the update title has the version appended, as
		// mustUpdateDownloadsAndInstallsTheApk shows.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith(title));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void answerUpdate(String type, String url) {
		// An answer with updataFlag 1, version 1.1, and the given type and download URL.
		server.setUpdateAnswer("{\"updataFlag\":\"1\",\"updateType\":\"" + type + "\",\"updataVer\":\"1.1\",\"updataURLStr\":\""
				+ url + "\"}");
	}

	@Test
	public void welcomeChecksForUpdatesThenStartsTheGame() throws Exception {
		hjsgwelcom screen = launch();
		// The loading text shows the update-delay tip while the check runs.
		assertEquals(app.getString(R.string.updatadelay_tip),
				((TextView) screen.findViewById(R.id.loading)).getText().toString());
		assertEquals(garvivik.class.getName(), startedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// The first request goes to the stored backup URL with channel HL, sub-channel 1, version
		// code 1 and name 1.0.
		assertEquals("/ServerReq4UpPro.s?chanelId=HL&subChanelId=1&verCode=1&verName=1.0", server.requests.get(0));
	}

	@Test
	public void noValidAnswerAsksEachUrlInTurnThenStartsTheGame() throws Exception {
		// Not JSON, so every check URL fails validation.
		server.setUpdateAnswer("not json");
		launch();
		assertEquals(garvivik.class.getName(), startedActivity().getComponent().getClassName());
		// Six requests in all. Entry 1 is a fixed ChanelConfig URL, logged in full because it goes
		// through the proxy. Entry 4 is the backup URL asked again.
		assertEquals(6, server.requests.size());
		assertTrue(server.requests.get(1).startsWith(ChanelConfig.VER_UPDATA_URL_A + "?"));
		assertTrue(server.requests.get(4).startsWith("/ServerReq4UpPro.s?"));
	}

	@Test
	public void offlineShowsTheNetworkToast() throws Exception {
		// No active network makes the welcome screen show the offline toast.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		launch();
		assertEquals(app.getString(R.string.network_notonline), ShadowToast.getTextOfLatestToast());
		// An activity is still expected to start afterwards.
		startedActivity();
	}

	@Test
	public void noticeButtonGoesOnToTheUpdateDialog() throws Exception {
		// A notice together with an update flag and a download URL on the local server.
		server.setUpdateAnswer("{\"noticeStr\":\"今晚维护\",\"updataFlag\":\"1\",\"updataURLStr\":\"" + server.getUrl("/game.apk") + "\"}");
		launch();
		AlertDialog notice = dialog(R.string.notice_title);
		assertEquals("今晚维护", shadowOf(notice).getMessage().toString());
		// Confirming the notice leads to the update dialog rather than the game.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog update = dialog(R.string.updata_title);
		assertEquals(app.getString(R.string.updata_tip), shadowOf(update).getMessage().toString());
	}

	@Test
	public void noticeWithoutUpdateGoesOnToTheGame() throws Exception {
		// A notice alone, with no update flag.
		server.setUpdateAnswer("{\"noticeStr\":\"今晚维护\"}");
		launch();
		dialog(R.string.notice_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(garvivik.class.getName(), startedActivity().getComponent().getClassName());
	}

	@Test
	public void mustUpdateDownloadsAndInstallsTheApk() throws Exception {
		answerUpdate("1", server.getUrl("/game.apk"));
		launch();
		AlertDialog update = dialog(R.string.updata_title);
		// The title is the update title followed by the answer's version.
		assertEquals(app.getString(R.string.updata_title) + "1.1", shadowOf(update).getTitle().toString());
		assertEquals(app.getString(R.string.updata_tip_must), shadowOf(update).getMessage().toString());
		// Type 1 hides the cancel button, so the update cannot be skipped.
		assertEquals(android.view.View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The next started activity is the package-archive view intent for the downloaded file.
		Intent install = startedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must match the served bytes exactly.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// Saved under the app's external files folder.
		assertTrue(install.getData().getPath().startsWith(app.getExternalFilesDir(null).getPath()));
	}

	private void resumeFromAPart(String url) throws Exception {
		answerUpdate("1", url);
		launch();
		AlertDialog update = dialog(R.string.updata_title);
		// The client's local path for this URL. A 1200-byte prefix is written there while the
		// dialog is open, before confirming.
		File local = UpdateClient.getUpdateAPKpath(url);
		Files.write(local.toPath(), java.util.Arrays.copyOf(apk, 1200));
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the install intent, which follows the end of the download.
		startedActivity();
		// Whether or not the server honours Range, the file must end as the full 5000 bytes. A
		// part followed by the whole file would fail.
		assertArrayEquals(apk, Files.readAllBytes(local.toPath()));
	}

	@Test
	public void partDownloadedApkIsResumedFromItsLength() throws Exception {
		resumeFromAPart(server.getUrl("/game.apk"));
	}

	@Test
	public void partDownloadedApkIsWrittenAfreshWhenTheServerIgnoresRange() throws Exception {
		// A bare server that always answers 200 with the whole file and ignores any Range header.
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		plain.createContext("/", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(apk);
			}
		});
		plain.start();
		try {
			resumeFromAPart("http://127.0.0.1:" + plain.getAddress().getPort() + "/plain.apk");
		} finally {
			// Stopped even when the check fails, which frees the port.
			plain.stop(0);
		}
	}

	@Test
	public void cancelledUpdateStartsTheGame() throws Exception {
		// Type 2 is an optional update whose dialog keeps a cancel button.
		answerUpdate("2", server.getUrl("/game.apk"));
		launch();
		dialog(R.string.updata_title).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(garvivik.class.getName(), startedActivity().getComponent().getClassName());
	}

	@Test
	public void completeApkAlreadyThereOffersInstallReloadOrCancel() throws Exception {
		String url = server.getUrl("/game.apk");
		answerUpdate("2", url);
		launch();
		AlertDialog update = dialog(R.string.updata_title);
		// The complete file is written before confirming, so the download step finds it already
		// there.
		Files.write(UpdateClient.getUpdateAPKpath(url).toPath(), apk);
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog exists = dialog(R.string.updata_file_exsit_title);
		// A toast about reloading shows together with the dialog.
		assertEquals(app.getString(R.string.updata_file_reload_info), ShadowToast.getTextOfLatestToast());
		// Install sits on the positive button and reload on the neutral one; the test presses
		// cancel.
		assertEquals(app.getString(R.string.updata_setup), exists.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(app.getString(R.string.updata_reload), exists.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		exists.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(garvivik.class.getName(), startedActivity().getComponent().getClassName());
	}

	@Test
	public void failedDownloadShowsToastAndRetryDialog() throws Exception {
		int port;
		// The port is taken and released, so the download connection fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		answerUpdate("2", "http://127.0.0.1:" + port + "/game.apk");
		launch();
		dialog(R.string.updata_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog retry = dialog(R.string.updata_file_fail);
		assertEquals(app.getString(R.string.updata_file_fail_tip), shadowOf(retry).getMessage().toString());
		assertEquals(app.getString(R.string.updata_file_fail), ShadowToast.getTextOfLatestToast());
		// The retry dialog waits for a choice, so no activity starts.
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void serverGivenBackupUrlsAreStoredWhenValidAndAskedFirst() throws Exception {
		String updateBak = server.getUrl("/bak/ServerReq4UpPro.s");
		String loginBak = server.getUrl("/bak/ServerReq4HL.s");
		// Three update URLs: one on the local server, one on another host, one over ftp. A single
		// login URL is also given.
		server.setUpdateAnswer("{\"updateCheckUrlList\":[\"" + updateBak
				+ "\",\"http://192.168.1.5/ServerReq4UpPro.s\",\"ftp://127.0.0.1/ServerReq4UpPro.s\"],"
				+ "\"loginReqUrlList\":[\"" + loginBak + "\"]}");
		launch();
		startedActivity();
		SharedPreferences prefs = app.getSharedPreferences(ChanelConfig.TAG_HJUPDATA_INFO, 0);
		// Only the local URL is stored, in slot A; B and C stay empty.
		assertEquals(updateBak, prefs.getString(ChanelConfig.TAG_UPDATA_CHECKURL_A, ""));
		assertEquals("", prefs.getString(ChanelConfig.TAG_UPDATA_CHECKURL_B, ""));
		assertEquals("", prefs.getString(ChanelConfig.TAG_UPDATA_CHECKURL_C, ""));
		assertEquals(loginBak, ChanelConfig.getLoginCheckBakUrlA(app));
		// Destroyed here because launch replaces welcome, and tearDown handles only the last one.
		welcome.destroy();
		server.requests.clear();
		launch();
		startedActivity();
		// On relaunch the stored backup URL is asked first.
		assertTrue(server.requests.get(0).startsWith("/bak/ServerReq4UpPro.s?"));
	}
}
