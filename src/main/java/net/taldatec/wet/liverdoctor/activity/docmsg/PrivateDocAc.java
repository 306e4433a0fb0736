/*
 * Shows the user's purchased private-doctor orders in a paged pull-to-refresh list. getList
 * fetches them with the user ID stored in spForAll. index is a row offset: onResume and refresh
 * reset it to 0, load-more adds 10, and a failed request takes the 10 back. Tapping a row opens
 * PrivateDocPayDetailAc for that order; the search icon and the empty-state button open
 * HospitalAndDocAc with "isprivate" set. The adapter gets mHandler, whose message 1 carries a
 * payment result string. A successful payment, like a RESULT_OK reply for request code 1001 or
 * 1002, reloads from the first page.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.PrivateDocAd;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalAndDocAc;
import net.taldatec.wet.liverdoctor.bean.PhoneDocBean;
import net.taldatec.wet.liverdoctor.dialog.Refund3Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.MyService21007;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.view.XListView;

public class PrivateDocAc extends BaseActivity {
    private LinearLayout ll_doc_none;
    private XListView lv_doc;
    private PrivateDocAd adPrivateDoc;
    private List<PhoneDocBean.PhoneDocList> list;
    /**
     * Row offset sent as BEGIN, in steps of 10 to match SIZE.
     */
    private int index = 0;

    /**
     * Public and static, set in onCreate and reset to null in onDestroy, so it is null whenever no
     * instance is between those two calls.
     */
    public static PrivateDocAc ac;

    private ImageView iv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_private_doc);
        ac = this;
        setTitle("家庭医生");
        backs();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads in onResume instead of onCreate, so returning from any screen refetches from the
        // first page.
        index = 0;
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.search_icon_2x);
        iv_right.setOnClickListener(this);

        ll_doc_none = (LinearLayout) findViewById(R.id.ll_none_doc);
        findViewById(R.id.btn_search_doc).setOnClickListener(this);
        lv_doc = (XListView) findViewById(R.id.lv_doc);
        lv_doc.setPullLoadEnable(false);

        list = new ArrayList<PhoneDocBean.PhoneDocList>();
        // The adapter shares this list, so rows added or cleared here appear after
        // notifyDataSetChanged. The handler lets the adapter post payment results back to this
        // screen.
        adPrivateDoc = new PrivateDocAd(this, list, mHandler, "1");
        lv_doc.setAdapter(adPrivateDoc);

        lv_doc.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                index = 0;
                getList();
            }

            @Override
            public void onLoadMore() {
                // Moves the offset one page forward; the third page is requested with BEGIN "20".
                index += 10;
                getList();
            }
        });
        lv_doc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position 0 is the list header
                PhoneDocBean.PhoneDocList d = list.get(position - 1);
                startActivity(new Intent(PrivateDocAc.this,
                        PrivateDocPayDetailAc.class).putExtra("id", d.ID));

            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both views fall through to the same search screen.
            case R.id.iv_right:
            case R.id.btn_search_doc:

                startActivity(new Intent(this, HospitalAndDocAc.class).putExtra("isprivate", "1"));

                break;


            default:
                break;
        }
    }

    /***
     * 获取已购买私人医生订单列表
     */
    void getList() {
        MyService21007 service = new MyService21007();
        service.OPERATE_TYPE = "21007";
        service.TYPE = "1";
        // An empty string is sent when no ID is stored.
        service.UID = spForAll.getString("ID", "");
        service.SIZE = "10";
        service.BEGIN = index + "";

        AsynHttpRequest.httpPost(
                true/* 是否显示dialog */,
                this,// 上下文
                "https://api.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", service,// 请求的Json类
                PhoneDocBean.class, // 返回的类
                new JsonHttpRepSuccessListener<PhoneDocBean>() {
                    @Override
                    public void onRequsetSuccess(PhoneDocBean result,
                                                 String requset) {
                        // The empty-state panel is hidden and the search icon shown only when the
                        // first page has rows; this callback never shows the panel again.
                        if (index == 0 && result.RESULT.size() > 0) {
                            ll_doc_none.setVisibility(View.GONE);
                            iv_right.setVisibility(View.VISIBLE);
                        }
                        // Fewer than 10 rows means the last page, so load-more is turned off; a
                        // full page leaves it on.
                        if (result.RESULT.size() < 10)
                            lv_doc.setPullLoadEnable(false);
                        else
                            lv_doc.setPullLoadEnable(true);
                        if (index == 0)
                            list.clear();

                        lv_doc.stopRefresh();
                        lv_doc.stopLoadMore();
                        list.addAll(result.RESULT);
                        adPrivateDoc.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String requset) {
                        // Undoing the step makes a retry ask for the same page again, and the
                        // guard keeps the offset from going below zero. A failed load at 20
                        // returns the offset to 10, while a failed refresh at 0 leaves it at 0.
                        if (index > 0) {
                            index -= 10;
                        }
                        lv_doc.stopLoadMore();
                        lv_doc.stopRefresh();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isFromCache, int statusCode,
                                        byte[] responseBody,
                                        Map<String, String> headers) {
                        if (index > 0) {
                            index -= 10;
                        }
                        lv_doc.stopLoadMore();
                        lv_doc.stopRefresh();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 shows the refund dialog and then reloads, while 1002 only reloads. Android
        // calls onResume right after this, and onResume calls getList as well.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                new Refund3Dialog(this).show();
                index = 0;
                getList();
            }
            if (requestCode == 1002) {
                index = 0;
                getList();
            }
        }
    }

    /**
     * Created with the activity on the main thread, so it binds to the main looper and
     * handleMessage can update views and start getList.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj must be a String, or the cast throws. The value returned by
                    // getResult is not used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    // Only success resets the offset and reloads; pending and failed payments only
                    // show a toast. Messages with any other what value are ignored.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {

                        Toast.makeText(PrivateDocAc.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        index = 0;
                        getList();

                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {

                            Toast.makeText(PrivateDocAc.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败

                            Toast.makeText(PrivateDocAc.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
            }
        }
    };

}
