/*
 * Plays an asset video over the activity held in garvivik.g_Appactivity without starting a new
 * activity, then notifies native code when it ends. playVideo creates the shared g_PlayIf instance
 * and posts playVideoOnGlThread with runOnUiThread. That method has playAssetVideo add this
 * package's VideoView to the decor view and request portrait. onVideoFinish removes the view and
 * calls the native playend through runOnGLThread.
 */
package com.garvivik.play;

import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.util.Log;
import android.view.ViewGroup;

import com.android.garvivik.garvivik;

import java.io.IOException;

public class playvideoInterface implements VideoView.OnFinishListener {
	 
	ViewGroup group;
	VideoView videoView;
	public static playvideoInterface g_PlayIf = null;
	
	private void playAssetVideo(String name) {
		Log.e("error", "name="+name);
		videoView = new VideoView(garvivik.g_Appactivity);
		videoView.setOnFinishListener(this);
		group = (ViewGroup) garvivik.g_Appactivity.getWindow().getDecorView();
		try {
			AssetFileDescriptor afd = garvivik.g_Appactivity.getAssets().openFd(name);
			videoView.setVideo(afd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		group.addView(videoView);
		videoView.setZOrderMediaOverlay(true);
		garvivik.g_Appactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	public static void playVideo(final String name){
		// Each call replaces g_PlayIf, so the newest instance plays the video and receives its own
		// finish callback.
		g_PlayIf = new playvideoInterface();
		
		// With no activity, the instance is still created but nothing plays and playend is never
		// called.
		if(garvivik.g_Appactivity != null){
			garvivik.g_Appactivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					playvideoInterface.playVideoOnGlThread(name);
				}
			});
		}
	}
	public static void playVideoOnGlThread(final String name){		
		if(g_PlayIf != null){
			g_PlayIf.playAssetVideo(name);
		}	
	}
	/**
	 * Implemented in native code, and called only from the GL-thread runnable in onVideoFinish.
	 */
	public static native void playend();
	@Override
	public void onVideoFinish() {
		Log.e("error", "onVideoFinish");
		group.removeView(videoView);
		videoView = null;
		
		if(garvivik.g_Appactivity != null){
			garvivik.g_Appactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// playend runs on the GL thread instead of the UI thread that delivered the finish
			// callback.
			garvivik.g_Appactivity.runOnGLThread(new Runnable() {			
				@Override
				public void run() {
					Log.e("error", "playend");
					playvideoInterface.playend();
				}
			});
		}
		
	}	
}
