/*
 * Binds lyric lines to list rows and lets the user toggle each line's selection. The selection is
 * a list of position strings held by MyApplication, so it outlives this adapter. getView colors
 * each row from that list. A click flips the row's membership, recolors it at once and sends
 * message 3 to the Handler given at construction, so its owner can react.
 */
package com.quarevel.lyricscutie.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.lyricscutie.MyApplication;
import com.galnemex.lyricscutie.R;

import java.util.List;

public class LyricsAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;
	private MyApplication myApplication;
	private Handler handler;

	public LyricsAdapter(Context context, List<String> list, Handler handler) {
		this.list = list;
		this.context = context;
		this.handler = handler;

		// The application context is cast directly, so this throws ClassCastException unless the
		// app's Application class is MyApplication.
		myApplication = (MyApplication) context.getApplicationContext();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.lyrics_list, null);
		}
		final TextView lyrics = (TextView) convertView.findViewById(R.id.lyrics);

		// Only the displayed text is trimmed; the stored line keeps its spacing.
		lyrics.setText(list.get(position).trim());

		// Positions are stored as strings, so row 4 is checked as "4". The color is set on every
		// bind because a recycled row keeps its previous color.
		if (myApplication.getList().contains(position + "")) {
			lyrics.setTextColor(context.getResources().getColor(R.color.one_color));
		} else {
			lyrics.setTextColor(context.getResources().getColor(R.color.text_color));
		}

		// Toggle the line's selection and notify the owner of the change
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (myApplication.getList().contains(position + "")) {
					lyrics.setTextColor(context.getResources().getColor(R.color.text_color));
					// remove(Object) is used with the string, so it drops that entry rather than
					// an index.
					myApplication.getList().remove(position + "");
				} else {
					lyrics.setTextColor(context.getResources().getColor(R.color.one_color));
					myApplication.getList().add(position + "");
				}
				// Sent after the list change, so the receiver sees the updated selection.
				handler.sendEmptyMessage(3);
			}
		});
		return convertView;
	}

}
