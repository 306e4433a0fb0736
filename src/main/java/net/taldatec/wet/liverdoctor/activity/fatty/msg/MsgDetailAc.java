/*
 * Lists the conversations of one message category, chosen by the "type" extra that MsgAc sends
 * along with a title. It works like MsgAc: getMsg loads the server result into list on every
 * resume or pull-down, and the search box filters list into list2 by substring on chat_name and
 * switches adapters. Clearing the box restores the full list. A tapped item always opens a chat
 * screen for that item's id and name.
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
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.FatMsgAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FatMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.ChartAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Msg20023;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.XListView;

public class MsgDetailAc extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Set to this instance in onCreate so other code can reach the screen.
	 */
	public static MsgDetailAc ac;
	private XListView lv_msg;
	private FatMsgAd adapter,adapter2;
	private List<FatMsgBean.FatMsg> list,list2;
	private EditText et_search;
	private TextView tv_no_data;
	private String keyword="";

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_msg);
		ac = this;
		// The title comes from the caller; MsgAc passes the tapped item's chat_name.
		setTitle(getIntent().getStringExtra("title"));
		backs2();
		initView();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after a chat screen closes.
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
		lv_msg.setPullLoadEnable(false);
		lv_msg.setPullRefreshEnable(true);
		lv_msg.setXListViewListener(this);
		lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				FatMsgBean.FatMsg fatMsg = (FatMsgBean.FatMsg) parent
						.getItemAtPosition(position);
				// There is no type switch here: every item opens ChartAc with its id as cid, type
				// "1" and its chat name.
				startActivity(new Intent(MsgDetailAc.this, ChartAc.class)
				.putExtra("cid", fatMsg.id).putExtra("type", "1").putExtra("name", fatMsg.chat_name));
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the search key triggers filtering here, after the keyboard is hidden;
				// returning true consumes that action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					((InputMethodManager)et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)) 
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 
					keyword = et_search.getText().toString();
					if(!TextUtils.isEmpty(keyword)){
						list2.clear();
						// An item is kept when its chat_name contains the keyword anywhere,
						// case-sensitively: "an" keeps "Joan" and drops "Anna".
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
						// list2 is rebuilt and shown through adapter2, which leaves list untouched
						// for when the search is cleared.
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
				// The same filter runs after every edit, so the results update while typing.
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
		req.OPERATE_TYPE = "40035";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		// The category comes from the launching intent; with MsgAc as the caller it is "3", "2" or
		// "1".
		req.TYPE = getIntent().getStringExtra("type");
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, FatMsgBean.class, new JsonHttpRepSuccessListener<FatMsgBean>() {

			@Override
			public void onRequsetSuccess(FatMsgBean bean, String msg) {
				lv_msg.stopAll();
				// Success binds the full adapter again, so a filter active during a refresh is
				// dropped until the next edit.
				lv_msg.setAdapter(adapter);
				list.clear();
				// list is cleared first, so the new result replaces the earlier data instead of
				// adding to it.
				list.addAll(bean.RESULT);
				adapter.notifyDataSetChanged();
				if(list.size()>0){
					tv_no_data.setVisibility(View.GONE);
				}else{
					tv_no_data.setVisibility(View.VISIBLE);
				}
			}

			// On failure stopAll is called too, so a pull-to-refresh started by the user ends its
			// header.
			@Override
			public void onRequestFail(int code, String msg) {
				lv_msg.stopAll();
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isCache, int statusCode, byte[] response, Map<String, String> headers) {
				// Network errors also call stopAll, so the refresh header closes.
				lv_msg.stopAll();
			}
		});
	}

	@Override
	public void onRefresh() {
		// A pull-down refresh repeats the load for the same category.
		getMsg();
	}
	

	@Override
	public void onLoadMore() {
	}
}
