/*
 * Shows a doctor's already handled appointments as read-only rows, each marked as accepted or
 * rejected. getView inflates a row once, caches its views in Holder through the view tag, then on
 * every call rebinds the name, age, time, record link and status. Rows with STATUS "1" show the
 * accepted label in green along with the reservation number. Any other status shows the rejected
 * label in red and hides both reservation-number views.
 */
package net.taldatec.wet.liverdoctor.doctor.appointment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.ReceviceAppointmentRecordBean.AppointmentRecordBean;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DPatientDetailActivity;

public class AdapterReceiveRecordList extends BaseAdapter {


	private Context mContext;
	private ArrayList<AppointmentRecordBean> mData;
	public AdapterReceiveRecordList(Context context, ArrayList<AppointmentRecordBean> data) {
		mContext = context;
		mData = data;
	}

	/**
	 * Swaps only the list reference; nothing is redrawn until notifyDataSetChanged is called.
	 */
	public void setData(ArrayList<AppointmentRecordBean> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		public ImageView sex;
		public TextView recive;
		public TextView time;
		public TextView old;
		public TextView name;
		public TextView record;
		public TextView order;
		public TextView orderTitle;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflation and view lookup happen only for new rows; recycled rows reuse the Holder
		// stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_receive_record_item, null);
			Holder holder = new Holder();
			holder.orderTitle = (TextView) convertView.findViewById(R.id.patient_order_title_tv);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.old = (TextView) convertView.findViewById(R.id.old_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_info_tv);
			holder.record = (TextView) convertView.findViewById(R.id.patient_title_tv);
			holder.sex = (ImageView) convertView.findViewById(R.id.sex_img);
			holder.recive = (TextView) convertView.findViewById(R.id.done_type_tv);
			holder.order = (TextView) convertView.findViewById(R.id.patient_order_tv);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		if (holder != null) {
			holder.name.setText(mData.get(position).NICKNAME);
			holder.old.setText(mData.get(position).AGE + "岁");
			holder.time.setText(mData.get(position).SELECT_TIME + " " + mData.get(position).TIME_TYPE);
			// The record link is visible only for a non-zero ISRECORD, and tapping it passes that
			// value as PATIENT_ID.
			if(mData.get(position).ISRECORD != 0)
			{
				holder.record.setVisibility(View.VISIBLE);
			}else
			{
				holder.record.setVisibility(View.GONE);
			}
			// The listener is attached again on each bind so it reads the row's current position,
			// not the position of the row it was recycled from.
			holder.record.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, DPatientDetailActivity.class).putExtra("flag", "PATIENT_RECORDS").putExtra("PATIENT_ID", mData.get(position).ISRECORD));
				}
			});
			if(mData.get(position).SEX.equals("男"))
			{
				holder.sex.setBackgroundResource(R.drawable.boy);
			}else if(mData.get(position).SEX.equals("女"))
			{
				holder.sex.setBackgroundResource(R.drawable.girl);
			}
			// Only exactly "1" counts as accepted, and every other value takes the rejected
			// branch. Both branches set the order views' visibility, because a recycled row may
			// have been shown in the other state.
			if(mData.get(position).STATUS.equals("1"))
			{
				holder.recive.setText("已接受");
				holder.recive.setBackgroundColor(mContext.getResources().getColor(R.color.green_bg));
				holder.order.setVisibility(View.VISIBLE);
				holder.orderTitle.setVisibility(View.VISIBLE);
				holder.order.setText(mData.get(position).RESERVATION_NUMBER);
			}else
			{
				holder.recive.setText("已拒绝");
				holder.recive.setBackgroundColor(mContext.getResources().getColor(R.color.red));
				holder.orderTitle.setVisibility(View.GONE);
				holder.order.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	

}
