/*
 * Builds rows from the item_yisheng layout using the same holder pattern as the other adapters. A
 * newly inflated row gets its picture and text views looked up by id and stored in a holder set as
 * the view's tag. A recycled row gets that holder back from the tag instead of searching again.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;

public class YiShengAd extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	public YiShengAd(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Caches one row's child views, looked up by id when the row is first inflated.
	 */
	class ViewHolder {
		public ImageView ivPic;
		public TextView tvName;
		public TextView tvInfo;
		public TextView tvJiage;
		public TextView tvJieshao;
		public TextView tvYiyuan;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only a null convertView triggers inflation; otherwise the holder comes from the tag
		// stored when that view was created.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_yisheng, null);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
			holder.tvJieshao = (TextView) convertView.findViewById(R.id.tv_jieshao);
			holder.tvYiyuan = (TextView) convertView.findViewById(R.id.tv_yiyuan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

}
