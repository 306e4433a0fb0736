/*
 * Displays news items as rows with a picture loaded from PICURL and a title line that joins TITLE
 * and CREATETIME. The adapter owns its list, created empty in the constructor; callers fill or
 * replace the public field and then call notifyDataSetChanged to refresh the rows.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.XinwenBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class BosAd extends BaseAdapter {
	Context context;
	/**
	 * Public, and never null after construction. Changes show only after notifyDataSetChanged, as
	 * for any BaseAdapter.
	 */
	public List<XinwenBean.XinwenBean2> list;
	LayoutInflater inflater;

	public BosAd(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<>();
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
	public View getView(int position, View repView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == repView) {
			viewHolder = new ViewHolder();
			repView = inflater.inflate(R.layout.item_bos, null);
			viewHolder.ivPic = (ImageView) repView.findViewById(R.id.iv_pic);
			viewHolder.tvTitle = (TextView) repView.findViewById(R.id.tv_title);
			repView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) repView.getTag();
		}
		XinwenBean.XinwenBean2 data = list.get(position);
		LoadImage.loadImage(context, data.PICURL, viewHolder.ivPic);
		viewHolder.tvTitle.setText(data.TITLE + "\u3000" + data.CREATETIME);
		return repView;
	}

	class ViewHolder {
		ImageView ivPic;
		TextView tvTitle;
	}

}
