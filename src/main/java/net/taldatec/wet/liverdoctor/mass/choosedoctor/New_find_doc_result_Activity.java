/*
 * Searches the server for doctors and lists them page by page, optionally filtered by hospital,
 * area and a name keyword. The keyword starts from the "key" intent extra and is replaced whenever
 * a search button is pressed in the list screen or in the overlaid empty-result screen, both of
 * which share one handler that toggles their search buttons. getData builds the shared request
 * bean and merges each response into reppMDoctorBean, which MyAdapter reads directly. The
 * pull-refresh and load-more hooks pick whether getData replaces the list or appends a page.
 */
package net.taldatec.wet.liverdoctor.mass.choosedoctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMChooseDoctorBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.widget.photoview.RoundImageView;

public class New_find_doc_result_Activity extends PullActivity implements View.OnClickListener{
	/**
	 * Offset of the last page appended; reset to 0 on refresh and advanced by 20 after each
	 * load-more success.
	 */
	private int beginindex = 0;
	private String loginjson;
	private EditText searchEditText;
	private EditText searchEditText2;
	private ReqMChooseDoctorBean reqMChooseDoctorBean = new ReqMChooseDoctorBean();
	/**
	 * Accumulated response whose RESULT list backs the adapter and item clicks; stays null until
	 * the first successful response.
	 */
	private ReppMDoctorBean reppMDoctorBean;
	private ListView listView;
	private SharedPreferencesHelper spf;
	private MyAdapter adapter;
	private View emptyView;
	private String keyStr;
	/**
	 * Code returned for the most recent post, kept so the next getData call can kill it first.
	 */
	private String mNetRequestCode;
	
