/*
 * Shows a paged list of doctors that can be narrowed by area and by hospital, and opens a doctor's
 * detail screen when a row is tapped. onCreate builds the views and fetches page one.
 * Pull-to-refresh, load-more and the two filter callbacks each set page, areaId or hospitalId and
 * then call getDocList2 again. On success, page one replaces the rows and later pages are
 * appended. The filter choices are shown in FilterPopupWindow instances filled from the shared
 * Const.areaList and Const.hospitalList, which are loaded by the 40018 and 40019 requests.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.adapter.SearchYishengAd;
import net.taldatec.wet.liverdoctor.bean.gyh.AreaBean;
import net.taldatec.wet.liverdoctor.bean.gyh.DocListBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.Const;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.DocFromArea40018;
import net.taldatec.wet.liverdoctor.reqserver.gyh.DocList40015;
import net.taldatec.wet.liverdoctor.reqserver.gyh.HospitalList40019;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.FilterPopupWindow;
import net.taldatec.wet.liverdoctor.view.XListView;

public class ZhaoYishengAc extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener, FilterPopupWindow.getAreaNameAndId, FilterPopupWindow.getHospitalNameAndId {
	private SearchYishengAd searchYishengAd;
	/**
	 * One-based page number sent as BEGIN; it is reset to 1 by refresh and by either filter
	 * change, and advanced by load-more.
	 */
	private int page = 1;
	/**
	 * An empty areaId or hospitalId means no filter, and the leading popup entries carry empty
	 * codes to produce exactly that.
	 */
	private String areaId = "", hospitalId = "", isfy = "";
	private TextView areaTv, hospitalTv;
	private boolean mShow;
	private XListView listView;
	private List<DocListBean.DocList> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_zhaoyisheng);
		initView();
		getDocList2();

	}

	@Override
	protected void onResume() {
		MobileAgent.onResume2(this, "医生列表");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("医生列表");
		super.onPause();
	}

	void initView() {
		backs();
		setTitle("找医生");
		mShow = true;
		list = new ArrayList<>();
		ImageView searchImg = (ImageView) findViewById(R.id.img_right);
		searchImg.setImageResource(R.drawable.search_icon_2x);
		searchImg.setOnClickListener(this);
		areaTv = (TextView) findViewById(R.id.tv_all_area);
		findViewById(R.id.rlayout_all_area).setOnClickListener(this);
		hospitalTv = (TextView) findViewById(R.id.tv_hospital);
		findViewById(R.id.rlayout_hospital).setOnClickListener(this);
		listView = (XListView) findViewById(R.id.lv_yisheng);
		listView.setXListViewListener(this);
		// Load-more stays off until a response shows a full page; onLoad switches it on or off
		// after each successful fetch.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		searchYishengAd = new SearchYishengAd(this, list);
		listView.setAdapter(searchYishengAd);

	}

	// 获取医生列表
	void getDocList2() {
		DocList40015 docList = new DocList40015();
		docList.OPERATE_TYPE = "40015";
		docList.UID = spForAll.getString("ID", "");
		docList.TOKEN = spForAll.getString("TOKEN", "");
		docList.ROLE = "1";
		docList.REGION = areaId;
		docList.TYPE = "1";
		docList.KEYWORD = "";
		docList.HOSPITAL = hospitalId;
		docList.BEGIN = page + "";
		// SIZE must stay in step with the 10 that onLoad compares against, or the last-page check
		// goes wrong.
		docList.SIZE = "10";
		docList.SIGN = getSigns(docList);
		AsynHttpRequest.httpPostGYH(true, ZhaoYishengAc.this, docList,
				DocListBean.class,
				new JsonHttpRepSuccessListener<DocListBean>() {

					@Override
					public void onRequsetSuccess(DocListBean rootBean, String msg) {
						try {
							// The size of the returned list decides whether load-more stays
							// enabled, before the rows are merged.
							onLoad(rootBean.list.size());
							// Page one comes from a refresh or a new filter, so the old rows are
							// dropped; later pages are appended to what is already shown.
							if (page == 1) {
								list.clear();
							}
							ZhaoYishengAc.this.list.addAll(rootBean.list);
							searchYishengAd.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onRequestFail(int failType, String msg) {
						listView.stopRefresh();
						listView.stopLoadMore();
						// Undoes the increment made in onLoadMore so the next attempt asks for the
						// same page; page 1 is never decremented.
						if (page > 1) {
							page--;
						}
						ToastUtil.showShortToast(ZhaoYishengAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isCache, int failType,
							byte[] data, Map<String, String> response) {
						listView.stopRefresh();
						listView.stopLoadMore();
						if (page > 1) {
							page--;
						}
						ToastUtil.showShortToast(ZhaoYishengAc.this, "网络异常，请稍后重试");
					}
				});
	}

	// 选择区域
	void getAreaList2() {
		DocFromArea40018 docList = new DocFromArea40018();
		docList.OPERATE_TYPE = "40018";
		docList.UID = spForAll.getString("ID", "");
		docList.TOKEN = spForAll.getString("TOKEN", "");
		docList.ROLE = "1";
		docList.SIGN = getSigns(docList);
		AsynHttpRequest.httpPostGYH(true, ZhaoYishengAc.this, docList,
				AreaBean.class, new JsonHttpRepSuccessListener<AreaBean>() {
					@Override
					public void onRequsetSuccess(final AreaBean rootBean, String msg) {
						if (rootBean != null) {
							// Defers building the popup to a later pass of the current thread's
							// message loop instead of creating it inside the response callback.
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									// A leading "所有地区" entry with an empty code lets the user
									// clear the area filter, since choosing it sets areaId to "".
									AreaBean.Area area = new AreaBean.Area();
									area.name = "所有地区";
									area.code = "";
									Const.areaList.add(area);
									Const.areaList.addAll(rootBean.list);
									new FilterPopupWindow(ZhaoYishengAc.this,
											findViewById(R.id.line),
											Const.areaList, 1, areaTv.getText()
													.toString(), areaId)
											.setOnGetAreaNameAndId(ZhaoYishengAc.this);
								}
							});
						}

					}

					@Override
					public void onRequestFail(int failType, String msg) {

					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isCache, int failType,
							byte[] data, Map<String, String> response) {

					}
				});
	}

	// 选择医院
	void getHospitalList2() {
		HospitalList40019 docList = new HospitalList40019();
		docList.OPERATE_TYPE = "40019";
		docList.UID = spForAll.getString("ID", "");
		docList.TOKEN = spForAll.getString("TOKEN", "");
		docList.ROLE = "1";
		docList.REGION = areaId;
		// Only the first 10 hospitals for the current area are requested; there is no paging in
		// this popup.
		docList.SIZE = "10";
		docList.BEGIN = "1";
		docList.SIGN = getSigns(docList);
		AsynHttpRequest.httpPostGYH(true, ZhaoYishengAc.this, docList,
				AreaBean.class, new JsonHttpRepSuccessListener<AreaBean>() {
					@Override
					public void onRequsetSuccess(final AreaBean rootBean, String msg) {
						if (rootBean != null) {
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									// The hospital list depends on the current areaId, so it is
									// rebuilt on every fetch. Its first entry, "医院" with an empty
									// id, clears the hospital filter, which matches the label that
									// getAreaValue restores.
									Const.hospitalList.clear();
									AreaBean.Area area = new AreaBean.Area();
									area.id = "";
									area.hospital_name = "医院";
									area.levels = "";
									Const.hospitalList.add(area);
									Const.hospitalList.addAll(rootBean.list);
									new FilterPopupWindow(ZhaoYishengAc.this,
											findViewById(R.id.line),
											Const.hospitalList, 2, hospitalTv
													.getText().toString(),
											areaId)
											.setOnGetHospitalNameAndId(ZhaoYishengAc.this);

								}
							});
						}
					}

					@Override
					public void onRequestFail(int failType, String msg) {

					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isCache, int failType,
										byte[] data, Map<String, String> response) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_right:
				startActivity(new Intent(this, SearchYishengAc.class));
				break;
			case R.id.rlayout_all_area:
				// The area list is shared through Const and fetched only while it is empty, so
				// later taps reuse it without a request.
				if (Const.areaList.size() < 1) {
					getAreaList2();
				} else {
					new FilterPopupWindow(ZhaoYishengAc.this,
							findViewById(R.id.line),
							Const.areaList, 1, areaTv.getText()
							.toString(), areaId)
							.setOnGetAreaNameAndId(ZhaoYishengAc.this);
				}


				break;
			case R.id.rlayout_hospital:
				// Hospitals are fetched on every tap because the result changes with the selected
				// area.
				getHospitalList2();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		DocListBean.DocList item = (DocListBean.DocList) adapterView
				.getItemAtPosition(position);
		// A row without a doctor_id cannot open the detail screen, so a toast is shown instead.
		if (!TextUtils.isEmpty(item.doctor_id)) {
			startActivity(new Intent(this, DocInfoAc.class).putExtra(
					"expert_id", item.doctor_id));
		} else {
			ToastUtil.showShortToast(this, "expert_id不能为空");
		}
	}

	private void onLoad(int size) {

		listView.stopRefresh();
		listView.stopLoadMore();
		// A short page marks the end of the data. For example, 7 rows turn load-more off, while
		// exactly 10 keep it on even if the next page comes back empty.
		if (size < 10) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		mShow = false;
		// Refresh keeps the current area and hospital filters and starts again from the first
		// page.
		page = 1;
		getDocList2();
	}

	@Override
	public void onLoadMore() {
		// The rollback happens in both failure listeners of getDocList2.
		mShow = false;
		// Page advances before the request is sent and is rolled back on failure, so a failed
		// load-more asks for the same page on the next attempt.
		page++;
		getDocList2();
	}

	@Override
	public void getAreaValue(String name, String id) {
		// Changing the area also clears the hospital filter and its label, because a hospital
		// chosen under the old area may not belong to the new one. The list then scrolls to the
		// top and page 1 is reloaded.
		listView.setSelection(0);
		areaTv.setText(name);
		hospitalTv.setText("医院");
		areaId = id;
		hospitalId = "";
		mShow = true;
		page = 1;
		getDocList2();
	}

	@Override
	public void getHospitalValue(String name, String id) {
		// Keeps the area filter and restarts at page 1 with only the hospital changed.
		listView.setSelection(0);
		hospitalTv.setText(name);
		hospitalId = id;
		mShow = true;
		page = 1;
		getDocList2();
	}
}
