/*
 * Lets the logged-in doctor convert gold coins into money paid to a bank card that the launching
 * intent describes. On creation it binds the views, shows the card, and fetches the current gold
 * balance, ratio and exchangeable amount into the labels and the input hint. Each edit of the
 * input posts a rate query whose outcome only shows or hides the tip label, and the exchange
 * button posts the exchange itself. All three requests go to one endpoint, are told apart by
 * OPERATE_TYPE, and read CommonData.loginUser, so a logged-in user must exist before this screen
 * opens.
 */
package net.taldatec.wet.liverdoctor.doctor.exchange;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMoneyRateBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDRateBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDDoExchangeBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMoneyRateBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDRateBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * 金币兑换
 */
public class ActivityExchange extends BaseActivity implements View.OnClickListener {

    /**
     * Gold amount typed by the user, kept as raw text and sent both on every change and when the
     * exchange is submitted.
     */
    private EditText inputEditText;
    /**
     * Made visible when the server rejects the typed amount and hidden again when a later amount
     * is accepted.
     */
    private TextView tipTextView; //提示
    private TextView goldTextView; //金币总额
    private TextView rateTextView; //金币兑换比例

    //银行卡账号
    private String bankName;
    /**
     * The number label prefixes three masked groups, so only the trailing digits are expected
     * here.
     */
    private String bankNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);

        // Views must be bound before getRateData runs, because its success callback writes into
        // goldTextView, rateTextView and the input hint.
        findViewInit();

        getRateData();
    }

    private void findViewInit() {
        //返回键
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

        //兑换按钮
        findViewById(R.id.btn_exchange_action).setOnClickListener(this);

        tipTextView = (TextView)findViewById(R.id.tv_exchange_tip);

        goldTextView = (TextView)findViewById(R.id.tv_exchange_gold);
        rateTextView = (TextView)findViewById(R.id.tv_exchange_rate);
        inputEditText = (EditText) findViewById(R.id.et_exchange_input);

        //银行卡账号
        bankName = getIntent().getStringExtra("bankAccountName");
        // A missing extra yields null, and string concatenation then shows the word null after the
        // masked groups.
        bankNum = getIntent().getStringExtra("bankNumber");
        ((TextView)findViewById(R.id.tv_excheng_bank_name)).setText(bankName);
        ((TextView)findViewById(R.id.tv_excheng_bank_num)).setText("卡号：xxxx xxxx xxxx "+bankNum);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String gold = s.toString();

                // This runs on every keystroke, so typing 250 sends three separate queries for 2,
                // 25 and 250.
                getMoneyRateData(gold);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据金币获取换取的RMB
     */
    private void getMoneyRateData(String gold) {
        ReqDMoneyRateBean reqDMoneyRateBean = new ReqDMoneyRateBean();
        reqDMoneyRateBean.OPERATE_TYPE = "130004";
        reqDMoneyRateBean.USER_TYPE = "0";
        reqDMoneyRateBean.LOGIN_NAME = CommonData.loginUser.LOGINNAME;
        // Clearing the field sends nothing, so the tip keeps whatever visibility the last reply
        // left it in.
        if (!TextUtils.isEmpty(gold)) {
            reqDMoneyRateBean.GOLD = gold;
            AsynHttpRequest.httpPost(context, "http://www.api.example:8080/ganbos2/bas/ganbos/front/getAppInfo",
                    reqDMoneyRateBean, ReppDMoneyRateBean.class,
                    new JsonHttpRepSuccessListener<ReppDMoneyRateBean>() {
                        @Override
                        public void onRequsetSuccess(ReppDMoneyRateBean obj, String descript) {
                            // Only the visibility is used from a successful reply; the returned
                            // money figure is not displayed.
                            if (tipTextView.getVisibility() == View.VISIBLE) {
                                tipTextView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onRequestFail(int status, String descript) {
                            // A server-side rejection of the amount is signalled by the tip alone,
                            // with no toast.
                            if (tipTextView.getVisibility() == View.GONE) {
                                tipTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new JsonHttpRepFailListener() {
                        @Override
                        public void onError(boolean isNoNet,
                                               int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                            // Transport failures only toast and leave the tip visibility as it
                            // was.
                            Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 获取金币兑换信息
     */
    private void getRateData() {
        ReqDRateBean reqDRateBean = new ReqDRateBean();
        reqDRateBean.OPERATE_TYPE = "130009";
        reqDRateBean.USER_TYPE = "0";
        reqDRateBean.LOGIN_NAME = CommonData.loginUser.LOGINNAME;

        // Runs once per screen creation; the labels are not refreshed after later edits or a
        // failed exchange.
        AsynHttpRequest.httpPost(context, "http://www.api.example:8080/ganbos2/bas/ganbos/front/getAppInfo",
                reqDRateBean, ReppDRateBean.class,
                new JsonHttpRepSuccessListener<ReppDRateBean>() {
                    @Override
                    public void onRequsetSuccess(ReppDRateBean obj, String descript) {
                        // The balance is padded with a space on each side inside its label.
                        goldTextView.setText(" " + String.valueOf(obj.GOLD) + " ");
                        rateTextView.setText("金币兑换比例：" + obj.RATIO);
                        // The exchangeable money is placed in the hint, so it is visible only
                        // while the input is empty.
                        inputEditText.setHint("您当前可兑换的金额为" + obj.MONEY);
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // The server's own description is shown as the error text.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet,
                                           int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void doExchange() {
        ReqDDoExchangeBean reqDDoExchangeBean = new ReqDDoExchangeBean();
        reqDDoExchangeBean.OPERATE_TYPE = "130003";
        reqDDoExchangeBean.USER_TYPE = "0";
        reqDDoExchangeBean.LOGIN_NAME = CommonData.loginUser.LOGINNAME;
        // The bank id is read from the intent at each submit instead of being stored with bankName
        // and bankNum.
        reqDDoExchangeBean.BANK_ID = getIntent().getStringExtra("id");
        String goldStr = inputEditText.getText().toString();
        // An empty amount is stopped locally and no request is sent.
        if (TextUtils.isEmpty(goldStr)) {
            Toast.makeText(context, "请输入兑换金额", Toast.LENGTH_SHORT).show();
        } else {
            reqDDoExchangeBean.GOLD = goldStr;
            // Only the exchange request carries USER_ID, taken from the doctor id of the logged-in
            // user.
            reqDDoExchangeBean.USER_ID = String.valueOf(CommonData.loginUser.DOCTORID);
            AsynHttpRequest.httpPost(context, "http://www.api.example:8080/ganbos2/bas/ganbos/front/getAppInfo",
                    reqDDoExchangeBean, BaseNetReponseBean.class,
                    new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
                        @Override
                        public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {
                            // RESULT_OK tells the caller the exchange went through, so it can
                            // refresh its own data before this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onRequestFail(int status, String descript) {
                            // On rejection the screen stays open with the typed amount kept, so
                            // the user can correct it and submit again.
                            Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        }
                    }, new JsonHttpRepFailListener() {
                        @Override
                        public void onError(boolean isNoNet,
                                               int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                            Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through both cases and are ignored.
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;

            case R.id.btn_exchange_action:
                doExchange();
                break;
        }
    }
}
