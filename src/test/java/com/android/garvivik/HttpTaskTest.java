/*
 * Drives HjHttpTask against the local game server and checks the order in which it tries its URLs.
 * Each task is built with a try count and a URL list, then started with doGet. The test then waits
 * until the shared listener has stored an answer. The listener counts an answer as valid only when
 * it contains a retCode of 0. It keeps the last delivered result in response and sets a separate
 * flag on cancellation. response starts at the UNSET sentinel, so a delivered null can be told
 * apart from no callback yet.
 */
package com.android.garvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garvivik.pay.HjHttpListener;
import com.garvivik.pay.HjHttpTask;

import gameserver.GameServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HjHttpTask, which the update check and the login check rest on. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
	/**
	 * Compared with != in run, so only this exact instance means no answer yet; a null or any
	 * server text, even equal text, counts as an answer.
	 */
	private static final String UNSET = "unset";
	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;
	private String response;
	private boolean cancelled;

	private final HjHttpListener listener = new HjHttpListener() {
		@Override
		public boolean onHjHttpCheckDataValid(String data) {
			// A login with an empty ticket answers retCode 1001, so it fails this check and the
			// task goes on.
			return data.contains("\"retCode\":0");
		}

		@Override
		public void onHjHttpResponse(String result) {
			response = result;
		}

		@Override
		public void onHjHttpCancelled() {
			cancelled = true;
		}
	};

	@Before
	public void setUp() throws Exception {
		// Clears the server's request log, so request counts in each test start from zero.
		server = TestSupport.pointAppAtServer(app);
		response = UNSET;
	}

	private String login(String platUid, String ticket) {
		// The answer echoes platUid as userId, which lets the tests tell which URL answered.
		return server.getUrl("/ServerReq4HL.s?platUid=" + platUid + "&ticket=" + ticket);
	}

	private HjHttpTask run(int tries, String... urls) throws InterruptedException {
		// The URLs are copied into a mutable ArrayList for the constructor.
		HjHttpTask task = new HjHttpTask(app, tries, new ArrayList<String>(Arrays.asList(urls)));
		task.setOutTimes(2000, 2000);
		// This URL, with platUid arg, is asked only when the list is empty, as
		// withoutUrlsTheGivenUrlIsAsked expects.
		task.doGet(listener, login("arg", "t"));
		// Runs the looper and real time for up to ten seconds, until a callback replaces the
		// sentinel.
		TestSupport.waitFor(() -> response != UNSET);
		return task;
	}

	private static String closedUrl() throws Exception {
		// Binds a free port and closes it on return, so connections to the URL find nothing
		// listening and fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/ServerReq4HL.s";
		}
	}

	@Test
	public void goesOnAfterAFailedOrInvalidAnswerAndStopsAtTheFirstValid() throws Exception {
		// Expected trace: the closed port fails without reaching the server, u1 answers invalid,
		// u2 is valid and ends the run, so u3 is never asked and only two requests are logged.
		run(4, closedUrl(), login("u1", ""), login("u2", "t"), login("u3", "t"));
		assertTrue(response.contains("\"userId\":\"u2\""));
		assertEquals(2, server.requests.size());
	}

	@Test
	public void noValidAnswerGivesTheLastAnswerAndNoAnswerGivesNull() throws Exception {
		// One URL with three tries repeats that URL; all three answers are invalid and the last
		// one is handed over.
		run(3, login("u1", ""));
		assertTrue(response.contains("\"retCode\":1001"));
		assertEquals(3, server.requests.size());

		response = UNSET;
		// The sentinel is reset before reuse; when every connection fails the listener gets null.
		run(2, closedUrl());
		assertNull(response);
	}

	@Test
	public void withoutUrlsTheGivenUrlIsAsked() throws Exception {
		run(1);
		assertTrue(response.contains("\"userId\":\"arg\""));
	}

	@Test
	public void cancelledTaskAnswersCancelledOnly() throws Exception {
		// Listens but never answers, so the request is still pending when cancel runs.
		try (ServerSocket silent = new ServerSocket(0)) {
			ArrayList<String> urls = new ArrayList<String>();
			urls.add("http://127.0.0.1:" + silent.getLocalPort() + "/ServerReq4HL.s");
			HjHttpTask task = new HjHttpTask(app, 1, urls);
			task.setOutTimes(500, 500);
			task.doGet(listener, urls.get(0));
			task.cancel(true);
			TestSupport.waitFor(() -> cancelled);
		}
		// No response callback ran, so the sentinel is untouched.
		assertEquals(UNSET, response);
	}
}
