/*
 * Shows the patient's own consultations, followed doctors and chat doctors in three lists that
 * share one screen, with a radio group choosing which one is visible. Each list has a full backing
 * list and a second filtered list, and each list has its own adapter: a keyword search fills the
 * filtered list and swaps in its adapter, while an empty search swaps the full one back. Questions
 * load page by page through a pull-to-refresh list. Followed and chat doctors load once, in one
 * large request, the first time their tab needs them. A count request, made on every resume, shows
 * or hides two badges.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.CounselVipAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.MFreeQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.adapter.AttentionDocAd;
import net.taldatec.wet.liverdoctor.adapter.MyDocAd;
import net.taldatec.wet.liverdoctor.adapter.MyQuestionAd;
import net.taldatec.wet.liverdoctor.bean.gyh.AttentionBean;
import net.taldatec.wet.liverdoctor.bean.gyh.MyDocBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionNumBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;
import net.taldatec.wet.liverdoctor.reqserver.gyh.MyAttention40014;
import net.taldatec.wet.liverdoctor.reqserver.gyh.MyQuestion40006;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 说明: 我的医生
 */

public class MyDocAc extends BaseActivity {

    private EditText et_search;
    private ImageView iv_clean;

    /**
     * The two slide lists and the plain ListView are shown one at a time. Search reads which one
     * is VISIBLE to decide which list to filter.
     */
    private DelSlideListView2 lv_question;
    private DelSlideListView2 lv_attention;
    private ListView lv_doc;

    /**
     * Each pair holds one adapter over the full list and a second over the matching filtered list
     * below. The list views switch between the two with setAdapter rather than by changing the
     * data.
     */
    private MyDocAd adDoc, adDoc2;
    private MyQuestionAd adQuestion, adQuestion2;
    private AttentionDocAd adAttention, adAttention2;

    private TextView tv_num;
    private TextView tv_doc_num;

    /**
     * The lists ending in 2 hold only search results. They are rebuilt from their full list on
     * every search, so they hold the same item objects and never hold their own copies.
     */
    private List<QuestionBean.Question> lQuestion = new ArrayList<>();
    private List<QuestionBean.Question> lQuestion2 = new ArrayList<>();
    private List<AttentionBean.Attention> lAttention = new ArrayList<>();
    private List<AttentionBean.Attention> lAttention2 = new ArrayList<>();
    private List<MyDocBean.MyDodList> lDoc = new ArrayList<>();
    private List<MyDocBean.MyDodList> lDoc2 = new ArrayList<>();

