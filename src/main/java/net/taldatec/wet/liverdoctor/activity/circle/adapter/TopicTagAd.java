/*
 * Lists topic tags, one row per TopicTagBean.TopicTag, showing its name and its topic count
 * followed by "条话题" (topics). Row views are reused through a ViewHolder stored in each view's tag.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicTagBean;

public class TopicTagAd extends BaseAdapter {
	Context context;
	List<TopicTagBean.TopicTag> list;
	LayoutInflater inflater;

	/**
	 * Keeps the caller's list reference, so changes to that list show after notifyDataSetChanged.
	 */
	public TopicTagAd(Context context, List list) {
		this.list = list;
		this.context = context;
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
		// Position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_topic_tag, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TopicTagBean.TopicTag data = list.get(position);
		holder.tv_name.setText(data.tagname);
		// total is concatenated as is, so 12 gives "12条话题".
		holder.tv_num.setText(data.total + "条话题");
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_num;
	}
}
