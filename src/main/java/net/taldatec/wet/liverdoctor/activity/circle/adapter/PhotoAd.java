package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 话题图片九宫格：每格一张缩略图
 */
public class PhotoAd extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<String> list;

	public PhotoAd(Context context, List<String> list) {
		this.context = context;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_ad, null);
		}
		LoadImage.loadImage(context, list.get(position), (ImageView) convertView.findViewById(R.id.iv_pic));
		return convertView;
	}
}
