/*
 * Adapter that binds recommended-hospital entries (RecommendBean.HospitalList) into the same
 * item_hospital row layout, filling image, name, level and address. Rows are recycled through a
 * ViewHolder kept in each view's tag, so the findViewById lookups run once per inflated row rather
 * than on every bind.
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
import net.taldatec.wet.liverdoctor.bean.gyh.RecommendBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class HospitalAd extends BaseAdapter{
	
	Context context;
	/**
	 * Raw list: every element must be a RecommendBean.HospitalList, because getView casts to that
	 * type when it binds a row.
	 */
	List list;
	LayoutInflater inflater;
	
	public HospitalAd(Context ct,List ls) {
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
		// Position is used as the id, so ids are not stable when the list changes.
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
		RecommendBean.HospitalList data = (RecommendBean.HospitalList) list.get(position);
		LoadImage.loadImage(context, data.hospital_img, holder.iv_hospital);
		holder.tv_hospital.setText(data.hospital_name);
		// Unlike the nearby adapter, the address is shown with no prefix, and a null or empty
		// address maps to an empty string.
		holder.tv_address.setText(TextUtils.isEmpty(data.address) ? "" : data.address);
		holder.tv_level.setText(data.levels);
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
