package com.quarevel.lyricscutie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.galnemex.lyricscutie.R;
import com.torberio.lyrsterclient.tools.DownDexFactory;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LyricsActivityTest {

	private ActivityController<LyricsActivity> controller;
	private LyricsActivity activity;
	private ListView lines;
	private MenuBuilder menu;

	@Before
	public void setUp() throws Exception {
		StandIns.start();
		DownDexFactory.downDex(MainActivity.DEX_SERVER, RuntimeEnvironment.getApplication());
	}

	/** Searches for the song and singer and taps the result that came from the given site. */
	private static Intent tapResult(String song, String singer, String from) throws Exception {
		Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
		search.putExtra("song", song);
		search.putExtra("singer", singer);
		ListView rows = SearchResultActivityTest.results(search);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (SearchResultActivityTest.rowsOf(rows).split(";")[i].endsWith(from)) {
				rows.getAdapter().getView(i, null, rows).performClick();
			}
		}
		return shadowOf((android.app.Activity) rows.getContext()).getNextStartedActivity();
	}

	/** Opens the lyrics screen and waits until its lines or its hint show. */
	private void open(Intent intent) throws Exception {
		controller = Robolectric.buildActivity(LyricsActivity.class, intent).setup();
		activity = controller.get();
		lines = (ListView) activity.findViewById(R.id.lyricsListView);
		StandIns.waitFor(() -> lines.getAdapter() != null || activity.findViewById(R.id.noLyricsHint).getVisibility() == View.VISIBLE);
		// the options menu, as the window builds it
		menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
	}

	private void openNeonHarbor() throws Exception {
		open(tapResult("Neon Harbor", "The Quiet Atlas", "LYRICS"));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void tapLine(int position) {
		lines.getAdapter().getView(position, null, lines).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MenuItem tapMenu(String title) {
		for (int i = 0; i < menu.size(); i++) {
			if (title.equals(menu.getItem(i).getTitle().toString())) {
				menu.performItemAction(menu.getItem(i), 0);
				shadowOf(Looper.getMainLooper()).idle();
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** The share action's intent text. */
	private String sharedText() throws Exception {
		Class<?> model = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel");
		Method get = model.getMethod("get", Context.class, String.class);
		get.setAccessible(true);
		Method getIntent = model.getMethod("getIntent");
		getIntent.setAccessible(true);
		return ((Intent) getIntent.invoke(get.invoke(null, activity, null))).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void aLyricsResultShowsSongSingerAndLines() throws Exception {
		openNeonHarbor();
		assertEquals("Neon Harbor", text(R.id.song));
		assertEquals("The Quiet Atlas", text(R.id.singer));
		assertEquals(4, lines.getAdapter().getCount());
		assertEquals("Ships come in without a sound", lines.getAdapter().getItem(0));
		assertEquals("Every lost thing can be found", lines.getAdapter().getItem(3));
	}

	@Test
	public void aLyrsterResultShowsSongSingerAndLines() throws Exception {
		open(tapResult("Winter Signal", "Juno Reyes", "LYRSTER"));
		assertEquals("Winter Signal Lyrics", text(R.id.song));
		assertEquals("Juno Reyes", text(R.id.singer));
		// three lines are also broken at their commas
		assertEquals(4, lines.getAdapter().getCount());
		assertEquals("Static on the winter air", lines.getAdapter().getItem(0));
		assertEquals("A signal calling everywhere", lines.getAdapter().getItem(1));
		assertEquals("Tune me in", lines.getAdapter().getItem(2));
	}

	@Test
	public void aMissingPageOrLyricsBlockShowsTheNoLyricsHint() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LyricsActivity.class);
		intent.putExtra("href", "http://www.lyrster.com/lyrics/no-such-song.html");
		intent.putExtra("from", "LYRSTER");
		open(intent);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noLyricsHint).getVisibility());

		intent.putExtra("href", "http://www.lyrster.com/lyrics/hollow-bell-lyrics-lena-voss.html");
		open(intent);
		assertEquals("Lena Voss", text(R.id.singer));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noLyricsHint).getVisibility());
	}

	@Test
	public void markedLinesAreCountedSharedAndClearedOnLeaving() throws Exception {
		openNeonHarbor();
		tapLine(0);
		tapLine(1);
		assertEquals("2", text(R.id.textCutie));
		assertEquals("Ships come in without a sound\nNeon harbor, glowing ground\n#Lyrics Cutie", sharedText());

		tapLine(0);
		assertEquals("1", text(R.id.textCutie));
		assertEquals("Neon harbor, glowing ground\n#Lyrics Cutie", sharedText());

		controller.pause().stop().destroy();
		assertTrue(((MyApplication) RuntimeEnvironment.getApplication()).getList().isEmpty());
	}

	@Test
	public void tappingTheSingerSearchesThatSingersSongs() throws Exception {
		openNeonHarbor();
		activity.findViewById(R.id.singer).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(null, search.getStringExtra("song"));
		assertEquals("Neon Harbor/The Quiet Atlas/LYRICS;Neon Harbor/The Quiet Atlas/LYRSTER;",
				SearchResultActivityTest.rowsOf(SearchResultActivityTest.results(search)));
	}

	@Test
	public void textCutieShowsTheAdvertOrStartsTheInstalledAppWithTheMarkedLines() throws Exception {
		openNeonHarbor();
		tapMenu("TextCutie");
		assertEquals(TextCutieActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		PackageInfo textCutie = new PackageInfo();
		textCutie.packageName = "com.lorvolia.activities";
		shadowOf(activity.getPackageManager()).installPackage(textCutie);
		tapLine(2);
		tapMenu("TextCutie");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.lorvolia.activities.LauncherActivity", started.getComponent().getClassName());
		assertEquals("Every sailor finds a lighthouse\n", started.getStringExtra("text"));
	}

	@Test
	public void pushConfirmationFlipsTheSettingAndTheTitle() throws Exception {
		openNeonHarbor();
		MenuItem push = tapMenu(activity.getString(R.string.str_menu_push_enabled));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.str_alert_disable_title), shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, activity.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("isPushEnable", true));
		assertEquals(activity.getString(R.string.str_menu_push_disabled), push.getTitle().toString());

		tapMenu(activity.getString(R.string.str_menu_push_disabled));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.str_alert_enable_title), shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(true, activity.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("isPushEnable", false));
		assertEquals(activity.getString(R.string.str_menu_push_enabled), push.getTitle().toString());
	}

	@Test
	public void aboutShowsItsDialog() throws Exception {
		openNeonHarbor();
		tapMenu("About");
		assertEquals(activity.getString(R.string.about_content), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void rateMeOpensTheMarketPageOfTheApp() throws Exception {
		openNeonHarbor();
		tapMenu("Rate Me");
		assertEquals("market://details?id=com.galnemex.lyricscutie", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.toast_txt)));
	}

	@Test
	public void adsLoadWithTheNetworkAndCloseOnTheButton() throws Exception {
		openNeonHarbor();
		View adView = activity.findViewById(R.id.adView);
		View close = activity.findViewById(R.id.btnCleanAds);
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertEquals("loadAd", ShadowLog.getLogsForTag("AdView").get(0).msg);
		close.performClick();
		assertEquals(View.GONE, adView.getVisibility());
		assertEquals(View.GONE, close.getVisibility());
	}

	@Test
	public void adsAreHiddenWithoutANetwork() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		openNeonHarbor();
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnCleanAds).getVisibility());
		assertTrue(ShadowLog.getLogsForTag("AdView").isEmpty());
	}
}
