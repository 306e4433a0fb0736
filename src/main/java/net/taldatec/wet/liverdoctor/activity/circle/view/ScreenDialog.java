/*
 * Full-width popup showing CircleList entries in a grid through ScreenAd. Tapping a cell records
 * its position and passes the item to the listener while the popup stays open. show reopens the
 * popup and hands the recorded position to the adapter before refreshing it. A release above or
 * below the grid dismisses the popup.
 */
package net.taldatec.wet.liverdoctor.activity.circle.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.ScreenAd;
import net.taldatec.wet.liverdoctor.activity.circle.response.CircleListBean;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

/**
 * 筛选正版话题分类
 */
public class ScreenDialog extends BasePopupWindow {

	private Context context;
	private View view;
	private WrapGridView gv_type;
	private ScreenAd adapter;
	private List<CircleListBean.CircleList> list;
	/**
	 * Starts at -1, meaning no cell has been picked, and is copied to the adapter only in show.
	 */
	private int index = -1;

	public interface OnBackListener {
		public void back(CircleListBean.CircleList item);
	}

	public ScreenDialog(Context baseActivity, View view,
			List<CircleListBean.CircleList> list, final OnBackListener listener) {
		// Width comes from the screen width; the final argument is passed to BasePopupWindow as 0.
		super(baseActivity, R.layout.dl_cycle_screen,
				Utils.getScreenWidth(baseActivity), 0);
		this.context = baseActivity;
		this.view = view;
		this.list = list;

		gv_type = (WrapGridView) popView.findViewById(R.id.gv_type);
		adapter = new ScreenAd(context, list);
		gv_type.setAdapter(adapter);
		gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView,
					View childView, int position, long l) {
				// The grid is not refreshed here; the new position shows up as marked only after
				// the next show.
				index = position;
				CircleListBean.CircleList item = (CircleListBean.CircleList) adapterView
						.getItemAtPosition(position);

				// No dismiss follows, so closing after a pick is left to the listener; a null
				// listener throws here.
				listener.back(item);
			}
		});

		// Only ACTION_UP is checked: with the grid spanning 50 to 350, a release at 20 or 400
		// dismisses. Returning true consumes every touch.
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int bottomY = gv_type.getBottom();
				int Y = gv_type.getTop();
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

	public void show() {
		showPop(view, 0, 0);
		// Set after showPop so the reopened grid marks the last tapped cell.
		adapter.index = index;
		adapter.notifyDataSetChanged();
	}

}
