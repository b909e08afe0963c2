/*
 * Holds one song's lyrics text with its LyricsPk key. getJsonObject puts these into a JSON object
 * with song, singer and lyrics fields, and toString returns that object's text.
 */
package com.torberio.lyrics.beans;

import org.json.JSONObject;

/**
 * 歌词结构体.
 *
 */
public class Lyrics {

	private LyricsPk lyricsPk;
	/**
	 * 歌词内容.
	 */
	private String lyrics;
	public LyricsPk getLyricsPk() {
		return lyricsPk;
	}
	public void setLyricsPk(LyricsPk lyricsPk) {
		this.lyricsPk = lyricsPk;
	}
	public String getLyrics() {
		return lyrics;
	}
	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}
	
	public JSONObject getJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// If lyricsPk is null, this throws NullPointerException, which is caught below, and an
			// empty object is returned.
			jsonObject.put("song", this.lyricsPk.getSong());
			jsonObject.put("singer", this.lyricsPk.getSinger());
			jsonObject.put("lyrics", this.lyrics);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public String toString() {
		return getJsonObject().toString();
	}
	
}