    /**
     * Holds the last text submitted through the keyboard search action. Typing alone does not
     * update it.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_doc);
        initView();
        // Followed doctors are fetched once at creation, but questions and the badge count are
        // fetched in onResume. That way they also refresh after returning from a detail or add
        // screen.
        getAttenDoc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 before the fetch makes the success callback clear lQuestion. Without
        // the reset, returning to the screen would append another copy of the last page.
        index = 1;
        getQuestion();
        getNum();
    }

    void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        lv_question = (DelSlideListView2) findViewById(R.id.lv_question);
        lv_attention = (DelSlideListView2) findViewById(R.id.lv_attention);
        lv_doc = (ListView) findViewById(R.id.lv_doc);
        tv_num = (TextView) findViewById(R.id.tv_num);
        iv_clean = (ImageView) findViewById(R.id.iv_clean);

        // Clicks on these three views reach onClick below, which this activity overrides.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        iv_clean.setOnClickListener(this);

        // Load-more starts off and is turned on only after a page comes back full (10 items).
        lv_question.setPullLoadEnable(false);
        lv_question.setWith(150);
        adQuestion = new MyQuestionAd(this, lQuestion);
        adQuestion2 = new MyQuestionAd(this, lQuestion2);
        lv_question.setAdapter(adQuestion);
        // Pull-down restarts from page 1 and replaces the list. Load-more asks for the next page,
        // which is appended.
        lv_question.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                index = 1;
                getQuestion();
            }

            @Override
            public void onLoadMore() {
                index++;
                getQuestion();
            }
        });
        lv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from parent rather than lQuestion because the view may be showing
                // the filtered adapter. In that case position indexes lQuestion2.
                QuestionBean.Question qu = (QuestionBean.Question) parent.getItemAtPosition(position);
                ZZUtil.log("我的医生相关数据"+qu.toString());
                // A question whose order_type is "0" opens the free-question detail with only qid.
                // Any other value, including null, opens CounselVipAc with both the doctor id and
                // qid.
                if("0".equals(qu.order_type)){
                    startActivity(new Intent(MyDocAc.this,MFreeQuestionDetailActivity.class)
                            .putExtra("qid",qu.qid));
                }else{
                    startActivity(new Intent(MyDocAc.this,CounselVipAc.class)
                            .putExtra("id",qu.doctor_id)
                            .putExtra("qid",qu.qid));
                }
            }
        });

        // Pull refresh and load-more are both off because followed doctors come in a single
        // request of up to 1000 rows.
        lv_attention.setPullLoadEnable(false);
        lv_attention.setPullRefreshEnable(false);
        lv_attention.setWith(100);
        adAttention = new AttentionDocAd(this, lAttention);
        adAttention2 = new AttentionDocAd(this, lAttention2);
        lv_attention.setAdapter(adAttention);
        lv_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttentionBean.Attention doc = (AttentionBean.Attention) parent.getItemAtPosition(position);
                startActivity(new Intent(MyDocAc.this, DocInfoAc.class)
                        .putExtra("expert_id", doc.doctor_id));
            }
        });

        // The chat-doctor list is a plain ListView with no paging. A tap opens a chat using the
        // row's chatid.
        adDoc = new MyDocAd(this, lDoc);
        adDoc2 = new MyDocAd(this, lDoc2);
        lv_doc.setAdapter(adDoc);
        lv_doc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyDocBean.MyDodList doc = (MyDocBean.MyDodList) parent.getItemAtPosition(position);
                startActivity(new Intent(MyDocAc.this, YHGXChatActivity.class)
                        .putExtra("cid", doc.chatid));
            }
        });

        final RadioGroup rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Each tab shows its own list and hides the other two. It fetches only when that
                // list's full backing list is still empty, so switching back and forth does not
                // refetch.
                switch (checkedId) {
                    case R.id.rb_question:
                        lv_question.setVisibility(View.VISIBLE);
                        lv_attention.setVisibility(View.GONE);
                        lv_doc.setVisibility(View.GONE);
                        // Resetting the page to 1 here matters because getQuestion clears the list
                        // only when the page is 1.
                        if (lQuestion.size() == 0) {
                            index = 1;
                            getQuestion();
                        }
                        break;
                    case R.id.rb_attention:
                        lv_question.setVisibility(View.GONE);
                        lv_attention.setVisibility(View.VISIBLE);
                        lv_doc.setVisibility(View.GONE);
                        if (lAttention.size() == 0) {
                            getAttenDoc();
                        }
                        break;
                    case R.id.rb_doc:
                        lv_question.setVisibility(View.GONE);
                        lv_attention.setVisibility(View.GONE);
                        lv_doc.setVisibility(View.VISIBLE);
                        if (lDoc.size() == 0) {
                            getMyDoc();
                        }
                        break;
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the text length, so it disappears as soon as the field
                // becomes empty, however the text got there.
                if (s.length() > 0) {
                    iv_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_clean.setVisibility(View.GONE);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // lets the field handle them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is read once here, so later typing does not change the shown
                    // results until search is pressed again.
                    keyword = et_search.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        if (lv_question.getVisibility() == View.VISIBLE) {
                            lQuestion2.clear();
                            for (int i = 0; i < lQuestion.size(); i++) {
                                // Matching is a case-sensitive substring test on the title. For
                                // example, keyword "肝" keeps a question titled "肝功能异常" and drops
                                // one titled "血常规".
                                if (lQuestion.get(i).title.indexOf(keyword) != -1) {
                                    lQuestion2.add(lQuestion.get(i));
                                }
                            }
                            // The filtered adapter is attached to the list and then notified.
                            // Pull-to-refresh still writes only to lQuestion and notifies
                            // adQuestion.
                            lv_question.setAdapter(adQuestion2);
                            adQuestion2.notifyDataSetChanged();
                        } else if (lv_attention.getVisibility() == View.VISIBLE) {
                            lAttention2.clear();
                            for (int i = 0; i < lAttention.size(); i++) {
                                // Followed doctors and chat doctors are both matched on username,
                                // using the same substring rule as question titles.
                                if (lAttention.get(i).username.indexOf(keyword) != -1) {
                                    lAttention2.add(lAttention.get(i));
                                }
                            }
                            lv_attention.setAdapter(adAttention2);
                            adAttention2.notifyDataSetChanged();
                        } else if (lv_doc.getVisibility() == View.VISIBLE) {
                            lDoc2.clear();
                            for (int i = 0; i < lDoc.size(); i++) {
                                if (lDoc.get(i).username.indexOf(keyword) != -1) {
                                    lDoc2.add(lDoc.get(i));
                                }
                            }
                            lv_doc.setAdapter(adDoc2);
                            adDoc2.notifyDataSetChanged();
                        }
                        return true;
                    } else {
                        // An empty search restores the full adapter for whichever list is visible.
                        // This is the only way back from a filtered view.
                        if (lv_question.getVisibility() == View.VISIBLE) {
                            lv_question.setAdapter(adQuestion);
                            adQuestion.notifyDataSetChanged();
                        } else if (lv_attention.getVisibility() == View.VISIBLE) {
                            lv_attention.setAdapter(adAttention);
                            adAttention.notifyDataSetChanged();
                        } else if (lv_doc.getVisibility() == View.VISIBLE) {
                            lv_doc.setAdapter(adDoc);
                            adDoc.notifyDataSetChanged();
                        }
                        return true;
                    }
                }
                // Returning false for any other action leaves that action to the EditText's
                // default handling.
                return false;
            }
        });
        // This badge view is found after the listeners are set, but still inside onCreate. getNum,
        // called from onResume, can therefore rely on it being assigned.
        tv_doc_num = (TextView) findViewById(R.id.tv_doc_num);
    }

    /**
     * This is the page number of questions sent as BEGIN. It starts at 1, is incremented by
     * load-more, and is reset to 1 by refresh, onResume and the question tab.
     */
    private int index = 1;

