package com.quarevel.lyricscutie.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StandInServer;

public class HttpUtilsTest {

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandInServer.start();
	}

	@Test
	public void readsGzipAndPlainAnswers() throws Exception {
		String board = HttpUtils.getZipContent("http://songs.example/lyrics_server/songboard?type=uk", 5000, 10000);
		assertEquals("Neon Harbor", new JSONArray(board).getJSONObject(0).getString("song"));
		String page = HttpUtils.getZipContent("http://www.lyrster.com/api/api.php?q=Neon", 5000, 10000);
		assertTrue(page, page.contains("<span>Neon Harbor</span> by The Quiet Atlas"));
	}

	@Test
	public void aFailedRequestGivesNull() {
		// An unknown path gets a 404, which must come back as null.
		assertNull(HttpUtils.getZipContent("http://songs.example/missing", 5000, 10000));
	}
}
