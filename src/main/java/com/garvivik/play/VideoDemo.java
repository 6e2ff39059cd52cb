/*
 * Cocos2dx activity that plays a single asset video over its own window. playVideo starts it with
 * the asset name as an intent extra, onCreate reads that extra and adds this package's VideoView
 * to the decor view, and onVideoFinish removes the view when playback ends.
 */
package com.garvivik.play;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.android.garvivik.garvivik;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VideoDemo extends Cocos2dxActivity  implements VideoView.OnFinishListener {
	
	ViewGroup group;
	VideoView videoView;
	 static {
	        // Loads the native "game" library when the class is first loaded, before any instance
	        // exists.
	        System.loadLibrary("game");
	    }
	private void playAssetVideo(String name) {
		Log.e("error", "name="+name);
		videoView = new VideoView(this);
		videoView.setOnFinishListener(this);
		try {
			// If openFd throws, only the stack trace is printed and the view is still added, just
			// without a video set.
			AssetFileDescriptor afd = getAssets().openFd(name);
			videoView.setVideo(afd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		group.addView(videoView);
		videoView.setZOrderMediaOverlay(true);
	}
	public static void playVideo(final String name){
		Intent intent = new Intent(garvivik.g_Appactivity, VideoDemo.class);
		// The new activity plays the asset in its onCreate.
		intent.putExtra("name", name);
		garvivik.g_Appactivity.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before playAssetVideo, which adds the video view to this group.
		group = (ViewGroup) this.getWindow().getDecorView();
		String name = getIntent().getStringExtra("name");
		// Without a "name" extra, the activity shows no video.
		if(name != null){
			playAssetVideo(name);
		}
	}
	@Override
	public void onVideoFinish() {
		group.removeView(videoView);
		videoView = null;
	}
}
