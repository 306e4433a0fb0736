/*
 * Inflates one layout into this LinearLayout and fills it from two server requests and from user
 * taps. The constructor runs init, which finds the views, wires the click listeners and binds food
 * and sport adapters to lists that getCurrentRecipe later clears and refills in place. setData
 * writes the target, weight and BMI figures from a TargetMsgBean, and getPlan fills the plan card
 * from the first plan the server returns. onClick rotates three panels between two tab labels and
 * starts other activities. Construction reads the clocks state from ZFGPage2Ac.ac, so that must be
 * set first.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;
import cn.elbedor.zzkit.ZZValidator;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.TargetAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGChengHomeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGPage2Ac;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGShoppAc;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.RecipeFood3Ad;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.RecipeSport2Ad;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.CurrentRecipeBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.TargetMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.briefing.ReportAc;
import net.taldatec.wet.liverdoctor.activity.fatty.clocks.ClocksAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Recipe20045;
import net.taldatec.wet.liverdoctor.activity.plan.WebActivity;
import net.taldatec.wet.liverdoctor.activity.plan.bean.PlanBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.GetPlan40081;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircleScaleBmiView;
import net.taldatec.wet.liverdoctor.view.CircleScaleWeightView;
import net.taldatec.wet.liverdoctor.view.WrapListView;

import org.json.JSONArray;

public class ZfgPageThreeView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private View view;
	private TextView tv_left, tv_right, tv_target_day, tv_target_weight, tv_target_weight2,
			tv_target_mean, tv_target_time_remaining, tv_next, tv_hint;
	private TextView tv_weight, tv_bmi;
	private CircleScaleWeightView csv_weight;
	private CircleScaleBmiView csv_bmi;
	private FrameLayout fl_bmi, fl_weight;
	private LinearLayout ll_target, ll_week;
	public ImageView iv_clocks;
	// 当前无减肥计划
	private LinearLayout llnoplan;
	private RecipeFood3Ad adFood;
	private RecipeSport2Ad adSport, adSport2;
	private List<CurrentRecipeBean.Recipe> lSport, lSport2, lFood, lFood2, lFood3, lFood4;
	private WrapListView lv_food, lv_sport;
	/**
	 * Starts empty and is changed only by getCurrentRecipe, when a response carries a non-empty
	 * serve_id. Until then, a tap on the no-plan panel always opens ZFGShoppAc.
	 */
	private String serveId = "";

	/**
	 * Stays null until getPlan parses a plan whose status isn't 2. onClick puts it into the plan
	 * page URL.
	 */
	private String fid;
	private LinearLayout layoutPlan;
	//我的减脂方案
	private TextView tvWeekDay;
	private TextView tvWeekDayTotal;
	private ImageView ivPic;
	private TextView tvTitle;
	private TextView tvCircle;
	/**
	 * Assigned in every constructor, so it always refers to the most recently built page.
	 */
	public static ZfgPageThreeView instance;

	public ZfgPageThreeView(Context context) {
		this(context, null);

	}

	public ZfgPageThreeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other two constructors chain here. init must run before addView, because view is null
	 * until init inflates it.
	 */
	public ZfgPageThreeView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		instance = this;
		init();
		addView(view);
	}

	void init() {
		// The layout is inflated with no parent, so its root layout params are not applied; the
		// MATCH_PARENT params below fill the page instead.
		view = LayoutInflater.from(context).inflate(R.layout.layout_zfg_page_sf, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);

		tv_left = (TextView) view.findViewById(R.id.tv_left);
		 tv_right = (TextView) view.findViewById(R.id.tv_right);
		 tv_target_day = (TextView)
		 view.findViewById(R.id.tv_target_day);
		 tv_target_weight = (TextView)
		 view.findViewById(R.id.tv_target_weight);
		 tv_target_weight2 = (TextView)
		 view.findViewById(R.id.tv_target_weight2);
		 tv_target_mean = (TextView)
		 view.findViewById(R.id.tv_target_mean);
		 tv_target_time_remaining = (TextView) view
		 .findViewById(R.id.tv_target_time_remaining);

		 tv_weight = (TextView) view.findViewById(R.id.tv_weight);
		 tv_bmi = (TextView) view.findViewById(R.id.tv_bmi);
		 csv_weight = (CircleScaleWeightView)
		 view.findViewById(R.id.csv_weight);
		 csv_bmi = (CircleScaleBmiView) view.findViewById(R.id.csv_bmi);
		 fl_bmi = (FrameLayout) view.findViewById(R.id.fl_bmi);
		 fl_weight = (FrameLayout) view.findViewById(R.id.fl_weight);
		 ll_target = (LinearLayout)
		 view.findViewById(R.id.ll_target);
		 iv_clocks = (ImageView)
		 view.findViewById(R.id.iv_clocks);
		
		 ll_week = (LinearLayout) view.findViewById(R.id.ll_week);
		
		 llnoplan = (LinearLayout)
		 view.findViewById(R.id.ll_no_plan);
		 tv_next = (TextView)
		 view.findViewById(R.id.tv_next);
		 tv_hint = (TextView)
		 view.findViewById(R.id.tv_hint);
		
		 lv_food = (WrapListView)
		 view.findViewById(R.id.lv_food);
		 lv_sport = (WrapListView)
		 view.findViewById(R.id.lv_sport);

		 // These lists are created once and never replaced. The adapters keep references to lFood
		 // and lSport, so a refresh must clear and add to these lists rather than assign new ones.
		 lFood = new ArrayList<>();
		 lFood2 = new ArrayList<>();
		 lFood3 = new ArrayList<>();
		 lFood4 = new ArrayList<>();
		 adFood = new RecipeFood3Ad(context, lFood);
		 lv_food.setAdapter(adFood);
		
		 lSport = new ArrayList<>();
		 lSport2 = new ArrayList<>();
		 adSport = new RecipeSport2Ad(context, lSport);
		 lv_sport.setAdapter(adSport);
		
		 iv_clocks.setOnClickListener(this);
		 tv_left.setOnClickListener(this);
		 tv_right.setOnClickListener(this);
		 tv_target_weight2.setOnClickListener(this);
		 llnoplan.setOnClickListener(this);
		 view.findViewById(R.id.iv_back).setOnClickListener(this);
		 view.findViewById(R.id.tv_shebei).setOnClickListener(this);
		 view.findViewById(R.id.tv_shuju).setOnClickListener(this);
		
		// "0" shows btn_clocks and "1" shows btn_unclocks; any other value keeps the layout's
		// default image. ZFGPage2Ac.ac and its clocks value must be non-null when this view is
		// built.
		if (ZFGPage2Ac.ac.clocks.equals("0")) {
			iv_clocks.setImageResource(R.drawable.btn_clocks);
		} else if (ZFGPage2Ac.ac.clocks.equals("1")) {
			iv_clocks.setImageResource(R.drawable.btn_unclocks);
		}

		layoutPlan = (LinearLayout)view.findViewById(R.id.layout_home_plan);
		layoutPlan.setOnClickListener(this);
		tvWeekDay = (TextView)view.findViewById(R.id.tv_home_plan_week_day);
		tvWeekDayTotal = (TextView)view.findViewById(R.id.tv_home_plan_week_day_total);
		ivPic = (ImageView)view.findViewById(R.id.iv_home_plan_pic);
		tvTitle = (TextView)view.findViewById(R.id.tv_home_plan_title);
		tvCircle = (TextView)view.findViewById(R.id.tv_home_plan_circle);

	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.ll_no_plan:
			// The shop opens only when serveId is empty or "0". Any other serve id makes this tap
			// do nothing.
			if (ZZValidator.isEmpty(serveId)) {
				context.startActivity(new Intent(context, ZFGShoppAc.class));
			} else {
				if (serveId.equals("0")) {
					context.startActivity(new Intent(context, ZFGShoppAc.class));
				}
			}
			break;
		case R.id.iv_clocks:
			// While clocks is "0", the tap is handed to Clocks() on ZFGPage2Ac.ac; otherwise
			// ClocksAc opens.
			if (ZFGPage2Ac.ac.clocks.equals("0")) {
				ZFGPage2Ac.ac.Clocks();
			} else {
				context.startActivity(new Intent(context, ClocksAc.class));
			}
			break;
		case R.id.iv_back:
			ZFGPage2Ac.ac.finish();
			break;
		case R.id.tv_right:
			// The two labels and three panels form one rotation, and the tapped label's text names
			// the panel to show. For example, on the target panel the labels read 体重 | BMI;
			// tapping BMI shows fl_bmi and changes the labels to 目标 | 体重. Matching is on the
			// trimmed text, so these strings must match the labels exactly.
			if ("BMI".equals(tv_right.getText().toString().trim())) {
				tv_left.setText("目标");
				tv_right.setText("体重");
				fl_bmi.setVisibility(View.VISIBLE);
				fl_weight.setVisibility(View.GONE);
				ll_target.setVisibility(View.GONE);
			} else if ("体重".equals(tv_right.getText().toString().trim())) {
				tv_left.setText("BMI");
				tv_right.setText("目标");
				fl_bmi.setVisibility(View.GONE);
				fl_weight.setVisibility(View.VISIBLE);
				ll_target.setVisibility(View.GONE);
			} else if ("目标".equals(tv_right.getText().toString().trim())) {
				tv_left.setText("体重");
				tv_right.setText("BMI");
				fl_bmi.setVisibility(View.GONE);
				fl_weight.setVisibility(View.GONE);
				ll_target.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_left:
			// Mirrors the tv_right branch: the panel named by the left label is shown, and the
			// labels become the other two names.
			if ("BMI".equals(tv_left.getText().toString().trim())) {
				tv_left.setText("目标");
				tv_right.setText("体重");
				fl_bmi.setVisibility(View.VISIBLE);
				fl_weight.setVisibility(View.GONE);
				ll_target.setVisibility(View.GONE);
			} else if ("目标".equals(tv_left.getText().toString().trim())) {
				tv_left.setText("体重");
				tv_right.setText("BMI");
				fl_bmi.setVisibility(View.GONE);
				fl_weight.setVisibility(View.GONE);
				ll_target.setVisibility(View.VISIBLE);
			} else if ("体重".equals(tv_left.getText().toString().trim())) {
				tv_left.setText("BMI");
				tv_right.setText("目标");
				fl_bmi.setVisibility(View.GONE);
				fl_weight.setVisibility(View.VISIBLE);
				ll_target.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_shebei:
				// The Bundle travels under the extra key "buncle", so the receiving activity must
				// read that same key.
				bundle=new Bundle();
				bundle.putString("sdktype","体脂称");
				context.startActivity(new Intent(context,ZFGChengHomeAc.class)
						.putExtra("buncle",bundle));

			break;
		case R.id.tv_shuju:
				// BMI and weight are parsed as doubles from the displayed text, and empty text
				// becomes 0.0, as before setData has run. Text that is not a number would throw
				// NumberFormatException here.
				context.startActivity(new Intent(context,ReportAc.class)
						.putExtra("bmi", Double.parseDouble(TextUtils.isEmpty(tv_bmi.getText().toString().trim()) ? "0.0" : tv_bmi.getText().toString().trim()))
						.putExtra("weight", Double.parseDouble(!TextUtils.isEmpty(tv_weight.getText().toString().trim()) ? tv_weight.getText().toString().trim() : "0.0")));
			break;
		case R.id.tv_target_weight2:
				context.startActivity(new Intent(context,TargetAc.class));
			break;
			case R.id.layout_home_plan:
				// The URL carries fid and the user id stored under "id" in the "sp_for_all"
				// preferences. openid and accountId are left blank, and ISSERVE is fixed at 1.
				String urls="http://wx.liverclinic.example/gyh_weixin/gyh/h5zxw/serve_1.htm"+"?openid="+""+
						"&accountId="+""+"&SOURCE=APP&ISSERVE="+1+"&id="+fid+"&uid="+context.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE).getString("id", "");

				context.startActivity(new Intent(context, WebActivity.class)
						.putExtra("url", urls)
						.putExtra("title", "我的方案"));
				break;
		}
	}



	/**
	 * The target texts are always written, and an empty mbday or pjweight leaves a gap, e.g.
	 * "以此过程达到目标还差天". Gauge values are truncated to int after parsing, so a weight of "68.7" gives
	 * 68. When weight is non-empty, bzweight must also parse. Empty weight or BMI leaves the
	 * previous gauge and text unchanged.
	 */
	public void setData(TargetMsgBean targetMsgBean) {
		tv_target_day.setText(targetMsgBean.days);
		tv_target_weight.setText(targetMsgBean.tweight);
		tv_target_weight2.setText("目标体重：" + targetMsgBean.tweight + "KG");
		tv_target_time_remaining.setText("以此过程达到目标还差"
				+ (TextUtils.isEmpty(targetMsgBean.mbday) ? "" : targetMsgBean.mbday) + "天");
		tv_target_mean.setText("平均变化值"
				+ (TextUtils.isEmpty(targetMsgBean.pjweight) ? "" : targetMsgBean.pjweight) + "KG");
		// 判断无数据
		if (!TextUtils.isEmpty(targetMsgBean.weight)) {
			tv_weight.setText(targetMsgBean.weight);
			csv_weight.setValue((int) Double.parseDouble(targetMsgBean.weight),
					(int) Double.parseDouble(targetMsgBean.bzweight));
			csv_weight.postInvalidate();
		}
		if (!TextUtils.isEmpty(targetMsgBean.bmi)) {
			tv_bmi.setText(targetMsgBean.bmi);
			csv_bmi.setValue((int) Double.parseDouble(targetMsgBean.bmi));
		}

	}

	/**
	 * Sends request type 20045 with the user id and token from the host's spForAll and today's
	 * date. SIGN is computed over the already filled object, so it has to be set last. The context
	 * must be a BaseActivity, or the casts throw ClassCastException.
	 */
	public void getCurrentRecipe() {
		Recipe20045 cer = new Recipe20045();
		cer.OPERATE_TYPE = "20045";
		cer.UID = ((BaseActivity) context).spForAll.getString("id", "");
		cer.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
		cer.DAYS = DateUtil.getDateToDay();
		cer.SIGN = BaseActivity.getSign(cer);
		AsynHttpRequest.httpPostZFG(true, context, cer, CurrentRecipeBean.class,
				new JsonHttpRepSuccessListener<CurrentRecipeBean>() {
					@Override
					public void onRequsetSuccess(CurrentRecipeBean response, String originalJson) {

						ZZUtil.log("当前没有减脂计划" + response.toString());

						// A serve_id other than "0" hides the recipe section and the next button
						// and shows the dietitian hint. A serve_id of "0" shows the recipe section
						// only when cfid is non-empty. An empty serve_id leaves serveId and the
						// visibility unchanged.
						if (!ZZValidator.isEmpty(response.serve_id)) {
							serveId = response.serve_id;

							ZZUtil.log("当前没有---------->>" + serveId);

							if (!response.serve_id.equals("0")) {
								view.findViewById(R.id.ll_recipe).setVisibility(View.GONE);
								tv_next.setVisibility(View.GONE);
								tv_hint.setText("调理计划已生成，详情微信咨询您的专属营养师。");
							} else {
								if (TextUtils.isEmpty(response.cfid)) {
									view.findViewById(R.id.ll_recipe).setVisibility(View.GONE);
								} else {
									view.findViewById(R.id.ll_recipe).setVisibility(View.VISIBLE);
								}
							}
						}

						// Sets Data.HASPLAN to true and rebuilds the week strip, one inflated item
						// per week. weeks_status "0" gets a blue background and anything else gets
						// white. Inside the loop, the local view hides the field, so each
						// findViewById searches only that item.
						if (response.weeklist != null && response.weeklist.size() > 0) {
							Data.HASPLAN = true;
							if (ll_week.getChildCount() > 0) {
								ll_week.removeAllViews();
							}
							for (int i = 0; i < response.weeklist.size(); i++) {
								View view = LayoutInflater.from(context).inflate(R.layout.item_recipe_week, null);
								TextView tvWeek = (TextView) view.findViewById(R.id.tv_week);
								ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
								tvWeek.setText(response.weeklist.get(i).mark);
								if (response.weeklist.get(i).weeks_status.equals("0")) {
									ivBg.setBackgroundColor(context.getResources().getColor(R.color.blue));
								} else {
									ivBg.setBackgroundColor(context.getResources().getColor(R.color.white));
								}
								ll_week.addView(view);
							}
						}

						// Clearing first keeps repeated calls from piling up duplicate rows.
						lSport.clear();
						lSport2.clear();
						lFood.clear();
						lFood2.clear();
						lFood3.clear();
						lFood4.clear();

						// Type "1" goes to lSport, which backs adSport; type "2" goes to lSport2.
						if (response.movementlist != null) {
							for (int i = 0; i < response.movementlist.size(); i++) {
								if (response.movementlist.get(i).type.equals("1")) {
									lSport.add(response.movementlist.get(i));
								}
							}
							for (int i = 0; i < response.movementlist.size(); i++) {
								if (response.movementlist.get(i).type.equals("2")) {
									lSport2.add(response.movementlist.get(i));
								}
							}
							adSport.notifyDataSetChanged();
						}

						// Types "1", "2" and "4" go to lFood, lFood2 and lFood4, while types "5"
						// and "3" both go to lFood3, in that order. Only lFood is bound to adFood
						// here.
						if (response.foodlist != null) {
							for (int i = 0; i < response.foodlist.size(); i++) {
								if (response.foodlist.get(i).type.equals("1")) {
									lFood.add(response.foodlist.get(i));
								}
							}
							for (int i = 0; i < response.foodlist.size(); i++) {
								if (response.foodlist.get(i).type.equals("5")) {
									lFood3.add(response.foodlist.get(i));
								}
							}
							for (int i = 0; i < response.foodlist.size(); i++) {
								if (response.foodlist.get(i).type.equals("2")) {
									lFood2.add(response.foodlist.get(i));
								}
							}
							for (int i = 0; i < response.foodlist.size(); i++) {
								if (response.foodlist.get(i).type.equals("3")) {
									lFood3.add(response.foodlist.get(i));
								}
							}
							for (int i = 0; i < response.foodlist.size(); i++) {
								if (response.foodlist.get(i).type.equals("4")) {
									lFood4.add(response.foodlist.get(i));
								}
							}
							adFood.notifyDataSetChanged();
						}
					}

					// Both failure paths are empty, so a failed request leaves the page as it was.
					@Override
					public void onRequestFail(int errorno, String error_msg) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean binary, int statusCode, byte[] responseBody,
							Map<String, String> headers) {
					}
				});
	}

	/**
	 * Posts request 40081 to a fixed endpoint and reads the reply as a JSONArray. An empty array
	 * shows the no-plan panel. Otherwise only the first element is used, mapped to a PlanBean with
	 * Gson.
	 */
	public void getPlan() {
		GetPlan40081 sendPlan = new GetPlan40081();
		sendPlan.OPERATE_TYPE = "40081";
		sendPlan.UID = ((BaseActivity)context).spForAll.getString("id", "");
		sendPlan.TOKEN = ((BaseActivity)context).spForAll.getString("token", "");
		sendPlan.SIGN = BaseActivity.getSign(sendPlan);
		AsynHttpRequest.httpPost2(true,context,"https://zfg.liverclinic.example/gyh_zfg/bas/zfg/front/getInfo",sendPlan, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
			@Override
			public void onRequsetSuccess(JSONArray response, String originalJson) {

				try {
					if (response.length() == 0) {
						llnoplan.setVisibility(View.VISIBLE);
						return;
					} else {
						llnoplan.setVisibility(View.GONE);
						Gson gson = new Gson();
						PlanBean plan = gson.fromJson(response.getJSONObject(0).toString(), PlanBean.class);
						// Status 2 returns before the plan card is shown. The no-plan panel is
						// already hidden, and the card keeps its earlier state.
						if (plan.status == 2) {
							//不显示方案
							return;
						}
						layoutPlan.setVisibility(View.VISIBLE);
						fid = plan.id;
						LoadImage.loadImage(context, plan.img, ivPic);
						if (plan.status == 2) {
							tvWeekDay.setText("已结束");
						} else if (plan.status == 3) {
							tvWeekDay.setText("已暂停");
						} else if (plan.status == 0) {
							tvWeekDay.setText("未开始");
						} else {
							// ex_week and ex_day count from zero and are shown plus one: ex_week 0
							// with ex_day 3 reads "第1周 / 4天".
							tvWeekDay.setText("第"+ (plan.ex_week + 1)+"周 / "+(plan.ex_day+1)+"天");
						}
						tvWeekDayTotal.setText(plan.cycle + "周 / " + plan.days + "天");
						tvTitle.setText(plan.title);
						// The period is shown only when status isn't 0 and both times are
						// non-empty. Dashes in the times become dots.
						if (plan.status == 0||TextUtils.isEmpty(plan.execute_time)||TextUtils.isEmpty(plan.execute_end_time)) {
							tvCircle.setText("服务周期：待执行");
						} else {
							tvCircle.setText("服务周期："+plan.execute_time.replace("-",".")+"~"+plan.execute_end_time.replace("-","."));
						}
					}
				} catch (Exception e) {
					// Any parsing or JSON error is printed and swallowed, so fields set before the
					// error keep their new values.
					e.printStackTrace();
				}
			}

			@Override
			public void onRequestFail(int errorno, String error_msg) {
				// A failure reported by the server is shown as a short toast with its message.
				ToastUtil.showShortToast(context,error_msg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean binary, int statusCode, byte[] responseBody, Map<String, String> headers) {

			}
		});
	}

}
