/*
 * Full-width popup listing JoinCircle entries through Screen2Ad. Picking a row stores its position
 * and hands the item to the listener without closing the popup. show displays the popup and then
 * pushes the stored position into the adapter, so the last pick is marked when it reopens. A touch
 * released above or below the list dismisses it.
 */
package net.taldatec.wet.liverdoctor.activity.circle.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.Screen2Ad;
import net.taldatec.wet.liverdoctor.activity.circle.response.CircleListBean;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/**
 * 筛选院外话题分类
 */
public class Screen2Dialog extends BasePopupWindow {

	private Context context;
	private View view;
	private WrapListView gv_type;
	private Screen2Ad adapter;
	private List<CircleListBean.JoinCircle> list;
	/**
	 * -1 until the first pick, so the adapter marks no row on the first show.
	 */
	private int index = -1;

	public interface OnBackListener {
		public void back(CircleListBean.JoinCircle item);
	}

	public Screen2Dialog(Context baseActivity, View view,
			List<CircleListBean.JoinCircle> list, final OnBackListener listener) {
		// Width is the screen width from Utils; the last argument is passed to BasePopupWindow as
		// 0.
		super(baseActivity, R.layout.dl_cycle_screen2,
				Utils.getScreenWidth(baseActivity), 0);
		this.context = baseActivity;
		this.view = view;
		this.list = list;

		gv_type = (WrapListView) popView.findViewById(R.id.gv_type);
		adapter = new Screen2Ad(context, list);
		gv_type.setAdapter(adapter);
		gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView,
					View childView, int position, long l) {
				// Only stored here; the adapter sees it at the next show, not immediately.
				index = position;
				CircleListBean.JoinCircle item = (CircleListBean.JoinCircle) adapterView
						.getItemAtPosition(position);

				// The popup stays open after a pick unless the listener closes it; a null listener
				// throws here.
				listener.back(item);
			}
		});

		// On ACTION_UP, a y outside gv_type's top and bottom dismisses; with top 0 and bottom 400,
		// a release at 450 closes the popup. Every touch is consumed.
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
		// The popup opens first; then the adapter receives the last picked position and redraws.
		showPop(view, 0, 0);
		adapter.index = index;
		adapter.notifyDataSetChanged();
	}

}
