package com.quarevel.lyricscutie.data;

/**
 * One row of a rank list: its rank, singer and song.
 */
public class RankBean {

	/**
	 * Kept as the fetched string. RankAdapter displays row position + 1 instead.
	 */
	private String rank;
	private String singer;
	private String song;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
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
