/*
 * Exercises the channel plug-ins WdjSdk and HLSdk through the SdkProxy stub, and
 * MarioPluginApplication's start-up, under Robolectric. Each test picks a plug-in through the
 * system property, which falls back to HLSdk when cleared, then drives init, login, pay and the
 * other calls through the proxy and checks the codes, messages and toasts that come back. The
 * proxy, the WandouGamesApi switches, the BaseSdk answers and the UriList debug flag are all
 * static or singleton state shared between tests, so tearDown puts every one back to its default.
 */
package com.fennoto.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;

import com.brarofen.mariosdk.plugin.api.api.WandouGamesApi;
import com.zhiyou.common.PayData;
import com.zhiyou.proxy.SdkProxy;
import com.zhiyou.proxy.UriList;
import com.zy.hl.BaseSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The channel plug-ins as SdkProxy loads and drives them. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * One proxy for the whole run; each init replaces its plug-in, so no test depends on the order
	 * the tests run in.
	 */
	private final SdkProxy proxy = SdkProxy.getInstance();
	private ActivityController<Activity> host;
	private Activity activity;
	private int code;
	private String message;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup();
		activity = host.get();
		// -100 is a sentinel that no callback reports, so a test can tell that no callback ran at
		// all.
		code = -100;
	}

	@After
	public void tearDown() {
		// Cleared so that the next init falls back to the default HL plug-in.
		System.clearProperty(SdkProxy.PLUGIN_PROPERTY);
		WandouGamesApi.setPaid(false);
		WandouGamesApi.setLoginCancelled(false);
		BaseSdk.getInstance().setLoginAnswer(1);
		BaseSdk.getInstance().setPayAnswer(0);
		UriList.setDebug(false);
		host.destroy();
	}

	private static PayData order(String tradeNum) {
		PayData data = new PayData();
		data.setProductName("元宝");
		data.setMoneyAmount("600");
		data.setCustomTradeNum(tradeNum);
		return data;
	}

	private void pay(String tradeNum) {
		proxy.pay(activity, order(tradeNum), (result, msg) -> {
			code = result;
			message = msg;
		});
		// Runs anything the plug-in posted to the main looper, so a result delivered that way is
		// in code and message before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wandoujiaPluginSignsInAndHandsOnOnlyPaidAnswers() {
		System.setProperty(SdkProxy.PLUGIN_PROPERTY, WdjSdk.class.getName());
		proxy.init(activity, result -> code = result);
		assertEquals(1, code);
		// init points the proxy's SdkData at the wdj endpoints, built on the same base URL that
		// UriList uses.
		assertEquals(UriList.getURL("/payment/sdk/wdjLogin.do"), proxy.getSdkData().getLoginUrl());
		assertEquals(UriList.getURL("/payment/sdk/wdjRequest.do"), proxy.getSdkData().getPayRequestUrl());
		assertEquals(UriList.getURL("/payment/sdk/wdjPayCallback.do"), proxy.getSdkData().getPayCallbackUrl());

		proxy.login(activity, "s1", (result, msg) -> code = result);
		assertEquals(1, code);
		assertTrue(proxy.getUserData().getPlatUid().startsWith("wdj"));
		assertFalse(proxy.getUserData().getTicket().isEmpty());
		// From here on the stub reports CANCEL, which the plug-in turns into code 0.
		WandouGamesApi.setLoginCancelled(true);
		proxy.login(activity, "s1", (result, msg) -> code = result);
		assertEquals(0, code);

		code = -100;
		pay("t1");
		// An unpaid answer reaches the game as no callback at all, so code keeps its sentinel.
		assertEquals(-100, code);
		WandouGamesApi.setPaid(true);
		pay("t2");
		assertEquals(1, code);
		// The stub builds this text from the amount, "600" parsed as a long, and the trade number
		// taken from the order JSON.
		assertEquals("paid 600 for t2", message);
		proxy.logout(activity);
	}

	@Test
	public void wandoujiaTestPayShowsTheResultMessage() {
		WdjSdk sdk = new WdjSdk();
		sdk.initSDK();
		sdk.init(activity, result -> code = result);
		// Billing is unpaid here, so the stub's failure message "unpaid t3" is what the toast
		// shows.
		sdk.testThirdPay(activity, order("t3"), "{\"tradeNum\":\"t3\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("unpaid t3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appStartReadsTheConfigAndToastsWhenItIsMissing() throws Exception {
		assertNotNull(MarioPluginApplication.getWandouGamesApi());
		// An empty AssetManager has no config file, so start-up toasts the failure.
		new MarioPluginApplication().attachBaseContext(new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return new AssetManager();
			}
		});
		assertEquals("获取参数失败", ShadowToast.getTextOfLatestToast());

		// A minimal APK whose config holds an empty PARAM, which must fail the same way as a
		// missing file.
		File apk = new File("target/empty-param.apk");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			out.putNextEntry(new ZipEntry("assets/shzy_config.properties"));
			out.write("PARAM=\n".getBytes(StandardCharsets.UTF_8));
		}
		AssetManager emptyParam = new AssetManager();
		emptyParam.addAssetPath(apk.getAbsolutePath());
		// Cleared so that the next assertion cannot pass on the previous toast.
		ShadowToast.reset();
		MarioPluginApplication application = new MarioPluginApplication();
		application.attachBaseContext(new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return emptyParam;
			}
		});
		assertEquals("获取参数失败", ShadowToast.getTextOfLatestToast());
		// The base context is still attached even though the parameters failed to load.
		assertNotNull(application.getBaseContext());
	}

	@Test
	public void huanLiuPluginMapsLoginAndPayCodes() {
		proxy.init(activity, null);
		// Pairs of the BaseSdk answer and the code the game should see. Unknown answers such as -1
		// and 7 are not passed through; -1 becomes 3 and 7 becomes 0.
		int[][] login = { { 1, 1 }, { 2, 2 }, { 0, 0 }, { -1, 3 }, { 7, 0 } };
		for (int[] c : login) {
			BaseSdk.getInstance().setLoginAnswer(c[0]);
			proxy.login(activity, "s1", (result, msg) -> code = result);
			assertEquals("login " + c[0], c[1], code);
		}
		// Answers 0 to 6 pass through unchanged; anything else, such as 9 or -1, becomes 5.
		int[][] pay = { { 0, 0 }, { 1, 1 }, { 2, 2 }, { 3, 3 }, { 4, 4 }, { 5, 5 }, { 6, 6 }, { 9, 5 }, { -1, 5 } };
		for (int[] c : pay) {
			BaseSdk.getInstance().setPayAnswer(c[0]);
			pay("t4");
			assertEquals("pay " + c[0], c[1], code);
		}
	}

	@Test
	public void huanLiuPluginToastsOnlyInDebugAndSwitchesWithOne() {
		proxy.init(activity, null);
		proxy.showbar(activity, true);
		proxy.logout(activity);
		proxy.onResume(activity, () -> code = 0);
		// Without debug none of these calls toasts, but onResume still calls its listener.
		assertNull(ShadowToast.getLatestToast());
		assertEquals(0, code);

		UriList.setDebug(true);
		// The plug-in is created again after the debug flag is set.
		proxy.init(activity, null);
		proxy.showbar(activity, true);
		assertEquals("显示", ShadowToast.getTextOfLatestToast());
		proxy.showbar(activity, false);
		assertEquals("隐藏悬浮窗", ShadowToast.getTextOfLatestToast());
		proxy.logout(activity);
		assertEquals("注销账号", ShadowToast.getTextOfLatestToast());
		proxy.onResume(activity, () -> code = 2);
		assertEquals("显示暂停页", ShadowToast.getTextOfLatestToast());
		proxy.switchAccount(activity, result -> code = result);
		assertEquals(1, code);
	}
}
