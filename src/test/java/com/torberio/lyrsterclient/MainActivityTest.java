package com.torberio.lyrsterclient;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithAnEmptyScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// android.R.id.content is the frame that setContentView fills, so no children means no
		// view was set.
		assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}
}
