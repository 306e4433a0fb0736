/*
 * Shows the user's feedback records as a paged list with pull-to-refresh, and opens a record's
 * detail screen when a row is tapped. The page number in index is shared by onResume,
 * pull-to-refresh and load-more: each one sets or bumps it and then calls getData. The success
 * handler of getData clears the backing list only for page 1 and otherwise appends to it. The
 * adapter reads that same list object, so the list is changed in place and then
 * notifyDataSetChanged is called.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.FankuiAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FankuiListBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FankuiList1055;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 反馈记录
 */
public class FreeBackListAc extends BaseActivity {
	private List<FankuiListBean.FankuiList> list=new ArrayList<FankuiListBean.FankuiList>();
	private XListView lv;
	/**
	 * One-based page number, sent as BEGIN; page 1 means the list starts over.
	 */
	private int index=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_free_back_list);
		backs();
		setTitle("反馈记录");
        initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume so records sent from other screens appear when returning here;
		// paging restarts from the first page.
		index = 1;
		getData();
	}
	void initView(){
		adapter = new FankuiAd(this, list);
		lv= (XListView) findViewById(R.id.iv_fankui);
		// Load-more starts off and is turned on only after a full page arrives.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setAdapter(adapter);
		lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				index = 1;
				getData();
			}
			@Override
			public void onLoadMore() {
				index++;
				getData();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int ps, long id) {
				// The clicked row position is reduced by one before indexing the list, so row 1
				// maps to the first record.
				FankuiListBean.FankuiList l=list.get(ps-1);
				startActivity(new Intent(FreeBackListAc.this, FreeBackDetailAc.class)
						.putExtra("id",l.id));
			}
		});
	}
	private FankuiAd adapter;


	void getData(){
		FankuiList1055 req=new FankuiList1055();
		req.OPERATE_TYPE="1055";
		req.UID=spForAll.getString("id", "");
		req.TOKEN=spForAll.getString("token", "");
		// Page size; it must match the 10 tested in the success handler, which decides from it
		// whether more pages exist.
		req.SIZE = "10";
		req.BEGIN = index + "";
		req.SIGN=getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req,FankuiListBean.class,
				new JsonHttpRepSuccessListener<FankuiListBean>() {
					@Override
					public void onRequsetSuccess(FankuiListBean bean, String msg) {
						// Both stop calls run whatever gesture started the request, so every
						// outcome ends the list's spinners.
						lv.stopLoadMore();
						lv.stopRefresh();
						// Only a first-page load replaces the records; later pages are appended
						// after them.
						if(index==1){
							list.clear();
						}
						// A short page, for example 7 records, means the server has no more, so
						// load-more is hidden; exactly 10 keeps it available.
						if(bean.RESULT.size()<10){
							lv.setPullLoadEnable(false);
						}else{
							lv.setPullLoadEnable(true);
						}
						list.addAll(bean.RESULT);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String msg) {
						lv.stopLoadMore();
						lv.stopRefresh();
						ToastUtil.showShortToast(FreeBackListAc.this, msg);
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean netReadTimeOut, int code,
										byte[] errorResponse, Map<String, String> headers) {
						lv.stopLoadMore();
						lv.stopRefresh();
						ToastUtil.showShortToast(FreeBackListAc.this, "没有网络，操作失败");
					}
				});


	}
}
