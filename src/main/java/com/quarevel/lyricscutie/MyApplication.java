package com.quarevel.lyricscutie;

import android.app.Application;

import com.quarevel.lyricscutie.data.RankBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds what the screens share: the marked lyric lines (positions as strings) and the rank lists
 * fetched so far, keyed by rank type.
 */
public class MyApplication extends Application {

	/**
	 * getList never returns null, since no code here reassigns this field. LyricsActivity clears
	 * it in onDestroy and on a singer tap.
	 */
	private List<String> list = new ArrayList<String>();
	private Map<String, List<RankBean>> rankMap = new HashMap<String, List<RankBean>>();
	private String currentRankType;

	public List<String> getList() {
		return list;
	}

	public Map<String, List<RankBean>> getRankMap() {
		return rankMap;
	}

	/**
	 * Replaces the whole map. Callers that put into getRankMap() have already changed this same
	 * object.
	 */
	public void setRankMap(Map<String, List<RankBean>> rankMap) {
		this.rankMap = rankMap;
	}

	public void setCurrentRankType(String currentRankType) {
		this.currentRankType = currentRankType;
	}
}
