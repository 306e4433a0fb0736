/*
 * Lets the user request a wallet withdrawal. On creation it binds the form views, then posts two
 * requests to the same endpoint: one loads the withdrawable balance into havaMoney and the label,
 * the other fills lBank with the bank choices. Tapping the type label opens a dialog that sets
 * payType and shows either the account block or the bank card block, and tapping the bank label
 * picks from lBank and sets bankType. Submit runs withdrawals(), which checks the form against
 * payType and havaMoney, posts the request and on success opens the result screen with a masked
 * account.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.PurseBean;
import net.taldatec.wet.liverdoctor.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseInfoView;
import net.taldatec.wet.liverdoctor.dialog.PayTypeDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Purse21016;
import net.taldatec.wet.liverdoctor.reqserver.Withdrawals21012;
import net.taldatec.wet.liverdoctor.reqserver.Zidian21015;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class ApplyWithdrawalsAc extends BaseActivity {
	//钱包余额
	private TextView tv_all_money;
	//提现银行卡
	private TextView tv_bank;
	//提现方式
	private TextView tv_type;
	//提款金额
	private EditText et_money;
	//提现账号
	private EditText et_account;

	//开户行账户名
	private EditText et_name;
	//开户行账号
	private EditText et_bank_num;
	//开户行地址
	private EditText et_bank_address;

	//可提现银行列表
	private List<ZidianBean.ZidianList> lBank;
	/**
	 * Code of the bank picked in the chooser, sent as BANKID; it stays empty until a bank is
	 * picked.
	 */
	private String bankType = "";
	//提现方式，由PayTypeDialog返回
	private String payType = "";
	//可提现钱包的金额
	private double havaMoney = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_apply_withdrawals);
		setTitle("提现申请");
		backs2();
		// initView must run before the two requests, since their callbacks write into tv_all_money
		// and lBank, which it assigns.
		initView();
		getPurse();
		getBank();
	}

	void initView() {
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		et_money = (EditText) findViewById(R.id.et_money);
		et_account = (EditText) findViewById(R.id.et_account);
		et_name = (EditText) findViewById(R.id.et_name);
		et_bank_num = (EditText) findViewById(R.id.et_bank_num);
		et_bank_address = (EditText) findViewById(R.id.et_bank_address);

		tv_type.setOnClickListener(this);
		tv_bank.setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		// Created here and filled later by getBank; the bank chooser reads it, so it has no items
		// until that request succeeds.
		lBank = new ArrayList<>();
	}

	void getBank() {
		Zidian21015 zidian = new Zidian21015();
		zidian.OPERATE_TYPE = "21015";
		zidian.TYPE = "BASE_BANK";
		AsynHttpRequest.httpPost(false, this, "https://api.server.example/front/getInfo.htm", zidian, ZidianBean.class, new JsonHttpRepSuccessListener<ZidianBean>() {
			@Override
			public void onRequsetSuccess(ZidianBean response, String msg) {
				// Appends rather than replaces, so the list grows each time this request succeeds.
				lBank.addAll(response.RESULTLIST);
			}

			@Override
			public void onRequestFail(int errorNo, String contern) {}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean flag, int code, byte[] data, Map<String, String> headers) {}
		});
	}

	void getPurse() {
		Purse21016 purse = new Purse21016();
		purse.OPERATE_TYPE = "21016";
		purse.UID = spForAll.getString("ID", "");
		purse.ROLE = "1";
		AsynHttpRequest.httpPost(true, this, "https://api.server.example/front/getInfo.htm", purse, PurseBean.class, new JsonHttpRepSuccessListener<PurseBean>() {
			@Override
			public void onRequsetSuccess(PurseBean response, String msg) {
				// Two coloured segments: a fixed grey label followed by the server's available
				// amount in blue.
				String html = "<font color='#373737'>当前可提现</font><font color='#24bbe6'>" +
						response.KYMONEY +
						"</font>";
				tv_all_money.setText(Html.fromHtml(html));
				// Until this runs havaMoney stays 0, so withdrawals() rejects any amount above
				// zero as exceeding the balance.
				havaMoney = Double.parseDouble(response.KYMONEY);
			}

			@Override
			public void onRequestFail(int errorNo, String contern) {}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean flag, int code, byte[] data, Map<String, String> headers) {}
		});
	}

	void withdrawals() {
		// Checks run in a fixed order, and each failure shows one toast and returns without
		// sending anything.
		if (TextUtils.isEmpty(payType)) {
			ToastUtil.showShortToast(this, "请选择提现方式");
			return;
		}
		double money;
		if (et_money.getText().toString().trim().equals("")) {
			ToastUtil.showShortToast(this, "请输入提现金额");
			return;
		} else {
			try {
				money=Double.parseDouble(et_money.getText().toString().trim());
			} catch (NumberFormatException e) {
				ToastUtil.showShortToast(this, "请输入正确的提现金额");
				return;
			}
			if(money>havaMoney){
				ToastUtil.showShortToast(this, "超出了您的可提现金额");
				return;
			}
			// Reached only after the balance check, so an amount of 0 gets this message rather
			// than the balance one.
			if(money==0){
				ToastUtil.showShortToast(this, "提现金额不能为0");
				return;
			}
		}
		final String account = et_account.getText().toString().trim();
		final String name = et_name.getText().toString().trim();
		final String bankName = tv_bank.getText().toString().trim();
		final String bankNum = et_bank_num.getText().toString().trim();
		final String bankAddress = et_bank_address.getText().toString().trim();
		// Types 1 and 2 need only the account field; type 3 needs the holder name, a chosen bank
		// (read from the label text), the card number and the address, in that order.
		if (payType.equals("1") || payType.equals("2")) {
			if (TextUtils.isEmpty(account)) {
				ToastUtil.showShortToast(this, "请输入提现账号");
				return;
			}
		} else if (payType.equals("3")) {
			if (TextUtils.isEmpty(name)) {
				ToastUtil.showShortToast(this, "请输入持卡人姓名");
				return;
			} else if (TextUtils.isEmpty(bankName)) {
				ToastUtil.showShortToast(this, "请选择提现银行");
				return;
			} else if (TextUtils.isEmpty(bankNum)) {
				ToastUtil.showShortToast(this, "请输入银行卡账号");
				return;
			} else if (TextUtils.isEmpty(bankAddress)) {
				ToastUtil.showShortToast(this, "请输入开户行地址");
				return;
			}
		}
		// Every field goes into the request whatever the type, so the unused ones carry whatever
		// their inputs hold.
		Withdrawals21012 withdrawals = new Withdrawals21012();
		withdrawals.OPERATE_TYPE = "21012";
		withdrawals.UID = spForAll.getString("ID", "");
		withdrawals.TYPE = payType;
		// Sent as Java's double text, so an input of 50 goes out as "50.0".
		withdrawals.MONEY = "" + money;
		withdrawals.ACC_NUMBER = account;
		withdrawals.USERNAME = name;
		withdrawals.BANKID = bankType;
		withdrawals.CARDNO = bankNum;
		withdrawals.BANKADDR = bankAddress;
		AsynHttpRequest.httpPost(true, this, "https://api.server.example/front/getInfo.htm", withdrawals, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean response, String msg) {
				String type = "";
				if (payType.equals("1")) {
					type = "支付宝";
				} else if (payType.equals("2")) {
					type = "微信";
				} else if (payType.equals("3")) {
					type = "银行卡";
				}
				//脱敏显示的账号：银行卡号、手机号或邮箱
				String num;
				// An empty account means the bank path; the card keeps its first four and last
				// three digits, so 6222021234567890123 becomes 6222***** *** ****123.
				if (TextUtils.isEmpty(account)) {
					num = bankNum.substring(0, 4) + "***** *** ****" + bankNum.substring(bankNum.length() - 3);
				} else {
					if (!account.contains("@")) {
						num = "*** **** *" + account.substring(account.length() - 3);
					} else {
						num = account.substring(0, 4) + "******.com";
					}
				}
				// The money extra is the field's text when the response arrives, not the parsed
				// value that was sent.
				startActivity(new Intent(ApplyWithdrawalsAc.this, ApplySuccessAc.class)
						.putExtra("name", name)
						.putExtra("type", type)
						.putExtra("num", num)
						.putExtra("money", et_money.getText().toString().trim()));
			}

			@Override
			public void onRequestFail(int errorNo, String contern) {
				// Server-side rejections show the server's message, while transport errors below
				// are dropped silently.
				ToastUtil.showShortToast(ApplyWithdrawalsAc.this, contern);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean flag, int code, byte[] data, Map<String, String> headers) {}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submit:
				withdrawals();
				break;
			case R.id.tv_type:
				new PayTypeDialog(this, new PayTypeDialog.BackListener() {
					@Override
					public void back(int type) {
						// Stored as "1", "2" or "3", the strings withdrawals() compares; type 3
						// switches the visible block to the bank card inputs.
						payType = type + "";
						if (type == 1) {
							findViewById(R.id.ll_no_bank).setVisibility(View.VISIBLE);
							findViewById(R.id.ll_bank).setVisibility(View.GONE);
							tv_type.setText("微信");
						} else if (type == 2) {
							findViewById(R.id.ll_no_bank).setVisibility(View.VISIBLE);
							findViewById(R.id.ll_bank).setVisibility(View.GONE);
							tv_type.setText("支付宝");
						} else if (type == 3) {
							findViewById(R.id.ll_no_bank).setVisibility(View.GONE);
							findViewById(R.id.ll_bank).setVisibility(View.VISIBLE);
							tv_type.setText("银行卡");
						}
					}
				}).show();
				break;
			case R.id.tv_bank:
				new ChooseInfoView(this, "请选择提现银行", lBank, "VALUE", new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// lBank is what the chooser was given, so the clicked position indexes it
						// directly.
						ZidianBean.ZidianList zidianList = lBank.get(position);
						tv_bank.setText(zidianList.VALUE);
						bankType = zidianList.CODE;
					}
				}).show();
				break;
		}
	}

}
