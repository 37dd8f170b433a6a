package com.oblator.irswitch;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the IR screens, one fragment per remote, read from the list the activity owns. Pages
 * can be removed from that list: every page then counts as changed, and each fragment has its own
 * item id, so a removed page is not attached again at its old position.
 */
public class IrPageFragmentAdapter extends FragmentPagerAdapter {

	private List fragments;

	public IrPageFragmentAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public long getItemId(int position) {
		return System.identityHashCode(fragments.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
