/*
 * Searches doctors by keyword in a pull-to-refresh list that loads pages of 10, and keeps a
 * comma-separated search history under "history" in spForAll. The search key appends the keyword
 * to the history and calls getDocList2(). Tapping the edit box shows the history, and tapping a
 * history entry fills the box and searches it. tvHuan flips huan, which sends TYPE "2" instead of
 * "1". page holds the page being requested: onRefresh resets it to 1, onLoadMore advances it, and
 * onLoadFail rolls it back. onLoad turns on load-more only when a full page arrives.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.adapter.SearchYishengAd;
import net.taldatec.wet.liverdoctor.bean.gyh.DocListBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.DocList40015;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * One onItemClick serves both the history list and the result list, told apart by the parent's
 * view id.
 */
public class SearchYishengAc extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	private EditText searchEt;
	private XListView listView;
	private ScrollView historySv;
	private WrapListView listViewHistory;
	private List<DocListBean.DocList> list;
	private SearchYishengAd searchYishengAd;
	private boolean mShow;
	private TextView tvHuan;
	/**
	 * False sends TYPE "1" and true sends "2"; the button label names the mode a tap switches to,
	 * starting at "找医院" with huan false.
	 */
	private boolean huan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search);
		initView();
	}

	void initView() {
		backs();
		setTitle("找医生");
		mShow = true;
		list = new ArrayList<DocListBean.DocList>();
		searchEt = (EditText) findViewById(R.id.editText1);
		searchEt.setOnEditorActionListener(this);
		historySv = (ScrollView) findViewById(R.id.llayout_search_history);
		listViewHistory = (WrapListView) findViewById(R.id.lv_history);
		listView = (XListView) findViewById(R.id.lv_yisheng);
		listView.setXListViewListener(this);
		// Load-more stays off until a response returns a full page of 10.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		searchYishengAd = new SearchYishengAd(SearchYishengAc.this, list);
		listView.setAdapter(searchYishengAd);
		/**
		 *  显示搜索历史
		 */
		searchEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHistoryData();
			}
		});
		tvHuan = (TextView) findViewById(R.id.tv_next);
		tvHuan.setText("找医院");
		tvHuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tvHuan.getText().toString().trim().equals("找医院")) {
					tvHuan.setText("找医生");
					huan = true;
				} else {
					tvHuan.setText("找医院");
					huan = false;
				}
			}
		});
	}

	/**
	 * 显示搜索历史
	 */
	private void showHistoryData() {
		// Entries are read from the end, so the newest comes first. Equal maps are skipped:
		// "a,b,a" shows [a, b]. An empty entry gives an empty map, kept only once. With no history
		// the method returns before the panel is shown.
		String history = spForAll.getString("history", "");
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		if (TextUtils.isEmpty(history)) {
			return;
		} else {
			String[] histroys = history.split(",");
			int len = histroys.length;
			for (int i = len; i > 0; i--) {
				Map<String, String> map = new HashMap<String, String>();
				if (!TextUtils.isEmpty(histroys[i - 1])
						&& !"".equals(histroys[i - 1])) {
					map.put("name", histroys[i - 1]);
				}
				if (!data.contains(map)) {
					data.add(map);
				}
			}
		}
		SimpleAdapter ada = new SimpleAdapter(this, data, R.layout.history_tv,
				new String[]{"name"}, new int[]{R.id.tv_history});
		listViewHistory.setAdapter(ada);
		listViewHistory.setOnItemClickListener(this);
		historySv.setVisibility(View.VISIBLE);
	}

	/**
	 * One-based page number, sent as BEGIN.
	 */
	private int page = 1;

	/**
	 * 获取医生
	 */
	void getDocList2() {
		// The keyword is read from the box on every call, so refresh and load-more reuse whatever
		// text is there at that moment.
		String s = searchEt.getText().toString().trim();
		DocList40015 s2 = new DocList40015();
		s2.OPERATE_TYPE = "40015";
		s2.UID = spForAll.getString("ID", "");
		s2.TOKEN = spForAll.getString("TOKEN", "");
		// TYPE follows the mode toggle here and is set again from it below.
		if (huan) {
			// 1:根据医生;2:根据医院
			s2.TYPE = "2";
		} else {
			s2.TYPE = "1";
		}
		s2.KEYWORD = s;
		s2.ROLE = "1";
		s2.REGION = "";
		s2.TYPE = huan ? "2" : "1";
		s2.HOSPITAL = "";
		// SIZE "10" matches the full-page test in onLoad.
		s2.BEGIN = page + "";
		s2.SIZE = "10";
		s2.SIGN = getSigns(s2);
		AsynHttpRequest.httpPostGYH(true, this, s2, DocListBean.class,
				new JsonHttpRepSuccessListener<DocListBean>() {
					@Override
					public void onRequsetSuccess(DocListBean topic, String errorMessage) {
						try {
							DocListBean sBean = topic;
							int len = sBean.list.size();
							onLoad(len);
							// Page 1 replaces the results; later pages are appended to them.
							if (page == 1) {
								list.clear();
							}
							list.addAll(sBean.list);
							searchYishengAd.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onRequestFail(int i, String errorMessage) {
						onLoadFail();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNetWorkErr, int code, byte[] result, Map<String, String> map) {
						onLoadFail();
					}
				}
		);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.lv_history: {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) parent
						.getItemAtPosition(position);
				// The cursor is placed after the last character before the history panel is hidden
				// and the search runs.
				searchEt.setText(map.get("name"));
				// 光标一直在编辑框的最后面
				searchEt.setSelection(searchEt.getText().toString().length());
				historySv.setVisibility(View.GONE);
				getDocList2();
			}
			break;
			case R.id.lv_yisheng: {
				// The doctor is taken from the adapter item at position; an empty doctor_id shows
				// a toast instead of opening the page.
				DocListBean.DocList docInfo = (DocListBean.DocList)
						parent.getItemAtPosition(position);
				if (!TextUtils.isEmpty(docInfo.doctor_id)) {
					startActivity(new Intent(this, DocInfoAc.class).putExtra("expert_id",docInfo.doctor_id));
				} else {
					ToastUtil.showShortToast(this, "expert_id不能为空");
				}
			}
			break;
		}
	}

	private void onLoadFail() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Example: on page 2, load-more sets 3; if that request fails page returns to 2. Page 1 is
		// never lowered.
		if (page > 1) {
			page--;
		}
	}

	private void onLoad(int len) {
		listView.stopRefresh();
		listView.stopLoadMore();
		// A page shorter than 10 means no more results, so load-more is switched off; a full page
		// switches it on.
		if (len < 10) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		mShow = false;
		// Restarting at page 1 makes the next success clear the list before adding.
		page = 1;
		getDocList2();
	}

	@Override
	public void onLoadMore() {
		mShow = false;
		// page advances before the request is sent, and it is rolled back if the request
		// fails.
		page++;
		getDocList2();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 隐藏软键盘
			((InputMethodManager) searchEt.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					SearchYishengAc.this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			String s = searchEt.getText().toString();
			String str = spForAll.getString("history", "");
			StringBuffer sb = new StringBuffer();
			// Example: stored "a" and typed "b" give "a,b". Repeats are stored again and only
			// removed when displayed; empty text is not saved, but the search below still runs.
			if (!TextUtils.isEmpty(s)) {
				if (!TextUtils.isEmpty(str)) {
					sb.append(str).append(",");
				}
				sb.append(s);
				edForAll.putString("history", sb.toString()).commit();
			}
			historySv.setVisibility(View.GONE);
			getDocList2();
			return true;
		}
		return false;
	}
}
