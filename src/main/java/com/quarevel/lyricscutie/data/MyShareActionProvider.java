package com.quarevel.lyricscutie.data;

import android.content.Context;

import com.actionbarsherlock.widget.ShareActionProvider;

/**
 * The share action of the lyrics screen.
 */
public class MyShareActionProvider extends ShareActionProvider {

	/**
	 * Adds nothing to ShareActionProvider. LyricsActivity casts getActionProvider() back to this
	 * type.
	 */
	public MyShareActionProvider(Context context) {
		super(context);
	}
}
