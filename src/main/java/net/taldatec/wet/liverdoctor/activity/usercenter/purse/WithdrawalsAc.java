/*
 * Lists the user's withdrawal records ten at a time and opens the screen for applying for a new
 * withdrawal. getWithdrawals uses operation 21013 and sends BEGIN=index and SIZE=10.
 * Pull-to-refresh sets index to 0 and load-more adds 10 before calling it. The reply replaces list
 * when index is 0 and is appended to it otherwise. Tapping a row shows that record in a
 * WithdrawalsDialog, and the apply button starts ApplyWithdrawalsAc.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.adapter.WithdrawalsAd;
import net.taldatec.wet.liverdoctor.bean.WithdrawalsBean;
import net.taldatec.wet.liverdoctor.dialog.WithdrawalsDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.MyWithdrawals21013;
import net.taldatec.wet.liverdoctor.view.XListView;

public class WithdrawalsAc extends BaseActivity {


    private TextView tv_record;
    private XListView lv_withdrawals;
    WithdrawalsAd adWithdrawals;
    List<WithdrawalsBean.WithdrawalsList> list;
    /**
     * Row offset of the next request; it moves in steps of 10, matching SIZE.
     */
    private int index = 0;
    /**
     * Passed as the first argument of httpPost; nothing in this class changes it.
     */
    private boolean show = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_withdrawals);
        setTitle("我的提现");
        backs2();
        initView();
        getWithdrawals();
    }

    void initView() {
        lv_withdrawals = findViewById(R.id.lv_withdrawals);
        // Load-more stays off until a reply returns a full page.
        lv_withdrawals.setPullLoadEnable(false);
        lv_withdrawals.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the success callback clear the old rows before adding the
                // new page.
                index = 0;
                getWithdrawals();
            }

            @Override
            public void onLoadMore() {
                index += 10;
                getWithdrawals();
            }
        });
        list = new ArrayList<>();
        adWithdrawals = new WithdrawalsAd(this, list);
        lv_withdrawals.setAdapter(adWithdrawals);
        tv_record = findViewById(R.id.tv_record);

        lv_withdrawals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is offset by the list's header views before indexing into list.
                int realPosition = position - lv_withdrawals.getHeaderViewsCount();
                // Taps on header or footer rows fall outside the list and are ignored. For
                // example, with one header, position 0 gives -1 and returns, and position 1 gives
                // row 0.
                if (realPosition < 0 || realPosition >= WithdrawalsAc.this.list.size()) {
                    return;
                }
                WithdrawalsBean.WithdrawalsList item = WithdrawalsAc.this.list.get(realPosition);
                new WithdrawalsDialog(WithdrawalsAc.this, item).show();
            }
        });
        findViewById(R.id.btn_apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_apply:
                startActivity(new Intent(this, ApplyWithdrawalsAc.class));
                break;
        }
    }

    //提现记录
    void getWithdrawals() {
        MyWithdrawals21013 server = new MyWithdrawals21013();
        server.OPERATE_TYPE = "21013";
        server.UID = spForAll.getString("ID", "");
        server.SIZE = 10 + "";
        server.BEGIN = index + "";

        AsynHttpRequest.httpPost(show, WithdrawalsAc.this, "https://www.app-server.example/bas/front/getInfo.htm", server,
                WithdrawalsBean.class, new JsonHttpRepSuccessListener<WithdrawalsBean>() {
                    @Override
                    public void onRequsetSuccess(WithdrawalsBean bean, String msg) {
                        lv_withdrawals.stopLoadMore();
                        lv_withdrawals.stopRefresh();

                        // For example, pages of 10, 10 and 4 rows leave 24 records shown, and
                        // load-more is turned off after the third reply.
                        if (bean.RESULT.size() < 10) {
                            lv_withdrawals.setPullLoadEnable(false);
                        } else {
                            lv_withdrawals.setPullLoadEnable(true);
                        }
                        // index is read when the reply arrives: 0 means refresh or first load, so
                        // old rows are dropped.
                        if (index == 0) {
                            list.clear();
                        }

                        list.addAll(bean.RESULT);
                        adWithdrawals.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        // A failure or network error only stops both pull animations; the shown
                        // rows stay.
                        lv_withdrawals.stopLoadMore();
                        lv_withdrawals.stopRefresh();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetConnect, int code, byte[] bt, Map<String, String> headers) {
                        lv_withdrawals.stopLoadMore();
                        lv_withdrawals.stopRefresh();
                    }
                });
    }
}
