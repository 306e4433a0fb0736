/*
 * Loads one order by the id passed in the intent (request 20014), fills the header views and a
 * product list, and offers one action button whose label decides what a tap does. When the order
 * status is "3" the button reads 立即付款, and a tap opens PayDialog. Choosing option 1 sends request
 * 20037 with the order code and amount saved from the detail response, then runs the returned
 * Alipay order string through PayTask on a worker thread. The result comes back through mHandler
 * on the main thread, and a 9000 status reloads the detail. For any other status the button opens
 * OrderTrackAc with the same id.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Pay20037;
import net.taldatec.wet.liverdoctor.adapter.OrdersAd;
import net.taldatec.wet.liverdoctor.bean.OrderBean;
import net.taldatec.wet.liverdoctor.bean.OrderDetailBean;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Order20014;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class OrderDetailAc extends BaseActivity {

    private TextView tv_order_status,
            tv_name,
            tv_phone,
            tv_address,
            tv_wl,
            tv_order_code,
            tv_create_date,
            tv_pay_type,
            tv_delivery_way,
            tv_delivery_date,
            tv_order_money,
            tv_delivery_money,
            tv_all_money;
    /**
     * list is owned here and shared with adapter, so it is refilled in place rather than replaced.
     */
    private WrapListView lv_order;
    private List<OrderBean.Order> list;
    private OrdersAd adapter;
    /**
     * id comes from the intent; code and title are copied from each detail response and stay empty
     * until the first one arrives.
     */
    public String id = "";
    public String code = "";
    public String title = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_detail);
        setTitle("订单详情");
        backs2();
        initView();
        getData();
    }

    void initView() {
        // Read before getData runs, since getData sends it as OID.
        id = getIntent().getStringExtra("id");
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_wl = (TextView) findViewById(R.id.tv_wl);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        tv_create_date = (TextView) findViewById(R.id.tv_create_date);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_delivery_way = (TextView) findViewById(R.id.tv_delivery_way);
        tv_delivery_date = (TextView) findViewById(R.id.tv_delivery_date);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_delivery_money = (TextView) findViewById(R.id.tv_delivery_money);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        lv_order = (WrapListView) findViewById(R.id.lv_order);
        // Clicks go to this activity's onClick, which handles tv_wl and passes the event to
        // BaseActivity first.
        findViewById(R.id.tv_wl).setOnClickListener(this);

        list = new ArrayList<>();
        adapter = new OrdersAd(this, list);
        lv_order.setAdapter(adapter);

    }

    void getData() {
        Order20014 order20014 = new Order20014();
        order20014.OPERATE_TYPE = "20014";
        order20014.OID = id;
        order20014.UID = spForAll.getString("id", "");
        order20014.TOKEN = spForAll.getString("token", "");
        order20014.SIGN = getSign(order20014);
        AsynHttpRequest.httpPostZFG(true, this, order20014, OrderDetailBean.class, new JsonHttpRepSuccessListener<OrderDetailBean>() {
            @Override
            public void onRequsetSuccess(OrderDetailBean obj, String msg) {
                // code and title feed pay later; title holds the order amount, which is sent as
                // the payment TITLE.
                code = obj.ordercode;
                title = obj.amount;
                // Status codes map to labels one by one; a status outside 0 to 5 leaves the
                // previous text in place.
                if ("0".equals(obj.status)) {
                    tv_order_status.setText("待发货");
                }
                if ("1".equals(obj.status)) {
                    tv_order_status.setText("待收货");
                }
                if ("2".equals(obj.status)) {
                    tv_order_status.setText("已取消");
                }
                if ("3".equals(obj.status)) {
                    tv_order_status.setText("待付款");
                }
                if ("4".equals(obj.status)) {
                    tv_order_status.setText("退款/收货");
                }
                if ("5".equals(obj.status)) {
                    tv_order_status.setText("已签收");
                }
                tv_name.setText(obj.shrname);
                tv_phone.setText(obj.shrmobile);
                tv_address.setText(obj.shraddr);
                tv_order_code.setText("订单编号：" + obj.ordercode);
                tv_create_date.setText("下单时间：" + obj.addtime);
                // Every occurrence of the text "null" inside cys is stripped. A null field leaves
                // the view unchanged.
                if (obj.cys != null){
                    tv_delivery_way.setText("配送方式：" + (obj.cys.replace("null","")));
                }
                tv_delivery_date.setText("送达时间：" + obj.yjdate);
                tv_pay_type.setText("支付方式：" + obj.payway);
                // Order type "0" is priced in gold coins, and any other type in yuan with a ￥
                // prefix on the total. A ysmoney of the text "null" shows as 0, so "null" becomes
                // "0元".
                if ("0".equals(obj.ordertype)) {
                    tv_order_money.setText(obj.amount + "金币");
                    tv_delivery_money.setText((obj.ysmoney.equals("null") ? "0" : obj.ysmoney) + "金币");
                    tv_all_money.setText(obj.sfmoney + "金币");
                } else {
                    tv_order_money.setText(obj.amount + "元");
                    tv_delivery_money.setText((obj.ysmoney.equals("null") ? "0" : obj.ysmoney) + "元");
                    tv_all_money.setText("￥" + obj.sfmoney);

                }
                // Rows are replaced, not appended, so a reload after payment does not duplicate
                // products.
                list.clear();
                list.addAll(obj.productlist);
                // The label set here is what onClick later compares against, so this string and
                // the one in onClick must stay identical.
                if (!"3".equals(obj.status)) {
                    tv_wl.setText("查看物流");
                    // The adapter receives the order code only for orders not awaiting payment,
                    // while status is passed for every order.
                    adapter.code = obj.ordercode;
                } else {
                    tv_wl.setText("立即付款");
                }
                adapter.status = obj.status;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int failTag, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeout, int statusCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_wl:
                // The branch is chosen by the visible label: 查看物流 opens tracking for this id, and
                // any other text opens the payment dialog.
                if (tv_wl.getText().toString().trim().equals("查看物流")){
                    startActivity(new Intent(OrderDetailAc.this, OrderTrackAc.class).putExtra("id", id));

                }else {
                    new PayDialog(this, new PayDialog.OnBackListener() {
                        @Override
                        public void back(int type) {
                            // Only choice 1 starts payment through pay; other values do nothing
                            // here.
                            if (type == 1) {
                                pay(code,title);
                            }
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * 支付
     */
    void pay(String ordernum, String price) {
        // TYPE is fixed at "1" and REMARK is empty; ORDERCODE and TITLE come from the fields saved
        // by the detail response.
        Pay20037 pay20037 = new Pay20037();
        pay20037.OPERATE_TYPE = "20037";
        pay20037.UID = context.spForAll.getString("id", "");
        pay20037.TOKEN = context.spForAll.getString("token", "");
        pay20037.ORDERCODE = ordernum;
        pay20037.TYPE = "1";
        pay20037.TITLE = price;
        pay20037.REMARK = "";
        pay20037.SIGN = getSign(pay20037);
        // The response is parsed as a different OrderBean class, whose alipay field holds the
        // order string handed to the Alipay SDK.
        AsynHttpRequest.httpPostZFG(true, context, pay20037,
                net.taldatec.wet.liverdoctor.activity.fatty.bean.OrderBean.class,
                new JsonHttpRepSuccessListener<net.taldatec.wet.liverdoctor.activity.fatty.bean.OrderBean>() {
            @Override
            public void onRequsetSuccess(final net.taldatec.wet.liverdoctor.activity.fatty.bean.OrderBean obj, String msg) {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and
                // the result string is posted to mHandler as message what=1.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(context);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(obj.alipay, true);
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
            public void onRequestFail(int failTag, String msg) {
                // A server-side rejection shows the server message; transport errors below are
                // ignored.
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeout, int statusCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there and may touch views and
     * call getData.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the SDK result string, and only resultStatus decides the
                    // outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签約时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the detail is reloaded, which refreshes the status text and
                        // switches the button label to 查看物流 if the status is no longer "3".
                        getData();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };
}
