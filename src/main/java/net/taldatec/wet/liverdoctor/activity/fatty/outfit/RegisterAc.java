/*
 * Books a doctor appointment and pays its registration fee through Alipay. The doctor arrives as
 * the serializable data extra. The user picks a date and requests an SMS code (operation 20007,
 * which starts a countdown on the code button). After filling in name, ID number and phone, the
 * user registers with operation 20006. A successful registration stores ordercode and title and
 * opens a pay dialog whose confirm choice calls pay. Operation 20037 returns an Alipay order
 * string, which is paid on a worker thread, and the result is handed back to mHandler on the main
 * thread.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.outfit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbedor.zzkit.ZZDate;
import cn.elbedor.zzkit.ZZUtil;

import com.alipay.sdk.app.PayTask;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.DocInfo2Ac;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OrderBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OutfitDocBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Pay20037;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Register20006;
import net.taldatec.wet.liverdoctor.activity.fatty.req.RegisterAc20007;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.DatePickerView;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.dialog.RegisterDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.CircularImage2;

/**
 * 挂号
 */

public class RegisterAc extends BaseActivity {

    private CircularImage2 iv_head;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_job;
    private TextView tv_summary;
    private TextView tv_num;
    private TextView tv_date;
    private TextView tv_code;
    private TextView tv_money;
    private EditText et_people;
    private EditText et_card;
    private EditText et_phone;
    private EditText et_code;
    /**
     * Doctor chosen on the previous screen. register and the tv_info click both read data.id, so
     * they depend on this extra being present.
     */
    private OutfitDocBean.OutfitDoc data;

