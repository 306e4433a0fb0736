/*
 * Shows the user's wallet: three balance figures loaded once at startup, and a paged money-detail
 * list whose category is chosen with a radio group. The current category is held in type, and each
 * category keeps its own row offset (index, index2, index3). onRefresh resets that offset and
 * onLoadMore adds the page size of 10 to it, then each calls getMoneyList. getMoneyList sends the
 * category and offset, and its callbacks send the reply to lv_out (type 1) or lv_in (type 2),
 * stopping that list's pull indicators on success, failure and network error alike. The
 * withdrawals button opens WithdrawalsAc.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.adapter.PurseAd;
import net.taldatec.wet.liverdoctor.bean.MoneyBean;
import net.taldatec.wet.liverdoctor.bean.PurseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.MoneyStatus21017;
import net.taldatec.wet.liverdoctor.reqserver.Purse21016;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * RadioGroup::OnCheckedChangeListener - 监听RadioGroup中状态的改变
 * setOnCheckedChangeListener();
 */
public class PurseAc extends BaseActivity implements
        XListView.IXListViewListener,
        RadioGroup.OnCheckedChangeListener {

    private TextView tv_withdrawals;
    private TextView tv_available;//可用余额
    private TextView tv_balance;//账户余额
    private TextView tv_frozen;//冻结金额
    private PurseAd adOut;
    private PurseAd adIn;
    /**
     * Starts at 2, so the getMoneyList call in onCreate fetches the income rows into lv_in.
     */
    private int type = 2;  // 1是支出 2收入 3冻结
    private RadioGroup rg_sport_day;
    /**
     * Row offset sent as BEGIN for type 1; index2 and index3 play the same role for types 2 and 3,
     * so each tab pages on its own.
     */
    private int index = 0;
    private int index2 = 0;
    private int index3 = 0;
    private XListView lv_out;
    private XListView lv_in;
    /**
     * Filled in place by getMoneyList's success callback, which then calls notifyDataSetChanged on
     * the adapter built over the same list.
     */
    private List<MoneyBean.MoneyList> lOut;
    private List<MoneyBean.MoneyList> lIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_purse);
        setTitle("我的钱包");

        backs2();
        // Must run before getPurse and getMoneyList, because their callbacks write to the views,
        // lists and adapters created here.
        initView();
        getPurse();
        getMoneyList();
    }

    void initView() {
        tv_withdrawals = findViewById(R.id.btn_withdrawals);
        tv_withdrawals.setText("提现");
        // Clicks reach this activity's onClick override, which opens the withdrawals screen.
        tv_withdrawals.setOnClickListener(this);
        tv_available = findViewById(R.id.tv_available);
        tv_balance = findViewById(R.id.tv_balance);
        tv_frozen = findViewById(R.id.tv_frozen);
        rg_sport_day = findViewById(R.id.rg_sport_day);

        rg_sport_day = findViewById(R.id.rg_sport_day);
        rg_sport_day.setOnCheckedChangeListener(this);
        //支出
        lv_out = findViewById(R.id.lv_out);
        // Loading more stays off until a reply returns a full page of 10 rows.
        lv_out.setPullLoadEnable(false);
        lv_out.setXListViewListener(this);
        //收入
        lv_in = findViewById(R.id.lv_in);
        lv_in.setPullLoadEnable(false);
        lv_in.setXListViewListener(this);

        // Each list gets its own adapter, so switching tabs does not mix income and expense rows.
        lOut = new ArrayList<>();
        adOut = new PurseAd(this, lOut);
        lv_out.setAdapter(adOut);

        lIn = new ArrayList<>();
        adIn = new PurseAd(this, lIn);
        lv_in.setAdapter(adIn);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_withdrawals:
                startActivity(new Intent(this, WithdrawalsAc.class));
                break;
        }
    }

    //钱包详情
    void getPurse() {
        // Operation 21016 returns the wallet summary. On success KYMONEY, YEMONEY and DJMONEY go
        // to the available, balance and frozen text views; a failure or network error leaves them
        // as they were.
        Purse21016 server = new Purse21016();
        server.OPERATE_TYPE = "21016";
        server.UID = spForAll.getString("ID", "");
        server.ROLE = "1";

        AsynHttpRequest.httpPost(true, PurseAc.this, "https://www.app-server.example/bas/front/getInfo.htm", server,
                PurseBean.class, new JsonHttpRepSuccessListener<PurseBean>() {
                    @Override
                    public void onRequsetSuccess(PurseBean bean, String msg) {
                        tv_available.setText(bean.KYMONEY);
                        tv_balance.setText(bean.YEMONEY);
                        tv_frozen.setText(bean.DJMONEY);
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

    //资金明细
    void getMoneyList() {
        MoneyStatus21017 server = new MoneyStatus21017();
        server.OPERATE_TYPE = "21017";
        server.UID = spForAll.getString("ID", "");
        server.TYPE = type + "";
        // BEGIN comes from the offset of the current type. For example, type 2 after two
        // load-mores sends BEGIN=20 with SIZE=10.
        if (type==1) {
            server.BEGIN = index + "";
        } else if(type==2) {
            server.BEGIN = index2 + "";
        } else if(type==3) {
            server.BEGIN = index3 + "";
        }

        server.SIZE = 10 + "";

        AsynHttpRequest.httpPost(false, PurseAc.this, "https://www.app-server.example/bas/front/getInfo.htm", server,
                MoneyBean.class, new JsonHttpRepSuccessListener<MoneyBean>() {
                    // Copies type when the request is built, so a tab switch before the reply
                    // arrives still sends the rows to the list the request was made for.
                    private final int type = PurseAc.this.type;
                    @Override
                    public void onRequsetSuccess(MoneyBean bean, String msg) {
                        //支出
                        if (type==1) {
                            lv_out.stopLoadMore();
                            lv_out.stopRefresh();

                            // A short page means there are no more rows. For example, 7 rows turns
                            // load-more off. Exactly 10 rows keeps it on, and if the next page is
                            // empty, that reply turns it off.
                            if (bean.RESULT.size() < 10) {
                                lv_out.setPullLoadEnable(false);
                            } else {
                                lv_out.setPullLoadEnable(true);
                            }
                            // index is read from the field when the reply arrives. A value of 0
                            // means refresh or first load, so the old rows are replaced; otherwise
                            // the page is appended.
                            if (index == 0) {
                                lOut.clear();
                            }

                            lOut.addAll(bean.RESULT);
                            adOut.notifyDataSetChanged();
                        }
                        //收入
                        else if (type==2) {
                            lv_in.stopLoadMore();
                            lv_in.stopRefresh();

                            if (bean.RESULT.size() < 10) {
                                lv_in.setPullLoadEnable(false);
                            } else {
                                lv_in.setPullLoadEnable(true);
                            }
                            if (index2 == 0) {
                                lIn.clear();
                            }

                            lIn.addAll(bean.RESULT);
                            adIn.notifyDataSetChanged();
                        }
                        //冻结
                        else if (type==3) {

                        }
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        // A failure keeps the shown rows and only ends the refresh or load-more
                        // animation of the list the request belonged to.
                        if (type==1) {
                            lv_out.stopLoadMore();
                            lv_out.stopRefresh();
                        } else if (type==2) {
                            lv_in.stopLoadMore();
                            lv_in.stopRefresh();
                        } else if (type==3) {

                        }
                    }
                }, new JsonHttpRepFailListener() {
                    // Takes its own copy of type for the same reason as the success listener, so
                    // errors stop the indicators of the list that was asked.
                    private final int type = PurseAc.this.type;
                    @Override
                    public void onError(boolean isNetConnect, int code, byte[] bt, Map<String, String> headers) {
                        if (type==1) {
                            lv_out.stopLoadMore();
                            lv_out.stopRefresh();
                        } else if (type==2) {
                            lv_in.stopLoadMore();
                            lv_in.stopRefresh();
                        } else if (type==3) {

                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Only types 1 and 2 reset their offset and reload; for type 3 a refresh sends no request.
        if (type==1) {
            index = 0;
            getMoneyList();
        } else if (type==2) {
            index2 = 0;
            getMoneyList();
        }
    }

    @Override
    public void onLoadMore() {
        // The step of 10 matches the SIZE sent by getMoneyList, so each load-more asks for the
        // next block of rows.
        if (type==1) {
            index += 10;
            getMoneyList();
        } else if (type==2) {
            index2 += 10;
            getMoneyList();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Switching tabs resets that type's offset, so returning to a tab after paging reloads it
        // from 0.
        switch (checkedId) {
            //支出
            case R.id.rb_out:
                // type is set before getMoneyList because the request and its listeners read it.
                type = 1;
                index = 0;
                getMoneyList();
                listVisibility();
                break;
            //收入
            case R.id.rb_in:
                type = 2;
                index2 = 0;
                getMoneyList();
                listVisibility();
                break;
            //冻结
            case R.id.rb_frozen:
                // index3 is neither reset here nor changed anywhere else, so type 3 requests
                // always send BEGIN=0.
                type = 3;
                getMoneyList();
                listVisibility();
                break;
        }
    }

    void listVisibility() {
        // For type 3 neither branch runs, so both lists keep the visibility they had.
        if (type==1) {
            lv_out.setVisibility(View.VISIBLE);
            lv_in.setVisibility(View.GONE);
        } else if (type==2) {
            lv_out.setVisibility(View.GONE);
            lv_in.setVisibility(View.VISIBLE);
        }
    }
}
