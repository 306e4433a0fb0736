/*
 * FragmentPagerAdapter over a caller-supplied list. Page i is list element i, and the page count
 * is read from the list each time it is asked.
 */
package net.taldatec.wet.liverdoctor.mass.consulthistory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页的Fragment适配器
 */
public class AdapterTabPagerFragment extends FragmentPagerAdapter {
	/**
	 * The adapter keeps the caller's list as given. It must not be null, and any change to it
	 * needs notifyDataSetChanged before the pager sees it.
	 */
	private List<Fragment> list;

	public AdapterTabPagerFragment(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
