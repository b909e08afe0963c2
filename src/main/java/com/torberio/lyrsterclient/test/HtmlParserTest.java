/*
 * Instrumented tests that write a small private file and call the client-side parser wrapper,
 * logging the strings its search and lyrics calls return.
 */
package com.torberio.lyrsterclient.test;

import android.content.Context;
import android.test.AndroidTestCase;
import android.util.Log;

import com.torberio.lyrsterclient.tools.HtmlParser;

import java.io.OutputStream;

public class HtmlParserTest extends AndroidTestCase{

	private static final String TAG_STRING="HtmlParserTest";
	
	public void test(){
		Context context=getContext();
		OutputStream os;
		try {
			os = context.openFileOutput("sample.txt", Context.MODE_PRIVATE);
			os.write("sample365".getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void testGetLyricsResults() throws Exception{
		HtmlParser htmlParser=new HtmlParser(getContext());
		// Logs null when HtmlParser.jar has not been downloaded first, because the wrapper then
		// has no loaded class.
		Log.i(TAG_STRING, htmlParser.getLyricsResults("love"));
	}
	
	public void testGetLyrics() throws Exception{
		HtmlParser htmlParser=new HtmlParser(getContext());
		// The single argument is the page address and the singer text joined by a comma, which the
		// server splits apart.
		Log.i(TAG_STRING, htmlParser.getLyrics("http://www.lyrster.com/lyrics/i-love-you-lyrics-t-love.html,T.love"));
	}

}
