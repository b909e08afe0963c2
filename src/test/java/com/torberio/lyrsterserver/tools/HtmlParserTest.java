package com.torberio.lyrsterserver.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StandInServer;

/** The parser on the stand-in sites' catalogue. */
public class HtmlParserTest {

	private final HtmlParser parser = new HtmlParser();

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandInServer.start();
	}

	/** "singer/from;" for each result, in order. */
	private static String singers(Object results) throws Exception {
		// The results come as a JSON string, not a JSONArray.
		JSONArray array = new JSONArray((String) results);
		StringBuilder singers = new StringBuilder();
		for (int i = 0; i < array.length(); i++) {
			singers.append(array.getJSONObject(i).getString("singer")).append('/').append(array.getJSONObject(i).getString("from")).append(';');
		}
		return singers.toString();
	}

	@Test
	public void boardSearchPutsTheBoardSingerFirst() throws Exception {
		// The board's singer comes first. Within each singer, the LYRICS result precedes the
		// LYRSTER one.
		assertEquals("Oren Fisk/LYRICS;Oren Fisk/LYRSTER;Mira Vale/LYRICS;Mira Vale/LYRSTER;",
				singers(parser.getBoardLyricsResults("Paper", "Oren Fisk").get("lyrics_results")));
	}

	@Test
	public void searchKeepsSiteOrderAndAlsoSearchesTheBracketedPart() throws Exception {
		// Two LYRICS-then-LYRSTER rounds: one for the whole title and one for the bracketed
		// "Stay".
		assertEquals("Oren Fisk/LYRICS;Oren Fisk/LYRSTER;Oren Fisk/LYRICS;Oren Fisk/LYRSTER;",
				singers(parser.getLyricsResults("Golden Hour (Stay)").get("lyrics_results")));
	}

	@Test
	public void singerSearchKeepsOnlyThatSingersSongs() throws Exception {
		// Here all LYRICS results come before the LYRSTER ones, unlike the interleaving of the
		// searches above.
		assertEquals("Mira Vale/LYRICS;Mira Vale/LYRICS;Mira Vale/LYRSTER;Mira Vale/LYRSTER;",
				singers(parser.getSingerResults("Mira Vale").get("lyrics_results")));
	}

	@Test
	public void boardLyricsComeFromBothSites() throws Exception {
		JSONObject lyrics = new JSONObject((String) parser.getBoardLyrics("Neon Harbor", "The Quiet Atlas", "LYRICS",
				"http://m.lyrics.com/index.php/home/music_url/neon-harbor-lyrics-the-quiet-atlas").get("lyrics"));
		assertEquals("Neon Harbor", lyrics.getString("song"));
		assertEquals("The Quiet Atlas", lyrics.getString("singer"));
		// The page separates lines with "<br />". Board lyrics turn these into newlines, unlike
		// getLyrics below, which keeps them.
		assertTrue(lyrics.getString("lyrics"), lyrics.getString("lyrics").startsWith("Ships come in without a sound\n"));

		lyrics = new JSONObject((String) parser.getBoardLyrics("Neon Harbor", "The Quiet Atlas", "LYRSTER",
				"http://www.lyrster.com/lyrics/neon-harbor-lyrics-the-quiet-atlas.html").get("lyrics"));
		assertEquals("The Quiet Atlas", lyrics.getString("singer"));
		assertTrue(lyrics.getString("lyrics"), lyrics.getString("lyrics").contains("\nEvery lost thing can be found"));
	}

	@Test
	public void aLyricsLinkThatDoesNotRedirectGivesNoLyrics() throws Exception {
		assertEquals("{}", parser.getBoardLyrics("Neon Harbor", "The Quiet Atlas", "LYRICS",
				"http://www.lyrics.com/neon-harbor-lyrics-the-quiet-atlas.html").get("lyrics"));
	}

	@Test
	public void lyricsByHrefAndSinger() throws Exception {
		// The single argument is the href and the singer joined by a comma.
		JSONObject lyrics = new JSONObject((String) parser.getLyrics(
				"http://www.lyrster.com/lyrics/winter-signal-lyrics-juno-reyes.html,Juno Reyes").get("lyrics"));
		assertEquals("Winter Signal", lyrics.getString("name"));
		assertEquals("Winter Signal", lyrics.getString("single"));
		assertEquals("Juno Reyes", lyrics.getString("by"));
		assertTrue(lyrics.getString("lyrics"), lyrics.getString("lyrics").startsWith("Static on the winter air<br />"));
	}

	@Test
	public void lyricsOnALoopbackAddressAreNotFetched() throws Exception {
		// Port 0 picks a free port. The thread flags any connection, and accept throws once the
		// socket closes, which ends the loop.
		try (ServerSocket local = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			final AtomicBoolean connected = new AtomicBoolean();
			new Thread(() -> {
				while (!local.isClosed()) {
					try (Socket socket = local.accept()) {
						connected.set(true);
					} catch (Exception closed) {
					}
				}
			}).start();
			String href = "http://127.0.0.1:" + local.getLocalPort() + "/lyrics/winter-signal-lyrics-juno-reyes.html";
			assertEquals("{}", parser.getLyrics(href + ",Juno Reyes").get("lyrics"));
			assertEquals("{}", parser.getBoardLyrics("Winter Signal", "Juno Reyes", "LYRICS", href).get("lyrics"));
			assertFalse(connected.get());
		}
	}
}
