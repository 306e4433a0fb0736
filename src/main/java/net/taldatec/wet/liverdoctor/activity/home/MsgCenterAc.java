/*
 * Shows the user's messages from the server ten at a time, with pull-to-refresh and load-more.
 * getNet fetches one page: page 0 replaces the adapter's list and later pages append to it. onLoad
 * then enables load-more only after a full page. Tapping a message sends a per-item request and
 * opens its detail screen, and the header menu sends bulk requests through the same delete method.
 * Each successful delete resets page to 0 and reloads, so the shared page field, the showProgress
 * flag and the adapter list are all rewritten by whichever response arrives.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.headline.HeadlineArticleActivity;
import net.taldatec.wet.liverdoctor.activity.knowledge.ZhishiDetailsAc;
import net.taldatec.wet.liverdoctor.adapter.MsgCenterAd;
import net.taldatec.wet.liverdoctor.bean.MsgCenterBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.MsgCenter140033;
import net.taldatec.wet.liverdoctor.reqserver.MsgDelete130018;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 描述   消息中心
 */
public class MsgCenterAc extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Static handle to the running instance: it is set in onCreate and cleared in onDestroy, so it
     * is null whenever this screen is not alive.
     */
    public static MsgCenterAc ac = null;
    private MsgCenterAd adMsgCenter;
    private DelSlideListView2 lvMsg;
    /**
     * Zero-based page index, with ten messages per page. Refresh and every successful delete reset
     * it to 0.
     */
    private int page = 0;
    private ImageView ivMenu;
    /**
     * Passed as the first argument of getNet's request. It is true until the first successful load
     * and false for every later request, while a failed first load leaves it true.
     */
    private boolean showProgress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_msg_center);
        ac = this;
        backs();
        setTitle("消息中心");
        initView();
        // The first load runs with page 0, which clears the list and shows the first ten messages.
        getNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    @Override
    protected void onResume() {
        // The same page name is used in onPause, so the resume and pause calls pair up.
        MobileAgent.onResume2(this, "消息中心");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("消息中心");
        super.onPause();
    }

    void initView() {
        ivMenu = (ImageView) findViewById(R.id.ivHeadBtn);
        ivMenu.setImageResource(R.drawable.btn_menu);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
        lvMsg = (DelSlideListView2) findViewById(R.id.lv_msg);
        lvMsg.setXListViewListener(this);
        lvMsg.setPullRefreshEnable(true);
        // Load-more starts disabled, and onLoad turns it on once a full page has arrived.
        lvMsg.setPullLoadEnable(false);
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions one higher than the adapter index. For example,
                // tapping the first message gives position 1 and index 0.
                MsgCenterBean.MsgCenterBeanItem b = adMsgCenter.list.get(position - 1);
                // Sent on every tap, read or not. Its success resets to page 0 and reloads,
                // replacing the local list contents, including the read flag set below.
                delete("2", b.ID);
                if (b.SOURCE.equals("0")) {//0知识库 1头条
                    // Marks the item read locally so the change shows at once. The headline branch
                    // does not do this.
                    adMsgCenter.list.get(position - 1).ISREAD = "1";
                    adMsgCenter.notifyDataSetChanged();
                    startActivity(new Intent(MsgCenterAc.this, ZhishiDetailsAc.class).putExtra("id", b.ID).putExtra("type", b.TYPE));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Cid", b.ID);
                    bundle.putString("msgtype", "3");
                    startActivity(new Intent(MsgCenterAc.this, HeadlineArticleActivity.class).putExtra("bundle", bundle));
                }
            }
        });
        // The click listener reads adMsgCenter only when a tap happens, so creating the adapter
        // after registering the listener is fine.
        adMsgCenter = new MsgCenterAd(this);
        lvMsg.setAdapter(adMsgCenter);
    }

    void getNet() {
        MsgCenter140033 m = new MsgCenter140033();
        m.OPERATE_TYPE = "140033";
        m.USER_ID = spForAll.getString("ID", "");
        m.TOKEN = spForAll.getString("TOKEN", "");
        // SIZE is the end offset. Example: page 1 sends BEGININDEX "10" and SIZE "20".
        m.BEGININDEX = page * 10 + "";
        m.SIZE = page * 10 + 10 + "";
        AsynHttpRequest.httpPost(showProgress, this, "https://www.health-portal.example/api/bas/front/getInfo.htm", m, MsgCenterBean.class, new JsonHttpRepSuccessListener<MsgCenterBean>() {
            @Override
            public void onRequsetSuccess(final MsgCenterBean msgCenterBean, String message) {
                showProgress = false;
                // Called before the list is changed, so the spinners stop and load-more is decided
                // from this response's size alone.
                onLoad(msgCenterBean.RESULT.size());
                // Page 0 replaces the list and any other page appends. For example, going from
                // page 0 to page 1 requests offsets 10 to 20 and adds those rows below the first
                // ten.
                if (page == 0) {
                    adMsgCenter.list.clear();
                }
                adMsgCenter.list.addAll(msgCenterBean.RESULT);
                adMsgCenter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errType, String message) {
                ToastUtil.showShortToast(MsgCenterAc.this, message);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int errType, byte[] errDesc, Map<String, String> allHeaders) {
                ToastUtil.showShortToast(MsgCenterAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * The first argument goes into the request's TYPE field. The callers pass "2" with an item ID
     * on a tap, and "1" or "0" with an empty ID from the menu. The ID is only set when non-empty,
     * so the bulk requests leave it at its default.
     */
    void delete(String SOURCE, String ID) {
        MsgDelete130018 m = new MsgDelete130018();
        m.OPERATE_TYPE = "130018";
        m.USERTYPE = "1";
        m.USERID = spForAll.getString("ID", "");
        m.TOKEN = spForAll.getString("TOKEN", "");
        if (!TextUtils.isEmpty(ID))
            m.ID = ID;
        m.TYPE = SOURCE;
        AsynHttpRequest.httpPost(false, this, "https://www.health-portal.example/api/bas/front/getInfo.htm", m, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
            @Override
            public void onRequsetSuccess(final BaseNetReponseBean b, String message) {
                // A successful request reloads from the first page, so the list reflects the
                // server's state rather than earlier loaded pages.
                page = 0;
                getNet();
            }

            @Override
            public void onRequestFail(int errType, String message) {
                ToastUtil.showShortToast(MsgCenterAc.this, message);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int errType, byte[] errDesc, Map<String, String> allHeaders) {
                ToastUtil.showShortToast(MsgCenterAc.this, "没有网络，操作失败");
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
        // The page is advanced before the request. For example, page 2 sends BEGININDEX "20" and
        // SIZE "30".
        page++;
        getNet();
    }

    /**
     * Stops both spinners, then allows load-more only if a full page of ten came back. For
     * example, 7 results disable it. Exactly 10 results enable it even if nothing more exists, and
     * the next load returns 0 and disables it.
     */
    private void onLoad(int num) {
        lvMsg.stopRefresh();
        lvMsg.stopLoadMore();
        if (num < 10) {
            lvMsg.setPullLoadEnable(false);
        } else {
            lvMsg.setPullLoadEnable(true);
        }
    }

    private void showPopupWindow(View v) {
        // A new popup is built on every tap of the menu button, inflated with no parent view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pw_msg_status,
                null);
        TextView tvAllRead = (TextView) contentView.findViewById(R.id.tv_pop_window_read);
        TextView tvAllDel = (TextView) contentView.findViewById(R.id.tv_pop_window_del);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The background and outside-touch settings let a tap outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup is placed below the menu button and shifted 10 pixels down.
        popupWindow.showAsDropDown(v, 0, 10);
        tvAllRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sends its bulk request and closes the popup. The list itself is
                // reloaded by delete's success handler.
                delete("1", "");
                popupWindow.dismiss();
            }
        });
        tvAllDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete("0", "");
                popupWindow.dismiss();
            }
        });
    }
}
