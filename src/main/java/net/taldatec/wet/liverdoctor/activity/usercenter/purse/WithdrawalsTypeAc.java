/*
 * Lets the user pick a withdrawal account of one type (1 Alipay, 2 WeChat, 3 bank card) and add
 * new ones. getList fetches the accounts for the current type with request 40105. Its callback
 * fills that type's own list and installs the matching adapter, so each type keeps a separate list
 * and adapter. The radio group changes type and refetches. The add buttons open a dialog whose
 * result is copied into the pending fields, which add() sends as request 40106 before reloading
 * the list. Tapping a row returns it as the "data" extra with RESULT_OK. Bank names are loaded
 * once into the public lBank, and the static ac exposes the live instance until onDestroy.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.adapter.WithdrawalsTypeAd;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.BankBean;
import net.taldatec.wet.liverdoctor.bean.gyh.WithdrawalsTypeBean;
import net.taldatec.wet.liverdoctor.dialog.BankPayDialog;
import net.taldatec.wet.liverdoctor.dialog.WXPayDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Withdrawals40105;
import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Withdrawals40106;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;

/**
 * 提现方式选择
 *
 */
public class WithdrawalsTypeAc extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static WithdrawalsTypeAc ac;
    /**
     * Read both when building the 40105 and 40106 requests and when the list response is routed to
     * a list.
     */
    private int                     type        = 1;                                     //1支付宝2微信3银行卡
    /**
     * Replaced in onCreate by the "id" extra, which is null when that extra is absent; it is
     * passed to all three adapters as bankID.
     */
    private String                  id          = "";                                    //选择默认的方式
    /**
     * name through isDefault hold the last dialog input; add() reads them, so they must be set
     * before it is called.
     */
    private String                  name        = "";
    private String                  account     = "";                                    //账户
    private String                  bankID      = "";                                    //银行id
    private String                  bankAddress = "";                                    //银行网点地址
    private String                  isDefault   = "";                                    //是否为默认
    /**
     * Only ever appended to, by getBank, which onCreate calls once.
     */
    public List                lBank       = new ArrayList();                       //银行列表
    private List                    lAli        = new ArrayList();                       //支付宝
    private List                    lWx         = new ArrayList();                       //微信
    private List                    lBanks      = new ArrayList();                       //银行卡
    private WithdrawalsTypeAd       adAli;
    private WithdrawalsTypeAd       adWx;
    private WithdrawalsTypeAd       adBank;

    private TextView tv_right;
    private DelSlideListView2 lv_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_withdrawals_type);
        ac = this;

        // Defaults to Alipay (1) when no type extra is given.
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getStringExtra("id");
        setTitle("提现方式");
        backs2();
        initView();
        getBank();
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }
    
    void initView() {
        tv_right = (TextView) findViewById(R.id.tv_right);
        lv_list = (DelSlideListView2) findViewById(R.id.lv_list);
        // Pull-to-refresh and load-more are both disabled because each type's accounts arrive in a
        // single unpaged request.
        lv_list.setWith(70);
        lv_list.setPullLoadEnable(false);
        lv_list.setPullRefreshEnable(false);
        // All three adapters exist before any data arrives; only the Alipay one is shown until the
        // first response installs the adapter for the current type.
        adAli = new WithdrawalsTypeAd(this, lAli);
        adAli.bankID = id;
        adWx = new WithdrawalsTypeAd(this, lWx);
        adWx.bankID = id;
        adBank = new WithdrawalsTypeAd(this, lBanks);
        adBank.bankID = id;
        lv_list.setAdapter(adAli);

        tv_right.setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_adds).setOnClickListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WithdrawalsTypeBean.WithdrawalsTypeList bean = (WithdrawalsTypeBean.WithdrawalsTypeList) parent.getItemAtPosition(position);
                Intent i = new Intent();
                i.putExtra("data", bean);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });

        // The initial button is checked before the listener is installed, so this setChecked
        // triggers no extra getList beyond the one in onCreate.
        if (type == 1) {
            ((RadioButton) findViewById(R.id.rb_ali)).setChecked(true);
        } else if (type == 2) {
            ((RadioButton) findViewById(R.id.rb_wx)).setChecked(true);
        } else if (type == 3) {
            ((RadioButton) findViewById(R.id.rb_bank)).setChecked(true);
        }
        ((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each case updates type before refetching, because getList and its callback both
                // read it.
                switch (checkedId) {
                    case R.id.rb_ali:
                        type = 1;
                        getList();
                        break;
                    case R.id.rb_wx:
                        type = 2;
                        getList();
                        break;
                    case R.id.rb_bank:
                        type = 3;
                        getList();
                        break;
                }
            }
        });
    }

    void getList() {
        Withdrawals40105 req = new Withdrawals40105();
        req.OPERATE_TYPE = "40105";
        req.UID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");
        req.TYPE = "" + type;
        req.SIGN = getSigns(req);
        AsynHttpRequest.httpPostGYH(true, this, req, WithdrawalsTypeBean.class, new JsonHttpRepSuccessListener<WithdrawalsTypeBean>() {
            @Override
            public void onRequsetSuccess(WithdrawalsTypeBean baseBean, String msg) {
                // The empty-state view follows whichever list the response carries, for any type.
                if (baseBean.list.size() == 0) {
                    findViewById(R.id.ll_no_type).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_no_type).setVisibility(View.GONE);
                }
                // The list is chosen by type when the response arrives, so a response that lands
                // after a tab switch fills the newly chosen type's list.
                if (type == 1) {
                    lAli.clear();
                    lAli.addAll(baseBean.list);
                    // The adapter is swapped as well as notified, because the list view may still
                    // be showing another type's adapter.
                    lv_list.setAdapter(adAli);
                    adAli.notifyDataSetChanged();
                } else if (type == 2) {
                    lWx.clear();
                    lWx.addAll(baseBean.list);
                    lv_list.setAdapter(adWx);
                    adWx.notifyDataSetChanged();
                } else if (type == 3) {
                    lBanks.clear();
                    lBanks.addAll(baseBean.list);
                    lv_list.setAdapter(adBank);
                    adBank.notifyDataSetChanged();
                }
            }

            // On failure the previous rows and the empty-state view are left as they were.
            @Override
            public void onRequestFail(int errorCode, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTokenValid, int errorCode, byte[] responseBody, Map<String, String> headers) {
            }
        });
    }

    /**
     * Sends the pending account fields for the current type; wallet types send empty bank fields.
     */
    void add() {
        Withdrawals40106 req = new Withdrawals40106();
        req.OPERATE_TYPE = "40106";
        req.UID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");
        req.TYPE = "" + type;
        req.NAME = name;
        req.CARDNO = account;
        // The BANKNAME field carries the bank id chosen in the bank dialog.
        req.BANKNAME = bankID;
        req.BANKADDRESS = bankAddress;
        req.ISMR = isDefault;
        req.SIGN = getSigns(req);
        AsynHttpRequest.httpPostGYH(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean baseBean, String msg) {
                // Reloads so the new account appears in the current type's list.
                getList();
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTokenValid, int errorCode, byte[] responseBody, Map<String, String> headers) {
            }
        });
    }

    void getBank() {
        BaseRequest req = new BaseRequest();
        // Bank list request 40110 needs only the user id and token, so the plain BaseRequest is
        // used.
        req.OPERATE_TYPE = "40110";
        req.UID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");
        req.SIGN = getSigns(req);
        AsynHttpRequest.httpPostGYH(false, this, req, BankBean.class, new JsonHttpRepSuccessListener<BankBean>() {
            @Override
            public void onRequsetSuccess(BankBean baseBean, String msg) {
                // Appends without clearing; a second call would duplicate entries.
                lBank.addAll(baseBean.list);
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTokenValid, int errorCode, byte[] responseBody, Map<String, String> headers) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
            // Both add buttons open the same dialog for the current type.
            case R.id.btn_adds:
                if (type == 1) {
                    new WXPayDialog(this, "支付宝", new WXPayDialog.OnBackListener() {
                        @Override
                        public void back(String name, String account, String isDefault) {
                            WithdrawalsTypeAc.this.name = name;
                            WithdrawalsTypeAc.this.account = account;
                            WithdrawalsTypeAc.this.isDefault = isDefault;
                            // Bank fields are reset so values from an earlier bank-card entry are
                            // not sent with a wallet account.
                            bankID = "";
                            bankAddress = "";
                            add();
                        }
                    }).show();
                } else if (type == 2) {
                    new WXPayDialog(this, "微信", new WXPayDialog.OnBackListener() {
                        @Override
                        public void back(String name, String account, String isDefault) {
                            WithdrawalsTypeAc.this.name = name;
                            WithdrawalsTypeAc.this.account = account;
                            WithdrawalsTypeAc.this.isDefault = isDefault;
                            bankID = "";
                            bankAddress = "";
                            add();
                        }
                    }).show();
                } else if (type == 3) {
                    // The bank dialog also returns a bank id and branch address, which are copied
                    // into the pending fields before add().
                    new BankPayDialog(this, new BankPayDialog.OnBackListener() {
                        @Override
                        public void back(String name, String account, String bankID, String bankAddress, String isDefault) {
                            WithdrawalsTypeAc.this.name = name;
                            WithdrawalsTypeAc.this.account = account;
                            WithdrawalsTypeAc.this.isDefault = isDefault;
                            WithdrawalsTypeAc.this.bankID = bankID;
                            WithdrawalsTypeAc.this.bankAddress = bankAddress;
                            add();
                        }
                    }).show();
                }
                break;
        }
    }
}
