package com.quarevel.lyricscutie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.lyricscutie.R;
import com.quarevel.lyricscutie.model.DataFetcher;
import com.quarevel.lyricscutie.utils.StatUtils;
import com.torberio.lyrsterclient.tools.HtmlParser;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public final TestRule uncaughtExceptionHandler = StandIns.keepUncaughtExceptionHandler();

	@Before
	public void setUp() throws Exception {
		StandIns.start();
	}

	/** The first rank page's list, once its rows have come in. */
	static ListView iTunesRows(MainActivity activity) throws Exception {
		final ListView rows = (ListView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView().findViewById(R.id.rankListView);
		StandIns.waitFor(() -> rows.getAdapter() != null);
		return rows;
	}

	@Test
	public void launcherShowsTheITunesBoardAndCachesIt() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		PagerTitleStrip titles = (PagerTitleStrip) pager.getChildAt(0);
		// the strip's views are the previous, current and next page's titles
		assertEquals("iTunes", ((TextView) titles.getChildAt(1)).getText().toString());
		assertEquals("Billboard", ((TextView) titles.getChildAt(2)).getText().toString());
		// release mode: errors are reported and uncaught exceptions go to StatUtils
		assertTrue(Events.sent().containsAll(Arrays.asList("setDebugMode false", "onError")));
		assertEquals(StatUtils.class, Thread.getDefaultUncaughtExceptionHandler().getClass().getEnclosingClass());

		ListView rows = iTunesRows(activity);
		assertEquals(4, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("1", ((TextView) first.findViewById(R.id.line)).getText().toString());
		assertEquals("Paper Lanterns", ((TextView) first.findViewById(R.id.song)).getText().toString());
		assertEquals("Mira Vale", ((TextView) first.findViewById(R.id.singer)).getText().toString());
		assertEquals("Winter Signal", ((MyApplication) activity.getApplication()).getRankMap().get("itunes").get(3).getSong());
	}

	@Test
	public void aBoardThatFailsShowsTheNetworkToast() throws Exception {
		String baseUrl = DataFetcher.baseUrl;
		DataFetcher.baseUrl = "http://songs.example/missing/";
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			StandIns.waitFor(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.wrong_net)));
		} finally {
			DataFetcher.baseUrl = baseUrl;
		}
	}

	@Test
	public void startDownloadsTheParserJarThatTheClientCalls() throws Exception {
		assertNull(new HtmlParser(RuntimeEnvironment.getApplication()).getLyricsResults("Winter Signal"));

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final File jar = new File(activity.getFilesDir(), "HtmlParser.jar");
		StandIns.waitFor(() -> jar.length() > 0);
		String results = new HtmlParser(activity).getLyricsResults("Winter Signal");
		assertTrue(results, results.contains("\"from\":\"LYRICS\"") && results.contains("\"from\":\"LYRSTER\""));
	}
}
