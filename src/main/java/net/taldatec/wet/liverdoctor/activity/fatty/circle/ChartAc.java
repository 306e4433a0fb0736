/*
 * Shows one chat conversation and sends text into it. onCreate reads the extras, binds
 * ChartAdapter to list and loads the history with request 1108. Sending uses request 1107 and, on
 * success, clears the input and reloads the whole history quietly. The static ac and the get flag
 * are shared with other code, and every 1108 callback sets get back to true, whether it succeeds
 * or fails. Links tapped in messages open WebDetailAc, and the title button opens ChatSetAc for
 * this cid.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.ChartAdapter;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ChartMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Chart1107;
import net.taldatec.wet.liverdoctor.activity.fatty.req.ChartMsg1108;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 聊天：extras cid（会话ID）、type、name（标题）、kf（客服会话）；推送到达时 MyReceiver 经 ac 刷新
 */
public class ChartAc extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it refers to this screen only while it exists.
     */
    public static ChartAc ac;
    public static boolean get = true;// 未在取聊天记录时为 true，新消息到达时可刷新
    private ListView lvChart;
    private EditText etMsg;
    private ChartAdapter adapter;
    /**
     * The same list instance is given to ChartAdapter, so it is changed in place and never
     * reassigned.
     */
    private List<ChartMsgBean.ChartMsg> list = new ArrayList<>();
    private String cid = "", type = "", name = "";
    private boolean kf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_chart);
        backs();
        initView();
        getData(true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        // getStringExtra returns null for a missing extra, so the "" defaults above are replaced
        // by null when the starter leaves one out.
        cid = getIntent().getStringExtra("cid");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        kf = getIntent().getBooleanExtra("kf", false);
        // A missing or empty name falls back to the title 聊天.
        setTitle(TextUtils.isEmpty(name) ? "聊天" : name);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("设置");
        tvRight.setOnClickListener(this);
        etMsg = (EditText) findViewById(R.id.et_msg);
        findViewById(R.id.btn_send).setOnClickListener(this);
        lvChart = (ListView) findViewById(R.id.lv_chart);
        adapter = new ChartAdapter(this, list);
        adapter.setUrlClickListener(new ChartAdapter.UrlClickListener() {
            @Override
            public void urlclick(String url) {
                startActivity(new Intent(ChartAc.this, WebDetailAc.class).putExtra("url", url));
            }
        });
        lvChart.setAdapter(adapter);
    }

    /**
     * 聊天记录（1108，倒序取回后按时间正序显示）；refresh 为 true 时替换列表，show 控制加载框
     */
    public void getData(final boolean refresh, boolean show) {
        ChartMsg1108 req = new ChartMsg1108();
        req.OPERATE_TYPE = "1108";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.CID = cid;
        req.TYPE = "true";
        req.TIMES = "";
        req.ENDTIMES = "";
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(show, this, req, ChartMsgBean.class, new JsonHttpRepSuccessListener<ChartMsgBean>() {
            @Override
            public void onRequsetSuccess(ChartMsgBean bean, String msg) {
                get = true;
                // With refresh false the new page is appended after the messages already shown
                // rather than replacing them.
                if (refresh) {
                    list.clear();
                }
                if (bean.RESULT != null) {
                    // The server's list is copied before reversing, so bean.RESULT itself is not
                    // reordered. For example, a reply of [c, b, a] is added as a, b, c with the
                    // newest at the bottom.
                    List<ChartMsgBean.ChartMsg> l = new ArrayList<>(bean.RESULT);
                    Collections.reverse(l);
                    list.addAll(l);
                }
                adapter.notifyDataSetChanged();
                // Scrolls to the last row, which is the newest message after the reversal.
                lvChart.setSelection(list.size() - 1);
            }

            @Override
            public void onRequestFail(int code, String msg) {
                get = true;
                ToastUtil.showShortToast(ChartAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] responseBody, Map<String, String> headers) {
                get = true;
                ToastUtil.showShortToast(ChartAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * 发送文字消息（1107）
     */
    void send() {
        // Trimming means input of only spaces counts as empty and is not sent.
        String content = etMsg.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请输入内容");
            return;
        }
        Chart1107 req = new Chart1107();
        req.OPERATE_TYPE = "1107";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.CID = cid;
        req.TYPE = type;
        req.CONTENT = content;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(false, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String msg) {
                etMsg.setText("");
                // Reloads with refresh true and no progress dialog, so the sent message appears in
                // the server's order.
                getData(true, false);
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(ChartAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(ChartAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send:
                send();
                break;
            case R.id.tv_right:
                // Opens ChatSetAc with the conversation id under the key "id", together with the
                // kf flag.
                startActivity(new Intent(this, ChatSetAc.class).putExtra("id", cid).putExtra("kf", kf));
                break;
        }
    }
}
