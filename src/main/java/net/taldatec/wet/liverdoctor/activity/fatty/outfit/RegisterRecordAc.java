/*
 * Shows the user's appointment records in four tabs: all records, plus three status filters. The
 * tabs share one XListView, and each tab keeps its own list, adapter and page counter. A tab
 * change or pull-to-refresh resets that tab's counter to 1 and calls getList, while load-more
 * increments it. getList posts request 20008, and its success callback replaces or extends the
 * tab's list and sets that tab's adapter. Failures undo the counter step through rollBackPage.
 * Tapping a record awaiting payment opens a pay dialog and runs an Alipay payment off the main
 * thread, and mHandler handles the result.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.outfit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OrderBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RegisterRecordBean;
import net.taldatec.wet.liverdoctor.activity.fatty.outfit.adapter.RegisterRecordAd;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Pay20037;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Register20008;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

public class RegisterRecordAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private XListView lv_record;
    /**
     * Rows per tab: list1 for the all tab (empty keyword), list2 for keyword "1", list3 for "5"
     * and list4 for "4". Each one backs the adapter with the same number.
     */
    private List<RegisterRecordBean.RegisterRecord> list1;
    private List<RegisterRecordBean.RegisterRecord> list2;
    private List<RegisterRecordBean.RegisterRecord> list3;
    private List<RegisterRecordBean.RegisterRecord> list4;
    /**
     * Page counters, paired with the lists above. A value of 1 means the first page, and getList
     * sends the selected tab's counter as BEGIN.
     */
    private int index1 = 1;
    private int index2 = 1;
    private int index3 = 1;
    private int index4 = 1;
    private RegisterRecordAd ad1;
    private RegisterRecordAd ad2;
    private RegisterRecordAd ad3;
    private RegisterRecordAd ad4;
    /**
     * Keyword of the selected tab, sent as KEYWORD. It picks which list, counter and adapter every
     * method works on, and the empty string selects the all tab.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register_record);
        setTitle("预约记录");
        backs2();
        // initView must run before getList, because the request callbacks write into the lists and
        // the list view that initView creates.
        initView();
        getList();
    }

    void initView() {
        RadioGroup rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rg_type.setOnCheckedChangeListener(this);
        lv_record = (XListView) findViewById(R.id.lv_record);
        // Load-more stays off until a response returns a full page.
        lv_record.setPullLoadEnable(false);
        lv_record.setXListViewListener(this);
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list4 = new ArrayList<>();
        ad1 = new RegisterRecordAd(this, list1);
        ad2 = new RegisterRecordAd(this, list2);
        ad3 = new RegisterRecordAd(this, list3);
        ad4 = new RegisterRecordAd(this, list4);
        lv_record.setAdapter(ad1);
        lv_record.setOnItemClickListener(this);
    }

    void getList() {
        Register20008 req = new Register20008();
        req.OPERATE_TYPE = "20008";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.KEYWORD = type;
        // Page size; the success callback compares against the same 10 to decide whether another
        // page may exist.
        req.SIZE = "10";
        // Only the selected tab's counter is sent. A keyword outside the four known values leaves
        // BEGIN unset.
        if (TextUtils.isEmpty(type)) {
            req.BEGIN = index1 + "";
        } else if ("1".equals(type)) {
            req.BEGIN = index2 + "";
        } else if ("5".equals(type)) {
            req.BEGIN = index3 + "";
        } else if ("4".equals(type)) {
            req.BEGIN = index4 + "";
        }
        req.SIGN = getSign(req);
        // The tab and page are captured at send time. The callbacks use them to tell whether the
        // tab changed meanwhile and which page to roll back.
        final String reqType = type;
        final String reqBegin = req.BEGIN;
        AsynHttpRequest.httpPostZFG(true, this, req, RegisterRecordBean.class, new JsonHttpRepSuccessListener<RegisterRecordBean>() {
            @Override
            public void onRequsetSuccess(RegisterRecordBean bean, String msg) {
                // A response for a tab that is no longer selected is dropped, so its rows never
                // land in the newly chosen tab's list.
                if (!TextUtils.equals(reqType, type)) {
                    return;
                }
                lv_record.stopAll();
                // A short page means there are no more rows. For example, 7 rows turns load-more
                // off, while exactly 10 keeps it on, so one further request may come back empty.
                if (bean.RESULT.size() < 10) {
                    lv_record.setPullLoadEnable(false);
                } else {
                    lv_record.setPullLoadEnable(true);
                }
                // A counter at 1 marks a first-page load, so that list is emptied before rows are
                // appended; later pages append to what is already shown.
                if (index1 == 1) {
                    list1.clear();
                }
                if (index2 == 1) {
                    list2.clear();
                }
                if (index3 == 1) {
                    list3.clear();
                }
                if (index4 == 1) {
                    list4.clear();
                }
                if (TextUtils.isEmpty(type)) {
                    list1.addAll(bean.RESULT);
                    // The adapter is set again instead of only notified, so the list view switches
                    // to this tab's rows after a tab change.
                    lv_record.setAdapter(ad1);
                } else if ("1".equals(type)) {
                    list2.addAll(bean.RESULT);
                    lv_record.setAdapter(ad2);
                } else if ("5".equals(type)) {
                    list3.addAll(bean.RESULT);
                    lv_record.setAdapter(ad3);
                } else if ("4".equals(type)) {
                    list4.addAll(bean.RESULT);
                    lv_record.setAdapter(ad4);
                }
            }

            @Override
            public void onRequestFail(int failType, String error_msg) {
                // Both failure paths undo a load-more step, so the next load-more asks for the
                // same page again.
                rollBackPage(reqType, reqBegin);
                lv_record.stopAll();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean is401, int statusCode, byte[] errorResponse, Map<String, String> headers) {
                rollBackPage(reqType, reqBegin);
                lv_record.stopAll();
            }
        });
    }

    /**
     * Steps the given tab's counter back by one, but only when it is above 1 and still equals the
     * page that was requested. Example: tab "1" requests page 3 and fails, so index2 goes from 3
     * to 2. If a refresh set index2 to 1 before the failure arrived, nothing changes.
     */
    private void rollBackPage(String reqType, String reqBegin) {
        if (TextUtils.isEmpty(reqType)) {
            if (index1 > 1 && TextUtils.equals(index1 + "", reqBegin)) index1--;
        } else if ("1".equals(reqType)) {
            if (index2 > 1 && TextUtils.equals(index2 + "", reqBegin)) index2--;
        } else if ("5".equals(reqType)) {
            if (index3 > 1 && TextUtils.equals(index3 + "", reqBegin)) index3--;
        } else if ("4".equals(reqType)) {
            if (index4 > 1 && TextUtils.equals(index4 + "", reqBegin)) index4--;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each tab change resets that tab's counter and reloads its first page, replacing its list.
        switch (checkedId) {
            case R.id.rb_all:
                type = "";
                onRefresh();
                break;
            case R.id.tb_success:
                type = "1";
                onRefresh();
                break;
            // The tab order differs from the list numbering: rb_wait maps to "4", which uses
            // list4, and rb_error maps to "5", which uses list3.
            case R.id.rb_wait:
                type = "4";
                onRefresh();
                break;
            case R.id.rb_error:
                type = "5";
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Only the selected tab's counter is reset, so other tabs keep their page positions.
        if (TextUtils.isEmpty(type)) {
            index1 = 1;
        } else if ("1".equals(type)) {
            index2 = 1;
        } else if ("5".equals(type)) {
            index3 = 1;
        } else if ("4".equals(type)) {
            index4 = 1;
        }
        getList();
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request is sent; if the request fails, rollBackPage
        // restores it.
        if (TextUtils.isEmpty(type)) {
            index1++;
        } else if ("1".equals(type)) {
            index2++;
        } else if ("5".equals(type)) {
            index3++;
        } else if ("4".equals(type)) {
            index4++;
        }
        getList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object comes from RegisterRecordAd.getItem, which returns the record at that
        // position.
        final RegisterRecordBean.RegisterRecord data = (RegisterRecordBean.RegisterRecord) parent.getItemAtPosition(position);
        // Only records with status "6" react to a tap; RegisterRecordAd labels that status as
        // awaiting payment.
        if (data.status.equals("6")) {
            new PayDialog(context, new PayDialog.OnBackListener() {
                @Override
                public void back(int param) {
                    // Any other dialog result does nothing here.
                    if (param == 1) {
//                        支付宝支付
                        pay(data.ordercode, data.title);
                    }
                }
            }).show();
        }
    }

    /**
     * 获取支付宝支付请求服务端的订单信息字符串
     */
    void pay(String ordercode, String title) {
        // Request 20037 carries the tapped record's order code and title. The response's alipay
        // field is the order string handed to the Alipay SDK.
        Pay20037 req = new Pay20037();
        req.OPERATE_TYPE = "20037";
        // Reads the same id and token keys as getList, through context cast to BaseActivity.
        req.UID = ((BaseActivity) context).spForAll.getString("id", "");
        req.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        req.ORDERCODE = ordercode;
        req.TYPE = "1";
        req.TITLE = title;
        req.REMARK = "挂号预约支付";
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, context, req, OrderBean.class, new JsonHttpRepSuccessListener<OrderBean>() {
            @Override
            public void onRequsetSuccess(final OrderBean order, String msg) {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. That
                // thread passes its result string to mHandler instead of touching views itself.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(context);
                        String result = alipay.pay(order.alipay, true);

                        Message msg = new Message();
                        // what = 1 is the only message kind mHandler acts on.
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread thread = new Thread(payRunnable);
                thread.start();
            }

            @Override
            public void onRequestFail(int failType, String error_msg) {
                ToastUtil.showShortToast(context, error_msg);
            }
        }, new JsonHttpRepFailListener() {
            // Transport errors while creating the order are ignored, with no toast shown.
            @Override
            public void onError(boolean is401, int statusCode, byte[] errorResponse, Map<String, String> headers) {
            }
        });
    }

    /**
     * 支付宝
     */
    private Handler mHandler = new Handler() {
        // Runs on the looper of the thread that created this Handler, which is the thread
        // constructing the activity, so it may show toasts and reload the list.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Parses the raw SDK result string; getResultStatus then gives the code compared
                // below.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // After a successful payment, the current tab is refreshed from its first page so
                    // the record shows its new status.
                    onRefresh();
                } else {
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
}
