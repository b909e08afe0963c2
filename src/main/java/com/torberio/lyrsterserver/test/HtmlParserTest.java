/*
 * JUnit tests that call the server-side parser against the live sources and print the JSON strings
 * it returns. No test makes an assertion, so each passes unless a call throws.
 */
package com.torberio.lyrsterserver.test;

import com.torberio.lyrsterserver.tools.HtmlParser;

import java.util.Map;

import org.junit.Test;

public class HtmlParserTest {

	@Test
	public void testGetLyricsResults() {
		HtmlParser htmlParser=new HtmlParser();
		Map<String,Object> rst = htmlParser.getLyricsResults("sing");
		System.out.println(rst.get("lyrics_results"));
	}
	
	@Test
	public void testGetNoSortedBoardLyricsResults(){
		HtmlParser htmlParser=new HtmlParser();
		Map<String,Object> rst=htmlParser.getNoSortedBoardLyricsResults("angel");
		System.out.println(rst.get("lyrics_results"));
	}
	
	@Test
	public void testGetBoardLyricsResults(){
		HtmlParser htmlParser=new HtmlParser();
		// The parenthesised part is searched as a second key, and results are ordered toward
		// singers matching the second argument.
		Map<String,Object> rst=htmlParser.getBoardLyricsResults("angel(angle)", "angel");
		System.out.println(rst.get("lyrics_results"));
	}
	
	
	@Test
	public void testGetBoardLyrics(){
		HtmlParser lyricsParser = new HtmlParser();
		// The from argument must name a FromType constant; LYRSTER and LYRICS choose the page
		// scraper.
		Map<String, Object> rst = lyricsParser.getBoardLyrics("Angel", "Sarah McLachlan", "LYRSTER", "http://www.lyrster.com/lyrics/angel-of-mercy-lyrics-fifth-angel.html");
		System.out.println(rst.get("lyrics"));
	}

	@Test
	public void testGetLyricsResults2() {
		HtmlParser scp = new HtmlParser();
		Map<String,Object> rst = scp.getLyricsResults("angel");
	}

	@Test
	public void testGetLyrics(){
		HtmlParser lyricsParser = new HtmlParser();
		Map<String, Object> rst = lyricsParser.getBoardLyrics("Angel", "Sarah McLachlan", "LYRICS", "http://m.lyrics.com/index.php/home/music_url/angel-lyrics-sarah-mclachlan.html");
		System.out.println(rst.get("lyrics"));
	}

	@Test
	public void testGetMoreLyricsResults() {
		HtmlParser htmlParser = new HtmlParser();
		Map rst = htmlParser.getSingerResults("Shayne Ward");
		System.out.println("lyrics_results: " + rst.get("lyrics_results"));
	}
	
}
