/*
 * Shows search results as numbered rows with singer and song, on alternating gray and white
 * backgrounds. Tapping a row opens LyricsActivity, passing the result's URL under "href" along
 * with its from value, singer and song.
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

import com.quarevel.lyricscutie.LyricsActivity;
import com.quarevel.lyricscutie.data.BillBean;
import com.galnemex.lyricscutie.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

	private Context context;
	private List<BillBean> list;

	public SearchAdapter(Context context, List<BillBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list, null);
		}
		TextView lineText = (TextView) convertView.findViewById(R.id.line);
		TextView singerText = (TextView) convertView.findViewById(R.id.singer);
		TextView songText = (TextView) convertView.findViewById(R.id.song);

		lineText.setText((position + 1) + "");
		// Unlike the ranking list, every number here uses the same color. It is still set on each
		// bind, so recycled views stay consistent.
		lineText.setTextColor(context.getResources().getColor(R.color.common_color));
		singerText.setText(list.get(position).getSinger());
		songText.setText(list.get(position).getSong());

		// Odd positions get the gray band. Even ones are reset to white because a recycled row
		// keeps its old background.
		if (position % 2 != 0) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.list_gray));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}

		// The final position captured here ties each bind's listener to the row currently
		// displayed.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context, LyricsActivity.class);
				intent.putExtra("href", list.get(position).getUrl());
				intent.putExtra("from", list.get(position).getFrom());
				intent.putExtra("singer", list.get(position).getSinger());
				intent.putExtra("song", list.get(position).getSong());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

}
