/*
 * Shows the user's saved items in a pull-to-refresh list, fetched ten per page with operation
 * 40177, and lets the user pick items in an edit mode and delete them with operation 40178.
 * getSave fills the list that the adapter also holds, so each response shows up after
 * notifyDataSetChanged. The page field is the counter that onRefresh resets and onLoadMore
 * advances before each getSave call. The right title label doubles as the edit-mode flag, and
 * delete reads the adapter's saveList of picked items. A tapped row opens a detail screen chosen
 * by the item's type.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.TopicDetailAc;
import net.taldatec.wet.liverdoctor.activity.drug.DrugDetailAc;
import net.taldatec.wet.liverdoctor.activity.gbs.GbsLookAc;
import net.taldatec.wet.liverdoctor.activity.knowledge.ZhishiDetailsAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.response.SaveBean;
import net.taldatec.wet.liverdoctor.adapter.MySaveAd;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 *  我的收藏
 */
public class MySaveAc extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView lv_save;
	private MySaveAd adapter;
	/**
	 * 1-based page number sent as BEGIN; page 1 replaces the rows, later pages append to them.
	 */
	private int page = 1;
	private TextView tv_right,tv_num;
	/**
	 * The same instance the adapter renders, so changes made here appear after
	 * notifyDataSetChanged.
	 */
	private List<SaveBean.SaveList> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_gyh_save);
		backs2();
		setTitle("我的收藏");
		initView();
		getSave();
	}

	void initView() {
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("编辑");
		tv_right.setOnClickListener(this);
		tv_num = (TextView) findViewById(R.id.tv_num);
		lv_save = (XListView) findViewById(R.id.lv_save);
		lv_save.setOnItemClickListener(this);
		// Loading more stays off until a response brings a full page of ten.
		lv_save.setPullLoadEnable(false);
		lv_save.setXListViewListener(this);
		list = new ArrayList<SaveBean.SaveList>();
		adapter = new MySaveAd(this, list, tv_num);
		lv_save.setAdapter(adapter);
		findViewById(R.id.btn_delete).setOnClickListener(this);
	}

	void getSave() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("OPERATE_TYPE", "40177");
		params.put("SIZE", "10");
		// BEGIN carries the page number, not an item offset: the third page sends "3" with SIZE
		// "10".
		params.put("BEGIN", page + "");
		AsynHttpRequest.httpPostGYH(true, this, params, SaveBean.class,
				new JsonHttpRepSuccessListener<SaveBean>() {

					@Override
					public void onRequsetSuccess(SaveBean bean, String message) {
						lv_save.stopAll();
						// A short page (for example 7 rows) means there are no further pages, so
						// load-more is turned off; exactly 10 rows keeps it on, even if the next
						// page then comes back empty.
						if (bean.list.size() < 10) {
							lv_save.setPullLoadEnable(false);
						} else {
							lv_save.setPullLoadEnable(true);
						}
						// Old rows are cleared only when the first-page response arrives, so the
						// list stays filled while a refresh is in flight.
						if (page == 1) {
							list.clear();
						}
						list.addAll(bean.list);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int ret, String msg) {
						ToastUtil.showShortToast(MySaveAc.this, msg);
						lv_save.stopAll();
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isTaskSuccess, int failType,
							byte[] rContent, Map<String, String> headers) {
						ToastUtil.showShortToast(MySaveAc.this, "没有网络，操作失败");
						lv_save.stopAll();
					}
				});
	}

	void delete() {
		// With nothing picked, a prompt is shown and no request is sent.
		if (adapter.saveList.size() == 0) {
			ToastUtil.showShortToast(this, "请选择");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("OPERATE_TYPE", "40178");
		StringBuffer sb = new StringBuffer();
		// Joins the picked ids with commas and no trailing separator, so ids 12, 15 and 20 give
		// "12,15,20".
		for (int i = 0; i < adapter.saveList.size(); i++) {
			sb.append(adapter.saveList.get(i).id);
			if (i < adapter.saveList.size() - 1) {
				sb.append(",");
			}
		}
		params.put("IDS", sb.toString());
		AsynHttpRequest.httpPostGYH(true, this, params, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {

					@Override
					public void onRequsetSuccess(BaseBean bean, String message) {
						// Picked items leave the displayed list only after the server confirms.
						// Both selection stores (saveList and selected) are then emptied, so the
						// next delete starts from nothing.
						for (int i = 0; i < adapter.saveList.size(); i++) {
							list.remove(adapter.saveList.get(i));
						}
						adapter.saveList.clear();
						adapter.selected.clear();
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int ret, String msg) {

					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isTaskSuccess, int failType,
							byte[] rContent, Map<String, String> headers) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			// The label text is the mode state. "编辑" switches into edit mode: rows are redrawn
			// with adapter.show true and the delete bar is shown. Any other text switches back, so
			// changing either label string breaks the toggle.
			if ("编辑".equals(tv_right.getText().toString().trim())) {
				tv_right.setText("完成");
				adapter.show = true;
				adapter.notifyDataSetChanged();
				findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
			} else {
				tv_right.setText("编辑");
				findViewById(R.id.ll_delete).setVisibility(View.GONE);
				adapter.show = false;
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.btn_delete:
			delete();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		getSave();
	}

	@Override
	public void onLoadMore() {
		page++;
		getSave();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posittion,
			long id) {
		SaveBean.SaveList s = (SaveBean.SaveList) parent.getItemAtPosition(posittion);
		// "V3" and "3" both open the knowledge detail with the type passed along, "5" opens the
		// drug detail, "16" opens GbsLookAc with mid as bookID, and "4" opens the topic detail;
		// any other type does nothing.
		if ("V3".equals(s.type)) {
			startActivity(new Intent(this, ZhishiDetailsAc.class).putExtra(
					"id", s.cid).putExtra("type", s.type));
		} else if("5".equals(s.type)) {//药品
			startActivity(new Intent(this, DrugDetailAc.class).putExtra(
					"id", s.cid));
		}else if("3".equals(s.type)){
			startActivity(new Intent(this, ZhishiDetailsAc.class).putExtra(
					"id", s.cid).putExtra("type", s.type));
		}else if ("16".equals(s.type)) {
			startActivity(new Intent(this, GbsLookAc.class).putExtra("id",
					s.cid).putExtra("bookID", s.mid));
		}else if ("4".equals(s.type)) {//圈子话题
			startActivity(new Intent(this, TopicDetailAc.class).putExtra("id",s.cid));
		}

	}

}
