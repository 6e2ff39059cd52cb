package com.android.garvivik.huanliu;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
