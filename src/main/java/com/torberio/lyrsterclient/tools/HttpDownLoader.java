/*
 * Downloads an address into a private app file: it opens an HTTP connection, hands the response
 * stream to FileUtils.save, and returns 0 on success or -1 if opening or saving fails.
 */
package com.torberio.lyrsterclient.tools;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownLoader {
	/**
	 * Holds the last address opened; each call overwrites it.
	 */
	private URL url = null;

	public int downFile(String urlStr, Context context, String name) {
		int result = -1;
		InputStream iStream = null;
		FileUtils fileUtils = new FileUtils(context);
		try {
			iStream = getInputStreamFromUrl(urlStr);
		} catch (Exception e1) {
			e1.printStackTrace();
			// Returns -1 before any file is created when the connection cannot be opened.
			return result;
		}
		try {
			fileUtils.save(iStream, name);
			result = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public InputStream getInputStreamFromUrl(String urlStr)
			throws MalformedURLException, IOException {
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		InputStream inputStream = urlConn.getInputStream();
		return inputStream;
	}
}
