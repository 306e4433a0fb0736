/*
 * Runs the home search screen. An idle pane shows hot keywords from the server and a search
 * history kept on the device. A results pane shows doctors, questions, videos and news for one
 * keyword. A keyword can come from the keyboard search action, a history row or a hot tag. Each of
 * these sets the shared keyword field, switches to the results pane with isSearch(true) and calls
 * search(), which posts keyword together with the type picked by the radio group. Replies refill
 * the backing lists in place and notify their adapters. History is stored as JSON under
 * "oldRecord", read once in initView and rewritten on each typed search.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.knowledge.ZhishiDetailsAc;
import net.taldatec.wet.liverdoctor.adapter.ScreenAskAd;
import net.taldatec.wet.liverdoctor.adapter.ScreenDocAd;
import net.taldatec.wet.liverdoctor.adapter.ScreenNewsAd;
import net.taldatec.wet.liverdoctor.adapter.ScreenOldAd;
import net.taldatec.wet.liverdoctor.adapter.ScreenVideoAd;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.HotScreenBean;
import net.taldatec.wet.liverdoctor.bean.gyh.ScreenBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Attention40013;
import net.taldatec.wet.liverdoctor.reqserver.gyh.HotScreen40093;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Screen40091;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapListView;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

/**
 * 搜索
 */

public class ScreenAc extends BaseActivity {

    /**
     * isSearch always shows one of l_search and l_search_no and hides the other. ll_doc holds the
     * doctor rows that setDoc builds by hand for the all-results layout.
     */
    private LinearLayout l_search, l_search_no, ll_doc;
    private EditText et_search;
    private TagFlowLayout tfl_search;
    /**
     * lHot backs adHot and is only appended to, by getHot's success callback.
     */
    private TagAdapter<HotScreenBean.HotScreenList> adHot;
    private List<HotScreenBean.HotScreenList> lHot = new ArrayList<>();

