/*
 * Binds the private-doctor item list to rows showing a patient's name, age, sex icon, package
 * length, and buy and expiry times. ActivityPrivateDoctor swaps the list in through setData and
 * then notifies the adapter. getView inflates a row once, caches its views in a Holder tag and
 * refills them on every bind. It also wires a link that opens the patient's records.
 */
package net.taldatec.wet.liverdoctor.doctor.privated;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.ActivityPrivateDoctorBean;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DPatientDetailActivity;

public class AdapterPrivateDoctor extends BaseAdapter {

	/**
	 * Used both to inflate rows and to start the records screen.
	 */
	private Context								mContext;
	/**
	 * May be null, in which case getCount is 0 and getView is not reached.
	 */
	private ArrayList<ActivityPrivateDoctorBean.ItemBean>	mData;

	public AdapterPrivateDoctor(Context context, ArrayList<ActivityPrivateDoctorBean.ItemBean> data) {

		mContext = context;
		mData = data;
	}

	/**
	 * Only stores the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(ArrayList<ActivityPrivateDoctorBean.ItemBean> data) {

		mData = data;
	}

	@Override
	public int getCount() {

		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {

		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row position doubles as the id, since items carry no stable id here.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Views are looked up only when a row is first inflated; recycled rows reuse the Holder
		// from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_private_doctor_doctor_item, null);
			Holder holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.old = (TextView) convertView.findViewById(R.id.old_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_info_tv);
			holder.uptime = (TextView) convertView.findViewById(R.id.time_up_info_tv);
			holder.totime = (TextView) convertView.findViewById(R.id.time_to_info_tv);
			holder.record = (TextView) convertView.findViewById(R.id.patient_info_tv);
			holder.sex=(ImageView) convertView.findViewById(R.id.sex_img);
			convertView.setTag(holder);
		}

		Holder holder = (Holder) convertView.getTag();
		if (holder != null) {
			
			holder.time.setText(getType(mData.get(position).PACKAGE_TYPE));
			holder.uptime.setText(mData.get(position).BUY_TIME);
			holder.totime.setText(mData.get(position).EXPIRE_TIME);
			holder.name.setText(mData.get(position).NAME);
			holder.old.setText(mData.get(position).AGE+"岁");

			// The records link shows for any ISRECORD other than exactly "0", null included.
			if("0".equals(mData.get(position).ISRECORD)==false){
				
				holder.record.setVisibility(View.VISIBLE);
			}else{
				
				holder.record.setVisibility(View.GONE);
			}
			
			// A new listener is set on every bind, so a recycled row opens the patient it now
			// shows; PATIENT_ID is parsed to an int only at click time.
			holder.record.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					mContext.startActivity(new Intent(mContext, DPatientDetailActivity.class).putExtra("flag", "PATIENT_RECORDS")
							.putExtra("PATIENT_ID", Integer.parseInt(mData.get(position).PATIENT_ID)));
				}
			});
			
			// Only "男" and "女" pick an icon; any other value leaves the view's background as it
			// was.
			if(mData.get(position).SEX.equals("男")){
				holder.sex.setBackgroundResource(R.drawable.boy);
			}else if(mData.get(position).SEX.equals("女")){
				holder.sex.setBackgroundResource(R.drawable.girl);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}
		return convertView;
	}

	private String getType(String typenum) {

		// Maps package codes: "1" to one month, "2" to three months, "3" to half a year; any other
		// value, null included, reads as one year.
		return "1".equals(typenum) ? "一个月" : "2".equals(typenum) ? "三个月" : "3".equals(typenum) ? "半年" : "一年";
	}

	/**
	 * One per inflated row: old shows the age with a 岁 suffix, time the package length, uptime and
	 * totime the buy and expiry times, and record the records link.
	 */
	class Holder {

		public TextView	name;
		public TextView	old;
		public TextView	time;
		public TextView	uptime;
		public TextView	totime;
		public TextView	record;
		public ImageView sex;
		
	}
}
