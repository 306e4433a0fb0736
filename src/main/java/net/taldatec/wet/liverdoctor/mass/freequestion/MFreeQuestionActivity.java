/*
 * Shows a paged list of questions loaded from a server, with PullActivity's refresh and load-more
 * callbacks both routed through getData. getData fills one shared request bean with a start index,
 * a page size and fixed filter codes, then posts it. On success it either replaces the stored
 * response (refresh) or appends the new RESULT rows to it (load more), and decides whether more
 * pages remain. The stored response bean is the only data source, read by both the adapter and the
 * item click handler. Whether a patient ID is sent depends on whether a saved login JSON exists.
 */
package net.taldatec.wet.liverdoctor.mass.freequestion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMMyQuestionListBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMMyQuestionListBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMMyQuestionListBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * 最新提问列表
 */
public class MFreeQuestionActivity extends PullActivity implements View.OnClickListener {
	private ListView listView;
	/**
	 * Offset of the last page loaded successfully. It is reset to 0 when a refresh succeeds and
	 * raised by 20 when a load-more succeeds, so a failed request leaves it unchanged and the next
	 * attempt asks for the same page again.
	 */
	private int beginindex = 0;
	/**
	 * Accumulated response, null until the first successful refresh. Both the adapter and the
	 * click handler index into its RESULT list, so the rows they see are always the same ones.
	 */
	private ReppMMyQuestionListBean reppMMyQuestionListBean;
	private MyAdapter adapter;
	/**
	 * A single request bean reused for every call; getData sets BEGININDEX, SIZE, PATIENT_ID and
	 * the fixed codes again before each post.
	 */
	private ReqMMyQuestionListBean reqMMyQuestionListBean = new ReqMMyQuestionListBean();
	private SharedPreferencesHelper spf;
	/**
	 * Read only once, in onCreate. A non-empty value counts as logged in, which decides whether
	 * CommonData.loginUser.PATIENT_ID is sent in requests and passed on to the detail screen.
	 */
	private String loginjson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mmyquestionlist);
		spf = new SharedPreferencesHelper(this);
		loginjson = spf.getValue("loginjson");
		listView = (ListView) findViewById(R.id.mmyquestionlist_lv);
		// The title bar is inserted at index 0 of the list's parent, so it sits above the list;
		// the parent must be a LinearLayout or the cast throws.
		View titleView = LayoutInflater.from(context).inflate(R.layout.title_layout, null);
		((LinearLayout) listView.getParent()).addView(titleView, 0);
		titleView.findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) titleView.findViewById(R.id.titlelayout_title_tv)).setText("最新提问");
		setRefreshView(listView);
		
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		// The position indexes RESULT directly, which matches getCount because both read the same
		// response bean.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The two branches differ only in USER_ID: the patient ID as a string when logged
				// in, an empty string otherwise.
				if(!TextUtils.isEmpty(loginjson)){
					startActivity(new Intent(context, MFreeQuestionDetailActivity.class)
					.putExtra("RECORD_ID", reppMMyQuestionListBean.RESULT.get(position).ID)
					.putExtra("USER_ID", ""+CommonData.loginUser.PATIENT_ID)
					.putExtra("DOCTOR_ID", reppMMyQuestionListBean.RESULT.get(position).DOCTOR_ID)
					.putExtra("PATIENTIMAGE", reppMMyQuestionListBean.RESULT.get(position).PATIENTIMAGE));
				}else{
					startActivity(new Intent(context, MFreeQuestionDetailActivity.class)
					.putExtra("RECORD_ID", reppMMyQuestionListBean.RESULT.get(position).ID)
					.putExtra("USER_ID", "")
					.putExtra("DOCTOR_ID", reppMMyQuestionListBean.RESULT.get(position).DOCTOR_ID)
					.putExtra("PATIENTIMAGE", reppMMyQuestionListBean.RESULT.get(position).PATIENTIMAGE));
				}
			}
		});
		
		// Called last, after the adapter is attached, so any data that arrives later has an
		// adapter to notify.
		setRefreshing(true);
	}
	
	@Override
	protected void onLoadingMore() {
		getData(false, reqMMyQuestionListBean);
	}
	
	@Override
	protected void onRefresh() {
		getData(true, reqMMyQuestionListBean);
	}

	/**
	 * isrefresh chooses between starting over from index 0 and asking for the page after
	 * beginindex; the actual change to the stored data happens only in the success callback.
	 */
	private void getData(final boolean isrefresh, ReqMMyQuestionListBean reqMMyQuestionListBean)
	{
		if(isrefresh){
			reqMMyQuestionListBean.BEGININDEX = "0";
			reqMMyQuestionListBean.SIZE = "20";
		}else{
			// Example: after a refresh, beginindex is 0, so this asks for BEGININDEX "20". If that
			// succeeds, beginindex becomes 20 and the next load-more asks for "40".
			reqMMyQuestionListBean.BEGININDEX = ""+(beginindex+20);
			reqMMyQuestionListBean.SIZE = ""+(beginindex+20+20);
		}
		reqMMyQuestionListBean.OPERATE_TYPE = "011010";
		// Without a saved login, PATIENT_ID is sent as an empty string rather than left as the
		// previous value.
		if(!TextUtils.isEmpty(loginjson)){
			reqMMyQuestionListBean.PATIENT_ID = "" + CommonData.loginUser.PATIENT_ID;
		}else{
			reqMMyQuestionListBean.PATIENT_ID = "";
		}
		reqMMyQuestionListBean.PHOTO_TYPE = "1";
		reqMMyQuestionListBean.IS_ANSWER = "2";
		AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMMyQuestionListBean, ReppMMyQuestionListBean.class, 
				new JsonHttpRepSuccessListener<ReppMMyQuestionListBean>() {

					@Override
					public void onRequsetSuccess(ReppMMyQuestionListBean obj, String descript) {
						// Both indicators are cleared whichever mode started the request, since
						// the callback does not know which spinner is showing.
						setRefreshing(false);
						setLoading(false);
						if(isrefresh){
							// A refresh replaces the whole response, dropping any pages appended
							// earlier. If obj is null, the TOTALSIZE read below throws, the
							// exception is caught, count stays 0 and load-more is disabled.
							reppMMyQuestionListBean = obj;
							beginindex = 0;
						}else{
							// beginindex advances even when the append below is skipped because
							// either list is null.
							beginindex = beginindex + 20;
							if(reppMMyQuestionListBean != null && reppMMyQuestionListBean.RESULT != null
									&& obj != null && obj.RESULT != null){
								// TOTALSIZE is taken from the latest page, so the total follows
								// the server's current count.
								reppMMyQuestionListBean.RESULT.addAll(obj.RESULT);
								reppMMyQuestionListBean.TOTALSIZE = obj.TOTALSIZE;
							}
						}
						int count = 0;
						try {
							// A null or non-numeric TOTALSIZE, or a null response, leaves count at
							// 0.
							count = Integer.valueOf(reppMMyQuestionListBean.TOTALSIZE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Load-more stays enabled only while fewer rows are held than the reported
						// total. For example, 20 rows with TOTALSIZE "45" enables it; after pages
						// bring the row count to 45, it is disabled.
						if(reppMMyQuestionListBean != null && reppMMyQuestionListBean.RESULT != null
								&& reppMMyQuestionListBean.RESULT.size() < count){
							setLoadMoreEnbled(true);
						}else{
							setLoadMoreEnbled(false);
						}
						adapter.notifyDataSetChanged();
					}
				
					@Override
					public void onRequestFail(int status, String descript) {
						// Failure reported by the server: its description is shown, and the stored
						// rows and beginindex are left as they were.
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						setRefreshing(false);
						setLoading(false);
					}
				}, 
				new JsonHttpRepFailListener() {

					@Override
					public void onError( boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) 
					{
						// Network or HTTP-level error: a fixed message is shown and only the
						// indicators are reset, so the user can pull again.
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						setRefreshing(false);
						setLoading(false);
					}
				});
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.titlelayout_left_btn:
				finish();
				break;
	
			default:
				break;
		}
	}


	/**
	 * The adapter reads the response bean directly and holds no rows of its own. getItem returns
	 * null and getItemId returns 0, so callers must work by position, as the click handler does.
	 */
	private class MyAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return reppMMyQuestionListBean != null && reppMMyQuestionListBean.RESULT != null ? reppMMyQuestionListBean.RESULT.size() : 0;
		}

		@Override
		public Object getItem(int arg0)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are recycled, and every field is looked up with findViewById each time, so each
			// branch below must set all the views it controls.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.mmyquestionlist_item, null);
			}
			if(reppMMyQuestionListBean != null && reppMMyQuestionListBean.RESULT != null){
				RepMMyQuestionListBean repMMyQuestionListBean = reppMMyQuestionListBean.RESULT.get(position);
				
				((TextView) convertView.findViewById(R.id.mmyquestionlist_item_title)).setText(repMMyQuestionListBean.DOCTOR_NAME);
				((TextView) convertView.findViewById(R.id.mmyquestionlist_item_detail)).setText("标题："+repMMyQuestionListBean.TITLE);
				((TextView) convertView.findViewById(R.id.mmyquestionlist_item_time)).setText(repMMyQuestionListBean.LASTTIME);
				// The unread badge is hidden when NOTREADCOUNT is empty or "0"; otherwise it shows
				// the count as sent.
				if(TextUtils.isEmpty(repMMyQuestionListBean.NOTREADCOUNT) || "0".equals(repMMyQuestionListBean.NOTREADCOUNT)){
					convertView.findViewById(R.id.mmyquestionlist_item_num).setVisibility(View.GONE);
				}else{
					((TextView) convertView.findViewById(R.id.mmyquestionlist_item_num)).setText(repMMyQuestionListBean.NOTREADCOUNT);
					convertView.findViewById(R.id.mmyquestionlist_item_num).setVisibility(View.VISIBLE);
				}
				// STATUS "4" shows the star row; every other status hides it. STATUS "0" is split
				// further by STATUS_PAY, where "-1" gets the red label.
				if("4".equals(repMMyQuestionListBean.STATUS)){
					((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setText("已评分");
					convertView.findViewById(R.id.mmyquestionlist_item_star_ll).setVisibility(View.VISIBLE);
					((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setBackgroundColor(context.getResources().getColor(R.color.gray));
				}else{
					if("0".equals(repMMyQuestionListBean.STATUS)){
						if("-1".equals(repMMyQuestionListBean.STATUS_PAY)){
							((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setText("付款失败");
							((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setBackgroundColor(context.getResources().getColor(R.color.red));
						}else{
							((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setText("待回复");
							((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setBackgroundColor(context.getResources().getColor(R.color.blue));
						}
					}else if("1".equals(repMMyQuestionListBean.STATUS)){
						((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setText("已回复");
						((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setBackgroundColor(context.getResources().getColor(R.color.blue));
					}else if("2".equals(repMMyQuestionListBean.STATUS)){
						((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setText("已退款");
						((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setBackgroundColor(context.getResources().getColor(R.color.gray));
					}else if("3".equals(repMMyQuestionListBean.STATUS)){
						((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setText("待评分");
						((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setBackgroundColor(context.getResources().getColor(R.color.gray));
					}
					convertView.findViewById(R.id.mmyquestionlist_item_star_ll).setVisibility(View.GONE);
				}
				((TextView) convertView.findViewById(R.id.mmyquestionlist_item_status)).setVisibility(View.GONE);
				convertView.findViewById(R.id.mmyquestionlist_item_star_ll).setVisibility(View.GONE);
				// A missing or non-numeric SCORE parses to 0 and falls to the default case, which
				// changes no star images.
				int score = 0;
				try {
					score = Integer.valueOf(repMMyQuestionListBean.SCORE);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				switch (score) 
				{
					// Each case from 1 to 5 sets all five stars, N of them on and the rest off, so
					// a recycled row never keeps stars from an earlier score in that range.
					case 1:
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star1)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star2)).setImageResource(R.drawable.star);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star3)).setImageResource(R.drawable.star);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star4)).setImageResource(R.drawable.star);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star5)).setImageResource(R.drawable.star);
						break;

					case 2:
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star1)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star2)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star3)).setImageResource(R.drawable.star);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star4)).setImageResource(R.drawable.star);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star5)).setImageResource(R.drawable.star);
						break;
					case 3:
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star1)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star2)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star3)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star4)).setImageResource(R.drawable.star);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star5)).setImageResource(R.drawable.star);
						break;
					case 4:
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star1)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star2)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star3)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star4)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star5)).setImageResource(R.drawable.star);
						break;
					case 5:
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star1)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star2)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star3)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star4)).setImageResource(R.drawable.star_on);
						((ImageView) convertView.findViewById(R.id.mmyquestionlist_item_star5)).setImageResource(R.drawable.star_on);
						break;
						
					default:
						break;
				}
				
			}
			return convertView;
		}
		
	}

	
}
