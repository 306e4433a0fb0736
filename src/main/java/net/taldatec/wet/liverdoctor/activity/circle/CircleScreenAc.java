/*
 * Searches circle topics by keyword. At creation it fetches hot-search tags from the server and
 * loads the saved search history. A search can start from the keyboard's search action, a hot tag
 * or a history row, and each one sets `keyword`, resets `index` to 1 and calls getTopicList, which
 * fills the result panel `ll_topic`. Pull-to-refresh and load-more reuse that call with `index`
 * reset or incremented. History lives in `keyList` (shown by the history adapter) and `keySet`
 * (used to drop duplicates), and is saved as a Gson JSON array in the "search_list" preferences.
 * While the result panel is visible, the back key and the search text button hide it instead of
 * closing the screen.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.TopicAd;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicList;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicListBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.ZidianBean;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;
import net.taldatec.wet.liverdoctor.adapter.ScreenOldAd;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.WrapListView;
import net.taldatec.wet.liverdoctor.view.XListView;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

public class CircleScreenAc extends BaseActivity implements TextWatcher, TagFlowLayout.OnTagClickListener, AdapterView.OnItemClickListener, EmojiEditView.CallBack, XListView.IXListViewListener {
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_clean, iv_back;

    private WrapListView lv_old;
    private ScreenOldAd adOld;
    private TagFlowLayout tfl_hot;
    private TagAdapter adHot;
    private List<ZidianBean.Zidain> lHot;//热门搜索
    /**
     * Sent as KEYWORD; an empty string still sends a request, with no keyword.
     */
    private String keyword = "";

    private LinearLayout ll_topic;
    private XListView lv_topic;
    private List<TopicList> lTopic;
    private TopicAd adTopic;
    private EmojiEditView eev_replay;

    /**
     * After a keyboard search, `keyList` is rebuilt from this HashSet, so the history order
     * follows the set's iteration order, not the order of searching.
     */
    private Set<String> keySet = new HashSet<>();
    private List<String> keyList = new ArrayList<>();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Page number sent as BEGIN, starting at 1. New searches and refreshes reset it, onLoadMore
     * increments it, and the failure listeners step it back.
     */
    private int index=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cycle_scren);
        initView();
        getHot();
    }

    void initView() {
        preferences = getSharedPreferences("search_list", Context.MODE_PRIVATE);
        editor = preferences.edit();

        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_clean = findViewById(R.id.iv_clean);
        iv_clean.setOnClickListener(this);
        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action falls through and
                // returns false.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager)
                            et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    keyword=et_search.getText().toString();
                    // An empty search requests topics without a keyword and is not added to
                    // history.
                    if (TextUtils.isEmpty(keyword)){
                        index=1;
                        getTopicList();
                        return true;
                    }

                     // `keySet` starts empty while `keyList` holds the history loaded in initView,
                     // so the list is merged in first; otherwise rebuilding `keyList` from the set
                     // would drop it. Example: stored ["a","b"] and a search for "a" give the set
                     // {a,b}, so the list keeps two entries with no duplicate.
                     keySet.addAll(keyList);
                    keySet.add(keyword);
                    keyList.clear();
                    keyList.addAll(keySet);
                    // The merged list is saved before the adapter is told to redraw from it.
                    setDataList("oldCircleRecord",keyList);
                    adOld.notifyDataSetChanged();

                    if (keyList.size() > 0) {
                        findViewById(R.id.tv_data_none2).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.tv_data_none2).setVisibility(View.VISIBLE);
                    }

                    index=1;
                    getTopicList();
                }
                return false;
            }
        });

        tfl_hot = findViewById(R.id.tfl_hot);
        lHot = new ArrayList<>();
        // Each hot word is shown as an inflated item_topic TextView with its name. `lHot` starts
        // empty and getHot fills it.
        adHot = new TagAdapter<ZidianBean.Zidain>(lHot) {
            @Override
            public View getView(FlowLayout parent, int position, ZidianBean.Zidain s) {
                TextView t = (TextView) LayoutInflater.from(CircleScreenAc.this).inflate(R.layout.item_topic, tfl_hot, false);
                t.setTextColor(getResources().getColor(R.color.black_text));
                t.setBackgroundResource(R.drawable.bg_gray_line_c);
                t.setText(s.name);
                return t;
            }
        };
        tfl_hot.setAdapter(adHot);
        tfl_hot.setOnTagClickListener(this);
        tfl_hot = findViewById(R.id.tfl_hot);

        findViewById(R.id.tv_clean).setOnClickListener(this);
        lv_old = findViewById(R.id.lv_old);
        lv_old.setOnItemClickListener(this);
        // The history adapter is built over `keyList`, and the code always changes `keyList`
        // before calling notifyDataSetChanged.
        adOld = new ScreenOldAd(this, keyList);
        lv_old.setAdapter(adOld);
        // The saved history is added after the adapter is set; getDataList returns an empty list
        // when nothing is stored.
        keyList.addAll(getDataList("oldCircleRecord"));
        if (keyList.size() > 0) {
            adOld.notifyDataSetChanged();
            findViewById(R.id.tv_data_none2).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_data_none2).setVisibility(View.VISIBLE);
        }

        ll_topic=findViewById(R.id.ll_topic);
        eev_replay=findViewById(R.id.eev_replay);
        eev_replay.setCallBack(this);
        lv_topic=findViewById(R.id.lv_topic);
        lv_topic.setXListViewListener(this);
        // Load-more stays off until a response returns a full page of 10 topics.
        lv_topic.setPullLoadEnable(false);
        lTopic=new ArrayList<>();
        // The adapter is given the reply box. Text sent from it returns through result(), which
        // passes it back to the adapter.
        adTopic = new TopicAd(this, lTopic,eev_replay);
        lv_topic.setAdapter(adTopic);

        findViewById(R.id.tv_send_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CircleScreenAc.this, PublishTopicAc.class));
            }
        });
    }

    /**
     * Requests one page of topics for the current `keyword` and `index`. SIZE is fixed at 10, and
     * the success handler uses the same number to decide whether more pages can exist.
     */
    void getTopicList(){
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40187");
        map.put("SIZE", "10");
        map.put("BEGIN", index+"");
        map.put("KEYWORD", keyword);
        map.put("TYPE","");
        AsynHttpRequest.httpPostGYH(true, this, map, TopicListBean.class, new JsonHttpRepSuccessListener<TopicListBean>() {
            @Override
            public void onRequsetSuccess(TopicListBean t, String msg) {
                // Any successful response, even an empty one, shows the result panel.
                ll_topic.setVisibility(View.VISIBLE);
                lv_topic.stopAll();
                // Page 1 replaces the list, and only page 1 decides whether the "no data" view is
                // shown.
                if (index == 1) {
                    lTopic.clear();
                    if (t.list.size()==0){
                        findViewById(R.id.ll_data_none).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.ll_data_none).setVisibility(View.GONE);
                    }
                }
                // A short page is taken as the last one. Example: 10 topics keep load-more on,
                // while 7 topics turn it off.
                if (t.list.size() < 10)
                    lv_topic.setPullLoadEnable(false);
                else
                    lv_topic.setPullLoadEnable(true);

                // Later pages are appended after the earlier ones.
                lTopic.addAll(t.list);
                adTopic.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {
                // Both failure paths stop the refresh and load-more spinners so the list does not
                // stay stuck. The failed page's index is rolled back.
                lv_topic.stopAll();
                if(index > 1) index--;
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean ifNetError, int errorCode, byte[] errorBody, Map<String, String> header) {
                lv_topic.stopAll();
                if(index > 1) index--;
            }
        });

    }

    /**
     * 获取热词
     */
    void getHot() {
        // Fetches the hot-word dictionary once, from onCreate. Results are appended to `lHot`;
        // both failure callbacks do nothing, so the tag area stays empty.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40200");
        map.put("TYPE", "qzhotWord");
        AsynHttpRequest.httpPostGYH(true, this, map, ZidianBean.class, new JsonHttpRepSuccessListener<ZidianBean>() {
            @Override
            public void onRequsetSuccess(ZidianBean t, String msg) {
                lHot.addAll(t.list);
                adHot.notifyDataChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean ifNetError, int errorCode, byte[] errorBody, Map<String, String> header) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first, so the base class also sees every click.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clean:
                et_search.setText("");
                break;
            case R.id.tv_clean://清除记录
                // The history is cleared only when the user confirms in the dialog.
                new Choose2Dialog(this, "确定要清除搜索历史记录吗", new Choose2Dialog.OnBackListener() {
                    @Override
                    public void back() {
                        cleanDataList();
                    }
                }).show();
                break;
            case R.id.tv_search:
                // The search text button works like the back key: it first hides a visible result
                // panel, and only otherwise closes the screen.
                if (ll_topic.getVisibility()==View.VISIBLE){
                    ll_topic.setVisibility(View.GONE);
                }else {
                    finish();
                }
                break;
        }
    }

    /**
     * 保存对象集合
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        // An empty or null list writes nothing. This is why cleanDataList removes the record itself
        // before calling here.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // Only this tag is replaced; the home search's history (ScreenAc) in the same
        // "search_list" file is kept.
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * 获取对象集合
     */
    public <T> List<T> getDataList(String tag) {
        // `T` is erased at runtime, so Gson sees no concrete element type and takes the types from
        // the JSON; the string arrays written by setDataList come back as strings.
        List<T> datalist = new ArrayList<T>();
        String strJson = preferences.getString(tag, null);
        // A key that was never written yields an empty list rather than null.
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<T>>() {
        }.getType());
        return datalist;

    }

    public void cleanDataList() {
        // Removes the stored history directly, since setDataList ignores the now-empty keyList.
        editor.remove("oldCircleRecord");
        editor.commit();
        keyList.clear();
        keySet.clear();
        setDataList("oldCircleRecord", keyList);
        adOld.notifyDataSetChanged();

        findViewById(R.id.tv_data_none2).setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is shown only while the search box holds text.
        if (s.length() > 0) {
            iv_clean.setVisibility(View.VISIBLE);
        } else {
            iv_clean.setVisibility(View.GONE);
        }
    }

    /**
     * 热门话题搜索
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // A hot-tag search neither fills the search box nor adds the word to history.
        keyword=lHot.get(position).name;
        index=1;
        getTopicList();
        return true;
    }

    /**
     * 历史话题搜索
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A history row is searched again without being re-saved or moved.
        keyword=keyList.get(position);
        index=1;
        getTopicList();
    }

    /**
     * 发表评论
     */
    @Override
    public void result(boolean Success, String s) {
        // The reply text goes to the adapter whatever the value of the Success flag.
        adTopic.replay(s);
    }

    /**
     * 刷新帖子列表
     */
    @Override
    public void onRefresh() {
        index=1;
        getTopicList();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; if the request fails, the failure
        // listeners lower it again.
        index++;
        getTopicList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            // While the result panel is visible, the back key only hides it and consumes the
            // event.
            if (ll_topic.getVisibility()==View.VISIBLE){
                ll_topic.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
