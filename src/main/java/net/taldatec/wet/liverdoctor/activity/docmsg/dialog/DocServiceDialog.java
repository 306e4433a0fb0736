/*
 * A bottom-sheet dialog where a logged-in user picks one of a doctor's three services, sees that
 * service's price options loaded from the server, and starts the matching purchase. The
 * constructor sizes the window, wires the views and preselects a tab. It then sends three
 * operate-type 21009 requests that differ only in TYPE and fill the three price lists. The visible
 * section decides what the pay button does. Only the family-doctor path pays inside this dialog,
 * in this order: a 21006 request, then the PayDialog choice, then a 21002 order request, then an
 * Alipay PayTask on a worker thread, whose result is posted back to mHandler on the UI thread.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.PhoneDocPayAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.PrivateDocAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.CommonProblemAd;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.PriceAd;
import net.taldatec.wet.liverdoctor.activity.inquiry.CounselVipAc;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.bean.DocPrice2Bean;
import net.taldatec.wet.liverdoctor.bean.DocPriceBean;
import net.taldatec.wet.liverdoctor.bean.PayBean;
import net.taldatec.wet.liverdoctor.bean.gyh.DocInfoBean;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.DocPrice21009;
import net.taldatec.wet.liverdoctor.reqserver.Order21002;
import net.taldatec.wet.liverdoctor.reqserver.PrivatePay21006;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/*
*医生售卖
* */
public class DocServiceDialog extends BaseDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    /**
     * Cast to BaseActivity in addDoc, saveOrder and the PayTask, so the dialog must be opened from
     * a BaseActivity.
     */
    public Context context;
    /**
     * An empty "ID" entry here is what onClick treats as "not logged in".
     */
    public SharedPreferences spForAll;
    /**
     * Must be non-null: its doctor_id goes into every request and the constructor reads its name,
     * title and image path.
     */
    public DocInfoBean.DocInfo datas;
    private Window dialogWindow;

    private CircularImage iv_head;
    private TextView tv_name, tv_job, tv_choose;

    private RadioGroup rg_type;
    private RadioButton rb_tuwen, rb_phone, rb_private;

    private LinearLayout ll_tuwen;
    private WrapGridView gv_tuwen_price;
    private PriceAd adCounsel;
    /**
     * One list instance is shared with adCounsel for the dialog's lifetime, so callbacks add to it
     * and then only notify the adapter.
     */
    public List<DocPriceBean.DocPriceList> lCounsel;
    /**
     * Preset from the server's single counsel price and replaced when a grid cell is tapped; sent
     * as the "price" extra.
     */
    private String counselMoney = "";

    private LinearLayout ll_phone;
    private WrapGridView gv_phone_price;
    private PriceAd adPhone;
    public List<DocPriceBean.DocPriceList> lPhone;
    /**
     * Stays empty until the user taps a phone price, which is what the pay button checks before
     * continuing.
     */
    private String phoneMoney = "";
    private TextView tv_service_time;

    private WrapListView lv_common_problem;
    private CommonProblemAd adCommonProblem;

    private LinearLayout ll_private;
    private WrapGridView gv_private_price;
    private PriceAd adPrivate;
    private List<DocPriceBean.DocPriceList> lPrivate;
    /**
     * Both set together from the tapped family-doctor item (PRICE and VALUE); saveOrder sends
     * privateMoney and builds the remark from both.
     */
    private String privateMoney = "";
    private String privateDate = "";
    private TextView tv_refund_know;

    /**
     * type 1, 2 or 3 preselects a tab; any other value leaves all radio buttons unchecked and
     * every section in its layout default. A flag equal to "0" disables that tab, while any other
     * string, including null, leaves it enabled.
     */
    public DocServiceDialog(Context context, int type, String phoneFlag, String privateFlag, String tuwenFlag, DocInfoBean.DocInfo datas) {
        super(context, R.layout.dl_doc_service);
        this.context = context;
        spForAll = context.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
        this.datas = datas;
        dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Utils.getScreenWidth(context);
        // Integer division runs before the multiply, e.g. a 1920 px or 1921 px screen both give
        // 480 * 3 = 1440 px.
        lp.height = Utils.getScreenHeight(context) / 4 * 3;
        dialogWindow.setAttributes(lp);
        setWindowAnimBottom();
        iv_head = (CircularImage) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        // The listener is attached before the switch below calls setChecked, so that programmatic
        // check already runs onCheckedChanged and shows the right section.
        rg_type.setOnCheckedChangeListener(this);
        rb_tuwen = (RadioButton) findViewById(R.id.rb_tuwen);
        rb_phone = (RadioButton) findViewById(R.id.rb_phone);
        rb_private = (RadioButton) findViewById(R.id.rb_private);

        ll_tuwen = (LinearLayout) findViewById(R.id.ll_tuwen);
        gv_tuwen_price = (WrapGridView) findViewById(R.id.gv_tuwen_price);
        // Each list is built before its adapter and never reassigned, which keeps the adapter and
        // the network callbacks pointing at the same data.
        lCounsel = new ArrayList<>();
        adCounsel = new PriceAd(context, lCounsel);
        gv_tuwen_price.setAdapter(adCounsel);
        gv_tuwen_price.setOnItemClickListener(this);

        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        gv_phone_price = (WrapGridView) findViewById(R.id.gv_phone_price);
        lPhone = new ArrayList<>();
        adPhone = new PriceAd(context, lPhone);
        gv_phone_price.setAdapter(adPhone);
        gv_phone_price.setOnItemClickListener(this);
        tv_service_time = (TextView) findViewById(R.id.tv_service_time);

        lv_common_problem = (WrapListView) findViewById(R.id.lv_common_problem);
        adCommonProblem = new CommonProblemAd(context);
        lv_common_problem.setAdapter(adCommonProblem);

        ll_private = (LinearLayout) findViewById(R.id.ll_private);
        gv_private_price = (WrapGridView) findViewById(R.id.gv_private_price);
        lPrivate = new ArrayList<>();
        adPrivate = new PriceAd(context, lPrivate);
        gv_private_price.setAdapter(adPrivate);
        gv_private_price.setOnItemClickListener(this);
        tv_refund_know = (TextView) findViewById(R.id.tv_refund_know);
        tv_refund_know.setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        // Setting tv_choose here repeats what onCheckedChanged already did through setChecked; the
        // two texts must stay in step.
        switch (type) {
            case 1:
                rb_tuwen.setChecked(true);
                tv_choose.setText("已选择图文咨询");
                break;
            case 2:
                rb_phone.setChecked(true);
                tv_choose.setText("已选择电话医生");
                break;
            case 3:
                rb_private.setChecked(true);
                tv_choose.setText("已选择家庭医生");
                break;
        }
        if ("0".equals(phoneFlag)) {
            rb_phone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_zx_phone_no, 0, 0, 0);
            rb_phone.setEnabled(false);
        }
        if ("0".equals(privateFlag)) {
            rb_private.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_zx_siren_no, 0, 0, 0);
            rb_private.setEnabled(false);
        }
        if ("0".equals(tuwenFlag)) {
            rb_tuwen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_zx_tuwen_no, 0, 0, 0);
            rb_tuwen.setEnabled(false);
        }
        LoadImage.loadHeadDoc(context, datas.imagepath, iv_head);
        tv_name.setText(datas.username);
        tv_job.setText(datas.jobtitle);
        // The three requests are independent and their callbacks may arrive in any order; each one
        // touches only its own list and adapter.
        getCourselPrice();
        getPhonePrice();
        getPrivatePrice();
    }

    /**
     * Handles the close icon, the pay button and the refund notice; the notice has a listener but
     * no case here, so tapping it does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_pay:
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    // Login is started on the static DocInfoAc.context with request code 0, so the
                    // dialog stays open and the user must tap pay again afterwards.
                    DocInfoAc.context.startActivityForResult(new Intent(DocInfoAc.context, LoginAc.class), 0);
                } else {
                    // Exactly one section is visible at a time (see onCheckedChanged), so this
                    // chain picks the flow for the selected tab.
                    if (ll_tuwen.getVisibility() == View.VISIBLE) {
                        // No empty check here, because counselMoney is already preset when the
                        // counsel price loads.
                        context.startActivity(new Intent(context, CounselVipAc.class).putExtra("id", datas.doctor_id).putExtra("price", counselMoney));
                    } else if (ll_phone.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(phoneMoney)) {
                            ToastUtil.showShortToast(context, "请选择套餐");
                        } else {
                            // Passes the whole phone list, with each item's check flag, rather
                            // than phoneMoney; the next screen sees which item was chosen through
                            // those flags.
                            context.startActivity(new Intent(context, PhoneDocPayAc.class).putExtra("id", datas.doctor_id).putExtra("list", (Serializable) lPhone));
                        }
                    } else if (ll_private.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(privateMoney)) {
                            ToastUtil.showShortToast(context, "请选择套餐");
                        } else {
                            addDoc();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every case shows one section and hides the other two; onClick relies on this to decide
        // what the pay button does.
        switch (checkedId) {
            case R.id.rb_tuwen:
                tv_choose.setText("已选择图文咨询");
                ll_tuwen.setVisibility(View.VISIBLE);
                ll_phone.setVisibility(View.GONE);
                ll_private.setVisibility(View.GONE);
                break;
            case R.id.rb_phone:
                tv_choose.setText("已选择电话医生");
                ll_tuwen.setVisibility(View.GONE);
                ll_phone.setVisibility(View.VISIBLE);
                ll_private.setVisibility(View.GONE);
                break;
            case R.id.rb_private:
                tv_choose.setText("已选择家庭医生");
                ll_tuwen.setVisibility(View.GONE);
                ll_phone.setVisibility(View.GONE);
                ll_private.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * TYPE "2" returns a single price object (DocPrice2Bean), not a list. It is pre-checked and
     * becomes the default counselMoney, so the counsel grid always has a selection once it loads.
     */
    void getCourselPrice() {
        DocPrice21009 price = new DocPrice21009();
        price.OPERATE_TYPE = "21009";
        price.TYPE = "2";
        price.DID = datas.doctor_id;
        AsynHttpRequest.httpPost(true, context, "https://app.example/api/front/getInfo.htm", price, DocPrice2Bean.class, new JsonHttpRepSuccessListener<DocPrice2Bean>() {
            @Override
            public void onRequsetSuccess(DocPrice2Bean bean, String msg) {
                counselMoney = bean.PRICELIST.PRICE;
                bean.PRICELIST.check = true;
                lCounsel.add(bean.PRICELIST);
                adCounsel.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int error, String msg) {
                // onRequestFail shows the server's own message, while the separate fail listener
                // below covers transport errors with a fixed no-network toast.
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean tag, int code, byte[] arg2, Map<String, String> header) {
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }

    void getPhonePrice() {
        DocPrice21009 price = new DocPrice21009();
        price.OPERATE_TYPE = "21009";
        // TYPE "0" returns a list; none of its items is pre-checked, so phoneMoney stays empty
        // until the user taps one.
        price.TYPE = "0";
        price.DID = datas.doctor_id;
        AsynHttpRequest.httpPost(true, context, "https://app.example/api/front/getInfo.htm", price, DocPriceBean.class, new JsonHttpRepSuccessListener<DocPriceBean>() {
            @Override
            public void onRequsetSuccess(DocPriceBean bean, String msg) {
                lPhone.addAll(bean.PRICELIST);
                // The service-time line is shown only when the server sends a non-empty
                // SERVICETIME and is hidden otherwise.
                if (!TextUtils.isEmpty(bean.SERVICETIME)) {
                    tv_service_time.setVisibility(View.VISIBLE);
                    tv_service_time.setText("服务时间：" + bean.SERVICETIME);
                } else {
                    tv_service_time.setVisibility(View.GONE);
                }
                adPhone.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int error, String msg) {
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean tag, int code, byte[] arg2, Map<String, String> header) {
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }

    void getPrivatePrice() {
        DocPrice21009 price = new DocPrice21009();
        price.OPERATE_TYPE = "21009";
        // TYPE "1" loads the family-doctor options into lPrivate; like the phone list, nothing is
        // preselected.
        price.TYPE = "1";
        price.DID = datas.doctor_id;
        AsynHttpRequest.httpPost(true, context, "https://app.example/api/front/getInfo.htm", price, DocPriceBean.class, new JsonHttpRepSuccessListener<DocPriceBean>() {
            @Override
            public void onRequsetSuccess(DocPriceBean bean, String msg) {
                lPrivate.addAll(bean.PRICELIST);
                adPrivate.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int error, String msg) {
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean tag, int code, byte[] arg2, Map<String, String> header) {
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }

    /**
     * Runs only after onClick has confirmed privateMoney is set, which means some item was tapped.
     * The loop keeps the last checked item's ID, and onItemClick leaves at most one checked.
     */
    void addDoc() {
        String idTemp = "";
        for (int i = 0; i < lPrivate.size(); i++) {
            if (lPrivate.get(i).check) {
                idTemp = lPrivate.get(i).ID;
            }
        }
        //执行添加
        PrivatePay21006 pay = new PrivatePay21006();
        pay.OPERATE_TYPE = "21006";
        pay.DID = datas.doctor_id;
        // The user id is read through the host activity's preferences rather than this dialog's
        // spForAll field.
        pay.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        pay.SID = idTemp;
        AsynHttpRequest.httpPost(true, context, "https://app.example/api/front/getInfo.htm", pay, PayBean.class, new JsonHttpRepSuccessListener<PayBean>() {
            @Override
            public void onRequsetSuccess(final PayBean obj, String msg) {
                // The 21006 response supplies the order code. Only a PayDialog result of 1
                // continues to saveOrder; any other choice just closes it with no further request.
                new PayDialog(context, new PayDialog.OnBackListener() {
                    @Override
                    public void back(int type) {
                        if (type == 1) {
                            saveOrder(type, obj.ORDERCODE);
                        }
                    }
                }).show();
            }

            @Override
            public void onRequestFail(int error, String msg) {
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean tag, int code, byte[] arg2, Map<String, String> header) {
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }

    /**
     * type is the PayDialog choice, always 1 when called from addDoc, and is sent as a string. The
     * remark joins price and period, e.g. PRICE "199" with VALUE "X" gives "￥199/X".
     */
    void saveOrder(int type, String orderCode) {
        Order21002 order = new Order21002();
        order.OPERATE_TYPE = "21002";
        order.TYPE = type + "";
        order.ORDERCODE = orderCode;
        order.MONEY = privateMoney;
        order.REMARK = "￥" + privateMoney + "/" + privateDate;
        order.TITLE = "家庭医生";
        order.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        AsynHttpRequest.httpPost(true, context, "https://app.example/api/front/getInfo.htm", order, PayBean.class, new JsonHttpRepSuccessListener<PayBean>() {
            @Override
            public void onRequsetSuccess(final PayBean obj, String msg) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until the Alipay flow finishes. That is why it runs
                        // on a new thread, and the result string is handed back through mHandler.
                        PayTask alipay = new PayTask((BaseActivity) context);
                        //调用支付接口，获取支付结果
                        String result = alipay.pay(obj.alipay, true);
                        Message msg = new Message();
                        // what = 1 is the only code mHandler handles, so the two must match.
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onRequestFail(int error, String msg) {
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean tag, int code, byte[] arg2, Map<String, String> header) {
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }


    /**
     * Created with no Looper argument while the dialog is built on the UI thread, so handleMessage
     * runs there and may show toasts, dismiss the dialog and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" dismisses the dialog and opens PrivateDocAc. "8000" shows the
                    // pending toast and leaves the dialog open, and every other status shows the
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                        context.startActivity(new Intent(context, PrivateDocAc.class));
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's view id picks which list, adapter and selected-price fields to update; each
        // case enforces single selection.
        int i;
        switch (parent.getId()) {
            case R.id.gv_tuwen_price:
                DocPriceBean.DocPriceList priceListBean = lCounsel.get(position);
                counselMoney = priceListBean.PRICE;
                // Checks only the tapped position and clears the rest, e.g. tapping position 1 of
                // three items leaves flags false, true, false.
                for (i = 0; i < lCounsel.size(); i++) {
                    if (position == i) {
                        lCounsel.get(i).check = true;
                    } else {
                        lCounsel.get(i).check = false;
                    }
                    adCounsel.notifyDataSetChanged();
                }
                break;
            case R.id.gv_phone_price:
                // Phone selection keeps only the price string here; PhoneDocPayAc gets the chosen
                // item through the check flags in lPhone.
                phoneMoney = lPhone.get(position).PRICE;
                for (i = 0; i < lPhone.size(); i++) {
                    if (position == i) {
                        lPhone.get(i).check = true;
                    } else {
                        lPhone.get(i).check = false;
                    }
                    adPhone.notifyDataSetChanged();
                }
                break;
            case R.id.gv_private_price:
                // Reuses the priceListBean variable declared in the first case, which is legal
                // because all cases share one switch block scope.
                priceListBean = lPrivate.get(position);
                privateMoney = priceListBean.PRICE;
                // Both values feed the saveOrder remark, and privateMoney also becomes the 21002
                // MONEY.
                privateDate = priceListBean.VALUE;
                for (i = 0; i < lPrivate.size(); i++) {
                    if (position == i) {
                        lPrivate.get(i).check = true;
                    } else {
                        lPrivate.get(i).check = false;
                    }
                    adPrivate.notifyDataSetChanged();
                }
                break;
        }
    }
}
