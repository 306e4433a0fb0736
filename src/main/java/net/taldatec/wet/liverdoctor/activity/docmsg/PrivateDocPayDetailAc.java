/*
 * Shows one private-doctor order, loaded by the "id" intent extra, and lets the user either resume
 * payment or contact the doctor, depending on the order's status. onResume calls getMsg every time
 * the screen comes back. getMsg fills the doctor card, the status icon and the order lines, stores
 * qid, did and the order map, and starts a second request for the monthly free-call count. The
 * status it receives sets type, which onClick reads: "1" opens a PayDialog whose Alipay choice
 * calls saveOrder, and "3" opens CounselVipAc. saveOrder runs the Alipay payment on a worker
 * thread and reports through mHandler, which reloads the order after a successful payment.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.inquiry.CounselVipAc;
import net.taldatec.wet.liverdoctor.bean.FreeCallBean;
import net.taldatec.wet.liverdoctor.bean.PayBean;
import net.taldatec.wet.liverdoctor.bean.PhoneOrderBean;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.Order21002;
import net.taldatec.wet.liverdoctor.reqserver.PhoneOrder21007;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class PrivateDocPayDetailAc extends BaseActivity {
    private String id = "";
    private CircularImage iv_head;
    private TextView tv_name, tv_job, tv_hospital,tv_free_call;
    private ImageView iv_vip, iv_status;
    /**
     * type is only ever assigned, never cleared, and only from getMsg when the status is 1 or 3;
     * until then a tv_doc click does nothing.
     */
    private String type = "";//1 继续付款，3联系医生
    /**
     * qid and did come from the order response; an empty qid makes onClick open CounselVipAc with
     * the "private" flag instead of a qid.
     */
    private String qid = "";
    private String did = "";
    private TextView tv_order, tv_price, tv_order_code, tv_pay_type, tv_all_price, tv_service_time;
    /**
     * data stays null until getMsg succeeds; type becomes "1" in the same callback only after data
     * is set, so the pay path always reaches saveOrder with data filled.
     */
    private PhoneOrderBean.OrderMap data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_private_doc_pay_detail);
        setTitle("订单详情");
        backs2();
        initView();
    }

    /**
     * The order is reloaded on every resume, so the status and buttons are current after returning
     * from CounselVipAc, the dialer or the payment UI.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMsg();
    }

    void initView() {
        // id must be read here, before onResume, because getMsg sends it as the order ID.
        id = getIntent().getStringExtra("id");
        tv_free_call = (TextView) findViewById(R.id.tv_num_free_call);
        iv_head = (CircularImage) findViewById(R.id.iv_head);
        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        iv_status = (ImageView) findViewById(R.id.iv_status);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);

        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        tv_service_time = (TextView) findViewById(R.id.tv_service_time);

        // Both views route their clicks to this activity's onClick.
        findViewById(R.id.tv_service).setOnClickListener(this);
        findViewById(R.id.tv_doc).setOnClickListener(this);
    }


    /**
     * Sends a PhoneOrder21007 request whose OPERATE_TYPE is overridden to "21008", with TYPE "1"
     * and the order id, and maps the reply to PhoneOrderBean.
     */
    void getMsg() {
        PhoneOrder21007 phoneOrder = new PhoneOrder21007();
        phoneOrder.OPERATE_TYPE = "21008";
        phoneOrder.TYPE = "1";
        phoneOrder.ID = id;
        AsynHttpRequest.httpPost(true, this, "https://api.liver-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", phoneOrder, PhoneOrderBean.class, new JsonHttpRepSuccessListener<PhoneOrderBean>() {
            @Override
            public void onRequsetSuccess(PhoneOrderBean baseBean, String showMsg) {
                qid = baseBean.qid;
                did = baseBean.doctorMap.XYWY_UID;
                data = baseBean.orderMap;
                // The free-call count is requested with the order code and the doctor's job title
                // before the views are filled; its reply arrives later on its own.
                getPrivateDocNumCall(baseBean.orderMap.ORDERCODE,baseBean.doctorMap.JOBTITLE);
                LoadImage.loadHeadDoc(PrivateDocPayDetailAc.this, baseBean.doctorMap.XYWY_IMAGE, iv_head);
                tv_name.setText(baseBean.doctorMap.USERNAME);
                tv_service_time.setText("服务时间：" + (TextUtils.isEmpty(baseBean.doctorMap.FWTIME) ? "" : baseBean.doctorMap.FWTIME));
                tv_job.setText(baseBean.doctorMap.JOBTITLE);
                tv_hospital.setText(baseBean.doctorMap.HOSPITAL);
                // tv_doc is hidden first so that only statuses 1 and 3 show it; any other status,
                // including an unlisted one, leaves it hidden and keeps the previous icon.
                findViewById(R.id.tv_doc).setVisibility(View.GONE);
                if (baseBean.doctorMap.STATUS.equals("1")) {//待支付
                    iv_status.setImageResource(R.drawable.ic_phone_keep_pay);
                    findViewById(R.id.tv_doc).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_doc)).setText("继续付款");
                    type = "1";
                } else if (baseBean.doctorMap.STATUS.equals("2")) {//待接诊
                    iv_status.setImageResource(R.drawable.ic_phone_wait);
                } else if (baseBean.doctorMap.STATUS.equals("3")) {//接诊中
                    iv_status.setImageResource(R.drawable.ic_phone_in);
                    findViewById(R.id.tv_doc).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_doc)).setText("联系医生");
                    type = "3";
                } else if (baseBean.doctorMap.STATUS.equals("4")) {
                    iv_status.setImageResource(R.drawable.ic_phone_over);
                } else if (baseBean.doctorMap.STATUS.equals("5")) {
                    iv_status.setImageResource(R.drawable.ic_phone_refund_in);//退款中
                } else if (baseBean.doctorMap.STATUS.equals("6")) {
                    iv_status.setImageResource(R.drawable.ic_phone_refund);//已退款
                }
                tv_order.setText("订　　单：" + baseBean.orderMap.ORDERTITLE);
                // LEN_SERVICE_VAL is placed directly before PRICE with no separator, then "元" is
                // appended.
                tv_price.setText("价　　格：" + baseBean.orderMap.LEN_SERVICE_VAL + baseBean.orderMap.PRICE + "元");
                tv_order_code.setText("订单编号：" + baseBean.orderMap.ORDERCODE);
                tv_pay_type.setText("支付方式：" + baseBean.orderMap.PAYWAY);
                tv_all_price.setText("￥" + baseBean.orderMap.PRICE);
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

    /**
     * The handler is created during field initialization on the main thread, so handleMessage runs
     * on the UI thread even though the pay thread sends the message; only what == 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw string that PayTask.pay returned.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PrivateDocPayDetailAc.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // After "9000" the order is fetched again, so the status icon and tv_doc
                        // follow the server's new status.
                        getMsg();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PrivateDocPayDetailAc.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PrivateDocPayDetailAc.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //提交订单并发起支付宝支付
    void saveOrder(int payType) {
        Order21002 order21002 = new Order21002();
        order21002.OPERATE_TYPE = "21002";
        order21002.TYPE = payType + "";
        order21002.ORDERCODE = data.ORDERCODE;
        order21002.MONEY = data.PRICE;
        order21002.REMARK = "￥" + data.PRICE + "/" + data.LEN_SERVICE_VAL;
        order21002.TITLE = "私人医生";
        // context is cast to BaseActivity to reach spForAll; the stored "ID" defaults to an empty
        // string.
        order21002.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        AsynHttpRequest.httpPost(true, context, "https://api.liver-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", order21002, PayBean.class, new JsonHttpRepSuccessListener<PayBean>() {
            @Override
            public void onRequsetSuccess(final PayBean baseBean, String msg) {
                // PayTask.pay blocks until the payment UI returns, so it runs on a new thread, and
                // its result is handed to mHandler as message 1.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(context);//不能写成PayDialog
                        String result = alipay.pay(baseBean.alipay, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onRequestFail(int REQ_CODE, String msg) {
                // A server-side refusal shows the server's message; transport errors below show a
                // fixed no-network toast.
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTokenOverdue, int statusCode, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_service:
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather
                // than placing the call.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4000000000"));
                startActivity(intent);
                break;
            case R.id.tv_doc:
                if ("1".equals(type)) {
                    PayDialog alert4 = new PayDialog(this, new PayDialog.OnBackListener() {
                        @Override
                        public void back(int position) {
                            // Only choice 1, Alipay, does anything; other choices return without
                            // paying.
                            if (position == 1) {//支付宝支付
                                saveOrder(position);
                            }
                        }
                    });
                    alert4.show();
                } else if ("3".equals(type)) {
                    // Both branches pass the doctor id as "id"; the branch only decides whether
                    // the qid or the "private" flag goes along.
                    if (TextUtils.isEmpty(qid)) {
                        startActivity(new Intent(this, CounselVipAc.class).putExtra("id", did).putExtra("private", true));
                    } else {
                        startActivity(new Intent(this, CounselVipAc.class).putExtra("id", did).putExtra("qid", qid));
                    }
                }
                break;
        }
    }
    /**
     * Sends operation 40225 with the order code as ORDERID and shows the used amount against a
     * monthly quota chosen from the job title.
     */
    private void getPrivateDocNumCall(String ID,String job) {
        Map<String, String> params = new HashMap<>();
        params.put("OPERATE_TYPE", "40225");
        params.put("ORDERID", ID);
        AsynHttpRequest.httpPostGYH(false, this, params, FreeCallBean.class, new JsonHttpRepSuccessListener<FreeCallBean>() {
            @Override
            public void onRequsetSuccess(FreeCallBean baseBean, String msg) {
                // A job title of "主任医师" gives a quota of 1 and any other title gives 2; for
                // example, an amount of 0 with that title shows "本月免费电话服务0/1次".
                if(job.equals("主任医师")){
                    tv_free_call.setText("本月免费电话服务"+baseBean.getAmount() + "/1次");
                }else {
                    tv_free_call.setText("本月免费电话服务"+baseBean.getAmount() + "/2次");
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
}
