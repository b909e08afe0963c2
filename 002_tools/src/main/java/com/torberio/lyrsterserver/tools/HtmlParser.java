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
	private String getsearchURLString(String key) {
		// Only spaces are turned into '+'; other characters go into the query unencoded, so '&' or
		// '#' in the key changes the query.
		key = key.replace(" ", "+");
		key = "http://www.lyrster.com/api/api.php?q=" + key + "&lang=en";
		return key;
	}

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

	/**
	 * Rejects non-HTTP(S) schemes, empty hosts, unresolvable hosts, and a host if any of its
	 * resolved addresses is wildcard, loopback, link-local, site-local or multicast.
	 */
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

	/**
	 * Each hop is checked before connecting, so a public URL cannot redirect to a loopback or
	 * private host. Gives up after 20 hops with an IOException.
	 */
	private HttpURLConnection openPublicConnection(URL url) throws IOException {
		for (int i = 0; i < 20; i++) {
			if (!isPublicHttpUrl(url)) {
				throw new IOException("URL not allowed: " + url);
			}
			HttpURLConnection urlConnection = getHttpUrlConnection(url);
			// Automatic following is off so every Location target passes through isPublicHttpUrl
			// before it is fetched.
			urlConnection.setInstanceFollowRedirects(false);
			int code = urlConnection.getResponseCode();
			if (code < 300 || code >= 400) {
				return urlConnection;
			}
			String location = urlConnection.getHeaderField("Location");
			urlConnection.disconnect();
			if (location == null) {
				throw new IOException("Redirect without location: " + url);
			}
			// Location may be relative; it is resolved against the URL that returned it.
			url = new URL(url, location);
		}
		throw new IOException("Too many redirects: " + url);
	}

	public Map<String, Object> getLyricsResults(String key) {
		URL url = null;
		Map<String, Object> returnMap = new HashMap<String, Object>();
		JSONArray jsonArray = new JSONArray();
		try {
			url = new URL(getsearchURLString(key));
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return null;
		}
		try {
			HttpURLConnection urlConnection = getHttpUrlConnection(url);
			Parser parser = new Parser(urlConnection);
			NodeList nodeList = parser.extractAllNodesThatMatch(new TagNameFilter(
					"a"));
			// An empty result returns a map without "lyrics_results"; a parse failure returns one
			// holding the entries collected so far.
			if (nodeList.size() <= 0) {
				return returnMap;
			}
			SimpleNodeIterator iterator = nodeList.elements();
			while (iterator.hasMoreNodes()) {
				JSONObject jsonObject = new JSONObject();
				LinkTag node = (LinkTag) iterator.nextNode();
				jsonObject.put("href", node.getLink());
				String childrenHtmlString = node.getChildrenHTML();
				// Expects the link's inner HTML to contain a span with the title; without both
				// tags the substring throws and the loop stops.
				jsonObject
						.put("name",
								childrenHtmlString.substring(
										childrenHtmlString.indexOf("<span>") + 6,
										childrenHtmlString.indexOf("</span>")));
				// Everything after the first "by" plus one separator character is taken as the
				// artist.
				jsonObject.put("by", childrenHtmlString
						.substring(childrenHtmlString.indexOf("by") + 3));
				jsonArray.put(jsonObject);
			}
			returnMap.put("lyrics_results", jsonArray.toString());
			return returnMap;

		} catch (Exception e) {
			e.printStackTrace();
			if (!returnMap.containsKey("lyrics_results")) {
				returnMap.put("lyrics_results", jsonArray.toString());
			}
			return returnMap;
		}

	}

	/**
	 * Expects "href,by"; a missing part after the comma throws before the "by" and lyrics fields
	 * are filled, leaving only what was already put.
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
				// For "Hello World Lyrics" this keeps "Hello World".
				for (int i = 0; i < lyricsnameStrings.length - 1; i++) {
					builder.append(lyricsnameStrings[i] + " ");
				}
				if (builder.length() > 0) {
					builder.deleteCharAt(builder.length() - 1);
				}
				jsonObject.put("name", builder.toString());
			}

			// Each filter pass consumes the parser's input, so it is reset before the next
			// extraction from the same page.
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
		// Always returns a map with "lyrics", even if every step failed and the object is empty.
		returnMap.put("lyrics", jsonObject.toString());
		return returnMap;
	}

}
