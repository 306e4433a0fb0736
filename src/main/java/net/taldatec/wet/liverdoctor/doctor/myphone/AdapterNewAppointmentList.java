/*
 * Binds a list of pending patient phone orders to rows that show name, age, time, sex and an
 * optional record link, and lets the doctor accept or reject each row. The hosting Context must be
 * an Activity that is both a BaseActivity and an OnButtonClickListener, because the handlers cast
 * it to both. An accept or reject tap notifies the host, then posts an ActivityMyPhone003001
 * request built from the row's ORDER_ID. On success the bean is removed from the list and the rows
 * are redrawn. The list is held by reference, so that removal also changes the list the caller
 * passed in.
 */
package net.taldatec.wet.liverdoctor.doctor.myphone;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityMyPhone003001;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.MyPhoneBean;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DPatientDetailActivity;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.listener.RedBigBtnOnClick;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class AdapterNewAppointmentList extends BaseAdapter{

	private Context mContext;
	/**
	 * May be null, and getCount then reports zero rows; the field is assigned directly from the
	 * caller, so it is the caller's own list object.
	 */
	private ArrayList<MyPhoneBean.PatientPhoneBean> mData;
	
	/**
	 * Implemented by the host Activity and called on every accept or reject tap, before the
	 * request is sent.
	 */
	public interface OnButtonClickListener{
		void OnButtonClick();
	}
	
	public AdapterNewAppointmentList(Context context, ArrayList<MyPhoneBean.PatientPhoneBean> data) {
		this.mContext = context;
		this.mData = data;
	}
	
	/**
	 * Only swaps the backing list; the caller must call notifyDataSetChanged afterwards, as both
	 * fragments do.
	 */
	public void setData(ArrayList<MyPhoneBean.PatientPhoneBean> data){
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
		// The row position doubles as the id, so ids shift whenever a row before it is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a newly inflated row builds a Holder; a recycled row reuses the Holder stored in
		// its tag.
		if(convertView == null){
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
		if(holder != null){
			holder.name.setText(mData.get(position).NICKNAME);
			holder.old.setText(mData.get(position).AGE+"岁");
			holder.time.setText(mData.get(position).TIME);
			//有病历时才显示病历入口
			if(mData.get(position).ISRECORD != 0){
				holder.record.setVisibility(View.VISIBLE);
			}else{
				holder.record.setVisibility(View.GONE);
			}
			// Listeners are set again on every bind, so a recycled row acts on its current
			// position and not on the one it was first created for.
			holder.record.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, DPatientDetailActivity.class)
					.putExtra("flag", "PATIENT_RECORDS").putExtra("PATIENT_ID", mData.get(position).ISRECORD));
				}});
			
			if(mData.get(position).SEX.equals("男")){
				holder.sex.setBackgroundResource(R.drawable.boy);
			}
			else if(mData.get(position).SEX.equals("女")){
				holder.sex.setBackgroundResource(R.drawable.girl);
			}
			//接受
			holder.recive.setOnTouchListener(new BlueHollowOnClick(mContext, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((OnButtonClickListener)mContext).OnButtonClick();
					// false means accept, so the request carries STATUS "1".
					rejectPatientPhone(false, mData.get(position));
				}
			}));
			//拒绝
			holder.reject.setOnTouchListener(new RedBigBtnOnClick(mContext, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((OnButtonClickListener)mContext).OnButtonClick();
					// true means reject, so the request carries STATUS "2".
					rejectPatientPhone(true, mData.get(position));
				}
			}));
		}
		return convertView;
	}
	
	/**
	 * 接受/拒绝未完成连线
	 * @param isReject
	 */
	private void rejectPatientPhone(boolean isReject, final MyPhoneBean.PatientPhoneBean bean){
		((BaseActivity)mContext).showProgress();
		// A new request is built for each tap; only ID comes from the row, and FLAG and
		// OPERATE_TYPE are fixed values.
		ActivityMyPhone003001 reqBean = new ActivityMyPhone003001();
		reqBean.ID = bean.ORDER_ID;
		reqBean.FLAG = "1";
		reqBean.OPERATE_TYPE = "003001";
		reqBean.STATUS = isReject ? "2" : "1";
		
		AsynHttpRequest.httpPost(mContext,
				"https://api.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqBean, MyPhoneBean.class,
				new JsonHttpRepSuccessListener<MyPhoneBean>() {
					@Override
					public void onRequsetSuccess(MyPhoneBean obj, String descript) {
						// Removes the tapped bean rather than an index, because the row's position
						// may have changed before the response arrives; the fragment's ORDERLIST
						// is the same list, so it shrinks too.
						mData.remove(bean);
						notifyDataSetChanged();
						((BaseActivity)mContext).dismissProgress();
						Toast.makeText(mContext, "成功", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						((BaseActivity)mContext).dismissProgress();
						// A positive status shows the server's descript text; zero or a negative
						// status shows a generic error string instead.
						if(status>0) {
							Toast.makeText(mContext, descript, Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(mContext,
									R.string.global_http_rep_error3,
									Toast.LENGTH_LONG).show();
						}
					}
				}, new JsonHttpRepFailListener() {				
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						((BaseActivity)mContext).dismissProgress();
						// Transport or HTTP failure: the progress indicator is dismissed here as
						// well as in the other two outcomes, and nothing is removed from the list.
						Toast.makeText(mContext, R.string.global_http_rep_error,
								Toast.LENGTH_LONG).show();
					}
				});
	}
	
		/**
		 * Per-row cache of child views, kept as the row view's tag so findViewById runs once per
		 * inflated row.
		 */
		class Holder{
			public TextView name, old, time, record;
			public ImageView sex;
			public Button recive, reject;
		}
}
