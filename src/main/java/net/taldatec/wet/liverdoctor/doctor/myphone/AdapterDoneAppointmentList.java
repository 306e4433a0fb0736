/*
 * Binds handled phone-appointment records to list rows showing name, age, time, a sex icon and an
 * accepted or rejected badge. When a record has a nonzero ISRECORD, the row shows a link that
 * opens DPatientDetailActivity with that value as the patient id. Row views are cached in a Holder
 * kept in the row's tag and reused when rows are recycled.
 */
package net.taldatec.wet.liverdoctor.doctor.myphone;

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
import net.taldatec.wet.liverdoctor.bean.MyPhoneBean;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DPatientDetailActivity;

public class AdapterDoneAppointmentList extends BaseAdapter {

	private Context mContext;
	private ArrayList<MyPhoneBean.PatientPhoneBean> mData;

	public AdapterDoneAppointmentList(Context context,
			ArrayList<MyPhoneBean.PatientPhoneBean> data) {
		mContext = context;
		mData = data;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(ArrayList<MyPhoneBean.PatientPhoneBean> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The Holder is built only when a row is first inflated; recycled rows reuse the one in
		// their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_done_appointment_item, null);
			Holder holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.old = (TextView) convertView.findViewById(R.id.old_tv);
			holder.time = (TextView) convertView
					.findViewById(R.id.time_info_tv);
			holder.record = (TextView) convertView
					.findViewById(R.id.patient_info_tv);
			holder.sex = (ImageView) convertView.findViewById(R.id.sex_img);
			holder.recive = (TextView) convertView
					.findViewById(R.id.done_type_tv);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		if (null != holder) {
			holder.name.setText(mData.get(position).NICKNAME);
			holder.old.setText(mData.get(position).AGE + "岁");
			holder.time.setText(mData.get(position).TIME);

			// A nonzero ISRECORD shows the link; that same value is passed as the PATIENT_ID
			// extra.
			if (mData.get(position).ISRECORD != 0) {
				holder.record.setVisibility(View.VISIBLE);
			} else {
				holder.record.setVisibility(View.GONE);
			}

			// The listener is set again on every bind because recycled rows change position; it
			// captures the final position.
			holder.record.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext,
							DPatientDetailActivity.class).putExtra("flag",
							"PATIENT_RECORDS").putExtra("PATIENT_ID",
							mData.get(position).ISRECORD));
				}
			});

			// Only "男" and "女" set a sex icon.
			if (mData.get(position).SEX.equals("男")) {
				holder.sex.setBackgroundResource(R.drawable.boy);
			} else if (mData.get(position).SEX.equals("女")) {
				holder.sex.setBackgroundResource(R.drawable.girl);
			}

			// STATUS "1" shows the green accepted badge; any other value shows the red rejected
			// badge.
			if (mData.get(position).STATUS.equals("1")) {
				holder.recive.setText("已接受");
				holder.recive.setBackgroundColor(mContext.getResources()
						.getColor(R.color.green_bg));
			} else {
				holder.recive.setText("已拒绝");
				holder.recive.setBackgroundColor(mContext.getResources()
						.getColor(R.color.red));
			}
		}
		return convertView;
	}

	class Holder {
		public TextView name, old, time, record, recive;
		public ImageView sex;
	}

}
