/*
 * Searches a paged list of doctors or dietitians, filtered by the role from the intent, a region
 * code and a keyword. getData sends one page request built from the shared fields role, area, name
 * and index. Page 1 replaces the list and later pages are appended. A keyword search, a region
 * pick and pull-to-refresh all reset index to 1, while load-more increments it. A scanned code
 * sends a separate association request. When that succeeds, or when the detail screen returns OK,
 * this activity finishes with RESULT_OK.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DocListBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Doc1065;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Saoma1045;
import net.taldatec.wet.liverdoctor.activity.login.MipcaActivityCapture;
import net.taldatec.wet.liverdoctor.adapter.SelectResultAdapter;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 查找营养师医生
 *
 */
public class SearchDocAc extends BaseActivity {

    /**
     * saoma passes this static field as the context argument of its request.
     */
    public static SelectResultAc ac;

    private EditText etSearch;

    /**来源*/
    private String role = "";

    /**
     * Search keyword sent as KEYWORD; it stays empty until the search action is used.
     */
    private String name = "";

    private List<DocListBean.DocList> list = new ArrayList<>();

    private XListView xListView;

    private SelectResultAdapter adapter;

    /**
     * Page counter sent as BEGIN, starting at 1.
     */
    private int index = 1;

    /**
     * Region code from SelectAreaAc sent as REGION; it stays empty until a region is picked.
     */
    private String area = "";

    private TextView tvArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_doc);
        backs();
        setTitle("查找");
        initView();
        getData();
    }

    void initView() {
        // Role is also sent as ROLE. Values "1" and "3" pick the type label, and any other value,
        // including null, leaves the layout's text unchanged.
        role = getIntent().getStringExtra("role");
        if ("1".equals(role)) {
            ((TextView) findViewById(R.id.tv_search_doc_type)).setText("营养师");
        } else if ("3".equals(role)) {
            ((TextView) findViewById(R.id.tv_search_doc_type)).setText("医生");
        }

        ImageView ivSaoma = (ImageView) findViewById(R.id.iv_right);
        ivSaoma.setImageResource(R.drawable.zfg_btn_saoma);
        ivSaoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(SearchDocAc.this,
                        MipcaActivityCapture.class);
                // Request code 0 sends the scan result to saoma through onActivityResult.
                startActivityForResult(openCameraIntent, 0);
            }
        });

        etSearch = (EditText) findViewById(R.id.et_search_doc_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索
                    name = etSearch.getText().toString();
                    StringBuffer sb = new StringBuffer();

                    if (!TextUtils.isEmpty(name)) {
                        sb.append(name);
                    }
                    // Resetting to page 1 makes the success callback clear the list instead of
                    // appending to it.
                    index = 1;
                    getData();
                    return true;
                }
                return false;
            }
        });

        tvArea = (TextView) findViewById(R.id.tv_search_doc_area);

        xListView = (XListView) findViewById(R.id.xlv_search_doc);
        // Load-more stays off until a full page of 10 arrives.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(listViewListener);
        adapter = new SelectResultAdapter(this, list);
        xListView.setAdapter(adapter);
        // The empty view is shown whenever the adapter has no rows.
        xListView.setEmptyView(findViewById(R.id.tv_doc_no_data));
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 maps the clicked row back into list, since position 0 is not a data
                // row. Request code 3 lets an OK result from the detail screen close this screen
                // too.
                startActivityForResult(new Intent(SearchDocAc.this, DocLongInfoAc.class)
                        .putExtra("id", list.get(position - 1).id), 3);
            }
        });
    }

    void getData() {
        Doc1065 req = new Doc1065();
        req.OPERATE_TYPE = "1065";
        req.UID = spForAll.getString("id", "");
        req.ROLE = role;
        req.REGION = area;
        req.KEYWORD = name;
        // SIZE pairs with the size check in the success callback: a page shorter than 10 is
        // treated as the last one.
        req.SIZE = "10";
        // BEGIN carries the page number as text: after two load-more pulls it is "3".
        req.BEGIN = index + "";
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, DocListBean.class,
                new JsonHttpRepSuccessListener<DocListBean>() {
                    @Override
                    public void onRequsetSuccess(DocListBean response, String publicKey) {
                        // Both spinners are stopped, because either refresh or load-more may have
                        // started this request.
                        xListView.stopLoadMore();
                        xListView.stopRefresh();
                        // Exactly 10 rows keeps load-more on even if nothing follows; the next
                        // page then returns fewer rows and turns it off.
                        if (response.RESULT.size() < 10) {
                            xListView.setPullLoadEnable(false);
                        } else {
                            xListView.setPullLoadEnable(true);
                        }
                        // On page 1 the old rows are cleared, so a refresh or new search replaces
                        // the list; for example, page 2 appends its rows after the first 10.
                        if (index == 1) {
                            list.clear();
                        }
                        list.addAll(response.RESULT);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        // Failures also stop both spinners, so the list does not stay in a loading
                        // state.
                        xListView.stopLoadMore();
                        xListView.stopRefresh();
                        ToastUtil.showShortToast(SearchDocAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isConnect, int errorNo, byte[] errorResponse, Map<String, String> headers) {
                xListView.stopLoadMore();
                xListView.stopRefresh();
                ToastUtil.showShortToast(SearchDocAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Sends the scanned content. showProgress is called before the request, and each of the three
     * callbacks dismisses it.
     */
    void saoma(final String content){
        Saoma1045 req = new Saoma1045();
        req.OPERATE_TYPE = "1045";
        req.UID = spForAll.getString("id", "");
        req.CONTENT = content;
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        showProgress();
        AsynHttpRequest.httpPostZFG(false, ac, req, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean response, String publicKey) {
                        dismissProgress();
                        ToastUtil.showShortToast(SearchDocAc.this, "关联成功");
                        // RESULT_OK tells the caller that an association was made.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        dismissProgress();
                        ToastUtil.showShortToast(SearchDocAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean isConnect, int errorNo, byte[] errorResponse, Map<String, String> headers) {
                dismissProgress();
                ToastUtil.showShortToast(SearchDocAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Only the area label is handled; request code 1 brings the chosen name and code back through
     * onActivityResult.
     */
    public void Oncliks(View view) {
        if (view.getId() == R.id.tv_search_doc_area) {
            startActivityForResult(new Intent(this, SelectAreaAc.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Code 1 is the region picker, 3 the detail screen and 0
        // the scanner.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The name is only shown to the user, while the code is what getData sends as
                // REGION.
                tvArea.setText(data.getStringExtra("name"));
                area = data.getStringExtra("code");
                index = 1;
                getData();
            }
            if (requestCode == 3) {
                setResult(RESULT_OK);
                finish();
            }
            if(requestCode==0){
                saoma(data.getStringExtra("resultString"));
            }
        }
    }

    /**
     * Pull-to-refresh returns to page 1; load-more asks for the next page.
     */
    XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            index = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // index is raised before getData, so the request asks for the next page.
            index++;
            getData();
        }
    };
}
