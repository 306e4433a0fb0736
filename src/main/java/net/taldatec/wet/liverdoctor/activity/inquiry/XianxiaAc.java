/*
 * Shows offline events in a pull-to-refresh list fetched with request type 140035 in steps of 10
 * items. onRefresh resets page to 0 and onLoadMore advances it by 10, and each calls getNet. On
 * success, getNet replaces the list when page is 0 and appends otherwise, while onLoad enables
 * load-more only after a full batch of 10. Tapping an event whose STATUS is not "1" opens its URL,
 * with the user ID appended, in WebDetailAc.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.adapter.XianxiaAd;
import net.taldatec.wet.liverdoctor.bean.XianxiaBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Xianxia140035;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

public class XianxiaAc extends BaseActivity implements XListView.IXListViewListener{
    private XListView lvHuodong;
    private XianxiaAd adXianxia;
    /**
     * An item offset rather than a page number, stepped by 10.
     */
    private int page=0;
    /**
     * The loading dialog shows until the first successful load. It turns off only on success, so
     * later refreshes and loads run silently.
     */
    private boolean showDialog = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_xianxia);
        backs();
        setTitle("线下活动");
        initView();
        getNet();
    }

    @Override
    protected void onResume() {
        MobileAgent.onResume2(this, "线下活动列表");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("线下活动列表");
        super.onPause();
    }

    void initView(){
        lvHuodong = (XListView) findViewById(R.id.lv_huodong);
        lvHuodong.setXListViewListener(this);
        lvHuodong.setPullRefreshEnable(true);
        lvHuodong.setPullLoadEnable(false);
        lvHuodong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one, so position 1 maps to the first event in the
                // adapter.
                XianxiaBean.XianxiaBean2 bean = adXianxia.list.get(position-1);
                if (!"1".equals(bean.STATUS)) {//状态为1的活动不跳转
                    // For example, an event URL ending in "a.html" opens as "a.html?USERID="
                    // followed by the stored ID.
                    String url=bean.URL+"?USERID="+spForAll.getString("ID","");
                    startActivity(new Intent(XianxiaAc.this,WebDetailAc.class).putExtra("url",url).putExtra("id",bean.ID));
                }
            }
        });

        adXianxia=new XianxiaAd(XianxiaAc.this);
        lvHuodong.setAdapter(adXianxia);
    }

    void getNet() {
        Xianxia140035 bean=new Xianxia140035();
        bean.OPERATE_TYPE="140035";
        // For example, page 20 sends BEGININDEX "20" and SIZE "30".
        bean.BEGININDEX=""+page;
        bean.SIZE=""+(page+10);

        AsynHttpRequest.httpPost(showDialog,XianxiaAc.this, "https://api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",bean,XianxiaBean.class, new JsonHttpRepSuccessListener<XianxiaBean>() {
            @Override
            public void onRequsetSuccess(XianxiaBean response, String msg) {
                showDialog = false;
                // Stops the refresh and load-more indicators and sets load-more from the size of
                // this batch before the list changes.
                onLoad(response.RESULT.size());
                // Offset 0 means a refresh, so the old items are dropped; any other offset appends
                // to them.
                if (page == 0) adXianxia.list.clear();
                adXianxia.list.addAll(response.RESULT);
                adXianxia.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {
                ToastUtil.showShortToast(XianxiaAc.this,msg);
                lvHuodong.stopRefresh();
                lvHuodong.stopLoadMore();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean islocal, int statuscode, byte[] errorResponse, Map<String, String> errorHeaders) {
                ToastUtil.showShortToast(XianxiaAc.this, "没有网络，操作失败");
                lvHuodong.stopRefresh();
                lvHuodong.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 0;
        getNet();

    }

    @Override
    public void onLoadMore() {
        page = page+10;
        getNet();
    }
    private void onLoad(int size) {
        lvHuodong.stopRefresh();
        lvHuodong.stopLoadMore();

        // Fewer than 10 results marks the last batch and disables pulling for more; 10 or more
        // enables it.
        if (size < 10) {
            lvHuodong.setPullLoadEnable(false);
        } else {
            lvHuodong.setPullLoadEnable(true);
        }
    }
}
