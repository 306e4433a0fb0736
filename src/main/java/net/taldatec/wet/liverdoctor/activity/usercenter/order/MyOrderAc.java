/*
 * Shows the signed-in user's orders in one pull-to-refresh list that a radio group splits into
 * five tabs, each with its own backing list, adapter and page counter. The current tab is held in
 * type (empty for all, otherwise "3", "0", "1" or "4"). That value is sent as the request KEYWORD,
 * and it is also the key getOrder and its callback use to pick which list, adapter and counter to
 * touch. Refresh resets that tab's counter to 1 and load-more increments it; the response replaces
 * the list on page 1 and appends to it otherwise. onResume resets every counter and reloads the
 * current tab.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.order;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.OrderAd;
import net.taldatec.wet.liverdoctor.bean.OrderBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Order20011;
import net.taldatec.wet.liverdoctor.view.XListView;

public class MyOrderAc extends BaseActivity {
	/**
	 * One list per tab, in the order all, "3", "0", "1", "4"; ad1..ad5 and index1..index5 follow
	 * the same order, so a change to one tab must touch the same slot in all three groups.
	 */
	private List<OrderBean.OrderList> list1;
	private List<OrderBean.OrderList> list2;
	private List<OrderBean.OrderList> list3;
	private List<OrderBean.OrderList> list4;
	private List<OrderBean.OrderList> list5;
	private OrderAd ad1 ,ad2,ad3,ad4,ad5;
	/**
	 * Empty means all orders. A value outside the five handled ones matches no branch, so getOrder
	 * leaves BEGIN unset and the callback updates no list.
	 */
	private String type = "";

	private XListView lv_order;

	/**
	 * 1-based page numbers sent as BEGIN; the value 1 also tells the success callback to clear the
	 * list before adding.
	 */
	private int index1 = 1;
	private int index2 = 1;
	private int index3 = 1;
	private int index4 = 1;
	private int index5 = 1;
	/**
	 * Set in onCreate and cleared in onDestroy, so it refers to the live instance only while the
	 * activity exists and is null otherwise.
	 */
	public static MyOrderAc ac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_order);
		ac = this;
		setTitle("我的订单");
		backs2();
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
		// Resetting all five counters means that returning to the screen reloads the current tab
		// from page 1, replacing what was shown.
		index1 = index2 = index3 = index4 = index5 = 1;
		getOrder();
	}

	void initView() {
		// The intent extra is read first, because it picks the starting tab at the end of this
		// method.
		type = getIntent().getStringExtra("type");
		((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
					case R.id.rb_all:
						type = "";
						// Each tab switch builds a fresh adapter over that tab's existing list and
						// reloads page 1; the old rows stay visible until the response clears
						// them.
						ad1 = new OrderAd(MyOrderAc.this, list1);
						index1 = 1;
						lv_order.setAdapter(ad1);
						getOrder();
						break;
					case R.id.rb_dfk:
						type = "3";
						ad2 = new OrderAd(MyOrderAc.this, list2);
						index2 = 1;
						lv_order.setAdapter(ad2);
						getOrder();
						break;
					case R.id.rb_dfh:
						type = "0";
						ad3 = new OrderAd(MyOrderAc.this, list3);
						index3 = 1;
						lv_order.setAdapter(ad3);
						getOrder();
						break;
					case R.id.rb_dsh:
						ad4 = new OrderAd(MyOrderAc.this, list4);
						index4 = 1;
						lv_order.setAdapter(ad4);
						type = "1";
						getOrder();
						break;
					case R.id.rb_tk:
						type = "4";
						ad5 = new OrderAd(MyOrderAc.this, list5);
						index5 = 1;
						lv_order.setAdapter(ad5);
						getOrder();
						break;
				}
			}
		});
		// lv_order is assigned after the listener is registered but before any setChecked call
		// below, so the listener's setAdapter calls find it set.
		lv_order = (XListView) findViewById(R.id.lv_order);
		// Load-more stays off until a response returns a full page of 10.
		lv_order.setPullLoadEnable(false);
		lv_order.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {

				if (TextUtils.isEmpty(type)) {
					index1 = 1;
					getOrder();
				} else if (type.equals("3")) {
					index2 = 1;
					getOrder();
				} else if (type.equals("0")) {
					index3 = 1;
					getOrder();
				}else if (type.equals("1")) {
					index4 = 1;
					getOrder();
				}else if (type.equals("4")) {
					index5 = 1;
					getOrder();
				}
			}

			@Override
			public void onLoadMore() {

				if (TextUtils.isEmpty(type)) {
					// Example: after page 1 of the all tab, index1 becomes 2 and the next response
					// is appended to list1.
					index1 = index1 + 1;
					getOrder();
				} else if (type.equals("3")) {
					index2 = index2 + 1;
					getOrder();
				} else if (type.equals("0")) {
					index3 = index3 + 1;
					getOrder();
				}else if (type.equals("1")) {
					index4 = index4 + 1;
					getOrder();
				}else if (type.equals("4")) {
					index5 = index5 + 1;
					getOrder();
				}
			}
		});
		list1 = new ArrayList<>();
		list2 = new ArrayList<>();
		list3 = new ArrayList<>();
		list4 = new ArrayList<>();
		list5 = new ArrayList<>();
		// setChecked fires the listener above, which already sets an adapter and calls getOrder;
		// the adapter set here then replaces that one over the same list.
		if (TextUtils.isEmpty(type)) {
			((RadioButton) findViewById(R.id.rb_all)).setChecked(true);
			ad1 = new OrderAd(this, list1);
			lv_order.setAdapter(ad1);
		} else if (type.equals("3")) {
			((RadioButton) findViewById(R.id.rb_dfk)).setChecked(true);
			ad2 = new OrderAd(this, list2);
			lv_order.setAdapter(ad2);
		} else if (type.equals("0")) {
			((RadioButton) findViewById(R.id.rb_dfh)).setChecked(true);
			ad3 = new OrderAd(this, list3);
			lv_order.setAdapter(ad3);
		}else if (type.equals("1")) {
			((RadioButton) findViewById(R.id.rb_dsh)).setChecked(true);
			ad4 = new OrderAd(this, list4);
			lv_order.setAdapter(ad4);
		}else if (type.equals("4")) {
			((RadioButton) findViewById(R.id.rb_tk)).setChecked(true);
			ad5 = new OrderAd(this, list5);
			lv_order.setAdapter(ad5);
		}
	}

	public void getOrder() {
		Order20011 order20011 = new Order20011();
		order20011.OPERATE_TYPE = "20011";
		// User id and token come from the shared preferences, with empty strings as the defaults.
		order20011.UID = spForAll.getString("id", "");
		order20011.TOKEN = spForAll.getString("token", "");
		if (TextUtils.isEmpty(type)) {
			order20011.BEGIN = index1 + "";
		} else if (type.equals("3")) {
			order20011.BEGIN = index2 + "";
		} else if (type.equals("0")) {
			order20011.BEGIN = index3 + "";
		}else if (type.equals("1")) {
			order20011.BEGIN = index4 + "";
		}else if (type.equals("4")) {
			order20011.BEGIN = index5 + "";
		}
		// Page size is fixed at 10, and the same number decides below whether load-more is
		// enabled.
		order20011.SIZE = "10";
		order20011.KEYWORD = type;
		// The request is signed last, after every other field is filled, because getSign receives
		// the whole request.
		order20011.SIGN = getSign(order20011);
		AsynHttpRequest.httpPostZFG(true, this, order20011, OrderBean.class, new JsonHttpRepSuccessListener<OrderBean>() {
			@Override
			public void onRequsetSuccess(OrderBean obj, String msg) {
				// stopAll runs on success, on server failure and on transport error, so the
				// refresh and load indicators end in every outcome.
				lv_order.stopAll();
				// Example: a page of 7 orders turns load-more off; a page of exactly 10 keeps it
				// on, so the next pull asks for the following page.
				if (obj.RESULT.size()<10){
					lv_order.setPullLoadEnable(false);
				}else {
					lv_order.setPullLoadEnable(true);
				}
				if (TextUtils.isEmpty(type)) {
					// Page 1 replaces the tab's rows; later pages append to them.
					if (index1 == 1) {
						list1.clear();
					}
					list1.addAll(obj.RESULT);
					ad1.notifyDataSetChanged();
				} else if (type.equals("3")) {
					if (index2 == 1) {
						list2.clear();
					}
					list2.addAll(obj.RESULT);
					ad2.notifyDataSetChanged();
				} else if (type.equals("0")) {
					if (index3 == 1) {
						list3.clear();
					}
					list3.addAll(obj.RESULT);
					ad3.notifyDataSetChanged();
				}else if (type.equals("1")) {
					if (index4 == 1) {
						list4.clear();
					}
					list4.addAll(obj.RESULT);
					ad4.notifyDataSetChanged();
				}else if (type.equals("4")) {
					if (index5 == 1) {
						list5.clear();
					}
					list5.addAll(obj.RESULT);
					ad5.notifyDataSetChanged();
				}
			}

			@Override
			public void onRequestFail(int code, String msg) {
				lv_order.stopAll();
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isTimeout, int statusCode, byte[] responseBody, Map<String, String> headers) {
				lv_order.stopAll();
			}
		});
	}
}
