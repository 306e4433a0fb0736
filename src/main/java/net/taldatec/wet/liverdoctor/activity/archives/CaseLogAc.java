/*
 * Lists the user's case-log entries page by page with keyword search, beneath a header line giving
 * the user's name, sex and age. Each onResume reloads both the header (getInfo) and the first page
 * of logs (getCaseLog), so anything that changed while another screen was in front is picked up on
 * return. Refresh, load-more and the search action all share the fields index and search: each
 * sets them and then calls getCaseLog. getCaseLog reads them when building the request, and again
 * when the response arrives to decide whether to replace or append. Tapping a row opens
 * CaseLogDetailAc with that entry's ID.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import net.taldatec.wet.liverdoctor.activity.archives.adapter.CaseLogAd;
import net.taldatec.wet.liverdoctor.bean.BasicInfoBean;
import net.taldatec.wet.liverdoctor.bean.CaseLogBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.BasicInfo22002;
import net.taldatec.wet.liverdoctor.reqserver.CaseLog22009;
import net.taldatec.wet.liverdoctor.util.StringUtils;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.XListView;

public class CaseLogAc extends BaseActivity {

    private XListView lv_case;
    private List<CaseLogBean.CaseLogList> list;
    private CaseLogAd adCaseLog;
    private EditText et_search;
    private TextView tv_msg;
    private int index = 0;
    /**
     * Starts true, so only the list requests sent before the first success pass true to httpPost.
     * The success handler turns it off for every later request.
     */
    private boolean show = true;
    /**
     * Keyword sent on every list request. It stays set after a search, so refresh and load-more
     * keep filtering by it until a new search replaces it.
     */
    private String search = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_case_log);
        setTitle("档案日志");
        backs();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
        // index is reset before the call so that returning to this screen replaces the list
        // instead of appending to the last page shown.
        index = 0;
        getCaseLog();
    }

    void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        lv_case = (XListView) findViewById(R.id.lv_case);
        lv_case.setPullLoadEnable(false);
        findViewById(R.id.btn_add).setOnClickListener(this);
        tv_msg.setOnClickListener(this);
        list = new ArrayList<CaseLogBean.CaseLogList>();
        adCaseLog = new CaseLogAd(this, list);
        lv_case.setAdapter(adCaseLog);
        lv_case.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                index = 0;
                getCaseLog();
            }

            @Override
            public void onLoadMore() {
                // Each load-more moves the offset by the page size: 0, 10, 20 and so on.
                index += 10;
                getCaseLog();
            }
        });
        lv_case.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                CaseLogBean.CaseLogList caseLogList = list.get(position - 1);
                // Opens the detail screen keyed by the entry's ID. With the header at position 0,
                // tapping position 3 opens list entry 2.
                startActivity(new Intent(CaseLogAc.this, CaseLogDetailAc.class).putExtra("id", caseLogList.ID));
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flat = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) et_search
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The text is read untrimmed, so input made only of spaces is sent as a
                    // keyword, and an empty field clears the filter.
                    search = et_search.getText().toString();

                    StringBuffer key = new StringBuffer();

                    if (!TextUtils.isEmpty(search)) {
                        key.append(search);
                    }

                    // A new search always restarts from the first page so the old results are
                    // replaced.
                    index = 0;
                    getCaseLog();
                    flat = true;
                }
                // Returns true only for the search action, so other editor actions keep their
                // default handling.
                return flat;
            }
        });

    }

    void getCaseLog() {
        CaseLog22009 log = new CaseLog22009();
        log.OPERATE_TYPE = "22009";
        log.SIZE = "10";
        log.KEYWORD = search;
        log.BEGIN = index + "";
        log.UID = spForAll.getString("ID", "");
        AsynHttpRequest.httpPost(show, this, "https://www.health-service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",
                log, CaseLogBean.class,
                new JsonHttpRepSuccessListener<CaseLogBean>() {

                    @Override
                    public void onRequsetSuccess(CaseLogBean response, String msg) {
                        show = false;
                        lv_case.stopLoadMore();
                        lv_case.stopRefresh();
                        // index 0 comes from onResume, a refresh or a new search, and replaces the
                        // list; any other offset appends its page.
                        if (index == 0) {
                            list.clear();
                        }

                        // Fewer than 10 rows disables load-more. A full page of 10 keeps load-more
                        // on even when it was the last page, and the next load-more then returns
                        // fewer rows and turns it off.
                        if (response.RESULT.size() < 10) {
                            lv_case.setPullLoadEnable(false);
                        } else {
                            lv_case.setPullLoadEnable(true);
                        }
                        list.addAll(response.RESULT);
                        adCaseLog.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        // Both failure paths only stop the indicators; the list, index and search
                        // keep their values.
                        lv_case.stopLoadMore();
                        lv_case.stopRefresh();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetWorkError, int httpCode,
                                        byte[] body, Map<String, String> headers) {
                        lv_case.stopLoadMore();
                        lv_case.stopRefresh();
                    }
                });
    }

    void getInfo() {
        BasicInfo22002 info = new BasicInfo22002();
        info.OPERATE_TYPE = "22002";
        info.UID = spForAll.getString("ID", "");
        AsynHttpRequest.httpPost(false, this, "https://www.health-service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",
                info, BasicInfoBean.class,
                new JsonHttpRepSuccessListener<BasicInfoBean>() {

                    @Override
                    public void onRequsetSuccess(BasicInfoBean response, String msg) {
                        // The header reads name, sex and age separated by two spaces. A SEX of "1"
                        // gives the first label, and any other value, null included, gives the
                        // second. An empty BIRTH leaves the age part blank; otherwise
                        // Utils.calculateDatePoor supplies the number placed before the age
                        // suffix.
                        if (response != null) {
                            String sex = response.SEX;
                            tv_msg.setText(response.USERNAME
                                    + "  "
                                    + ("1".equals(sex) ? "女" : "男")
                                    + "  "
                                    + (StringUtils.isEmpty(response.BIRTH) ? "" : (Utils
                                    .calculateDatePoor(response.BIRTH) + "岁")));
                        }
                    }

                    // Header failures are ignored, so tv_msg keeps its previous text.
                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetWorkError, int httpCode,
                                        byte[] body, Map<String, String> headers) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                startActivity(new Intent(this, AddCaseLogAc.class));
                break;
            // The header line also works as a link to the basic-info screen.
            case R.id.tv_msg:
                startActivity(new Intent(this, BasicInfoAc.class));
                break;
        }
    }
}