    /**
     * Builds the signed question-list request from the stored ID and TOKEN. The signature is
     * computed last, after every other field is set.
     */
    void getQuestion() {
        MyQuestion40006 inquiry = new MyQuestion40006();
        inquiry.OPERATE_TYPE = "40006";
        inquiry.UID = spForAll.getString("ID", "");
        inquiry.TOKEN = spForAll.getString("TOKEN", "");
        inquiry.ROLE = "1";
        // BEGIN carries the page number, not a row offset. With SIZE 10, 23 questions come back as
        // pages of 10, 10 and 3.
        inquiry.BEGIN = index + "";
        inquiry.SIZE = "10";
        inquiry.STATUS = "2";
        inquiry.POSITION = "0";
        inquiry.SIGN = getSigns(inquiry);

        AsynHttpRequest.httpPostGYH(true, this, inquiry, QuestionBean.class, new JsonHttpRepSuccessListener<QuestionBean>() {
            @Override
            public void onRequsetSuccess(QuestionBean bean, String arg1) {
                // The refresh and load-more indicators are stopped in every callback, both success
                // and failure, so they never stay spinning.
                lv_question.stopAll();
                // Page 1 replaces the list and later pages append to it.
                if (index == 1) {
                    lQuestion.clear();
                }
                // A short page means there are no more rows. In the 23-question example, page 3
                // returns 3 items and load-more is switched off. An exact multiple of 10 leaves it
                // on until an empty page returns.
                if (bean.list.size()<10){
                    lv_question.setPullLoadEnable(false);
                }else{
                    lv_question.setPullLoadEnable(true);
                }
                lQuestion.addAll(bean.list);
                // The log line reads only the first element, so the emptiness check guards get(0)
                // when the first page is empty.
                if (!lQuestion.isEmpty()) {
                    ZZUtil.log("数据页面的数据"+lQuestion.get(0).toString());
                }
                adQuestion.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                lv_question.stopAll();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isVolleyError, int statusCode, byte[] result, Map<String, String> headerMap) {
                lv_question.stopAll();
            }
        });
    }

