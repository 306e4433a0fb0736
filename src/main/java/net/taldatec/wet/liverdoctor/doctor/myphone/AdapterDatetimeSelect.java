/*
 * List adapter that shows each WaitingTimeBean as a check box labelled with its time. It writes
 * the tick state straight back into the bean's isSetted, so the caller's list itself holds the
 * selection.
 */
package net.taldatec.wet.liverdoctor.doctor.myphone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.WaitingTimeBean;

/**
 * 电话预约时段：每格一个时段，点击切换是否设定
 */
public class AdapterDatetimeSelect extends BaseAdapter {
	private Context mContext;
	private List<WaitingTimeBean> mData;

	public AdapterDatetimeSelect(Context context, List<WaitingTimeBean> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which also keeps getItem and getView from being called on
		// it.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as a check box. Its click listener is replaced on every call
		// so a recycled box updates its current bean, not the one it showed before.
		CheckBox checkBox = convertView == null ? new CheckBox(mContext) : (CheckBox) convertView;
		final WaitingTimeBean bean = mData.get(position);
		checkBox.setText(bean.time);
		checkBox.setChecked(bean.isSetted);
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs the box has already toggled, so isChecked is the new
				// state.
				bean.isSetted = ((CheckBox) v).isChecked();
			}
		});
		return checkBox;
	}
}
