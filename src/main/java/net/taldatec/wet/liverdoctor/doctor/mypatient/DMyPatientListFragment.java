/*
 * Shows a doctor's patient list in a pull-to-refresh, paged ListView and lets the user open, view
 * records for, or delete each patient. The onRefresh and onLoadingMore hooks both call getData,
 * which posts reqDMyPatientBean and either replaces or extends the shared reppDMyPatientBean. The
 * adapter, row click handlers and delete all read that same response object, so it is the single
 * source of rows. Results from the detail screen either reload this list or ask the parent
 * DMyPatientFragment to reload everything.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyPatientBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientDeleteBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DPatientDetailActivity;
import net.taldatec.wet.liverdoctor.util.DUserInfoObservable;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;

/**
 * 我的患友
 */
public class DMyPatientListFragment extends PullFragment implements
		OnClickListener {

	/**
	 * Start offset of the last page loaded; reset to 0 by a refresh and raised by 20 after each
	 * successful load-more, so after one refresh and one load-more it is 20.
	 */
	private int beginindex = 0;
	/**
	 * Accumulated server response, null until the first successful refresh; load-more appends to
	 * its RESULT and delete removes from it.
	 */
	private ReppDMyPatientBean reppDMyPatientBean;
	/**
	 * Reused for every request: getData overwrites only BEGININDEX and SIZE, so any other fields
	 * preset by the caller's constructor stay in every page request.
	 */
	private ReqDMyPatientBean reqDMyPatientBean = new ReqDMyPatientBean();
	private ListView listView;
	private MyAdapter adapter;

	/**
	 * Optional parent; when set, a successful child activity refreshes the whole parent instead of
	 * only this list.
	 */
	private DMyPatientFragment dMyPatientFragment;

	public void setdMyPatientListFragment(
			DMyPatientFragment dMyPatientFragment) {
		this.dMyPatientFragment = dMyPatientFragment;
	}

	public DMyPatientListFragment() {
		super();
	}

	public DMyPatientListFragment(ReqDMyPatientBean reqDMyPatientBean) {
		super();
		this.reqDMyPatientBean = reqDMyPatientBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Gives the base class the layout and the id of the pull list inside it.
		setContentView(R.layout.dmypatient_list, R.id.dmypatient_lv);

		listView = (ListView) view.findViewById(R.id.dmypatient_lv);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes RESULT directly, which holds because getCount returns RESULT's
				// size; request code 2 routes the result to onActivityResult.
				startActivityForResult(new Intent(context,DMyPatientDetailActivity.class).putExtra("canedit", true).putExtra("PATIENT_ID", reppDMyPatientBean.RESULT.get(position).ID), 2);
			}
		});

		// Starts loading the first page when the view is created; load-more stays enabled until a
		// response shows every row is loaded.
		setRefreshing(true);
		setLoadMoreEnbled(true);

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 and 2 are handled the same way; cancelled results and other codes do nothing.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			if(dMyPatientFragment!=null){
				dMyPatientFragment.refreashAll();
			}else{
				setRefreshing(true);
			}
		}else if(resultCode == Activity.RESULT_OK && requestCode == 2){
			if(dMyPatientFragment!=null){
				dMyPatientFragment.refreashAll();
			}else{
				setRefreshing(true);
			}
		}
	}

	public void refresh() {
		setRefreshing(true);
	}

	private void getData(final boolean isrefresh,
			ReqDMyPatientBean reqDMyPatientBean) {
		// A refresh always asks for 20 rows from index 0.
		if (isrefresh) {// 刷新还是加载更多
			reqDMyPatientBean.BEGININDEX = "0";
			reqDMyPatientBean.SIZE = "20";

		} else {
			// With beginindex 20 this sends BEGININDEX "40" and SIZE "60".
			reqDMyPatientBean.BEGININDEX = (beginindex + 20) + "";
			reqDMyPatientBean.SIZE = (beginindex + 40) + "";
		}
		AsynHttpRequest.httpPost(context, "https://www.liverapp.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqDMyPatientBean, ReppDMyPatientBean.class,
				new JsonHttpRepSuccessListener<ReppDMyPatientBean>() {

					@Override
					public void onRequsetSuccess(ReppDMyPatientBean obj,
							String descript) {
						// Both indicators are cleared because this callback serves refresh and
						// load-more alike.
						setRefreshing(false);
						setLoading(false);
						if (isrefresh) {
							// A refresh replaces the whole response, even with a null obj.
							reppDMyPatientBean = obj;
							beginindex = 0;
						} else {
							// The offset advances before the check, so it grows even when nothing
							// could be appended.
							beginindex = beginindex + 20;
							if (reppDMyPatientBean != null
									&& reppDMyPatientBean.RESULT != null
									&& obj != null && obj.RESULT != null) {
								reppDMyPatientBean.RESULT.addAll(obj.RESULT);
								reppDMyPatientBean.TOTALSIZE = obj.TOTALSIZE;
							}
						}
						// Stays 0 when TOTALSIZE is not a number or the response is null, since
						// the catch takes either exception, which then disables load-more.
						int totalsize = 0;
						try {
							totalsize = Integer
									.valueOf(reppDMyPatientBean.TOTALSIZE);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// With 20 of 45 rows loaded, load-more stays on; at 45 of 45 it is
						// switched off.
						if (reppDMyPatientBean != null
								&& reppDMyPatientBean.RESULT != null
								&& reppDMyPatientBean.RESULT.size() < totalsize) {
							setLoadMoreEnbled(true);
						} else {
							setLoadMoreEnbled(false);
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int failType, String descript) {
						// A failure reported by the server shows its own description.
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						setRefreshing(false);
						setLoading(false);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						// A transport error shows a fixed network message instead.
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						setRefreshing(false);
						setLoading(false);
					}
				});

	}

	/**
	 * Posts a delete for one patient and, on success, removes the row and lowers the logged-in
	 * user's patient count.
	 */
	private void delete(final RepDMyPatientBean repDMyPatientBean) {
		ReqDMyPatientDeleteBean reqDMyPatientDeleteBean = new ReqDMyPatientDeleteBean();
		reqDMyPatientDeleteBean.PATIENT_ID = repDMyPatientBean.ID + "";
		reqDMyPatientDeleteBean.DOCTOR_ID = CommonData.loginUser.DOCTORID + "";
		reqDMyPatientDeleteBean.OPERATE_TYPE = "005008";
		// Every callback path below dismisses this progress indicator.
		context.showProgress();
		AsynHttpRequest.httpPost(context, "https://www.liverapp.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyPatientDeleteBean, BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj,
							String descript) {
						context.dismissProgress();
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT)
								.show();
						// Removes the instance captured when the row was bound; TOTALSIZE is left
						// unchanged.
						reppDMyPatientBean.RESULT.remove(repDMyPatientBean);
						adapter.notifyDataSetChanged();

						// If PATIENTS is "12" it becomes "11"; a non-numeric value skips the
						// update and the observer notice.
						try {
							int patients = Integer
									.valueOf(CommonData.loginUser.PATIENTS);
							patients--;
							CommonData.loginUser.PATIENTS = patients + "";
							// 用户信息更新监听
							DUserInfoObservable.getInstance().setChanged();
							DUserInfoObservable.getInstance().notifyObservers(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onRequestFail(int failType, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						context.dismissProgress();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						context.dismissProgress();
					}
				});
	}

	@Override
	protected void onLoadingMore() {
		getData(false, reqDMyPatientBean);
	}

	@Override
	protected void onRefresh() {
		getData(true, reqDMyPatientBean);

	}

	/**
	 * Holds no data of its own; every call reads the fragment's reppDMyPatientBean.
	 */
	private class MyAdapter extends BaseAdapter {

		/**
		 * Loaded once when the adapter is created and used to map each patient's TYPE to a display
		 * name.
		 */
		private List<SimpleBean> ganBingList = CommonData.getGanBingList();

		@Override
		public int getCount() {
			// Zero rows until a response with a RESULT list has arrived.
			return reppDMyPatientBean != null
					&& reppDMyPatientBean.RESULT != null ? reppDMyPatientBean.RESULT
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Rows are recycled, so visibility and listeners are set again on every bind below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dmypatient_item, null);
			}

			if (reppDMyPatientBean != null && reppDMyPatientBean.RESULT != null) {
				final RepDMyPatientBean repDMyPatientBean = reppDMyPatientBean.RESULT
						.get(position);

				// Fallback label when no entry's id matches TYPE; the first match wins.
				String leixing = " 其它";
				for (SimpleBean simpleBean : ganBingList) {
					if (simpleBean.id.equals(repDMyPatientBean.TYPE)) {
						leixing = " " + simpleBean.name;
						break;
					}
				}

				((TextView) convertView.findViewById(R.id.dmypatient_item_title))
						.setText(repDMyPatientBean.NAME + " "
								+ repDMyPatientBean.AGE + "岁" + leixing);
				((TextView) convertView.findViewById(R.id.dmypatient_item_time))
						.setText("最后记录时间：" + repDMyPatientBean.LAST_RECORD);

				TextView dmypatientitemnotes =(TextView) convertView.findViewById(R.id.dmypatient_item_notes);
				// The notes link appears only for a nonzero ISRECORD, whose value is sent as the
				// PATIENT_ID extra.
				if (repDMyPatientBean.ISRECORD != 0) {
					dmypatientitemnotes.setVisibility(View.VISIBLE);
					dmypatientitemnotes.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							startActivity(new Intent(context,DPatientDetailActivity.class).putExtra("flag", "PATIENT_RECORDS").putExtra("PATIENT_ID", reppDMyPatientBean.RESULT.get(position).ISRECORD));
						}
					});
				}else{
					dmypatientitemnotes.setVisibility(View.GONE);
				}

				ImageView sex = (ImageView) convertView
						.findViewById(R.id.dmypatient_item_sex);
				// Only an exact match picks the boy icon; any other value, null included, shows
				// the girl icon.
				if ("男".equals(reppDMyPatientBean.RESULT.get(position).SEX)) {
					sex.setImageResource(R.drawable.boy);
				} else {
					sex.setImageResource(R.drawable.girl);
				}

				// Role "2" hides the delete button, though its click listener is still attached
				// below.
				if("2".equals(CommonData.loginUser.ROLE)){
					convertView.findViewById(R.id.dmypatient_item_delete).setVisibility(View.GONE);
				}
				convertView.findViewById(R.id.dmypatient_item_delete)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Delete runs only from the confirm button of this dialog.
								DialogUtil.showSimpleDialog(context, "提示",
										"确定删除患友" + repDMyPatientBean.NAME,
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												delete(repDMyPatientBean);
											}
										});
							}
						});

			}
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		// No view ids are handled, so every click falls to default and does nothing.
		switch (v.getId()) {

		default:
			break;
		}
	}

}
