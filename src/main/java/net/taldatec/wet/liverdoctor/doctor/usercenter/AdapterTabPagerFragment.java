/*
 * Pager adapter that adds nothing to the consulthistory AdapterTabPagerFragment it extends: page i
 * is fragment i of the list passed in.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 标签页的Fragment适配器（同mass.consulthistory.AdapterTabPagerFragment）
 */
public class AdapterTabPagerFragment extends net.taldatec.wet.liverdoctor.mass.consulthistory.AdapterTabPagerFragment {

	public AdapterTabPagerFragment(FragmentManager fm, List<Fragment> list) {
		super(fm, list);
	}
}
