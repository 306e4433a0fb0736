/*
 * Shows a doctor's pending patient appointments in a list and lets the doctor accept or reject
 * each one. getView binds one PatientAppointmentBean to each row, reusing recycled rows through a
 * Holder kept in the view tag, and wires each row's two buttons to rejectPatientPhone. That method
 * posts the decision to the server and, on success, removes the bean from the shared mData list
 * and refreshes, so the row disappears. The hosting Context is cast to both OnButtonClickListener
 * and BaseActivity, so it must implement both.
 */
package net.taldatec.wet.liverdoctor.doctor.appointment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityMyAppointment004001;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.MyAppointmentBean;
import net.taldatec.wet.liverdoctor.bean.MyAppointmentBean.PatientAppointmentBean;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DPatientDetailActivity;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.listener.RedBigBtnOnClick;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class AdapterMyAppointment extends BaseAdapter {

	
	private Context mContext;
	/**
	 * Backing list shared with the caller; a null list counts as empty in getCount and getItem,
	 * and successful requests remove entries from it directly.
	 */
	private ArrayList<PatientAppointmentBean> mData;
	/**
	 * Implemented by the hosting context, which is notified just before an accept or reject
	 * request is sent.
	 */
	public interface OnButtonClickListener{
		public void OnButtonClick();
	}
	public AdapterMyAppointment(Context context, ArrayList<PatientAppointmentBean> data) {
		mContext = context;
		mData = data;
	}

	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged for the list
	 * view to redraw.
	 */
	public void setData(ArrayList<PatientAppointmentBean> data) {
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
		return position;
	}

	/**
	 * Caches a row's child views so that a recycled convertView skips repeated findViewById
	 * lookups.
	 */
	class Holder {
		public Button reject;
		public Button recive;
		public ImageView sex;
		public TextView time;
		public TextView old;
		public TextView name;
		public TextView record;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row gets a new Holder; recycled rows already carry one in their
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_appointment_item, null);
			Holder holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.old = (TextView) convertView.findViewById(R.id.old_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_info_tv);
			holder.record = (TextView) convertView.findViewById(R.id.patient_info_tv);
			holder.sex = (ImageView) convertView.findViewById(R.id.sex_img);
			holder.recive = (Button) convertView.findViewById(R.id.recvice_btn);
			holder.reject = (Button) convertView.findViewById(R.id.reject_btn);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		if (holder != null) {
			// Every field and listener is set again on each bind because a recycled row still
			// shows the previous position's data; the time reads as SELECT_TIME, one space, then
			// TIME_TYPE.
			holder.time.setText(mData.get(position).SELECT_TIME + " " + mData.get(position).TIME_TYPE);
			holder.name.setText(mData.get(position).NICKNAME);
			holder.old.setText(mData.get(position).AGE + "岁");
			// A nonzero ISRECORD shows the patient-info link, and the same value is passed as
			// PATIENT_ID when the link is tapped.
			if(mData.get(position).ISRECORD != 0)
			{
				holder.record.setVisibility(View.VISIBLE);
			}else
			{
				holder.record.setVisibility(View.GONE);
			}
			holder.record.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, DPatientDetailActivity.class).putExtra("flag", "PATIENT_RECORDS").putExtra("PATIENT_ID", mData.get(position).ISRECORD));
				}
			});
			// When SEX matches neither value, no background is set here.
			if(mData.get(position).SEX.equals("男"))
			{
				holder.sex.setBackgroundResource(R.drawable.boy);
			}else if(mData.get(position).SEX.equals("女"))
			{
				holder.sex.setBackgroundResource(R.drawable.girl);
			}
			// Accept and reject differ only in the touch wrapper used and the flag passed: accept
			// passes false, reject passes true.
			holder.recive.setOnTouchListener(new BlueHollowOnClick(mContext, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((OnButtonClickListener)mContext).OnButtonClick();
					rejectPatientPhone(false,mData.get(position));
				}
			}));
			holder.reject.setOnTouchListener(new RedBigBtnOnClick(mContext, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((OnButtonClickListener)mContext).OnButtonClick();
					rejectPatientPhone(true,mData.get(position));
				}
			}));

		}
		return convertView;
	}
	/**
	 * 
	 * @param isReject  true为拒绝,false为接受
	 * @param bean
	 */
	private void rejectPatientPhone(boolean isReject, final PatientAppointmentBean bean) {
		((BaseActivity)mContext).showProgress();
		// RECORD_ID identifies the appointment and STATUS is "2" for a reject or "1" for an
		// accept, while FLAG and OPERATE_TYPE are fixed; progress is shown before posting and
		// dismissed in each of the three callbacks.
		ActivityMyAppointment004001 reqBean = new ActivityMyAppointment004001();
		reqBean.RECORD_ID = bean.RECORD_ID;
		reqBean.FLAG = "1";
		reqBean.OPERATE_TYPE = "004001";
		reqBean.STATUS = (isReject ? "2" : "1");

		AsynHttpRequest.httpPost(mContext, "https://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, MyAppointmentBean.class, new JsonHttpRepSuccessListener<MyAppointmentBean>() {
			
			@Override
			public void onRequsetSuccess(MyAppointmentBean obj, String descript) {
				// Removing the bean object rather than its index stays correct even if positions
				// shifted while the request was in flight.
				mData.remove(bean);
				notifyDataSetChanged();
				((BaseActivity)mContext).dismissProgress();
				Toast.makeText(mContext, "成功", Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onRequestFail(int status, String descript) {
				((BaseActivity)mContext).dismissProgress();
				// For a positive status the server's own description is shown; otherwise a generic
				// error string resource is shown.
				if (status > 0) 
					Toast.makeText(mContext, descript, Toast.LENGTH_LONG).show();
				else
					Toast.makeText(mContext, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
			}
		}, 
		new JsonHttpRepFailListener() {
		
			@Override
			public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders)
			{
				((BaseActivity)mContext).dismissProgress();
				// Transport-level errors, including no network, all show the same generic message.
				Toast.makeText(mContext, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
			}
		});
	}


}
