/*
 * Lets a doctor bind a new bank card or edit an existing one, chosen by the "flag" intent extra:
 * "bind" adds, anything else updates. onCreate wires the views, prefills fields from intent extras
 * in update mode, then fetches the bank list used by the selection dialog. The chosen bank's CODE
 * is held in cardCode and sent as BANK_ACCOUNT, while the text fields are checked in a fixed order
 * before the add or update request is posted. A successful add opens the exchange record screen; a
 * successful update returns RESULT_OK to the caller and closes.
 */
package net.taldatec.wet.liverdoctor.doctor.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.AddBankCardRequest;
import net.taldatec.net.liverdoctor.bean.reqserver.UpdateBankCardRequest;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.BankListBean;
import net.taldatec.wet.liverdoctor.bean.BankListBean.BankNameBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

public class ActivityBindBankCard extends BaseActivity implements OnClickListener {

	/**
	 * Mode from the intent: "bind" adds, "update" prefills; any other value still submits as an
	 * update but shows no prefilled data.
	 */
	private String flag;
	private EditText nameEditText;
	private EditText cardEditText;
	/**
	 * Code of the chosen bank, set from the intent in update mode, from the first fetched bank in
	 * bind mode, or from the dialog choice; it stays null if none of these happened.
	 */
	private String cardCode;
	private EditText bankEditText;
	private EditText phoneEditText;
	/**
	 * Starts empty so the bank dialog can open before the fetch returns; the server result then
	 * replaces it wholesale.
	 */
	private List<BankNameBean> list;
	private TextView bankTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_update_bank_card);
		// Views must be found and flag read before getBankList, whose success callback reads both
		// flag and bankTextView.
		findViewInit();
		//获取银行列表
		getBankList();
	}

	private void findViewInit() {
		//存放银行名传组
		list = new ArrayList<BankNameBean>();
		flag = getIntent().getStringExtra("flag");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		Button addUpdateButton = (Button) findViewById(R.id.btn_add_update_card_btn);
		addUpdateButton.setOnClickListener(this);
		ImageView bankSelectImageView = (ImageView) findViewById(R.id.iv_add_update_card_bank_select);
		bankSelectImageView.setOnClickListener(this);
		bankTextView = (TextView) findViewById(R.id.tv_add_update_card_bank_selected);
		TextView tipTextView = (TextView) findViewById(R.id.tv_add_update_card_tip);
		//各种EditText
		nameEditText = (EditText) findViewById(R.id.et_add_update_card_name);
		phoneEditText = (EditText) findViewById(R.id.et_add_update_card_phone);
		cardEditText = (EditText) findViewById(R.id.et_add_update_card_card);
		bankEditText = (EditText) findViewById(R.id.et_add_update_card_bank);

		// Button label and tip visibility follow the mode; only "bind" shows the tip.
		addUpdateButton.setText("bind".equals(flag) ? "绑定" : "修改");
		tipTextView.setVisibility("bind".equals(flag) ? View.VISIBLE : View.GONE);

		//根据传过来的参数判断
		if ("update".equals(flag)) {
			// Update mode fills every field from extras passed by the opening screen, including
			// the displayed bank name and its code.
			nameEditText.setText(getIntent().getStringExtra("manName"));
			phoneEditText.setText(getIntent().getStringExtra("phone"));
			bankTextView.setText(getIntent().getStringExtra("bankAccountName"));
			cardCode = getIntent().getStringExtra("bankId");
			cardEditText.setText(getIntent().getStringExtra("bankNumber"));
			bankEditText.setText(getIntent().getStringExtra("addr"));
		}
	}

	/**
	 * 获取银行列表
	 */
	private void getBankList() {
		
		BaseNetRequestBean mReqBean = new BaseNetRequestBean();
		mReqBean.OPERATE_TYPE = "130007";
		// Sends a bare request bean carrying only the operation type; both failure callbacks are
		// empty, so on failure list stays empty and the dialog has nothing to offer.
		AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getAppInfo", mReqBean, BankListBean.class, new JsonHttpRepSuccessListener<BankListBean>() {
			
			@Override
			public void onRequsetSuccess(BankListBean obj, String descript) {
				// In bind mode the first bank is preselected, for example a three-bank result
				// shows entry 0's VALUE and stores its CODE; in update mode the prefilled bank is
				// kept.
				int size = obj.RESULT.size();
				if (size > 0 && "bind".equals(flag)) {
					bankTextView.setText(obj.RESULT.get(0).VALUE);
					cardCode = obj.RESULT.get(0).CODE;
				}
					
				
				list = obj.RESULT;
			}
			
			@Override
			public void onRequestFail(int status, String descript) {}
		},
		new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean isNoNet, int httpStatusCode,
					byte[] rawData, Map<String, String> httpHeaders) {}
				});
	}

	/**
	 * 添加新的银行卡
	 */
	private void addBankCard() {
		
		// Fields are checked in the order bank address, name, card number, phone; the first empty
		// one shows a toast and returns before anything is sent. Only emptiness is checked, not
		// format.
		AddBankCardRequest mReqBean = new AddBankCardRequest();
		mReqBean.OPERATE_TYPE = "130000";
		mReqBean.BANK_ACCOUNT = cardCode;
		String bankStr = bankEditText.getText().toString();
		//判断开户行
		if (TextUtils.isEmpty(bankStr)) {
			Toast.makeText(ActivityBindBankCard.this, "请输入开户行", Toast.LENGTH_SHORT).show();
			return;
		}
		mReqBean.BANK_ADDRESS = bankStr;
		//判断姓名
		String nameStr = nameEditText.getText().toString();
		if (TextUtils.isEmpty(nameStr)) {
			Toast.makeText(ActivityBindBankCard.this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		mReqBean.BANK_NAME = nameStr;
		//判断卡号
		String cardStr = cardEditText.getText().toString();
		
		if (TextUtils.isEmpty(cardStr)) {
			Toast.makeText(ActivityBindBankCard.this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
			return;
		}
		mReqBean.BANK_NUMBER = cardStr;
		//判断电话
		String phoneStr = phoneEditText.getText().toString();
		
		if (TextUtils.isEmpty(phoneStr)) {
			Toast.makeText(ActivityBindBankCard.this, "请输入您的电话", Toast.LENGTH_SHORT).show();
			return;
		}
		mReqBean.PHONE = phoneStr;
		//获取登陆名
		mReqBean.LOGIN_NAME = CommonData.loginUser.LOGINNAME;
		
		
		// LOGIN_NAME comes from the logged-in user in CommonData, which must already be set when
		// this screen submits.
		AsynHttpRequest.httpPost(context, "https://www.server.example:8080/ganbos2/bas/ganbos/front/getAppInfo", mReqBean, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
			
			@Override
			public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {
				// This screen is not finished here, so it stays on the back stack beneath the
				// record screen.
				startActivity(new Intent(ActivityBindBankCard.this, ActivityExchangeRecord.class));
			}
			
			@Override
			public void onRequestFail(int status, String descript) {}
		},
		new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean isNoNet, int httpStatusCode,
					byte[] rawData, Map<String, String> httpHeaders) {}
		});
	}

	/**
	 * 更新银行卡
	 */
	private void updateBankCard() {
		// Follows the same checks as addBankCard but also sends the "id" extra as ID.
		UpdateBankCardRequest mReqBean = new UpdateBankCardRequest();
		mReqBean.ID = getIntent().getStringExtra("id");
		mReqBean.OPERATE_TYPE = "130001";
		mReqBean.BANK_ACCOUNT = cardCode;

		String bankStr = bankEditText.getText().toString();

		if (TextUtils.isEmpty(bankStr)) {
			Toast.makeText(ActivityBindBankCard.this, "请输入开户行", Toast.LENGTH_SHORT).show();
			return;
		}
		mReqBean.BANK_ADDRESS = bankStr;

		String nameStr = nameEditText.getText().toString();

		if (TextUtils.isEmpty(nameStr)) {
			Toast.makeText(ActivityBindBankCard.this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		mReqBean.BANK_NAME = nameStr;

		String cardStr = cardEditText.getText().toString();

		if (TextUtils.isEmpty(cardStr)) {
			Toast.makeText(ActivityBindBankCard.this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
			return;
		}
		mReqBean.BANK_NUMBER = cardStr;

		String phoneStr = phoneEditText.getText().toString();

		if (TextUtils.isEmpty(phoneStr)) {
			Toast.makeText(ActivityBindBankCard.this, "请输入您的电话", Toast.LENGTH_SHORT).show();
			return;
		}
		mReqBean.PHONE = phoneStr;
		mReqBean.LOGIN_NAME = CommonData.loginUser.LOGINNAME;

		AsynHttpRequest.httpPost(context, "https://www.server.example:8080/ganbos2/bas/ganbos/front/getAppInfo", mReqBean, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
					
					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {
						// The caller receives RESULT_OK only on a successful update; leaving
						// through the title button finishes without setting a result.
						ActivityBindBankCard.this.setResult(RESULT_OK);
						finish();
					}
					
					@Override
					public void onRequestFail(int status, String descript) {}
				},
				new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;

		case R.id.iv_add_update_card_bank_select:
			//弹出选择银行的对话框
			new SingleChoiceDialog<BankNameBean>(context,"请选择银行",list,"VALUE",
					new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The dialog position indexes list directly, so it relies on the
							// dialog showing list in its own order.
							bankTextView.setText(list.get(position).VALUE);
							cardCode = list.get(position).CODE;
						}
					}).show();
			break;
		
		case R.id.btn_add_update_card_btn:
			//根据flag判断是绑定还是更新银行卡
			if ("bind".equals(flag)) {
				// Any flag other than "bind", including a missing one, goes to updateBankCard.
				addBankCard();
			} else {
				updateBankCard();
			}

			break;
		default:
			break;
		}
	}
}
