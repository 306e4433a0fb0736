/*
 * Shows a list of chat groups from the server and opens a chat screen for the one tapped.
 * getMsgList reloads the list on every resume and after a deleteMsg call succeeds. A failure shows
 * a toast with either the server's message or a fixed network-failure text. The static ac field
 * lets outside code reach the live instance.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.QuestionAdList;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyCircleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.ChartAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.MyCircle1103;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class QuestionAc extends BaseActivity {
	/**
	 * Non-null only between onCreate and onDestroy.
	 */
	public static QuestionAc ac;
	private ListView lv_chat;
	private QuestionAdList adapter;
	private List<MyCircleBean.CircleList> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_question);
		ac = this;
		backs2();
		setTitle("我要咨询");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMsgList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac = null;
	}

	void initView() {
		lv_chat = (ListView) findViewById(R.id.lv_chat);
		list = new ArrayList<>();
		adapter = new QuestionAdList(this, list);
		// The adapter is bound once to list, so later loads only refill list and notify the
		// adapter.
		lv_chat.setAdapter(adapter);
		lv_chat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Indexes list directly by position and passes the item's id as cid, type "1" and
				// its chat name.
				startActivity(new Intent(QuestionAc.this, ChartAc.class).putExtra("cid", list.get(position).id).putExtra("type", "1").putExtra("name", list.get(position).chat_name));
			}
		});
	}

	public void getMsgList() {
		MyCircle1103 req = new MyCircle1103();
		req.OPERATE_TYPE = "1103";
		req.UID = spForAll.getString("id", "");
		req.CHATNAME = "";
		// Asks for the page starting at BEGIN 1 with a SIZE of 1000 and an empty CHATNAME.
		req.SIZE = "1000";
		req.BEGIN = "1";
		req.TOKEN = spForAll.getString("token", "");
		// The sign is computed after the other request fields are set.
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, MyCircleBean.class,
				new JsonHttpRepSuccessListener<MyCircleBean>() {
					@Override
					public void onRequsetSuccess(MyCircleBean bean, String msg) {
						// Clearing first makes each load replace the previous result instead of
						// adding to it.
						list.clear();
						list.addAll(bean.RESULT);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String msg) {
						// A server-side failure shows the message the server returned.
						ToastUtil.showShortToast(QuestionAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isCache, int statusCode,
							byte[] response, Map<String, String> headers) {
						// A transport error shows a fixed text instead of a server message.
						ToastUtil.showShortToast(QuestionAc.this, "没有网络，操作失败");
					}
				});
	}

	public void deleteMsg(String id) {
		// Built as a plain map holding the operation code and the item id as CID, not as a typed
		// request object.
		Map<String, String> params = new HashMap<String, String>();
		params.put("OPERATE_TYPE", "40053");
		params.put("CID", id);
		AsynHttpRequest.httpPostZFG(true, this, params, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean bean, String msg) {
						// Reloading after a delete removes the deleted entry from the list.
						getMsgList();
					}

					@Override
					public void onRequestFail(int code, String msg) {
						ToastUtil.showShortToast(QuestionAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isCache, int statusCode,
							byte[] response, Map<String, String> headers) {
						ToastUtil.showShortToast(QuestionAc.this, "没有网络，操作失败");
					}
				});
	}
}
