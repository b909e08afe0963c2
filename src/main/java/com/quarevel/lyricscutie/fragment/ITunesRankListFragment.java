/*
 * Shows the iTunes ranking. It sets "itunes" as the application's current rank type and uses the
 * list cached in the application's rank map. If there is none or it is empty, it fetches one with
 * DataFetcher on a worker thread and caches a non-empty result. Handler messages carry the outcome
 * to the UI: 0 shows a spinner, 1 binds a RankAdapter, 2 toasts a network error. A row tap swaps
 * the pager container for a SearchResultFragment searching that song.
 */
package com.quarevel.lyricscutie.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevel.lyricscutie.MyApplication;
import com.quarevel.lyricscutie.adapter.RankAdapter;
import com.quarevel.lyricscutie.data.RankBean;
import com.quarevel.lyricscutie.model.DataFetcher;
import com.galnemex.lyricscutie.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ITunesRankListFragment extends Fragment implements AdapterView.OnItemClickListener {

	private static final String KEY_CONTENT = "KEY_CONTENT";
	/**
	 * Static and shared across instances, so each newInstance call overwrites it.
	 */
	private static int position;
	private ListView rankListView;
	private List<RankBean> list = new ArrayList<RankBean>();
	private ProgressDialog progressDialog;
	private Handler handler;
	private MyApplication myApplication;
	private String currentType = null;

	public static ITunesRankListFragment newInstance(int index) {
		ITunesRankListFragment fragment = new ITunesRankListFragment();
		// The index is not put in fragment arguments; onSaveInstanceState and onCreate carry it
		// instead.
		position = index;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			position = savedInstanceState.getInt(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is passed, so the container's layout params are ignored.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.rank_list, null);
		rankListView = (ListView) v.findViewById(R.id.rankListView);
		rankListView.setOnItemClickListener(this);

		myApplication = (MyApplication) getActivity().getApplication();

		TextView titleText = (TextView) v.findViewById(R.id.top_bg);
		titleText.setBackgroundResource(R.drawable.itunes_top);

		currentType = "itunes";
		// Written on every view creation, so the latest rank view created decides the current
		// type.
		myApplication.setCurrentRankType(currentType);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.is_loading));

		// 0: loading started, 1: data ready, 2: loading failed
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						progressDialog.show();
						break;
					case 1:
						RankAdapter rankAdapter = new RankAdapter(getActivity(), list);
						rankListView.setAdapter(rankAdapter);

						// Hidden rather than dismissed so the same dialog can show again;
						// onDestroy dismisses it.
						progressDialog.hide();
						break;
					case 2:
						// Toast failures, such as getActivity() returning null once detached, are
						// printed, and the spinner is still hidden.
						try {
							Toast.makeText(getActivity(), R.string.wrong_net, Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						progressDialog.hide();
						break;
					}
				}
				super.handleMessage(msg);
			}
		};
		// May be null when nothing is cached for this type yet.
		list = myApplication.getRankMap().get(currentType);
		if (list == null || list.size() == 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Sent before fetching, so the spinner message always precedes the outcome.
					handler.sendEmptyMessage(0);

					loadData();

					// An empty or null result is not cached, so the fetch runs again on the next
					// view creation.
					if (list != null && list.size() != 0) {
						Map<String, List<RankBean>> tempMap = myApplication.getRankMap();
						tempMap.put(currentType, list);
						myApplication.setRankMap(tempMap);

						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			}).start();
		} else {
			// The cache hit still binds through the handler, after onCreateView has returned.
			handler.sendEmptyMessage(1);
		}
		return v;
	}

	private void loadData() {
		// Runs on the worker thread and replaces the list field the handler later binds.
		list = DataFetcher.getRankList(currentType);
	}

	@Override
	public void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CONTENT, position);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		SearchResultFragment searchResultFragment = new SearchResultFragment();
		Bundle bundle = new Bundle();
		// arg2 is the tapped row's position in list.
		bundle.putString("song", list.get(arg2).getSong());
		searchResultFragment.setArguments(bundle);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Replaced without adding to the back stack.
		transaction.replace(R.id.pager, searchResultFragment);
		transaction.commit();
	}

}
