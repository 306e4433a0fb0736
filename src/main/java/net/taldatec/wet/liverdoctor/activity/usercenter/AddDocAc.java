/*
 * Lets the user find doctors either by keyword search or by scanning a QR code, and shows the
 * results in a pull-to-refresh list. The search box and button live in a header view added to that
 * list. The scan icon opens a capture screen, and its result comes back through onActivityResult
 * into saoma. search pages through results by sending index as BEGIN, ten per page, and both
 * request paths fill the same shared list that the adapter renders. Every response path stops the
 * list's refresh and load indicators.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.login.MipcaActivityCapture;
import net.taldatec.wet.liverdoctor.adapter.AddDocAd;
import net.taldatec.wet.liverdoctor.bean.gyh.SaomaDocBean;
import net.taldatec.wet.liverdoctor.bean.gyh.SearchDocBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 添加医生
 */
public class AddDocAc extends BaseActivity {
	/**
	 * Backing data for adapter; it is changed in place so notifyDataSetChanged picks up each
	 * change.
	 */
	private List<SearchDocBean.SearchDodList> list = new ArrayList<SearchDocBean.SearchDodList>();
	private XListView lv_doc;
	private AddDocAd adapter;
	private EditText et_search;
	/**
	 * Page number sent as BEGIN; it is reset to 1 on a new search or pull-to-refresh and
	 * incremented on load-more.
	 */
	private int index = 1;
	/**
	 * The last submitted search text, kept so refresh and load-more repeat the same query.
	 */
	private String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_add_doc);
		setTitle("添加医生");
		backs();

		initView();
	}

	void initView() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_add_doc_top, null);
		et_search = (EditText) view.findViewById(R.id.et_search);
		view.findViewById(R.id.btn_search).setOnClickListener(this);
		lv_doc = (XListView) findViewById(R.id.lv_doc);
		// Load-more stays off until a response returns a full page.
		lv_doc.setPullLoadEnable(false);
		adapter = new AddDocAd(this, list);
		lv_doc.addHeaderView(view);
		lv_doc.setAdapter(adapter);
		findViewById(R.id.iv_ewm).setOnClickListener(this);
		lv_doc.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				index = 1;
				search();
			}

			@Override
			public void onLoadMore() {
				index++;
				search();
			}
		});
	}

	void search() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OPERATE_TYPE", "40117");
		map.put("KEYWORD", keyword);// 搜索关键字
		map.put("SIZE", "10");
		map.put("BEGIN", index + "");

		AsynHttpRequest.httpPostGYH(true, this, map, SearchDocBean.class,
				new JsonHttpRepSuccessListener<SearchDocBean>() {

					@Override
					public void onRequsetSuccess(SearchDocBean bean, String message) {
						findViewById(R.id.ll_ewm).setVisibility(View.GONE);
						lv_doc.stopAll();
						// A first page replaces the list; later pages are appended to it.
						if (index == 1) {
							list.clear();
						}
						// Fewer than ten results means there is no further page. With 7 results
						// load-more is disabled; with exactly 10 it is enabled, so the next pull
						// asks for page index+1.
						if (bean.list.size() < 10) {
							lv_doc.setPullLoadEnable(false);
						} else {
							lv_doc.setPullLoadEnable(true);
						}
						list.addAll(bean.list);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int errcode, String reqmessage) {
						lv_doc.stopAll();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean flag, int errcode, byte[] error, Map<String, String> map) {
						lv_doc.stopAll();
					}
				});
	}

	void saoma(String ewm) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OPERATE_TYPE", "40081");
		map.put("QRCODEURL", ewm);// 扫描得到的二维码内容

		AsynHttpRequest.httpPostGYH(true, this, map, SaomaDocBean.class,
				new JsonHttpRepSuccessListener<SaomaDocBean>() {

					@Override
					public void onRequsetSuccess(SaomaDocBean bean, String message) {
						findViewById(R.id.ll_ewm).setVisibility(View.GONE);
						lv_doc.stopAll();
						index = 1;
						lv_doc.setPullLoadEnable(false);
						// The scanned doctor is appended to whatever the list already holds.
						// Load-more is turned off because this result is not paged.
						list.add(bean.list.doctorinfo);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int errcode, String reqmessage) {
						lv_doc.stopAll();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean flag, int errcode, byte[] error, Map<String, String> map) {
						lv_doc.stopAll();
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_search:
			// Stored in the field before searching so later refresh and load-more reuse it; input
			// of only whitespace is rejected after trimming.
			keyword = et_search.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				ToastUtil.showShortToast(this, "请输入你要搜索的内容");
				return;
			}
			index = 1;
			search();
			break;
		case R.id.iv_ewm:
			startActivityForResult(new Intent(this, MipcaActivityCapture.class), 1001);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 matches the request code used when starting the capture screen; the scanned text
		// arrives under the resultString extra.
		if (resultCode == RESULT_OK && requestCode == 1001) {
			saoma(data.getStringExtra("resultString"));
		}
	}
}
