/*
 * Downloads HtmlParser.jar from the given server path into app files, returning 0 on success and
 * -1 on failure.
 */
package com.torberio.lyrsterclient.tools;

import android.content.Context;

public class DownDexFactory {
	public static int downDex(String servername, Context context) {
		int result = -1;
		HttpDownLoader httpDownLoader = new HttpDownLoader();
		result = httpDownLoader.downFile("http://" + servername + "/HtmlParser.jar",
				context, "HtmlParser.jar");
		return result;
	}
}
