/*
 * Question-detail chat screen. onCreate reads the record, user and doctor ids from the Intent,
 * hides input controls this screen does not use, decides whether the send bar shows, and starts a
 * refresh; onRefresh is the only caller of getData. getData fetches the whole conversation into
 * reppMMyQuestionDetailBean, which MyAdapter reads directly. After a successful send, sendMsg
 * starts another refresh so the new message comes from the server instead of being added locally.
 * MFreeQuestionDetailActivity gets a read-only view of this screen by being launched without
 * STATUS.
 */
package net.taldatec.wet.liverdoctor.mass.myquestion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMMyQuestionDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMMyQuestionDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMMyQuestionDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqSendMsgBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * 我的问诊--提问详情（患者与医生的对话）
 */
public class MMyQuestionDetailActivity extends PullActivity implements View.OnClickListener {
	private ListView listView;
	private MyAdapter adapter;
	/**
	 * Holds the last successful response and is null until the first load, which MyAdapter treats
	 * as zero rows. Each fetch replaces it wholesale.
	 */
	private ReppMMyQuestionDetailBean reppMMyQuestionDetailBean;
	/**
	 * RECORD_ID and USER_ID are protected so subclasses can read these Intent values.
	 */
	protected String RECORD_ID;
	protected String USER_ID;
	private String DOCTOR_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmyquestion_detail);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.dmyquestion_detail_send).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("提问详情");
		findViewById(R.id.dmyquestion_detail_recovery_common).setVisibility(View.GONE);
		findViewById(R.id.dmyquestion_detail_recovery_system).setVisibility(View.GONE);
		findViewById(R.id.dmyquestion_detail_sendimg).setVisibility(View.GONE);
		findViewById(R.id.dmyquestion_detail_voice).setVisibility(View.GONE);
		// The ids are read before the first refresh is started below, because both getData and
		// sendMsg send them.
		RECORD_ID = getIntent().getStringExtra("RECORD_ID");
		USER_ID = getIntent().getStringExtra("USER_ID");
		DOCTOR_ID = getIntent().getStringExtra("DOCTOR_ID");
		// 我的提问（带STATUS）未退款、未结束评分、未付款失败时可以继续发送
		String status = getIntent().getStringExtra("STATUS");
		// Example: STATUS "1" with STATUS_PAY "0" shows the bar. STATUS "3", or any STATUS with
		// STATUS_PAY "-1", hides it. With no STATUS extra at all the bar is always hidden.
		// hasExtra only checks presence, so a STATUS extra holding null still shows the bar.
		findViewById(R.id.dmyquestion_detail_send_ll).setVisibility(getIntent().hasExtra("STATUS")
				&& !"2".equals(status) && !"3".equals(status) && !"4".equals(status)
				&& !"-1".equals(getIntent().getStringExtra("STATUS_PAY")) ? View.VISIBLE : View.GONE);
		listView = (ListView) findViewById(R.id.dmyquestion_detail_lv);
		// Loading is always started through setRefreshing(true), here and after a send, never by
		// calling getData directly.
		setRefreshView(listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		setRefreshing(true);
	}

	@Override
	protected void onRefresh() {
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.dmyquestion_detail_send:
			sendMsg();
			break;
		}
	}

	private void getData() {
		ReqMMyQuestionDetailBean reqBean = new ReqMMyQuestionDetailBean();
		reqBean.OPERATE_TYPE = "011011";
		reqBean.USER_ID = USER_ID;
		reqBean.RECORD_ID = RECORD_ID;
		reqBean.ISREAD = "1";
		// The whole conversation is requested in one response with no paging, so each refresh
		// replaces every row.
		reqBean.SIZE = "1000";
		AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean,
				ReppMMyQuestionDetailBean.class, new JsonHttpRepSuccessListener<ReppMMyQuestionDetailBean>() {
					@Override
					public void onRequsetSuccess(ReppMMyQuestionDetailBean obj, String descript) {
						setRefreshing(false);
						reppMMyQuestionDetailBean = obj;
						adapter.notifyDataSetChanged();
						// Selecting the position equal to the row count aims past the last row,
						// scrolling the list to the bottom so the newest message is in view.
						listView.setSelection(listView.getCount());
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// On failure the previous conversation stays on screen; only the spinner
						// stops and the message is shown.
						setRefreshing(false);
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						setRefreshing(false);
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void sendMsg() {
		final TextView msgView = (TextView) findViewById(R.id.dmyquestion_detail_msg_et);
		// The text is trimmed, so input that is only whitespace counts as empty and nothing is
		// sent.
		String msg = msgView.getText().toString().trim();
		if (TextUtils.isEmpty(msg)) {
			Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		ReqSendMsgBean reqSendMsgBean = new ReqSendMsgBean();
		reqSendMsgBean.OPERATE_TYPE = "111000";
		reqSendMsgBean.CONTENT = msg;
		reqSendMsgBean.TYPE = "1";
		reqSendMsgBean.RECORD_ID = RECORD_ID;
		reqSendMsgBean.USER_ID = USER_ID;
		reqSendMsgBean.SEND_ID = DOCTOR_ID;
		showProgress();
		AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqSendMsgBean,
				BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {
						dismissProgress();
						// The input box is cleared only on success, so a failed send keeps the
						// text for another try. The refresh then reloads the conversation from the
						// server.
						msgView.setText("");
						setRefreshing(true);
					}

					@Override
					public void onRequestFail(int status, String descript) {
						dismissProgress();
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						dismissProgress();
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * MyAdapter keeps no list of its own; it reads reppMMyQuestionDetailBean, so
	 * notifyDataSetChanged after replacing that field is all a refresh needs.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return reppMMyQuestionDetailBean == null || reppMMyQuestionDetailBean.RESULT == null ? 0
					: reppMMyQuestionDetailBean.RESULT.size();
		}

		@Override
		public Object getItem(int position) {
			// Nothing in this class calls getItem; rows are built from the response field by
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is never reused: each row is inflated fresh from the layout its TYPE
			// selects, "2" on the left and any other value on the right.
			RepMMyQuestionDetailBean bean = reppMMyQuestionDetailBean.RESULT.get(position);
			// 1是患者(右边)，2是专家(左边)
			View view = LayoutInflater.from(context).inflate(
					"2".equals(bean.TYPE) ? R.layout.chat_item_left : R.layout.chat_item_right, null);
			// The avatar address is a fixed server prefix followed by USERIMAGE exactly as the
			// server sent it.
			AsynImageRequest.loadImage(context, (ImageView) view.findViewById(R.id.chat_item_head_iv),
					"http://www.server.example:8080" + bean.USERIMAGE);
			((TextView) view.findViewById(R.id.chat_item_msg_tv)).setText(bean.CONTENT);
			((TextView) view.findViewById(R.id.chat_item_date_tv)).setText(bean.CREATE_TIME);
			return view;
		}
	}
}
