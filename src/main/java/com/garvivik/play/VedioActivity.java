/*
 * Plays one video full-screen with no title bar in a framework VideoView that fills the activity,
 * and closes the activity when playback completes.
 */
package com.garvivik.play;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class VedioActivity extends Activity implements MediaPlayer.OnCompletionListener{  
	@Override 
	public void onCompletion(MediaPlayer player){ 
	finish(); 
	} 
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
	super.onCreate(savedInstanceState); 
	// Must run before setContentView, which the framework requires for window features.
	requestWindowFeature(Window.FEATURE_NO_TITLE); 
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	// the framework player, not this package's own VideoView
	android.widget.VideoView vv = new android.widget.VideoView(this); 
	setContentView(vv); 
	// Routes playback completion to onCompletion, which calls finish.
	vv.setOnCompletionListener(this); 
	vv.setVideoURI(Uri.parse("android.resource://org.cocos2dx.playvideo/")); 
	vv.start(); 
	}

}
