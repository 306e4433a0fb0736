/*
 * Runs an AliPay call on a worker thread and hands the returned string back on the main thread,
 * wrapped in a Result, to the listener given to the constructor. Both login and pay build a new
 * AliPay object and call its pay method. They then post the returned string in a Message tagged
 * RQF_LOGIN or RQF_PAY. The handler made in the constructor treats both tags the same way.
 * setOrderInfo must be called before pay, because the worker thread reads mOrderInfo when it
 * starts.
 */
package net.taldatec.wet.liverdoctor.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

public class AlipayPlatform {
	public static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	private static final int RQF_LOGIN = 2;
	private static final int RQF_PAY = 1;
	private AliPay mAlipay;
	private Context mContext;
	private Handler mHandler;
	private String mOrderInfo;

	public AlipayPlatform(Activity context,
			final OnPayBackListener listener) {
		this.mContext = context;
		// The handler is bound to the main looper, so onPayBack runs on the UI thread even though
		// the result comes from a background thread. Message codes other than 1 and 2 reach no
		// listener.
		this.mHandler = new Handler(this.mContext.getMainLooper()) {
			public void handleMessage(Message msg) {
				Result result = new Result((String) msg.obj);
				switch (msg.what) {
				case 2: 
				case 1:
					listener.onPayBack(result);
					break;
				}
			}
		};
	}

	protected String getLoginInfo() {
		return null;
	}

	public void login() {
		if ( this.mContext instanceof Activity) {
			new Thread() {
				public void run() {
					AlipayPlatform.this.mAlipay = new AliPay((Activity) AlipayPlatform.this.mContext, AlipayPlatform.this.mHandler);
					String loginInfo = AlipayPlatform.this.mAlipay.pay(AlipayPlatform.this.getLoginInfo());
					Message message = new Message();
					message.what = AlipayPlatform.RQF_LOGIN;
					message.obj = loginInfo;
					AlipayPlatform.this.mHandler.sendMessage(message);
				}
			}.start();
		}
	}

	public void pay() {
		if( this.mContext instanceof Activity ){
			new Thread() {
				public void run() {
					// AliPay.pay returns its result string directly, so the call runs on a new
					// thread and the string is forwarded through mHandler rather than returned to
					// the caller.
					AlipayPlatform.this.mAlipay = new AliPay((Activity) AlipayPlatform.this.mContext , AlipayPlatform.this.mHandler);
					String result = AlipayPlatform.this.mAlipay.pay(AlipayPlatform.this.mOrderInfo);
					Message message = new Message();
					message.what = AlipayPlatform.RQF_PAY;
					message.obj = result;
					AlipayPlatform.this.mHandler.sendMessage(message);
				}
			}.start();
		}
	}

	public void setOrderInfo(String orderInfo) {
		this.mOrderInfo = orderInfo;
	}

	public static abstract interface OnPayBackListener {
		public abstract void onPayBack(Result resultObj);
	}
}
