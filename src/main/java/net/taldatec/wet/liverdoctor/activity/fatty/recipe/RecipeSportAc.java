/*
 * Shows one sport prescription, picked by the intent's "id", in two tabs: an explanation and a
 * daily plan. getRecipe loads the explanation (1138) into the info views, stores status, start
 * time and creator, then calls getInfo to fetch qid and recipeMenu to label the action button.
 * getChufang loads the plan for the date in days (1141) and splits the entries into two lists by
 * type. Seven radio buttons show one week: swiping across them moves week and relabels them, and
 * checking one copies its tag into days and reloads the plan. The value of status decides what the
 * execute button does, and chat decides whether contact is allowed.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.recipe;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.TiwenDetail;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.RecipeSportAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DocInfoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeFoodBean;
import net.taldatec.wet.liverdoctor.activity.fatty.briefing.BriefingWebAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.DocInfo1092;
import net.taldatec.wet.liverdoctor.bean.RecipeDetailBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Recipe1139;
import net.taldatec.wet.liverdoctor.reqserver.RecipeFood1141;
import net.taldatec.wet.liverdoctor.reqserver.RecipeTixing1148;
import net.taldatec.wet.liverdoctor.reqserver.Reicpe1138;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.TimeUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/** 运动处方包括处方说明和处方内容 */
public class RecipeSportAc extends BaseActivity implements View.OnTouchListener{

	/**
	 * Holds the current instance: set in onCreate and cleared in onDestroy, so it is null once the
	 * activity is destroyed.
	 */
	public static RecipeSportAc ac;

	private WrapListView lv_zao, lv_wu;

	private TextView tv_explain, tv_implement, tv_chufang, tv_sex, tv_weight,
			tv_vo2max, tv_VO2pj, tv_name, tv_time, tv_height, tv_xindiantu,
			tv_lianxi, tv_zhixing, tv_mudi,tv_md, tv_project,tv_xm, tv_zhuyi,tv_zy, tv_qiangdu,tv_qd,
			tv_date,tv_sj, tv_anpai,tv_ap;

	/**
	 * One button per weekday slot; setButton rewrites their tag and label whenever the shown week
	 * changes.
	 */
	private RadioButton rb_0, rb_1, rb_2, rb_3, rb_4, rb_5, rb_6;// 日期
	/**
	 * Stores each button's original background the first time setButton sees it, so the button can
	 * be restored after the "today" highlight moves to another button.
	 */
	private final Map<RadioButton, Drawable> defBg = new HashMap<RadioButton, Drawable>();
	private final Map<RadioButton, ColorStateList> defColor = new HashMap<RadioButton, ColorStateList>();

	/**
	 * Raw screen coordinates from ACTION_DOWN, compared with the ACTION_UP position in onTouch to
	 * detect a horizontal swipe.
	 */
	int downX = 0, downY = 0;
	/**
	 * Week offset passed to TimeUtil.getAfterWeek from the current week start; 0 is the starting
	 * week, and onTouch never lets it go above 0.
	 */
	private int week = 0;

	private RadioGroup rg_date;

	/**
	 * id and type come from the intent; did is the prescription creator from the 1138 response;
	 * qid stays empty until getInfo succeeds.
	 */
	private String id = "", type = "", qid = "",did="";
	
	/**
	 * Date sent as DAYS in the 1141 request; set to DateUtil.getDateToDay() in initView, then
	 * replaced by the tag of whichever date button is checked.
	 */
	private String days = "";// 默认为当天

	// 处方说明部分
	private LinearLayout ll_shuoming, ll_fangan;

	private RecipeSportAd adZao, adWu;
	/**
	 * lAll keeps every entry from the last 1141 response and is passed to SportRecordAc; lZao gets
	 * the entries of type "1" and lWu those of type "2".
	 */
	private List<RecipeFoodBean.RecipeFood> lZao, lWu, lAll;

	/**
	 * status holds "0", "1" or "2" from the 1138 response; startTime is the execution start, used
	 * to stop swiping to weeks before it.
	 */
	private String status="",startTime="";
	
	/**
	 * Gates the contact action; recipeMenu sets it true for status "1" or "2" and false for "0".
	 */
	private boolean chat;
	
