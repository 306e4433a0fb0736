/*
 * Shows a paged list of patient ratings for the doctor whose DOCTOR_ID arrives in the launching
 * intent, and opens a score detail screen for a tapped rating. onCreate fills the request bean
 * with the doctor id, the first page bounds and the operate code. After that, the pull base's
 * onRefresh and onLoadingMore hooks call getData, which posts the bean and either replaces or
 * extends reppMDoctorCommentBean. MyAdapter draws straight from that bean's RESULT list, showing
 * avatar, name, title, a dot-separated date and up to five filled stars.
 */
package net.taldatec.wet.liverdoctor.mass.choosedoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMDoctorCommentBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMDoctorCommentBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMDoctorCommentBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/** 用户评分 **/

public class MDoctorCommentActivity extends PullActivity implements
		View.OnClickListener {

	/**
	 * Adapter over reppMDoctorCommentBean. It is told to redraw after every successful page.
	 */
	private MyAdapter adapter;
	private ListView listView;
	/**
	 * Current response. Load-more appends into its RESULT, so it holds every rating shown.
	 */
	private ReppMDoctorCommentBean reppMDoctorCommentBean;
	/**
	 * Reused for every page. DOCTOR_ID and OPERATE_TYPE are set once in onCreate and kept for
	 * later requests, while getData rewrites only the paging fields.
	 */
	private ReqMDoctorCommentBean reqMDoctorCommentBean = new ReqMDoctorCommentBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mdoctorcomment);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("用户评分");
		listView = (ListView) findViewById(R.id.mdoctorcomment_lv);
		setRefreshView(listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped rating's RECORD_ID and PATIENT_ID, taken from the same
				// position the adapter used for that row.
				startActivity(new Intent(context, ScoreDetailActivity.class)
						.putExtra("INFO_ID",
								reppMDoctorCommentBean.RESULT.get(position).RECORD_ID)
						.putExtra("ID",reppMDoctorCommentBean.RESULT.get(position).PATIENT_ID));
			}
		});
		String DOCTOR_ID = getIntent().getStringExtra("DOCTOR_ID");
		// beginindex is still 0 here because field initializers run before onCreate, so the first
		// page starts at offset 0.
		reqMDoctorCommentBean.BEGININDEX = "" + beginindex;
		reqMDoctorCommentBean.SIZE = "20";
		reqMDoctorCommentBean.OPERATE_TYPE = "009008";
		reqMDoctorCommentBean.DOCTOR_ID = DOCTOR_ID;
		setRefreshing(true);
	}

	/**
	 * Offset of the last page appended. It is reset to 0 by a refresh and goes up by 20 after each
	 * successful load-more.
	 */
	private int beginindex = 0;

	private void getData(final boolean isrefresh) {
		// A refresh restarts at offset 0 with SIZE 20. Load-more sends beginindex+20 and
		// beginindex+40, so from 0 it asks for 20 and 40. Once that page succeeds beginindex is
		// 20, and the next call sends 40 and 60.
		if (isrefresh) {
			reqMDoctorCommentBean.BEGININDEX = "0";
			reqMDoctorCommentBean.SIZE = "20";
		} else {
			reqMDoctorCommentBean.BEGININDEX = "" + ((beginindex + 20));
			reqMDoctorCommentBean.SIZE = "" + ((beginindex + 40));
		}
		AsynHttpRequest.httpPost(context, "http://www.service.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMDoctorCommentBean, ReppMDoctorCommentBean.class,
				new JsonHttpRepSuccessListener<ReppMDoctorCommentBean>() {

					@Override
					public void onRequsetSuccess(ReppMDoctorCommentBean obj,
							String descript) {
						setRefreshing(false);
						setLoading(false);
						// A refresh adopts the new response whole. Load-more extends only the
						// RESULT list, and only when both lists exist, so TOTALSIZE stays as the
						// refresh response gave it.
						if (isrefresh) {
							reppMDoctorCommentBean = obj;
							beginindex = 0;
						} else {
							beginindex += 20;
							if (reppMDoctorCommentBean!=null&&reppMDoctorCommentBean.RESULT != null&&obj != null
									&& obj.RESULT != null) {
								reppMDoctorCommentBean.RESULT.addAll(obj.RESULT);
							}
						}
						// A null TOTALSIZE leaves count at 0. A null bean or a non-numeric total
						// throws, the exception is swallowed, and count also stays 0, which
						// disables load-more below.
						int count = 0;
						try {
							if(reppMDoctorCommentBean.TOTALSIZE!=null)
							count = Integer.valueOf(reppMDoctorCommentBean.TOTALSIZE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Load-more is enabled only while fewer ratings are held than the total:
						// 20 of 33 keeps it on, and 33 of 33 turns it off.
						if (reppMDoctorCommentBean != null
								&& reppMDoctorCommentBean.RESULT != null
								&& reppMDoctorCommentBean.RESULT.size() < count) {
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

	/**
	 * Formats rating times as a four-digit year, two-digit month and two-digit day joined by dots.
	 * One instance is shared by all rows.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero rows until a response carrying a list has arrived, so the list stays empty
			// before the first load.
			return reppMDoctorCommentBean != null && reppMDoctorCommentBean.RESULT != null ? reppMDoctorCommentBean.RESULT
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

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Rows are recycled, so each field below is set again for every position, or it would
			// show an earlier rating.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mcomment_item_new, null);
			}
			if (reppMDoctorCommentBean != null && reppMDoctorCommentBean.RESULT != null) {
				RepMDoctorCommentBean bean = reppMDoctorCommentBean.RESULT.get(position);
				AsynImageRequest
						.loadImage(
								context,
								(ImageView) convertView
										.findViewById(R.id.mdoctor_item_headimg),
								"http://www.service.example:8080" + bean.IMAGEPATH);
				((TextView) convertView
						.findViewById(R.id.mcomment_item_name))
						.setText(bean.PATIENT_NAME);
				((TextView) convertView
						.findViewById(R.id.mcomment_item_title))
						.setText(bean.TITLE);
				// APPRAISE_TIME goes through the Date constructor and is shown through the shared
				// sdf pattern.
				Date dt=new Date(bean.APPRAISE_TIME);  
				String sDateTime = sdf.format(dt);  
				((TextView) convertView
						.findViewById(R.id.mcomment_item_time))
						.setText(sDateTime);
				
				// A missing or non-numeric SCORE falls back to 0 through the swallowed exception.
				int score = 0;
				try{
					score = Integer.valueOf(bean.SCORE);
				}catch(Exception e){e.printStackTrace();}
				// A score of 0 hides the star row and shows the unrated label. Any other value
				// shows the stars with the rating label.
				if(score==0){
					convertView.findViewById(R.id.mcomment_item_star_ll).setVisibility(View.GONE);
					((TextView)convertView.findViewById(R.id.mcomment_item_star_tv)).setText("未评分");
				}else{
					convertView.findViewById(R.id.mcomment_item_star_ll).setVisibility(View.VISIBLE);
					((TextView)convertView.findViewById(R.id.mcomment_item_star_tv)).setText("评分");
				}
				// For scores 1 to 5, the first that-many stars get star_on2 and the rest get
				// star2; a score of 3, for example, fills stars one to three and empties four and
				// five. Each case sets all five images because rows are recycled. Other values
				// change no star image.
				switch(score){
				case 1:
					((ImageView)convertView.findViewById(R.id.mcomment_item_star1)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star2)).setImageResource(R.drawable.star2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star3)).setImageResource(R.drawable.star2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star4)).setImageResource(R.drawable.star2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star5)).setImageResource(R.drawable.star2);
					break;
				case 2:
					((ImageView)convertView.findViewById(R.id.mcomment_item_star1)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star2)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star3)).setImageResource(R.drawable.star2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star4)).setImageResource(R.drawable.star2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star5)).setImageResource(R.drawable.star2);
					break;
				case 3:
					((ImageView)convertView.findViewById(R.id.mcomment_item_star1)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star2)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star3)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star4)).setImageResource(R.drawable.star2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star5)).setImageResource(R.drawable.star2);
					break;
				case 4:
					((ImageView)convertView.findViewById(R.id.mcomment_item_star1)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star2)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star3)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star4)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star5)).setImageResource(R.drawable.star2);
					break;
				case 5:
					((ImageView)convertView.findViewById(R.id.mcomment_item_star1)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star2)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star3)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star4)).setImageResource(R.drawable.star_on2);
					((ImageView)convertView.findViewById(R.id.mcomment_item_star5)).setImageResource(R.drawable.star_on2);
					break;	
				}
			}
			return convertView;
		}
	}
}
