package com.torberio.lyrsterserver.tools;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.HeadingTag;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.tags.Span;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.SimpleNodeIterator;
import org.json.JSONArray;
import org.json.JSONObject;

public class HtmlParser {
	
	/**
	 * 根据搜索字符串获取搜索url
	 * */
	private String getsearchURLString(String search){
		return "http://m.lyrics.com/index.php/home/search/0/"+search.replace(" ", "-");
	}
	
	/**
	 * 获取Httpurlconnection
	 * */
	private HttpURLConnection getHttpUrlConnection(URL url) throws IOException{
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		connection.setRequestProperty("Referer", url.toString());
		connection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.19 (KHTML, like Gecko) Ubuntu/12.04 Chromium/18.0.1025.168 Chrome/18.0.1025.168 Safari/535.19");
		connection.setConnectTimeout(5 * 1000);
		return connection;
	}

	/**
	 * 判断url是否为http(s)且指向公网地址
	 * */
	private boolean isPublicHttpUrl(URL url){
		String protocol = url.getProtocol();
		if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
			return false;
		}
		String host = url.getHost();
		if (host == null || host.length() == 0) {
			return false;
		}
		try {
			for (InetAddress address : InetAddress.getAllByName(host)) {
				if (address.isAnyLocalAddress() || address.isLoopbackAddress()
						|| address.isLinkLocalAddress() || address.isSiteLocalAddress()
						|| address.isMulticastAddress()) {
					return false;
				}
			}
		} catch (UnknownHostException e) {
			return false;
		}
		return true;
	}
	/**
	 * 从爬虫获取search结果列表
	 * 返回map
	 * map里包含名为lyrics_results的值表示结果列表
	 * */	
	public Map<String,Object> getLyricsResults(String key){
		Map<String, Object> returnMap = new HashMap<String, Object>();
		JSONArray resultsArray = new JSONArray();
		//打开链接
		URL url;
		try {
			url = new URL(getsearchURLString(key));
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return null;
		}		
		try {						
			HttpURLConnection connection = getHttpUrlConnection(url);
			//处理链接
			Parser parser = new Parser(connection);
			NodeList itemList = parser.extractAllNodesThatMatch(new HasAttributeFilter("id", "item_list"));
			//proceed info
			if (itemList.size() > 0) {
				SimpleNodeIterator simpleNodeIterator = itemList.elements();
				while (simpleNodeIterator.hasMoreNodes()) {
					JSONObject jsonObject = new JSONObject();
					LinkTag linkTag = (LinkTag)simpleNodeIterator.nextNode();
					jsonObject.put("href", linkTag.getLink());
					String html = linkTag.getChildrenHTML();
					jsonObject.put("name",html.substring(html.indexOf("<span>")+6,html.indexOf("</span>")));
					jsonObject.put("by", html.substring(html.indexOf("by")+3));
					resultsArray.put(jsonObject);
				}
				returnMap.put("lyrics_results", resultsArray.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!returnMap.containsKey("lyrics_results")) {
				 returnMap.put("lyrics_results", resultsArray.toString());
			}			
		}
                           
		return returnMap;
	}
    /*
     * 根据点击结果解析歌词内容
     * 返回map
     * map里包含名为“lyrics”的值表示对应歌词“结构体”
     * “结构体”包含<歌名，单曲，歌手，歌词><String,String,String,String>
     * */
	public Map<String,Object> getLyrics(String hrefAndBy){
		Map<String, Object> returnMap = new HashMap<String, Object>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
		} catch (Exception e1) {
			e1.printStackTrace();
		}		
		try {			
			String[] hrefandby = hrefAndBy.split(",");
			URL url = new URL(hrefandby[0]);
			if (!isPublicHttpUrl(url)) {
				throw new IOException("unsupported lyrics url: " + hrefandby[0]);
			}
			HttpURLConnection connection = getHttpUrlConnection(url);
			//处理链接
			Parser parser = new Parser(connection);
			//get lyricsname
			NodeList lyricsinfos = parser.extractAllNodesThatMatch(new TagNameFilter("h1"));
			if (lyricsinfos.size() > 0) {
				HeadingTag tag = (HeadingTag)lyricsinfos.elementAt(0);
				StringBuilder sb = new StringBuilder();
				String[] lyricsname = tag.getStringText().split(" ");
				for (int i = 0; i < lyricsname.length-1; i++) {
					sb.append(lyricsname[i]+" ");
				}
				sb.deleteCharAt(sb.length()-1);
				jsonObject.put("name", sb.toString());					
			}
			parser.reset();
			//get singles
			NodeList singles = parser.extractAllNodesThatMatch(new HasAttributeFilter("itemprop", "itemreviewed"));
			if (singles.size() > 0) {
				jsonObject.put("single",((Span)singles.elementAt(0)).getStringText());
			}					
			jsonObject.put("by", hrefandby[1]);
			parser.reset();
			//get lyrics
			NodeList lyrics = parser.extractAllNodesThatMatch(new HasAttributeFilter("id", "lyrics"));			           
			if (lyrics.size() > 0) {
				Node node = lyrics.elementAt(0);		    				   
				NodeList lyricslist = node.getChildren();
				SimpleNodeIterator simpleNodeIterator = lyricslist.elements();
				StringBuilder stringBuilder = new StringBuilder();
				while (simpleNodeIterator.hasMoreNodes()) {
					Node info = simpleNodeIterator.nextNode();
					stringBuilder.append(info.toHtml());					
				}
				jsonObject.put("lyrics", stringBuilder.toString());
			}
	    	
		} catch (Exception e) {
				e.printStackTrace();
		}				 
		returnMap.put("lyrics", jsonObject.toString());
		return returnMap;
	}
}
