/*
 * Checks small helpers with fixed inputs. The cases are big-endian int and byte conversion in
 * FileUtils, two MD5 helpers in lower and upper case hex, and ChanelConfig trade numbers, config
 * check and URL check. They also cover first-element lookup in garvivik.getStrFromXml, the length
 * check on a downloaded update APK and PayActivity's cancel listener. Only the APK case uses the
 * local server, which serves the remote file whose length is compared.
 */
package com.android.garvivik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;

import com.garvivik.pay.ChanelConfig;
import com.garvivik.pay.PayActivity;
import com.garvivik.pay.UpdateClient;
import com.garvivik.sdk.pipawang.Md5Util;
import com.jalvaza.recharge.utils.MD5Util;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The utilities. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Test
	public void fileUtilsIsBigEndian() {
		// The most significant byte comes first.
		assertArrayEquals(new byte[] { 0x12, 0x34, 0x56, 0x78 }, FileUtils.int2bytes(0x12345678));
		// Bytes of 0x80 and above keep their bits; the (byte) casts only make them fit Java's
		// signed byte.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xFE, (byte) 0x80, 0x01 }, FileUtils.int2bytes(0xFFFE8001));
		assertEquals(0x12345678, FileUtils.bytes2int(new byte[] { 0x12, 0x34, 0x56, 0x78 }));
		// The high bit of the low byte 0x81 must not leak into the higher bytes of the result.
		assertEquals(0xFFFE8081, FileUtils.bytes2int(new byte[] { (byte) 0xFF, (byte) 0xFE, (byte) 0x80, (byte) 0x81 }));
	}

	@Test
	public void md5InLowerAndUpperHex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.getMd5("abc"));
		// Empty input still gives a full 32-digit hash.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.getMd5(""));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5Util.MD5Encode("abc"));
	}

	@Test
	public void chanelConfigTradeNumberCheckAndUrls() {
		// Even with a long server id the trade number is 32 characters.
		ChanelConfig.setServerID("server-with-a-rather-long-identifier");
		ChanelConfig.setRolerId("1234567890");
		String tradeNo = ChanelConfig.getTradeNo();
		assertEquals(32, tradeNo.length());
		// With a limit of 64 every part is kept: digits, server id, role id and digits, joined by
		// underscores.
		assertTrue(ChanelConfig.getTradeNoByLen("s1", "r1", 64).matches("\\d+_s1_r1_\\d+"));

		ChanelConfig.setOpenID("0123456789ABCDEF");
		ChanelConfig.setServerName("一区");
		assertTrue(ChanelConfig.checkConfigDataForPay());
		assertEquals("success", ChanelConfig.getCheckConfigDataMsg());
		ChanelConfig.setOpenID("");
		ChanelConfig.setServerName("");
		assertFalse(ChanelConfig.checkConfigDataForPay());
		// The message names only the empty fields, open id then server name; server id and role id
		// remain set from above.
		assertEquals("openid serverName empty", ChanelConfig.getCheckConfigDataMsg());

		assertFalse(ChanelConfig.checkUrlValid(null));
		assertFalse(ChanelConfig.checkUrlValid(""));
		assertFalse(ChanelConfig.checkUrlValid("HTTP://192.168.0.1/ServerReq4HL.s"));
		assertFalse(ChanelConfig.checkUrlValid("https://127.0.0.1/ServerReq4HL.s"));
		assertTrue(ChanelConfig.checkUrlValid("HTTP://127.0.0.1/ServerReq4HL.s"));
	}

	@Test
	public void strFromXmlTakesTheFirstElementOrNull() {
		// Only the first of the two a elements is returned.
		assertEquals("x", garvivik.getStrFromXml("<r><a>x</a><a>y</a></r>", "a"));
		// Empty content, a missing tag and an unclosed tag all give null.
		assertNull(garvivik.getStrFromXml("<a></a>", "a"));
		assertNull(garvivik.getStrFromXml("<b>x</b>", "a"));
		assertNull(garvivik.getStrFromXml("<a>x", "a"));
	}

	@Test
	public void updateApkExistsOnlyWhenTheLengthsMatch() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = TestSupport.pointAppAtServer(RuntimeEnvironment.getApplication()).getUrl("/exists.apk");
		byte[] apk = new byte[3000];
		Files.write(new File("target/server-files/exists.apk").toPath(), apk);
		// gotoUpdata runs for this url before the path and length checks read it.
		UpdateClient.gotoUpdata(Robolectric.buildActivity(Activity.class).setup().get(), null, url, false, "", "");
		File local = UpdateClient.getUpdateAPKpath(url);
		// No local file yet.
		assertFalse(UpdateClient.updateAPKisExists(url));
		Files.write(local.toPath(), Arrays.copyOf(apk, 100));
		// A 100-byte part of the 3000-byte file does not count as present.
		assertFalse(UpdateClient.updateAPKisExists(url));
		Files.write(local.toPath(), apk);
		// Equal lengths count as present.
		assertTrue(UpdateClient.updateAPKisExists(url));
	}

	@Test
	public void cancelledDialogSendsBackToItsActivity() {
		int[] key = { 0 };
		Activity activity = new Activity() {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				key[0] = keyCode;
				return true;
			}
		};
		// Cancelling the dialog reaches the activity as a back key press; the dialog argument is
		// null.
		new PayActivity.AlixOnCancelListener(activity).onCancel(null);
		assertEquals(KeyEvent.KEYCODE_BACK, key[0]);
	}
}
