/*
 * Starts the PushActivity service at chosen wall-clock times and checks which reminder
 * notifications it posts. at builds local times in a fixed month and year. startAt sets the system
 * clock before the service is created. nextMinute clears posted notifications, advances the main
 * looper one minute and returns what was posted in that minute. Preferences under garvivikData set
 * the reminder type and the last login time. A non-null hjsgwelcom.g_hjsgwelcom_activity means the
 * app is running, so tearDown clears it for the next test.
 */
package com.android.garvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;

import com.android.garvivik.huanliu.R;
import com.garvivik.push.PushActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The reminders that the service PushActivity posts. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<PushActivity> service;

	@After
	public void tearDown() {
		hjsgwelcom.g_hjsgwelcom_activity = null;
		service.destroy();
	}

	private static long at(int day, int hour, int minute, int second) {
		Time t = new Time();
		// Time counts months from zero; every test uses the same month and year, so only day and
		// clock differ.
		t.set(second, minute, hour, day, 5, 2030);
		// toMillis(true) ignores the daylight-saving flag and lets Time work it out.
		return t.toMillis(true);
	}

	private void startAt(long now) {
		setTime(now);
		// The clock is set first, so the service starts at the chosen time.
		service = Robolectric.buildService(PushActivity.class).create().startCommand(0, 1);
	}

	private void setTime(long now) {
		// Asserted so a refused clock change fails the test instead of running at the wrong time.
		assertTrue(SystemClock.setCurrentTimeMillis(now));
	}

	/** The reminders posted in the next minute. */
	private List<Notification> nextMinute() {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		// Cleared first, so the result holds only what was posted during this minute.
		manager.cancelAll();
		// Advancing the looper clock a minute runs whatever the service scheduled inside it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		return shadowOf(manager).getAllNotifications();
	}

	private void assertReminder(int contentId, List<Notification> posted) {
		assertEquals(1, posted.size());
		// The ticker text carries the reminder's content string.
		assertEquals(app.getString(contentId), posted.get(0).tickerText.toString());
	}

	@Test
	public void warmReminderAtNine() {
		// Starting 30 seconds before nine, the next minute crosses nine o'clock.
		startAt(at(3, 8, 59, 30));
		assertReminder(R.string.push_text_Warmcontent, nextMinute());
	}

	@Test
	public void warmReminderTypeTwoOncePerHourSlot() {
		// With type 2 nothing is posted at nine, one reminder at twelve, and none in the minute
		// after it.
		app.getSharedPreferences("garvivikData", 0).edit().putInt("WARMPUSHTIPSTYPE", 2).commit();
		startAt(at(3, 8, 59, 30));
		assertEquals(0, nextMinute().size());
		setTime(at(3, 11, 59, 30));
		assertReminder(R.string.push_text_Warmcontent, nextMinute());
		assertEquals(0, nextMinute().size());
	}

	@Test
	public void noReminderWhileTheAppRuns() {
		// Any non-null activity here counts as the app running.
		hjsgwelcom.g_hjsgwelcom_activity = new Activity();
		startAt(at(3, 8, 59, 30));
		assertEquals(0, nextMinute().size());
	}

	@Test
	public void dayLoginReminderFromTheThirdDayAtHalfPastTwelveOneMoreEachTime() {
		// Type 0 with the last login at noon on day 1.
		app.getSharedPreferences("garvivikData", 0).edit().putInt("WARMPUSHTIPSTYPE", 0)
				.putLong("LOGINTIME", at(1, 12, 0, 0)).commit();
		// Day 4 at 12:28:30: the first minute ends before half past twelve, the second crosses it.
		startAt(at(4, 12, 28, 30));
		assertEquals(0, nextMinute().size());
		assertReminder(R.string.push_text_Daylogincontent, nextMinute());
		assertEquals(0, nextMinute().size());
		// Next day, half a minute before 12:30, another reminder is posted.
		setTime(at(5, 12, 29, 30));
		assertReminder(R.string.push_text_Daylogincontent, nextMinute());
	}

	@Test
	public void dayLoginRemindersStopTheServiceAfterFour() {
		app.getSharedPreferences("garvivikData", 0).edit().putInt("WARMPUSHTIPSTYPE", 0)
				.putLong("LOGINTIME", at(1, 12, 0, 0)).commit();
		// Long after the login; four one-minute steps are enough for the service to stop itself.
		startAt(at(20, 12, 29, 30));
		for (int i = 0; i < 4; i++) {
			nextMinute();
		}
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
