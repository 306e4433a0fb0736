/*
 * Shows a paged list of the doctors the logged-in patient follows, with a list header that
 * features one doctor picked at random from a second request. onCreate builds the header, attaches
 * the adapter, marks the list as refreshing and starts getTopDoctors. onRefresh and onLoadingMore
 * both go through getData, whose callback stores rows in reppMDoctorBean and the page offset in
 * beginindex. The adapter and the row click handler read those fields. A detail screen opened from
 * a row returns through onActivityResult, and RESULT_OK marks the list as refreshing again.
 */
package net.taldatec.wet.liverdoctor.mass.myattentiondoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;
import java.util.Random;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMTopDoctorsBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMMyAttentionDoctorBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_MDoctorDetailActivity;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_find_doc_Activity;
import net.taldatec.wet.liverdoctor.mass.privated.ActivityPrivateDoctorMain;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.widget.photoview.RoundImageView;

/**
 * 我的关注的医生
 * 
 */
public class MMyAttentionDoctorActivity extends PullActivity implements
		View.OnClickListener {

	private ListView listView;
	private MyAdapter adapter;
	/**
	 * Placeholder inside the header, made visible only when a refresh returns no followed doctors.
	 */
	private View emptyView;
	/**
	 * A single request bean is reused, and getData overwrites its paging fields on every call.
	 */
	private ReqMMyAttentionDoctorBean reqMMyAttentionDoctorBean = new ReqMMyAttentionDoctorBean();
	/**
	 * Holds the last refresh response, and load-more appends into its RESULT list, so it holds
	 * every loaded row in display order.
	 */
	private ReppMDoctorBean reppMDoctorBean;
	/**
	 * Offset of the last loaded page: reset to 0 by a refresh and raised by 20 after each
	 * successful load-more.
	 */
	private int beginindex = 0;
	/**
	 * Header view, kept so getTopDoctors can fill in the featured-doctor fields when its response
	 * arrives.
	 */
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mmyattentiondoctor);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("关注的医生");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.mmyattentiondoctor_lv);
		// The view is inflated without a parent, so its layout params are set by hand; AbsListView
		// params are used because it becomes a list header.
		view = LayoutInflater.from(context).inflate(R.layout.empty_view_new,
				null);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		emptyView = view.findViewById(R.id.content_lv);
		
		// Weight 1 lets the placeholder stretch in its LinearLayout parent; it stays hidden until
		// a refresh comes back empty.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		emptyView.setLayoutParams(layoutParams);
		emptyView.setVisibility(View.GONE);
		view.findViewById(R.id.attention_doctor_btn).setOnClickListener(this);
		view.findViewById(R.id.look_doctor_btn).setOnClickListener(this);
		listView.setDivider(null);
		// The header takes list position 0, so every data row sits one position after its index in
		// RESULT.
		listView.addHeaderView(view);
		setRefreshView(listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		
		//医生展业跳转到详情
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header. Rows map to RESULT index position - 1, so position 3
				// opens RESULT.get(2); request code 1 is the one onActivityResult checks.
				if (position != 0) {
				startActivityForResult(new Intent(context,
						New_MDoctorDetailActivity.class).putExtra("DOCTOR_ID",
						reppMDoctorBean.RESULT.get(position - 1).DOCTOR_ID)
						.putExtra("DOCTOR_NAME",
								reppMDoctorBean.RESULT.get(position - 1).NAME), 1);
				}
			}
		});
		// The featured-doctor request runs alongside the list load and does not depend on it.
		setRefreshing(true);
		getTopDoctors();
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		setRefreshing(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a detail screen opened from a row, with request code 1, that finishes with
		// RESULT_OK causes a reload.
		if (RESULT_OK == resultCode && 1 == requestCode) {
			setRefreshing(true);
		}
	};

	private void getData(final boolean isrefresh) {
		// With no logged-in user, PATIENT_ID keeps whatever value the reused bean already had.
		if (CommonData.loginUser != null) {
			reqMMyAttentionDoctorBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID
					+ "";
		}
		reqMMyAttentionDoctorBean.OPERATE_TYPE = "030004";
		// A refresh asks from 0 with size 20. For load-more with beginindex 0 the strings become
		// "20" and "40"; after one more page, with beginindex 20, they become "40" and "60".
		if (isrefresh) {
			reqMMyAttentionDoctorBean.BEGININDEX = "0";
			reqMMyAttentionDoctorBean.SIZE = "20";
		} else {
			reqMMyAttentionDoctorBean.BEGININDEX = beginindex + 20 + "";
			reqMMyAttentionDoctorBean.SIZE = beginindex + 40 + "";
		}
		AsynHttpRequest.httpPost(context, "https://api.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMMyAttentionDoctorBean, ReppMDoctorBean.class,
				new JsonHttpRepSuccessListener<ReppMDoctorBean>() {

					@Override
					public void onRequsetSuccess(ReppMDoctorBean obj,
							String descript) {
						// Both indicators are cleared whichever mode was requested.
						setRefreshing(false);
						setLoading(false);
						// A refresh replaces the whole list and resets the offset; a null or empty
						// result shows the placeholder.
						if (isrefresh) {
							reppMDoctorBean = obj;
							beginindex = 0;
							if (reppMDoctorBean == null || reppMDoctorBean.RESULT == null
							|| reppMDoctorBean.RESULT.isEmpty()) {
								emptyView.setVisibility(View.VISIBLE);
							} else {
								emptyView.setVisibility(View.GONE);
							}
						} else {
							// The offset advances even when the page is null, but rows are
							// appended only when both lists exist, and TOTALSIZE is taken from the
							// newest page.
							beginindex = beginindex + 20;
							if (reppMDoctorBean!=null&&reppMDoctorBean.RESULT != null&&obj!=null
									&& obj.RESULT != null) {
								reppMDoctorBean.RESULT.addAll(obj.RESULT);
								reppMDoctorBean.TOTALSIZE = obj.TOTALSIZE;
							}
						}
						// If TOTALSIZE is missing or not a number, or the response is null, the
						// exception is caught and count stays 0, which turns load-more off. With
						// 20 rows loaded and TOTALSIZE "45" load-more is on; at 45 of 45 it is
						// off.
						int count = 0;
						try {
							count = Integer
									.valueOf(reppMDoctorBean.TOTALSIZE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (reppMDoctorBean != null && reppMDoctorBean.RESULT != null
						 && reppMDoctorBean.RESULT.size() < count) {
							setLoadMoreEnbled(true);
						} else {
							setLoadMoreEnbled(false);
						}
						adapter.notifyDataSetChanged();
					}

					// On a server-side failure the server's message is shown, and the rows already
					// loaded stay on screen.
					@Override
					public void onRequestFail(int errorcode, String errorinfo) {
						Toast.makeText(context, errorinfo, Toast.LENGTH_SHORT)
								.show();
						setRefreshing(false);
						setLoading(false);
					}
				}, new JsonHttpRepFailListener() {

					// On a transport failure a generic network message is shown instead.
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] errorResponse, Map<String, String> headers) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						setRefreshing(false);
						setLoading(false);
					}
				});
	}

	@Override
	protected void onLoadingMore() {
		getData(false);
	}

	@Override
	protected void onRefresh() {
		getData(true);
	}

	/**
	 * Renders reppMDoctorBean.RESULT. Positions here do not count the header, and the click
	 * handler reads the bean directly, so getItem and getItemId are not relied on.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return reppMDoctorBean != null && reppMDoctorBean.RESULT != null ? reppMDoctorBean.RESULT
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so each field is set again below for the current bean.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mdoctor_item_new, null);
			}
			if (reppMDoctorBean != null && reppMDoctorBean.RESULT != null) {
				
				RepMDoctorBean bean = reppMDoctorBean.RESULT.get(position);
				
				// The job-title code is mapped to a display name through the positional list; an
				// unmatched code leaves the title empty.
				String JOBTITLE = "";

				List<SimpleBean> list = CommonData.getPositionalList();
				for (SimpleBean simpleBean : list) {
					if (simpleBean.id.equals(bean.JOBTITLE)) {
						JOBTITLE = simpleBean.name;
						break;
					}
				}

				((TextView) convertView.findViewById(R.id.mdoctor_item_title))
						.setText(bean.NAME);
				((TextView) convertView.findViewById(R.id.mdoctor_item_title2))
						.setText(JOBTITLE);
				((TextView) convertView
						.findViewById(R.id.mdoctor_item_hospital))
						.setText(bean.HOSPITAL_NAME);
				// The ask icon uses the button drawable when any of the three prices is zero or
				// more, checked in order. A price that is null or not a number throws before the
				// later ones are read, and the icon keeps whatever the recycled row showed.
				try {

					if (Double.valueOf(bean.PHOTOPRICE) >= 0
							|| Double.valueOf(bean.PHONEPRICE) >= 0
							|| Double.valueOf(bean.OUTPATIENTPRICE) >= 0) {
						((ImageView) convertView
								.findViewById(R.id.iv_mdoctor_item_ask))
								.setImageResource(R.drawable.button);
					} else {
						((ImageView) convertView
								.findViewById(R.id.iv_mdoctor_item_ask))
								.setImageResource(R.drawable.without_consulting_2x);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Professional text is hidden when it is null, empty, or the literal string
				// "null".
				if (bean.PROFESSIONAL == null ||  TextUtils.isEmpty(bean.PROFESSIONAL) || "null".equals(bean.PROFESSIONAL)) {
					
					convertView.findViewById(R.id.mdoctor_item_professional).setVisibility(View.GONE);
				} else {
					
					String professional = bean.PROFESSIONAL.toString();
					convertView.findViewById(R.id.mdoctor_item_professional).setVisibility(View.VISIBLE);
					((TextView) convertView.findViewById(R.id.mdoctor_item_professional)).setText(professional);
				}
				
				// IMAGE holds a path that is appended to a fixed host.
				AsynImageRequest.loadImage(
						context,
						(ImageView) convertView
								.findViewById(R.id.mdoctor_item_headimg),
						"http://api.example:8080" + bean.IMAGE);
			}

			return convertView;

		}
	}

	/**
	 * Back closes the screen. The two placeholder buttons open another screen and close this one.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.attention_doctor_btn: 
			//我的责任医生
			startActivity(new Intent(context, ActivityPrivateDoctorMain.class));
			context.finish();
			break;
		case R.id.look_doctor_btn:
			//去找找医生
			startActivity(new Intent(context, New_find_doc_Activity.class));
			context.finish();
			break;
		}
	}

	/**
	 * Asks for a list of top doctors and shows one of them in the header. Both failure callbacks
	 * do nothing, so on failure the header stays as inflated.
	 */
	private void getTopDoctors() {

		BaseNetRequestBean reqTopDoctorsBean = new BaseNetRequestBean();
		reqTopDoctorsBean.OPERATE_TYPE = "111021";
		AsynHttpRequest.httpPost(context, "https://api.example:8080/ganbos2/bas/ganbos/front/getInfo", reqTopDoctorsBean,
				RepMTopDoctorsBean.class,
				new JsonHttpRepSuccessListener<RepMTopDoctorsBean>() {

					@Override
					public void onRequsetSuccess(RepMTopDoctorsBean obj,
							String descript) {
						if (obj != null && obj.RESULT != null
								&& !obj.RESULT.isEmpty()) {
							int size = obj.RESULT.size();
							Random rand = new Random();
							// nextInt(size) returns 0 to size - 1, and the isEmpty check keeps
							// size above 0; with 5 doctors the index is 0 to 4.
							int randNum = rand.nextInt(size);

							final RepMTopDoctorsBean.RepMTopDoctorBean repMTopDoctorBean = obj.RESULT.get(randNum);
							
							
							String JOBTITLE = "";

							List<SimpleBean> list = CommonData
									.getPositionalList();
							for (SimpleBean simpleBean : list) {
								if (simpleBean.id
										.equals(repMTopDoctorBean.JOBTITLE)) {
									JOBTITLE = simpleBean.name;
									break;
								}
							}
							AsynImageRequest
									.loadImage(
											context,
											(RoundImageView) view
													.findViewById(R.id.mdoctordetail_headimg),
											"http://api.example:8080"
													+ repMTopDoctorBean.IMAGEPATH);
							((TextView) view.findViewById(R.id.mdoctordetail_title))
									.setText(repMTopDoctorBean.NAME);
							((TextView) view.findViewById(R.id.mdoctordetail_title2)).setText(JOBTITLE);
							((TextView) view.findViewById(R.id.mdoctordetail_hospital))
									.setText(repMTopDoctorBean.HOSPITAL);
							((TextView) view.findViewById(R.id.mdoctordetail_dowell))
									.setText(repMTopDoctorBean.PROFESSIONAL);

							// The featured block opens the detail screen without a request code,
							// so coming back from it does not reload the list.
							view.findViewById(R.id.llayout_star_doc)
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											startActivity(new Intent(context,
													New_MDoctorDetailActivity.class)
													.putExtra(
															"DOCTOR_ID",
															repMTopDoctorBean.DOCTOR_ID)
													.putExtra(
															"DOCTOR_NAME",
															repMTopDoctorBean.NAME));
										}
									});
						}
					}

					@Override
					public void onRequestFail(int errorcode, String errorinfo) {
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] errorResponse, Map<String, String> headers) {
					}
				});
	}
}
