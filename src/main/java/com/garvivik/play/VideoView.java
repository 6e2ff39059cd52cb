/*
 * Playback starts inside setVideo, which prepares the player synchronously, whether or not the
 * surface exists yet; surfaceCreated attaches the display only when a player is already set. When
 * playback ends, onCompletion releases the player and clears the field before notifying the
 * listener, so a finished player is never reused and each video needs its own setVideo call.
 */
package com.garvivik.play;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one asset video with a MediaPlayer on its own surface, and tells its OnFinishListener
 * when playback completes.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {

	public interface OnFinishListener {
		void onVideoFinish();
	}

	private MediaPlayer mPlayer;
	private OnFinishListener mListener;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		mListener = listener;
	}

	public void setVideo(AssetFileDescriptor afd) throws IOException {
		mPlayer = new MediaPlayer();
		mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		mPlayer.setOnCompletionListener(this);
		// prepare blocks the calling thread until the source is ready.
		mPlayer.prepare();
		mPlayer.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mPlayer != null) {
			mPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		mPlayer = null;
		if (mListener != null) {
			mListener.onVideoFinish();
		}
	}
}
