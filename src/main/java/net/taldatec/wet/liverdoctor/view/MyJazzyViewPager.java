/*
 * Scales every page by its distance from the centre as the pager scrolls. setObjectForPosition
 * only stores objects by position in a map.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * Picture pager with a zoom-out page transition. Adapters register each page view with
 * setObjectForPosition.
 */
public class MyJazzyViewPager extends ViewPager {
	private final HashMap<Integer, Object> objs = new HashMap<Integer, Object>();

	public MyJazzyViewPager(Context context) {
		this(context, null);
	}

	public MyJazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(false, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// Shrinks by 15% per page of offset, with a floor of 85%. The centred page
				// (position 0) is full size, a page half a width away is at 92.5%, and one a full
				// page or more away is at 85%.
				float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
				page.setScaleX(scale);
				page.setScaleY(scale);
			}
		});
	}

	public void setObjectForPosition(Object obj, int position) {
		objs.put(position, obj);
	}
}
