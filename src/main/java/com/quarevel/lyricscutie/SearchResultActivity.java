package com.quarevel.lyricscutie;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.quarevel.lyricscutie.fragment.SearchResultFragment;

/**
 * Hosts the search result page; the intent's extras (song, singer) become its arguments.
 */
public class SearchResultActivity extends SherlockFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			SearchResultFragment fragment = new SearchResultFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
