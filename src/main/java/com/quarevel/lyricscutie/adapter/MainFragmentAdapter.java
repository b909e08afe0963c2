/*
 * Supplies the pager's pages. Positions 0 to 2 get fixed rank-list fragments, and any later
 * position gets a TestFragment built from its title. The titles array from resources sets both the
 * page count and each tab's label.
 */
package com.quarevel.lyricscutie.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarevel.lyricscutie.fragment.BillRankListFragment;
import com.quarevel.lyricscutie.fragment.ITunesRankListFragment;
import com.quarevel.lyricscutie.fragment.TestFragment;
import com.quarevel.lyricscutie.fragment.UKRankListFragment;
import com.galnemex.lyricscutie.R;

public class MainFragmentAdapter extends FragmentPagerAdapter {

	private String[] titleStr;

	/**
	 * Leaves titleStr unset, so getCount and getPageTitle need an adapter built with the
	 * two-argument constructor.
	 */
	public MainFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public MainFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.titleStr = context.getResources().getStringArray(R.array.rankArray);
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment;
		switch (position) {
			case 0:
				fragment = ITunesRankListFragment.newInstance(position);
				break;
			case 1:
				fragment = BillRankListFragment.newInstance(position);
				break;
			case 2:
				fragment = UKRankListFragment.newInstance(position);
				break;
			// For example, position 3 yields a TestFragment given titleStr[3].
			default:
				fragment = TestFragment.newInstance(titleStr[position]);
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleStr[position];
	}

	@Override
	public int getCount() {
		return titleStr.length;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every existing page as stale, so notifyDataSetChanged rebuilds all
		// pages instead of keeping them.
		return POSITION_NONE;
	}

}
