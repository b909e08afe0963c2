/*
 * Runs a parser class loaded at run time from HtmlParser.jar in the app files directory, calling
 * its methods by reflection. The constructor loads the class through LoadDex and makes one
 * instance. Each public method looks up a server method by name and parameter types, invokes it on
 * that instance, and pulls a string out of the returned map. The jar must be downloaded before
 * construction. If it is absent, LoadDex returns null, newInstance throws and is caught, and every
 * lookup then fails, so every method returns null.
 */
package com.torberio.lyrsterclient.tools;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

public class HtmlParser {
	
	private Class htmlParserClass=null;
	private Object htmlParser=null;

	/**
	 * Optimized dex output is written to the private "dex" directory, and the class name must
	 * match the server package exactly.
	 */
	public HtmlParser(Context context){
		String dexPath=context.getFilesDir().getPath();
		String dexOutputDir=context.getDir("dex", Context.MODE_PRIVATE).getPath();
		
		//The first in the loadClass function is dexFile path,then is DexOutputDir,the last is the full package and class name.
		htmlParserClass=LoadDex.loadClass(dexPath+File.separator+"HtmlParser.jar", dexOutputDir, "com.torberio.lyrsterserver.tools.HtmlParser");
		try {
			htmlParser=htmlParserClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * get a specific method which is loaded from htmlParserClass.
	 */
	private Method getMethod(String methodName,Class... parameterType){
		Method method=null;
		try {
			method=htmlParserClass.getMethod(methodName, parameterType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return method;
	}
	
	public String getLyricsResults(String key) throws Exception{
		Method method=getMethod("getLyricsResults", String.class);
		String result=null;
		if(method!=null && htmlParser!=null){
			Map<String , Object> resultMap=(Map<String, Object>) method.invoke(htmlParser, key);
			// Search calls read the JSON array string stored under "lyrics_results".
			result=(String) resultMap.get("lyrics_results");
		}
		return result;
	}
	
	public String getSingerResults(String singer) throws Exception{
		Method method=getMethod("getSingerResults", String.class);
		String result=null;
		if(method!=null && htmlParser!=null){
			Map<String,Object> resultMap=(Map<String,Object>)method.invoke(htmlParser, singer);
			result=(String)resultMap.get("lyrics_results");
		}
		return result;
	}
	
	public String getBoardLyricsResults(String song,String singer) throws Exception{
		Method method=getMethod("getBoardLyricsResults", String.class,String.class);
		String result=null;
		if(method!=null && htmlParser!=null){
			Map<String, Object> resultMap=(Map<String, Object>) method.invoke(htmlParser, song,singer);
			result=(String) resultMap.get("lyrics_results");
		}
		return result;
	}
	
	public String getLyrics(String href) throws Exception{
		Method method=getMethod("getLyrics", String.class);
		String result=null;
		if(method!=null && htmlParser!=null){
			Map<String, Object> resultMap=(Map<String, Object>) method.invoke(htmlParser, href);
			// Lyrics calls read the "lyrics" key instead.
			result=(String) resultMap.get("lyrics");
		}
		return result;
	}
	
	public String getBoardLyrics(String song,String singer,String from,String href) throws Exception{
		// Uses the server's four-String getLyrics overload, which delegates to its board lyrics
		// lookup.
		Method method=getMethod("getLyrics", String.class,String.class,String.class,String.class);
		String result=null;
		if(method!=null && htmlParser!=null){
			Map<String, Object> resultMap=(Map<String, Object>) method.invoke(htmlParser, song,singer,from,href);
			result=(String) resultMap.get("lyrics");
		}
		return result;
	}
}
