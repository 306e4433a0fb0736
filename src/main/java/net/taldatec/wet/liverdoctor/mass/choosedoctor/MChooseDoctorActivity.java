/*
 * Shows a paged list of doctors, filtered either by a hospital picked in a dialog or by a typed
 * name, and opens a doctor's detail screen when a row is tapped. The pull base's onRefresh and
 * onLoadingMore hooks both call getData. getData fills the shared request bean, posts it, and on
 * success either replaces reppMDoctorBean or appends to its RESULT list. beginindex tracks how far
 * paging has advanced and is reset on every refresh. MyAdapter reads reppMDoctorBean directly, so
 * every change ends with notifyDataSetChanged, and item clicks index the same RESULT list.
 */
package net.taldatec.wet.liverdoctor.mass.choosedoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMChooseDoctorBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.AreaBean;
import net.taldatec.wet.liverdoctor.bean.HospitalBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.HospitalDialog;

/** 找医生 **/

public class MChooseDoctorActivity extends PullActivity implements
		View.OnClickListener {

	private MyAdapter adapter;
	private ListView listView;
	/**
	 * Latest response. On load-more its RESULT grows in place, so it holds every row shown, and
	 * both the adapter and the click handler index into it.
	 */
	private ReppMDoctorBean reppMDoctorBean;
	/**
	 * A single request bean is reused across calls, so the filter fields set in onClick carry into
	 * every later page request.
	 */
	private ReqMChooseDoctorBean reqMChooseDoctorBean = new ReqMChooseDoctorBean();

	private SharedPreferencesHelper spf;
	/**
	 * Cached login record. When it is non-empty, requests carry the logged-in patient's id.
	 */
	private String loginjson;
	/**
	 * True when the last search was by name. getData uses it to clear whichever filter field is
	 * not in use.
	 */
	private boolean byname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mchoosedoctor);
		spf = new SharedPreferencesHelper(this);
		loginjson = spf.getValue("loginjson");

		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("找医生");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.mchoosedoctor_name_btn).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.mchoosedoctor_lv);
		setRefreshView(listView);
		findViewById(R.id.mchoosedoctor_btn).setOnClickListener(this);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps straight into RESULT, the same list MyAdapter draws from.
				startActivity(new Intent(context, New_MDoctorDetailActivity.class)
						.putExtra("DOCTOR_ID",
								reppMDoctorBean.RESULT.get(position).DOCTOR_ID)
						.putExtra("DOCTOR_NAME",
								reppMDoctorBean.RESULT.get(position).NAME));
			}
		});
		setRefreshing(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On an OK result for request 0, the login record is read again so later requests pick up
		// the patient id.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			spf = new SharedPreferencesHelper(this);
			loginjson = spf.getValue("loginjson");
		}
	}

	/**
	 * Offset of the last page appended. It is zero after a refresh and goes up by 20 for each page
	 * loaded on load-more.
	 */
	private int beginindex = 0;

	private void getData(final boolean isrefresh) {
		reqMChooseDoctorBean.OPERATE_TYPE = "009000";
		// A refresh asks for offset 0 with SIZE 20. Load-more sends beginindex+20 and
		// beginindex+40: from 0 that is 20 and 40. After that page succeeds beginindex is 20, so
		// the next call sends 40 and 60.
		if (isrefresh) {
			reqMChooseDoctorBean.BEGININDEX = "0";
			reqMChooseDoctorBean.SIZE = "20";
		} else {
			reqMChooseDoctorBean.BEGININDEX = "" + ((beginindex + 20));
			reqMChooseDoctorBean.SIZE = "" + ((beginindex + 40));
		}
		if (!TextUtils.isEmpty(loginjson)) {
			reqMChooseDoctorBean.PATIENT_ID = "" + CommonData.loginUser.PATIENT_ID;
		}
		// Only one filter goes out: a name search drops HOSPITAL, and a hospital pick drops NAME.
		if(byname){
			reqMChooseDoctorBean.HOSPITAL = null;
		}else{
			reqMChooseDoctorBean.NAME = null;
		}
		AsynHttpRequest.httpPost(context, "http://www.service.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMChooseDoctorBean, ReppMDoctorBean.class,
				new JsonHttpRepSuccessListener<ReppMDoctorBean>() {

					@Override
					public void onRequsetSuccess(ReppMDoctorBean obj,
							String descript) {
						setRefreshing(false);
						setLoading(false);
						// A refresh replaces the whole response. Load-more appends only when both
						// the kept and the new responses have lists, and it then takes the new
						// TOTALSIZE.
						if (isrefresh) {
							reppMDoctorBean = obj;
							beginindex = 0;
						} else {
							beginindex += 20;
							if (reppMDoctorBean!=null&&reppMDoctorBean.RESULT != null&&obj != null
									&& obj.RESULT != null) {
								reppMDoctorBean.RESULT.addAll(obj.RESULT);
								reppMDoctorBean.TOTALSIZE = obj.TOTALSIZE;
							}
						}
						// If the bean or TOTALSIZE is null or not a number, the exception is
						// swallowed and count stays 0, which turns load-more off below.
						int count = 0;
						try {
							count = Integer.valueOf(reppMDoctorBean.TOTALSIZE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Load-more stays on while fewer rows are held than the total: 20 rows of
						// 45 enables it, and 45 of 45 disables it.
						if (reppMDoctorBean != null
								&& reppMDoctorBean.RESULT != null
								&& reppMDoctorBean.RESULT.size() < count) {
							setLoadMoreEnbled(true);
						} else {
							setLoadMoreEnbled(false);
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						setRefreshing(false);
						setLoading(false);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.mchoosedoctor_btn:
			// Picking a hospital stores its ID as the filter, switches to hospital mode and
			// reloads from the first page.
			HospitalDialog.showHospitalDialogAndAll(context,
					new HospitalDialog.OnCheckListener<AreaBean, HospitalBean>() {
						@Override
						public void onCheck(AreaBean first, HospitalBean second) {
							reqMChooseDoctorBean.HOSPITAL = second.ID;
							byname = false;
							setRefreshing(true);
						}
					});
			break;
		case R.id.mchoosedoctor_name_btn:
			// The name search uses the text field exactly as typed, including an empty string.
			reqMChooseDoctorBean.NAME = ((TextView)findViewById(R.id.mchoosedoctor_name_et)).getText().toString();
			byname = true;
			if(((RadioGroup)findViewById(R.id.mchoosedoctor_type)).getCheckedRadioButtonId()!=R.id.mchoosedoctor_type_name){
				
			}
			setRefreshing(true);
			break;
		default:
			break;
		}
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero rows until a response with a list has arrived.
			return reppMDoctorBean != null && reppMDoctorBean.RESULT != null ? reppMDoctorBean.RESULT
					.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		private List<SimpleBean> ganBingList = CommonData.getGanBingList();
		
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Rows are recycled, so every view in them is set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mdoctor_item, null);
			}
			if (reppMDoctorBean != null && reppMDoctorBean.RESULT != null) {
				RepMDoctorBean repMDoctorBean = reppMDoctorBean.RESULT
						.get(position);
				// The title comes from matching the doctor's DEPARTMENT against the ids in the
				// positional list. With no match it stays empty.
				String JOBTITLE = "";
				List<SimpleBean> list = CommonData.getPositionalList();
				for(SimpleBean simpleBean:list){
					if(simpleBean.id.equals(repMDoctorBean.DEPARTMENT)){
						JOBTITLE = simpleBean.name;
						break;
					}
				}

				((TextView) convertView.findViewById(R.id.mdoctor_item_title))
						.setText(repMDoctorBean.NAME);
				((TextView) convertView.findViewById(R.id.mdoctor_item_title2))
				.setText(JOBTITLE);
				((TextView) convertView
						.findViewById(R.id.mdoctor_item_hospital))
						.setText(repMDoctorBean.HOSPITAL);
				// The professional line shows only for non-empty text. It is hidden otherwise so a
				// recycled row does not keep an earlier doctor's text.
				if(repMDoctorBean.PROFESSIONAL!=null&&!TextUtils.isEmpty(repMDoctorBean.PROFESSIONAL)){
					String professional = repMDoctorBean.PROFESSIONAL;
					convertView.findViewById(R.id.mdoctor_item_professional).setVisibility(View.VISIBLE);
					((TextView) convertView
							.findViewById(R.id.mdoctor_item_professional))
							.setText(professional);
				}else{
					convertView.findViewById(R.id.mdoctor_item_professional).setVisibility(View.GONE);
				}
				// IMAGEPATH is appended to the server root to form the avatar URL.
				AsynImageRequest
						.loadImage(
								context,
								(ImageView) convertView
										.findViewById(R.id.mdoctor_item_headimg),
								"http://www.service.example:8080" + repMDoctorBean.IMAGEPATH);
			}
			return convertView;
		}

	}
}
