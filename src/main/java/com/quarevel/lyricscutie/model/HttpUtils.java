/*
 * Downloads a URL's body as a UTF-8 string, asking for gzip and inflating the stream only when the
 * response's Content-Encoding header says gzip. Lines are joined without separators. IOException
 * and OutOfMemoryError both yield null, and the finally block closes the readers and disconnects
 * in either case.
 */
package com.quarevel.lyricscutie.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 获取网络数据的工具类.
 */
public class HttpUtils {

	public static String getZipContent(String strUrl, int connectTimeout, int readTimeout) {
		String encoding = "gzip";
		StringBuilder content = new StringBuilder();

		HttpURLConnection conn = null;
		InputStream inputStream = null;
		GZIPInputStream gzipIs = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		try {
			URL url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Accept-Encoding", encoding);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.connect();

			inputStream = conn.getInputStream();
			// The header is checked because a server may send a plain body; wrapping that in
			// GZIPInputStream would throw an IOException.
			if ((conn.getHeaderField("Content-Encoding") != null && conn
					.getHeaderField("Content-Encoding").equals("gzip"))) {
				gzipIs = new GZIPInputStream(inputStream);
				isr = new InputStreamReader(gzipIs, "utf-8");
			} else {
				isr = new InputStreamReader(inputStream, "utf-8");
			}
			br = new BufferedReader(isr);
			String line = null;
			while ((line = br.readLine()) != null) {
				// readLine strips the line terminators, so a body "a\nb" comes back as "ab".
				content.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (gzipIs != null) {
					gzipIs.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// An empty response body gives an empty string, not null.
		return content.toString();
	}

}
