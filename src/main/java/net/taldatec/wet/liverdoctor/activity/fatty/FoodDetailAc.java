/*
 * Shows the nutrient breakdown of one food requested by the "id" extra and lets the user pick a
 * weight and go on to AddFood3Ac. onCreate binds the views, then getData() sends the request. On
 * success it stores the food's id, name and a value derived from its energy in fields, sets the
 * star rating and fills each text view whose value is non-empty. The add button reads those
 * fields, so before the response arrives it passes empty id and name and a kll of 0. A public
 * static field refers to the open instance.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FoodDetailBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodDetail1024;
import net.taldatec.wet.liverdoctor.activity.view.RatingBar;
import net.taldatec.wet.liverdoctor.dialog.ChooseNumber2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class FoodDetailAc extends BaseActivity {
	private TextView tvName;// 名称
	private TextView tvNengliang;// 能量
	private TextView tvShuifen;// 水分
	private TextView tvDanbai;// 蛋白质
	private TextView tvZhifang;// 脂肪
	private TextView tvXianwei;// 纤维素
	private TextView tvHuahewu;// 碳水化合物
	private TextView tvVa;// ViTa
	private TextView tvVb1;// Vb1
	private TextView tvVb2;// Vb2
	private TextView tvVC;// VC
	private TextView tvVe;// Ve
	private TextView tvVpp;// Vpp
	private TextView tvNa;// Na
	private TextView tvTie;// 铁
	private TextView tvGai;// 钙
	private TextView tvDanguchun;// 胆固醇
	private RatingBar star;
	/**
	 * Whole part of energy divided by 100, passed to ChooseNumber2Dialog and to AddFood3Ac as
	 * "kll"; it stays 0 when energy is empty or before any data loads.
	 */
	private int kll = 0;
	/**
	 * Id and name are taken from the response, not the intent extra, and forwarded to AddFood3Ac.
	 */
	private String id = "";
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_food_detail);
		ac = this;
		backs();
		setTitle("详情");
		initView();
		getData();
	}
	/**
	 * Set to this in onCreate and reset to null in onDestroy, so code outside the activity can
	 * reach the open screen while it exists.
	 */
	public static FoodDetailAc ac;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac = null;
	}
	
	void initView() {
		tvName = (TextView) findViewById(R.id.tv_name);
		tvNengliang = (TextView) findViewById(R.id.tv_nengliang);
		tvShuifen = (TextView) findViewById(R.id.tv_shuifen);
		tvDanbai = (TextView) findViewById(R.id.tv_danbai);
		tvZhifang = (TextView) findViewById(R.id.tv_zhifang);
		tvXianwei = (TextView) findViewById(R.id.tv_xianwei);
		tvHuahewu = (TextView) findViewById(R.id.tv_huahewu);
		tvVa = (TextView) findViewById(R.id.tv_va);
		tvVb1 = (TextView) findViewById(R.id.tv_vb1);
		tvVb2 = (TextView) findViewById(R.id.tv_vb2);
		tvVC = (TextView) findViewById(R.id.tv_vc);
		tvVe = (TextView) findViewById(R.id.tv_ve);
		tvVpp = (TextView) findViewById(R.id.tv_vpp);
		tvNa = (TextView) findViewById(R.id.tv_na);
		tvTie = (TextView) findViewById(R.id.tv_tie);
		tvGai = (TextView) findViewById(R.id.tv_gai);
		tvDanguchun = (TextView) findViewById(R.id.tv_danguchun);
		star = (RatingBar) findViewById(R.id.ratingBar1);

		findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog is given kll and calls back with the chosen weight as a string, which
				// is sent on as the "weight" extra along with id, name and kll.
				new ChooseNumber2Dialog(FoodDetailAc.this,kll, new ChooseNumber2Dialog.MyDialogListener() {

							@Override
							public void back(String str) {
								startActivity(new Intent(FoodDetailAc.this,
										AddFood3Ac.class).putExtra("id", id).putExtra("name", name).putExtra("weight", str).putExtra("kll", kll));
							}
						}).show();
			}
		});
	}

	void getData() {
		FoodDetail1024 req = new FoodDetail1024();
		req.OPERATE_TYPE = "1024";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		// The request uses the intent's id directly; the id field is only filled from the
		// response.
		req.ID = getIntent().getStringExtra("id");
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, FoodDetailBean.class,
				new JsonHttpRepSuccessListener<FoodDetailBean>() {

					@Override
					public void onRequestFail(int failReCode, String msg) {
						ToastUtil.showShortToast(FoodDetailAc.this, msg);
					}

					@Override
					public void onRequsetSuccess(FoodDetailBean bean, String msg) {
						// bean.RESULT is read without a check here, so the success path relies on
						// the response carrying it.
						id = bean.RESULT.id;
						name = bean.RESULT.name;
						tvName.setText(bean.RESULT.name);
						star.setStar(bean.RESULT.star);
						// Energy may carry a decimal part, such as "52.5"; its whole part is used.
						// The quotient also truncates, so "199" gives 1.
						kll = TextUtils.isEmpty(bean.RESULT.energy) ? 0 : (int) Double.parseDouble(bean.RESULT.energy) / 100;
						// A row is written only when its value is non-empty, so missing values
						// keep the layout's own text.
						if (!TextUtils.isEmpty(bean.RESULT.energy)) {
							// Combines energy in kilocalories with the reference weight in grams,
							// e.g. energy "52" and weight "100" show "52大卡/100克".
							tvNengliang.setText(bean.RESULT.energy + "大卡"
									+ "/" + bean.RESULT.weight + "克");
						}
						// Protein, water, carbohydrate and fat use a "/g" suffix; all rows after
						// fat use "/mg".
						if (!TextUtils.isEmpty(bean.RESULT.protein)) {
							tvDanbai.setText(bean.RESULT.protein + "/g");
						}
						if (!TextUtils.isEmpty(bean.RESULT.water)) {
							tvShuifen.setText(bean.RESULT.water + "/g");
						}
						if (!TextUtils.isEmpty(bean.RESULT.carbohydrate)) {
							tvHuahewu.setText(bean.RESULT.carbohydrate + "/g");
						}
						if (!TextUtils.isEmpty(bean.RESULT.fat)) {
							tvZhifang.setText(bean.RESULT.fat + "/g");
						}
						if (!TextUtils.isEmpty(bean.RESULT.dietaryfiber)) {
							tvXianwei.setText(bean.RESULT.dietaryfiber + "/mg");
						}
						if (!TextUtils.isEmpty(bean.RESULT.vitamin_a)) {
							tvVa.setText(bean.RESULT.vitamin_a + "/mg");
						}
						if (!TextUtils.isEmpty(bean.RESULT.vitamin_b1)) {
							tvVb1.setText(bean.RESULT.vitamin_b1 + "/mg");
						}
						if (!TextUtils.isEmpty(bean.RESULT.vitamin_b2)) {
							tvVb2.setText(bean.RESULT.vitamin_b2 + "/mg");
						}
						if (!TextUtils.isEmpty(bean.RESULT.vitamin_c)) {
							tvVC.setText(bean.RESULT.vitamin_c + "/mg");
						}
						if (!TextUtils.isEmpty(bean.RESULT.vitamin_e)) {
							tvVe.setText(bean.RESULT.vitamin_e + "/mg");
						}
						if (!TextUtils.isEmpty(bean.RESULT.nicotinicacid)) {
							tvVpp.setText(bean.RESULT.nicotinicacid + "/mg");
						}
						if (!TextUtils.isEmpty(bean.RESULT.sodium)) {
							tvNa.setText(bean.RESULT.sodium + "/mg");
						}
						if (!TextUtils.isEmpty(bean.RESULT.iron)) {
							tvTie.setText(bean.RESULT.iron + "/mg");
						}
						if (!TextUtils.isEmpty(bean.RESULT.ca)) {
							tvGai.setText(bean.RESULT.ca + "/mg");
						}
						if (!TextUtils.isEmpty(bean.RESULT.cholesterol)) {
							tvDanguchun.setText(bean.RESULT.cholesterol + "/mg");
						}
					}
				}, new JsonHttpRepFailListener() {

					// Transport failures show a generic no-network toast, while onRequestFail
					// shows the server's message.
					@Override
					public void onError(boolean isLogin, int status,
							byte[] errResponse,
							Map<String, String> otherErrResponse) {
						ToastUtil.showShortToast(FoodDetailAc.this, "没有网络，操作失败");
					}
				});
	}

}
