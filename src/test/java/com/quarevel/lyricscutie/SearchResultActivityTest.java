package com.quarevel.lyricscutie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galnemex.lyricscutie.R;
import com.quarevel.lyricscutie.data.BillBean;
import com.torberio.lyrsterclient.tools.DownDexFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

	@Rule
	public final TestRule uncaughtExceptionHandler = StandIns.keepUncaughtExceptionHandler();

	@Before
	public void setUp() throws Exception {
		StandIns.start();
		DownDexFactory.downDex(MainActivity.DEX_SERVER, RuntimeEnvironment.getApplication());
	}

	/** The result rows of the search that the intent opens. */
	static ListView results(Intent intent) throws Exception {
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		final ListView rows = (ListView) activity.findViewById(R.id.rankListView);
		StandIns.waitFor(() -> rows.getAdapter() != null);
		return rows;
	}

	/** "song/singer/from;" for each row. */
	static String rowsOf(ListView rows) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			BillBean bean = (BillBean) rows.getAdapter().getItem(i);
			text.append(bean.getSong()).append('/').append(bean.getSinger()).append('/').append(bean.getFrom()).append(';');
		}
		return text.toString();
	}

	@Test
	public void tappingARankRowSearchesBothSitesForThatSong() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView rankRows = MainActivityTest.iTunesRows(main);
		rankRows.getAdapter().getView(1, null, rankRows).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("Neon Harbor", search.getStringExtra("song"));
		assertEquals("The Quiet Atlas", search.getStringExtra("singer"));

		assertEquals("Neon Harbor/The Quiet Atlas/LYRICS;Neon Harbor/The Quiet Atlas/LYRSTER;", rowsOf(results(search)));
	}

	@Test
	public void aSongAloneIsSearchedUnsorted() throws Exception {
		Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
		search.putExtra("song", "Paper");
		ListView rows = results(search);
		assertEquals("Paper Lanterns/Mira Vale/LYRICS;Paper Moon Parade/Oren Fisk/LYRICS;"
				+ "Paper Lanterns/Mira Vale/LYRSTER;Paper Moon Parade/Oren Fisk/LYRSTER;", rowsOf(rows));
	}
}
