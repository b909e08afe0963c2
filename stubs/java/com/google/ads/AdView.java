/*
 * Stand-in for the AdMob SDK's banner view (an ad service, not rebuilt here). It fetches no ad: it
 * shows its layout background and logs each load under the tag "AdView".
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("AdView", "loadAd");
	}
}
