package com.quarevel.lyricscutie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A generic page for a rank title without a list of its own: it shows the title.
 */
public class TestFragment extends Fragment {

	/**
	 * Argument key holding the title text.
	 */
	private static final String KEY_CONTENT = "KEY_CONTENT";

	/**
	 * Keeps content in the arguments, which the framework restores on recreation.
	 */
	public static TestFragment newInstance(String content) {
		TestFragment fragment = new TestFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_CONTENT, content);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		// Throws if the fragment was built without newInstance, since getArguments is then null.
		text.setText(getArguments().getString(KEY_CONTENT));
		return text;
	}
}
