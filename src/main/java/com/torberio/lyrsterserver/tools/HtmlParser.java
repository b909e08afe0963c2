/*
 * Scrapes song search results and lyrics from two web sources, LYRICS and LYRSTER, and returns
 * them in maps holding JSON or text strings. Searches go through getResults, which splits a title
 * into its text outside and inside parentheses, strips punctuation, and queries both sources for
 * each part. The public result methods turn the LyricsResult list into a JSON array under
 * "lyrics_results", either as found, sorted by singer, or filtered by singer. Lyrics fetches
 * dispatch on a result's FromType to a per-source page scraper and return the text under "lyrics".
 * Most network and parsing failures inside the scrapers are printed and yield empty or partly
 * filled results.
 */
package com.torberio.lyrsterserver.tools;

import com.torberio.lyrics.beans.FromType;
import com.torberio.lyrics.beans.Lyrics;
import com.torberio.lyrics.beans.LyricsPk;
import com.torberio.lyrics.beans.LyricsResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.HeadingTag;
import org.htmlparser.tags.Span;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.SimpleNodeIterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParser {

	/**
	 * Only spaces are changed, each to a hyphen, and other characters pass through unencoded; the
	 * key "love me" ends the path as "love-me".
	 */
	private String getsearchURLString(String key) {
		String encodedKey = key.replace(" ", "-");
		return "http://m.lyrics.com/index.php/home/search/0/" + encodedKey;

	}

	/**
	 * Sends the URL itself as Referer, a desktop browser User-Agent, and a 5 second connect
	 * timeout.
	 */
	private HttpURLConnection getHttpUrlConnection(URL url) throws IOException {
		HttpURLConnection urlConnection = (HttpURLConnection) url
				.openConnection();
		urlConnection.setRequestProperty("Referer", url.toString());
		urlConnection
				.setRequestProperty(
						"User-Agent",
						"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.19 (KHTML, like Gecko) Ubuntu/12.04 Chromium/18.0.1025.168 Chrome/18.0.1025.168 Safari/535.19");
		urlConnection.setConnectTimeout(5000);
		return urlConnection;

	}

	private boolean isPublicHttpUrl(URL url) {
		String protocol = url.getProtocol();
		if (!"http".equalsIgnoreCase(protocol)
				&& !"https".equalsIgnoreCase(protocol)) {
			return false;
		}
		String host = url.getHost();
		if (host == null || host.length() == 0) {
			return false;
		}
		try {
			for (InetAddress address : InetAddress.getAllByName(host)) {
				if (address.isAnyLocalAddress() || address.isLoopbackAddress()
						|| address.isLinkLocalAddress()
						|| address.isSiteLocalAddress()
						|| address.isMulticastAddress()) {
					return false;
				}
			}
		} catch (UnknownHostException e) {
			return false;
		}
		return true;
	}

	private HttpURLConnection openPublicConnection(URL url) throws IOException {
		// Follows redirects by hand so that isPublicHttpUrl checks every hop before it is
		// requested; after 20 requests that all redirect, the loop gives up with an IOException.
		for (int i = 0; i < 20; i++) {
			if (!isPublicHttpUrl(url)) {
				throw new IOException("URL not allowed: " + url);
			}
			HttpURLConnection urlConnection = getHttpUrlConnection(url);
			urlConnection.setInstanceFollowRedirects(false);
			int code = urlConnection.getResponseCode();
			// Any status outside 300 to 399, error codes included, is returned as is, so errors
			// surface when the caller reads the stream.
			if (code < 300 || code >= 400) {
				return urlConnection;
			}
			String location = urlConnection.getHeaderField("Location");
			// The redirect response is closed before the next hop is opened.
			urlConnection.disconnect();
			if (location == null) {
				throw new IOException("Redirect without location: " + url);
			}
			// Location is resolved against the current URL, so a relative target such as /a/b
			// keeps the current host.
			url = new URL(url, location);
		}
		throw new IOException("Too many redirects: " + url);
	}

	private String getSearchURLStringInLyrster(String key) {
		// Spaces become + and & becomes %26 so the key stays a single query value; other
		// characters are not encoded.
		String encodedKey = key.replace(" ", "+").replace("&", "%26");
		return "http://www.lyrster.com/api/api.php?q=" + encodedKey + "&lang=en";
	}


	
	/**
	 * Searches by song only; the singer affects ordering, not which results are kept.
	 */
	public Map<String,Object> getBoardLyricsResults(String song,String singer) {
		List<LyricsResult> list = getResults(song);
		Map<String,Object> returnMap = new HashMap<String,Object>();
		// The comparator ranks better matches higher, and reverseOrder puts them first. The order
		// is: singer equal to the key ignoring case, then singer containing the key, then other
		// named singers, then null singers. Ties keep their search order, because Collections.sort
		// is stable.
		Collections.sort(list, Collections.reverseOrder(new Comparator<LyricsResult>(){
			
			// Dots are removed before comparing, so "J.D." is compared as "JD".
			private String key = singer.replaceAll("\\.", "");
			
			@Override
			public int compare(LyricsResult lyricsResult1,LyricsResult lyricsResult2) {
				// Null singers are settled here, two nulls comparing equal, so the contains calls
				// below never see null.
				if(lyricsResult1.getSinger()!=null && lyricsResult2.getSinger()==null){
					return 1;
				}else if(lyricsResult1.getSinger()==null && lyricsResult2.getSinger()!=null){
					return -1;
				}else if(lyricsResult1.getSinger()==null && lyricsResult2.getSinger()==null){
					return 0;
				}
				if(key.equalsIgnoreCase(lyricsResult1.getSinger()) && key.equalsIgnoreCase(lyricsResult2.getSinger())){
					return 0;
				}else if(key.equalsIgnoreCase(lyricsResult1.getSinger()) && !key.equalsIgnoreCase(lyricsResult2.getSinger())){
					return 1;
				}else if(!key.equalsIgnoreCase(lyricsResult1.getSinger()) && key.equalsIgnoreCase(lyricsResult2.getSinger())){
					return -1;
				}else if(lyricsResult1.getSinger().contains(key) && !lyricsResult2.getSinger().contains(key)){
					return 1;
				}else if(!lyricsResult1.getSinger().contains(key) && lyricsResult2.getSinger().contains(key)){
					return -1;
				}
				else
					return 0;
			}
			
		}));
		
		// An empty search gives the string "[]".
		JSONArray jsonArray = new JSONArray();
		for(LyricsResult lyricsResult : list){
			jsonArray.put(lyricsResult.getJsonObject());
		}
		returnMap.put("lyrics_results",jsonArray.toString());
		
		return returnMap;
	}

	
	/**
	 * Keeps search order: LYRICS hits for the outside text, then LYRSTER hits, then both sources
	 * for the inside text.
	 */
	public Map<String,Object> getNoSortedBoardLyricsResults(String key){
		List<LyricsResult> list=getResults(key);
		Map<String,Object> returnMap = new HashMap<String,Object>();
		JSONArray jsonArray = new JSONArray();
		for(LyricsResult lyricsResult : list){
			jsonArray.put(lyricsResult.getJsonObject());
		}
		returnMap.put("lyrics_results", jsonArray.toString());
		
		return returnMap;
	}
	
	
	
	private List<LyricsResult> getResults(String song){
		List<LyricsResult> list =null;
		
		// The greedy pattern takes everything from the first "(" to the last ")". For
		// "angel(angle)" this gives kuoKey "angle" and noKuoKey "angel"; for "a (b) c (d)" it
		// gives "b) c (d" and "a ".
		Pattern pattern= Pattern.compile("\\((.*)\\)");
		Matcher matcher=pattern.matcher(song);
		String noKuoKey=song;
		String kuoKey=null;
		if(matcher.find()){
			kuoKey=matcher.group(1);
			noKuoKey=matcher.replaceAll("");
		}
		list=new ArrayList<LyricsResult>();
		// A title that is only a parenthesised part, such as "(angle)", leaves empty outside text,
		// so only the inside text is searched.
		if(!"".equals(noKuoKey)){
			noKuoKey = deleteNotLetterAndNumber(noKuoKey);
			System.out.println("noKuoKey: " + noKuoKey);
			list=getLyricsResultsInLyrics(noKuoKey);
			List<LyricsResult> lyricsList=getLyricsResultsInLyrster(noKuoKey);
			list.addAll(lyricsList);
		}
		if(kuoKey!=null && !"".equals(kuoKey)){
			kuoKey=deleteNotLetterAndNumber(kuoKey);
			System.out.println("kuoKey: " + kuoKey);
			List<LyricsResult> resultsOfKuoKey=getLyricsResultsInLyrics(kuoKey);
			List<LyricsResult> resultsOflrster=getLyricsResultsInLyrster(kuoKey);
			list.addAll(resultsOfKuoKey);
			list.addAll(resultsOflrster);
		}
		
		return list;
		
	}
	
	
	private String deleteNotLetterAndNumber(String text){
		// Keeps only ASCII letters, digits, spaces and &; "Don't Stop!" becomes "Dont Stop", and
		// accented letters are dropped as well.
		Pattern pattern  = Pattern.compile("[^a-z A-Z0-9\\&]");
		text = pattern.matcher(text).replaceAll("");
		System.out.println(text);
		return text;
	}
	
	
	/**
	 * Rebuilds a LyricsResult from the arguments and returns the chosen scraper's Lyrics as a
	 * string under "lyrics". The from value must equal a FromType constant name exactly, or
	 * valueOf throws IllegalArgumentException to the caller. A constant with no case here leaves
	 * the empty Lyrics.
	 */
	public Map<String, Object> getBoardLyrics(String song,String singer,String from,String href) {
		Map<String,Object> returnMap = new HashMap<String,Object>();
			
		LyricsResult lr = new LyricsResult();
		lr.setFrom(FromType.valueOf(from));
		lr.setHref(href);
		lr.setSinger(singer);
		lr.setSong(song);
		
		Lyrics ret = new Lyrics();
		switch(lr.getFrom()){
		case LYRICS: 
			ret = getLyricsInLyrics(lr);
			break;
		case LYRSTER:
			ret = getLyricsInLyrster(lr);
			break;
		default:
			break;
		}
		returnMap.put("lyrics", ret.toString());
		
		return returnMap;
		
	}
	
	
	
	/**
	 * 
	 * based on the geturlstring case, get the html source
	 */
	
	public List<LyricsResult> getLyricsResultsInLyrster(String key){
		URL url = null;
		// Treats each anchor that contains a span as one result: the span text is the song, and
		// the text after the last "by" is the singer.
		List<LyricsResult> list = new ArrayList<LyricsResult>();
		try {
			url = new URL(this.getSearchURLStringInLyrster(key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure in this block is printed and the results gathered so far are returned, which
		// is an empty list if the address could not be built.
		try {
			Connection conn = HttpConnection.connect(url);
			conn.header("User-Agent",
					"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/536.11 (KHTML, like Gecko) Ubuntu/12.04 Chromium/20.0.1132.47 Chrome/20.0.1132.47 Safari/536.11");
			// jsoup applies this 10 second limit to both connecting and reading.
			conn.timeout(10000);
			Document doc = conn.get();
			Elements elements = doc.getElementsByTag("a");
			for (Element ele : elements) {
				if (ele.getElementsByTag("span").isEmpty()) {
					continue;
				}
				LyricsResult lyricsResult = new LyricsResult();
				lyricsResult.setSong(ele.getElementsByTag("span").first().text());
				String atext = ele.text();
				// The +3 skips "by" and the following space, so "Angel by Some Band" gives "Some
				// Band". Without "by", -1 + 3 = 2, and the singer is the text minus its first two
				// characters.
				lyricsResult.setSinger(atext.substring(atext.lastIndexOf("by") + 3));
				lyricsResult.setHref(ele.attr("href"));
				lyricsResult.setFrom(FromType.LYRSTER);
				list.add(lyricsResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	

	/**
	 * Posts a search and reads each "row" element under #rightcontent: its first link gives the
	 * song and target, and its second link gives the singer.
	 */
	public List<LyricsResult> getLyricsResultsInLyrics(String key){
		
		List<LyricsResult> rstList = new ArrayList<LyricsResult>();
		// The escaped key is used both in the query string and as the form value under "key".
		String encodedKey = key.replaceAll(" ", "%20").replaceAll("&", "%26");
		String url="http://www.lyrics.com/search.php?what=all&keyword="+encodedKey;
		Connection conn = HttpConnection.connect(url); 
		Map<String,String> queryDatas=new HashMap<String,String>();
		queryDatas.put("what", "all");
		queryDatas.put("key", encodedKey);
		conn.data(queryDatas);
		conn.timeout(10000);
		
		Document doc = null;
		try {
			doc = conn.post();
			
			Element rightcontent = doc.getElementById("rightcontent");
			// A page without #rightcontent, or a row with fewer than two links, throws and ends
			// the loop, keeping only the rows already added.
			Elements rowElements = rightcontent.getElementsByClass("row");
			for(Element element:rowElements){
				Elements aElements = element.getElementsByTag("a");
				Element songElement = aElements.first();
				Element singerElement = aElements.get(1);
				
				String href = songElement.attr("href");
				// Keeps the text after the last "rd=" as the path of a mobile music_url address.
				// Without "rd=", -1 + 3 = 2, so the substring starts at index 2.
				href = href.substring(href.lastIndexOf("rd=")+3, href.length());
				String song = songElement.text();
				String singer = singerElement.text();
				LyricsResult lyricsResult = new LyricsResult();
				lyricsResult.setHref("http://m.lyrics.com/index.php/home/music_url/" + href);
				lyricsResult.setSinger(singer);
				lyricsResult.setSong(song);
				lyricsResult.setFrom(FromType.LYRICS);
				rstList.add(lyricsResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rstList;
	}

	
	/**
	 * The stored href is expected to answer with a redirect. The first request only reads its
	 * Location header, and that target is then fetched through openPublicConnection.
	 */
	public Lyrics getLyricsInLyrics(LyricsResult lr) {
		Lyrics lyrics = new Lyrics();
		URL url = null;
		try {
			url = new URL(lr.getHref());
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		String mLinkUrl = lr.getHref();
		InputStream ins = null;
		HttpURLConnection con = null;
		try {
			if (!isPublicHttpUrl(url)) {
				throw new IOException("URL not allowed: " + url);
			}
			con = (HttpURLConnection)url.openConnection();
			con.addRequestProperty(
					"User-Agent",
					"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/536.11 (KHTML, like Gecko) Ubuntu/12.04 Chromium/20.0.1132.47 Chrome/20.0.1132.47 Safari/536.11");
			con.setInstanceFollowRedirects(false);
			
			// getHeaderField sends the request. With no Location header, the replaceAll below
			// throws and the empty Lyrics is returned.
			mLinkUrl = con.getHeaderField("Location");
			con.disconnect();
			// Spaces in the target are escaped as %20 before it is parsed into a URL.
			mLinkUrl = mLinkUrl.replaceAll(" ", "%20");
			con = openPublicConnection(new URL(mLinkUrl));
			ins = con.getInputStream();
			// Reads the whole body into memory and decodes it as UTF-8.
			byte[] data = new byte[2048];
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int read;
			while((read=ins.read(data))!=-1){
				bytes.write(data,0,read);
			}
			String html = bytes.toString("UTF-8");
			Document doc = Jsoup.parse(html);
			// Takes the first "song_lyric" element's inner HTML, removes <br /> tags and then
			// every other tag, and cuts everything from the first "---" onward. For example,
			// "one<br />\ntwo<i>x</i>\n---ad" becomes "one\ntwox\n".
			String lyricsHtml = doc.getElementsByClass("song_lyric").first().html();
			Pattern pattern = Pattern.compile("<br \\/>");
			Matcher matcher = pattern.matcher(lyricsHtml);
			lyricsHtml = matcher.replaceAll("");
			pattern = Pattern.compile("<.+?>");
			matcher = pattern.matcher(lyricsHtml);
			lyricsHtml = matcher.replaceAll("");
			pattern = Pattern.compile("---");
			matcher = pattern.matcher(lyricsHtml);
			if(matcher.find()){
				lyricsHtml = lyricsHtml.substring(0, matcher.start());
			}
			
			// The key comes from the song and singer passed in, not from the page.
			lyrics.setLyricsPk(new LyricsPk(lr.getSong(), lr.getSinger()));
			lyrics.setLyrics(lyricsHtml);
			return lyrics;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Disconnects whichever connection was opened last, on the early return as well as on
			// failure.
			if (con != null) {
				con.disconnect();
			}
		}
		return lyrics;
	}

	/**
	 * The song is the h1 text inside #lyrics-info. The singer is the text between "Artist: " and "
	 * Single" in that block, and the key is set only when that pattern matches. Any exception
	 * returns the Lyrics as filled so far.
	 */
	public Lyrics getLyricsInLyrster(LyricsResult lr) {
		Lyrics lyrics = new Lyrics();
		URL url = null;
		try {
			url = new URL(lr.getHref());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Connection conn = HttpConnection.connect(url);
			conn.header("User-Agent",
					"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/536.11 (KHTML, like Gecko) Ubuntu/12.04 Chromium/20.0.1132.47 Chrome/20.0.1132.47 Safari/536.11");
			conn.timeout(10000);

			Document doc = conn.get();
			Element lyricsInfoElement = doc.getElementById("lyrics-info");
			String song = lyricsInfoElement.getElementsByTag("h1").text();
			String text = lyricsInfoElement.text();
			Pattern pattern = Pattern.compile("Artist: (.+) Single");
			Matcher matcher = pattern.matcher(text);
			LyricsPk pk = new LyricsPk();
			pk.setSong(song);
			if (matcher.find()) {
				String singer = matcher.group(1);
				pk.setSinger(singer);
				lyrics.setLyricsPk(pk);
			}
			Element lyricsElement = doc.getElementById("lyrics");
			String html = lyricsElement.html();
			// Only the three spellings <br/>, <br /> and <br> are removed; the newlines around
			// them stay.
			html = html.replaceAll("<br/>|<br />|<br>", "");
			StringBuffer sb = new StringBuffer();
			String[] lyricsArr = html.split("\n");
			// lyrics on too few lines get broken at commas and periods
			if (lyricsArr.length <= 3) {
				// For example, the single line "Hello, world. Bye" becomes the lines "Hello", "
				// world" and " Bye", each ending in a newline.
				for (int i = 0; i < lyricsArr.length; i++) {
					lyricsArr[i] = lyricsArr[i].replaceAll(",|\\.", "\n");
					sb.append(lyricsArr[i]).append("\n");
				}
				html = sb.toString();
			}
			lyrics.setLyrics(html);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lyrics;
	}



	/**
	 * Plain unsorted search; the client wrapper finds this method by name through reflection.
	 */
	public Map<String, Object> getLyricsResults(String key) {
		return getNoSortedBoardLyricsResults(key);
	}

	/**
	 * Takes "pageAddress,singer" split at commas. Part 0 is fetched through openPublicConnection,
	 * and part 1 is stored as "by". The JSON object also gets name from the first h1, single from
	 * the first element with itemprop="itemreviewed", and lyrics as the raw HTML of the #lyrics
	 * element's children. Without a comma, reading part 1 throws, so "by" and the lyrics are left
	 * out.
	 */
	public Map<String, Object> getLyrics(String hrefAndBy) {
		Map<String, Object> returnMap = new HashMap<String, Object>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String[] hrefandbyStrings = hrefAndBy.split(",");
			URL url = new URL(hrefandbyStrings[0]);
			HttpURLConnection urlConnection = openPublicConnection(url);
			Parser parser = new Parser(urlConnection);
			NodeList lyricsinfos = parser
					.extractAllNodesThatMatch(new TagNameFilter("h1"));
			if (lyricsinfos.size() > 0) {
				HeadingTag lyricsname = (HeadingTag) lyricsinfos.elementAt(0);
				StringBuilder builder = new StringBuilder();
				// the heading's last word is dropped
				String[] lyricsnameStrings = lyricsname.getStringText().split(
						" ");
				// For example, the heading "Angel Lyrics" gives the name "Angel", and a one-word
				// heading gives an empty name.
				for (int i = 0; i < lyricsnameStrings.length - 1; i++) {
					builder.append(lyricsnameStrings[i] + " ");
				}
				if (builder.length() > 0) {
					builder.deleteCharAt(builder.length() - 1);
				}
				jsonObject.put("name", builder.toString());
			}

			// reset rewinds the parser so that the next filter scans the whole page again.
			parser.reset();
			NodeList singleList = parser.extractAllNodesThatMatch(new HasAttributeFilter("itemprop","itemreviewed"));
			if (singleList.size() > 0) {
				Span singleSpan = (Span) singleList.elementAt(0);
				jsonObject.put("single", singleSpan.getStringText());
			}
			
			jsonObject.put("by", hrefandbyStrings[1]);

			parser.reset();
			NodeList nodeList = parser
					.extractAllNodesThatMatch(new HasAttributeFilter("id",
							"lyrics"));

			if (nodeList.size() > 0) {
				Node lyricsParent = nodeList.elementAt(0);
				NodeList lyrics = lyricsParent.getChildren();
				SimpleNodeIterator iterator = lyrics.elements();
				StringBuilder builder = new StringBuilder();
				while (iterator.hasMoreNodes()) {
					Node node = iterator.nextNode();
					builder.append(node.toHtml());
				}
				jsonObject.put("lyrics", builder.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Whatever fields were set before a failure are still returned as the JSON string.
		returnMap.put("lyrics", jsonObject.toString());
		return returnMap;
	}

	public Map<String, Object> getLyrics(String song, String singer,
			String from, String href) {
		// This four-String overload is what the client wrapper's getBoardLyrics looks up by
		// reflection.
		return getBoardLyrics(song, singer, from, href);
	}



	/**
	 * Searches with the singer text as the title key, then keeps only results whose stripped
	 * singer contains, ignoring case, the outside or inside part of the given singer.
	 */
	public Map<String, Object> getSingerResults(String singer) {
		Map<String, Object> map = getNoSortedBoardLyricsResults(singer);
		String results = (String)map.get("lyrics_results");
		System.out.println("singer: " + singer);
		System.out.println("singerResultsString: " + results);
		JSONArray returnJsonArray = new JSONArray();
		try {
			JSONArray jsonArray = new JSONArray(results);
			System.out.println(jsonArray.length());
			
			Pattern pattern = Pattern.compile("\\((.*)\\)");
			Matcher matcher = pattern.matcher(singer);
			String noKuoKey = singer;
			String kuoKey = null;
			if(matcher.find()){
				kuoKey = matcher.group(1);
				noKuoKey = matcher.replaceAll("");
			}
			for(int i =0;i<jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				System.out.println(singer);
				System.out.println(jsonObject.get("singer"));
				// For example, "Foo (Bar)" builds the pattern "Foo |Bar", which keeps "Foo
				// Fighters" and "The Bar Band" but drops a plain "Foo", because the trailing space
				// must match. A singer of only "(x)" builds "|x", whose empty alternative matches
				// every result.
				pattern = Pattern.compile(deleteNotLetterAndNumber(noKuoKey) + (kuoKey==null?"":"|" + deleteNotLetterAndNumber(kuoKey)),Pattern.CASE_INSENSITIVE);
				if(pattern.matcher(deleteNotLetterAndNumber((String)jsonObject.get("singer"))).find()){
					returnJsonArray.put(jsonObject);   
				}
			}
			
			map = new HashMap<String,Object>();
			map.put("lyrics_results", returnJsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// If the array cannot be parsed or an entry lacks "singer", map is still the
			// unfiltered search map, which already holds "lyrics_results", so it is returned
			// unchanged.
			if(!map.containsKey("lyrics_results")){
				map = new HashMap<String,Object>();
				map.put("lyrics_results", returnJsonArray.toString());
			}
		}
		return map;
	}


}
