/*
 * Shows a doctor-finding screen that lists either hospitals or regions in one pull-to-refresh
 * ListView and opens New_find_doc_result_Activity for the chosen item. The radio group sets flag,
 * which decides both which request onRefresh and onLoadingMore send and how MyAdapter counts and
 * binds rows. Hospital requests fill reppMHospitalBean page by page, while region requests replace
 * reppMShengBean with level 1 or level 2 entries, and clickFlag records that level so the adapter
 * can add a back row. Typing in the search box posts a message to handler, which shows the search
 * button only while the box holds text.
 */
package net.taldatec.wet.liverdoctor.mass.choosedoctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMHospitalBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMShengBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMHospitalBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMShengBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMShengBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * 找医生
 */
public class New_find_doc_Activity extends PullActivity implements
		OnClickListener {

	/**
	 * Offset of the last hospital page appended; 0 after a refresh, then raised by 20 on each
	 * successful load-more.
	 */
	private int beginindex = 0;
	private int beginindex2 = 0;
	/**
	 * Either "hospital" or "area"; read by onRefresh, onLoadingMore and every MyAdapter method to
	 * pick the data set.
	 */
	private String flag = "hospital";
	/**
	 * Region level of the last region request, "1" or "2"; at "2" the adapter adds a back row at
	 * position 0.
	 */
	private String clickFlag = "1";

	private ListView listView;
	private MyAdapter adapter;

	private EditText searchEditText;
	private ReppMHospitalBean reppMHospitalBean;
	private ReppMShengBean reppMShengBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_doc_new);

		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("找医生");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

		listView = (ListView) findViewById(R.id.lv_find_doc_new);
		setRefreshView(listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		// Puts the list into its refreshing state at start, with hospital mode selected by the
		// initial flag.
		setRefreshing(true);

		((RadioGroup) findViewById(R.id.rg_find_doc_new))
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						switch (checkedId) {
						case R.id.rb_find_doc_new_hospital:
							flag = "hospital";
							break;
						case R.id.rb_find_doc_new_area:
							flag = "area";
							break;
						default:
							break;
						}

						// Switching mode drops paging progress and scrolls to the top so the new
						// list is not shown at the old offset.
						beginindex = 0;
						beginindex2 = 0;
						listView.setSelection(0);

						setRefreshing(true);
					}
				});

		findViewById(R.id.tv_find_doc_search).setOnClickListener(this);

		searchEditText = (EditText) findViewById(R.id.et_find_doc_key);
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The text is routed through handler as message 1 instead of toggling the search
				// button directly here.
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

	}

	/**
	 * 医院数据
	 */
	private void getHospitalData(final boolean isrefresh) {
		BaseNetRequestBean reqMChooseHospitalBean = new BaseNetRequestBean();
		reqMChooseHospitalBean.OPERATE_TYPE = "130010";
		// A refresh always asks for the first 20 hospitals. For load-more with beginindex 0 the
		// request sends BEGININDEX "20" and SIZE "40"; after that succeeds beginindex is 20, so
		// the next sends "40" and "60".
		if (isrefresh) {
			reqMChooseHospitalBean.BEGININDEX = "0";
			reqMChooseHospitalBean.SIZE = String.valueOf(20);
		} else {
			reqMChooseHospitalBean.BEGININDEX = (beginindex + 20) + "";
			reqMChooseHospitalBean.SIZE = (beginindex + 40) + "";
		}

		AsynHttpRequest.httpPost(context, "http://app-server.example:8080/ganbos2/bas/ganbos/front/getAppInfo",
				reqMChooseHospitalBean, ReppMHospitalBean.class,
				new JsonHttpRepSuccessListener<ReppMHospitalBean>() {
					@Override
					public void onRequsetSuccess(ReppMHospitalBean obj,
							String descript) {
						setRefreshing(false);
						setLoading(false);
						// A refresh replaces the whole list; load-more appends the new RESULT
						// entries and takes the newer TOTALSIZE, but only when both the old and
						// new lists exist.
						if (isrefresh) {
							reppMHospitalBean = obj;
							beginindex = 0;
						} else {
							beginindex = beginindex + 20;

							if (reppMHospitalBean != null
									&& reppMHospitalBean.RESULT != null
									&& obj != null
									&& obj.RESULT != null) {
								reppMHospitalBean.RESULT.addAll(obj.RESULT);
								reppMHospitalBean.TOTALSIZE = obj.TOTALSIZE;
							}

						}

						// If TOTALSIZE is missing or not a number, or the bean is null, the
						// exception is caught and count stays 0, which turns load-more off.
						int count = 0;
						try {
							count = Integer.valueOf(reppMHospitalBean.TOTALSIZE);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Load-more stays on only while fewer hospitals are held than the server
						// total, e.g. 20 held of 45 enables it, 45 of 45 disables it.
						if (reppMHospitalBean != null
								&& reppMHospitalBean.RESULT != null
								&& reppMHospitalBean.RESULT.size() < count) {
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

	/**
	 * 省数据
	 */
	private void getShengData(String type, String code) {
		// Level "1" requests carry no parent code; level "2" passes the clicked entry's CODE as
		// PCODE. Up to 100 entries are fetched in one call, starting at 0.
		ReqMShengBean reqMShengBean = new ReqMShengBean();
		reqMShengBean.OPERATE_TYPE = "130011";
		reqMShengBean.HIERAECHY = type;
		if (!"".equals(code)) {
			reqMShengBean.PCODE = code;
		}
		reqMShengBean.BEGININDEX = "0";
		reqMShengBean.SIZE = String.valueOf(100);
		// Set before the reply arrives, so the adapter reads the new level as soon as the list is
		// redrawn.
		clickFlag = type;

		AsynHttpRequest.httpPost(context, "http://app-server.example:8080/ganbos2/bas/ganbos/front/getAppInfo", reqMShengBean,
				ReppMShengBean.class,
				new JsonHttpRepSuccessListener<ReppMShengBean>() {
					@Override
					public void onRequsetSuccess(ReppMShengBean obj,
							String descript) {
						setRefreshing(false);
						setLoading(false);
						// Region replies always replace the previous list; they are never
						// appended.
						reppMShengBean = obj;
						beginindex2 = 0;

						int count = 0;
						try {
							count = Integer.valueOf(reppMShengBean.TOTALSIZE);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (reppMShengBean != null
								&& reppMShengBean.RESULT != null
								&& reppMShengBean.RESULT.size() < count) {
							setLoadMoreEnbled(true);
						} else {
							setLoadMoreEnbled(false);
						}

						// Scrolls to the top because a level change shows a different list in the
						// same view.
						listView.setSelection(0);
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
		if ("hospital".equals(flag)) {
			getHospitalData(false);
		} else {
			getShengData("1", "");
		}
	}

	@Override
	protected void onRefresh() {
		if ("hospital".equals(flag)) {
			getHospitalData(true);
		} else {
			getShengData("1", "");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.tv_find_doc_search:
			// The typed keyword goes to the result screen under "key"; clearing the field
			// afterwards triggers the text watcher, which hides the search button again.
			startActivity(new Intent(New_find_doc_Activity.this,
					New_find_doc_result_Activity.class).putExtra("key",
					searchEditText.getText().toString()));
			searchEditText.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Shares one row layout for hospitals and regions; getItem and getItemId are not used for
	 * binding, since getView reads the beans directly by position.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// In area mode at level "2" the count is one more than RESULT holds, e.g. 12 cities
			// give 13 rows, the first being the back row.
			return "hospital".equals(flag) ? (reppMHospitalBean != null
					&& reppMHospitalBean.RESULT != null ? reppMHospitalBean.RESULT
					.size() : 0)
					: (reppMShengBean != null && reppMShengBean.RESULT != null ? (reppMShengBean.RESULT
							.size() + ("2".equals(clickFlag) ? 1 : 0))
							: 0);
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
			if (convertView == null) {
				// Rows are recycled, so every branch below must reset the drawable and click
				// listener it relies on.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mhospital_area_item, null);
			}

			RepMShengBean repMShengBean;

			if ("hospital".equals(flag)) {
				if (reppMHospitalBean != null
						&& reppMHospitalBean.RESULT != null) {
					final RepMHospitalBean repMHospitalBean = reppMHospitalBean.RESULT
							.get(position);

					((TextView) convertView
							.findViewById(R.id.mhospital_area_item_name))
							.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					((TextView) convertView
							.findViewById(R.id.mhospital_area_item_name))
							.setText(repMHospitalBean.HOSPITAL_NAME);

					convertView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the result screen filtered by this hospital, passing its ID as
							// a string under "hospitalId".
							startActivity(new Intent(
									New_find_doc_Activity.this,
									New_find_doc_result_Activity.class)
									.putExtra("hospitalId",
											String.valueOf((repMHospitalBean.ID))));

						}
					});
				}
			} else {
				if (reppMShengBean != null && reppMShengBean.RESULT != null) {
					if ("2".equals(clickFlag)) {
						// Row 0 at level "2" goes back by requesting the level 1 list again.
						if (position == 0) {
							((TextView) convertView
									.findViewById(R.id.mhospital_area_item_name))
									.setText("返回上一级");
							convertView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									getShengData("1", "");
								}
							});
						} else {
							// Shifts the position by one to skip the back row, so row 1 shows
							// RESULT index 0.
							if (position - 1 < reppMShengBean.RESULT.size()) {
								// "2"的ID下的名字
								repMShengBean = reppMShengBean.RESULT
										.get(position - 1);

								((TextView) convertView
										.findViewById(R.id.mhospital_area_item_name))
										.setCompoundDrawablesWithIntrinsicBounds(
												0, 0, R.drawable.arrow, 0);
								((TextView) convertView
										.findViewById(R.id.mhospital_area_item_name))
										.setText(repMShengBean.NAME);

								convertView
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												// A level 2 entry is the last step: it opens the
												// result screen with its SEFTID under "areaId".
												startActivity(new Intent(
														New_find_doc_Activity.this,
														New_find_doc_result_Activity.class)
														.putExtra(
																"areaId",
																repMShengBean.SEFTID));
											}
										});
							}
						}

					} else {
						if (position < reppMShengBean.RESULT.size()) {
							// "1"的ID下的名字
							repMShengBean = reppMShengBean.RESULT.get(position);

							((TextView) convertView
									.findViewById(R.id.mhospital_area_item_name))
									.setCompoundDrawablesWithIntrinsicBounds(0,
											0, R.drawable.arrow, 0);
							((TextView) convertView
									.findViewById(R.id.mhospital_area_item_name))
									.setText(repMShengBean.NAME);

							// A level 1 entry drills down by loading the level 2 entries whose
							// parent is this entry's CODE.
							convertView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									getShengData("2", repMShengBean.CODE);
									listView.setSelection(0);

								}
							});

						}
					}
				}

			}

			return convertView;
		}

	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				// Message 1 carries the current search text; the search button is visible only
				// when it is non-null and not empty.
				findViewById(R.id.tv_find_doc_search)
						.setVisibility(
								msg.obj != null && !"".equals(String.valueOf(msg.obj)) ? View.VISIBLE
										: View.GONE);

				break;
			}

		}
	};
}
