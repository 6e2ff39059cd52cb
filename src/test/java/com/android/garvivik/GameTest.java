/*
 * Drives the game activity under Robolectric and checks what the static hjPay entry points deliver
 * to the SDK, the server, the UI and the game's output log. Each test starts with the app pointed
 * at the TestSupport server and the game activity fully set up. tearDown puts back the static
 * values that single tests change, since statics outlive a test. Work that hjPay calls post to the
 * main thread is flushed with idle, while results that depend on a server round trip are awaited
 * with waitFor on the game output or a toast.
 */
package com.android.garvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.android.garvivik.huanliu.R;
import com.garvivik.pay.ChanelConfig;
import com.garvivik.pay.hjPay;
import com.garvivik.pay.input_dbg;
import com.garvivik.push.PushActivity;
import com.garvivik.sdk.huanliu.HuanLiu;
import com.garvivik.sdk.pipawang.Md5Util;
import com.garvivik.web.WebBaseActivity;
import com.zhiyou.common.ExtendData;
import com.zhiyou.proxy.SdkProxy;
import com.zy.hl.BaseSdk;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The game activity and what the game calls through hjPay. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;
	private ActivityController<garvivik> game;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.pointAppAtServer(app);
		game = Robolectric.buildActivity(garvivik.class).setup();
	}

	@After
	public void tearDown() {
		// cancelledSignInExitsTheGame sets answer 2, so 1 is restored for the tests that expect
		// sign-in to succeed.
		BaseSdk.getInstance().setLoginAnswer(1);
		// loginIsNotShownWhileHidden sets this to 1; left there, later login calls would be
		// skipped.
		garvivik.isNeedHideLogin = 0;
		// exitDialogOkEndsTheGameAndTheProcess shows this is null once a finished game has been
		// stopped, so a test that already ended the game is not driven through its lifecycle
		// again.
		if (garvivik.g_Appactivity != null) {
			game.pause().stop().destroy();
		}
	}

	private static void idle() {
		// Runs every task queued on the main looper, so anything an hjPay call posted has happened
		// before the asserts that follow.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String openIdOf(String platUid) {
		// Expected open id: MD5 of the platform uid with "gamesdk" appended, uppercased, cut to
		// its first 16 characters, the same length as the ids passed to setOpenID elsewhere.
		return Md5Util.getMd5(platUid + "gamesdk").toUpperCase().substring(0, 16);
	}

	private View gameView() {
		// The first child of the content frame is the view the activity set as content; entry-mode
		// notifications toggle its visibility.
		return ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void gameStartStartsPushServiceHoldsLightAndInitialisesTheSdk() {
		// All four start-up effects are read straight after setUp: push service started, LOGINTIME
		// stored, wake lock held, start-up toast shown.
		assertEquals(PushActivity.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(app.getSharedPreferences("garvivikData", 0).contains("LOGINTIME"));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginReachesTheGameWithTheOpenId() throws Exception {
		hjPay.garvivikShowLogin(0, 0, 0);
		// Login finishes only after a server round trip, so idle is not enough and waitFor polls
		// the game output.
		TestSupport.waitFor(() -> TestSupport.gameOutput().contains("notifyLoginResult"));
		String platUid = SdkProxy.getInstance().getUserData().getPlatUid();
		// The first request must be the login check carrying the SDK's uid, channel HL and ticket,
		// in that order.
		assertEquals("/ServerReq4HL.s?platUid=" + platUid + "&channel=HL&ticket="
				+ SdkProxy.getInstance().getUserData().getTicket(), server.requests.get(0));
		assertTrue(TestSupport.gameOutput().contains("game: notifyLoginResult(0, " + openIdOf(platUid) + ", HL, 1)"));
		assertEquals(openIdOf(platUid), hjPay.getOpenId());
		assertTrue(HuanLiu.isHlLoginSuccess);
	}

	@Test
	public void loginIsNotShownWhileHidden() {
		String before = SdkProxy.getInstance().getUserData().getPlatUid();
		garvivik.isNeedHideLogin = 1;
		hjPay.garvivikShowLogin(0, 0, 0);
		idle();
		assertEquals(before, SdkProxy.getInstance().getUserData().getPlatUid());
	}

	@Test
	public void cancelledSignInExitsTheGame() {
		// Answer 2 makes the SDK sign-in end as cancelled; the game must then finish without
		// marking login success.
		BaseSdk.getInstance().setLoginAnswer(2);
		hjPay.garvivikShowLogin(0, 0, 0);
		idle();
		assertTrue(game.get().isFinishing());
		assertFalse(HuanLiu.isHlLoginSuccess);
	}

	@Test
	public void loginRefusedByTheServerShowsItsCodeAndLogsInAgain() throws Exception {
		// Calls the server check directly with an empty ticket. The server answers with code 1001,
		// shown in a toast, after which the game signs in again by itself, so a normal login
		// result still reaches the game.
		HuanLiu.loginCheckGetUid("hl0", "HL", "");
		TestSupport.waitFor(() -> "loginCallback retCode = 1001 retMsg =ticket empty".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.waitFor(() -> TestSupport.gameOutput().contains("notifyLoginResult"));
		assertTrue(server.requests.contains(ChanelConfig.LOGIN_CHECK_URL_C + "?platUid=hl0&channel=HL&ticket="));
		String platUid = SdkProxy.getInstance().getUserData().getPlatUid();
		assertTrue(TestSupport.gameOutput().contains("notifyLoginResult(0, " + openIdOf(platUid) + ", HL, 1)"));
	}

	@Test
	public void enterGameModeShowsTheGameViewForIdLoginSuccessOnly() {
		// Id 1000 is sent first to show it leaves the view invisible; only 1001 makes it visible.
		hjPay.garvivikEntryGameModeNotifyById(1000);
		idle();
		assertEquals(View.INVISIBLE, gameView().getVisibility());
		hjPay.garvivikEntryGameModeNotifyById(1001);
		idle();
		assertEquals(View.VISIBLE, gameView().getVisibility());
	}

	@Test
	public void roleDataReachesTheSdkForId4097Only() {
		ChanelConfig.setRolerId("77");
		ChanelConfig.setRolerLevel(12);
		ChanelConfig.setRolerName("赵云");
		ChanelConfig.setServerID("s1");
		ChanelConfig.setServerName("一区");
		ExtendData before = SdkProxy.getInstance().getExtendData();
		// Ids 8 and 5 must not reach the SDK; assertSame checks that the very same ExtendData
		// object is still held.
		hjPay.garvivikExtraEntryById(8, 0, 0);
		hjPay.garvivikExtraEntryById(5, 0, 0);
		idle();
		assertSame(before, SdkProxy.getInstance().getExtendData());
		hjPay.garvivikExtraEntryById(4097, 0, 0);
		idle();
		ExtendData data = SdkProxy.getInstance().getExtendData();
		assertEquals("77", data.getRoleId());
		// Role level set as the int 12 arrives as the string "12".
		assertEquals("12", data.getRoleLevel());
		assertEquals("赵云", data.getRoleName());
		assertEquals("s1", data.getServerId());
		assertEquals("一区", data.getServerName());
	}

	@Test
	public void textInputReachesTheGameCutToMaxChar() {
		// Here 5 caps what can be typed and 4 caps what is sent, as the asserts show: the preset
		// "abcdef" is kept as given, typing "abcdefgh" leaves "abcde", and the game receives
		// "abcd".
		hjPay.garvivikShowInput(7, 0, 5, 4, 1, "abcdef");
		idle();
		Dialog input = ShadowDialog.getLatestDialog();
		View root = input.getWindow().getDecorView();
		EditText edit = TestSupport.find(root, EditText.class);
		assertEquals("abcdef", edit.getText().toString());
		edit.setText("abcdefgh");
		assertEquals("abcde", edit.getText().toString());
		TestSupport.find(root, Button.class).performClick();
		assertTrue(TestSupport.gameOutput().contains("game: notifyInputResult(7, abcd)"));
		assertFalse(input.isShowing());
	}

	@Test
	public void numericInputAboveTheLimitIsRefused() {
		// With mode 1 and limit 100, "150" is refused with a toast and the dialog stays open,
		// while "99.5" passes, so a decimal under the limit is accepted.
		hjPay.garvivikShowInput(8, 1, 100, 0, 1, "150");
		idle();
		Dialog input = ShadowDialog.getLatestDialog();
		View root = input.getWindow().getDecorView();
		TestSupport.find(root, Button.class).performClick();
		assertEquals(app.getString(R.string.onlyinput_limited_tip), ShadowToast.getTextOfLatestToast());
		assertTrue(input.isShowing());
		assertFalse(TestSupport.gameOutput().contains("notifyInputResult"));
		TestSupport.find(root, EditText.class).setText("99.5");
		TestSupport.find(root, Button.class).performClick();
		assertTrue(TestSupport.gameOutput().contains("game: notifyInputResult(8, 99.5)"));
	}

	private input_dbg openFeedback() {
		hjPay.garvivikInputBug();
		idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The feedback screen is built from the intent that hjPay started, so it runs with
		// whatever that call put in it.
		return Robolectric.buildActivity(input_dbg.class, intent).setup().get();
	}

	@Test
	public void feedbackReachesTheGame() {
		input_dbg feedback = openFeedback();
		((EditText) feedback.findViewById(R.id.editText1)).setText("卡顿");
		feedback.findViewById(R.id.btnDbg1).performClick();
		idle();
		assertTrue(TestSupport.gameOutput().contains("game: notifyBugInfo(卡顿)"));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void feedbackEmptyStaysLongIsCutAndCloseSendsNothing() {
		input_dbg feedback = openFeedback();
		feedback.findViewById(R.id.btnDbg1).performClick();
		assertEquals("请输入您宝贵的意见哦！", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		// 150 copies of x; only the first 100 may reach the game, and the newline in the check
		// proves nothing follows them.
		String longText = new String(new char[150]).replace('\0', 'x');
		((EditText) feedback.findViewById(R.id.editText1)).setText(longText);
		feedback.findViewById(R.id.btnDbg1).performClick();
		idle();
		assertTrue(TestSupport.gameOutput().contains("notifyBugInfo(" + longText.substring(0, 100) + ")\n"));

		input_dbg closed = openFeedback();
		((EditText) closed.findViewById(R.id.editText1)).setText("不发");
		// btnDbg2 closes without sending, so the typed text must never appear in the game output.
		closed.findViewById(R.id.btnDbg2).performClick();
		idle();
		assertTrue(closed.isFinishing());
		assertFalse(TestSupport.gameOutput().contains("不发"));
	}

	@Test
	public void screenLightIsReleasedAndHeldAgain() {
		hjPay.garvivikSetUnLight();
		idle();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		hjPay.garvivikSetLight();
		idle();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void webPageLoadsTheUrl() {
		hjPay.callAppointUrl("http://localhost/news.html");
		idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(WebBaseActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<WebBaseActivity> web = Robolectric.buildActivity(WebBaseActivity.class, intent).setup();
		WebView view = TestSupport.find(web.get().findViewById(android.R.id.content), WebView.class);
		assertEquals("http://localhost/news.html", shadowOf(view).getLastLoadedUrl());
		web.destroy();
	}

	@Test
	public void settingsTheGameReads() {
		// 0x25 is the switch value the game must read. Param id 1 returns
		// ChanelConfig.C_VERNUMB_COLOR until manifest meta-data supplies C_VERNUMB_COLOR, after
		// which the meta-data value wins.
		assertEquals(0x25, hjPay.garvivikGetSettingSwitch());
		assertEquals(ChanelConfig.C_VERNUMB_COLOR, hjPay.garvivikGetParamsById(1));
		Bundle metaData = new Bundle();
		metaData.putInt("C_VERNUMB_COLOR", 0x00FF00);
		// Edits the installed package's metadata in place, so the next lookup sees 0x00FF00.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		assertEquals(0x00FF00, hjPay.garvivikGetParamsById(1));
		assertEquals("1.0.0", hjPay.garvivikGetInnerClientVer());
		assertEquals("HL", hjPay.getChanelId());
		assertEquals("1", hjPay.getSubChanelId());
		ChanelConfig.setOpenID("0123456789ABCDEF");
		assertEquals("0123456789ABCDEF", hjPay.getOpenId());
	}

	@Test
	public void logOffClearsOpenIdAndRole() {
		ChanelConfig.setOpenID("0123456789ABCDEF");
		ChanelConfig.setRolerId("77");
		hjPay.hjsanguologoff(1);
		assertEquals("", ChanelConfig.getOpenID());
		assertEquals("", ChanelConfig.getRolerId());
	}

	@Test
	public void pushSettingsAreStoredOnlyWhileTheGameLives() {
		hjPay.savePushSetData(2, 0);
		SharedPreferences data = app.getSharedPreferences("garvivikData", 0);
		assertEquals(2, data.getInt("WARMPUSHTIPSTYPE", -1));
		assertEquals(0, data.getInt("DAYLOGINPUSHTIPSTYPE", -1));
		// Once the game is destroyed, savePushSetData(1, 1) must leave the stored 2 untouched.
		game.pause().stop().destroy();
		hjPay.savePushSetData(1, 1);
		assertEquals(2, data.getInt("WARMPUSHTIPSTYPE", -1));
	}

	@Test
	public void exitDialogOkEndsTheGameAndTheProcess() {
		game.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.exittip), shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.get().isFinishing());
		// Driving pause and stop after finish lets the teardown run; the asserts then expect
		// g_Appactivity cleared and the test's own pid killed.
		game.pause().stop();
		assertNull(garvivik.g_Appactivity);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitDialogCancelLogsInWhenNotLoggedIn() throws Exception {
		HuanLiu.isHlLoginSuccess = false;
		String before = SdkProxy.getInstance().getUserData().getPlatUid();
		// The home key opens the same exit dialog. Its negative button keeps the game running and,
		// with login success false, starts a new sign-in, which shows up as a changed uid.
		game.get().onKeyUp(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(game.get().isFinishing());
		assertNotEquals(before, SdkProxy.getInstance().getUserData().getPlatUid());
		TestSupport.waitFor(() -> TestSupport.gameOutput().contains("notifyLoginResult"));
	}

	@Test
	public void accountSwitchAnswersThroughTheSdk() {
		garvivik.showAccoutSwitch();
		idle();
		assertEquals("切换状态=1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadingDialogIsShownAndClosed() {
		garvivik.showLoading("载入中");
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("载入中", shadowOf(loading).getMessage().toString());
		// The no-argument call closes the shown dialog and opens another, so the new latest dialog
		// is the one hideLoading must close.
		garvivik.showLoading();
		assertFalse(loading.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		garvivik.hideLoading();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
