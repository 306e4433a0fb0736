/*
 * Shows a wallet screen with a balance header and four paged record lists: money out, money in,
 * coins out and coins in, with only one list visible at a time. The two radio groups set the
 * shared fields ispurse, type, moneyType and integralType, then call show() to pick the visible
 * list, and fetch that list only while it is still empty. getMoneyList and getIntegralList build a
 * request from those fields and from per-list page counters, and their callbacks fill the matching
 * backing list and adapter. onRefresh and onLoadMore are shared by all four lists; they reset or
 * advance the chosen counter before fetching again. getPurse reloads the header on every resume.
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
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.adapter.MyPurseAd;
import net.taldatec.wet.liverdoctor.adapter.JinbiAd;
import net.taldatec.wet.liverdoctor.bean.MoneyBean;
import net.taldatec.wet.liverdoctor.bean.PurseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.JinbiBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.MoneyStatus21017;
import net.taldatec.wet.liverdoctor.reqserver.Purse21016;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Jifen40040;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 我的钱包
 */
public class MyPurseAc extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Header views: tv_all_money shows either the money balance or the coin count, and tv_keyong
     * and tv_dongjie are hidden on the coin tab.
     */
    private TextView tv_all_money, tv_all_monty_type, tv_keyong, tv_dongjie;
    /**
     * All four lists report to this activity as their IXListViewListener, so refresh and load-more
     * are routed by the tab state fields and not by the list that fired.
     */
    private XListView lv_money_out, lv_money_in, lv_integral_out,
            lv_integral_in;
    /**
     * Each adapter wraps the backing list of the same direction, and the third constructor
     * argument passes the same type code that the request sends.
     */
    private MyPurseAd adPurseOut, adPurseIn;
    private JinbiAd adIntegralOut, adIntegralIn;
    /**
     * Raw lists owned by the activity and shared with their adapters, so callbacks change them in
     * place and then notify the adapter.
     */
    private List lPurseOut = new ArrayList<>();
    private List lPurseIn = new ArrayList<>();
    private List lIntegralOut = new ArrayList<>();
    private List lIntegralIn = new ArrayList<>();
    /**
     * Cached from the last getPurse reply so that a tab switch can redraw the header at once; both
     * are empty until the first reply.
     */
    private String money="";
    private String integral="";
    /**
     * True while the money tab is selected; onRefresh and onLoadMore use it to choose between the
     * money and coin fetches.
     */
    private boolean ispurse = true;
    /**
     * moneyType and integralType always change together: "out" is moneyType 1 with integralType 1,
     * and "in" is moneyType 2 with integralType 0, so the direction is kept across a top-tab
     * switch.
     */
    private int moneyType = 1;//1我的钱包出2我的钱包入
    private int moneyIndexOut = 1;
    private int moneyIndexIn = 1;
    /**
     * Sent as TYPE to the coin request, where 0 asks for top-up records and 1 asks for withdrawal
     * records.
     */
    private int integralType = 1;//1金币出0金币入
    private int integralIndexOut = 1;
    private int integralIndexIn = 1;
    /**
     * Read only by the getPurse callback to decide whether the header shows money with its two
     * sub-amounts or just the coin count.
     */
    private int type=1;//1 我的钱包    2 金币

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_purse);
        initView();
        // The first fetch uses the default state (money tab, out, page 1), which matches the list
        // made visible by the layout's defaults.
        getMoneyList();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the header loads on first display and again after
        // returning from the withdrawal screen.
        getPurse();
    }

    void initView() {
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_all_monty_type = findViewById(R.id.tv_all_monty_type);
        tv_keyong = findViewById(R.id.tv_keyong);
        tv_dongjie = findViewById(R.id.tv_dongjie);

        // 消费记录
        lv_money_out = findViewById(R.id.lv_money_out);
        // Pull-to-load-more starts off and is turned on only when a reply fills a whole page of 10
        // rows.
        lv_money_out.setXListViewListener(this);
        lv_money_out.setPullLoadEnable(false);
        adPurseOut = new MyPurseAd(this, lPurseOut,1);
        lv_money_out.setAdapter(adPurseOut);
        // 充值记录
        lv_money_in = findViewById(R.id.lv_money_in);
        lv_money_in.setXListViewListener(this);
        lv_money_in.setPullLoadEnable(false);
        adPurseIn = new MyPurseAd(this, lPurseIn,2);
        lv_money_in.setAdapter(adPurseIn);
        // 支取记录
        lv_integral_out = findViewById(R.id.lv_integral_out);
        lv_integral_out.setXListViewListener(this);
        lv_integral_out.setPullLoadEnable(false);
        adIntegralOut = new JinbiAd(this, lIntegralOut,1);
        lv_integral_out.setAdapter(adIntegralOut);
        // 充值记录
        lv_integral_in = findViewById(R.id.lv_integral_in);
        lv_integral_in.setXListViewListener(this);
        lv_integral_in.setPullLoadEnable(false);
        adIntegralIn = new JinbiAd(this, lIntegralIn,0);
        lv_integral_in.setAdapter(adIntegralIn);

        // Both clicks go to onClick, which this activity inherits as a click listener through
        // BaseActivity.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_tixian).setOnClickListener(this);

        RadioGroup rg_type = findViewById(R.id.rg_type);
        // Switching the top tab updates the header, keeps the current in/out direction, and
        // fetches only a list that has no rows yet; already loaded lists keep their rows and page
        // counters.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_purse:// 我的钱包
                        type=1;
                        tv_all_monty_type.setText("总余额（元）");
                        findViewById(R.id.l_money).setVisibility(View.VISIBLE);
                        tv_keyong.setVisibility(View.VISIBLE);
                        tv_dongjie.setVisibility(View.VISIBLE);
                        // Uses the cached balance, so the header is redrawn without waiting for a
                        // new request.
                        tv_all_money.setText(money);

                        ispurse = true;
                        if (moneyType == 1) {
                            // Reasserts the paired direction value so that a later switch to the
                            // coin tab opens on the same side.
                            integralType = 1;
                            show(1);
                            if (lPurseOut.size() == 0) {
                                moneyIndexOut = 1;
                                getMoneyList();
                            }
                        } else {
                            integralType = 0;
                            show(2);
                            if (lPurseIn.size() == 0) {
                                moneyIndexIn = 1;
                                getMoneyList();
                            }
                        }
                        break;
                    case R.id.rb_integration:// 金币
                        type=2;
                        tv_all_monty_type.setText("积分");
                        findViewById(R.id.l_money).setVisibility(View.GONE);
                        // Refetches the header because, with type now 2, the callback writes the
                        // coin count and hides the two sub-amount views.
                        getPurse();

                        ispurse = false;
                        if (integralType == 1) {
                            moneyType = 1;
                            show(3);
                            if (lIntegralOut.size() == 0) {
                                integralIndexOut = 1;
                                getIntegralList();
                            }
                        } else {
                            moneyType = 2;
                            show(4);
                            if (lIntegralIn.size() == 0) {
                                integralIndexIn = 1;
                                getIntegralList();
                            }
                        }
                        break;
                }
            }
        });

        RadioGroup rg_types = findViewById(R.id.rg_types);
        // The direction group applies the same pairing rule on either top tab; ispurse only
        // decides which of the two lists of that direction is shown and fetched.
        rg_types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_out:
                        if (ispurse) {
                            integralType = 1;
                            moneyType = 1;
                            show(1);
                            if (lPurseOut.size() == 0) {
                                moneyIndexOut = 1;
                                getMoneyList();
                            }
                        } else {
                            integralType = 1;
                            moneyType = 1;
                            show(3);
                            if (lIntegralOut.size() == 0) {
                                integralIndexOut = 1;
                                getIntegralList();
                            }
                        }
                        break;
                    case R.id.rb_in:
                        if (ispurse) {
                            moneyType = 2;
                            integralType = 0;
                            show(2);
                            if (lPurseIn.size() == 0) {
                                moneyIndexIn = 1;
                                getMoneyList();
                            }
                        } else {
                            moneyType = 2;
                            integralType = 0;
                            show(4);
                            if (lIntegralIn.size() == 0) {
                                integralIndexIn = 1;
                                getIntegralList();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fetches balance info. The reply sets the money and integral caches and then fills the header
     * according to type at the time of the reply. Failures are ignored, so the header keeps its
     * previous text.
     */
    void getPurse() {
        Purse21016 reqServer = new Purse21016();
        reqServer.OPERATE_TYPE = "21016";
        reqServer.UID = spForAll.getString("ID", "");
        reqServer.ROLE = "1";
        AsynHttpRequest.httpPost(true, this, "https://www.purse-service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", reqServer, PurseBean.class,
                new JsonHttpRepSuccessListener<PurseBean>() {
                    @Override
                    public void onRequsetSuccess(PurseBean entity, String msg) {
                        // Cached whatever the tab, so the rb_purse branch can later show YEMONEY
                        // without a new request.
                        money=entity.YEMONEY;
                        integral=entity.gold;
                        if (type==1) {
                            tv_keyong.setVisibility(View.VISIBLE);
                            tv_dongjie.setVisibility(View.VISIBLE);
                            tv_all_money.setText(entity.YEMONEY);
                            tv_keyong.setText(entity.KYMONEY);
                            tv_dongjie.setText(entity.DJMONEY);
                        } else {
                            tv_all_money.setText(integral);
                            tv_keyong.setVisibility(View.GONE);
                            tv_dongjie.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRequestFail(int backCode, String errorMsg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isServerWrong, int errorNo, byte[] errorData,
                                        Map<String, String> headerMap) {
                    }
                });
    }

    /**
     * Requests one page of money records for the current moneyType, using that direction's own
     * page counter as BEGIN and a page size of 10.
     */
    void getMoneyList() {
        MoneyStatus21017 reqServer = new MoneyStatus21017();
        reqServer.OPERATE_TYPE = "21017";
        reqServer.UID = spForAll.getString("ID", "");
        reqServer.TYPE = moneyType + "";
        reqServer.BEGININDEX = null;
        // A moneyType outside 1 and 2 leaves BEGIN unset; the radio handlers only ever assign 1 or
        // 2.
        if (moneyType == 1) {
            reqServer.BEGIN = moneyIndexOut + "";
        } else if (moneyType == 2) {
            reqServer.BEGIN = moneyIndexIn + "";
        }
        reqServer.SIZE = "10";
        // Captured in the closure because moneyType can change before the reply arrives.
        final int reqType = moneyType;
        AsynHttpRequest.httpPost(false, this, "https://www.purse-service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", reqServer, MoneyBean.class,
                new JsonHttpRepSuccessListener<MoneyBean>() {
                    @Override
                    public void onRequsetSuccess(MoneyBean entity, String msg) {
                        // Both lists are stopped because the callback does not record which list
                        // started the refresh or load, so any visible spinner is cleared.
                        lv_money_out.stopAll();
                        lv_money_in.stopAll();
                        // The type captured when the request was sent decides the list, so a tab
                        // switch made while a request is pending does not send the rows to the
                        // other list.
                        if (reqType == 1) {
                            // A short page marks the end of the data. For example, 7 rows turn
                            // load-more off, while exactly 10 rows leave it on and the next load
                            // may come back empty.
                            if (entity.RESULT.size() < 10)
                                lv_money_out.setPullLoadEnable(false);
                            else
                                lv_money_out.setPullLoadEnable(true);
                            // The counter is read at reply time: on page 1 the old rows are
                            // replaced, and on later pages the new rows are appended.
                            if (moneyIndexOut == 1) {
                                lPurseOut.clear();
                            }
                            lPurseOut.addAll(entity.RESULT);
                            adPurseOut.notifyDataSetChanged();
                        } else if (reqType == 2) {
                            if (entity.RESULT.size() < 10)
                                lv_money_in.setPullLoadEnable(false);
                            else
                                lv_money_in.setPullLoadEnable(true);

                            if (moneyIndexIn == 1) {
                                lPurseIn.clear();
                            }
                            lPurseIn.addAll(entity.RESULT);
                            adPurseIn.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onRequestFail(int backCode, String errorMsg) {
                        lv_money_out.stopAll();
                        lv_money_in.stopAll();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isServerWrong, int errorNo, byte[] errorData,
                                        Map<String, String> headerMap) {
                        lv_money_out.stopAll();
                        lv_money_in.stopAll();
                    }
                });
    }

    /**
     * Requests one page of coin records. TYPE and BEGIN are both taken from integralType, so each
     * direction pages on its own counter. The request also carries the stored TOKEN and a SIGN.
     */
    void getIntegralList() {
        Jifen40040 reqServer = new Jifen40040();
        reqServer.OPERATE_TYPE = "40040";
        reqServer.UID = spForAll.getString("ID", "");//uid用户编号
        reqServer.TOKEN = spForAll.getString("TOKEN", "");//token令牌
        reqServer.ROLE = "1";
        reqServer.SIZE = "10";//查询条数
        reqServer.TYPE = integralType + "";//0.充值记录   1.支取记录
        // Any integralType other than 1, including the 0 used for "in", reads the in-counter.
        reqServer.BEGIN = integralType == 1 ? integralIndexOut + "" : integralIndexIn + "";//查询开始条数
        final int reqType = integralType;
        // SIGN is computed from the request object only after every other field is assigned, so
        // any field it reads already holds its final value.
        reqServer.SIGN = getSigns(reqServer);

        AsynHttpRequest.httpPostGYH(false, this, reqServer,JinbiBean.class,
                new JsonHttpRepSuccessListener<JinbiBean>() {

                    @Override
                    public void onRequsetSuccess(JinbiBean entity, String msg) {
                        // Clears both coin lists' refresh or load state, for the same reason as in
                        // the money callback.
                        lv_integral_in.stopAll();
                        lv_integral_out.stopAll();
                        if (reqType == 1) {
                            // Same end-of-data rule as the money lists: fewer than 10 items turns
                            // load-more off.
                            if (entity.list.size() < 10) {
                                lv_integral_out.setPullLoadEnable(false);
                            } else {
                                lv_integral_out.setPullLoadEnable(true);
                            }
                            // On page 1 the reply replaces the coin rows; on later pages it
                            // appends them, as in the money callback.
                            if (integralIndexOut == 1) {
                                lIntegralOut.clear();
                            }
                            lIntegralOut.addAll(entity.list);
                            adIntegralOut.notifyDataSetChanged();
                        } else {
                            if (entity.list.size() < 10) {
                                lv_integral_in.setPullLoadEnable(false);
                            }else {
                                lv_integral_in.setPullLoadEnable(true);
                            }
                            if (integralIndexIn == 1) {
                                lIntegralIn.clear();
                            }
                            lIntegralIn.addAll(entity.list);
                            adIntegralIn.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onRequestFail(int backCode, String errorMsg) {
                        lv_integral_in.stopAll();
                        lv_integral_out.stopAll();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isServerWrong, int errorNo, byte[] errorData,
                                        Map<String, String> headerMap) {
                        lv_integral_in.stopAll();
                        lv_integral_out.stopAll();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The super call runs first, so any click handling in BaseActivity happens before the ids
        // below are checked.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tixian://提现
                // No result is expected back; onResume refetches the header when the user returns.
                startActivity(new Intent(this, ApplyWithdrawals2Ac.class));
                break;
        }
    }

    /**
     * Pull-to-refresh resets the counter of the list chosen by ispurse and the direction, then
     * refetches; page 1 makes the callback clear that list before adding rows.
     */
    @Override
    public void onRefresh() {
        if (ispurse) {
            if (moneyType == 1) {
                moneyIndexOut = 1;
                getMoneyList();
            } else {
                moneyIndexIn = 1;
                getMoneyList();
            }
        } else {
            if (integralType == 1) {
                integralIndexOut = 1;
                getIntegralList();
            } else {
                integralIndexIn = 1;
                getIntegralList();
            }
        }
    }

    /**
     * Load-more advances that list's counter by one before fetching. For example, with
     * moneyIndexOut at 1, one pull sends BEGIN "2", and the reply is appended.
     */
    @Override
    public void onLoadMore() {
        if (ispurse) {
            if (moneyType == 1) {
                moneyIndexOut++;
                getMoneyList();
            } else {
                moneyIndexIn++;
                getMoneyList();
            }
        } else {
            if (integralType == 1) {
                integralIndexOut++;
                getIntegralList();
            } else {
                integralIndexIn++;
                getIntegralList();
            }
        }
    }



    /**
     * Makes exactly one list visible: 1 is money out, 2 is money in, 3 is coins out and 4 is coins
     * in. Any other value changes nothing.
     */
    public void show(int which) {
        // 消费记录
        if (which == 1) {
            lv_money_out.setVisibility(View.VISIBLE);
            lv_money_in.setVisibility(View.GONE);
            lv_integral_in.setVisibility(View.GONE);
            lv_integral_out.setVisibility(View.GONE);
        } else if (which == 2) {// 充值记录
            lv_money_out.setVisibility(View.GONE);
            lv_money_in.setVisibility(View.VISIBLE);
            lv_integral_in.setVisibility(View.GONE);
            lv_integral_out.setVisibility(View.GONE);
        } else if (which == 3) {// 积分记录
            lv_money_out.setVisibility(View.GONE);
            lv_money_in.setVisibility(View.GONE);
            lv_integral_out.setVisibility(View.VISIBLE);
            lv_integral_in.setVisibility(View.GONE);
        } else if (which == 4) {// 充值记录
            lv_money_out.setVisibility(View.GONE);
            lv_money_in.setVisibility(View.GONE);
            lv_integral_out.setVisibility(View.GONE);
            lv_integral_in.setVisibility(View.VISIBLE);
        }
    }
}
