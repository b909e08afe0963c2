/*
 * Renders ranked songs as numbered rows showing rank, singer and song. The top three ranks get
 * their own number colors, and rows alternate between two background colors. Tapping a row opens
 * SearchResultActivity with the song and singer as extras, then logs the song title as a Flurry
 * event.
 */
package com.quarevel.lyricscutie.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.quarevel.lyricscutie.SearchResultActivity;
import com.quarevel.lyricscutie.data.RankBean;
import com.galnemex.lyricscutie.R;

import java.util.List;

public class RankAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the colors for ranks 1 to 3, indexed by position. Its length sets how many rows get a
	 * special color.
	 */
	private int[] colorId = new int[] { R.color.one_color, R.color.two_color, R.color.three_color };
	private List<RankBean> list;

	public RankAdapter(Context context, List<RankBean> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list, null);
		}
		TextView lineText = (TextView) convertView.findViewById(R.id.line);
		TextView singerText = (TextView) convertView.findViewById(R.id.singer);
		TextView songText = (TextView) convertView.findViewById(R.id.song);

		// The rank shown is one-based: position 0 displays "1".
		lineText.setText((position + 1) + "");
		singerText.setText(list.get(position).getSinger());
		songText.setText(list.get(position).getSong());

		// For example, position 2 uses three_color, while position 3 and later fall back to
		// common_color.
		if (position < colorId.length) {
			lineText.setTextColor(context.getResources().getColor(colorId[position]));
		} else {
			lineText.setTextColor(context.getResources().getColor(R.color.common_color));
		}

		// Odd positions get the gray band; even ones are reset to white since recycled rows keep
		// their old color.
		if (position % 2 != 0) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.list_gray));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}

		// A new listener is set on each bind, so a recycled view opens the song of the row it now
		// shows, not the one it first held.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra("song", list.get(position).getSong());
				intent.putExtra("singer", list.get(position).getSinger());
				context.startActivity(intent);

				// Logged after the activity starts; the song title itself is the event name.
				FlurryAgent.logEvent(list.get(position).getSong());
			}
		});

		return convertView;
	}

}
