/*
 * Binds appointment history rows for an AdapterView. Each row shows the doctor name, the chosen
 * time with its time type, and a status badge whose text, colour and description come from
 * STATUS_PAY and STATUS. Views are reused through a Holder stored as the row's tag, so getView
 * inflates only when no recycled view is offered.
 */
package net.taldatec.wet.liverdoctor.mass.consulthistory;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.AppointmentHistoryListBean;

/** 预约就诊*/
public class AdapterAppointment extends BaseAdapter {
	private ArrayList<AppointmentHistoryListBean.AppointmentHistoryBean> mData;
	private Context mContext;

	public AdapterAppointment(Context context, ArrayList<AppointmentHistoryListBean.AppointmentHistoryBean> data) {
		mContext = context;
		// The list is kept by reference, not copied; getCount treats a null list as empty.
		mData = data;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(ArrayList<AppointmentHistoryListBean.AppointmentHistoryBean> data) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so layout_ attributes on the item layout's root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_appointment_item, null);
			Holder h = new Holder();
			h.name = (TextView) convertView.findViewById(R.id.name_tv);
			h.type = (TextView) convertView.findViewById(R.id.type_tv);
			h.time = (TextView) convertView.findViewById(R.id.time_des_tv);
			h.content = (TextView) convertView.findViewById(R.id.content_tv);
			h.code = (TextView) convertView.findViewById(R.id.code_des_tv);
			h.codeTitle = (TextView) convertView.findViewById(R.id.code_title_tv);
			convertView.setTag(h);
		}
		Holder h = (Holder) convertView.getTag();
		if (h != null) {
			h.name.setText(mData.get(position).DOCTOR_NAME );
			h.time.setText(mData.get(position).SELECT_TIME + " "+mData.get(position).TIME_TYPE);
		}


		// STATUS_PAY 为 -1 表示支付失败
		// 0 待处理 1 已接受 2 已退款
		if(mData.get(position).STATUS_PAY != null && mData.get(position).STATUS != null){
			if(mData.get(position).STATUS_PAY.equals("-1")){
				h.type.setText("支付失败");
				h.type.setBackgroundColor(mContext.getResources().getColor(R.color.red));
				h.content.setText("支付宝异常");
				h.code.setVisibility(View.GONE);
				h.codeTitle.setVisibility(View.GONE);
			} else{
				// Only STATUS "1" shows the reservation number with its title; "0" and "2" hide
				// both, and other values set nothing.
				if(mData.get(position).STATUS.equals("0")){
					h.type.setText("待处理");
					h.type.setBackgroundColor(Color.parseColor("#37b8d5"));
					h.content.setText("等待医生受理");
					h.code.setVisibility(View.GONE);
					h.codeTitle.setVisibility(View.GONE);
				}else if(mData.get(position).STATUS.equals("1")){
					h.type.setText("已接受");
					h.type.setBackgroundColor(Color.parseColor("#ec74d6"));
					h.content.setText("接受预约");
					h.code.setText(mData.get(position).RESERVATION_NUMBER);
					h.code.setVisibility(View.VISIBLE);
					h.codeTitle.setVisibility(View.VISIBLE);
				}else if(mData.get(position).STATUS.equals("2")){
					h.type.setText("已退款");
					h.type.setBackgroundColor(Color.parseColor("#ac9ce3"));
					h.content.setText("预约已满");
					h.code.setVisibility(View.GONE);
					h.codeTitle.setVisibility(View.GONE);
				}
			}
		}
		
		return convertView;
	}

	class Holder {
		public TextView name;
		public TextView type;
		public TextView time;
		public TextView content;
		public TextView code;
		public TextView codeTitle;
	}
}
