/*
 * A withdrawal form. getInfo loads the available balance and the current payout method, and stores
 * kyMoney, havaMoney, type and bankID for later steps. getCode asks for a verification code for
 * the phone number on screen, and on success starts a countdown that Handler and task drive once
 * per second. withdrawals checks the amount and the code, then posts them with the stored type and
 * bankID, and calls getInfo again on success. onClick routes the taps. The method chooser returns
 * through onActivityResult under code 1001 and updates type and bankID; any result other than
 * RESULT_OK reloads the data from getInfo.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.WithdrawalsBean;
import net.taldatec.wet.liverdoctor.bean.gyh.WithdrawalsTypeBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;
import net.taldatec.wet.liverdoctor.reqserver.gyh.GetCode40001;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Withdrawals40112;
import net.taldatec.wet.liverdoctor.util.ToastFreeUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * @类说明:申请提现2
 */
public class ApplyWithdrawals2Ac extends BaseActivity {
	private ImageView iv_photo;
	private TextView tv_type, tv_info, tv_monty, tv_right,tv_account, tv_get_code;
	private EditText et_money, et_code;
	private LinearLayout ll_type;

	/**
	 * Parsed balance, used only to fill the amount field when tv_all is tapped; as a double, "250"
	 * is shown as "250.0".
	 */
	private double havaMoney = 0;
	/**
	 * Stays null until getInfo succeeds; withdrawals checks for this before parsing it.
	 */
	private String kyMoney;// 可用金额

	/**
	 * count holds the seconds left on the code button. type is the payout method code (1, 2 or 3
	 * map to the labels in getInfo); it stays 1 until the server or the chooser sets it.
	 */
	private int count = 60, type = 1;
	/**
	 * Sent as BANKID with the withdrawal and passed to the method chooser.
	 */
	private String bankID = "";// 提现Id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_apply_withdrawals2);
		setTitle("提现申请");
		backs2();
		initView();
		getInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	void initView() {
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_monty = (TextView) findViewById(R.id.tv_monty);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_get_code = (TextView) findViewById(R.id.tv_get_code);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		et_money = (EditText) findViewById(R.id.et_money);
		et_code = (EditText) findViewById(R.id.et_code);

		// The activity itself handles these taps; onClick tells them apart by view id.
		tv_get_code.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		findViewById(R.id.ll_type).setOnClickListener(this);
		findViewById(R.id.btn_withdrawals).setOnClickListener(this);
		findViewById(R.id.tv_all).setOnClickListener(this);

		// This phone number is used both to request the code and as MOBILE in the withdrawal, so
		// both go to the same number.
		tv_account.setText(spForAll.getString("PHONE", ""));
		tv_right.setText("提现记录");
	}

