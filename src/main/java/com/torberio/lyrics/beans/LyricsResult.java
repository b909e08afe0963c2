/*
 * Describes one lyrics search hit: song, singer, the source it came from and a link. getJsonObject
 * builds a JSON object from them, and toString returns its text.
 */
package com.torberio.lyrics.beans;

import org.json.JSONObject;

public class LyricsResult {
	
	private String song;
	
	private String singer;
	
	private FromType from;

	private String href;

	public FromType getFrom() {
		return from;
	}

	public void setFrom(FromType from) {
		this.from = from;
	}

	public String getSong() {
		return song;
	}

	public void setSong(String song) {
		this.song = song;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public JSONObject getJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// With org.json, putting a null value removes the key, so unset fields are left out of
			// the output.
			jsonObject.put("href", this.href);
			jsonObject.put("song", this.song);
			jsonObject.put("singer", this.singer);
			// The enum is stored as an object and written out through its string form, for example
			// "LYRSTER".
			jsonObject.put("from", this.from);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	public String toString() {
		return this.getJsonObject().toString();
	}

}
