/*
 * Shows one withdrawal record, whose id comes from the launching Intent's "id" extra, and lets a
 * pending request be cancelled. getDetail fetches the record, turns its numeric status and type
 * codes into Chinese labels, fills the bank rows only for bank-card withdrawals, and replaces the
 * status history shown through RecordStatusAd. The cancel button is made visible when status is
 * "1". Pressing it asks for confirmation with Choose2Dialog, then cancel runs, which on success
 * hides the button and reloads the details. Both requests carry UID, TOKEN, the record id and a
 * SIGN from getSigns.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.RecordStatusAd;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.RecordDetailBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Withdrawals40111;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class RecordDetailAc extends BaseActivity {

    private TextView tv_money;
    private TextView tv_status;
    private TextView tv_type;
    private TextView tv_bank_num;
    private TextView tv_name;
    private WrapListView lv_status;
    private RecordStatusAd adapter;
    private TextView tv_bank;
    /**
     * Holds the status history rows. It is shared with the adapter and is refilled in place by
     * getDetail.
     */
    private List list = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_record_detail);
        setTitle("提现详情");
        backs2();

        initView();
        getDetail();
    }

    void initView() {
        tv_money = findViewById(R.id.tv_money);
        tv_status = findViewById(R.id.tv_status);
        tv_type = findViewById(R.id.tv_type);
        tv_type = findViewById(R.id.tv_type);
        tv_name = findViewById(R.id.tv_name);
        tv_bank = findViewById(R.id.tv_bank);
        tv_bank_num = findViewById(R.id.tv_bank_num);
        lv_status = findViewById(R.id.lv_status);
        // Clicks reach onClick, which asks for confirmation before cancelling.
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        adapter = new RecordStatusAd(this, list);
        lv_status.setAdapter(adapter);
    }

    //详情
    void getDetail() {
        // Operation 40109 fetches the record details; the Withdrawals40111 request object carries
        // the fields.
        Withdrawals40111 server = new Withdrawals40111();
        server.OPERATE_TYPE = "40109";
        server.UID = spForAll.getString("ID", "");
        server.TOKEN = spForAll.getString("TOKEN", "");
        server.ID = getIntent().getStringExtra("id");
        // getSigns is called after OPERATE_TYPE, UID, TOKEN and ID are filled in, so SIGN is
        // assigned last.
        server.SIGN = getSigns(server);

        AsynHttpRequest.httpPostGYH(true, RecordDetailAc.this, server,
                RecordDetailBean.class, new JsonHttpRepSuccessListener<RecordDetailBean>() {
                    @Override
                    public void onRequsetSuccess(RecordDetailBean bean, String msg) {
                        // Shows the amount from sjmoney after a yuan sign, for example "￥100" for
                        // "100".
                        tv_money.setText("￥" + bean.sjmoney);
                        //1处理中  2审核通过 3提现成功 4提现失败 5取消提现
                        if ("1".equals(bean.status)) {
                            tv_status.setText("处理中");
                            // Only the pending status makes the cancel button visible; no other
                            // branch changes its visibility.
                            findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
                        } else if ("2".equals(bean.status)) {
                            tv_status.setText("审核通过");
                        } else if ("3".equals(bean.status)) {
                            tv_status.setText("提现成功");
                        } else if ("4".equals(bean.status)) {
                            tv_status.setText("提现失败");
                        } else if ("5".equals(bean.status)) {
                            tv_status.setText("取消提现");
                        }

                        //1 支付宝 2 微信 3 银行卡
                        if ("1".equals(bean.type)) {
                            tv_type.setText("支付宝");
                        } else if ("2".equals(bean.type)) {
                            tv_type.setText("微信");
                        } else if ("3".equals(bean.type)) {
                            // The bank section is shown, and the bank name and card number are
                            // filled, only for bank-card withdrawals.
                            findViewById(R.id.ll_bank).setVisibility(View.VISIBLE);
                            tv_type.setText("银行卡");
                            tv_bank.setText(bean.bankname);
                            // Masks all but the last four characters, for example "12345678" shows
                            // as "******5678". cardno needs at least four characters for substring
                            // to succeed.
                            tv_bank_num.setText("******" + bean.cardno.substring(bean.cardno.length() - 4));
                        }

                        tv_name.setText(bean.name);

                        // Clearing before adding makes a reload, such as the one after a cancel,
                        // replace the history instead of doubling it.
                        list.clear();
                        list.addAll(bean.statusList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetConnect, int code, byte[] bt, Map<String, String> headers) {

                    }
                });
    }

    //取消
    void cancel() {
        // Operation 40114 cancels the record named by the "id" extra; the fields are the same as
        // in getDetail.
        Withdrawals40111 server = new Withdrawals40111();
        server.OPERATE_TYPE = "40114";
        server.UID = spForAll.getString("ID", "");
        server.TOKEN = spForAll.getString("TOKEN", "");
        server.ID = getIntent().getStringExtra("id");
        server.SIGN = getSigns(server);

        AsynHttpRequest.httpPostGYH(true, RecordDetailAc.this, server,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean bean, String msg) {
                        // The server's message is shown as a toast.
                        ToastUtil.showShortToast(RecordDetailAc.this, msg);
                        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
                        // Reloading refreshes the status label and history so they show the
                        // cancelled state.
                        getDetail();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        // A refused cancel only shows the server message; the button and details
                        // stay as they were.
                        ToastUtil.showShortToast(RecordDetailAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetConnect, int code, byte[] bt, Map<String, String> headers) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                // cancel runs only from the dialog's back callback, so nothing is sent unless the
                // user confirms.
                new Choose2Dialog(this, "是否取消当前提现申请？", new Choose2Dialog.OnBackListener() {
                    @Override
                    public void back() {
                        cancel();
                    }
                }).show();
                break;
        }
    }
}
