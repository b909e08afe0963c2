/*
 * Shows the lyrics of one song. onCreate reads the song, singer, source and link from the
 * launching intent's extras, fetches and parses the lyrics on a worker thread, and passes the
 * result to a main-thread Handler by message code. Code 0 shows the spinner, 1 fills the header
 * and line list, 2 shows the no-lyrics hint, and 3 rebuilds the share text from the line indices
 * held in the application's shared list. The activity clears that shared list when leaving for the
 * singer search and when destroyed. The action-bar menu offers the companion text app, push
 * opt-in, sharing, an about box and a store rating page.
 */
package com.quarevel.lyricscutie;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.TgbMzKMH.dPGMmkGU107004.Airpush;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.quarevel.lyricscutie.adapter.LyricsAdapter;
import com.quarevel.lyricscutie.data.MyShareActionProvider;
import com.quarevel.lyricscutie.utils.NetworkUtils;
import com.quarevel.lyricscutie.utils.StatUtils;
import com.galnemex.lyricscutie.R;
import com.torberio.lyrsterclient.tools.HtmlParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LyricsActivity extends SherlockActivity {
	
	/** Members **/
	private MyShareActionProvider actionProvider;
	/**
	 * Holds the selected lyric lines, each ending in a newline. It stays empty until message 3
	 * finds a selection, so an early share carries only the app tag.
	 */
	private String currentShowText = "";
	private View mainActionBarView;
	private ProgressDialog progressDialog;
	private Handler handler;
	private String lyricsString;
	/**
	 * Written by the worker thread before it sends message 1, then read by the handler on the main
	 * thread.
	 */
	private JSONObject jsonObject;
	private ListView lyricsListView;
	/**
	 * The indices in the application's shared list refer to positions in this list.
	 */
	private List<String> lyrics;
	
	private String fromStr;
	private String hrefStr;
	private String singerStr;
	private String songStr;
	
	private MyApplication myApplication;
	
	private TextView song;
	private TextView singer;
	private TextView textCutie;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyrics);
		initViews();
		myApplication = (MyApplication)getApplication();
		
		/** Get params **/
		Bundle bundle = this.getIntent().getExtras();
		// getExtras() must not be null: the launching intent has to carry these extras, or this
		// line throws.
		hrefStr = bundle.getString("href");
		singerStr = bundle.getString("singer");
		songStr = bundle.getString("song");
		fromStr = bundle.getString("from");
		final TextView noLyricsHint = (TextView)findViewById(R.id.noLyricsHint);
		
		/** Load lyrics progress dialog **/
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.is_loading));
		
		// Created on the main thread inside onCreate, so every message is handled on the UI
		// thread, where the views may be touched.
		handler = new Handler() {
			public void handleMessage(Message message) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (message.what) {
					case 0:
						progressDialog.show();
						break;
					case 1:
						try {
							song.setText(jsonObject.optString("song"));
							singer.setText(jsonObject.optString("singer"));
							// optString returns "" for a missing key instead of throwing, so
							// lyricsString is never left unset here.
							lyricsString = jsonObject.optString("lyrics");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Splits on <br/>, <br /> or a newline; for example "a<br/>b\nc" gives
						// three lines, while an empty lyrics string gives a one-element array.
						String[] lyricsStrings = lyricsString.split("<br\\/>|<br />|\\n");
						lyrics = new ArrayList<String>();
						// Fewer than two lines counts as no lyrics: the hint shows, no adapter is
						// set, and lyrics stays empty.
						if (lyricsStrings.length < 2) {
							noLyricsHint.setVisibility(View.VISIBLE);
							progressDialog.hide();
							break;
						} else {
							noLyricsHint.setVisibility(View.GONE);
						}
						for (int i = 0; i < lyricsStrings.length; i++) {
							lyrics.add(lyricsStrings[i]);
						}
						// The adapter gets this handler together with the same lyrics list whose
						// positions message 3 reads.
						lyricsListView.setAdapter(new LyricsAdapter(LyricsActivity.this, lyrics, handler));
						progressDialog.hide();
						break;
					case 2:
						noLyricsHint.setVisibility(View.VISIBLE);
						progressDialog.hide();
						break;
					case 3:
						// The list holds line indices as strings. An empty list hides the counter
						// and shares only the app tag.
						if (myApplication.getList() == null
							|| myApplication.getList().size() <= 0) {
							textCutie.setVisibility(View.INVISIBLE);
							currentShowText = "";
						} else {
							textCutie.setVisibility(View.VISIBLE);
							textCutie.setText(myApplication.getList().size() + "");
							// Joins the selected lines in list order; for example, indices
							// ["2","0"] give lyrics[2] + "\n" + lyrics[0] + "\n". Each entry must
							// parse to a valid position in lyrics.
							for (int i = 0; i < myApplication.getList().size(); i++) {
								if (i == 0) {
									currentShowText = lyrics.get(Integer.parseInt(myApplication.getList().get(i))) + "\n";
								} else {
									currentShowText = currentShowText + lyrics.get(Integer.parseInt(myApplication.getList().get(i))) + "\n";
								}
							}
						}
						// Depends on onCreateOptionsMenu having already assigned actionProvider.
						actionProvider.setShareIntent(createShareIntent());
						break;
					case 4:
						break;
					}
				}
				// Also reached after the early break in case 1.
				super.handleMessage(message);
			}
		};
		
		initActionBar();
		setAdsmob();	
		
		// Sent before the worker starts so the spinner appears first. The handler, views and
		// dialog are all set up by now because the thread and its messages use them.
		handler.sendEmptyMessage(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HtmlParser htmlParser = new HtmlParser(LyricsActivity.this);
					// An unparseable response makes the JSONObject constructor throw, which lands
					// in the catch below and sends message 2.
					jsonObject = new JSONObject(htmlParser.getBoardLyrics(songStr, singerStr, fromStr, hrefStr));
					// Only a non-empty object counts as found lyrics; anything else leads to the
					// no-lyrics hint.
					if (jsonObject != null && jsonObject.length() > 0 && !"{}".equals(jsonObject.toString())) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	private void initViews() {
		song = (TextView)findViewById(R.id.song);
		singer = (TextView)findViewById(R.id.singer);
		textCutie = (TextView)findViewById(R.id.textCutie);
		lyricsListView = (ListView)findViewById(R.id.lyricsListView);
		singer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(LyricsActivity.this, SearchResultActivity.class);
				intent.putExtra("singer", singerStr);
				startActivity(intent);
				// Clearing the shared selection after starting the search screen means the next
				// lyrics page begins with nothing selected.
				myApplication.getList().clear();
			}
		});
	}
	
	private void initActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true); 		// 设置自定义的标题栏。
		getSupportActionBar().setDisplayShowTitleEnabled(false);    	// 设置是否显示标题
		getSupportActionBar().setDisplayShowHomeEnabled(false);			// 设置是否显示title-bar的APP图标区域
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_tab_bg));
		// Inflated with no parent and set as the custom bar; tapping anywhere on it closes this
		// screen.
		mainActionBarView = LayoutInflater.from(this).inflate(R.layout.main_action_bar, null);
		ImageView return_main = (ImageView)mainActionBarView.findViewById(R.id.return_main);
		return_main.setVisibility(View.VISIBLE);
		mainActionBarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getSupportActionBar().setCustomView(mainActionBarView);
	}

	private void setAdsmob() {
		final AdView adView = (AdView) findViewById(R.id.adView);
		final Button btnCleanAds = (Button)findViewById(R.id.btnCleanAds);
		// Without a network the ad is never requested, and both the banner and its close button
		// are hidden. With a network, the button hides both, for this screen only.
		if (NetworkUtils.isNetworkConnected(LyricsActivity.this)) {
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
			btnCleanAds.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adView.setVisibility(View.GONE);
					btnCleanAds.setVisibility(View.GONE);
				}
			});
		} else {
			adView.setVisibility(View.GONE);
			btnCleanAds.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog here keeps it from outliving the activity. The shared list is
		// cleared for the same reason as in the singer click.
		progressDialog.dismiss();
		myApplication.getList().clear();
		super.onDestroy();
	}

	private boolean isTextCutieInstalled(){    
		try{    
			// Presence is tested by looking up the package; a NameNotFoundException means it is
			// absent.
			getPackageManager().getPackageInfo("com.lorvolia.activities", PackageManager.GET_ACTIVITIES);    
			return true;    
		} catch (PackageManager.NameNotFoundException e){    
			return false;    
		}    
	}

	private void showCutieAdv() {
		if (isTextCutieInstalled()) {
			try {
				Intent intent = new Intent();
				// Starts that package's launcher activity in a new task and passes the selected
				// lines as the text extra; a launch failure is only printed.
				intent.setClassName("com.lorvolia.activities", "com.lorvolia.activities.LauncherActivity");
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("text", currentShowText);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// When the package is absent, this app's own TextCutieActivity opens instead, and no
			// text is passed.
			Intent intent = new Intent(this, TextCutieActivity.class);
			startActivity(intent);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		final MenuItem cutie = menu.add("TextCutie");
		cutie.setIcon(R.drawable.text_cutie);
		cutie.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		cutie.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				showCutieAdv();
				// Returning false leaves the click unconsumed, so the normal menu-selection
				// handling still runs.
				return false;
			}
		});
		
		String title;
		final SharedPreferences sp = getSharedPreferences("push", MODE_PRIVATE);
		
		title = getString(R.string.str_menu_push_enabled);
		// A preference that was never written counts as enabled, which matches the default in
		// loadAirPush.
		final boolean isPushAble = sp.getBoolean("isPushEnable", true);
		if (!isPushAble) {
			title = getString(R.string.str_menu_push_disabled);
		}
		
		final MenuItem push = menu.add(title);
		
		push.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		push.setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Re-read on every click because the value may have changed since the menu
						// was built. Both branches replace the builder's initial title and
						// message.
						final boolean isPushAble = sp.getBoolean("isPushEnable", true);
						AlertDialog.Builder builder = getDialog(getString(R.string.str_alert_disable_title), 
																getString(R.string.str_alert_disable_mes));
						if (isPushAble) {
							builder.setTitle(R.string.str_alert_disable_title)
							.setMessage(R.string.str_alert_disable_mes)
							.setPositiveButton(R.string.str_btn_confirm, 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Saves the new state before calling loadAirPush, which
										// reads it back to enable or disable the SDK; the menu
										// title is updated to match.
										sp.edit().putBoolean("isPushEnable", false).commit();
										push.setTitle(R.string.str_menu_push_disabled);
										
										loadAirPush(LyricsActivity.this);
									}
								})
							.setNegativeButton(R.string.str_btn_cancel, null);
						} else {
							builder.setTitle(R.string.str_alert_enable_title)
							.setMessage(R.string.str_alert_enable_mes)
							.setPositiveButton(R.string.str_btn_yes, 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										sp.edit().putBoolean("isPushEnable", true).commit();
										push.setTitle(R.string.str_menu_push_enabled);
										
										loadAirPush(LyricsActivity.this);
									}
								})
							.setNegativeButton(R.string.str_btn_cancel, null);
						}
						builder.show();
						return true;
					}
		});
		
		final MenuItem shareItem = menu.add("Share");
		shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		shareItem.setActionProvider(new MyShareActionProvider(LyricsActivity.this));
		
		// Kept in a field so that message 3 can supply a new share intent after the selection
		// changes. The first intent shares only the app tag.
		actionProvider = (MyShareActionProvider) shareItem.getActionProvider();
		actionProvider.setShareHistoryFileName(null);
		actionProvider.setShareIntent(createShareIntent());
		shareItem.setIcon(R.drawable.share);
		
		final MenuItem about = menu.add("About");
		about.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		about.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				AlertDialog.Builder builder = getDialog(getString(R.string.about_title), 
														getString(R.string.about_content));
				builder.setNeutralButton(R.string.about_btn_ok, null);
				builder.show();
				return true;
			}
		});
		final MenuItem rate = menu.add("Rate Me");
		rate.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		rate.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				goMarketRateMe();
				return true;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	private Airpush airpush = null;
	public void loadAirPush(Context ct) {
		// Created once and reused across toggles; the stored preference, not the instance, decides
		// whether the SDK is enabled.
		if(airpush  == null){
			airpush  = new Airpush(ct);
		}
		final boolean isPushAble = ct.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("isPushEnable", true);

		if (isPushAble) {
			Airpush.enableSDK(ct, true);
			// Notifications start only on the enabled path; the disabled path just turns the SDK
			// off.
			airpush.startPushNotification(false);
			
		} else {
			Airpush.enableSDK(ct, false);
		}
	}
	
	private Intent createShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		// The text is the selected lines followed by "#" and the app name; for example, "la la\n"
		// becomes "la la\n#" plus that name.
		shareIntent.putExtra(Intent.EXTRA_TEXT, currentShowText + "#" 
				+ getResources().getString(R.string.app_name));
		return shareIntent;
	}
	
	/**
	 * Sets only the title and message; callers add their own buttons before calling show().
	 */
	protected AlertDialog.Builder getDialog(String title, String mes) {
		AlertDialog.Builder alert = new AlertDialog.Builder(LyricsActivity.this);
		alert.setTitle(title).setMessage(mes);
		return alert;
	}
	
	private void goMarketRateMe() {
		String searchString = getPackageName();
		try {
			// Opens this app's own page in a store app. If nothing can handle the market URI,
			// startActivity throws and the no-market toast shows instead of the thank-you toast.
			Uri uri = Uri.parse("market://details?id=" + searchString);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			Toast.makeText(this, getResources().getString(R.string.toast_txt), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.toast_nomarket), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards each pause, and each resume below, to StatUtils after the superclass call.
		StatUtils.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatUtils.onResume(this);
	}
}
