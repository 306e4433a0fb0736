/*
 * Shows the health check-in screen for the current month. getClocks sends request 20000 for the
 * whole month and fills the totals, the calendar grid and the check-in button. Checking in sends
 * request 20002, shows ClocksDialog with the streak and total, and then calls getClocks again so
 * the grid and button reflect the new check-in. The grid adapter shares the list, which is
 * refilled in place.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.clocks;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.ClocksAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ClocksBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ClocksDateBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Clocks20000;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Clocks20002;
import net.taldatec.wet.liverdoctor.dialog.ClocksDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 健康打卡：本月打卡日历、累计与漏打卡天数，今天未打卡时可打卡
 */
public class ClocksAc extends BaseActivity {

    private TextView tv_amount, tv_dk, tv_lk, tv_clocks;
    private List<ClocksDateBean.ClocksDate> list = new ArrayList<ClocksDateBean.ClocksDate>();
    private ClocksAd adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_clocks);
        backs();
        setTitle("健康打卡");
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_dk = (TextView) findViewById(R.id.tv_dk);
        tv_lk = (TextView) findViewById(R.id.tv_lk);
        tv_clocks = (TextView) findViewById(R.id.tv_clocks);
        tv_clocks.setOnClickListener(this);
        adapter = new ClocksAd(this, list);
        ((GridView) findViewById(R.id.gv_date)).setAdapter(adapter);
        getClocks();
    }

    @Override
    public void onClick(View v) {
        // Only the check-in text is handled here; this override does not call super.onClick.
        if (v.getId() == R.id.tv_clocks) {
            clocks();
        }
    }

    /** 本月打卡记录 */
    void getClocks() {
        Calendar c = Calendar.getInstance();
        // The range is the current calendar month. Day 1 gives START_DATE, then getActualMaximum
        // moves to the month's last day, for example 28 in a non-leap February or 31 in March.
        c.set(Calendar.DAY_OF_MONTH, 1);
        Clocks20000 req = new Clocks20000();
        req.OPERATE_TYPE = "20000";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.START_DATE = DateUtil.dateToDays(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        req.END_DATE = DateUtil.dateToDays(c.getTime());
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, ClocksDateBean.class, new JsonHttpRepSuccessListener<ClocksDateBean>() {
            @Override
            public void onRequsetSuccess(ClocksDateBean respone, String msg) {
                tv_amount.setText("累计打卡" + respone.AMOUNT + "次");
                tv_dk.setText("已打卡" + respone.DKCOUNT + "天");
                tv_lk.setText("漏打卡" + respone.LKCOUNT + "天");
                // TODAY equal to "1" means already checked in, so the button is hidden; any other
                // value, null included, shows it.
                tv_clocks.setVisibility("1".equals(respone.TODAY) ? View.GONE : View.VISIBLE);
                // The list is cleared even when RESULT is null, so the grid empties rather than
                // keeping last month's data.
                list.clear();
                if (respone.RESULT != null) {
                    list.addAll(respone.RESULT);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(ClocksAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean bl, int code, byte[] errorResponse, Map<String, String> headers) {
                ToastUtil.showShortToast(ClocksAc.this, "没有网络，操作失败");
            }
        });
    }

    /** 今天打卡 */
    void clocks() {
        Clocks20002 req = new Clocks20002();
        req.OPERATE_TYPE = "20002";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, ClocksBean.class, new JsonHttpRepSuccessListener<ClocksBean>() {
            @Override
            public void onRequsetSuccess(ClocksBean respone, String msg) {
                new ClocksDialog(ClocksAc.this, respone.LXCOUNT, respone.AMOUNT).show();
                // Reloading after success hides the button, because the server now reports TODAY
                // as checked in, and updates the counts.
                getClocks();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(ClocksAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean bl, int code, byte[] errorResponse, Map<String, String> headers) {
                ToastUtil.showShortToast(ClocksAc.this, "没有网络，操作失败");
            }
        });
    }
}
