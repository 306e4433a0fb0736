/*
 * A tag picker: it loads a list of tags from the server and hands back the tag the user chooses.
 * With an empty search box it asks for the hot list (type "1"); once text is typed it sends the
 * keyword with an empty type. Results arrive in pages of 20, tracked by index. Each edit restarts
 * the list from page 1. Tapping a row, or pressing search with a keyword of at least two
 * characters, returns the tag through setResult and closes the screen. The keyword, type and index
 * fields are shared state that getHot reads at request time.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.TopicTagAd;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicTagBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

public class ScreenTagAc extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private EditText et_search;
    private TextView tv_cancel;
    private XListView lv_data;
    private ImageView iv_clean;
    private TopicTagAd adapter;
    private List<TopicTagBean.TopicTag> list;
    /**
     * Sent as KEYWORD; afterTextChanged keeps it equal to the box text, and the search action also
     * reads it from the box.
     */
    private String keyword = "";
    /**
     * Sent as TYPE: "1" while the box is empty, "" once it holds text.
     */
    private String type = "1";

    /**
     * Page number sent as BEGIN, starting at 1; it is reset to 1 for a new query or a refresh and
     * raised by onLoadMore.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_topic_tag);
        // initView must run before getHot, because the response callback writes into lv_data, list
        // and adapter.
        initView();
        getHot();
    }

    void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The box is read again here, so the keyword is current even if the field
                    // holds something else.
                    keyword = et_search.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        // Single-character input is rejected with a toast and the screen stays
                        // open; for example "a" is refused and "ab" is returned.
                        if (keyword.length() < 2){
                            ToastUtil.showShortToast(ScreenTagAc.this, "标签2~15 个字符");
                            return true;
                        }
                        setResult(keyword);
                        return true;
                    }else {
                        // An empty search reloads page 1 with an empty type and keeps the hot
                        // header hidden, unlike clearing the box, which restores type "1".
                        type = "";
                        index = 1;
                        findViewById(R.id.tv_hot).setVisibility(View.GONE);
                        getHot();
                    }
                    return true;
                }
                return false;
            }
        });
        iv_clean= (ImageView) findViewById(R.id.iv_clean);
        iv_clean.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        lv_data = (XListView) findViewById(R.id.lv_data);
        lv_data.setOnItemClickListener(this);
        // Both pull gestures start off; the response handler turns load-more on after a full page
        // arrives.
        lv_data.setPullLoadEnable(false);
        lv_data.setPullRefreshEnable(false);
        lv_data.setXListViewListener(this);
        // The adapter shares this list instance, so every change to it is followed by
        // notifyDataSetChanged.
        list = new ArrayList<>();
        adapter = new TopicTagAd(this, list);
        lv_data.setAdapter(adapter);
    }

    void getHot() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("OPERATE_TYPE", "40186");
        map.put("KEYWORD", keyword);
        map.put("TYPE", type);
        // The page size must stay in step with the 20 checked in the success callback.
        map.put("SIZE", "20");
        map.put("BEGIN", index + "");

        AsynHttpRequest.httpPostGYH(false, this, map, TopicTagBean.class, new JsonHttpRepSuccessListener<TopicTagBean>() {
            @Override
            public void onRequsetSuccess(TopicTagBean o, String message) {
                // stopAll runs in each of the three callbacks, so the list's loading state ends
                // whether the request succeeds, fails or cannot connect.
                lv_data.stopAll();
                // A full page suggests more may follow: 20 items enable load-more, while 13
                // disable it.
                if (o.list.size() < 20) {
                    lv_data.setPullLoadEnable(false);
                } else {
                    lv_data.setPullLoadEnable(true);
                }
                // Page 1 replaces the old rows; later pages are appended after them.
                if (index == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty page shows the no-data view even on a later page, where earlier rows
                // stay in the list.
                if (o.list.size() > 0) {
                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                    list.addAll(o.list);
                    adapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFail(int failCode, String message) {
                lv_data.stopAll();
            }
        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                lv_data.stopAll();
            }
        });
    }

    /**
     * Overload used to return the chosen text under the "tag" extra with RESULT_OK and then close
     * the activity.
     */
    void setResult(String keyword) {
        Intent data = new Intent();
        data.putExtra("tag", keyword);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clean:
                // Clearing the text fires afterTextChanged, which restores type "1", shows the hot
                // header and reloads the list.
                et_search.setText("");
                iv_clean.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The row's object is taken from the list view rather than indexed into list directly, and
        // its tagname is returned as the chosen tag.
        TopicTagBean.TopicTag bean = (TopicTagBean.TopicTag) parent.getItemAtPosition(position);
        setResult(bean.tagname);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including deleting the last character, clears the rows, resets to page 1 and
        // sends a new request.
        keyword = s.toString();
        if (s.length() > 0){
            type = "";
            iv_clean.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_hot).setVisibility(View.GONE);
        }
        else{
            type = "1";
            iv_clean.setVisibility(View.GONE);
            findViewById(R.id.tv_hot).setVisibility(View.VISIBLE);
        }
        list.clear();
        adapter.notifyDataSetChanged();
        index = 1;
        getHot();
    }

    @Override
    public void onRefresh() {
        // A refresh reloads from the first page with the current keyword and type.
        index = 1;
        getHot();
    }

    @Override
    public void onLoadMore() {
        // The next page is requested; the success handler appends it because index is no longer 1.
        index++;
        getHot();
    }
}
