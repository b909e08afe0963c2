package com.quarevel.lyricscutie;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.galnemex.lyricscutie.BuildConfig;
import com.galnemex.lyricscutie.R;
import com.lorvolia.plugin.statistics.utils.StatUtil;
import com.quarevel.lyricscutie.adapter.MainFragmentAdapter;
import com.quarevel.lyricscutie.utils.Constants;
import com.quarevel.lyricscutie.utils.StatUtils;
import com.torberio.lyrsterclient.tools.DownDexFactory;

import java.util.Arrays;

/**
 * The launcher: a pager of rank lists. At start it switches error reporting on and downloads the
 * parser jar that the lyrster client loads.
 */
public class MainActivity extends SherlockFragmentActivity {

	/** Server holding HtmlParser.jar. */
	public static final String DEX_SERVER = "dexserver.example/bak/test";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatUtils.setDebugMode(this, BuildConfig.DEBUG);
		StatUtils.onError(this);
		setContentView(R.layout.main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// This is the adapter constructor that loads the page titles; the one-argument form leaves
		// getCount unusable.
		pager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), this));

		// The download does network I/O on its own thread. Nothing in this class waits for it to
		// finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DownDexFactory.downDex(DEX_SERVER, MainActivity.this);
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes Constants.PACKAGE_NAME_CUITE as a one-element list.
		StatUtil.onLauncherResume(this, Arrays.asList(Constants.PACKAGE_NAME_CUITE));
		StatUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatUtils.onPause(this);
	}
}
