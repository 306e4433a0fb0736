/*
 * Adapter that turns a list of nearby-hospital entries into rows of the item_hospital layout,
 * showing image, name, level, address and summary. getView inflates a row only when the list
 * passes no recycled view, caches its child views in a ViewHolder stored as the view's tag, and
 * then binds the item at the requested position.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.NearbyBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class Hospital4Ad extends BaseAdapter{
	
	Context context;
	/**
	 * Raw list: getView casts each element to NearbyBean.NearbyList, so an element of any other
	 * type fails with a ClassCastException when its row is drawn.
	 */
	List list;
	LayoutInflater inflater;
	
	public Hospital4Ad(Context ct,List ls) {
		context = ct;
		list = ls;
		inflater = LayoutInflater.from(ct);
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
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_hospital, null);
			holder.iv_hospital = (ImageView) convertView.findViewById(R.id.iv_hospital);
			holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
			holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		NearbyBean.NearbyList data = (NearbyBean.NearbyList) list.get(position);
		LoadImage.loadImage(context, data.hospital_img, holder.iv_hospital);
		holder.tv_hospital.setText(data.hospital_name);
		holder.tv_level.setText(data.levels);
		// A null or empty address gives an empty line rather than the bare address prefix on its
		// own.
		holder.tv_address.setText(TextUtils.isEmpty(data.address) ? "" : "地址："+data.address);
		// A null or empty summary falls back to a fixed no-introduction text, so the description
		// line is never left blank.
		holder.tv_desc.setText(TextUtils.isEmpty(data.summary) ? "暂无介绍" : data.summary);
		return convertView;
	}
	
	
	class ViewHolder{
		ImageView iv_hospital;
		TextView tv_hospital;
		TextView tv_level;
		TextView tv_address;
		TextView tv_desc;
	}

}
