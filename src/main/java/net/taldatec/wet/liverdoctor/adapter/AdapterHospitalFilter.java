/*
 * Shows hospitals as rows with a name, an optional level label and a selection icon, using the
 * same ViewHolder-in-tag recycling as the area filter. A row counts as selected when the index
 * string equals the item's name field, not the hospital_name it displays. The selected row gets
 * blue text and a visible icon; every other row gets black text and a hidden icon.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.AreaBean;

public class AdapterHospitalFilter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<AreaBean.Area> list;
	/**
	 * Compared with each item's name in getView; it must not be null, since equals is called on
	 * it.
	 */
	String index;

	public AdapterHospitalFilter(Context context, List<AreaBean.Area> list, String index) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.index = index;
	}

	@Override
	public int getCount() {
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
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_hospital_filter, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_hospital_name);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_hospital_level);
			holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_hospital_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AreaBean.Area area = list.get(position);
		holder.tvName.setText(area.hospital_name);
		// Only an exact empty string hides the label. A null levels keeps it visible, and TextView
		// shows null text as empty.
		if ("".equals(area.levels)) {
			holder.tvLevel.setVisibility(View.GONE);
		} else {
			holder.tvLevel.setVisibility(View.VISIBLE);
			holder.tvLevel.setText(area.levels);
		}
		// The icon is made INVISIBLE rather than GONE, so it keeps its space and the hospital name
		// does not shift between selected and unselected rows.
		if (index.equals(area.name)) {
			holder.tvName.setTextColor(context.getResources().getColor(R.color.blue));
			holder.ivSelect.setVisibility(View.VISIBLE);
		} else {
			holder.tvName.setTextColor(context.getResources().getColor(R.color.text_black));
			holder.ivSelect.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivSelect;
		TextView tvName;
		TextView tvLevel;
	}
}