	/**
	 * initView must run before the requests, because it reads id and type from the intent and
	 * creates the lists that the getChufang callback clears and refills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac = this;
		setContentView(R.layout.ac_recipe_sport);
		setTitle("处方详情");
		backs2();
		initView();
		
		getRecipe();
		getChufang();
		tixing();
		
		tixing();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac = null;
	}

	/**
	 * getStringExtra returns null when the extra is missing, and null is then sent as ID or TYPE.
	 */
	void initView() {
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		((ImageView) findViewById(R.id.img_title2))
				.setImageResource(R.drawable.btn_recipe);
		((ImageView) findViewById(R.id.img_title2)).setOnClickListener(this);

		tv_explain = (TextView) findViewById(R.id.tv_explain);
		tv_implement = (TextView) findViewById(R.id.tv_implement);
		tv_chufang = (TextView) findViewById(R.id.tv_chufang);

		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_weight = (TextView) findViewById(R.id.tv_weight);

		tv_vo2max = (TextView) findViewById(R.id.tv_vo2max);
		tv_VO2pj = (TextView) findViewById(R.id.tv_VO2pj);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);

		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_xindiantu = (TextView) findViewById(R.id.tv_xindiantu);
		tv_lianxi = (TextView) findViewById(R.id.tv_lianxi);
		tv_zhixing = (TextView) findViewById(R.id.tv_zhixing);

		tv_mudi = (TextView) findViewById(R.id.tv_mudi);
		tv_project = (TextView) findViewById(R.id.tv_project);
		tv_zhuyi = (TextView) findViewById(R.id.tv_zhuyi);
		tv_qiangdu = (TextView) findViewById(R.id.tv_qiangdu);

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_anpai = (TextView) findViewById(R.id.tv_anpai);

		ll_shuoming = (LinearLayout) findViewById(R.id.ll_shuoming);
		ll_fangan = (LinearLayout) findViewById(R.id.ll_fangan);

		lv_zao = (WrapListView) findViewById(R.id.lv_zao);
		lv_wu = (WrapListView) findViewById(R.id.lv_wu);
		
		tv_md=(TextView) findViewById(R.id.tv_md);
		tv_xm=(TextView) findViewById(R.id.tv_xm);
		tv_qd=(TextView) findViewById(R.id.tv_qd);
		tv_sj=(TextView) findViewById(R.id.tv_sj);
		tv_ap=(TextView) findViewById(R.id.tv_ap);
		tv_zy=(TextView) findViewById(R.id.tv_zy);
		

		rg_date = (RadioGroup) findViewById(R.id.rg_date);
		rb_0 = (RadioButton) findViewById(R.id.rb_0);
		rb_1 = (RadioButton) findViewById(R.id.rb_1);
		rb_2 = (RadioButton) findViewById(R.id.rb_2);
		rb_3 = (RadioButton) findViewById(R.id.rb_3);
		rb_4 = (RadioButton) findViewById(R.id.rb_4);
		rb_5 = (RadioButton) findViewById(R.id.rb_5);
		rb_6 = (RadioButton) findViewById(R.id.rb_6);
		// Every date button gets this activity as its touch listener so swipes can be detected;
		// onTouch returns false, so the tap still checks the button.
		rb_0.setOnTouchListener(this);
		rb_1.setOnTouchListener(this);
		rb_2.setOnTouchListener(this);
		rb_3.setOnTouchListener(this);
		rb_4.setOnTouchListener(this);
		rb_5.setOnTouchListener(this);
		rb_6.setOnTouchListener(this);

