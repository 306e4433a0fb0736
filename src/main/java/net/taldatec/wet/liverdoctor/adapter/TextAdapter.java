/*
 * Shows the name of each ZidianBean.Zidian entry in a one-line row inflated from item_area_filter,
 * with the TextView cached in a ViewHolder on the row's tag. The list kept is the caller's own
 * object, so changes the caller makes appear once the list widget is refreshed.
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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;

public class TextAdapter extends BaseAdapter {
	Context context;
	public List<ZidianBean.Zidian> list;
	LayoutInflater inflater;
	
	/**
	 * The list must be non-null, because getCount calls size on it directly.
	 */
	public TextAdapter(Context context,List<ZidianBean.Zidian> list) {
		super();
		this.context = context;
		this.list  = list;
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions and shift when the list changes.
		return position;
	}

	class ViewHolder {
		private TextView text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_area_filter, null);
			holder.text = (TextView) convertView.findViewById(R.id.tv_area_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ZidianBean.Zidian data = list.get(position);
		
		holder.text.setText(data.name);
		return convertView;
	}

}
