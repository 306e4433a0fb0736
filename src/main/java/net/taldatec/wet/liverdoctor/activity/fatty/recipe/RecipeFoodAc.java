/*
 * Shows one nutrition prescription: patient figures and advice text, plus a seven-day strip whose
 * days load that day's meals into four lists by meal type "1" to "4". onCreate binds the views and
 * empty lists, then sends three server requests. The prescription reply sets startTime, status and
 * did, which then drive getInfo (to fetch qid) and recipeMenu (to set the action label and the
 * chat flag). Swipes on the day buttons change week, and getWeek and setButton turn it into dates;
 * checking a button stores its date in days and reloads the meals.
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
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.RecipeAd;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.RecipeFoodAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DocInfoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeFoodBean;
import net.taldatec.wet.liverdoctor.activity.fatty.briefing.BriefingWebAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.DocInfo1092;
import net.taldatec.wet.liverdoctor.bean.RecipeDetailBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseFoodStatusDialog;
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

public class RecipeFoodAc extends BaseActivity implements View.OnTouchListener {
	/**
	 * Holds the running instance from onCreate until onDestroy and is null otherwise, so any
	 * static use must check for null first.
	 */
	public static RecipeFoodAc ac;
	private TextView tv_explain, tv_implement, tv_hebing, tv_kongzhi, tv_lianxi, tv_zhixing;
	private TextView tv_chufang, tv_sex, tv_weight, tv_tizhi, tv_yaowei, tv_xueya;
	private TextView tv_name, tv_time,  tv_weight2, tv_yingyang, tv_tunwei, tv_yaobibi;
	private TextView tv_xiguan,tv_pingheng,tv_pengren;
	private TextView tv_hbz, tv_kzys,tv_ysxg,tv_phss,tv_prff;
	private LinearLayout ll_shuoming,ll_fangan;

	private RadioGroup rg_date;
	private RadioButton rb_0, rb_1, rb_2, rb_3, rb_4, rb_5, rb_6;
	/**
	 * Each button's first-seen background and text colors are cached here by setButton, so a
	 * button can get its look back after it was highlighted as today.
	 */
	private final Map<RadioButton, Drawable> defBg = new HashMap<RadioButton, Drawable>();
	private final Map<RadioButton, ColorStateList> defColor = new HashMap<RadioButton, ColorStateList>();
	private WrapListView lv_food;
	private WrapListView lv_zao, lv_wu, lv_jia, lv_wan;
	private RecipeFoodAd adZao, adWu, adJia, adWan;
	/**
	 * These four lists are backed by the adapters built in initView and are refilled in place by
	 * getChufang, so they must never be swapped for new list objects.
	 */
	private List<RecipeFoodBean.RecipeFood> lZao, lWu, lJia, lWan;

	private RecipeAd adRecipe;
	private List lRecipe;

	/**
	 * Raw screen coordinates of the last press on a day button; onTouch uses only downX, to tell a
	 * horizontal swipe from a tap.
	 */
	int downX = 0, downY = 0;
	/**
	 * Offset in weeks from the current week: 0 is this week and negative values are earlier weeks;
	 * onTouch never lets it rise above 0.
	 */
	private int week = 0;

	/**
	 * id and type come from the launching intent, days is the selected date string sent to the
	 * meal request, qid and did come from server replies, and status is the execution state "0",
	 * "1" or "2".
	 */
	private String id = "", type = "", days = "", qid = "", did = "", status = "";
	private String startTime = "";
	private boolean chat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac = this;
		setContentView(R.layout.ac_recipe_food);
		setTitle("处方详情");
		backs2();

		// initView must run first because it creates the meal lists, their adapters and the
		// initial days value, all of which the getChufang reply needs.
		initView();
		getRecipe();
		getChufang();
		tixing();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac = null;
	}

	void initView() {
		// Both extras are read without a default, so a caller that leaves one out leaves the field
		// null, replacing its empty-string start value.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");

		((ImageView) findViewById(R.id.cimg_tools)).setImageResource(R.drawable.btn_recipe);
		((ImageView) findViewById(R.id.cimg_tools)).setOnClickListener(this);
		tv_explain = (TextView) findViewById(R.id.tv_explain);
		tv_implement = (TextView) findViewById(R.id.tv_implement);
		tv_chufang = (TextView) findViewById(R.id.tv_chufang);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_tizhi = (TextView) findViewById(R.id.tv_tizhi);
		tv_yaowei = (TextView) findViewById(R.id.tv_yaowei);
		tv_xueya = (TextView) findViewById(R.id.tv_xueya);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_weight2 = (TextView) findViewById(R.id.tv_weight2);
		tv_yingyang = (TextView) findViewById(R.id.tv_yingyang);
		tv_tunwei = (TextView) findViewById(R.id.tv_tunwei);
		tv_yaobibi = (TextView) findViewById(R.id.tv_yaobibi);

		tv_lianxi = (TextView) findViewById(R.id.tv_lianxi);
		tv_zhixing = (TextView) findViewById(R.id.tv_zhixing);


		tv_hebing = (TextView) findViewById(R.id.tv_hebing);

		tv_kongzhi = (TextView) findViewById(R.id.tv_kongzhi);

		tv_xiguan = (TextView) findViewById(R.id.tv_xiguan);
		tv_pingheng = (TextView)findViewById(R.id.tv_pingheng);
		tv_pengren = (TextView) findViewById(R.id.tv_pengren);


		ll_shuoming = (LinearLayout) findViewById(R.id.ll_shuoming);
		ll_fangan = (LinearLayout) findViewById(R.id.ll_fangan);
		lv_food = (WrapListView) findViewById(R.id.lv_food);
		lv_zao = (WrapListView) findViewById(R.id.lv_zao);
		lv_wu = (WrapListView) findViewById(R.id.lv_wu);
		lv_jia = (WrapListView) findViewById(R.id.lv_jia);
		lv_wan = (WrapListView) findViewById(R.id.lv_wan);

		tv_hbz = (TextView) findViewById(R.id.tv_hbz);
		tv_kzys = (TextView) findViewById(R.id.tv_kzys);
		tv_ysxg = (TextView) findViewById(R.id.tv_ysxg);
		tv_phss = (TextView) findViewById(R.id.tv_phss);
		tv_prff = (TextView) findViewById(R.id.tv_prff);

		rg_date = (RadioGroup) findViewById(R.id.rg_date);
		rb_0 = (RadioButton) findViewById(R.id.rb_0);
		rb_1 = (RadioButton) findViewById(R.id.rb_1);
		rb_2 = (RadioButton) findViewById(R.id.rb_2);
		rb_3 = (RadioButton) findViewById(R.id.rb_3);
		rb_4 = (RadioButton) findViewById(R.id.rb_4);
		rb_5 = (RadioButton) findViewById(R.id.rb_5);
		rb_6 = (RadioButton) findViewById(R.id.rb_6);

		rb_0.setOnTouchListener(this);
		rb_1.setOnTouchListener(this);
		rb_2.setOnTouchListener(this);
		rb_3.setOnTouchListener(this);
		rb_4.setOnTouchListener(this);
		rb_5.setOnTouchListener(this);
		rb_6.setOnTouchListener(this);

		// The days value is taken from the tag that setButton stored, so checking a button
		// requests meals for exactly the date shown on it. RadioGroup only reports a change, so
		// tapping the button that is already checked does not reload.
		rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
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

		findViewById(R.id.ll_hebing).setOnClickListener(this);
		findViewById(R.id.ll_kongzhi).setOnClickListener(this);
		findViewById(R.id.ll_xiguan).setOnClickListener(this);
		findViewById(R.id.ll_pingheng).setOnClickListener(this);
		findViewById(R.id.ll_pengren).setOnClickListener(this);

		// getWeek labels the buttons for the current week (week is 0 here). days is then set to
		// today's date, because no button is checked yet and the getChufang call in onCreate needs
		// a date.
		getWeek();
		days = DateUtil.getDateToDay();

		lZao = new ArrayList<RecipeFoodBean.RecipeFood>();
		adZao = new RecipeFoodAd(RecipeFoodAc.this, lZao, 0);
		lv_zao.setAdapter(adZao);

		lWu = new ArrayList<RecipeFoodBean.RecipeFood>();
		adWu = new RecipeFoodAd(RecipeFoodAc.this, lWu, 0);
		lv_wu.setAdapter(adWu);

		lJia = new ArrayList<RecipeFoodBean.RecipeFood>();
		adJia = new RecipeFoodAd(RecipeFoodAc.this, lJia, 0);
		lv_jia.setAdapter(adJia);

		lWan = new ArrayList<RecipeFoodBean.RecipeFood>();
		adWan = new RecipeFoodAd(RecipeFoodAc.this, lWan, 0);
		lv_wan.setAdapter(adWan);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.cimg_tools:
				// The selected day goes into both the page title and the "time" extra, so the
				// opened page follows whichever date is currently chosen.
				startActivity(new Intent(this, BriefingWebAc.class).putExtra("title", days + "饮食摄入")
						.putExtra("type", 1).putExtra("time", days));
				break;
			// Each of these five sections toggles the same way: the indicator text "+" means
			// collapsed, so a tap shows the matching advice text and flips the indicator to "-",
			// and the next tap reverses both.
			case R.id.ll_hebing:
				if ("+".equals(tv_hebing.getText().toString().trim())) {
					tv_hbz.setVisibility(View.VISIBLE);
					tv_hebing.setText("-");
				} else {
					tv_hbz.setVisibility(View.GONE);
					tv_hebing.setText("+");
				}
				break;
			case R.id.ll_kongzhi:
				if ("+".equals(tv_kongzhi.getText().toString().trim())) {
					tv_kzys.setVisibility(View.VISIBLE);
					tv_kongzhi.setText("-");
				} else {
					tv_kzys.setVisibility(View.GONE);
					tv_kongzhi.setText("+");
				}
				break;
			case R.id.ll_xiguan:
				if ("+".equals(tv_xiguan.getText().toString().trim())) {
					tv_xiguan.setText("-");
					tv_ysxg.setVisibility(View.VISIBLE);
				} else {
					tv_xiguan.setText("+");
					tv_ysxg.setVisibility(View.GONE);
				}
				break;
			case R.id.ll_pingheng:
				if ("+".equals(tv_pingheng.getText().toString().trim())) {
					tv_pingheng.setText("-");
					tv_phss.setVisibility(View.VISIBLE);
				} else {
					tv_pingheng.setText("+");
					tv_phss.setVisibility(View.GONE);
				}
				break;
			case R.id.ll_pengren:
				if ("+".equals(tv_pengren.getText().toString().trim())) {
					tv_pengren.setText("-");
					tv_prff.setVisibility(View.VISIBLE);
				} else {
					tv_pengren.setText("+");
					tv_prff.setVisibility(View.GONE);
				}
				break;
			// These two tabs switch between the explanation panel and the plan panel, coloring the
			// active tab blue.
			case R.id.tv_explain:
				tv_explain.setTextColor(getResources().getColor(R.color.blue));
				tv_implement.setTextColor(getResources().getColor(R.color.text_black));
				ll_shuoming.setVisibility(View.VISIBLE);
				ll_fangan.setVisibility(View.GONE);
				break;
			case R.id.tv_implement:
				tv_explain.setTextColor(getResources().getColor(R.color.text_black));
				tv_implement.setTextColor(getResources().getColor(R.color.blue));
				ll_shuoming.setVisibility(View.GONE);
				ll_fangan.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_lianxi:
				// chat is set by recipeMenu and becomes true only once status is "1" or "2". did
				// is the prescription's creator and qid is the value getInfo fetched, which is
				// passed on as the conversation id.
				if (chat) {
					if (TextUtils.isEmpty(did)) {
						ToastUtil.showShortToast(this, "您目前还未绑定营养师，请到个人中心进行绑定");
					} else {
						startActivity(new Intent(this, TiwenDetail.class).putExtra("id", qid));
					}
				} else {
					ToastUtil.showShortToast(this, "确认执行后方可联系");
				}
				break;
			case R.id.tv_zhixing:
				// Status "0" sends the confirm request. Status "1" opens the meal chooser, whose
				// returned code "1" to "4" selects the breakfast, lunch, extra or dinner list to
				// pass on. Status "2" does nothing on a tap.
				if ("0".equals(status)) {
					zhixing();
				} else if ("1".equals(status)) {
					new ChooseFoodStatusDialog(this, new ChooseFoodStatusDialog.OnBackListener() {
						@Override
						public void back(String type) {
							if ("1".equals(type)) {
								startActivity(new Intent(RecipeFoodAc.this, DietRecordAc.class)
										.putExtra("type", type).putExtra("day", days)
										.putExtra("list", (Serializable) lZao));
							} else if ("2".equals(type)) {
								startActivity(new Intent(RecipeFoodAc.this, DietRecordAc.class)
										.putExtra("type", type).putExtra("day", days)
										.putExtra("list", (Serializable) lWu));
							} else if ("3".equals(type)) {
								startActivity(new Intent(RecipeFoodAc.this, DietRecordAc.class)
										.putExtra("type", type).putExtra("day", days)
										.putExtra("list", (Serializable) lJia));
							} else if ("4".equals(type)) {
								startActivity(new Intent(RecipeFoodAc.this, DietRecordAc.class)
										.putExtra("type", type).putExtra("day", days)
										.putExtra("list", (Serializable) lWan));
							}
						}
					}).show();
				}
				break;
		}
	}


	void getRecipe() {
		Reicpe1138 p = new Reicpe1138();
		p.OPERATE_TYPE = "1138";
		// UID and TOKEN come from shared preferences, with an empty string when they are missing,
		// and getSign is computed last so that it covers every field set before it.
		p.UID = spForAll.getString("id", "");
		p.ID = id;
		p.TYPE = "1";
		p.TOKEN = spForAll.getString("token", "");
		p.SIGN = getSign(p);
		AsynHttpRequest.httpPostZFG(true, this, p, RecipeDetailBean.class, new JsonHttpRepSuccessListener<RecipeDetailBean>() {
			@Override
			public void onRequestFail(int responseCode, String msg) {
			}

			@Override
			public void onRequsetSuccess(RecipeDetailBean rb, String msg) {
				// The prescription kind is chosen from the intent's type, not from the reply.
				// Every other label is filled from the reply's RESULT object.
				if ("1".equals(type)) {
					tv_chufang.setText("　　处方：营养处方");
				} else {
					tv_chufang.setText("　　处方：运动处方");
				}
				if ("1".equals(rb.RESULT.sex)) {
					tv_sex.setText("　　性别：男");
				} else {
					tv_sex.setText("　　性别：女");
				}
				tv_weight.setText("　　体重：" + rb.RESULT.weight + "kg");
				tv_tizhi.setText("体质指数：" + rb.RESULT.tz);
				tv_yaowei.setText("　　腰围：" + rb.RESULT.yw + "cm");
				tv_xueya.setText("　　血压：" + rb.RESULT.xy);

				tv_name.setText("　　姓名：" + rb.RESULT.name);
				// Cycle codes "1" to "7" map to fixed labels; any other code leaves tv_time with
				// its layout text.
				if ("1".equals(rb.RESULT.cycle)) {
					tv_time.setText("　　周期：一周");
				} else if ("2".equals(rb.RESULT.cycle)) {
					tv_time.setText("　　周期：两周");
				} else if ("3".equals(rb.RESULT.cycle)) {
					tv_time.setText("　　周期：三周");
				} else if ("4".equals(rb.RESULT.cycle)) {
					tv_time.setText("　　周期：一个月");
				} else if ("5".equals(rb.RESULT.cycle)) {
					tv_time.setText("　　周期：三个月");
				} else if ("6".equals(rb.RESULT.cycle)) {
					tv_time.setText("　　周期：六个月");
				} else if ("7".equals(rb.RESULT.cycle)) {
					tv_time.setText("　　周期：长期");
				}
				tv_weight2.setText("标准体重：" + rb.RESULT.bweight + "kg");
				if ("1".equals(rb.RESULT.yypj)) {
					tv_yingyang.setText("营养评价：偏瘦");
				} else if ("2".equals(rb.RESULT.yypj)) {
					tv_yingyang.setText("营养评价：正常");
				} else if ("3".equals(rb.RESULT.yypj)) {
					tv_yingyang.setText("营养评价：超重");
				} else if ("4".equals(rb.RESULT.yypj)) {
					tv_yingyang.setText("营养评价：肥胖");
				}

				tv_tunwei.setText("　　臀围：" + rb.RESULT.tw + "cm");
				tv_yaobibi.setText("　腰臀比：" + rb.RESULT.ytb);

				tv_hbz.setText(rb.RESULT.hbz);
				tv_kzys.setText(rb.RESULT.kzys);
				tv_ysxg.setText(rb.RESULT.ysxg);
				tv_phss.setText(rb.RESULT.phss);
				tv_prff.setText(rb.RESULT.ptff);
				// The three fields stored here must be set before the two calls that follow:
				// getInfo sends did, and recipeMenu reads status.
				startTime = rb.RESULT.execute_time_;
				status = rb.RESULT.status;
				did = rb.RESULT.create_uid;
				getInfo();
				recipeMenu();
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(final boolean istimeout,
			                    final int errorCode, final byte[] error, Map<String, String> headers) {
			}
		});
	}

	/**
	 * Loads the meals for the date in days. An empty result leaves the four lists empty.
	 */
	void getChufang() {
		RecipeFood1141 p = new RecipeFood1141();
		p.OPERATE_TYPE = "1141";
		p.UID = spForAll.getString("id", "");
		p.TOKEN = spForAll.getString("token", "");
		p.ZTYPE = "1";
		p.ID = id;
		p.DAYS = days;
		p.SIGN = getSign(p);
		AsynHttpRequest.httpPostZFG(true, this, p, RecipeFoodBean.class, new JsonHttpRepSuccessListener<RecipeFoodBean>() {
			@Override
			public void onRequestFail(int responseCode, String msg) {
			}

			@Override
			public void onRequsetSuccess(RecipeFoodBean rb, String msg) {
				// Lists are cleared on every reply; items whose type is not "1" to "4" are dropped.
				lZao.clear();
				lWu.clear();
				lJia.clear();
				lWan.clear();
				adZao.notifyDataSetChanged();
				adWu.notifyDataSetChanged();
				adJia.notifyDataSetChanged();
				adWan.notifyDataSetChanged();
				// Each item is routed by its type code, so a reply containing items with types
				// "1", "3" and "3" fills lZao with one item and lJia with two, while lWu and lWan
				// stay empty.
				if (rb.RESULT.size() > 0) {
					for (int i = 0; i < rb.RESULT.size(); i++) {
						if ("1".equals(rb.RESULT.get(i).type)) {
							lZao.add(rb.RESULT.get(i));
						} else if ("2".equals(rb.RESULT.get(i).type)) {
							lWu.add(rb.RESULT.get(i));
						} else if ("3".equals(rb.RESULT.get(i).type)) {
							lJia.add(rb.RESULT.get(i));
						} else if ("4".equals(rb.RESULT.get(i).type)) {
							lWan.add(rb.RESULT.get(i));
						}
						adZao.notifyDataSetChanged();
						adWu.notifyDataSetChanged();
						adJia.notifyDataSetChanged();
						adWan.notifyDataSetChanged();
					}
				}
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(final boolean istimeout,
			                    final int errorCode, final byte[] error, Map<String, String> headers) {
			}
		});
	}

	void getInfo() {
		DocInfo1092 p = new DocInfo1092();
		p.OPERATE_TYPE = "1092";
		p.UID = spForAll.getString("id", "");
		p.TOKEN = spForAll.getString("token", "");
		// did is only known after the getRecipe reply, which is why this request is sent from that
		// reply and not from onCreate.
		p.USERID = did;
		p.SIGN = getSign(p);
		AsynHttpRequest.httpPostZFG(false, this, p, DocInfoBean.class, new JsonHttpRepSuccessListener<DocInfoBean>() {
			@Override
			public void onRequestFail(int responseCode, String msg) {
				ToastUtil.showShortToast(RecipeFoodAc.this, msg);
			}

			@Override
			public void onRequsetSuccess(DocInfoBean rb, String msg) {
				// qid is later passed as the "id" extra when the contact tab opens the
				// conversation screen.
				qid = rb.qid;
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(final boolean istimeout,
			                    final int errorCode, final byte[] error, Map<String, String> headers) {
				ToastUtil.showShortToast(RecipeFoodAc.this, "没有网络，操作失败");
			}
		});
	}

	void zhixing() {
		Recipe1139 p = new Recipe1139();
		p.OPERATE_TYPE = "1139";
		p.UID = spForAll.getString("id", "");
		p.TOKEN = spForAll.getString("token", "");
		p.ID = id;
		p.TYPE = type;
		// STATUS "1" asks the server to mark the prescription as being executed. On success, the
		// local status is changed to match without fetching the prescription again.
		p.STATUS = "1";
		p.SIGN = getSign(p);
		AsynHttpRequest.httpPostZFG(false, this, p, DocInfoBean.class, new JsonHttpRepSuccessListener<DocInfoBean>() {
			@Override
			public void onRequestFail(int responseCode, String msg) {
				ToastUtil.showShortToast(RecipeFoodAc.this, msg);
			}

			@Override
			public void onRequsetSuccess(DocInfoBean rb, String msg) {
				status = "1";
				// recipeMenu relabels the action button and sets chat to true, so the contact tab
				// and the meal chooser become usable right away.
				recipeMenu();
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(final boolean istimeout,
			                    final int errorCode, final byte[] error, Map<String, String> headers) {
				ToastUtil.showShortToast(RecipeFoodAc.this, "没有网络，操作失败");
			}
		});
	}

	// 提醒记录
	public void tixing() {
		// The reply is not used: both callbacks are empty, so a failure here has no visible
		// effect.
		RecipeTixing1148 p = new RecipeTixing1148();
		p.OPERATE_TYPE = "1148";
		p.UID = spForAll.getString("id", "");
		p.TOKEN = spForAll.getString("token", "");
		p.TYPE = type;
		p.STATUS = "1";
		p.SIGN = getSign(p);
		AsynHttpRequest.httpPostZFG(false, this, p, RecipeDetailBean.class, new JsonHttpRepSuccessListener<RecipeDetailBean>() {
			@Override
			public void onRequestFail(int responseCode, String msg) {
			}

			@Override
			public void onRequsetSuccess(RecipeDetailBean rb, String msg) {
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(final boolean istimeout,
			                    final int errorCode, final byte[] error, Map<String, String> headers) {
			}
		});
	}

	//控制滑动
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Raw coordinates are used so that the distance is measured on the screen, not inside the
		// particular button that got the event.
		int action = event.getAction();
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				// A move of more than 40 pixels counts as a swipe. For a left swipe from x=300 to
				// x=200, downX - x = 100: if week is -2 it becomes -1, but if week is 0 it goes to
				// 1 and is pulled straight back to 0, so the strip never moves past the current
				// week.
				if (downX - x > 40) {
					week += 1;// 左滑
					if (week > 0) {
						week -= 1;
					}
					getWeek();
				} else if (downX - x < -40) {
					week -= 1;// 右滑
					if (DateUtil.StringtoDate(startTime) > TimeUtil.getAfterDay(
							TimeUtil.getAfterWeek(new Date(TimeUtil.getWeekStartDate()), week), 0).getTime()) {
						week += 1;
					}
					// getWeek only relabels the buttons; meals are reloaded only when a button's
					// checked state changes.
					getWeek();
				}
				break;
		}
		// Returning false leaves the event unconsumed, so the RadioButton still handles it
		// normally and a tap can check it.
		return false;
	}

	void getWeek() {
		// Index i is both the button number and the day offset, so rb_0 shows the first day of the
		// displayed week and rb_6 the seventh.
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

	void setButton(RadioButton rb, int i) {
		// The defaults are cached only on the first call, before any highlight is applied, so they
		// keep the layout's own look.
		if (!defBg.containsKey(rb)) {
			defBg.put(rb, rb.getBackground());
			defColor.put(rb, rb.getTextColors());
		}
		// The date is the current week's start shifted by week weeks and then by i days; for week
		// = -1 and i = 3 it is the fourth day of the previous week. The tag keeps the dateToDays
		// form that is sent as days, while the text shows the dateToDay form.
		rb.setTag(DateUtil.dateToDays(TimeUtil.getAfterDay(TimeUtil.getAfterWeek(
				new Date(TimeUtil.getWeekStartDate()), week), i)));
		rb.setText(DateUtil.dateToDay(TimeUtil.getAfterDay(TimeUtil.getAfterWeek
				(new Date(TimeUtil.getWeekStartDate()), week), i)));
		// Only today's button is highlighted; the others get their first look back.
		if (DateUtil.dateToDays(new Date()).equals(DateUtil.dateToDays(TimeUtil.getAfterDay(TimeUtil.getAfterWeek(
				new Date(TimeUtil.getWeekStartDate()), week), i)))) {
			rb.setBackgroundResource(R.drawable.btn_buy_blue);
			rb.setTextColor(getResources().getColor(R.color.white));
		} else {
			rb.setBackgroundDrawable(defBg.get(rb));
			rb.setTextColor(defColor.get(rb));
		}
	}

	void recipeMenu() {
		// Status "0" disables contact and offers confirmation; "1" and "2" allow contact, with "1"
		// opening meal recording. Any other status leaves the label and chat unchanged.
		if ("0".equals(status)) {
			tv_zhixing.setText("确认执行");
			chat = false;
		} else if ("1".equals(status)) {
			tv_zhixing.setText("记录饮食");
			chat = true;
		} else if ("2".equals(status)) {
			tv_zhixing.setText("执行完毕");
			chat = true;
		}
	}
}