    private String code = "";
    /**
     * Payment type sent as TYPE in the pay request. Nothing in this class changes it from 1.
     */
    private String type = "1";
    private String title = "预约挂号";
    private String money = "0.0";
    /**
     * Empty until registration succeeds. Once set, the register button stops creating new orders,
     * and pay sends this value as ORDERCODE.
     */
    private String ordercode = "";
    /**
     * Seconds left on the code-button countdown. It is reset to 60 on each successful code request
     * and decremented by task.
     */
    private int count = 60;//验证码等待时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register);
        setTitle("");
        backs2();
        initView();
    }

    void initView() {

        // Null when the extra is missing, in which case the header fields keep their layout
        // values.
        data = (OutfitDocBean.OutfitDoc) getIntent().getSerializableExtra("data");
        iv_head = (CircularImage2) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_summary = (TextView) findViewById(R.id.tv_summary);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_money = (TextView) findViewById(R.id.tv_money);
        et_people = (EditText) findViewById(R.id.et_people);
        et_card = (EditText) findViewById(R.id.et_card);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);

        findViewById(R.id.tv_info).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.tv_code).setOnClickListener(this);

        if (data != null) {
            LoadImage.loadHeadUserZFG(this, data.path, iv_head);
            tv_name.setText(data.realname);
            tv_summary.setText(data.summary);
            tv_num.setText("预约量：" + data.yynum);
            tv_money.setText("￥" + data.ghf);
            money = data.ghf;
        }
    }

    void getCode() {

        String phone = et_phone.getText().toString().trim();
        // The phone number is checked before sending, so an empty field never triggers an SMS
        // request. The same field is later sent with the registration.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, "请输入预约人电话号码");
            return;
        }

        RegisterAc20007 req = new RegisterAc20007();
        req.OPERATE_TYPE = "20007";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        // The device IP and the target phone go with the request, and SIGN is computed last, over
        // the filled fields.
        req.IP = Utils.getIPAddress(this);
        req.MOBILE = phone;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String msg) {
                ToastUtil.showShortToast(RegisterAc.this, "已向您的手机发送验证码，请注意查收");
                // Each success restarts the countdown from 60. Posting task runs its first tick on
                // the main thread right after this callback, disabling the button.
                count = 60;
                handler.post(task);
            }

            @Override
            public void onRequestFail(int err, String errMsg) {
                ToastUtil.showShortToast(RegisterAc.this, errMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean requestSuccess, int errorId, byte[] responseBody, Map<String, String> responseHeaders) {

            }
        });
    }

    void register() {

        // Checks run in screen order and stop at the first failure, so the user sees one toast
        // naming the first problem.
        String date = tv_date.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            ToastUtil.showShortToast(this, "请选择预约时间");
            return;
        }

        String people = et_people.getText().toString().trim();
        if (TextUtils.isEmpty(people)) {
            ToastUtil.showShortToast(this, "请输入预约人姓名");
            return;
        }

        String card = et_card.getText().toString().trim();
        if (TextUtils.isEmpty(card)) {
            ToastUtil.showShortToast(this, "请输入预约人身份证号码");
            return;
        }
        // A format check only, done by checkNum. A non-empty but malformed number, such as one
        // ending in lowercase x, is rejected here.
        if (!checkNum(et_card.getText().toString().trim())) {
            ToastUtil.showShortToast(this, "请输入正确的身份证号码");
            return;
        }

        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, "请输入预约人电话号码");
            return;
        }

        String vcode = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)) {
            ToastUtil.showShortToast(this, "请输入验证码");
            return;
        }

        Register20006 req = new Register20006();
        req.OPERATE_TYPE = "20006";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.TIME = date;
        req.YYNAME = people;
        req.CARDNO = card;
        req.MOBILE = phone;
        // DID is the doctor's id from the extra. The SMS code typed by the user goes as VCODE,
        // together with the same phone number that received it.
        req.DID = data.id;
        req.VCODE = vcode;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, OrderBean.class, new JsonHttpRepSuccessListener<OrderBean>() {
            @Override
            public void onRequsetSuccess(OrderBean bean, String msg) {
                // ordercode and title are stored before the dialog opens so pay can use them. A
                // non-empty ordercode also blocks repeat registration.
                ordercode = bean.ordercode;
                title = bean.title;
                new PayDialog(RegisterAc.this, new PayDialog.OnBackListener() {
                    @Override
                    public void back(int which) {
                        // Only choice 1 starts payment. Any other choice skips paying, and the
                        // order stays recorded in ordercode.
                        if (which == 1) {
                            pay();
                        }
                    }
                }).show();
            }

            @Override
            public void onRequestFail(int err, String errMsg) {
                ToastUtil.showShortToast(RegisterAc.this, errMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean requestSuccess, int errorId, byte[] responseBody, Map<String, String> responseHeaders) {

            }
        });

    }

    void pay() {

        Pay20037 req = new Pay20037();
        req.OPERATE_TYPE = "20037";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.ORDERCODE = ordercode;
        // TYPE comes from the field set at construction and TITLE from register's reply. REMARK is
        // sent empty.
        req.TYPE = type;
        req.TITLE = title;
        req.REMARK = "";
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, OrderBean.class, new JsonHttpRepSuccessListener<OrderBean>() {
            @Override
            public void onRequsetSuccess(final OrderBean order, String msg) {
                // PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread
                // instead of the main thread. The result string is passed back through mHandler
                // because toasts and dialogs must be shown on the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(RegisterAc.this);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(order.alipay, true);
                        Message msg = new Message();
                        // what = 1 is the only case mHandler handles, and the raw result string
                        // travels in obj.
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onRequestFail(int err, String errMsg) {
                ToastUtil.showShortToast(RegisterAc.this, errMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean requestSuccess, int errorId, byte[] responseBody, Map<String, String> responseHeaders) {

            }
        });
    }

    /**
     * Created on the main thread along with the activity, so task runs there and may touch tv_code
     * directly.
     */
    private Handler handler = new Handler();

    Runnable task = new Runnable() {

        public void run() {

            // Trace: starting at 60, the first tick shows 59秒, and one tick per second counts down
            // to 1秒. The tick after that finds count at 1 and re-enables the button, so the button
            // stays disabled for about 59 seconds.
            if (count > 1) {
                count--;
                tv_code.setEnabled(false);

                tv_code.setText("获取验证码" + "(" + count + "秒)");
                handler.postDelayed(this, 1000);
            } else {
                tv_code.setEnabled(true);

                tv_code.setText("获取验证码");
            }
        }
    };


    /**
     * The default constructor binds this handler to the looper of the thread creating the
     * activity, the main thread. This is why the pay thread's message is handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult parses the raw Alipay result string, and the status string alone
                    // decides which toast is shown.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RegisterAc.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success a registration dialog is shown, and its back callback does
                        // nothing.
                        new RegisterDialog(RegisterAc.this, new RegisterDialog.OnBackListener() {
                            @Override
                            public void back() {

                            }
                        }).show();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RegisterAc.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(RegisterAc.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_info:
                startActivity(new Intent(this, DocInfo2Ac.class).putExtra("id", data.id));
                break;
            case R.id.btn_register:

                // Once an order exists, this tap does nothing, so the same booking cannot create a
                // second order. Payment is reached only through the dialog shown after
                // registering.
                if (TextUtils.isEmpty(ordercode)) {
                    register();
                }

                break;
            case R.id.ll_date:
                new DatePickerView(this, new DatePickerView.MyDialogListener() {
                    @Override
                    public void back(String time) {
                        ZZUtil.log("time------------>>" + time);

                        // Appending 23:59:59 compares against the end of the chosen day, so today
                        // is accepted and only earlier days are refused as expired.
                        if (ZZDate.isBeforeNow(time + " 23:59:59")) {
                            ToastUtil.showShortToast(RegisterAc.this, "时间过期");
                        } else {
                            tv_date.setText(time);
                        }
                    }
                }).show();
                break;
            case R.id.tv_code:
                getCode();
                break;
        }
    }

    /**
     * Accepts either the 15-digit or the 18-digit ID layout. Both patterns are anchored with ^ and
     * $, so find succeeds only when the whole string matches.
     */
    public boolean checkNum(String sfzh) {
        // The 15-digit layout is a non-zero digit plus 7 digits, a month 00–12, a two-digit day
        // field, and 3 digits. For example, 123456780101123 matches.
        String regEXTEN = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";//15位
        // The 18-digit layout is a non-zero digit plus 5 digits, a 4-digit year not starting with
        // 0, month, day, 3 digits, then a digit or uppercase X. For example, 123456199001011234
        // matches, but 12345619900101123x does not.
        String regEXTWO = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";//18位
        Pattern pt = Pattern.compile(regEXTEN);
        Pattern pt2 = Pattern.compile(regEXTWO);
        Matcher mc = pt.matcher(sfzh);
        Matcher mc2 = pt2.matcher(sfzh);
        return mc.find() || mc2.find();
    }

}
