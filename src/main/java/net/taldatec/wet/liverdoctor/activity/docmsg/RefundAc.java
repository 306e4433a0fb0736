/*
 * Collects a refund reason and an explanation for one order and submits them. onCreate loads the
 * reason options (dictionary type TK_TYPE, operation 21015) into lType. Tapping tv_reason lists
 * them in a ChooseInfoView and stores the chosen CODE in type. Tapping tv_refundd runs refund,
 * which checks both inputs and posts operation 21003 with the "id" extra as the order code and the
 * "type" extra as TYPE. On success it returns RESULT_OK and finishes.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseInfoView;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Refund21003;
import net.taldatec.wet.liverdoctor.reqserver.Zidian21015;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundAc extends BaseActivity {
    private TextView tv_reason;
    /**
     * lType is filled asynchronously and is empty until the dictionary reply arrives, so opening
     * the picker earlier shows no options.
     */
    private List<ZidianBean.ZidianList> lType;
    private EditText et_explain;

    /**
     * type holds the chosen reason CODE, while from holds the caller's "type" extra that is sent
     * as the request TYPE.
     */
    private String type = "";
    private String id = "";
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_refund);
        setTitle("退款申请");
        backs2();
        initView();
        getIllnessType();
    }

    void initView() {
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("type");
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        findViewById(R.id.tv_reason).setOnClickListener(this);
        findViewById(R.id.tv_refundd).setOnClickListener(this);
        et_explain = (EditText) findViewById(R.id.et_explain);
        lType = new ArrayList<ZidianBean.ZidianList>();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_reason:
                new ChooseInfoView<ZidianBean.ZidianList>(this, "请选择退款原因", lType, "VALUE", new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes lType directly, so the picker must list lType in its
                        // own order.
                        ZidianBean.ZidianList bean = lType.get(position);
                        tv_reason.setText(bean.VALUE);
                        type = bean.CODE;
                    }
                }).show();
                break;
            case R.id.tv_refundd:
                refund();
                break;
        }
    }

    void getIllnessType() {

        Zidian21015 request21015 = new Zidian21015();
        request21015.OPERATE_TYPE = "21015";
        request21015.TYPE = "TK_TYPE";
        // The reply is taken as a raw JSONArray, and each element is converted to a ZidianList
        // through Gson by re-serializing its JSONObject.
        AsynHttpRequest.httpPost2(true, this, "https://api.liver-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", request21015, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
            @Override
            public void onRequsetSuccess(JSONArray baseBean, String msg) {
                try {
                    int length = baseBean.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = baseBean.getJSONObject(i);
                        ZidianBean.ZidianList bean = new Gson().fromJson(json.toString(), ZidianBean.ZidianList.class);
                        lType.add(bean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(int REQ_CODE, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTokenOverdue, int statusCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    void refund() {
        // The reason is checked before the explanation, and an explanation of only spaces is
        // rejected because it is trimmed first.
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showShortToast(this, "请选择退款原因");
            return;
        }
        if (TextUtils.isEmpty(et_explain.getText().toString().trim())) {
            ToastUtil.showShortToast(this, "请输入退款说明");
            return;
        }
        Refund21003 refund21003 = new Refund21003();
        refund21003.OPERATE_TYPE = "21003";
        refund21003.TYPE = from;
        refund21003.ORDERCODE = id;
        // The same trimmed text that passed the check is sent as REMARK.
        refund21003.REMARK = et_explain.getText().toString().trim();
        refund21003.TKTYPE = type;
        refund21003.UID = spForAll.getString("ID", "");
        AsynHttpRequest.httpPost2(true, this, "https://api.liver-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", refund21003, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean baseBean, String msg) {
                // RESULT_OK is set only on success, so the caller can tell a submitted refund from
                // a plain back press; on failure the screen stays open.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onRequestFail(int REQ_CODE, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTokenOverdue, int statusCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }
}
