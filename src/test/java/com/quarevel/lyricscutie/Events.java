package com.quarevel.lyricscutie;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What the analytics stand-in was sent, in order. */
public class Events {

	public static List<String> sent() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			events.add(item.msg);
		}
		return events;
	}
}
