/*
 * Gives NoMovePager a setter with the opposite sense: setScanScroll(true) calls
 * setNoScroll(false), and the reverse.
 */
package net.taldatec.wet.liverdoctor.view.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import net.taldatec.wet.liverdoctor.view.NoMovePager;

/**
 * 可关闭手势翻页的 ViewPager（NoMovePager，开关的意思相反）
 */
public class MyViewPager extends NoMovePager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** false 时不能左右滑动翻页 */
	public void setScanScroll(boolean scanScroll) {
		setNoScroll(!scanScroll);
	}
}