    /**
     * keyword is what search() sends, whatever its source. An empty type selects the all-results
     * layout; otherwise it holds one of the codes set by the radio group.
     */
    private String keyword = "", type = "";
    private ScreenOldAd adOld;
    private WrapListView lv_record, lv_doc, lv_ask, lv_chaire, lv_video, lv_news;
    private ScreenDocAd adDoc;
    private ScreenAskAd adAsk;
    private ScreenNewsAd adNews;
    private ScreenVideoAd adVideo;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * keySet stays empty until the first typed search, when it absorbs keyList. It removes
     * duplicates, but its hash order, not the order of entry, then decides the order of keyList.
     */
    private Set<String> keySet = new HashSet<>();
    private List<String> keyList = new ArrayList<>();
    /**
     * These lists are given to their adapters in initView and are only cleared and refilled, never
     * replaced, so notifyDataSetChanged sees the new rows.
     */
    private List<ScreenBean.DocList> lDoc = new ArrayList<>();
    private List<ScreenBean.AskList> lAsk = new ArrayList<>();
    private List<ScreenBean.VideoList> lVideo = new ArrayList<>();
    private List<ScreenBean.NewsList> lNews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_screen);
        // The "search_list" file also holds the circle search's history (CircleScreenAc), so only
        // this screen's key is ever removed.
        preferences = getSharedPreferences("search_list", 0);
        // One editor is kept for the activity's lifetime and shared by setDataList and
        // cleanDataList.
        editor = preferences.edit();
        initView();
        // getHot runs after initView because its success callback notifies adHot, which must
        // already exist.
        getHot();
    }

    void initView() {
        et_search = findViewById(R.id.et_search);
        tfl_search = findViewById(R.id.tfl_search);
        lv_record = findViewById(R.id.lv_record);
        l_search = findViewById(R.id.l_search);
        l_search_no = findViewById(R.id.l_search_no);
        ll_doc = findViewById(R.id.ll_doc);
        lv_doc = findViewById(R.id.lv_doc);
        lv_ask = findViewById(R.id.lv_ask);
        lv_chaire = findViewById(R.id.lv_chaire);
        lv_video = findViewById(R.id.lv_video);
        lv_news = findViewById(R.id.lv_news);
        adDoc = new ScreenDocAd(this, lDoc);
        lv_doc.setAdapter(adDoc);
        adAsk = new ScreenAskAd(this, lAsk);
        lv_ask.setAdapter(adAsk);
        adVideo = new ScreenVideoAd(this, lVideo);
        lv_video.setAdapter(adVideo);
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Opens the detail screen for the tapped video, passing its id, msgtype, title and
                // picurl taken from lVideo at the same position the adapter shows.
                context.startActivity(new Intent(context, ZhishiDetailsAc.class).putExtra("id", lVideo.get(position).id)
                        .putExtra("type", lVideo.get(position).msgtype).putExtra("title", lVideo.get(position).title)
                        .putExtra("picUrl", lVideo.get(position).picurl));
            }
        });
        adNews = new ScreenNewsAd(this, lNews);
        lv_news.setAdapter(adNews);
        adHot = new TagAdapter<HotScreenBean.HotScreenList>(lHot) {
            @Override
            public View getView(FlowLayout parent, int position, HotScreenBean.HotScreenList o) {
                TextView tv = (TextView) LayoutInflater.from(ScreenAc.this).inflate(
                        R.layout.item_topic, tfl_search, false);
                tv.setTextColor(getResources().getColor(R.color.black_text));
                tv.setBackgroundResource(R.drawable.bg_gray_line_c);
                tv.setText(o.keyword);
                return tv;
            }
        };
        tfl_search.setAdapter(adHot);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        adOld = new ScreenOldAd(this, keyList);
        lv_record.setAdapter(adOld);
        // getDataList returns an empty list when the key is absent, so a first launch shows no
        // history and hides tv_clean.
        keyList.addAll(getDataList("oldRecord"));
        adOld.notifyDataSetChanged();
        // tv_clean visibility is decided only here, from the history loaded at start.
        if (keyList.size() > 0) {
            findViewById(R.id.tv_clean).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_clean).setVisibility(View.GONE);
        }
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //修改回车键功能
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) et_search.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // The field is set from the box only on this path. Empty text starts no
                    // search, but the action is still consumed below.
                    keyword = et_search.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        // Example: keyList ["a","b"] with a new keyword "a" gives the set {a,b},
                        // so keyList is rebuilt with the same two entries instead of three, in set
                        // order.
                        keySet.addAll(keyList);
                        keySet.add(keyword);
                        keyList.clear();
                        keyList.addAll(keySet);
                        // History is saved before the request goes out, so it is kept even if the
                        // search fails.
                        setDataList("oldRecord", keyList);
                        adOld.notifyDataSetChanged();
                        isSearch(true);
                        search();
                    }
                    // Returning true for the search action stops further IME handling; any other
                    // action returns false so the default behaviour still runs.
                    return true;
                }
                return false;
            }
        });
        lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A history tap searches without changing the history. The box is filled
                // afterwards only to mirror the keyword, since search() reads the field, not the
                // box.
                keyword = (String) adapterView.getItemAtPosition(position);
                isSearch(true);
                search();
                et_search.setText(keyword);
            }
        });
        tfl_search.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A hot tag searches without writing history or filling the search box.
                keyword = lHot.get(position).keyword;
                isSearch(true);
                search();
                return true;
            }
        });
        ((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Maps each radio id to a type code. An unmatched id leaves the previous type in
                // place.
                switch (i) {
                    case R.id.rb_all:
                        type = "";
                        break;
                    case R.id.rb_doc:
                        type = "1";
                        break;
                    case R.id.rb_ask:
                        type = "5";
                        break;
                    case R.id.rb_video:
                        type = "3";
                        break;
                    case R.id.rb_news:
                        type = "4";
                        break;
                    case R.id.rb_chair:
                        type = "6";
                        break;
                }
                // Re-sends the current keyword with the new type. Any reply still pending for the
                // old type will then fail the sentType check in search().
                search();
            }
        });
    }

    /**
     * Posts once per onCreate and appends the returned syskeyword entries to the tag area. Both
     * failure callbacks are empty, so a failed request just leaves the tags empty.
     */
    void getHot() {
        HotScreen40093 req = new HotScreen40093();
        req.OPERATE_TYPE = "40093";
        req.UID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");
        req.SIGN = getSigns(req);
        AsynHttpRequest.httpPostGYH(true, ScreenAc.this, req, HotScreenBean.class,
                new JsonHttpRepSuccessListener<HotScreenBean>() {
                    @Override
                    public void onRequsetSuccess(HotScreenBean object, String successMsg) {
                        lHot.addAll(object.syskeyword);
                        adHot.notifyDataChanged();
                    }

                    @Override
                    public void onRequestFail(int resultCode, String respinfo) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isConnectSuccess, int statusCode, byte[] errorResponse, Map<String, String> requestInfo) {

                    }
                });
    }

    /**
     * Sends the current keyword and type. A reply is ignored if type has changed since it was
     * sent.
     */
    void search() {
        Screen40091 req = new Screen40091();
        req.OPERATE_TYPE = "40091";
        req.UID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");
        req.KEYWORD = keyword;
        req.TYPE = type;
        // Captured before sending. Example: type "" is sent, then rb_doc sets type to "1" before
        // the reply arrives. "" differs from "1", so that reply is dropped and only the second
        // search's reply is shown. Two searches of the same type both pass this check, and the
        // later reply to arrive wins.
        final String sentType = type;
        req.SIGN = getSigns(req);
        AsynHttpRequest.httpPostGYH(true, ScreenAc.this, req, ScreenBean.class,
                new JsonHttpRepSuccessListener<ScreenBean>() {
                    @Override
                    public void onRequsetSuccess(ScreenBean object, String successMsg) {
                        if (!sentType.equals(type)) {
                            return;
                        }
                        // All-results layout: each of the four sections is shown when its list is
                        // non-null and hidden otherwise. A non-null but empty list still leaves
                        // its section visible.
                        if (TextUtils.isEmpty(type)) {
                            // Doctors are drawn as hand-built rows in ll_doc, so lv_doc is hidden
                            // here. lDoc is still refilled below.
                            setDoc(object.yslist);
                            lv_doc.setVisibility(View.GONE);
                            if (object.yslist != null) {
                                ll_doc.setVisibility(View.VISIBLE);
                                lDoc.clear();
                                lDoc.addAll(object.yslist);
                                adDoc.notifyDataSetChanged();
                            } else {
                                ll_doc.setVisibility(View.GONE);
                            }
                            if (object.wdlist != null) {
                                lv_ask.setVisibility(View.VISIBLE);
                                lAsk.clear();
                                lAsk.addAll(object.wdlist);
                                adAsk.notifyDataSetChanged();
                            } else {
                                lv_ask.setVisibility(View.GONE);
                            }
                            if (object.splist != null) {
                                lv_video.setVisibility(View.VISIBLE);
                                lVideo.clear();
                                lVideo.addAll(object.splist);
                                adVideo.notifyDataSetChanged();
                            } else {
                                lv_video.setVisibility(View.GONE);
                            }
                            if (object.zxlist != null) {
                                lv_news.setVisibility(View.VISIBLE);
                                lNews.clear();
                                lNews.addAll(object.zxlist);
                                adNews.notifyDataSetChanged();
                            } else {
                                lv_news.setVisibility(View.GONE);
                            }
                        } else {
                            // Single-type layout: ll_doc is hidden and only the list whose code
                            // equals type is shown. Example: type "5" shows lv_ask alone. Type "6"
                            // matches none of the four checks, so all four lists are hidden.
                            ll_doc.setVisibility(View.GONE);
                            if ("1".equals(type)) {
                                lv_doc.setVisibility(View.VISIBLE);
                                lDoc.clear();
                                lDoc.addAll(object.yslist);
                                adDoc.notifyDataSetChanged();
                            } else {
                                lv_doc.setVisibility(View.GONE);
                            }
                            if ("5".equals(type)) {
                                lv_ask.setVisibility(View.VISIBLE);
                                lAsk.clear();
                                lAsk.addAll(object.wdlist);
                                adAsk.notifyDataSetChanged();
                            } else {
                                lv_ask.setVisibility(View.GONE);
                            }
                            if ("3".equals(type)) {
                                lv_video.setVisibility(View.VISIBLE);
                                lVideo.clear();
                                lVideo.addAll(object.splist);
                                adVideo.notifyDataSetChanged();
                            } else {
                                lv_video.setVisibility(View.GONE);
                            }
                            if ("4".equals(type)) {
                                lv_news.setVisibility(View.VISIBLE);
                                lNews.clear();
                                lNews.addAll(object.zxlist);
                                adNews.notifyDataSetChanged();
                            } else {
                                lv_news.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onRequestFail(int resultCode, String respinfo) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isConnectSuccess, int statusCode, byte[] errorResponse, Map<String, String> requestInfo) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel first returns from results to the idle pane, keeping keyword. Only when
                // the idle pane is already showing does it close the screen.
                if (l_search.getVisibility() == View.VISIBLE) {
                    isSearch(false);
                } else {
                    finish();
                }
                break;
            case R.id.tv_clean:
                cleanDataList();
                break;
        }
    }

    /**
     * Saves a list as JSON under key; other keys in the file are kept. An empty or null list
     * writes nothing.
     */
    public <T> void setDataList(String key, List<T> lists) {
        if (lists != null && lists.size() > 0) {
            //转换成json数据，再保存
            String strJson = new Gson().toJson(lists);
            editor.putString(key, strJson);
            // commit writes synchronously on the calling thread, here the UI thread, before
            // returning.
            editor.commit();
        }
    }

    /**
     * Returns a new empty list when the key is absent. Because T is erased, Gson decodes each
     * element from its JSON form, so stored strings come back as String, which is what keyList
     * holds.
     */
    public <T> List<T> getDataList(String key) {
        List<T> lists = new ArrayList<T>();
        String strJson = preferences.getString(key, null);
        if (strJson == null) {
            return lists;
        }
        lists = new Gson().fromJson(strJson, new TypeToken<List<T>>() {
        }.getType());
        return lists;
    }

    /**
     * The record is removed directly because setDataList skips empty lists and could not remove
     * the old record itself.
     */
    public void cleanDataList() {
        editor.remove("oldRecord");
        editor.commit();
        keyList.clear();
        keySet.clear();
        // This call writes nothing because keyList was just cleared. The remove above is what
        // deletes the stored record.
        setDataList("oldRecord", keyList);
        // keySet is cleared too, so removed entries do not return with the next typed search.
        adOld.notifyDataSetChanged();
    }

    /**
     * 搜索框是否在显示
     */
    public void isSearch(boolean bool) {
        if (bool) {
            l_search.setVisibility(View.VISIBLE);
            l_search_no.setVisibility(View.GONE);
        } else {
            l_search.setVisibility(View.GONE);
            l_search_no.setVisibility(View.VISIBLE);
        }
    }

    void setDoc(List<ScreenBean.DocList> list) {
        // Old rows are removed first so that repeated searches do not stack doctor rows.
        if(ll_doc.getChildCount()>0) {
            ll_doc.removeAllViews();
        }
        // A null list leaves ll_doc empty.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final ScreenBean.DocList bean = list.get(i);
            // Inflating with no parent means the row root's layout_ attributes are dropped;
            // addView then gives the row default LinearLayout params.
            View view = LayoutInflater.from(this).inflate(R.layout.item_screen_doc, null);
            CircularImage iv_head = view.findViewById(R.id.iv_head);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_job = view.findViewById(R.id.tv_job);
            final TextView tv_attention = view.findViewById(R.id.tv_attention);
            LoadImage.loadHeadDoc(ScreenAc.this, bean.imagepath, iv_head);
            tv_name.setText(bean.username);
            tv_job.setText(bean.jobtitle);
            // Only the exact string "0" shows the unfollowed label; any other value, null
            // included, shows the followed one.
            if ("0".equals(bean.isfollow)) {
                tv_attention.setBackgroundResource(R.drawable.bg_blue_c);
                tv_attention.setText("关注");
            } else {
                tv_attention.setBackgroundResource(R.drawable.bg_gray_c);
                tv_attention.setText("已关注");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ScreenAc.this, DocInfoAc.class).putExtra("expert_id", bean.doctor_id));
                }
            });
            tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // bean.isfollow is flipped as soon as the request is sent, so the next tap
                    // sends the opposite request. The label itself changes only in attention's
                    // success callback.
                    if ("0".equals(bean.isfollow)) {
                        attention(bean.doctor_id, 1, tv_attention);
                        bean.isfollow = "1";
                    } else {
                        attention(bean.doctor_id, 0, tv_attention);
                        bean.isfollow = "0";
                    }
                }
            });
            ll_doc.addView(view);
        }
    }

    /**
     * Posts a follow (isAdd 1) or unfollow (isAdd 0) for one doctor. On success it restyles the
     * given label; both failure paths leave the label unchanged.
     */
    void attention(String id, final int isAdd, final TextView tv_attention) {
        Attention40013 req = new Attention40013();
        req.OPERATE_TYPE = "40013";
        req.DOCTOR_ID = id;
        req.ISADD = isAdd + "";
        req.UID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");
        req.ROLE = "1";
        req.SIGN = getSigns(req);
        AsynHttpRequest.httpPostGYH(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean object, String successMsg) {
                // The label follows isAdd as sent, not bean.isfollow, so it reflects the request
                // that succeeded.
                if (isAdd == 1) {
                    tv_attention.setText("已关注");
                    tv_attention.setBackgroundResource(R.drawable.bg_gray_c);
                } else {
                    tv_attention.setText("关注");
                    tv_attention.setBackgroundResource(R.drawable.bg_blue_c);
                }
            }

            @Override
            public void onRequestFail(int resultCode, String respinfo) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isConnectSuccess, int statusCode, byte[] errorResponse, Map<String, String> requestInfo) {

            }
        });
    }
}
