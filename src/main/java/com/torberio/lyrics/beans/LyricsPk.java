package com.torberio.lyrics.beans;

/**
 * Names one song's lyrics: song and singer.
 */
public class LyricsPk {

	/**
	 * Neither field is checked; either may be null.
	 */
	private String song;

	private String singer;

	/**
	 * For filling through setters, as getLyricsInLyrster does.
	 */
	public LyricsPk() {
	}

	public LyricsPk(String song, String singer) {
		this.song = song;
		this.singer = singer;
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
}
