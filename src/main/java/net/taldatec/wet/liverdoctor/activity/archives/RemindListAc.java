/*
 * Shows the user's reminders in a paged, swipe-to-delete list, which getRemind fetches ten at a
 * time using index as the start offset. onResume and pull-to-refresh reset index to 0, so the list
 * is cleared when the reply arrives; load-more advances index by 10 and appends. Load-more is
 * enabled only after a full page of ten. The add button and the title icon open a type dialog
 * leading to a matter or drug reminder screen, and another button opens the medication record
 * screen.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.RemindAd;
import net.taldatec.wet.liverdoctor.bean.RemindBean;
import net.taldatec.wet.liverdoctor.dialog.RemindTypeDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Remind22025;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;
import net.taldatec.wet.liverdoctor.view.XListView;

public class RemindListAc extends BaseActivity{

	private DelSlideListView2 lv_drug;
	private RemindAd adapter;
	private List<RemindBean.Remind> list;

	private ImageView iv_right;
	/**
	 * Offset of the page to request, moving in steps of 10.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_drug_list);
		setTitle("提醒服务");
		backs2();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each return so reminders added on the other screens show up, restarting from
		// offset 0 so the list is rebuilt from the first page.
		index = 0;
		getRemind();
	}

	void initView(){
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setImageResource(R.drawable.btn_remind_add);
		iv_right.setOnClickListener(this);
		lv_drug=(DelSlideListView2) findViewById(R.id.lv_drug);
		lv_drug.setWith(60);
		// Load-more stays off until a reply returns a full page.
		lv_drug.setPullLoadEnable(false);
		lv_drug.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				index = 0;
				getRemind();
			}

			@Override
			public void onLoadMore() {
				// Moves to the next page, e.g. from 0 to 10; its reply is appended to the list.
				index += 10;
				getRemind();
			}
		});
		list = new ArrayList<RemindBean.Remind>();
		adapter = new RemindAd(RemindListAc.this,list);
		lv_drug.setAdapter(adapter);
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_jl).setOnClickListener(this);

	}

	/**
	 * 获取提醒列表
	 */
	void getRemind(){
		Remind22025 drugList = new Remind22025();
		drugList.OPERATE_TYPE ="22025";
		drugList.UID = spForAll.getString("ID", "");
		drugList.BEGININDEX = "" + index;
		// SIZE is sent as index plus ten, e.g. index 10 gives BEGININDEX "10" and SIZE "20".
		drugList.SIZE = "" + (index + 10);
		AsynHttpRequest.httpPost(true, RemindListAc.this, "https://app.example/bas/front/getInfo.htm",drugList, RemindBean.class,
				new JsonHttpRepSuccessListener<RemindBean>() {
					@Override
					public void onRequsetSuccess(RemindBean remindBean, String errorCode) {
						// Each callback stops both indicators, whether the request succeeded,
						// failed or errored.
						lv_drug.stopLoadMore();
						lv_drug.stopRefresh();
						// A first page replaces the list; later pages keep what is already there.
						if (index == 0)
							list.clear();
						// The empty view is shown only when no items are held at all, so an empty
						// later page keeps the earlier items visible.
						if (remindBean.RESULT.size() > 0 || !list.isEmpty()) {
							findViewById(R.id.ll_none_drug).setVisibility(View.GONE);
							lv_drug.setVisibility(View.VISIBLE);
						} else {
							findViewById(R.id.ll_none_drug).setVisibility(View.VISIBLE);
							lv_drug.setVisibility(View.GONE);
						}
						// A page shorter than ten is taken as the end and turns load-more off; a
						// full page turns it on.
						if (remindBean.RESULT.size() < 10) {
							lv_drug.setPullLoadEnable(false);
						} else {
							lv_drug.setPullLoadEnable(true);
						}
						list.addAll(remindBean.RESULT);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String msg) {
						lv_drug.stopLoadMore();
						lv_drug.stopRefresh();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {
						lv_drug.stopLoadMore();
						lv_drug.stopRefresh();
					}
				});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_add:
			// Type 1 opens RemindMatterAc and type 2 opens RemindDrugAc; any other value does
			// nothing.
			case  R.id.iv_right:
				new RemindTypeDialog(this, new RemindTypeDialog.OnBackListener() {
					@Override
					public void back(int type) {
						if (1 == type) {
							startActivity(new Intent(RemindListAc.this, RemindMatterAc.class));
						} else if (2 == type) {
							// 用药提醒
							startActivity(new Intent(RemindListAc.this, RemindDrugAc.class));
						}
					}
				}).show();
				break;
			case R.id.btn_jl:
				startActivity(new Intent(this, AddMedicationAc.class));
				break;
		}
	}
}
