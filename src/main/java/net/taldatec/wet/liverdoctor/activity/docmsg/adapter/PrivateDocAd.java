/*
 * Binds a list of doctor-service orders (phone doctor or private doctor, chosen by the type
 * string) into rows that show the doctor, the order time, the status and the service time, with
 * buttons whose visibility follows the order state. Refund and evaluate buttons start activities
 * for result on the hosting Activity. The continue-payment button opens a PayDialog, then
 * saveOrder, which posts the order to the server, runs the Alipay PayTask on a worker thread and
 * passes its result to the supplied Handler.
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

public class PrivateDocAd extends BaseAdapter {

	private List<PhoneDocBean.PhoneDocList> list;
	LayoutInflater inflater;

	/**
	 * Must be an Activity so the row buttons can call startActivityForResult, and saveOrder
	 * further casts it to BaseActivity.
	 */
	Activity context;
	/**
	 * Receives the Alipay result as a Message with what = 1 and the result string in obj. The
	 * Message is sent from a worker thread, so the Handler's own Looper decides which thread
	 * handles it.
	 */
	Handler handle;

	/**
	 * "0" marks phone-doctor orders and any other value is treated as private doctor. It decides
	 * the price text, the time prefix, whether evaluation views show and the order title sent to
	 * the server, and it is forwarded to RefundAc and EvaluateAc.
	 */
	String type = "";

	public PrivateDocAd(Activity context, List<PhoneDocBean.PhoneDocList> list,
			Handler handle, String type) {
		this.context = context;
		this.list = list;
		this.handle = handle;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Rows are bound straight from list by position rather than through getItem or getItemId.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		// View lookups happen only when a new row is inflated; a recycled view brings its
		// ViewHolder back through the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_phone_doc, null);

			holder.iv_head = (CircularImage) view.findViewById(R.id.iv_head);
			holder.pay_time = (TextView) view.findViewById(R.id.tv_pay_time);
			holder.pay_status = (TextView) view.findViewById(R.id.tv_pay_status);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.job = (TextView) view.findViewById(R.id.tv_job);
			holder.hospital = (TextView) view.findViewById(R.id.tv_hosplital);
			holder.price = (TextView) view.findViewById(R.id.tv_price);
			holder.talk_time = (TextView) view.findViewById(R.id.tv_talk_time);
			holder.keep_pay = (TextView) view.findViewById(R.id.tv_keep_pay);
			holder.refund = (TextView) view.findViewById(R.id.tv_refund);
			holder.evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
			holder.has_evaluate = (TextView) view.findViewById(R.id.tv_has_evaluate);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final PhoneDocBean.PhoneDocList data = list.get(position);

		holder.pay_time.setText(data.CREATETIME);
		// 1,未支付，2，已支付（待服务）3，服务中，4，已结束，5，退款中，6，已退款
		if (data.STATUS.equals("1")) {
			// Only an unpaid order shows continue-payment, and only an order awaiting service
			// (code 2) shows refund; every other listed code hides both. Because each branch sets
			// both buttons, a recycled row is fully reset only when STATUS is one of the six
			// codes.
			holder.pay_status.setText("未付款");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.status_greed));
			holder.refund.setVisibility(View.GONE);
			holder.keep_pay.setVisibility(View.VISIBLE);
		} else if (data.STATUS.equals("2")) {
			holder.pay_status.setText("待服务");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.blue));
			holder.refund.setVisibility(View.VISIBLE);
			holder.keep_pay.setVisibility(View.GONE);
		} else if (data.STATUS.equals("3")) {
			holder.pay_status.setText("服务中");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.status_orange));
			holder.refund.setVisibility(View.GONE);
			holder.keep_pay.setVisibility(View.GONE);
		} else if (data.STATUS.equals("4")) {
			holder.pay_status.setText("已结束");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.gray2));
			holder.refund.setVisibility(View.GONE);
			holder.keep_pay.setVisibility(View.GONE);
		} else if (data.STATUS.equals("5")) {
			holder.pay_status.setText("退款中");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.status_orange));
			holder.refund.setVisibility(View.GONE);
			holder.keep_pay.setVisibility(View.GONE);
		} else if (data.STATUS.equals("6")) {
			holder.pay_status.setText("已退款");
			holder.pay_status.setTextColor(context.getResources().getColor(R.color.gray2));
			holder.refund.setVisibility(View.GONE);
			holder.keep_pay.setVisibility(View.GONE);
		}

		// ISPJ "0" offers the evaluate button and "1" shows the already-evaluated label. Any other
		// value leaves these two views as the recycled row had them.
		if (data.ISPJ.equals("0")) {
			holder.has_evaluate.setVisibility(View.GONE);
			holder.evaluate.setVisibility(View.VISIBLE);
		} else if (data.ISPJ.equals("1")) {
			holder.evaluate.setVisibility(View.GONE);
			holder.has_evaluate.setVisibility(View.VISIBLE);
		}
		// Phone orders override the evaluation views just set, hiding both. They are also the only
		// rows that fill the price line: for example, LEN_SERVICE_VAL "1个月" and PRICE "100" give
		// "服务1个月,100元".
		if (type.equals("0")) {
			holder.evaluate.setVisibility(View.GONE);
			holder.has_evaluate.setVisibility(View.GONE);
			holder.price.setText("服务" + data.LEN_SERVICE_VAL + "," + data.PRICE + "元");
		}

		LoadImage.loadHeadDoc(context, data.XYWY_IMAGE, holder.iv_head);
		holder.name.setText(data.USERNAME);
		holder.job.setText(data.JOBTITLE);
		holder.hospital.setText(data.HOSPITAL);
		// An empty or null FWTIME means no time is set yet, so the label says the time is still to
		// be agreed with the doctor. The prefix reads call time for phone orders and service time
		// otherwise.
		if (!TextUtils.isEmpty(data.FWTIME)) {
			if (type.equals("0")) {
				holder.talk_time.setText("通话时间：" + data.FWTIME);
			} else {
				holder.talk_time.setText("服务时间：" + data.FWTIME);
			}
		} else {
			if (type.equals("0")) {
				holder.talk_time.setText("通话时间待与医生确定");
			} else {
				holder.talk_time.setText("服务时间待与医生确定");
			}
		}

		// Listeners are reassigned on every bind, so a recycled view acts on the order at its
		// current position, captured as the final data.
		holder.keep_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PayDialog(context, new PayDialog.OnBackListener() {
					@Override
					public void back(int type) {
						if (type == 1) {
							saveOrder(type, data);
						}
					}
				}).show();
			}
		});

		holder.refund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request codes 1001 (refund) and 1002 (evaluate) let the hosting Activity tell
				// the two results apart in onActivityResult. Both screens receive the order code
				// and the adapter's type.
				context.startActivityForResult(new Intent(context,RefundAc.class).
						putExtra("id",data.ORDERCODE).putExtra("type",type),1001);
			}
		});

		holder.evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivityForResult(new Intent(context,EvaluateAc.class).
						putExtra("id",data.ORDERCODE).putExtra("did",data.XYWY_UID).putExtra("type",type),1002);
			}
		});

		return view;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		CircularImage iv_head;
		TextView pay_time, pay_status, name, job, hospital, price, talk_time, 
		keep_pay, refund, evaluate,has_evaluate;
	}

	/**
	 * Creates the order for payment type payType on the server, then runs the Alipay payment. The
	 * result string reaches the handler as message what = 1. For example, PRICE "100" and
	 * LEN_SERVICE_VAL "1个月" give REMARK "￥100/1个月".
	 */
	void saveOrder(int payType, PhoneDocBean.PhoneDocList data) {
		// The request carries operation 21002, the row's ORDERCODE, and PRICE as MONEY. TYPE is
		// the payment choice as text, so choice 1 gives "1".
		Order21002 bt = new Order21002();
		bt.OPERATE_TYPE = "21002";
		bt.TYPE = "" + payType;
		bt.ORDERCODE = data.ORDERCODE;
		bt.MONEY = data.PRICE;
		bt.REMARK = "￥" + data.PRICE + "/" + data.LEN_SERVICE_VAL;
		if (type.equals("0")) { // 电话
			bt.TITLE = "电话医生";
		} else {
			bt.TITLE = "私人医生";
		}
		// The cast requires the Activity to be a BaseActivity, otherwise it throws
		// ClassCastException. When no ID is stored, the default empty string is sent as UID.
		bt.UID = ((BaseActivity) context).spForAll.getString("ID", "");
		AsynHttpRequest.httpPost(true, context, "https://www.clinic-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", bt,
				PayBean.class, new JsonHttpRepSuccessListener<PayBean>() {
					@Override
					public void onRequsetSuccess(final PayBean obj, String msg) {
						Runnable payRunnable = new Runnable() {

							@Override
							public void run() {
								// PayTask.pay blocks until the payment flow finishes, so it runs
								// on a new thread instead of the UI thread. The second argument
								// asks the SDK to show its loading indicator.
								PayTask alipay = new PayTask(context);
								String result = alipay.pay(obj.alipay, true);
								Message msg = new Message();
								msg.what = 1;
								msg.obj = result;
								handle.sendMessage(msg);
							}
						};
						new Thread(payRunnable).start();
					}

					@Override
					public void onRequestFail(int code, String msg) {
						ToastUtil.showShortToast(context, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isCheckMetiao, int arg0,
										byte[] arg1, Map<String, String> arg2) {
						ToastUtil.showShortToast(context,"没有网络，操作失败");
					}
				});
	}
}
