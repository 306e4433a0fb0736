/*
 * Lists people for the role given in the intent, fetched page by page with operation 1065 and
 * shown in a pull-to-refresh list. The search box, pull-to-refresh and load-more all go through
 * getData, which reads the shared keyword and page fields and then either replaces or extends the
 * list the adapter holds. A scan result returned to onActivityResult is posted as operation 1045.
 * Success there, or RESULT_OK from request code 3, closes this screen with RESULT_OK.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DocListBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Doc1065;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Saoma1045;
import net.taldatec.wet.liverdoctor.adapter.SelectResultAdapter;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

public class SelectResultAc extends BaseActivity{
    private XListView xListView;
    private SelectResultAdapter adapter;
    private EditText etSearch;
    /**
     * Role code from the intent: "1", "2" or "3" picks the title, and the same value is sent as
     * ROLE in every list request.
     */
    private String role = "";
    /**
     * Search keyword sent as KEYWORD; it stays empty until a search is run, so the first load has
     * no filter.
     */
    private String name = "";
    /**
     * The adapter holds this same list object, so rows are changed in place and then announced
     * with notifyDataSetChanged.
     */
    private List<DocListBean.DocList> list = new ArrayList<>();
    /**
     * Page number sent as BEGIN; it starts at 1, a refresh or search sets it back to 1, and each
     * load-more adds one.
     */
    private int index = 1;
    String id = "";
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy; saoma passes
     * it as the request context.
     */
    public static SelectResultAc ac;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_result);
        ac = this;
        backs();
        initView();
        getData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }
    void initView(){
        // getStringExtra gives null when the extra is absent; then no title branch matches and
        // ROLE is sent as null.
        role = getIntent().getStringExtra("role");
        if("1".equals(role)){
            setTitle("选择营养师");
        }else if("2".equals(role)){
            setTitle("选择运动师");
        }else if("3".equals(role)){
            setTitle("选择医师");
        }
        etSearch = (EditText) findViewById(R.id.et_select_result_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false so
                // the default editor behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) etSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // The new text replaces the earlier keyword, so submitting an empty box
                    // removes the filter.
                    name = etSearch.getText().toString();
                    StringBuffer nameb = new StringBuffer();
                    if (!TextUtils.isEmpty(name)) {
                        nameb.append(name);
                    }
                    // Going back to page 1 makes the success handler clear the old rows before
                    // adding the filtered ones.
                    index = 1;
                    getData();
                    return true;
                }
                return false;
            }
        });
        xListView = (XListView) findViewById(R.id.xlv_select_result);
        xListView.setEmptyView(findViewById(R.id.tv_doc_no_data));
        // Load-more is off until a response arrives; the success handler decides whether to turn
        // it on.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(listViewListener);
        adapter = new SelectResultAdapter(this, list);
        xListView.setAdapter(adapter);
        if(getIntent()!=null){
            // The id extra is copied onto the adapter's field after the adapter exists, so the
            // adapter must be created first.
            id = getIntent().getStringExtra("id");
            adapter.id = id;
        }
    }
    /**
     * Builds one signed page request from the current role, name and index fields and applies the
     * reply to the shared list; callers set index before calling.
     */
    void getData() {
        Doc1065 req = new Doc1065();
        req.OPERATE_TYPE = "1065";
        req.UID = spForAll.getString("id", "");
        req.ROLE = role;
        req.REGION = "";
        req.KEYWORD = name;
        req.SIZE = "10";
        // The page counter goes out as text, e.g. index 3 becomes "3", with SIZE fixed at "10"
        // rows.
        req.BEGIN = index+"";
        req.TOKEN = spForAll.getString("token", "");
        // SIGN is set last because getSign receives the finished request, so every other field
        // must already be filled in.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, SelectResultAc.this, req,
                DocListBean.class, new JsonHttpRepSuccessListener<DocListBean>() {
                    @Override
                    public void onRequsetSuccess(DocListBean bean, String errorMsg) {
                        // Both indicators are stopped because either a refresh or a load-more may
                        // have started this request.
                        xListView.stopLoadMore();
                        xListView.stopRefresh();
                        if (bean.RESULT.size() < 0) {
                            xListView.setPullLoadEnable(false);
                        } else {
                            xListView.setPullLoadEnable(true);
                        }
                        // Page 1 replaces and later pages append: after loading pages 1 to 3, a
                        // refresh sets index to 1, clears all rows and shows only the fresh first
                        // page.
                        if (index == 1) {
                            list.clear();
                        }
                        list.addAll(bean.RESULT);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int statusCode, String errorMsg) {
                        // On failure the rows already loaded stay on screen; only the indicators
                        // stop and a message is shown.
                        xListView.stopLoadMore();
                        xListView.stopRefresh();
                        ToastUtil.showShortToast(SelectResultAc.this, errorMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isSend, int statusCode,
                                        byte[] responseBody, Map<String, String> responseHeaders) {
                        xListView.stopLoadMore();
                        xListView.stopRefresh();
                        ToastUtil.showShortToast(SelectResultAc.this, "没有网络，操作失败");
                    }
                });
    }
    XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // Pull-to-refresh always restarts from the first page with the current keyword.
            index = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            index++;
            getData();
        }
    };
    /**
     * Posts the scanned text as CONTENT in operation 1045; on success it reports RESULT_OK and
     * closes, and on failure it shows a message and stays open.
     */
    void saoma(String sao){
        Saoma1045 req = new Saoma1045();
        req.OPERATE_TYPE = "1045";
        req.UID = spForAll.getString("id", "");
        req.CONTENT = sao;
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, SelectResultAc.ac, req,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean b, String errorMsg) {
                        ToastUtil.showShortToast(SelectResultAc.this, "关联成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                    @Override
                    public void onRequestFail(int statusCode, String errorMsg) {
                        ToastUtil.showShortToast(SelectResultAc.this, errorMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isSend, int statusCode,
                                        byte[] responseBody, Map<String, String> responseHeaders) {
                        ToastUtil.showShortToast(SelectResultAc.this, "没有网络，操作失败");
                    }
                });
    }
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // RESULT_OK for request code 3 is passed straight on to this screen's caller.
        if(resultCode == RESULT_OK&&requestCode == 3){
            setResult(RESULT_OK);
            finish();
        }

        // For request code 0 the scanned text comes from the "resultString" extra and is sent with
        // saoma.
        if(resultCode == RESULT_OK&&requestCode == 0&&data!=null){
            String sao = data.getStringExtra("resultString");
            saoma(sao);
        }
    };
}
