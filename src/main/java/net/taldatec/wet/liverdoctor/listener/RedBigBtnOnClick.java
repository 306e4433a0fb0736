/*
 * Same pressed-alpha and click-on-release behaviour as BlueHollowOnClick, which it extends
 * unchanged.
 */
package net.taldatec.wet.liverdoctor.listener;

import android.content.Context;
import android.view.View;

/**
 * 红色大按钮的触摸效果：按下变暗，抬起时执行点击
 */
public class RedBigBtnOnClick extends BlueHollowOnClick {

	public RedBigBtnOnClick(Context context, View.OnClickListener listener) {
		super(context, listener);
	}
}
