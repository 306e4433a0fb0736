/*
 * Shows circle titles centered in a list, coloring the entry at the public index with blue_tips
 * and every other entry with black_text. index starts at -1, which leaves every row in black_text;
 * the owner changes it, and since getView is where it is read, the new highlight appears only when
 * rows are rebound, such as after notifyDataSetChanged.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.response.CircleListBean;

public class ScreenAd extends BaseAdapter {

	Context context;
	List<CircleListBean.CircleList> list;
	LayoutInflater inflater;
	public int index=-1;
	/**
	 * The raw list is expected to hold CircleListBean.CircleList items; getView casts each one.
	 */
	public ScreenAd(Context context, List list) {
		this.context = context;
		this.list=list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_text2, null);
			holder.tv_text = convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CircleListBean.CircleList data=list.get(position);
		holder.tv_text.setText(data.title);
		holder.tv_text.setGravity(Gravity.CENTER);
		// The else branch resets the color because a recycled row may have been the highlighted
		// one earlier.
		if(index==position){
			holder.tv_text.setTextColor(context.getResources().getColor(R.color.blue_tips));
		}else{
			holder.tv_text.setTextColor(context.getResources().getColor(R.color.black_text));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_text;
	}
}
