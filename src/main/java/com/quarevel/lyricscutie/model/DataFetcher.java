/*
 * Fetches a ranking list from the lyrics server. It builds a songboard URL from the given type,
 * downloads the body through HttpUtils.getZipContent and parses the JSON array into RankBean
 * objects.
 */
package com.quarevel.lyricscutie.model;

import com.quarevel.lyricscutie.data.RankBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataFetcher {

	public static String baseUrl = "http://songs.example/lyrics_server/";
	public static int connectTimeout = 5000;
	public static int readTimeout = 10000;
	
	public static List<RankBean> getRankList(String type) {
		List<RankBean> rankBeanList = new ArrayList<RankBean>();
		
		// Only spaces are percent-encoded, so "top 10" becomes "top%2010"; other characters go
		// into the query unchanged.
		String url = baseUrl + "songboard?type=" + type.replaceAll(" ", "%20");
		String retStr = HttpUtils.getZipContent(url, connectTimeout, readTimeout);
		try {
			if(retStr != null) {
				JSONArray jsonArray = new JSONArray(retStr);
				for(int i=0; i<jsonArray.length(); ++i) {
					RankBean rankBean = new RankBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					rankBean.setRank(jsonObject.getString("rank"));
					rankBean.setSinger(jsonObject.getString("singer"));
					rankBean.setSong(jsonObject.getString("song"));
					rankBeanList.add(rankBean);
				}
				return rankBeanList;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Reached when the download returned null or any parse step threw, so the caller gets null
		// and never a partial list.
		return null;
	}

}
