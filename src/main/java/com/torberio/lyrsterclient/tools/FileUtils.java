/*
 * Copies a stream into a private app file, replacing any file of that name.
 */
package com.torberio.lyrsterclient.tools;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

//This class is used to save the webDex from internet into phone memory.

public class FileUtils {
	private Context context = null;

	public FileUtils(Context context) {
		this.context = context;
	}

	public void save(InputStream iStream, String dexName) throws Exception {
		byte[] b = new byte[1024 * 4];
		int len;
		OutputStream oStream = null;
		try {
			oStream = context.openFileOutput(dexName,
					Context.MODE_PRIVATE);
			// Copies in 4 KB chunks until read returns -1, writing only the bytes each read
			// filled.
			while (true) {
				len = iStream.read(b);
				if (len == -1)
					break;
				oStream.write(b, 0, len);
			}
			oStream.flush();
		} finally {
			// Both streams are closed even when copying fails, so the caller's input stream cannot
			// be reused afterwards.
			if (oStream != null)
				oStream.close();
			iStream.close();
		}
	}
}
