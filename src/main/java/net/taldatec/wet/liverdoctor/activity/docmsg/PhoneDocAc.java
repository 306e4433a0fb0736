/*
 * Shows the current user's phone-doctor services as a paged list and keeps it current. getList
 * fetches ten rows at a time, starting at the offset held in index. A pull to refresh, every
 * onResume, a successful payment message and the handled activity results all reset index to zero,
 * which makes the success handler replace the rows instead of appending. Load-more raises index by
 * ten, and a failed request lowers it again so the next attempt asks for the same page. Tapping a
 * row opens the payment detail for that item, and the search button and the title icon open the
 * hospital and doctor search with the phone flag set.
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
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.PhoneDocAd;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalAndDocAc;
import net.taldatec.wet.liverdoctor.bean.PhoneDocBean;
import net.taldatec.wet.liverdoctor.dialog.Refund3Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.MyService21007;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 电话医生 列表
 */
public class PhoneDocAc extends BaseActivity {

    /**
     * This is the row offset sent as BEGIN. It stays a multiple of ten because it is only reset to
     * 0 or moved by 10.
     */
    private int index=0;


    /**
     * Holds the live instance from onCreate until onDestroy sets it back to null.
     */
    public static PhoneDocAc ac;
    private XListView lv_doc;
    private  List<PhoneDocBean.PhoneDocList> list;
    private  PhoneDocAd adPhoneDoc;
    private LinearLayout ll_doc_none;
    private ImageView iv_right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_phone_doc);
        ac=this;
        setTitle("电话医生");
        backs();
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac=null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume re-fetches from the first page, so data changed on
        // other screens shows up on return.
        index=0;
        getList();
    }
    void initView(){
        iv_right =(ImageView)findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.search_icon_2x);
        iv_right.setOnClickListener(this);

        ll_doc_none =(LinearLayout)findViewById(R.id.ll_none_doc);
        findViewById(R.id.btn_search_doc).setOnClickListener(this);

        lv_doc =(XListView)findViewById(R.id.lv_doc);
        // Load-more starts off and is turned on only after a page comes back full.
        lv_doc.setPullLoadEnable(false);
        list=new ArrayList<>();
        // The adapter shares list by reference, so clearing or adding to list and then notifying
        // redraws the rows. It also receives mHandler, whose only handled message is a payment
        // result.
        adPhoneDoc=new PhoneDocAd(this,list,mHandler,"0");
        lv_doc.setAdapter(adPhoneDoc);
        lv_doc.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                index=0;
                getList();
            }
            @Override
            public void onLoadMore() {
                index+=10;
                getList();
            }
        });
        lv_doc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // One is subtracted from the clicked position before indexing, so position 1 opens
                // the first entry of list.
                PhoneDocBean.PhoneDocList _d=list.get(arg2-1);
                startActivity(new Intent(PhoneDocAc.this,PhoneDocPayDetailAc.class)
                .putExtra("id",_d.ID));
            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_search_doc:
            // Both ids fall through to the same search launch.
            case R.id.iv_right:
                startActivity(new Intent(this,HospitalAndDocAc.class)
                        .putExtra("isphone","1"));
                break;

        }
    }

    /****
     *  获取列表信息
     */
    void getList(){
        MyService21007 _myservice=new MyService21007();
        _myservice.OPERATE_TYPE="21007";
        _myservice.TYPE="0";
        _myservice.UID=spForAll.getString("ID","");
        _myservice.SIZE="10";
        // The offset is sent as text; for example, the third page asks for BEGIN "20" with SIZE
        // "10".
        _myservice.BEGIN=index+"";

        AsynHttpRequest.httpPost(true,PhoneDocAc.this, "https://www.app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",_myservice,
                PhoneDocBean.class, new JsonHttpRepSuccessListener<PhoneDocBean>() {
                    @Override
                    public void onRequsetSuccess(PhoneDocBean response, String msg) {
                        // The empty-state view is hidden and the search icon shown only when the
                        // first page has rows.
                        if(index==0 && response.RESULT.size()>0){
                            ll_doc_none.setVisibility(View.GONE);
                            iv_right.setVisibility(View.VISIBLE);
                        }
                        // A short page means the end was reached: 7 rows turn load-more off, while
                        // exactly 10 keep it on even if nothing follows.
                        if(response.RESULT.size()<10){
                            lv_doc.setPullLoadEnable(false);
                        }else{
                            lv_doc.setPullLoadEnable(true);
                        }
                        // Rows are cleared only at offset zero, so a refresh replaces them and a
                        // load-more appends to them.
                        if (index == 0) {
                            list.clear();
                        }
                        // Both indicators are stopped whichever gesture started the request.
                        lv_doc.stopRefresh();
                        lv_doc.stopLoadMore();
                        list.addAll(response.RESULT);
                        adPhoneDoc.notifyDataSetChanged();

                    }

                    @Override
                    public void onRequestFail(int repCode, String msg) {
                        // This undoes the load-more step so a retry asks for the same page. For
                        // example, a failed fetch at 20 sets index back to 10, and the next
                        // load-more asks for 20 again. A failed first page stays at 0.
                        if(index>0){
                            index-=10;
                        }
                        lv_doc.stopLoadMore();
                        lv_doc.stopRefresh();
                    }
                }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isReLogin, int statusCode, byte[] errorResponse, Map<String, String> headers) {
                // Transport errors get the same rollback and indicator reset as server failures.
                if(index>0){
                    index-=10;
                }
                lv_doc.stopLoadMore();
                lv_doc.stopRefresh();
            }
        });



    }

    /****
     *   处理支付宝回调结果
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The handler runs on the main thread that creates the activity. It handles only SDK_PAY_FLAG
     * messages, whose obj carries the raw result string.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PhoneDocAc.this, "支付成功", Toast.LENGTH_SHORT).show();


                        // After a successful payment the list is reloaded from the first page.
                        index=0;
                        getList();


                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PhoneDocAc.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(PhoneDocAc.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked RESULT_OK do anything, and both request codes reload from the first
        // page.
        if(resultCode==RESULT_OK){
            if(requestCode==1001){
                index=0;
                getList();
            }
            if(requestCode==1002){
                // Request code 1002 also shows the refund dialog before reloading.
                new Refund3Dialog(PhoneDocAc.this).show();
                index=0;
                getList();
            }
        }
    }
}
