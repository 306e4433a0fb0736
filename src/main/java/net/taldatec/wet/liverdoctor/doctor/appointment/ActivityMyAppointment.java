/*
 * Shows a doctor's own appointments as a paged pull-to-refresh list, together with the current and
 * next week figures and a seven-day morning/afternoon availability grid. Opening the screen enters
 * the refreshing state; onRefresh and onLoadingMore both go through requestMyAppointmentInfo,
 * whose success callback stores or merges the response into mData and then redraws everything
 * through initViewWhenDataReady. All paths share one in-flight request handle, mRequestCode:
 * starting a refresh cancels a pending load-more and the reverse, and onStop and the adapter's
 * button callback cancel it too. The title-bar buttons open the week-editing screen and the
 * received-record list.
 */
package net.taldatec.wet.liverdoctor.doctor.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityMyAppointment004;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.MyAppointmentBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityMyAppointment extends PullActivity implements
		View.OnClickListener, AdapterMyAppointment.OnButtonClickListener{
	private TextView mCurrentNum;
	private TextView mNextNum;
	private ListView mListView;
	private AdapterMyAppointment mAdapter;
	/**
	 * Request bean built once on the first request and then reused; only BEGININDEX and SIZE
	 * change between calls.
	 */
	private ActivityMyAppointment004 mReqBean;
	private TextView mRightBtn;
	/**
	 * Latest response; on load-more its ORDERLIST keeps growing with each appended page.
	 */
	private MyAppointmentBean mData;
	/**
	 * Handle returned by AsynHttpRequest.httpPost, kept so the pending request can be cancelled;
	 * every callback resets it to null, so null means nothing is pending.
	 */
	private String mRequestCode=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_appointment);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("我的预约");
		setRefreshView(R.id.content_lv);
		setLoadMoreEnbled(true);
		initData();
		initView();
	}

	/**
	 * Enters the refreshing state as soon as the screen opens; the first page is fetched through
	 * requestMyAppointmentInfo(true), which onRefresh calls.
	 */
	private void initData() {
		setRefreshing(true);
	}
	//数据准本好的时候初始化view
	private void initViewWhenDataReady() {
		mRightBtn.setVisibility(View.VISIBLE);
		mAdapter.setData(mData.ORDERLIST);
		mAdapter.notifyDataSetChanged();
		mCurrentNum.setText(mData.WEEKNUMBER);
		mNextNum.setText(mData.NEXTWEEK);
		initAppointmentTime();//设置预约时段
	}

	private void initView() {
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.look_tv).setOnClickListener(this);
		mCurrentNum = (TextView) findViewById(R.id.people_num_current_tv);
		mNextNum = (TextView)findViewById(R.id.people_num_next_tv);
		mRightBtn=(TextView) findViewById(R.id.titlelayout_right_btn);
		mRightBtn.setText("时间设置");
		mRightBtn.setOnClickListener(this);
		mRightBtn.setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.content_lv);
		// The adapter starts with no data; rows appear only after the first successful response
		// calls setData.
		mAdapter = new AdapterMyAppointment(this, null);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Fetches one page of 15 rows, either replacing the list (isRefresh) or continuing from the
	 * rows already held.
	 */
	private void requestMyAppointmentInfo(final boolean isRefresh) {
		if (mReqBean == null) {
			mReqBean = new ActivityMyAppointment004();
			mReqBean.OPERATE_TYPE = "004";
			mReqBean.ID = CommonData.loginUser.DOCTORID;
			
		}
		// A refresh always restarts at index 0, giving BEGININDEX "0" and SIZE "15".
		if (isRefresh) {
			mReqBean.BEGININDEX = "0";
			mReqBean.SIZE = String.valueOf(Integer
					.parseInt(mReqBean.BEGININDEX) + 15);
		} else {
			// The offset is the number of rows already held, 0 if nothing has loaded yet; with 30
			// rows held the request sends BEGININDEX "30" and SIZE "45".
			int loaded = (mData != null && mData.ORDERLIST != null) ? mData.ORDERLIST.size() : 0;
			mReqBean.BEGININDEX = String.valueOf(loaded);
			mReqBean.SIZE = String.valueOf(loaded + 15);
		}
		mRequestCode=AsynHttpRequest.httpPost(context, "http://api.liverapp.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean,
				MyAppointmentBean.class,
				new JsonHttpRepSuccessListener<MyAppointmentBean>() {

					@Override
					public void onRequsetSuccess(MyAppointmentBean obj,
												 String descript) {
						setRefreshing(false);
						setLoading(false);
						// On load-more the new rows are appended to the existing list and the old
						// bean is kept, so WEEKNUMBER, NEXTWEEK and WAITING_TIME keep the values
						// from the earlier response. Only a refresh replaces them.
						if (!isRefresh) {
							// 网上拉加载更多时适用的
							ArrayList<MyAppointmentBean.PatientAppointmentBean> temp = null;
							if (mData != null) {
								temp = mData.ORDERLIST;
							}

							if (temp != null) {
								temp.addAll(obj.ORDERLIST);
								mData.ORDERLIST = temp;
							} else {
								// Nothing was held yet, so the page becomes the whole data set,
								// just as a refresh would.
								mData = obj;
							}
						} else {
							// 更新首页
							mData = obj;
						}
						// Redraws the list, the counters and the grid from the merged data, then
						// clears the handle to mark the request finished.
						initViewWhenDataReady();
						mRequestCode=null;
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A positive status shows the server's own description; any other status
						// shows a generic error string.
						if (status > 0) {
							Toast.makeText(context, descript,
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context,
									R.string.global_http_rep_error3,
									Toast.LENGTH_LONG).show();
						}
						setRefreshing(false);
						setLoading(false);
						mRequestCode=null;
					}

				}, new JsonHttpRepFailListener() {

					// Transport-level failure, including having no network, reported with one
					// generic message. Both spinners stop so that another pull can start.
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context,
								R.string.global_http_rep_error,
								Toast.LENGTH_LONG).show();
						setRefreshing(false);
						setLoading(false);
						mRequestCode=null;
					}
				});

	}

	@Override
	protected void onRefresh() {
		// A refresh takes priority over a pending load-more: the older request is cancelled and
		// its spinner stopped before the new request replaces mRequestCode.
		if (isLoadingMore()) {
			if(mRequestCode!=null)
			{
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setLoading(false);
		}
		requestMyAppointmentInfo(true);

	}

	@Override
	protected void onLoadingMore() {
		// Same rule the other way round: a load-more cancels a refresh that is still running.
		if (isRefreshing()) {
			if(mRequestCode!=null)
			{
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setRefreshing(false);
		}
		requestMyAppointmentInfo(false);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Any unfinished request is cancelled when the screen leaves the foreground. onDestroy
		// only drops the handle, because onStop has already run by then.
		if(mRequestCode!=null)
		{
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mRequestCode = null;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			this.finish();
			break;
		// Opens the screen for editing the appointment week; this list is not reloaded here when
		// that screen returns.
		case R.id.titlelayout_right_btn://跳转到编辑预约周界面
			startActivity(new Intent(this,ActivityEditAppointmentWeek.class));
			break;
		case R.id.look_tv:
			startActivity(new Intent(this, ActivityReceiveRecord.class));
			break;
		}
		
		
	}
	
	//设置预约时间的布局
	private void initAppointmentTime(){
		//初始化于textView相对应的id
		mData.WAITING_TIME.WEEK1.textViewIdAm = R.id.week_1_z;
		mData.WAITING_TIME.WEEK2.textViewIdAm = R.id.week_2_z;
		mData.WAITING_TIME.WEEK3.textViewIdAm = R.id.week_3_z;
		mData.WAITING_TIME.WEEK4.textViewIdAm = R.id.week_4_z;
		mData.WAITING_TIME.WEEK5.textViewIdAm = R.id.week_5_z;
		mData.WAITING_TIME.WEEK6.textViewIdAm = R.id.week_6_z;
		mData.WAITING_TIME.WEEK7.textViewIdAm = R.id.week_7_z;
		
		mData.WAITING_TIME.WEEK1.textViewIdPm = R.id.week_1_x ;
		mData.WAITING_TIME.WEEK2.textViewIdPm = R.id.week_2_x;
		mData.WAITING_TIME.WEEK3.textViewIdPm = R.id.week_3_x;
		mData.WAITING_TIME.WEEK4.textViewIdPm = R.id.week_4_x;
		mData.WAITING_TIME.WEEK5.textViewIdPm = R.id.week_5_x;
		mData.WAITING_TIME.WEEK6.textViewIdPm = R.id.week_6_x;
		mData.WAITING_TIME.WEEK7.textViewIdPm = R.id.week_7_x;
		//初始化于checkBox相对应的id
		mData.WAITING_TIME.WEEK1.checkBoxIdAm = R.id.week1_s_cb ;
		mData.WAITING_TIME.WEEK2.checkBoxIdAm = R.id.week2_s_cb ;
		mData.WAITING_TIME.WEEK3.checkBoxIdAm = R.id.week3_s_cb ;
		mData.WAITING_TIME.WEEK4.checkBoxIdAm = R.id.week4_s_cb ;
		mData.WAITING_TIME.WEEK5.checkBoxIdAm = R.id.week5_s_cb ;
		mData.WAITING_TIME.WEEK6.checkBoxIdAm = R.id.week6_s_cb ;
		mData.WAITING_TIME.WEEK7.checkBoxIdAm = R.id.week7_s_cb ;
		
		mData.WAITING_TIME.WEEK1.checkBoxIdPm = R.id.week1_x_cb ;
		mData.WAITING_TIME.WEEK2.checkBoxIdPm = R.id.week2_x_cb ;
		mData.WAITING_TIME.WEEK3.checkBoxIdPm = R.id.week3_x_cb ;
		mData.WAITING_TIME.WEEK4.checkBoxIdPm = R.id.week4_x_cb ;
		mData.WAITING_TIME.WEEK5.checkBoxIdPm = R.id.week5_x_cb ;
		mData.WAITING_TIME.WEEK6.checkBoxIdPm = R.id.week6_x_cb ;
		mData.WAITING_TIME.WEEK7.checkBoxIdPm = R.id.week7_x_cb ;
		
		//时间设置完毕跟新界面
		if(mData.WAITING_TIME.WEEK1.AM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK1.textViewIdAm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK1.textViewIdAm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK1.PM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK1.textViewIdPm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK1.textViewIdPm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK2.AM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK2.textViewIdAm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK2.textViewIdAm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK2.PM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK2.textViewIdPm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK2.textViewIdPm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK3.AM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK3.textViewIdAm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK3.textViewIdAm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK3.PM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK3.textViewIdPm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK3.textViewIdPm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK4.AM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK4.textViewIdAm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK4.textViewIdAm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK4.PM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK4.textViewIdPm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK4.textViewIdPm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK5.AM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK5.textViewIdAm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK5.textViewIdAm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK5.PM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK5.textViewIdPm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK5.textViewIdPm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK6.AM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK6.textViewIdAm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK6.textViewIdAm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK6.PM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK6.textViewIdPm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK6.textViewIdPm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK7.AM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK7.textViewIdAm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK7.textViewIdAm).setVisibility(View.INVISIBLE);
		}
		if(mData.WAITING_TIME.WEEK7.PM.equals("1")){
			findViewById(mData.WAITING_TIME.WEEK7.textViewIdPm).setVisibility(View.VISIBLE);
		}else{
			findViewById(mData.WAITING_TIME.WEEK7.textViewIdPm).setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	public void OnButtonClick() {
		// The adapter's button callback stops both spinners and cancels any request still tracked
		// by mRequestCode; the handle itself is not cleared here.
		closeRefreshLoading();
		if(mRequestCode!=null)
		{
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
	}
}