	// 获取总金额
	void getInfo() {
		BaseRequest request = new BaseRequest();
		request.OPERATE_TYPE = "40113";
		request.UID = spForAll.getString("ID", "");
		request.TOKEN = spForAll.getString("TOKEN", "");
		request.SIGN = getSigns(request);

		AsynHttpRequest.httpPostGYH(true, this, request, WithdrawalsBean.class,
				new JsonHttpRepSuccessListener<WithdrawalsBean>() {
					@Override
					public void onRequsetSuccess(WithdrawalsBean bean, String msg) {
						tv_monty.setText(bean.kymoney + "元");
						kyMoney = bean.kymoney;
						havaMoney = Double.parseDouble(bean.kymoney);
						// type is only overwritten when the server sends one, so an empty value
						// keeps the previous code.
						if (!TextUtils.isEmpty(bean.type))
							type = Integer.parseInt(bean.type);
						bankID = bean.id;
						// When isway is "0", no image is loaded and the info line is cleared.
						if ("0".equals(bean.isway)) {
							tv_type.setText("还未设置提现方式");
							tv_info.setText("");
						} else {
							LoadImage.loadImage(ApplyWithdrawals2Ac.this, bean.bankimg, iv_photo);
							if ("1".equals(bean.type)) {
								tv_type.setText("支付宝");
								// Six asterisks followed by the last four characters of cardno,
								// e.g. "6222021234567890" becomes "账号：******7890".
								tv_info.setText("账号：******" + bean.cardno.substring(bean.cardno.length() - 4));
							} else if ("2".equals(bean.type)) {
								tv_type.setText("微信");
								tv_info.setText("账号：******" + bean.cardno.substring(bean.cardno.length() - 4));
							} else if ("3".equals(bean.type)) {
								tv_type.setText(bean.bankname);
								// The bank case shows the account holder's name, a full-width
								// space, then the masked number.
								tv_info.setText(bean.username + "　******" + bean.cardno.substring(bean.cardno.length() - 4));
							}
						}
					}

					@Override
					public void onRequestFail(int statusCode, String msg) {}

				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isparseJSON, int statusCode, byte[] arg0, Map<String, String> arg1) {	}
				});
	}

	// 获取验证码
	void getCode() {
		String phone = tv_account.getText().toString().trim();
		GetCode40001 code = new GetCode40001();
		code.OPERATE_TYPE = "40001";
		code.PHONE = phone;
		code.BUSS_TYPE = "10";
		code.SIGN = getSigns(code);

		AsynHttpRequest.httpPostGYH(true, this, code, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean bean, String msg) {
						// count is reset before the task is posted, so its first run shows 等待(59秒)
						// and disables the button.
						count = 60;
						handler.post(task);
						ToastUtil.showShortToast(ApplyWithdrawals2Ac.this, msg);
					}

					@Override
					public void onRequestFail(int statusCode, String msg) {
						ToastUtil.showShortToast(ApplyWithdrawals2Ac.this, msg);
					}

				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isparseJSON, int statusCode, byte[] arg0, Map<String, String> arg1) {	}
				});
	}

	// 提现
	void withdrawals() {
		String money = et_money.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			ToastUtil.showShortToast(this, "请输入提现金额");
			return;
		}
		// Minimum of 100 yuan. A non-numeric entry is treated as a missing amount.
		double amount;
		try {
			amount = Double.parseDouble(money);
		} catch (NumberFormatException e) {
			ToastUtil.showShortToast(this, "请输入提现金额");
			return;
		}
		if (amount < 100) {
			ToastUtil.showShortToast(this, "最低提现100元");
			return;
		}
		// kyMoney is null until getInfo succeeds, so the balance is requested again if a
		// withdrawal is attempted before it loads.
		if (TextUtils.isEmpty(kyMoney)) {
			getInfo();
			return;
		}
		// The entry is compared with the latest balance; with a balance of "150", 120 passes and
		// 200 shows 提现金额不足.
		double fc = Double.parseDouble(kyMoney);
		if (amount > fc) {
			ToastUtil.showShortToast(this, "提现金额不足");
			return;
		}
		
		String code = et_code.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showShortToast(this, "请输入验证码");
			return;
		}
		
		Withdrawals40112 withdrawals = new Withdrawals40112();
		withdrawals.OPERATE_TYPE = "40112";
		withdrawals.UID = spForAll.getString("ID", "");
		withdrawals.TOKEN = spForAll.getString("TOKEN", "");
		// The int code is sent as a string, e.g. 3 becomes "3".
		withdrawals.TYPE = type + "";
		withdrawals.MONEY = money;
		withdrawals.VCODE = code;
		withdrawals.ROLE = "1";
		withdrawals.BANKID = bankID;
		withdrawals.MOBILE = tv_account.getText().toString().trim();
		// The signature is computed after every other field is set.
		withdrawals.SIGN = getSigns(withdrawals);

		AsynHttpRequest.httpPostGYH(true, this, withdrawals, BaseBean.class,
				 new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean bean, String msg) {
						ToastFreeUtil.showShortToast(ApplyWithdrawals2Ac.this, R.layout.dl_withdrawals2);
						et_money.setText("");
						et_code.setText("");
						tv_get_code.setEnabled(true);
						tv_get_code.setText("获取验证码");
						// The balance is reloaded so that kyMoney and the shown amount reflect the
						// withdrawal.
						getInfo();
					}

					@Override
					public void onRequestFail(int statusCode, String msg) {
						ToastUtil.showShortToast(ApplyWithdrawals2Ac.this, msg);
					}

				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isparseJSON, int statusCode, byte[] arg0, Map<String, String> arg1){}
				});

	}

	private Handler handler = new Handler();
	Runnable task = new Runnable() {
		public void run() {
			// The task decrements while count is above 1, then reposts itself after 1000 ms.
			// Starting from 60 it shows 59 down to 1 second, and the run after "1秒" re-enables the
			// button.
			if (count > 1) {
				count--;
				tv_get_code.setEnabled(false);
				tv_get_code.setText("等待(" + count + "秒)");
				handler.postDelayed(this, 1000);
			} else {
				tv_get_code.setEnabled(true);
				tv_get_code.setText("获取验证码");
			}
		}
	};

	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			startActivity(new Intent(this, WithdrawalsRecordAc.class));
			break;
		case R.id.tv_get_code:
			getCode();
			break;
		case R.id.ll_type:
			// Passes the current type and bankID to the chooser; its result returns under request
			// code 1001.
			startActivityForResult(new Intent(this, WithdrawalsTypeAc.class).putExtra("type", type).putExtra("id", bankID), 1001);
			break;
		case R.id.btn_withdrawals:
			withdrawals();
			break;
		case R.id.tv_all:
			// Fills the field with the full parsed balance and moves the cursor to the end.
			et_money.setText("" + havaMoney);
			et_money.setSelection(et_money.getText().length());
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1001) {
				// The local variable named type hides the field, so the field is written as
				// this.type below.
				WithdrawalsTypeBean.WithdrawalsTypeList type = (WithdrawalsTypeBean.WithdrawalsTypeList) data.getSerializableExtra("data");

				if (!TextUtils.isEmpty(type.type))
					this.type = Integer.parseInt(type.type);
				bankID = type.id;

				LoadImage.loadImage(this, type.bankimg, iv_photo);
				if ("1".equals(type.type)) {
					tv_type.setText("支付宝");
					tv_info.setText("账号：******" + type.cardno.substring(type.cardno.length() - 4));
				} else if ("2".equals(type.type)) {
					tv_type.setText("微信");
					tv_info.setText("账号：******" + type.cardno.substring(type.cardno.length() - 4));
				} else if ("3".equals(type.type)) {
					tv_type.setText(type.bankname);
					tv_info.setText(type.name + "　******" + type.cardno.substring(type.cardno.length() - 4));
				}
			}
		} else {
			// Any non-OK result reloads the payout method and balance from the server.
			getInfo();
		}
	}
}
