package com.quarevel.lyricscutie;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.galnemex.lyricscutie.R;
import com.lorvolia.plugin.statistics.utils.StatUtil;
import com.quarevel.lyricscutie.utils.Constants;

/**
 * The advert for the TextCutie app, shown when it is not installed: Download opens its market
 * page, Cancel closes.
 */
public class TextCutieActivity extends SherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_cutie_adv);
		// Logged on every create, including recreation after a configuration change.
		StatUtil.logShowAdv(this, Constants.PACKAGE_NAME_CUITE);

		findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatUtil.logGoDownApp(TextCutieActivity.this, Constants.PACKAGE_NAME_CUITE);
				try {
					// This needs an app that handles market: URIs. Without one, startActivity
					// throws and the toast below shows.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + Constants.PACKAGE_NAME_CUITE)));
				} catch (Exception e) {
					Toast.makeText(TextCutieActivity.this, R.string.toast_nomarket, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only logs and closes. Download leaves this screen open behind the store.
				StatUtil.logCancelDown(TextCutieActivity.this, Constants.PACKAGE_NAME_CUITE);
				finish();
			}
		});
	}
}