		// 切换日期
		rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				// Each case reads the day string that setButton stored as the button's tag, and
				// reloads the plan for that date.
				switch (checkedId) {
				case R.id.rb_0:
					days = (String) rb_0.getTag();
					getChufang();
					break;

				case R.id.rb_1:
					days = (String) rb_1.getTag();
					getChufang();
					break;

				case R.id.rb_2:
					days = (String) rb_2.getTag();
					getChufang();
					break;

				case R.id.rb_3:
					days = (String) rb_3.getTag();
					getChufang();
					break;

				case R.id.rb_4:
					days = (String) rb_4.getTag();
					getChufang();
					break;

				case R.id.rb_5:
					days = (String) rb_5.getTag();
					getChufang();
					break;

				case R.id.rb_6:
					days = (String) rb_6.getTag();
					getChufang();
					break;
				}
			}
		});

		tv_explain.setOnClickListener(this);
		tv_implement.setOnClickListener(this);
		tv_lianxi.setOnClickListener(this);
		tv_zhixing.setOnClickListener(this);
		findViewById(R.id.ll_mudi).setOnClickListener(this);
		findViewById(R.id.ll_project).setOnClickListener(this);
		findViewById(R.id.ll_qiangdu).setOnClickListener(this);
		findViewById(R.id.ll_date).setOnClickListener(this);
		findViewById(R.id.ll_anpai).setOnClickListener(this);
		findViewById(R.id.ll_zhuyi).setOnClickListener(this);
		
		// Labels the buttons for week 0 before days is set; days holds today until a button is
		// checked.
		getWeek();
		days = DateUtil.getDateToDay();

		// The getChufang callback clears and refills these same list objects and then calls
		// notifyDataSetChanged, so they must not be replaced after the adapters are built.
		lAll = new ArrayList<RecipeFoodBean.RecipeFood>();
		lZao = new ArrayList<RecipeFoodBean.RecipeFood>();
		adZao = new RecipeSportAd(this, lZao, 0);
		lv_zao.setAdapter(adZao);

		lWu = new ArrayList<RecipeFoodBean.RecipeFood>();
		adWu = new RecipeSportAd(this, lWu, 0);
		lv_wu.setAdapter(adWu);
	}

	// 获取处方说明
	void getRecipe() {
		// Asks for the prescription explanation with TYPE fixed at "2"; SIGN is computed last,
		// from the request once every other field is set.
		Reicpe1138 req = new Reicpe1138();
		req.OPERATE_TYPE = "1138";
		req.UID = spForAll.getString("id", "");
		req.ID = id;
		req.TYPE = "2";
		req.TOKEN = spForAll.getString("token", "");
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, RecipeDetailBean.class,
				new JsonHttpRepSuccessListener<RecipeDetailBean>() {
					@Override
					public void onRequsetSuccess(RecipeDetailBean data,
							String msg) {
						// The prescription label follows the intent's type, not anything in the
						// response.
						if ("1".equals(type)) {
							tv_chufang.setText("　　处方：营养处方");
						} else {
							tv_chufang.setText("　　处方：运动处方");
						}
						if ("1".equals(data.RESULT.sex)) {
							tv_sex.setText("　　性别：男");
						} else {
							tv_sex.setText("　　性别：女");
						}
						tv_weight.setText("　　体重：" + data.RESULT.weight + "kg");
						
						tv_name.setText("　　姓名：" + data.RESULT.name);
						// Cycle codes "1" to "7" map to fixed labels; any other value leaves
						// tv_time as it was.
						if("1".equals(data.RESULT.cycle)){
							tv_time.setText("　　周期：一周");
						}else if("2".equals(data.RESULT.cycle)){
							tv_time.setText("　　周期：两周");
						}else if("3".equals(data.RESULT.cycle)){
							tv_time.setText("　　周期：三周");
						}else if("4".equals(data.RESULT.cycle)){
							tv_time.setText("　　周期：一个月");
						}else if("5".equals(data.RESULT.cycle)){
							tv_time.setText("　　周期：三个月");
						}else if("6".equals(data.RESULT.cycle)){
							tv_time.setText("　　周期：六个月");
						}else if("7".equals(data.RESULT.cycle)){
							tv_time.setText("　　周期：长期");
						}
						tv_height.setText("　　身高：" + data.RESULT.height + "cm");
						tv_xindiantu.setText("运动心电图：" + data.RESULT.ydxdt);

						tv_vo2max.setText("VO2max：" + data.RESULT.VO2max);
						tv_VO2pj.setText("VO2max评价：" + data.RESULT.VO2maxpf);
						// Each of the five collapsible sections shows the aerobic text, then a
						// blank line, then the auxiliary exercise text.
						tv_md.setText("有氧运动\n"+data.RESULT.yyyd_md+"\n\n抗组及辅助运动\n"+data.RESULT.fzyd_md);
						tv_xm.setText("有氧运动\n"+data.RESULT.yyyd_xm+"\n\n抗组及辅助运动\n"+data.RESULT.fzyd_xm);
						tv_qd.setText("有氧运动\n"+data.RESULT.yyyd_qd+"\n\n抗组及辅助运动\n"+data.RESULT.fzyd_qd);
						tv_sj.setText("有氧运动\n"+data.RESULT.yyyd_sj+"\n\n抗组及辅助运动\n"+data.RESULT.fzyd_sj);
						tv_ap.setText("有氧运动\n"+data.RESULT.yyyd_ap+"\n\n抗组及辅助运动\n"+data.RESULT.fzyd_ap);
						tv_zy.setText(data.RESULT.zysx);
						
						// did must be stored before getInfo, which sends it as USERID, and status
						// before recipeMenu, which reads it.
						startTime = data.RESULT.execute_time_;
						status=data.RESULT.status;
						did=data.RESULT.create_uid;
						getInfo();
						recipeMenu();
					}

					// A failed or unreadable response is ignored, so the views keep their layout
					// defaults.
					@Override
					public void onRequestFail(int errType, String msg) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isJsonError, int errorCode,
							byte[] responseBody,
							Map<String, String> responseHeaders) {

					}
				});
	}

	// 获取处方内容
	void getChufang() {
		// Loads the plan entries for the single date in days, with ZTYPE fixed at "2".
		RecipeFood1141 req = new RecipeFood1141();
		req.OPERATE_TYPE = "1141";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.ZTYPE = "2";
		req.ID = id;
		req.DAYS = days;
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, RecipeFoodBean.class,
				new JsonHttpRepSuccessListener<RecipeFoodBean>() {
					@Override
					public void onRequsetSuccess(RecipeFoodBean data,
							String msg) {
						// All three lists are cleared first so the new day's entries replace the
						// old ones instead of being appended.
						lZao.clear();
						lWu.clear();
						lAll.clear();

						lAll.addAll(data.RESULT);
						if (data.RESULT.size() > 0) {
							for (int i = 0; i < data.RESULT.size(); i++) {
								// Entries whose type is neither "1" nor "2" appear only in lAll;
								// for example types [1, 2, 3] give lZao one entry, lWu one and
								// lAll three.
								if ("1".equals(data.RESULT.get(i).type)) {
									lZao.add(data.RESULT.get(i));
								} else if ("2".equals(data.RESULT.get(i).type)) {
									lWu.add(data.RESULT.get(i));
								}
							}
						}
						adZao.notifyDataSetChanged();
						adWu.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int errType, String msg) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isJsonError, int errorCode,
							byte[] responseBody,
							Map<String, String> responseHeaders) {

					}
				});
	}
	
	//确认执行
	void zhixing() {
		// Marks the prescription as being executed by sending STATUS "1" with the intent's type.
		Recipe1139 req = new Recipe1139();
		req.OPERATE_TYPE = "1139";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.ID = id;
		req.TYPE = type;
		req.STATUS = "1";
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(false, this, req, DocInfoBean.class,
				new JsonHttpRepSuccessListener<DocInfoBean>() {
					@Override
					public void onRequsetSuccess(DocInfoBean data, String msg) {
						// On success the local status is set to "1" without reloading, and
						// recipeMenu relabels the button to record mode and enables chat.
						status="1";
						recipeMenu();
					}

					@Override
					public void onRequestFail(int errType, String msg) {
						ToastUtil.showShortToast(RecipeSportAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isJsonError, int errorCode,
							byte[] responseBody,
							Map<String, String> responseHeaders) {
						ToastUtil.showShortToast(RecipeSportAc.this, "没有网络，操作失败");
					}

				});
	}
	
	//提醒
	public void tixing() {
		// Sends a 1148 request with STATUS "1"; its response and errors are ignored.
		RecipeTixing1148 req = new RecipeTixing1148();
		req.OPERATE_TYPE = "1148";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.TYPE = type;
		req.STATUS = "1";
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(false, this, req, RecipeDetailBean.class,
				new JsonHttpRepSuccessListener<RecipeDetailBean>() {
					@Override
					public void onRequsetSuccess(RecipeDetailBean data, String msg) {}
					@Override
					public void onRequestFail(int errType, String msg) {}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isJsonError, int errorCode,
							byte[] responseBody,
							Map<String, String> responseHeaders) {
					}
				});
	}
	
	//获取qid
	void getInfo() {
		// Looks up qid for the prescription creator; it relies on did having been filled by the
		// getRecipe callback.
		DocInfo1092 req = new DocInfo1092();
		req.OPERATE_TYPE = "1092";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.USERID = did;
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(false, this,
				req, DocInfoBean.class,
				new JsonHttpRepSuccessListener<DocInfoBean>() {
					@Override
					public void onRequsetSuccess(DocInfoBean data, String msg) {
						qid=data.qid;
					}

					@Override
					public void onRequestFail(int errType, String msg) {
						ToastUtil.showShortToast(RecipeSportAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isJsonError, int errorCode,
							byte[] responseBody,
							Map<String, String> responseHeaders) {
						ToastUtil.showShortToast(RecipeSportAc.this, "没有网络，操作失败");
					}

				});
	}

	@Override
	public void onClick(View v) {
		// BaseActivity gets the click first, then the cases below handle this screen's views.
		super.onClick(v);
		switch (v.getId()) {
		// Each section header toggles its body: if the indicator reads "+", the body is shown and
		// the indicator becomes "-"; any other text hides the body and sets "+".
		case R.id.ll_anpai:
			if ("+".equals(tv_anpai.getText().toString().trim())) {
				tv_ap.setVisibility(View.VISIBLE);
				tv_anpai.setText("-");
			} else {
				tv_ap.setVisibility(View.GONE);
				tv_anpai.setText("+");
			}
			break;
		case R.id.ll_date:
			if ("+".equals(tv_date.getText().toString().trim())) {
				tv_sj.setVisibility(View.VISIBLE);
				tv_date.setText("-");
			} else {
				tv_sj.setVisibility(View.GONE);
				tv_date.setText("+");
			}
			break;
		case R.id.ll_mudi:
			if ("+".equals(tv_mudi.getText().toString().trim())) {
				tv_md.setVisibility(View.VISIBLE);
				tv_mudi.setText("-");
			} else {
				tv_mudi.setText("+");
				tv_md.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_project:
			if ("+".equals(tv_project.getText().toString().trim())) {
				tv_xm.setVisibility(View.VISIBLE);
				tv_project.setText("-");
			} else {
				tv_xm.setVisibility(View.GONE);
				tv_project.setText("+");
			}
			break;
		case R.id.ll_qiangdu:
			if ("+".equals(tv_qiangdu.getText().toString().trim())) {
				tv_qd.setVisibility(View.VISIBLE);
				tv_qiangdu.setText("-");
			} else {
				tv_qd.setVisibility(View.GONE);
				tv_qiangdu.setText("+");
			}
			break;
		case R.id.ll_zhuyi:
			if ("+".equals(tv_zhuyi.getText().toString().trim())) {
				tv_zy.setVisibility(View.VISIBLE);
				tv_zhuyi.setText("-");
			} else {
				tv_zy.setVisibility(View.GONE);
				tv_zhuyi.setText("+");
			}
			break;
		// Status "0" sends the confirm request; "1" opens SportRecordAc with the selected day and
		// every entry in lAll; "2" or an empty status does nothing.
		case R.id.tv_zhixing:// 执行处方
			if ("0".equals(status)) {
				zhixing();
			}else if ("1".equals(status)) {
				// The cast works because lAll is an ArrayList, which implements Serializable.
				startActivity(new Intent(this,SportRecordAc.class).putExtra("day", days).putExtra("list", (Serializable)lAll));
			}
			break;
		case R.id.img_title2:// 运动消耗
			// Opens the web briefing with type 2 for the selected day, which is used both in the
			// title and as "time".
			startActivity(new Intent(this, BriefingWebAc.class).putExtra(
					"title", days + "运动消耗").putExtra("type", 2).putExtra("time", days));
			break;

		// The two tabs swap text colours and show exactly one of the explanation and plan
		// containers.
		case R.id.tv_explain:// 处方说明
			tv_explain.setTextColor(getResources().getColor(R.color.blue));
			tv_implement.setTextColor(getResources().getColor(R.color.text_black));
			ll_shuoming.setVisibility(View.VISIBLE);
			ll_fangan.setVisibility(View.GONE);
			break;

		case R.id.tv_implement:// 处方方案
			tv_explain.setTextColor(getResources().getColor(R.color.text_black));
			tv_implement.setTextColor(getResources().getColor(R.color.blue));
			ll_shuoming.setVisibility(View.GONE);
			ll_fangan.setVisibility(View.VISIBLE);
			break;

		case R.id.tv_lianxi:// 联系
			// The checks run in this order: chat first, then did; qid may still be empty if
			// getInfo has not returned yet.
			if(!chat){
				ToastUtil.showShortToast(this, "确认执行后方可联系");
				return;
			}
			if(TextUtils.isEmpty(did)){
				ToastUtil.showShortToast(this, "您目前还未绑定运动师，请到个人中心进行绑定");
				return;
			}else{
				startActivity(new Intent(this,TiwenDetail.class).putExtra("id", qid));
			}
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A swipe needs more than 40 pixels of horizontal travel between down and up; smaller
		// moves count as taps.
		int curX = 0, curY = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			curX = (int) event.getRawX();
			curY = (int) event.getRawY();
			// Left swipe, for example down at x=300 and up at x=250: week is incremented and then
			// decremented again if above 0, so from 0 it stays 0 and from -2 it becomes -1.
			if (downX - curX > 40) {
				this.week = this.week + 1;
				if (week > 0) {
					this.week = this.week - 1;
				}
				getWeek();
			} else if (downX - curX < -40) {
				// 向右
				// 如果处方开始时间晚于目标周的起始日 则禁止向右滑动
				this.week = this.week - 1;
				// Right swipe: the target week's first day is computed, and the decrement is
				// undone if the prescription starts after that day, so weeks before the start
				// cannot be shown.
				long curT = DateUtil.StringtoDate(startTime);
				Date preT = TimeUtil.getAfterDay(
						TimeUtil.getAfterWeek(new Date(TimeUtil
								.getWeekStartDate()), week), 0);
				if (curT > preT.getTime()) {
					this.week = this.week + 1;
				}
				// Only the labels and tags change here; days and the plan stay the same until a
				// button is checked.
				getWeek();

			}
			break;
		}
		// Returning false leaves the event to the RadioButton, so a tap still checks it and fires
		// onCheckedChanged.
		return false;

	}

	void getWeek() {
		// Assigns day index 0 to 6 of the shown week to rb_0 to rb_6 in order.
		for (int i = 0; i < 7; i++) {
			if (i == 0) {
				setButton(rb_0, i);
			} else if (i == 1) {
				setButton(rb_1, i);
			} else if (i == 2) {
				setButton(rb_2, i);
			} else if (i == 3) {
				setButton(rb_3, i);
			} else if (i == 4) {
				setButton(rb_4, i);
			} else if (i == 5) {
				setButton(rb_5, i);
			} else if (i == 6) {
				setButton(rb_6, i);
			}
		}
	}

	void setButton(RadioButton rb_x, int i) {
		// Defaults are captured only once per button, before any highlight, so a later restore
		// brings back the original look and not the blue one.
		if (!defBg.containsKey(rb_x)) {
			defBg.put(rb_x, rb_x.getBackground());
			defColor.put(rb_x, rb_x.getTextColors());
		}

		// The tag gets the day string used for requests (dateToDays), and the visible text gets
		// the short label (dateToDay), for day i of the offset week.
		rb_x.setTag(DateUtil.dateToDays(TimeUtil.getAfterDay(
				TimeUtil.getAfterWeek(new Date(TimeUtil.getWeekStartDate()),
						week), i)));
		rb_x.setText(DateUtil.dateToDay(TimeUtil.getAfterDay(
				TimeUtil.getAfterWeek(new Date(TimeUtil.getWeekStartDate()),
						week), i)));

		// 当天加入背景
		if (DateUtil.dateToDays(new Date())
				.equals(DateUtil.dateToDays(TimeUtil.getAfterDay(
						TimeUtil.getAfterWeek(
								new Date(TimeUtil.getWeekStartDate()), week), i)))) {
			// Only the button whose date equals today's is highlighted; every other button is
			// restored from the cache, because buttons are reused as the week changes.
			rb_x.setBackgroundResource(R.drawable.btn_buy_blue);
			rb_x.setTextColor(getResources().getColor(R.color.white));
		} else {
			rb_x.setBackgroundDrawable(defBg.get(rb_x));
			rb_x.setTextColor(defColor.get(rb_x));
		}

	}
	
	// 按状态显示：0确认执行 1记录运动 2执行完毕
		void recipeMenu() {
			// A status other than "0", "1" or "2" leaves the button label and chat as they were.
			if ("0".equals(status)) {
				tv_zhixing.setText("确认执行");
				chat = false;
			} else if("1".equals(status)){
				tv_zhixing.setText("记录运动");
				chat = true;
			}else if("2".equals(status)){
				tv_zhixing.setText("执行完毕");
				chat = true;
			}
		}

}
