/*
 * Shows each MyShanshiBean.Myshanshi entry as a single text row from item_text, displaying its
 * name. The list field is public, so other code may replace or edit it and then call
 * notifyDataSetChanged. getView reuses recycled rows through the ViewHolder stored in the tag.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyShanshiBean;

public class MyKuAd extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	public List<MyShanshiBean.Myshanshi> list;
	
	public MyKuAd(Context context, List<MyShanshiBean.Myshanshi> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so an item's id changes whenever the list changes before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched for tv_text; a recycled row reuses its holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_text,null);
			holder.text = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyShanshiBean.Myshanshi data = list.get(position);
		holder.text.setText(data.name);
		return convertView;
	}

	class ViewHolder {
		private TextView text;

	}
}
