/*
 * Shows the result of a withdrawal request. initView copies the payout name, type, account number
 * and amount from intent extras and shows the type, name and number. getMoney then posts the
 * amount with role "1" and shows the returned actual amount and fee, each followed by 元. onCreate
 * calls getMoney after initView because the request needs the money extra that initView reads.
 * Failure callbacks do nothing, so the two amount fields stay as the layout defines them.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse;

import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.FreeBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Withdrawals21014;

public class ApplySuccessAc extends BaseActivity {
	private TextView tv_money, tv_free, tv_pay_type, tv_card_num;

	/**
	 * The empty defaults are overwritten by getStringExtra, which yields null for a missing extra;
	 * string concatenation would then show "null".
	 */
	private String name = "", type = "", num = "", money = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_apply_success);
		setTitle("提现申请");
		backs2();
		initView();
		getMoney();
	}

	void initView() {
		name = getIntent().getStringExtra("name");
		type = getIntent().getStringExtra("type");
		num = getIntent().getStringExtra("num");
		money = getIntent().getStringExtra("money");

		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_card_num = (TextView) findViewById(R.id.tv_card_num);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_free = (TextView) findViewById(R.id.tv_free);
		tv_free = (TextView) findViewById(R.id.tv_free);

		// Type and holder name are shown on two lines of the same view.
		tv_pay_type.setText(type + "\n" + name);
		tv_card_num.setText(num);
	}

	/**
	 * 获取实际金额和手续费
	 */
	void getMoney() {
		Withdrawals21014 withdrawals = new Withdrawals21014();
		withdrawals.OPERATE_TYPE = "21014";
		withdrawals.MONEY = money;
		withdrawals.ROLE = "1";
		// The request carries only the operation type, amount and role; no UID, TOKEN or SIGN is
		// set here.
		AsynHttpRequest.httpPost(true, this, "https://service.example/app/front/getInfo.htm", withdrawals,  FreeBean.class,
				new JsonHttpRepSuccessListener<FreeBean>() {
					@Override
					public void onRequsetSuccess(FreeBean bean, String msg) {
						tv_money.setText(bean.SJMONEY + "元");
						tv_free.setText(bean.SXF + "元");
					}

					@Override
					public void onRequestFail(int statusCode, String msg) {}

				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isparseJSON, int statusCode, byte[] arg0, Map<String, String> arg1){}
				});
	}
}