    /**
     * Requests a single count string and mirrors it into two badges. Failures are ignored, so the
     * badges keep their last state.
     */
    void getNum() {
        BaseRequest req = new BaseRequest();
        req.OPERATE_TYPE = "40115";
        req.UID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");
        req.SIGN = getSigns(req);


        AsynHttpRequest.httpPostGYH(true, this, req, QuestionNumBean.class, new JsonHttpRepSuccessListener<QuestionNumBean>() {
            @Override
            public void onRequsetSuccess(QuestionNumBean bean, String arg1) {
                // A count of "0" hides both badges. Any other string, including one that is not a
                // number, is shown as it is.
                if ("0".equals(bean.count)) {
                    findViewById(R.id.ll_num).setVisibility(View.GONE);
                    tv_doc_num.setVisibility(View.GONE);
                } else {
                    // tv_num sits inside ll_num, so the container is made visible before its text
                    // is set. tv_doc_num is toggled on its own.
                    findViewById(R.id.ll_num).setVisibility(View.VISIBLE);
                    tv_num.setText(bean.count);

                    tv_doc_num.setVisibility(View.VISIBLE);
                    tv_doc_num.setText(bean.count);
                }
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isVolleyError, int statusCode, byte[] result, Map<String, String> headerMap) {

            }
        });
    }

    /**
     * Fetches every followed doctor in one signed request and appends the rows to lAttention. It
     * is called from onCreate and again from the tab only when the list is empty.
     */
    void getAttenDoc() {
        MyAttention40014 req = new MyAttention40014();
        req.OPERATE_TYPE = "40014";
        req.UID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");
        // Page 1 with SIZE 1000 asks for the whole list at once, so this tab has no paging.
        req.BEGIN = "1";
        req.SIZE = "1000";
        req.ROLE = "1";
        req.SIGN = getSigns(req);
        AsynHttpRequest.httpPostGYH(true, this, req, AttentionBean.class, new JsonHttpRepSuccessListener<AttentionBean>() {
            @Override
            public void onRequsetSuccess(AttentionBean res, String arg1) {
                // The rows are appended to lAttention without clearing it, and only the full-list
                // adapter is notified.
                lAttention.addAll(res.list);
                adAttention.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isVolleyError, int statusCode, byte[] result, Map<String, String> headerMap) {

            }
        });
    }

    /**
     * Loads the chat-doctor list the first time its tab is opened and lDoc is still empty.
     */
    void getMyDoc() {
        // This request is sent as a plain map with only the operation, BEGIN and SIZE keys, unlike
        // the other three requests, which set UID, TOKEN and SIGN on a request object.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40101");
        map.put("BEGIN", "1");
        map.put("SIZE", "1000");

        AsynHttpRequest.httpPostGYH(true, this, map, MyDocBean.class, new JsonHttpRepSuccessListener<MyDocBean>() {
            @Override
            public void onRequsetSuccess(MyDocBean res, String arg1) {
                // Like the followed list, the results are appended to lDoc and only the unfiltered
                // adapter is notified.
                lDoc.addAll(res.list);
                adDoc.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isVolleyError, int statusCode, byte[] result, Map<String, String> headerMap) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class onClick runs first, then the view id picks a local action. Ids not listed
        // here do nothing more.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, AddDocAc.class));
                break;
            case R.id.iv_clean:
                // Clearing the text hides the icon and leaves keyword and the current adapter
                // unchanged. The full list returns only after search is pressed on the empty
                // field.
                et_search.setText("");
                iv_clean.setVisibility(View.GONE);
                break;
        }
    }
}
