/*
 * Shows the signed-in user's withdrawal records, fetched from the server with request type 40108
 * ten rows at a time. The index field is shared page state: onResume and pull-to-refresh set it to
 * 1, and load-more increments it before calling getList. The success callback clears the list only
 * when index is 1 and otherwise appends, so pages accumulate in the list the adapter reads.
 * Tapping a row opens RecordDetailAc with that record's id, and the withdrawal button closes the
 * screen.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.adapter.WithdrawalsRecordAd;
import net.taldatec.wet.liverdoctor.bean.gyh.WithdrawalsRecordBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Withdrawals40108;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 提现记录
 *
 */
public class WithdrawalsRecordAc extends BaseActivity {

    private DelSlideListView2 lv_list;
    private WithdrawalsRecordAd adapter;
    /**
     * Backing list handed to the adapter; getList clears and fills this same instance in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List              list  = new ArrayList();
    /**
     * One-based page number sent as BEGIN; the success callback also reads it to decide between
     * replacing and appending.
     */
    private int               index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_withdrawals_record);
        setTitle("提现记录");
        backs2();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so coming back from a detail screen refreshes it.
        // The load starts again from page 1, replacing the rows already shown.
        index = 1;
        getList();
    }

    void initView() {
        lv_list = (DelSlideListView2) findViewById(R.id.lv_list);
        lv_list.setWith(50);
        // Load-more stays off until a response returns a full page of ten rows.
        lv_list.setPullLoadEnable(false);
        adapter = new WithdrawalsRecordAd(this, list);
        lv_list.setAdapter(adapter);

        findViewById(R.id.btn_withdrawals).setOnClickListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WithdrawalsRecordBean.WithdrawalsRecoreList bean;
                // The row is taken from the parent by position and cast, so every item the list
                // shows must be a WithdrawalsRecoreList.
                bean = (WithdrawalsRecordBean.WithdrawalsRecoreList) parent.getItemAtPosition(position);
                startActivity(new Intent(WithdrawalsRecordAc.this, RecordDetailAc.class).putExtra("id", bean.id));
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                index = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request is sent, and it stays advanced if the
                // request fails.
                index++;
                getList();
            }
        });
    }

    void getList() {
        Withdrawals40108 req = new Withdrawals40108();
        req.OPERATE_TYPE = "40108";
        req.UID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");
        req.SIZE = "10";
        req.BEGIN = "" + index;
        // The signature is computed last, after every other request field is filled.
        req.SIGN = getSigns(req);
        AsynHttpRequest.httpPostGYH(true, this, req, WithdrawalsRecordBean.class, new JsonHttpRepSuccessListener<WithdrawalsRecordBean>() {
            @Override
            public void onRequsetSuccess(WithdrawalsRecordBean baseBean, String msg) {
                // Indicators are stopped on every outcome, including both failure listeners.
                lv_list.stopAll();
                // The index is read when the response arrives, not when the request was sent.
                if (index == 1) {
                    list.clear();
                }
                // For example, 7 rows means a short last page and load-more is turned off. 10 rows
                // turns it on, even if the next page turns out to be empty; that empty page then
                // turns it off.
                if (baseBean.list.size() < 10) {
                    lv_list.setPullLoadEnable(false);
                } else {
                    lv_list.setPullLoadEnable(true);
                }
                list.addAll(baseBean.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {
                lv_list.stopAll();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTokenValid, int errorCode, byte[] responseBody, Map<String, String> headers) {
                lv_list.stopAll();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_withdrawals:
                finish();
                break;
        }
    }
}