	// Shows the search buttons only while the entered text is not empty
	public Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Both screens carry a view with the same id, so the list screen and the empty
				// screen are updated together whichever field was typed in.
				findViewById(R.id.tv_find_doc_result_search).setVisibility(msg.obj != null && !"".equals(String.valueOf(msg.obj)) ? View.VISIBLE : View.GONE);
				emptyView.findViewById(R.id.tv_find_doc_result_search).setVisibility(msg.obj != null && !"".equals(String.valueOf(msg.obj)) ? View.VISIBLE : View.GONE);
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_find_doc_result_new);
		spf = new SharedPreferencesHelper(this);
		loginjson = spf.getValue("loginjson");
		keyStr = getIntent().getStringExtra("key");
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("找医生");	
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_find_doc_result_new);
		setRefreshView(listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		// The empty layout is added over the content and registered as the list's empty view, so
		// it shows while getCount is 0; it has its own title, back button, key field and search
		// button, wired below.
		emptyView = getLayoutInflater().inflate(R.layout.empty_find_doc_result_new, null); 
		this.addContentView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)); 		
		listView.setEmptyView(emptyView);
		((TextView) emptyView.findViewById(R.id.titlelayout_title_tv)).setText("找医生");		
		searchEditText2 = (EditText) emptyView.findViewById(R.id.et_find_doc_result_key);
		searchEditText2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = s.toString();
				handler.sendMessage(msg);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});		
		emptyView.findViewById(R.id.titlelayout_left_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		emptyView.findViewById(R.id.tv_find_doc_result_search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The empty screen's search reads its own field, not searchEditText, before
				// triggering a refresh.
				keyStr = searchEditText2.getText().toString();
				setRefreshing(true);
			}
		});		
		searchEditText = (EditText) findViewById(R.id.et_find_doc_result_key);
		searchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = s.toString();
				handler.sendMessage(msg);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int j, long arg3) {
				// Both key fields are cleared before leaving; the clicked row is looked up by
				// position in the same RESULT list the adapter draws from.
				searchEditText.setText("");	
				searchEditText2.setText("");	
				startActivity(new Intent(context, New_MDoctorDetailActivity.class).putExtra("DOCTOR_ID", reppMDoctorBean.RESULT.get(j).DOCTOR_ID).putExtra("DOCTOR_NAME", reppMDoctorBean.RESULT.get(j).NAME));
			}
		});
		findViewById(R.id.tv_find_doc_result_search).setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.et_find_doc_result_key);
		searchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = s.toString();
				handler.sendMessage(msg);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		setRefreshing(true);
	}
	
	private void getData(final boolean isrefresh) {
		// The request bean is a single reused field, so any value not reassigned here, such as
		// PATIENT_ID when not logged in, keeps whatever it held before.
		reqMChooseDoctorBean.OPERATE_TYPE = "009000";
		if(isrefresh){
			reqMChooseDoctorBean.BEGININDEX = "0";
			reqMChooseDoctorBean.SIZE = "20";
		} else {
			// Example: after a refresh beginindex is 0, so the first load-more sends BEGININDEX
			// "20" and SIZE "40"; on success beginindex becomes 20 and the next sends "40" and
			// "60".
			reqMChooseDoctorBean.BEGININDEX = beginindex + 20 + "";
			reqMChooseDoctorBean.SIZE = beginindex + 40 + "";
		}
		// PATIENT_ID is filled from the logged-in user only when a login JSON was stored at
		// creation time.
		if(!TextUtils.isEmpty(loginjson)){
			reqMChooseDoctorBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID + "";
		}
		// Hospital and area come from intent extras on every call, so they stay fixed for the life
		// of the screen while NAME follows the current keyword.
		reqMChooseDoctorBean.HOSPITAL = getIntent().getStringExtra("hospitalId");
		reqMChooseDoctorBean.NAME = keyStr;
		reqMChooseDoctorBean.SEFTID = getIntent().getStringExtra("areaId");
		// A new search or page asks AsynHttpRequest to kill the previous request before the new
		// one is posted.
		if (mNetRequestCode != null) {
			AsynHttpRequest.killRequset(context, mNetRequestCode);
		}
		mNetRequestCode = AsynHttpRequest.httpPost(context, "https://www.clinic-server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMChooseDoctorBean, ReppMDoctorBean.class, 
				new JsonHttpRepSuccessListener<ReppMDoctorBean>() {

					@Override
					public void onRequsetSuccess(ReppMDoctorBean obj, String descript) {
						setRefreshing(false);
						setLoading(false);
						// A refresh replaces the whole bean, while a page is appended only when
						// both the held and the new RESULT lists exist; beginindex advances by 20
						// either way.
						if(isrefresh){
							reppMDoctorBean = obj;
							beginindex = 0;
						} else {
							beginindex += 20;
							if(reppMDoctorBean != null && reppMDoctorBean.RESULT != null && obj != null && obj.RESULT != null){
								reppMDoctorBean.RESULT.addAll(obj.RESULT);
								reppMDoctorBean.TOTALSIZE = obj.TOTALSIZE;
							}
						}	
						int count = 0;
						// A null bean, a null TOTALSIZE or a non-numeric one all land in the catch
						// and leave count at 0, which turns load-more off.
						try{
							count = Integer.valueOf(reppMDoctorBean.TOTALSIZE);
						}catch (Exception e) {
							e.printStackTrace();
						}
						// Example: 20 rows held with TOTALSIZE "35" keeps load-more on; after the
						// next page brings the held rows to 35 it is switched off.
						if(reppMDoctorBean != null && reppMDoctorBean.RESULT != null && reppMDoctorBean.RESULT.size() < count){
							setLoadMoreEnbled(true);
						}else{
							setLoadMoreEnbled(false);
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						setRefreshing(false);
						setLoading(false);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						setRefreshing(false);
						setLoading(false);
					}
				}
			);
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
	 * Reads reppMDoctorBean directly rather than holding its own copy, so notifyDataSetChanged
	 * after each response is enough to redraw.
	 */
	private class MyAdapter extends BaseAdapter{
		private List<SimpleBean> ganBingList = CommonData.getGanBingList();
		
		@Override
		public int getCount() {
			return reppMDoctorBean != null && reppMDoctorBean.RESULT != null ? reppMDoctorBean.RESULT.size() : 0;
		}

		/**
		 * Item and id lookups are not used; item clicks index RESULT by position instead.
		 */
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
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.mdoctor_item, null);
			}
			if(reppMDoctorBean != null && reppMDoctorBean.RESULT != null){
				RepMDoctorBean repMDoctorBean = reppMDoctorBean.RESULT.get(position);
				// The second title line is found by a linear scan of the positional list for an id
				// equal to the doctor's DEPARTMENT, and stays empty when nothing matches.
				String JOBTITLE = "";
				List<SimpleBean> list = CommonData.getPositionalList();
				for(SimpleBean simpleBean : list ){
					if(simpleBean.id.equals(repMDoctorBean.DEPARTMENT)){
						JOBTITLE = simpleBean.name;
						break;
					}
				}
				((TextView) convertView.findViewById(R.id.mdoctor_item_title)).setText(repMDoctorBean.NAME);
				((TextView) convertView.findViewById(R.id.mdoctor_item_title2)).setText(JOBTITLE);
				((TextView) convertView.findViewById(R.id.mdoctor_item_hospital)).setText(repMDoctorBean.HOSPITAL);				 
				if(repMDoctorBean.PROFESSIONAL != null && !TextUtils.isEmpty(repMDoctorBean.PROFESSIONAL)){
					String professional = repMDoctorBean.PROFESSIONAL;
					convertView.findViewById(R.id.mdoctor_item_professional).setVisibility(View.GONE);
					((TextView) convertView.findViewById(R.id.mdoctor_item_professional)).setText(professional);
				}else{
					convertView.findViewById(R.id.mdoctor_item_professional).setVisibility(View.GONE);
				}
				// The image path from the response is relative and is appended to the server's
				// base address before loading into the round avatar view.
				AsynImageRequest.loadImage(context, (RoundImageView) convertView.findViewById(R.id.mdoctor_item_headimg), 
						"http://www.clinic-server.example:8080" + repMDoctorBean.IMAGEPATH);
			}
			return convertView;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		// The main screen's search takes the keyword from searchEditText and then requests a
		// refresh, which reloads from the first page.
		case R.id.tv_find_doc_result_search:
			keyStr = searchEditText.getText().toString();	
			setRefreshing(true);
			break;
		default:
			break;
		}
	}
	
}
