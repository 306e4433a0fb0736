/*
 * Pages through the views in the public viewList, adding a page to the ViewPager when it is
 * instantiated and removing it when destroyed; since each page object is its own view,
 * isViewFromObject compares by identity.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {
	public ArrayList<View> viewList = new ArrayList<View>();

	@Override
	public int getCount() {

		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {

		return v == o;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(viewList.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(viewList.get(position), 0);
		return viewList.get(position);
	}
}
