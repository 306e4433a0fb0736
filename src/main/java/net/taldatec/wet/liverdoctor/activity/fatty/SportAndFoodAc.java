/*
 * Shows one day's food intake and exercise for the user. Each time the screen resumes it fetches a
 * summary with request 1086, fills the calorie labels, and splits the returned food entries by
 * type code "1" to "4" into four sliding lists beside an exercise list. Tapping a food row opens
 * BlueEditDialog and sends the edited entry with request 1073. Tapping an exercise row opens
 * SportEditDialog2 and sends request 1128. Both edit requests call getData on success, so the
 * screen is redrawn from the server. The add buttons handled in Oncliks open other screens, and
 * returning from them triggers a reload through onResume.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.Food2Ad;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.Sport2Ad;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportAndFoodBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportAndFoodBean.FoodList;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportAndFoodBean.SportList;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodAdd1073;
import net.taldatec.wet.liverdoctor.activity.fatty.req.SaveSport1128;
import net.taldatec.wet.liverdoctor.activity.fatty.req.YdYs1086;
import net.taldatec.wet.liverdoctor.activity.fatty.sport.AddSportAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.BlueEditDialog;
import net.taldatec.wet.liverdoctor.dialog.BlueEditDialog.OnBackListener;
import net.taldatec.wet.liverdoctor.dialog.SportEditDialog2;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView;

@SuppressWarnings("deprecation")
public class SportAndFoodAc extends BaseActivity {
	private TextView tvIn, tvIn2, tvSport, tvInText;
	private DelSlideListView lvZao, lvWu, lvJia, lvWan, lvSport;
	/**
	 * The four food lists and lSport are shared by reference with their adapters, so getData must
	 * clear and refill these same objects rather than assign new lists, or the adapters would keep
	 * showing the old ones.
	 */
	private List<FoodList> lZao = new ArrayList<FoodList>();
	private List<FoodList> lWu = new ArrayList<FoodList>();
	private List<FoodList> lJia = new ArrayList<FoodList>();
	private List<FoodList> lWan = new ArrayList<FoodList>();
	private Food2Ad adZao, adWu, adJia, adWan;
	private List<SportList> lSport = new ArrayList<SportList>();
	private Sport2Ad adSport;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive and
	 * must be checked before use.
	 */
	public static SportAndFoodAc ac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_sport_and_food);
		ac = this;
		backs();
		setTitle("运动饮食");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here covers both the first display and every return from AddSportAc or the
		// food list screens opened by Oncliks.
		getData();
	}

	void initView() {
		tvIn = (TextView) findViewById(R.id.tv_in_kll);
		tvIn2 = (TextView) findViewById(R.id.tv_yinshi);
		tvInText = (TextView) findViewById(R.id.tv_in_text);
		tvSport = (TextView) findViewById(R.id.tv_sport);
		lvSport = (DelSlideListView) findViewById(R.id.lv_sport);
		lvSport.setWith(50);
		adSport = new Sport2Ad(SportAndFoodAc.this, lSport);
		lvSport.setAdapter(adSport);

		lvZao = (DelSlideListView) findViewById(R.id.lv_zao);
		lvZao.setWith(50);
		lvWu = (DelSlideListView) findViewById(R.id.lv_wu);
		lvWu.setWith(50);
		lvJia = (DelSlideListView) findViewById(R.id.lv_jia);
		lvJia.setWith(50);
		lvWan = (DelSlideListView) findViewById(R.id.lv_wan);
		lvWan.setWith(50);
		adZao = new Food2Ad(SportAndFoodAc.this, lZao);
		adWu = new Food2Ad(SportAndFoodAc.this, lWu);
		adJia = new Food2Ad(SportAndFoodAc.this, lJia);
		adWan = new Food2Ad(SportAndFoodAc.this, lWan);
		lvZao.setAdapter(adZao);
		lvWu.setAdapter(adWu);
		lvJia.setAdapter(adJia);
		lvWan.setAdapter(adWan);

		lvZao.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long rowId) {
				// The row's weight and energy strings are parsed here, so a non-numeric or null
				// value makes the tap throw before the dialog appears.
				final FoodList data = (FoodList) parent.getItemAtPosition(position);
				new BlueEditDialog(SportAndFoodAc.this, data.name,
						Double.parseDouble(data.weight), Double
								.parseDouble(data.energy),
						new OnBackListener() {
							@Override
							public void back(String name, String weight) {
								// New energy is the entered weight times the row's own
								// energy-per-weight ratio, rounded to a whole number; for example
								// a row of weight 200 and energy 300 edited to weight 150 gives
								// 150 × 1.5 = 225. A stored weight of 0 makes the ratio infinite
								// or NaN, which Math.round turns into Long.MAX_VALUE or 0.
								String t = Math.round(Double.parseDouble(weight)
										* (Double.parseDouble(data.energy) / Double
												.parseDouble(data.weight)))
										+ "";
								// The row's own id, type and name are sent unchanged, so the entry
								// stays in the same meal list, and the name passed back by the
								// dialog is not used.
								alterFood(data.id, data.type, data.name, weight,
										t);
							}
						}).show();
			}
		});

		// Same edit flow as the lvZao handler, applied to the type "2" list.
		lvWu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long rowId) {
				final FoodList data = (FoodList) parent.getItemAtPosition(position);
				new BlueEditDialog(SportAndFoodAc.this, data.name,
						Double.parseDouble(data.weight), Double
								.parseDouble(data.energy),
						new OnBackListener() {
							@Override
							public void back(String name, String weight) {
								String t = Math.round(Double.parseDouble(weight)
										* (Double.parseDouble(data.energy) / Double
												.parseDouble(data.weight)))
										+ "";
								alterFood(data.id, data.type, data.name, weight,
										t);
							}
						}).show();
			}
		});
		// Same edit flow as the lvZao handler, applied to the type "3" list.
		lvJia.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long rowId) {
				final FoodList data = (FoodList) parent.getItemAtPosition(position);
				new BlueEditDialog(SportAndFoodAc.this, data.name,
						Double.parseDouble(data.weight), Double
								.parseDouble(data.energy),
						new OnBackListener() {
							@Override
							public void back(String name, String weight) {

								String t = Math.round(Double.parseDouble(weight)
										* (Double.parseDouble(data.energy) / Double
												.parseDouble(data.weight)))
										+ "";
								alterFood(data.id, data.type, data.name, weight,
										t);
							}
						}).show();
			}
		});
		// Same edit flow as the lvZao handler, applied to the type "4" list.
		lvWan.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long rowId) {
				final FoodList data = (FoodList) parent.getItemAtPosition(position);
				new BlueEditDialog(SportAndFoodAc.this, data.name,
						Double.parseDouble(data.weight), Double
								.parseDouble(data.energy),
						new OnBackListener() {
							@Override
							public void back(String name, String weight) {
								String t = Math.round(Double.parseDouble(weight)
										* (Double.parseDouble(data.energy) / Double
												.parseDouble(data.weight)))
										+ "";
								alterFood(data.id, data.type, data.name, weight,
										t);
							}
						}).show();
			}
		});
		lvSport.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long rowId) {
				final SportList data = (SportList) parent
						.getItemAtPosition(position);
				// The duration is read with Integer.parseInt, so a decimal value such as "30.5"
				// throws here, while energy is parsed as a double.
				new SportEditDialog2(SportAndFoodAc.this,
						data.name, Integer.parseInt(data.whenlong), Double
								.parseDouble(data.energy),
						new SportEditDialog2.OnBackListener() {
							@Override
							public void back(String name, String time,
									String count) {
								// Unlike the food edit, no energy is computed here; the time and
								// count returned by the dialog go straight into alterSport as TIME
								// and ENERGY.
								alterSport(data.id,data.mid,data.name,time,count);
							}
						}).show();
			}
		});
	}

	public void getData() {
		YdYs1086 req = new YdYs1086();
		req.OPERATE_TYPE = "1086";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		// SIGN is filled after every other field because getSign receives the whole request
		// object.
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, SportAndFoodBean.class,
				new JsonHttpRepSuccessListener<SportAndFoodBean>() {
					@Override
					public void onRequsetSuccess(SportAndFoodBean bean,
							String desc) {
						// A minus sign in surplus means intake is over the allowance: it is
						// stripped and the label says "摄入过量". For example, "-120" shows "120" as
						// excess, while "120" shows as still allowed.
						if (bean.RESULT.surplus.contains("-")) {
							tvIn.setText(bean.RESULT.surplus.replace("-", ""));
							tvInText.setText("摄入过量");
						} else {
							tvIn.setText(bean.RESULT.surplus);
							tvInText.setText("还可摄入");
						}
						tvIn2.setText(bean.RESULT.daycount + "大卡");
						tvSport.setText(bean.RESULT.mdaycount + "大卡");
						// Clearing before adding keeps repeated resumes from duplicating rows.
						lSport.clear();
						lSport.addAll(bean.MLIST);
						adSport.notifyDataSetChanged();
						lZao.clear();
						lWu.clear();
						lJia.clear();
						lWan.clear();
						int size = bean.FOODLIST.size();
						for (int i = 0; i < size; i++) {
							FoodList data = bean.FOODLIST.get(i);
							// Type codes "1" to "4" select lZao, lWu, lJia and lWan. Any other
							// code, including null, matches no branch, so that entry is not shown.
							// The constant-first equals avoids a null exception.
							if ("1".equals(data.type)) {
								lZao.add(data);
							} else if ("2".equals(data.type)) {
								lWu.add(data);
							} else if ("3".equals(data.type)) {
								lJia.add(data);
							} else if ("4".equals(data.type)) {
								lWan.add(data);
							}
						}
						adZao.notifyDataSetChanged();
						adWu.notifyDataSetChanged();
						adJia.notifyDataSetChanged();
						adWan.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String desc) {
						ToastUtil.showShortToast(SportAndFoodAc.this, desc);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNetWorkOk, int code,
							byte[] responseBody, Map<String, String> headers) {
						ToastUtil.showShortToast(SportAndFoodAc.this, "没有网络，操作失败");
					}
				});
	}

	/**
	 * The meal add buttons pass index "1" to "4", the same codes getData uses to sort entries.
	 * Data.HASPLAN chooses FoodList2Ac, or FoodListAc with the extra from "3". A view id that is
	 * not listed does nothing.
	 */
	public void Oncliks(View v) {
		switch (v.getId()) {
		case R.id.tv_sport_add:
			startActivity(new Intent(this, AddSportAc.class));
			break;
		case R.id.tv_add_zao:
			if (Data.HASPLAN) {
				startActivity(new Intent(this, FoodList2Ac.class).putExtra(
						"index", "1"));
			} else {
				startActivity(new Intent(this, FoodListAc.class).putExtra(
						"index", "1").putExtra("from", "3"));
			}
			break;
		case R.id.tv_add_wu:
			if (Data.HASPLAN) {
				startActivity(new Intent(this, FoodList2Ac.class).putExtra(
						"index", "2"));
			} else {
				startActivity(new Intent(this, FoodListAc.class).putExtra(
						"index", "2").putExtra("from", "3"));
			}
			break;
		case R.id.tv_add_jia:
			if (Data.HASPLAN) {
				startActivity(new Intent(this, FoodList2Ac.class).putExtra(
						"index", "3"));
			} else {
				startActivity(new Intent(this, FoodListAc.class).putExtra(
						"index", "3").putExtra("from", "3"));
			}
			break;
		case R.id.tv_add_wan:
			if (Data.HASPLAN) {
				startActivity(new Intent(this, FoodList2Ac.class).putExtra(
						"index", "4"));
			} else {
				startActivity(new Intent(this, FoodListAc.class).putExtra(
						"index", "4").putExtra("from", "3"));
			}
			break;
		}
	}

	/**
	 * 修改食物
	 */
	void alterFood(String fid, String type, String name, String weight,
			String energy) {
		// The entry id is sent as both FID and ID. On failure both callbacks do nothing, so the
		// list keeps its previous values until the next getData.
		FoodAdd1073 req = new FoodAdd1073();
		req.OPERATE_TYPE = "1073";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.WEIGHT = weight;
		req.ENERGY = energy;
		req.TYPE = type;
		req.FID = fid;
		req.ID = fid;
		req.NAME = name;
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(false, this, req, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean bean, String desc) {
						getData();
					}

					@Override
					public void onRequestFail(int code, String desc) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNetWorkOk, int code,
							byte[] responseBody, Map<String, String> headers) {
					}
				});
	}

	/**
	 * 修改运动
	 */
	void alterSport(String id,String mid,String title,String time,String energy){
		// DAY is always the current day from DateUtil.getNowDay, whatever day the entry was first
		// saved on, and IMG is sent empty. As with alterFood, failures leave the screen unchanged.
		SaveSport1128 req = new SaveSport1128();
		req.OPERATE_TYPE = "1128";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.MID = mid;
		req.ID = id;
		
		req.TITLE = title;
		req.DAY = DateUtil.getNowDay();
		req.TIME = time;
		req.ENERGY = energy;
		req.IMG = "";
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean bean, String desc) {
						getData();
					}

					@Override
					public void onRequestFail(int code, String desc) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNetWorkOk, int code,
							byte[] responseBody, Map<String, String> headers) {
						
					}
				});
	}
}
