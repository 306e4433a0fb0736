/*
 * Shows areas as single-line rows and highlights the one whose name equals the index string passed
 * to the constructor. getView inflates a row once and keeps its TextView in a ViewHolder stored as
 * the view's tag, so recycled rows skip the lookup. On each bind it sets the text, then picks blue
 * text with a check drawable for the selected row, or black text with no drawable for every other
 * row.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.AreaBean;

public class AdapterAreaFilter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<AreaBean.Area> list;
	/**
	 * Name of the selected area, matched by exact, case-sensitive equality against each row's name
	 * in getView; it must not be null, because equals is called on it.
	 */
	String index;

	public AdapterAreaFilter(Context context, List<AreaBean.Area> list, String index) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.index = index;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return null != list ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != list ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and looked up; a recycled row gets its holder back from the
		// tag set here.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_area_filter, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_area_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(list.get(position).name);
		// Both branches set the color and the drawable, because a recycled row may still show the
		// selected look of the row it last displayed.
		if (index.equals(list.get(position).name)) {
			holder.tvName.setTextColor(context.getResources().getColor(R.color.blue));
			holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xuanzhong_2x, 0);
		} else {
			holder.tvName.setTextColor(context.getResources().getColor(R.color.text_black));
			holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}

}
