package com.quarevel.lyricscutie;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.galnemex.lyricscutie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsThePagerOfRankLists() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
	}
}
