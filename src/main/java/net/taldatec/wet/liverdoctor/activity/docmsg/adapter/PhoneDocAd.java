/*
 * Adapter for a user's phone-doctor or private-doctor orders, with the kind chosen by the type
 * string. Each row shows the doctor, the order time and a status label whose colour and buttons
 * depend on STATUS and ISPJ. The continue-pay button opens a PayDialog; on choice 1, saveOrder
 * posts an order request and runs the Alipay PayTask on a background thread, which reports its
 * result through the handler passed in. The refund and evaluate buttons launch activities for
 * result with request codes 1001 and 1002.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.EvaluateAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.RefundAc;
import net.taldatec.wet.liverdoctor.bean.PayBean;
import net.taldatec.wet.liverdoctor.bean.PhoneDocBean;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.Order21002;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class PhoneDocAd extends BaseAdapter{

	/**
	 * Held as an Activity rather than a plain Context, because the buttons call
	 * startActivityForResult on it and saveOrder casts it to BaseActivity to read the stored user
	 * id.
	 */
	Activity context;
	LayoutInflater inflater;
	private List<PhoneDocBean.PhoneDocList> list;
	/**
	 * Supplied by the caller; it receives the Alipay result as a Message with what = 1 and obj
	 * holding the string returned by PayTask.pay.
	 */
	Handler handle;
	/**
	 * The value "0" marks phone-doctor orders: this hides the evaluate controls, shows the price
	 * line and uses call-time wording. Any other value means private-doctor orders.
	 */
	String type="";

	public PhoneDocAd(Activity ct, List<PhoneDocBean.PhoneDocList> ls, Handler handle, String type) {
		context = ct;
		list = ls;
		this.handle = handle;
		this.type = type;
		inflater = LayoutInflater.from(ct);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every row, so callers must read orders from
	 * the list they passed in.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_phone_doc, null);
			holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_head);
			holder.pay_time = (TextView) convertView.findViewById(R.id.tv_pay_time);
			holder.pay_status = (TextView) convertView.findViewById(R.id.tv_pay_status);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.job = (TextView) convertView.findViewById(R.id.tv_job);
			holder.hospital = (TextView) convertView.findViewById(R.id.tv_hosplital);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.talk_time = (TextView) convertView.findViewById(R.id.tv_talk_time);
			holder.keep_pay = (TextView) convertView.findViewById(R.id.tv_keep_pay);
			holder.refund = (TextView) convertView.findViewById(R.id.tv_refund);
			holder.evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
			holder.has_evaluate = (TextView) convertView.findViewById(R.id.tv_has_evaluate);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final PhoneDocBean.PhoneDocList data = list.get(position);
		holder.pay_time.setText(data.CREATETIME);
		// STATUS "1" to "6" map to unpaid, awaiting call, in service, ended, refunding and
		// refunded. Only unpaid shows the continue-pay button, and only awaiting call shows
		// refund. STATUS must be non-null, because equals is called on it.
		if(data.STATUS.equals("1")){
			holder.pay_status.setText("未付款");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.status_greed));
			holder.refund.setVisibility(View.GONE);
			holder.keep_pay.setVisibility(View.VISIBLE);
		}else if(data.STATUS.equals("2")){
			holder.pay_status.setText("待通话");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.blue));
			holder.refund.setVisibility(View.VISIBLE);
			holder.keep_pay.setVisibility(View.GONE);
		}else if(data.STATUS.equals("3")){
			holder.pay_status.setText("服务中");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.status_orange));
			holder.refund.setVisibility(View.GONE);
			holder.keep_pay.setVisibility(View.GONE);
		}else if(data.STATUS.equals("4")){
			holder.pay_status.setText("已结束");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.gray2));
			holder.refund.setVisibility(View.GONE);
			holder.keep_pay.setVisibility(View.GONE);
		}else if(data.STATUS.equals("5")){
			holder.pay_status.setText("退款中");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.status_orange));
			holder.refund.setVisibility(View.GONE);
			holder.keep_pay.setVisibility(View.GONE);
		}else if(data.STATUS.equals("6")){
			holder.pay_status.setText("已退款");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.gray2));
			holder.refund.setVisibility(View.GONE);
			holder.keep_pay.setVisibility(View.GONE);
		}
		// ISPJ "0" offers the evaluate button and "1" shows the already-evaluated marker; ISPJ
		// must be non-null.
		if(data.ISPJ.equals("0")){
			holder.has_evaluate.setVisibility(View.GONE);
			holder.evaluate.setVisibility(View.VISIBLE);
		}else if(data.ISPJ.equals("1")){
			holder.evaluate.setVisibility(View.GONE);
			holder.has_evaluate.setVisibility(View.VISIBLE);
		}
		// Runs after the ISPJ block so that, for phone orders, it hides whatever that block made
		// visible. The price line is set only here: for example, LEN_SERVICE_VAL "30 min" and
		// PRICE "50" give 服务30 min,50元.
		if(type.equals("0")){
			holder.evaluate.setVisibility(View.GONE);
			holder.has_evaluate.setVisibility(View.GONE);
			holder.price.setText("服务"+ data.LEN_SERVICE_VAL +","+data.PRICE+"元");
		}
		LoadImage.loadHeadDoc(context, data.XYWY_IMAGE, holder.iv_head);
		holder.name.setText(data.USERNAME);
		holder.job.setText(data.JOBTITLE);
		holder.hospital.setText(data.HOSPITAL);
		// A non-empty FWTIME is shown after a call-time or service-time label; otherwise the text
		// says the time is still to be agreed with the doctor.
		if(!TextUtils.isEmpty(data.FWTIME)){
			if(type.equals("0")){
				holder.talk_time.setText("通话时间："+data.FWTIME);
			}else{
				holder.talk_time.setText("服务时间："+data.FWTIME);
			}
			
		}else{
			if(type.equals("0")){
				holder.talk_time.setText("通话时间待与医生确定");
			}else{
				holder.talk_time.setText("服务时间待与医生确定");
			}
		}
		// Listeners are attached again on every bind, so a recycled row's buttons act on the order
		// now at this position through the final data reference.
		holder.keep_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PayDialog(context, new PayDialog.OnBackListener() {
					
					// This int type is the dialog's choice and shadows the adapter's type field.
					// Only choice 1 goes on to saveOrder, so saveOrder receives 1 from here.
					@Override
					public void back(int type) {
						if(type == 1){
							saveOrder(type,data);
						}
					}
				}).show();
			}
		});
		holder.refund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order code and type travel as extras, and the outcome comes back to the
				// activity's onActivityResult with request code 1001.
				context.startActivityForResult(new Intent(context,RefundAc.class).putExtra("id",data.ORDERCODE).putExtra("type",type),1001);
			}
		});
		holder.evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the order code, the doctor's uid and the type; the outcome returns under
				// request code 1002.
				context.startActivityForResult(new Intent(context,EvaluateAc.class).putExtra("id",data.ORDERCODE).putExtra("did",data.XYWY_UID).putExtra("type",type),1002);
			}
		});
		return convertView;
	}
	
	/**
	 * Builds an Order21002 from the row's order and posts it. The int type parameter becomes the
	 * payment TYPE, while the field this.type picks the title.
	 */
	void saveOrder(int type, PhoneDocBean.PhoneDocList da){
		final Order21002 ord = new Order21002();
		ord.OPERATE_TYPE = "21002";
		ord.TYPE = type+"";//1支付宝
		ord.ORDERCODE = da.ORDERCODE;
		ord.MONEY = da.PRICE;
		// Combines price and service length: for example, PRICE "50" and LEN_SERVICE_VAL "30 min"
		// give ￥50/30 min.
		ord.REMARK = "￥"+da.PRICE+"/"+da.LEN_SERVICE_VAL;
		if(this.type.equals("0")){
			ord.TITLE = "电话医生";
		}else{
			ord.TITLE = "私人医生";
		}
		// Uses an empty string when no ID is stored in the shared preferences.
		ord.UID = ((BaseActivity)context).spForAll.getString("ID", "");
		AsynHttpRequest.httpPost(true, context, "https://api.example/front/getInfo.htm", ord, PayBean.class,
				new JsonHttpRepSuccessListener<PayBean>() {
			@Override
			public void onRequsetSuccess(final PayBean bean, String warnstr) {
				// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and
				// hands the result back through the handler instead of touching views here.
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						PayTask alipay = new PayTask(context);
						String result = alipay.pay(bean.alipay, true);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						handle.sendMessage(msg);
					}
				};

				new Thread(payRunnable).start();
			}

			// The server rejected the order: its message is shown as a toast and no payment
			// starts.
			@Override
			public void onRequestFail(int code, String msg) {
				ToastUtil.showShortToast(context, msg);
			}
		}, new JsonHttpRepFailListener() {
			// On a transport failure or timeout, a fixed no-network toast is shown whatever the
			// code or body.
			@Override
			public void onError(boolean istimeout, int code, byte[] responseBody,
					Map<String, String> headers) {
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}
	
	class ViewHolder{
		CircularImage iv_head;
		TextView pay_time;
		TextView pay_status;
		TextView name;
		TextView job;
		TextView hospital;
		TextView price;
		TextView talk_time;
		TextView keep_pay;
		TextView refund;
		TextView evaluate;
		TextView has_evaluate;
	}

}
