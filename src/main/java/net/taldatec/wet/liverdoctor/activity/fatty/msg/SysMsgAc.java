/*
 * Displays system messages that are loaded once when the screen is created, and opens a detail
 * screen for those that carry a url. getMsg posts a typed request with TYPE "1" and adds the
 * result to list, which is bound to adapter. Both failure callbacks are empty, so after an error
 * the list stays as it was with no message shown.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGZhishiDetailAc;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.SysMsgAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SysMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.SysMsg20024;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;

/**
 * 系统消息
 */
public class SysMsgAc extends BaseActivity {
	private ListView lv_msg;
	private SysMsgAd adapter;
	private List<SysMsgBean.SysMsg> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_sys_msg);
		setTitle("系统消息");
		backs2();
		initView();
		// Loading happens only here and not on resume, so the messages are fetched once per screen
		// instance.
		getMsg();
	}

	void initView() {
		lv_msg = (ListView) findViewById(R.id.lv_msg);
		list = new ArrayList<>();
		adapter = new SysMsgAd(this, list);
		lv_msg.setAdapter(adapter);
		lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
									View view, int position, long id) {
				// The item is read from list by position; one whose url is null or empty ignores
				// the tap.
				SysMsgBean.SysMsg sysMsg = list.get(position);
				if(!TextUtils.isEmpty(sysMsg.url)){
					// Passes the url, the share url and the message id to the detail screen.
					startActivity(new Intent(SysMsgAc.this, ZFGZhishiDetailAc.class)
							.putExtra("url", sysMsg.url)
							.putExtra("share", sysMsg.shareurl)
							.putExtra("id", sysMsg.id));
				}
			}
		});
	}

	void getMsg() {
		SysMsg20024 req = new SysMsg20024();
		req.OPERATE_TYPE = "20024";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.TYPE = "1";
		// The sign is computed after all other fields are set.
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, SysMsgBean.class,
				new JsonHttpRepSuccessListener<SysMsgBean>() {

					@Override
					public void onRequsetSuccess(SysMsgBean bean, String msg) {
						// Adds to list without clearing it; because getMsg runs only once, from
						// onCreate, the list is empty at this point.
						list.addAll(bean.RESULT);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String msg) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isCache, int statusCode, byte[] response, Map<String, String> headers) {
					}
				});
	}
}
