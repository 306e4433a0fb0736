/*
 * Shows the user's message conversations in a pull-to-refresh list and reloads them from the
 * server each time the screen resumes or is pulled down. getMsg fills list and binds adapter.
 * Typing in the search box filters list into list2 by substring on chat_name and switches the list
 * view to adapter2; clearing the box switches back. A tap is routed by the item's type field to
 * the system-message screen, the feedback list, a chat screen, or MsgDetailAc with a detail type
 * of its own.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.FreeBackListAc;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.FatMsgAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FatMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.ChartAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Msg20023;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.XListView;

public class MsgAc extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Points at the live instance between onCreate and onDestroy and is null otherwise, so other
	 * code can reach this screen while it exists.
	 */
	public static MsgAc ac;
	private XListView lv_msg;
	/**
	 * adapter always shows list, the full server result; adapter2 shows list2, a filtered subset
	 * holding the same item objects.
	 */
	private FatMsgAd adapter,adapter2;
	private List<FatMsgBean.FatMsg> list,list2;
	private EditText et_search;
	private TextView tv_no_data;
	/**
	 * Holds the last search text and is rewritten on every edit and every search action.
	 */
	private String keyword="";

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_msg);
		ac = this;
		setTitle("消息");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because loading happens here, returning from any screen opened by a tap refreshes the
		// list.
		getMsg();
	}

	void initView() {
		lv_msg = (XListView) findViewById(R.id.lv_msg);
		et_search = (EditText) findViewById(R.id.et_search);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		list = new ArrayList<>();
		adapter = new FatMsgAd(this, list);
		list2 = new ArrayList<>();
		adapter2 = new FatMsgAd(this, list2);
		lv_msg.setAdapter(adapter);
		// Paging is off and only pull-down refresh is enabled; a pull calls onRefresh through the
		// listener set below.
		lv_msg.setPullLoadEnable(false);
		lv_msg.setPullRefreshEnable(true);
		lv_msg.setXListViewListener(this);
		lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				// The item is read through the list view, so it comes from whichever adapter is
				// currently set, filtered or full.
				FatMsgBean.FatMsg fatMsg = (FatMsgBean.FatMsg) parent
						.getItemAtPosition(position);
				// Types 4, 5 and 6 all open MsgDetailAc, passing detail types "3", "2" and "1" and
				// the chat name as title; a type not listed here ignores the tap.
				if("1".equals(fatMsg.type)){
					startActivity(new Intent(MsgAc.this, SysMsgAc.class));
				}else if("2".equals(fatMsg.type)){
					startActivity(new Intent(MsgAc.this, FreeBackListAc.class));
				}else if("7".equals(fatMsg.type)){
					startActivity(new Intent(MsgAc.this, ChartAc.class)
					.putExtra("cid", fatMsg.id).putExtra("type", "1").putExtra("name", fatMsg.chat_name));
				}else if("4".equals(fatMsg.type)){
					startActivity(new Intent(MsgAc.this, MsgDetailAc.class)
					.putExtra("type", "3").putExtra("title", fatMsg.chat_name));
				}else if("5".equals(fatMsg.type)){
					startActivity(new Intent(MsgAc.this, MsgDetailAc.class)
					.putExtra("type", "2").putExtra("title", fatMsg.chat_name));
				}else if("6".equals(fatMsg.type)){
					startActivity(new Intent(MsgAc.this, MsgDetailAc.class)
					.putExtra("type", "1").putExtra("title", fatMsg.chat_name));
				}
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// The search key hides the keyboard and runs the same filter as the text watcher
				// below, then returns true to consume the action; other editor actions return
				// false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					((InputMethodManager)et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)) 
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 
					keyword = et_search.getText().toString();
					if(!TextUtils.isEmpty(keyword)){
						list2.clear();
						// This is a case-sensitive substring match: keyword "li" keeps "Oliver"
						// but not "Lily". list2 is cleared and rebuilt on each run, so no earlier
						// matches remain.
						for(int i = 0;i<list.size();i++){
							if(list.get(i).chat_name.indexOf(keyword)!=-1){
								list2.add(list.get(i));
							}
						}
						if(list2.size()>0){
							tv_no_data.setVisibility(View.GONE);
						}else{
							tv_no_data.setVisibility(View.VISIBLE);
						}
						// Switching adapters instead of editing list keeps the full result intact
						// for when the box is cleared.
						lv_msg.setAdapter(adapter2);
						adapter2.notifyDataSetChanged();
					}else{
						lv_msg.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					return true;
				}
				return false;
			}
		});
		et_search.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				// This runs after every edit, so the results update while typing; an empty box
				// restores the full adapter.
				keyword = s.toString();
				if(!TextUtils.isEmpty(keyword)){
					list2.clear();
					for(int i = 0;i<list.size();i++){
						if(list.get(i).chat_name.indexOf(keyword)!=-1){
							list2.add(list.get(i));
						}
					}
					if(list2.size()>0){
						tv_no_data.setVisibility(View.GONE);
					}else{
						tv_no_data.setVisibility(View.VISIBLE);
					}
					lv_msg.setAdapter(adapter2);
					adapter2.notifyDataSetChanged();
				}else{
					lv_msg.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		
		});
	}

	public void getMsg() {
		Msg20023 req = new Msg20023();
		// Sends a fixed operation code with no TYPE, unlike MsgDetailAc, which adds a category.
		req.OPERATE_TYPE = "40034";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		// The sign is computed last, after every field the request carries is filled.
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, FatMsgBean.class, new JsonHttpRepSuccessListener<FatMsgBean>() {

			@Override
			public void onRequsetSuccess(FatMsgBean bean, String msg) {
				// stopAll runs in all three callbacks, so a pull-down refresh ends whether the
				// request succeeds, fails or errors.
				lv_msg.stopAll();
				// A reload always binds the full adapter again, so an active filter is dropped
				// until the next edit or search action.
				lv_msg.setAdapter(adapter);
				list.clear();
				list.addAll(bean.RESULT);
				adapter.notifyDataSetChanged();
				if(list.size()>0){
					tv_no_data.setVisibility(View.GONE);
				}else{
					tv_no_data.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onRequestFail(int code, String msg) {
				lv_msg.stopAll();
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isCache, int statusCode, byte[] response, Map<String, String> headers) {
				lv_msg.stopAll();
			}
		});
	}

	@Override
	public void onRefresh() {
		// A pull-down refresh repeats the full load.
		getMsg();
	}
	

	@Override
	public void onLoadMore() {
	}
}
