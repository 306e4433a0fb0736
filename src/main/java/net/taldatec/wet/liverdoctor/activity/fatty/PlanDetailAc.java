/*
 * Shows one diet plan's details for a chosen day of the current week and lets the user join or
 * leave it. onCreate builds the views and then sends two requests: hasPlan asks whether the user
 * has joined the plan and whether it has ended, and getPlan loads the plan header and its foods
 * for the date held in days. The date row stores a yyyy-MM-dd tag on each radio button, and
 * checking a button copies that tag into days and reloads the plan. getPlan sorts the returned
 * foods by type into four lists that back four FoodAd adapters, then sums each list's calories.
 * add and cancel post the join and leave requests and keep the shared Data.FOODID and the has flag
 * in step with the result.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.FoodAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.HasFoodBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PlanDetailBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.HasFood1085;
import net.taldatec.wet.liverdoctor.activity.fatty.req.PlanDetail1081;
import net.taldatec.wet.liverdoctor.activity.fatty.req.PlanIn1082;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.TimeUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class PlanDetailAc extends BaseActivity {
	private TextView tvName, tvJianzhi, tvTime, tvPeople, tvWu, tvZao, tvJia, tvWan;
	private ImageView ivPic;
	private RadioGroup rgDate;
	private RadioButton rb1, rb2, rb3, rb4, rb5, rb6, rb7;
	private WrapListView lvZao, lvWu, lvJia, lvWan;
	private FoodAd adZao, adWu, adJia, adWan;
	/**
	 * Four meal-slot lists for types "1" to "4". Each list is the one its FoodAd was built with,
	 * so getPlan clears and refills them in place instead of assigning new lists; a new list would
	 * leave the adapter showing the old one.
	 */
	private List<PlanDetailBean.Food> lZao = new ArrayList<PlanDetailBean.Food>();
	private List<PlanDetailBean.Food> lWu = new ArrayList<PlanDetailBean.Food>();
	private List<PlanDetailBean.Food> lJia = new ArrayList<PlanDetailBean.Food>();
	private List<PlanDetailBean.Food> lWan = new ArrayList<PlanDetailBean.Food>();
	/**
	 * Plan id from the intent extra "id". It is sent as ID in the 1081, 1082 and 1084 requests and
	 * as PID in the 1085 request.
	 */
	private String id = "";
	/**
	 * True when the last 1085 reply had RESULT "1", or false after a successful cancel; btn_add
	 * uses it to choose between leaving and joining.
	 */
	private boolean has;
	/**
	 * Date sent as DAYS in yyyy-MM-dd form. It starts as today and then takes the tag of whichever
	 * date button is checked.
	 */
	private String days = "";
	/**
	 * Set from the 1085 reply: true when STATUS is "1", which is also when ll_over is shown and
	 * btn_add is hidden.
	 */
	private boolean over;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_plan_detail);
		backs();
		setTitle("计划详情");
		// initView must run first because it reads id, sets days and creates the adapters that
		// both request callbacks write into.
		initView();
		// hasPlan and getPlan are sent back to back without waiting for each other; their
		// callbacks update different views, so either may finish first.
		hasPlan();
		getPlan();
	}

	void initView() {
		// If the extra is absent, getStringExtra returns null and replaces the "" default, and
		// that null is then sent in every request.
		id = getIntent().getStringExtra("id");

		ivPic = (ImageView) findViewById(R.id.iv_pic);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvJianzhi = (TextView) findViewById(R.id.tv_jianzhi);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvPeople = (TextView) findViewById(R.id.tv_people);

		// sdf1 gives the two-digit day of month shown on a button, such as "07"; sdf2 gives the
		// full date stored as the button's tag and sent to the server.
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		// An offset of 0 means today, formatted in the device's default time zone.
		days = sdf2.format(TimeUtil.getAfterDay(new Date(), 0));
		rgDate = (RadioGroup) findViewById(R.id.rg_date);
		rb1 = (RadioButton) findViewById(R.id.tv1);
		rb2 = (RadioButton) findViewById(R.id.tv2);
		rb3 = (RadioButton) findViewById(R.id.tv3);
		rb4 = (RadioButton) findViewById(R.id.tv4);
		rb5 = (RadioButton) findViewById(R.id.tv5);
		rb6 = (RadioButton) findViewById(R.id.tv6);
		rb7 = (RadioButton) findViewById(R.id.tv7);
		// The row shows the current week starting on Sunday; days before today are disabled
		String week = DateUtil.getWeek(TimeUtil.getAfterDay(new Date(), 0).getTime());
		// Rule for every branch: button rbN gets the offset N - 1 - d from today, where d is
		// today's place in a Sunday-first week. For Monday d is 1, so rb1 gets -1, rb2 gets 0
		// (today, given the black2 background) and rb7 gets +5.
		if ("周一".equals(week)) {
			rb1.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb2.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb2.setBackgroundColor(getResources().getColor(R.color.black2));
			rb3.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb4.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 2)));
			rb5.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 3)));
			rb6.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 4)));
			rb7.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 5)));
			rb1.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb2.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb3.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb4.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 2)));
			rb5.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 3)));
			rb6.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 4)));
			rb7.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 5)));
			rb1.setEnabled(false);
		} else if ("周二".equals(week)) {
			rb1.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb2.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb3.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb3.setBackgroundColor(getResources().getColor(R.color.black2));
			rb4.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb5.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 2)));
			rb6.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 3)));
			rb7.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 4)));
			rb1.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb2.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb3.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb4.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb5.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 2)));
			rb6.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 3)));
			rb7.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 4)));
			rb1.setEnabled(false);
			rb2.setEnabled(false);
		} else if ("周三".equals(week)) {
			rb1.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -3)));
			rb2.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb3.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb4.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb4.setBackgroundColor(getResources().getColor(R.color.black2));
			rb5.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb6.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 2)));
			rb7.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 3)));
			rb1.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -3)));
			rb2.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb3.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb4.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb5.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb6.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 2)));
			rb7.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 3)));
			rb1.setEnabled(false);
			rb2.setEnabled(false);
			rb3.setEnabled(false);
		} else if ("周四".equals(week)) {
			rb1.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -4)));
			rb2.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -3)));
			rb3.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb4.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb5.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb5.setBackgroundColor(getResources().getColor(R.color.black2));
			rb6.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb7.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 2)));
			rb1.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -4)));
			rb2.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb3.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb4.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb5.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb6.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb7.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 2)));
			rb1.setEnabled(false);
			rb2.setEnabled(false);
			rb3.setEnabled(false);
			rb4.setEnabled(false);
		} else if ("周五".equals(week)) {
			rb1.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -5)));
			rb2.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -4)));
			rb3.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -3)));
			rb4.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb5.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb6.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb6.setBackgroundColor(getResources().getColor(R.color.black2));
			rb7.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb1.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -5)));
			rb2.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -4)));
			rb3.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -3)));
			rb4.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb5.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb6.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb7.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb1.setEnabled(false);
			rb2.setEnabled(false);
			rb3.setEnabled(false);
			rb4.setEnabled(false);
			rb5.setEnabled(false);
		} else if ("周六".equals(week)) {
			rb1.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -6)));
			rb2.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -5)));
			rb3.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -4)));
			rb4.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -3)));
			rb5.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb6.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb7.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb7.setBackgroundColor(getResources().getColor(R.color.black2));
			rb1.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -6)));
			rb2.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -5)));
			rb3.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -4)));
			rb4.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -3)));
			rb5.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -2)));
			rb6.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), -1)));
			rb7.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb1.setEnabled(false);
			rb2.setEnabled(false);
			rb3.setEnabled(false);
			rb4.setEnabled(false);
			rb5.setEnabled(false);
			rb6.setEnabled(false);
		} else if ("周日".equals(week)) {
			rb1.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb2.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb3.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 2)));
			rb4.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 3)));
			rb5.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 4)));
			rb6.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 5)));
			rb7.setText(sdf1.format(TimeUtil.getAfterDay(new Date(), 6)));
			rb1.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 0)));
			rb1.setBackgroundColor(getResources().getColor(R.color.black2));
			rb2.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 1)));
			rb3.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 2)));
			rb4.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 3)));
			rb5.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 4)));
			rb6.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 5)));
			rb7.setTag(sdf2.format(TimeUtil.getAfterDay(new Date(), 6)));
		}
		// Each case copies the newly checked button's tag into days and reloads the plan. Only the
		// request changes; the black2 background set above stays on today's button.
		rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.tv1:
					days = (String) rb1.getTag();
					getPlan();
					break;
				case R.id.tv2:
					days = (String) rb2.getTag();
					getPlan();
					break;
				case R.id.tv3:
					days = (String) rb3.getTag();
					getPlan();
					break;
				case R.id.tv4:
					days = (String) rb4.getTag();
					getPlan();
					break;
				case R.id.tv5:
					days = (String) rb5.getTag();
					getPlan();
					break;
				case R.id.tv6:
					days = (String) rb6.getTag();
					getPlan();
					break;
				case R.id.tv7:
					days = (String) rb7.getTag();
					getPlan();
					break;
				}
			}
		});

		tvZao = (TextView) findViewById(R.id.tv_kll_zao);
		tvWu = (TextView) findViewById(R.id.tv_kll_wu);
		tvJia = (TextView) findViewById(R.id.tv_kll_jia);
		tvWan = (TextView) findViewById(R.id.tv_kll_wan);

		lvZao = (WrapListView) findViewById(R.id.lv_zao);
		lvWu = (WrapListView) findViewById(R.id.lv_wu);
		lvJia = (WrapListView) findViewById(R.id.lv_jia);
		lvWan = (WrapListView) findViewById(R.id.lv_wan);
		adZao = new FoodAd(this, lZao);
		adWu = new FoodAd(this, lWu);
		adJia = new FoodAd(this, lJia);
		adWan = new FoodAd(this, lWan);
		lvZao.setAdapter(adZao);
		lvWu.setAdapter(adWu);
		lvJia.setAdapter(adJia);
		lvWan.setAdapter(adWan);
		// position indexes directly into lZao, which is the list the adapter draws from, so a row
		// and its Food always match. The food's fid is passed as the "id" extra to FoodDetailAc.
		lvZao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlanDetailBean.Food cl = lZao.get(position);
				startActivity(new Intent(PlanDetailAc.this, FoodDetailAc.class).putExtra("id", cl.fid));
			}
		});
		// Same pattern for the lunch list.
		lvWu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlanDetailBean.Food cl = lWu.get(position);
				startActivity(new Intent(PlanDetailAc.this, FoodDetailAc.class).putExtra("id", cl.fid));
			}
		});
		// Same pattern for the list of type "3" foods.
		lvJia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlanDetailBean.Food cl = lJia.get(position);
				startActivity(new Intent(PlanDetailAc.this, FoodDetailAc.class).putExtra("id", cl.fid));
			}
		});
		// Same pattern for the dinner list.
		lvWan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlanDetailBean.Food cl = lWan.get(position);
				startActivity(new Intent(PlanDetailAc.this, FoodDetailAc.class).putExtra("id", cl.fid));
			}
		});

		// If the user has joined, confirm and then call cancel. Otherwise, when Data.PLANFROM is
		// 1, return RESULT_OK to the caller and close without sending a request. When Data.FOODID
		// is non-empty (some plan is already joined), ask for confirmation that joining replaces
		// it. In any other case, join at once.
		findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (has) {
					new ChooseDialog(PlanDetailAc.this, "您确定退出当前计划吗？", new ChooseDialog.MyDialogListener() {
						@Override
						public void back() {
							cancel();
						}
					}).show();
				} else {
					if (Data.PLANFROM == 1) {
						setResult(RESULT_OK);
						finish();
					} else if (!TextUtils.isEmpty(Data.FOODID)) {
						new ChooseDialog(PlanDetailAc.this, "参加新饮食计划已加入计划将自动退出，是否加入？", new ChooseDialog.MyDialogListener() {
							@Override
							public void back() {
								add();
							}
						}).show();
					} else {
						add();
					}
				}
			}
		});

		// This second button joins directly, with no confirmation and no check of has or
		// Data.FOODID.
		findViewById(R.id.btn_add2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add();
			}
		});

		// finish() removes this screen, so pressing back from the plan list does not return here.
		findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PlanDetailAc.this, YinshiPlanAc.class));
				finish();
			}
		});
	}

	/**
	 * Builds request 1081 from the stored user id and token, the plan id and the selected days.
	 * TYPE is sent empty.
	 */
	void getPlan() {
		PlanDetail1081 r = new PlanDetail1081();
		r.OPERATE_TYPE = "1081";
		r.UID = spForAll.getString("id", "");
		r.TOKEN = spForAll.getString("token", "");
		r.ID = id;
		r.TYPE = "";
		r.DAYS = days;

		// The signature is computed only after every other field is assigned, so any new request
		// field belongs above this line.
		r.SIGN = getSign(r);
		AsynHttpRequest.httpPostZFG(true, this, r, PlanDetailBean.class, new JsonHttpRepSuccessListener<PlanDetailBean>() {
			@Override
			public void onRequsetSuccess(PlanDetailBean r1, String responseString) {
				// The header comes from BASE: image path, title, fat text, cycle shown as "N/天"
				// and participant count shown as "N人参加".
				LoadImage.loadImageZFG(PlanDetailAc.this, r1.BASE.path, ivPic);
				tvName.setText(r1.BASE.title);
				tvJianzhi.setText(r1.BASE.fat);
				tvTime.setText(r1.BASE.cycle + "/天");
				tvPeople.setText(r1.BASE.partake + "人参加");
				// The lists are cleared before refilling, so switching days replaces the foods
				// instead of adding to them. A food whose type is not "1" to "4" is dropped.
				int s = r1.RESULT.size();
				lZao.clear();
				lWu.clear();
				lJia.clear();
				lWan.clear();
				for (int i = 0; i < s; i++) {
					PlanDetailBean.Food m = r1.RESULT.get(i);
					if ("1".equals(m.type)) {
						lZao.add(m);
					} else if ("2".equals(m.type)) {
						lWu.add(m);
					} else if ("3".equals(m.type)) {
						lJia.add(m);
					} else if ("4".equals(m.type)) {
						lWan.add(m);
					}
				}
				// The adapters are notified only after all four lists are rebuilt, so each
				// ListView redraws against its final contents.
				adZao.notifyDataSetChanged();
				adWu.notifyDataSetChanged();
				adJia.notifyDataSetChanged();
				adWan.notifyDataSetChanged();

				// Each slot's total is the integer sum of its calorie strings. For example,
				// breakfast foods of "120" and "80" show "200千卡", and an empty slot shows "0千卡".
				// parseInt throws NumberFormatException on a null or non-integer calorie.
				int s1 = lZao.size();
				int k = 0;
				for (int i = 0; i < s1; i++) {
					PlanDetailBean.Food m = lZao.get(i);
					k += Integer.parseInt(m.calorie);
				}
				tvZao.setText(k + "千卡");

				int s2 = lWu.size();
				int k2 = 0;
				for (int i = 0; i < s2; i++) {
					PlanDetailBean.Food m = lWu.get(i);
					k2 += Integer.parseInt(m.calorie);
				}
				tvWu.setText(k2 + "千卡");

				int s3 = lJia.size();
				int k3 = 0;
				for (int i = 0; i < s3; i++) {
					PlanDetailBean.Food m = lJia.get(i);
					k3 += Integer.parseInt(m.calorie);
				}
				tvJia.setText(k3 + "千卡");

				int s4 = lWan.size();
				int k4 = 0;
				for (int i = 0; i < s4; i++) {
					PlanDetailBean.Food m = lWan.get(i);
					k4 += Integer.parseInt(m.calorie);
				}
				tvWan.setText(k4 + "千卡");
			}

			@Override
			public void onRequestFail(int code, String failString) {
				// A server-reported failure shows the server's message and leaves the header and
				// lists as they were.
				ToastUtil.showShortToast(PlanDetailAc.this, failString);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean retry, int CustomState, byte[] data, Map<String, String> resHeader) {
				// A transport-level error shows a fixed no-network message, with the same lists
				// left in place.
				ToastUtil.showShortToast(PlanDetailAc.this, "没有网络，操作失败");
			}
		});
	}

	/**
	 * Builds request 1085 to ask whether this user has joined the plan with PID id.
	 */
	void hasPlan() {
		HasFood1085 r = new HasFood1085();
		r.OPERATE_TYPE = "1085";
		r.UID = spForAll.getString("id", "");
		r.TOKEN = spForAll.getString("token", "");
		r.PID = id;

		r.SIGN = getSign(r);
		AsynHttpRequest.httpPostZFG(false, this, r, HasFoodBean.class, new JsonHttpRepSuccessListener<HasFoodBean>() {
			@Override
			public void onRequsetSuccess(HasFoodBean r1, String responseString) {
				// RESULT "1" means joined: btn_add then reads as cancel and has becomes true. Any
				// other value resets the button to join.
				if (r1.RESULT.equals("1")) {
					((Button) findViewById(R.id.btn_add)).setText("取消计划");
					has = true;
				} else {
					((Button) findViewById(R.id.btn_add)).setText("参与计划");
					has = false;
				}
				// This runs after the RESULT block. When STATUS is "1", btn_add is hidden whatever
				// its label, and the ll_over panel is shown instead.
				if (r1.STATUS.equals("1")) {
					findViewById(R.id.ll_over).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_add).setVisibility(View.GONE);
					over = true;
				} else {
					findViewById(R.id.ll_over).setVisibility(View.GONE);
					findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
					over = false;
				}
			}

			@Override
			public void onRequestFail(int code, String failString) {
				ToastUtil.showShortToast(PlanDetailAc.this, failString);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean retry, int CustomState, byte[] data, Map<String, String> resHeader) {
				ToastUtil.showShortToast(PlanDetailAc.this, "没有网络，操作失败");
			}
		});
	}

	/**
	 * Builds request 1082 to join this plan. A progress dialog covers the call.
	 */
	void add() {
		PlanIn1082 r = new PlanIn1082();
		r.OPERATE_TYPE = "1082";
		r.UID = spForAll.getString("id", "");
		r.TOKEN = spForAll.getString("token", "");
		r.ID = id;

		r.SIGN = getSign(r);
		// The progress dialog is dismissed in the success callback and in both failure paths, which
		// also show a toast.
		showProgress();
		AsynHttpRequest.httpPostZFG(false, this, r, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean r, String responseString) {
				dismissProgress();
				// The shared Data.FOODID now holds this plan's id, which is what makes btn_add ask
				// for confirmation before another plan is joined. hasPlan then re-reads RESULT and
				// STATUS from the server to set the button text, its visibility and has.
				Data.FOODID = id;
				ToastUtil.showShortToast(PlanDetailAc.this, "计划添加成功");
				hasPlan();
			}

			@Override
			public void onRequestFail(int code, String failString) {
				dismissProgress();
				ToastUtil.showShortToast(PlanDetailAc.this, failString);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean retry, int CustomState, byte[] data, Map<String, String> resHeader) {
				dismissProgress();
				ToastUtil.showShortToast(PlanDetailAc.this, "没有网络，操作失败");
			}
		});
	}

	/**
	 * Reuses the PlanIn1082 request class but with operation type 1084, carrying the same user id,
	 * token and plan id.
	 */
	void cancel() {
		PlanIn1082 r = new PlanIn1082();
		r.OPERATE_TYPE = "1084";
		r.UID = spForAll.getString("id", "");
		r.TOKEN = spForAll.getString("token", "");
		r.ID = id;

		r.SIGN = getSign(r);
		showProgress();
		AsynHttpRequest.httpPostZFG(true, this, r, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean r, String responseString) {
				dismissProgress();
				// On success the shared Data.FOODID is cleared and the button and has are reset
				// locally, without calling hasPlan again.
				Data.FOODID = "";
				ToastUtil.showShortToast(PlanDetailAc.this, "计划成功取消");
				((Button) findViewById(R.id.btn_add)).setText("参与计划");
				has = false;
			}

			// A server-side failure only shows the server's message; Data.FOODID and has keep
			// their values.
			@Override
			public void onRequestFail(int code, String failString) {
				ToastUtil.showShortToast(PlanDetailAc.this, failString);
			}
		}, new JsonHttpRepFailListener() {
			// A transport error shows the fixed no-network message and leaves the joined state
			// untouched.
			@Override
			public void onError(boolean retry, int CustomState, byte[] data, Map<String, String> resHeader) {
				ToastUtil.showShortToast(PlanDetailAc.this, "没有网络，操作失败");
			}
		});
	}
}
