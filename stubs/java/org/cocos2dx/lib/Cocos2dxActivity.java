/*
 * Stand-in for the cocos2d-x engine's activity: the engine is not rebuilt here. A plain view
 * stands for the GL surface, and there is no GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class Cocos2dxActivity extends Activity {
	private View mGameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGameView = new View(this);
		mGameView.setVisibility(View.INVISIBLE);
		setContentView(mGameView);
	}

	/** Runs the runnable at once: there is no GL thread here. */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}

	public void showGameView() {
		if (mGameView != null) {
			mGameView.setVisibility(View.VISIBLE);
		}
	}

	public void resetMainView() {
		if (mGameView != null) {
			((ViewGroup) mGameView.getParent()).removeView(mGameView);
			mGameView = null;
		}
	}
}
