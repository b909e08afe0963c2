package com.quarevel.lyricscutie.data;

/**
 * One search result: the lyrics page's url, the site it came from (LYRSTER or LYRICS), singer and
 * song.
 */
public class BillBean {

	/**
	 * url and from become the "href" and "from" extras for LyricsActivity.
	 */
	private String url;
	private String from;
	private String singer;
	private String song;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getSong() {
		return song;
	}

	public void setSong(String song) {
		this.song = song;
	}
}
