/*
 * Shows DrugMsgBean title and content pairs as item_drug_msg rows, reusing recycled rows through a
 * ViewHolder. When iscatelog is 1, as CatlogDialog sets it, the content text is hidden so each row
 * shows only its title.
 */
package net.taldatec.wet.liverdoctor.activity.drug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.drug.response.DrugMsgBean;

public class DrugMsgAd extends BaseAdapter {

	// 1 = catalog mode, only titles are shown
	public int iscatelog = 0;

	Context context;
	List<DrugMsgBean> list;
	LayoutInflater inflater;

	/**
	 * The raw List is stored unchecked and read back as DrugMsgBean in getView, so it must hold
	 * only DrugMsgBean items or the cast there fails.
	 */
	public DrugMsgAd(Context c, List list) {
		this.context = c;
		this.list = list;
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

	class ViewHolder {
		public TextView tv_title, tv_content;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.item_drug_msg, null);
			holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) v.findViewById(R.id.tv_content);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();
		DrugMsgBean drug = list.get(position);
		holder.tv_title.setText(drug.title);
		holder.tv_content.setText(drug.content);
		if (iscatelog == 1)
			holder.tv_content.setVisibility(View.GONE);
		return v;
	}
}
