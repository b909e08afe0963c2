package com.galnemex.lyricscutie;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
