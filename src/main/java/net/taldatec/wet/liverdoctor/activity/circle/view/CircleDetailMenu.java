/*
 * Popup menu with three text items; a click reports code 1, 2 or 3 to the OnBackListener and then
 * closes the popup. The public issc field picks the icon of the save item each time show runs. A
 * touch released above or below the ll_menu block dismisses the popup.
 */
package net.taldatec.wet.liverdoctor.activity.circle.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;

/**
 * 标题栏里面的submenu
 */
public class CircleDetailMenu extends BasePopupWindow implements
		View.OnClickListener {

	/**
	 * Read in the constructor and again in show; set it before show so the save icon matches.
	 */
	public String  issc;
	private Context context;
	private View view;
	private TextView tv_save;
	private TextView tv_share;
	private TextView tv_jb;
	OnBackListener listener;

	public interface OnBackListener {
		/**
		 * 
		 * @param opera
		 *            (1)举报(2)收藏(3)分享
		 */
		void back(int opera);

	}

	public CircleDetailMenu(Context baseActivity, View view,
			OnBackListener listener) {
		super(baseActivity, R.layout.dl_circle_detail_menu);
		this.context = baseActivity;
		this.view = view;
		this.listener = listener;

		tv_jb = (TextView) popView.findViewById(R.id.tv_jb);
		tv_jb.setOnClickListener(this);
		tv_save = (TextView) popView.findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		tv_share = (TextView) popView.findViewById(R.id.tv_share);
		tv_share.setOnClickListener(this);
		if ("0".equals(issc)) {
			tv_save.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_circle_save, 0, 0, 0);
		} else {
			tv_save.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_circle_save_t, 0, 0, 0);
		}

		// On ACTION_UP, compares the touch y with ll_menu's top and bottom: with top 100 and
		// bottom 300, a release at 350 dismisses and one at 200 does not. Returning true consumes
		// every touch.
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int bottomY = popView.findViewById(R.id.ll_menu).getBottom();
				int Y = popView.findViewById(R.id.ll_menu).getTop();
				int clickY = (int) motionEvent.getY();
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					if (clickY > bottomY || clickY < Y) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * Re-reads issc on each call: exactly "0" gives ic_circle_save, anything else, null included,
	 * gives ic_circle_save_t. isLz is passed through to showPop along with the anchor view and
	 * screen width.
	 */
	public void show(int isLz) {
		if ("0".equals(issc)) {
			tv_save.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_circle_save, 0, 0, 0);
		} else {
			tv_save.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_circle_save_t, 0, 0, 0);
		}
		showPop(view, Utils.getScreenWidth(context), isLz);

	}

	/**
	 * The callback runs before dismissPop, so the listener sees the menu still open; listener has
	 * no null check, so a null listener throws here.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_jb:
			listener.back(1);
			dismissPop();
			break;
		case R.id.tv_save:
			listener.back(2);
			dismissPop();
			break;
		case R.id.tv_share:
			listener.back(3);
			dismissPop();
			break;
		}

	}

}
