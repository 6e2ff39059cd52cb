/*
 * Plays a video through three paths and checks that each shows its view and removes it when
 * playback ends. The paths are playvideoInterface over the running game, the VideoDemo activity
 * and VedioActivity. The media info provider gives every source a length of 1000 ms. Advancing the
 * main looper two seconds therefore passes the end. The game reports the end by printing a line,
 * which TestSupport.gameOutput collects.
 */
package com.android.garvivik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.garvivik.play.VedioActivity;
import com.garvivik.play.VideoDemo;
import com.garvivik.play.VideoView;
import com.garvivik.play.playvideoInterface;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Videos over the game. Robolectric's MediaPlayer plays any asset for one second, so the
 * config asset stands for a video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private static final String ASSET = "shzy_config.properties";
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<garvivik> game;

	@Before
	public void setUp() throws Exception {
		TestSupport.pointAppAtServer(app);
		// Every source reports 1000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		game = Robolectric.buildActivity(garvivik.class).setup();
	}

	@After
	public void tearDown() {
		game.pause().stop().destroy();
	}

	private static View decor(android.app.Activity activity) {
		return activity.getWindow().getDecorView();
	}

	@Test
	public void videoPlaysOverTheGameAndTheGameHearsItEnd() {
		playvideoInterface.playVideo(ASSET);
		// Runs pending work so the VideoView is attached before the first lookup.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(TestSupport.find(decor(game.get()), VideoView.class));
		// Two seconds is past the 1000 ms length.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(TestSupport.find(decor(game.get()), VideoView.class));
		// The end reaches the game as a printed line.
		assertTrue(TestSupport.gameOutput().contains("game: playend()"));
	}

	@Test
	public void videoDemoAndVedioActivityPlayUntilTheEnd() {
		VideoDemo.playVideo(ASSET);
		// playVideo only requests the start; the activity is built from that intent so it receives
		// the asset.
		ActivityController<VideoDemo> demo = Robolectric.buildActivity(VideoDemo.class,
				shadowOf(app).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(TestSupport.find(decor(demo.get()), VideoView.class));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(TestSupport.find(decor(demo.get()), VideoView.class));
		demo.destroy();

		ActivityController<VedioActivity> vedio = Robolectric.buildActivity(VedioActivity.class).setup();
		android.widget.VideoView view = TestSupport.find(decor(vedio.get()), android.widget.VideoView.class);
		// Completion is fired directly through the listener the activity set; a null MediaPlayer
		// is passed.
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertTrue(vedio.get().isFinishing());
		vedio.destroy();
	}
}
