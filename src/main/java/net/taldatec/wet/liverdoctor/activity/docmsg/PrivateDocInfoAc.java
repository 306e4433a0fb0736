/*
 * Shows one doctor's profile with selectable service packages and the latest reviews, and lets the
 * user follow or unfollow the doctor and buy a package. onCreate fills the header from the intent
 * extras, then loads packages and reviews with two asynchronous posts. Buying takes three steps:
 * addDoc posts 21006 and shows PayDialog, saveOrder posts 21002 with the checked package, and a
 * background PayTask sends its result to mHandler on the main thread. The package list's check
 * flags are the selection state that the grid click, addDoc and saveOrder all read.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.EvaluateAd;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.PriceAd;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.DocPriceBean;
import net.taldatec.wet.liverdoctor.bean.EvaluateBean;
import net.taldatec.wet.liverdoctor.bean.PayBean;
import net.taldatec.wet.liverdoctor.bean.gyh.DocInfoBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.DocPrice21009;
import net.taldatec.wet.liverdoctor.reqserver.Evaluate21005;
import net.taldatec.wet.liverdoctor.reqserver.Order21002;
import net.taldatec.wet.liverdoctor.reqserver.PrivatePay21006;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Attention40013;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class PrivateDocInfoAc extends BaseActivity {
	/**
	 * Static handle to the running instance; it is set in onCreate and cleared in onDestroy, so it
	 * is null whenever no instance is alive.
	 */
	public static PrivateDocInfoAc ac;

	private DocInfoBean.DocInfo data;
	private String share = "";

	private WrapGridView gv_price;
	/**
	 * Each entry's check flag marks the chosen package; the grid click keeps at most one flag set.
	 */
	public List<DocPriceBean.DocPriceList> lPrice;
	private PriceAd adPrice;

	private List<EvaluateBean.EvaluateList> lEvaluate;
	private EvaluateAd adEvaluate;
	private ListView lv_evaluate;

	private CircularImage iv_head;
	private TextView tv_name, tv_job, tv_hospital, tv_server_num,
			tv_fans_num, tv_specialty, tv_pay_money, tv_pay_time, tv_follow;

	/**
	 * expert_id comes from the "id" extra and is sent as DID or DOCTOR_ID in every request this
	 * screen makes.
	 */
	private String name = "", expert_id = "";

	/**
	 * Holds "1" when the user follows this doctor and "0" after an unfollow; attention2 updates it
	 * after each successful request.
	 */
	private String isAtten;
	
	private ImageView iv_vip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_private_doc_info);
		ac = this;
		
		// initView must run first, because getPrice and getEvaluate read expert_id and fill the
		// lists and adapters it creates.
		initView();
		getPrice();
		getEvaluate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac = null;
	}

	void initView() {
		// initView reads fields of data without a null check, so the launching intent must carry a
		// "data" extra.
		data = (DocInfoBean.DocInfo) getIntent().getSerializableExtra("data");

		expert_id = getIntent().getStringExtra("id");
		isAtten = getIntent().getStringExtra("atten");

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.tv_follow).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		findViewById(R.id.tv_all_evaluate).setOnClickListener(this);
		findViewById(R.id.tv_refund_know).setOnClickListener(this);

		iv_head = findViewById(R.id.iv_head);
		tv_name = findViewById(R.id.tv_name);
		tv_job = findViewById(R.id.tv_job);
		tv_hospital = findViewById(R.id.tv_hospital);
		tv_server_num = findViewById(R.id.tv_server_num);
		tv_fans_num = findViewById(R.id.tv_fans_num);
		tv_specialty = findViewById(R.id.tv_specialty);
		tv_pay_money = findViewById(R.id.tv_pay_money);
		tv_follow = findViewById(R.id.tv_follow);
		tv_pay_time = findViewById(R.id.tv_pay_time);

		gv_price = findViewById(R.id.gv_price);
		lPrice = new ArrayList<DocPriceBean.DocPriceList>();
		adPrice = new PriceAd(this, lPrice);
		gv_price.setAdapter(adPrice);
		// Selecting a package shows its price and period and sets check only on the tapped row.
		// For example, tapping index 1 of three rows leaves the flags false, true, false.
		gv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				dataPrice = lPrice.get(i);
				tv_pay_money.setText("￥" + dataPrice.PRICE);
				tv_pay_time.setText("/" + dataPrice.VALUE);

				for (int j = 0; j < lPrice.size(); j++) {
					if (i == j) {
						lPrice.get(j).check = true;
					} else {
						lPrice.get(j).check = false;
					}
					adPrice.notifyDataSetChanged();
				}
			}
		});

		lv_evaluate = findViewById(R.id.lv_evaluate);
		lEvaluate = new ArrayList<EvaluateBean.EvaluateList>();
		adEvaluate = new EvaluateAd(this, lEvaluate);
		lv_evaluate.setAdapter(adEvaluate);

		LoadImage.loadHeadDoc(this, data.imagepath, iv_head);
		tv_name.setText(data.username);
		tv_job.setText(data.jobtitle);
		tv_hospital.setText(data.hospital_name);
		tv_server_num.setText(data.servicetotal);
		tv_specialty.setText(data.professional);
		tv_fans_num.setText(data.focustotal + "");
		// Only "1" shows the followed label; any other value, null included, shows the follow
		// prompt.
		if ("1".equals(isAtten)) {
			tv_follow.setText("已关注");
		} else {
			tv_follow.setText("+关注");
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_share:
				share();
				break;
			case R.id.tv_follow:
				// Only "0" follows directly. Any other value opens a confirm dialog, and
				// confirming sends an unfollow.
				if ("0".equals(isAtten)) {
					attention2(1);
				} else {
					new ChooseDialog(PrivateDocInfoAc.this, "是否取消关注", new ChooseDialog.MyDialogListener() {
						@Override
						public void back() {
							attention2(0);
						}
					}).show();
				}
				break;
			case R.id.tv_all_evaluate:
				startActivity(new Intent(this, PrivateAllEvaluateAc.class).putExtra("id", expert_id));
				break;
			case R.id.btn_pay:
				// Pay is refused when the amount text is exactly "￥". For example, a package with
				// an empty PRICE displays "￥" and triggers the prompt to choose a package.
				if (tv_pay_money.getText().toString().trim().equals("￥")) {
					ToastUtil.showShortToast(PrivateDocInfoAc.this, "请选择套餐");
					return;
				}
				addDoc();
				break;
		}
	}

	void share() {

	}

	/**
	 * Posts request 21009 for this doctor and appends the returned PRICELIST to the grid. Both
	 * failure callbacks are empty, so on error the grid simply stays empty.
	 */
	void getPrice() {
		DocPrice21009 price = new DocPrice21009();
		price.OPERATE_TYPE = "21009";
		price.TYPE = "1";
		price.DID = expert_id;
		AsynHttpRequest.httpPost(true, PrivateDocInfoAc.this, "https://www.healthapp.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", price, DocPriceBean.class,
				new JsonHttpRepSuccessListener<DocPriceBean>() {
					@Override
					public void onRequsetSuccess(DocPriceBean bean, String msg) {
						lPrice.addAll(bean.PRICELIST);
						adPrice.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String msg) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {

					}
				});
	}

	void getEvaluate() {
		Evaluate21005 evaluate = new Evaluate21005();
		evaluate.OPERATE_TYPE = "21005";
		evaluate.TYPE = "1";
		evaluate.DID = expert_id;
		// BEGIN 0 and SIZE 2 ask for the first two reviews only; the full list opens in
		// PrivateAllEvaluateAc.
		evaluate.BEGIN = "0";
		evaluate.SIZE = "2";
		AsynHttpRequest.httpPost(true, PrivateDocInfoAc.this, "https://www.healthapp.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", evaluate, EvaluateBean.class,
				new JsonHttpRepSuccessListener<EvaluateBean>() {
					@Override
					public void onRequsetSuccess(EvaluateBean bean, String msg) {
						lEvaluate.addAll(bean.RESULTLIST);
						adEvaluate.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String msg) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {

					}
				});
	}

	/**
	 * Set by the grid click and set again in saveOrder from the check flags before the order is
	 * posted.
	 */
	private DocPriceBean.DocPriceList dataPrice;


	/**
	 * The loop keeps the ID of the last checked package, and sid stays "" if none is checked. The
	 * UID comes from the "ID" entry in spForAll, or "" when that entry is absent.
	 */
	void addDoc() {
		String sid = "";
		for (int i = 0; i < lPrice.size(); i++) {
			if (lPrice.get(i).check) {
				sid = lPrice.get(i).ID;
			}
		}

		PrivatePay21006 pay = new PrivatePay21006();
		pay.OPERATE_TYPE = "21006";
		pay.DID = expert_id;
		pay.UID = spForAll.getString("ID", "");
		pay.SID = sid;
		AsynHttpRequest.httpPost(true, PrivateDocInfoAc.this, "https://www.healthapp.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", pay, PayBean.class,
				new JsonHttpRepSuccessListener<PayBean>() {
					@Override
					public void onRequsetSuccess(final PayBean bean, String msg) {
						// The order code from the 21006 response goes to saveOrder only when the
						// dialog reports type 1. Any other type closes the flow without a request.
						PayDialog payDialog = new PayDialog(PrivateDocInfoAc.this, new PayDialog.OnBackListener() {
							@Override
							public void back(int type) {
								if (type == 1) {
									saveOrder(type, bean.ORDERCODE);
								}
							}
						});
						payDialog.show();
					}

					@Override
					public void onRequestFail(int code, String msg) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {

					}
				});
	}

	/**
	 * Rescans the check flags so dataPrice matches the current selection, then posts order 21002
	 * with the price, a remark and a fixed title.
	 */
	void saveOrder(final int type, String ordercode) {

		for (int i = 0; i < lPrice.size(); i++) {
			if (lPrice.get(i).check) {
				dataPrice = lPrice.get(i);
			}
		}

		Order21002 order = new Order21002();
		order.OPERATE_TYPE = "21002";
		order.TYPE = type + "";
		order.ORDERCODE = ordercode;
		order.MONEY = dataPrice.PRICE;
		// The remark repeats the displayed amount. For example, PRICE "99" and VALUE "month" give
		// "￥99/month".
		order.REMARK = "￥" + dataPrice.PRICE + "/" + dataPrice.VALUE;
		order.TITLE = "家庭医生";
		order.UID = spForAll.getString("ID", "");
		AsynHttpRequest.httpPost(true, PrivateDocInfoAc.this, "https://www.healthapp.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", order, PayBean.class,
				new JsonHttpRepSuccessListener<PayBean>() {
					@Override
					public void onRequsetSuccess(final PayBean bean, String msg) {
						// PayTask.pay blocks while the payment runs, so it runs on a new thread.
						// Its raw result returns to the main thread as a message with what = 1.
						Runnable payRunnable = new Runnable() {

							@Override
							public void run() {
								PayTask alipay = new PayTask(PrivateDocInfoAc.this);
								String result = alipay.pay(bean.alipay, true);

								Message msg = new Message();
								msg.what = 1;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};

						Thread payThread = new Thread(payRunnable);
						payThread.start();
					}

					@Override
					public void onRequestFail(int code, String msg) {
						// Unlike the other requests here, order failures are reported to the user,
						// with the server message or a no-network toast.
						ToastUtil.showShortToast(PrivateDocInfoAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {
						ToastUtil.showShortToast(PrivateDocInfoAc.this, "没有网络，操作失败");
					}
				});
	}

	/**
	 * 关注/取消关注
	 *
	 * @param isAdd 0-取消关注，1-关注
	 */
	void attention2(final int isAdd) {
		// Posts request 40013 with ISADD "1" to follow or "0" to unfollow, using the stored user
		// ID and token.
		Attention40013 attention = new Attention40013();
		attention.OPERATE_TYPE = "40013";
		attention.DOCTOR_ID = expert_id;
		attention.ISADD = "" + isAdd;
		attention.UID = spForAll.getString("ID", "");
		attention.TOKEN = spForAll.getString("TOKEN", "");
		attention.ROLE = "1";
		// SIGN is computed after every other field is filled, so getSigns sees the complete
		// request.
		attention.SIGN = getSigns(attention);
		AsynHttpRequest.httpPostGYH(true, PrivateDocInfoAc.this, attention, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean data, String msg) {
						// The fan count is read back from the displayed text and changed by one.
						// For example, "12" becomes "13" after a follow and "11" after an
						// unfollow.
						int fans = Integer.parseInt(tv_fans_num.getText().toString().trim());
						if (isAdd == 1) {
							tv_fans_num.setText((fans + 1) + "");
							tv_follow.setText("已关注");
							isAtten = "1";
						} else {
							tv_fans_num.setText((fans - 1) + "");
							tv_follow.setText("+关注");
							isAtten = "0";
						}
					}

					@Override
					public void onRequestFail(int code, String msg) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results to UMShareAPI so the sharing SDK can finish its callbacks.
		UMShareAPI.get(PrivateDocInfoAc.this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The handler is created during construction on the main thread, so handleMessage can update
	 * the UI with the payment result.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// Status "9000" shows the success toast and closes the screen, "8000" shows
					// the pending toast and keeps the screen open, and any other status shows the
					// failure toast.
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(PrivateDocInfoAc.this, "支付成功", Toast.LENGTH_SHORT).show();
						finish();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PrivateDocInfoAc.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(PrivateDocInfoAc.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		}
	};
}
