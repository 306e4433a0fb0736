/*
 * Touch listener that gives pressed feedback. Alpha drops to 0.6 on press and returns to 1 on
 * release or cancel, and only a release calls the wrapped click listener.
 */
package net.taldatec.wet.liverdoctor.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * 蓝色空心按钮的触摸效果：按下变暗，抬起时执行点击
 */
public class BlueHollowOnClick implements View.OnTouchListener {
	private Context mContext;
	private View.OnClickListener mListener;

	public BlueHollowOnClick(Context context, View.OnClickListener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setAlpha(0.6f);
			break;
		case MotionEvent.ACTION_UP:
			v.setAlpha(1f);
			if (mListener != null)
				mListener.onClick(v);
			break;
		case MotionEvent.ACTION_CANCEL:
			v.setAlpha(1f);
			break;
		}
		// Returning true consumes every event, so the view's own click listener never fires. A
		// click goes through mListener on ACTION_UP, even if the finger ended outside the view.
		return true;
	}
}
