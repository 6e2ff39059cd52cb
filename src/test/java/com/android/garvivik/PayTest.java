/*
 * Opens the pay screen the way the game does, by calling hjPay.startPay over a running garvivik
 * activity. It then checks the amount picker, the amount rules and both close buttons. openPay
 * idles the main looper and takes the started intent. It builds PayActivity from that intent and
 * keeps the controller in pay, so tearDown can destroy it before the game. setUp clears the
 * ChanelConfig open id, server id and server name, so each test sets its own.
 */
package com.android.garvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.garvivik.huanliu.R;
import com.garvivik.pay.ChanelConfig;
import com.garvivik.pay.PayActivity;
import com.garvivik.pay.hjPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The pay screen, through HuanLiu, SdkProxy and HLSdk to the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<garvivik> game;
	private ActivityController<PayActivity> pay;

	@Before
	public void setUp() throws Exception {
		TestSupport.pointAppAtServer(app);
		game = Robolectric.buildActivity(garvivik.class).setup();
		ChanelConfig.setOpenID("");
		ChanelConfig.setServerID("");
		ChanelConfig.setServerName("");
	}

	@After
	public void tearDown() {
		// pay is set only in openPay, so every test has to open the screen at least once.
		pay.destroy();
		game.pause().stop().destroy();
	}

	private PayActivity openPay() {
		ShadowToast.reset();
		hjPay.startPay(5, 0, 100);
		// Runs pending main-looper work so the pay screen's start is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The money extra must be 0.0 for these arguments; the -1 default separates a missing
		// extra from a present one.
		assertEquals(0.0, intent.getDoubleExtra("money", -1), 0);
		pay = Robolectric.buildActivity(PayActivity.class, intent).setup();
		return pay.get();
	}

	@Test
	public void pickedAmountIsPaidAndTheBillingAnswersUnpaid() {
		PayActivity screen = openPay();
		// With all three config values empty, opening the screen shows the config check message
		// naming each empty field.
		assertEquals("openid serverid serverName empty", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.yeah_zfb_money_btn).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Choosing this preset closes the popup and writes 1000 into the amount field.
		popup.getContentView().findViewById(R.id.yeah_button_04_04).performClick();
		assertFalse(popup.isShowing());
		assertEquals("1000", ((EditText) screen.findViewById(R.id.yeah_zfb_money_et)).getText().toString());
		// The billing path answers unpaid, which shows the failure toast.
		screen.findViewById(R.id.yeah_zfb_ok).performClick();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void amountRulesAndClosing() {
		// All three values set make the config check pass, so opening shows no toast.
		ChanelConfig.setOpenID("0123456789ABCDEF");
		ChanelConfig.setServerID("s1");
		ChanelConfig.setServerName("一区");
		PayActivity screen = openPay();
		assertNull(ShadowToast.getLatestToast());
		// The second confirm button with an empty field gives the empty-amount message.
		screen.findViewById(R.id.yeah_zfb_ok2).performClick();
		assertEquals("充值金额不能为空！", ShadowToast.getTextOfLatestToast());
		// Both a fraction below one and a lone dot expect the minimum-amount message, not the
		// empty-amount one.
		for (String amount : new String[] { "0.5", "." }) {
			((EditText) screen.findViewById(R.id.yeah_zfb_money_et)).setText(amount);
			// Cleared before each click so an earlier toast cannot satisfy the check.
			ShadowToast.reset();
			screen.findViewById(R.id.yeah_zfb_ok).performClick();
			assertEquals("充值金额至少1元！", ShadowToast.getTextOfLatestToast());
		}
		screen.findViewById(R.id.yeah_zfb_return).performClick();
		assertTrue(screen.isFinishing());
		// Destroyed here because openPay replaces pay, and tearDown destroys only the last
		// controller.
		pay.destroy();
		PayActivity again = openPay();
		again.findViewById(R.id.yeah_zfb_cancel).performClick();
		assertTrue(again.isFinishing());
	}
}
