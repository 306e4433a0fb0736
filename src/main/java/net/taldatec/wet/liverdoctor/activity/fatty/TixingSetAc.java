/*
 * Lists the user's reminders in pages of ten through operation 1035, alongside a do-not-disturb
 * checkbox. The server returns the checkbox state with each page, and the state is sent back
 * through operation 1093 when the activity is destroyed. onResume resets to page one and reloads,
 * so the list reflects changes made in TixingAddAc, which both add controls open. Load-more
 * requests the next page and appends it; pull-to-refresh stays off.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.TixingAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.TixingBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Tixing1035;
import net.taldatec.wet.liverdoctor.activity.fatty.req.WuRao1093;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 提醒设置
 *
 */
public class TixingSetAc extends BaseActivity {
	private LinearLayout lNull;
	private CheckBox wurao;
	/**
	 * Backing list shared with the adapter; it changes only in the success callback, which then
	 * calls notifyDataSetChanged.
	 */
	private List<TixingBean.Tixing> list = new ArrayList<TixingBean.Tixing>();
	/**
	 * Page number sent as BEGIN, starting at 1.
	 */
	private int index = 1;
	private TixingAd adapter;
	private DelSlideListView2 lvTixing;
	private TextView tvAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_tixing_set);
		backs();
		setTitle("");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to page one makes the success callback clear the list before adding.
		index = 1;
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The checkbox state is sent only here, once on destroy, and not each time it is toggled.
		setWurao();
	}

	private void initView() {
		tvAdd = (TextView) findViewById(R.id.tv_right_top);
		tvAdd.setText("创建");
		wurao = (CheckBox) findViewById(R.id.cb_tixing);
		lNull = (LinearLayout) findViewById(R.id.ll_tixing);
		findViewById(R.id.btn_add_add).setOnClickListener(clickListener);
		tvAdd.setOnClickListener(clickListener);
		lvTixing = (DelSlideListView2) findViewById(R.id.lv_tixing);
		// Load-more stays off until a full first page arrives.
		lvTixing.setPullLoadEnable(false);
		lvTixing.setPullRefreshEnable(false);
		lvTixing.setXListViewListener(listViewListener);
		adapter = new TixingAd(this, list);
		lvTixing.setAdapter(adapter);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_add_add:
				case R.id.tv_right_top:
					startActivity(new Intent(TixingSetAc.this, TixingAddAc.class));
					break;

				default:
					break;
			}
		}
	};

	XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {
			// Moves to the next page; because index is no longer 1, the callback appends to the
			// list instead of replacing it.
			index++;
			getData();
		}
	};

	void getData() {
		Tixing1035 req = new Tixing1035();
		req.OPERATE_TYPE = "1035";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.SIZE = "10";
		req.BEGIN = index + "";
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(false, this, req, TixingBean.class,
				new JsonHttpRepSuccessListener<TixingBean>() {

					@Override
					public void onRequestFail(int errorNo, String errorMsg) {
						lvTixing.stopLoadMore();
						ToastUtil.showShortToast(TixingSetAc.this, errorMsg);
					}

					@Override
					public void onRequsetSuccess(TixingBean data, String requestUrl) {
						if (data.HARASS.equals("0"))//1 非免扰，0 免扰
							wurao.setChecked(true);
						else
							wurao.setChecked(false);
						lvTixing.stopLoadMore();
						// A page shorter than 10 is taken as the last one and load-more is
						// switched off; exactly 10 keeps it on.
						if (data.RESULT.size() < 10) lvTixing.setPullLoadEnable(false);
						else lvTixing.setPullLoadEnable(true);
						// Only the first page clears the list and decides whether the empty
						// placeholder is shown.
						if (index == 1) {
							list.clear();
							if (data.RESULT.size() > 0) lNull.setVisibility(View.GONE);
							else lNull.setVisibility(View.VISIBLE);
						}
						list.addAll(data.RESULT);
						adapter.notifyDataSetChanged();
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> url) {
						lvTixing.stopLoadMore();
						ToastUtil.showShortToast(TixingSetAc.this, "没有网络，操作失败");
					}

				});
	}

	void setWurao() {
		// A checked box maps to "0", matching the HARASS convention read in getData.
		String status = "0";
		if (wurao.isChecked())
			status = "0";
		else status = "1";
		WuRao1093 req = new WuRao1093();
		req.OPERATE_TYPE = "1093";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.STATUS = status;
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(false, this, req, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {

					@Override
					public void onRequestFail(int errorNo, String errorMsg) {
						ToastUtil.showShortToast(TixingSetAc.this, errorMsg);
					}

					// Nothing is done on success; only failures show a toast.
					@Override
					public void onRequsetSuccess(BaseBean data, String requestUrl) {
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> url) {
						ToastUtil.showShortToast(TixingSetAc.this, "没有网络，操作失败");
					}

				});
	}
}
