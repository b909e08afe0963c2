package com.quarevel.lyricscutie.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.quarevel.lyricscutie.adapter.SearchAdapter;
import com.quarevel.lyricscutie.data.BillBean;
import com.galnemex.lyricscutie.R;
import com.torberio.lyrsterclient.tools.HtmlParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search results for the "song" and "singer" arguments, loaded on a worker thread through the
 * lyrster client: song and singer search the boards, singer alone that singer's songs, song alone
 * every match.
 */
public class SearchResultFragment extends Fragment {

	/**
	 * Reuses the rank_list layout, hence the field name.
	 */
	private ListView rankListView;
	/**
	 * Appended to by the worker thread; the handler builds the adapter only after message 1.
	 */
	private List<BillBean> list = new ArrayList<BillBean>();
	private ProgressDialog progressDialog;
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.rank_list, null);
		rankListView = (ListView) v.findViewById(R.id.rankListView);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.is_loading));

		// 0: loading started, 1: results ready, 2: loading failed
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					progressDialog.show();
					break;
				case 1:
					rankListView.setAdapter(new SearchAdapter(getActivity(), list));
					progressDialog.hide();
					break;
				case 2:
					try {
						Toast.makeText(getActivity(), R.string.wrong_net, Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					progressDialog.hide();
					break;
				}
				super.handleMessage(msg);
			}
		};

		// Taken while the fragment is attached, so the worker never calls getActivity itself.
		final Context context = getActivity();
		// Arguments must be set; with neither key present the last branch runs with a null song.
		final String song = getArguments().getString("song");
		final String singer = getArguments().getString("singer");
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				try {
					HtmlParser htmlParser = new HtmlParser(context);
					String results;
					// Both set searches the boards sorted by singer; singer alone filters by
					// singer; anything else searches by song.
					if (song != null && singer != null) {
						results = htmlParser.getBoardLyricsResults(song, singer);
					} else if (singer != null) {
						results = htmlParser.getSingerResults(singer);
					} else {
						results = htmlParser.getLyricsResults(song);
					}
					// A fetch or parse exception is printed and leaves whatever rows were already
					// added.
					JSONArray jsonArray = new JSONArray(results);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						BillBean billBean = new BillBean();
						billBean.setUrl(jsonObject.optString("href"));
						billBean.setFrom(jsonObject.optString("from"));
						billBean.setSinger(jsonObject.optString("singer"));
						billBean.setSong(jsonObject.optString("song"));
						list.add(billBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Zero rows, from failure or an empty result, is reported with the network error
				// toast.
				handler.sendEmptyMessage(list.size() > 0 ? 1 : 2);
			}
		}).start();
		return v;
	}

	@Override
	public void onDestroy() {
		// dismiss releases the dialog window with the fragment.
		progressDialog.dismiss();
		super.onDestroy();
	}
}
