/*
 * Shows the signed-in patient's electronic records screen: a profile header with diagnosis, drugs
 * and disease type above a paged list of record entries, each of which can be opened or deleted.
 * The user profile is cached in CommonData.repMUserInfoBean and fetched once if absent; record
 * pages are then requested with the shared reqDMyPatientDetailBean, whose offset getData rewrites
 * for refresh or load-more. Each page response replaces or extends reppDMyPatientDetailBean, which
 * both the adapter and showheader read, so the header is only drawn after a record response has
 * arrived. Add, edit-profile and detail screens return through onActivityResult, which triggers a
 * refresh.
 */
package net.taldatec.wet.liverdoctor.mass.myrecords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.MedicineBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientRecordsBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyPatientDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientRecordsDeleteBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMUserInfoBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.mass.usercenter.New_MUserInfoActivity;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;

public class MMyRecordsActivity extends PullActivity implements
		OnClickListener {

	/**
	 * List of record rows; it may carry header views, so row positions are offset by
	 * getHeaderViewsCount before indexing RECORDS.
	 */
	private ListView	 																	listView;
	private MyAdapter 																		adapter;
	/**
	 * Latest record response; replaced on refresh, its RECORDS list appended to on load-more and
	 * shrunk on delete. Null until the first successful page.
	 */
	private ReppDMyPatientDetailBean														reppDMyPatientDetailBean;
	/**
	 * Offset of the last page successfully loaded, in steps of 20; it only advances in the success
	 * callback, so a failed load-more retries the same offset.
	 */
	private int																				beginindex				= 0;																						
	/**
	 * Single request object reused for every page call; getData overwrites BEGININDEX and SIZE in
	 * place before each post.
	 */
	private ReqDMyPatientDetailBean 														reqDMyPatientDetailBean = 	new ReqDMyPatientDetailBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mmyrecords_new);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("电子档案");
		listView = (ListView) findViewById(R.id.mmyrecords_detail_lv);

		findViewById(R.id.mmyrecords_edituserinfo).setOnClickListener(this);

		findViewById(R.id.dmypatient_detail_header_add).setOnClickListener(this);
		setRefreshView(listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on header views are ignored; for one header, position 1 maps to RECORDS
				// index 0.
				if (position >= listView.getHeaderViewsCount()) {
					startActivityForResult(
							new Intent(context, MMyRecordsDetailActivity.class)
									.putExtra(
											"RECORD_ID",
											reppDMyPatientDetailBean.RECORDS
													.get(position - listView.getHeaderViewsCount()).RECORD_ID),
											1);
				}
			}
		});

		// The request is filled before any load so that refresh and load-more only have to change
		// the paging fields.
		reqDMyPatientDetailBean.PATIENT_ID 					= 	""+CommonData.loginUser.PATIENT_ID;
		reqDMyPatientDetailBean.BEGININDEX 					= 	""+beginindex;
		reqDMyPatientDetailBean.SIZE 						= 	"20";
		reqDMyPatientDetailBean.OPERATE_TYPE 				= 	"010001";
		// Without a cached profile the profile request runs first and its success starts the
		// record load; otherwise the record load is started through the refresh state straight
		// away.
		if (CommonData.repMUserInfoBean == null) {
			showProgress();
			getMUserInfo();
		} else {
			setRefreshing(true);
		}

	}

	/**
	 * Fills the profile header from the cached profile plus diagnosis and drugs from the record
	 * response, or shows the empty view when the profile is missing or its RESULTCODE is not "0".
	 * Must run after reppDMyPatientDetailBean is set, since it reads DIAGNOSIS without a null
	 * check.
	 */
	private  void showheader() {
		if (CommonData.repMUserInfoBean != null && "0".equals(CommonData.repMUserInfoBean.RESULTCODE)) {
			findViewById(R.id.mmyrecords_empty).setVisibility(View.GONE);
			List<SimpleBean> ganbinglist = CommonData.getGanBingList();
			// MARRIED "2" shows married, "1" unmarried, anything else, including null, shows
			// unknown.
			String married = " 未知";
			if ("2".equals(CommonData.repMUserInfoBean.MARRIED)) {
				married = " 已婚";
			} else if ("1".equals(CommonData.repMUserInfoBean.MARRIED)){
				married = " 未婚";
			}
			((TextView) findViewById(R.id.dmypatient_detail_header_title))
					.setText(CommonData.repMUserInfoBean.USERNAME+" "+
							CommonData.repMUserInfoBean.AGE+"岁"+
							married);
			
			// Any SEX value other than the exact male string, including null, gets the girl icon.
			if ("男".equals(CommonData.repMUserInfoBean.SEX)) {
				((ImageView) findViewById(R.id.dmypatient_detail_header_sex))
						.setImageResource(R.drawable.boy);
			} else {
				((ImageView) findViewById(R.id.dmypatient_detail_header_sex))
						.setImageResource(R.drawable.girl);
			}

			((TextView) findViewById(R.id.dmypatient_detail_header_history))
			.setText("医生诊断："
					);

			((TextView) findViewById(R.id.dmypatient_detail_header_history_tv))
			.setText(TextUtils.isEmpty(reppDMyPatientDetailBean.DIAGNOSIS)?"无":reppDMyPatientDetailBean.DIAGNOSIS
					);
			
			if (reppDMyPatientDetailBean.USEDRUG != null
					&& !reppDMyPatientDetailBean.USEDRUG.isEmpty()) {
				((TextView) findViewById(R.id.dmypatient_detail_header_allergy))
				.setText("使用药物："
						);

				LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dmypatient_notesdetail_medicine_ll);
				linearLayout.setVisibility(View.VISIBLE);
				// Clearing first keeps repeated refreshes from stacking duplicate drug rows.
				linearLayout.removeAllViews();
				for (MedicineBean bean : reppDMyPatientDetailBean.USEDRUG) {
				
						View medicineitem = LayoutInflater.from(context).inflate(R.layout.dmypatient_notesdetail_medicine_item, null);
						linearLayout.addView(medicineitem);
						((TextView) medicineitem.findViewById(R.id.dmypatient_notesdetail_medicine_item_name))
						.setText(bean.NAME);
						((TextView) medicineitem.findViewById(R.id.dmypatient_notesadd_medicine_usetype))
						.setText(bean.USETYPE);
						((TextView) medicineitem.findViewById(R.id.dmypatient_notesdetail_medicine_item_num))
						.setText(bean.NUM);
						
						// A one-pixel divider follows every drug row, so the container always ends
						// with a divider.
						View view = new View(context);
						view.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT, 1));
						view.setBackgroundColor(getResources().getColor(R.color.border)
								);
						linearLayout.addView(view);
				}
				// Hides that trailing divider: with two drugs there are four children and child 3
				// is hidden.
				if (linearLayout.getChildCount() != 0) {
					linearLayout.getChildAt(linearLayout.getChildCount()-1).setVisibility(View.GONE);
			    }
			
				
			} else {
				((TextView) findViewById(R.id.dmypatient_detail_header_allergy))
				.setText("使用药物：无");
				
				findViewById(R.id.dmypatient_notesdetail_medicine_ll).setVisibility(View.GONE);
			}

		
			// Disease type falls back to the default label when no entry of getGanBingList has an
			// id equal to the profile TYPE.
			String type = "其它";
			for (SimpleBean simpleBean : ganbinglist) {
				if (simpleBean.id.equals(CommonData.repMUserInfoBean.TYPE)) {
					type = simpleBean.name;
					break;
				}
			}
			((TextView) findViewById(R.id.dmypatient_detail_header_class))
					.setText(type);
			
			findViewById(R.id.dmypatient_detail_header_add).setOnClickListener(this);
			
		} else {
			findViewById(R.id.mmyrecords_empty).setVisibility(View.VISIBLE);
		}
	}
	
	 
	/**
	 * Loads the patient profile and caches it in CommonData for this and other screens. A failure
	 * still caches a bean, carrying the status and description, so later refreshes skip this call
	 * and showheader shows the empty view.
	 */
	private void getMUserInfo() {
		ReqMUserInfoBean reqMUserInfoBean = new ReqMUserInfoBean();
		reqMUserInfoBean.PATIENT_ID = ""+CommonData.loginUser.PATIENT_ID;
		reqMUserInfoBean.OPERATE_TYPE = "030001";
		AsynHttpRequest.httpPost(
				context,
				"https://www.records-server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMUserInfoBean, RepMUserInfoBean.class,
				new JsonHttpRepSuccessListener<RepMUserInfoBean>() {

					@Override
					public void onRequsetSuccess(RepMUserInfoBean obj,
							String descript) {
						dismissProgress();
						CommonData.repMUserInfoBean = obj;
						// RESULTCODE is forced to "0" on success because showheader only draws the
						// header when it equals "0".
						CommonData.repMUserInfoBean.RESULTCODE = "0";
						// Continues into the record load now that the profile exists.
						setRefreshing(true);
					}

					@Override
					public void onRequestFail(int status, String descript) {
						CommonData.repMUserInfoBean = new RepMUserInfoBean();
						CommonData.repMUserInfoBean.RESULTCODE = ""+status;
						CommonData.repMUserInfoBean.DESCRIPTION = descript;
						dismissProgress();
						setRefreshing(false);
						setLoading(false);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						dismissProgress();
						setRefreshing(false);
						setLoading(false);
					}
				});
	}
	/**
	 * Requests one page of records. A refresh asks for offset 0 with size 20; a load-more asks for
	 * beginindex+20, so from 0 it asks for 20, then after that succeeds for 40.
	 */
	private void getData(final boolean isrefresh,ReqDMyPatientDetailBean reqDMyPatientDetailBean ) {
		if (isrefresh) {
			reqDMyPatientDetailBean.BEGININDEX = "0";
			reqDMyPatientDetailBean.SIZE = "20";
		} else {
			reqDMyPatientDetailBean.BEGININDEX = ""+(beginindex+20);
			reqDMyPatientDetailBean.SIZE = ""+((beginindex+40));
		}
		AsynHttpRequest.httpPost(
				context,
				"https://www.records-server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqDMyPatientDetailBean, ReppDMyPatientDetailBean.class,
				new JsonHttpRepSuccessListener<ReppDMyPatientDetailBean>() {

					@Override
					public void onRequsetSuccess(ReppDMyPatientDetailBean obj,
							String descript) {
						dismissProgress();
						setRefreshing(false);
						setLoading(false);
						if (isrefresh) {
							//第一页加载成功
							reppDMyPatientDetailBean = obj;
							// A refresh restarts paging, so the next load-more begins at 20 again.
							beginindex = 0; 
						} else {
							//第N页加载成功
							beginindex = beginindex + 20; 
							//数据追加
							if (reppDMyPatientDetailBean != null
									&& reppDMyPatientDetailBean.RECORDS != null
									&& obj != null && obj.RECORDS != null) {
								// Appending only happens when both old and new lists exist;
								// otherwise the page is dropped while beginindex has still
								// advanced.
								reppDMyPatientDetailBean.RECORDS
								.addAll(obj.RECORDS);
							}
						}
						int size =0;
						// A null response bean or a non-numeric TOTALSIZE throws here and is
						// caught, leaving size at 0, which turns load-more off below.
						try {
							if (reppDMyPatientDetailBean.TOTALSIZE != null) {
								size = Integer.valueOf(reppDMyPatientDetailBean.TOTALSIZE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// With TOTALSIZE 45 and 40 records held, load-more stays on; at 45 records
						// it turns off.
						if (reppDMyPatientDetailBean != null
								&& reppDMyPatientDetailBean.RECORDS != null
								&& reppDMyPatientDetailBean.RECORDS.size() < size) {
							//当前数据数量比总数小，显示加载更多
							setLoadMoreEnbled(true);
						} else {
							setLoadMoreEnbled(false);
						}
						adapter.notifyDataSetChanged();
						// The header depends on data from this response, so it is redrawn after
						// every successful page.
						showheader();
						
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						dismissProgress();
						setRefreshing(false);
						setLoading(false);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						dismissProgress();
						setRefreshing(false);
						setLoading(false);
					}
				});
	}
	/**
	 * Deletes one record on the server and, on success, removes that same object from the local
	 * list and lowers TOTALSIZE by one so the count check in getData stays in step.
	 */
	private void delete(final RepDMyPatientRecordsBean repDMyPatientRecordsBean) {
		ReqDMyPatientRecordsDeleteBean bean = new ReqDMyPatientRecordsDeleteBean();
		bean.RECORD_ID = ""+repDMyPatientRecordsBean.RECORD_ID;
		bean.OPERATE_TYPE = "010005";

		context.showProgress();
		AsynHttpRequest.httpPost(
				context,
				"https://www.records-server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				bean, BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj,
							String descript) {
						context.dismissProgress();
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT)
								.show();
						// Removal is by object identity of the bean captured by the row, not by
						// position, so list shifts between tap and response do not remove the
						// wrong row.
						reppDMyPatientDetailBean.RECORDS
								.remove(repDMyPatientRecordsBean);
						// A missing or non-numeric TOTALSIZE leaves the count unchanged instead of
						// failing the delete.
						try {
							int size = Integer.valueOf(reppDMyPatientDetailBean.TOTALSIZE);
							reppDMyPatientDetailBean.TOTALSIZE = (size-1)+"";
						} catch (Exception e) {
							e.printStackTrace();
						}
						adapter.notifyDataSetChanged();
						
					}

					@Override
					public void onRequestFail(int status, String descript) {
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
	 
	/**
	 * Rows come straight from reppDMyPatientDetailBean.RECORDS; getCount is 0 until a response has
	 * a record list.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return reppDMyPatientDetailBean != null
					&& reppDMyPatientDetailBean.RECORDS != null ? reppDMyPatientDetailBean.RECORDS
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
			// Recycled row views are reused; every bound field and the delete listener are set
			// again below so a recycled row never keeps an old record.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dmypatient_detail_item_new, null);
			}
			if (reppDMyPatientDetailBean != null
					&& reppDMyPatientDetailBean.RECORDS != null) {
				final RepDMyPatientRecordsBean repDMyPatientRecordsBean = reppDMyPatientDetailBean.RECORDS
						.get(position);
				((TextView) convertView
						.findViewById(R.id.dmypatient_detail_item_info))
						.setText(repDMyPatientRecordsBean.DETAIL);
				((TextView) convertView
						.findViewById(R.id.dmypatient_detail_item_time))
						.setText(repDMyPatientRecordsBean.RECORD_TIME);
				// The divider line under the last row is hidden, leaving space but no line at the
				// bottom.
				convertView.findViewById(R.id.down_line).setVisibility(
						position == reppDMyPatientDetailBean.RECORDS.size() - 1 ? View.INVISIBLE
								: View.VISIBLE);
				// The listener captures this row's record, and the delete call only runs after the
				// user confirms in the dialog.
				convertView.findViewById(R.id.dmypatient_detail_item_delete)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View Myview) {
								DialogUtil.showSimpleDialog(context, "提示", "确定删除这条电子档案",
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												delete(repDMyPatientRecordsBean);
											}
										});
							}
						});
			}

			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes trigger the same refresh; every screen started here uses code 1.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			setRefreshing(true);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			setRefreshing(true);
		}
	}

	@Override
	protected void onLoadingMore() {
		// Uses the shared request; getData derives the next offset from beginindex.
		getData(false,reqDMyPatientDetailBean);
	}

	@Override
	protected void onRefresh() {
		// If the profile was never cached, a pull retries the profile call, whose success then
		// starts the record load.
		if (CommonData.repMUserInfoBean == null) {
			getMUserInfo();
		} else {
			getData(true,reqDMyPatientDetailBean);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		// Adding a record returns with code 1, so a successful add refreshes the list through
		// onActivityResult.
		case R.id.dmypatient_detail_header_add:
			startActivityForResult(
					new Intent(context, MMyRecordsAddActivity.class), 1);
			break;
		case R.id.mmyrecords_edituserinfo:
			
			// The profile editor is opened with a flag extra and the same request code, so saving
			// there refreshes this screen.
			startActivityForResult(
					new Intent(context, New_MUserInfoActivity.class).putExtra("flag", "one"), 1);
			break;
		default:
			break;
		}
	}
}
