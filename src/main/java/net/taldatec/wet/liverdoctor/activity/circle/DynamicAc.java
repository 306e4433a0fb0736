/*
 * Runs a three-pane circle screen: a dynamics feed, a followed-users row with followed topics, and
 * a message list. A radio group switches the panes by setting type and changing which container is
 * visible. Each pane loads server pages through AsynHttpRequest.httpPostGYH, using its own 1-based
 * page counter, and onResume resets every counter to 1 before it refetches all of them. Pull
 * gestures from both XListViews arrive at onRefresh and onLoadMore, which use type to choose a
 * counter and a request; the message RecyclerView pages through SmartRefreshLayout instead. Topic
 * cards open a share panel, and its result callback records a platform code and shows a toast.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.AttentionTopicAd;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.DynamicAd;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.MsgAd;
import net.taldatec.wet.liverdoctor.activity.circle.response.AttMemberBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.DynamicBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.MsgListBean;
import net.taldatec.wet.liverdoctor.bean.CircleMsgBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * Clicks on the image views reach onClick because they are registered with
 * setOnClickListener(this); onClick overrides the handler inherited from BaseActivity and calls it
 * first.
 */
public class DynamicAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener {

    private XListView lv_dynamic;
    private LinearLayout ll_att;
    private LinearLayout ll_has_att;
    private ImageView iv_left;
    private ImageView iv_right;
    private LinearLayout ll_my_att;
    private TextView tv_no_att;
    private XListView lv_att;
    private TextView tv_circle_total;
    private DynamicAd adDynamic;
    private List<DynamicBean.Dynamic> lDunamic;
    /**
     * Holds the live instance from onCreate until onDestroy and is null at any other time.
     */
    public static DynamicAc ac;
    /**
     * Set by umShareListener.onResult to a code for the platform that succeeded.
     */
    String share = "";
    private AttentionTopicAd adAtt;
    private List<AttMemberBean.AttTopic> lAtt;

    @Bind(R.id.rv_msg)
    RecyclerView rvMsg;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<MsgListBean.MsgList> lMsg = new ArrayList<>();
    private MsgAd adMsg;

    /**
     * Page numbers start at 1 and are sent as BEGIN; load-more raises a counter before its
     * request.
     */
    private int dynamicIndex = 1;
    private int attIndex = 1;
    private int attIndex2 = 1;
    private int msgIndex = 1;
    /**
     * Shows which pane is visible: 1 for dynamics, 2 for attention, 3 for messages. It starts at 1
     * and is changed only in onCheckedChanged.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.ac_dynamic);
        // Binding must come before initView, which calls rvMsg.setLayoutManager and would
        // otherwise find the field null.
        ButterKnife.bind(this);
        ac = this;
        // initView creates the lists and adapters that the request callbacks write into, so it
        // must run before onResume starts any request.
        initView();
        refreshView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes each request below replace its list instead of appending to
        // it; type is not reset, so the visible pane stays the same.
        attIndex = 1;
        attIndex2 = 1;
        msgIndex = 1;
        dynamicIndex = 1;
        getAttList();
        getDynamic();
        getAttTopicList();
        getMsg();
        getCircleNum();
    }


    void initView() {

        lv_dynamic = (XListView) findViewById(R.id.lv_dynamic);
        lv_dynamic.setXListViewListener(this);
        // Load-more stays off until a response brings a full page of 10 items.
        lv_dynamic.setPullLoadEnable(false);
        lDunamic = new ArrayList<DynamicBean.Dynamic>();
        adDynamic = new DynamicAd(this, lDunamic);
        lv_dynamic.setAdapter(adDynamic);

        ll_att = (LinearLayout) findViewById(R.id.ll_att);
        ll_has_att = (LinearLayout) findViewById(R.id.ll_has_att);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        // iv_left and iv_right page through the followed-users row; see onClick for the rules.
        iv_left.setOnClickListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        ll_my_att = (LinearLayout) findViewById(R.id.ll_my_att);
        tv_no_att = (TextView) findViewById(R.id.tv_no_att);
        lv_att = (XListView) findViewById(R.id.lv_att);

        // Both XListViews share this activity as their listener, so onRefresh and onLoadMore can
        // only tell them apart by type.
        lv_att.setXListViewListener(this);
        lv_att.setPullLoadEnable(false);
        lAtt = new ArrayList<AttMemberBean.AttTopic>();
        adAtt = new AttentionTopicAd(this, lAtt);
        lv_att.setAdapter(adAtt);
        tv_circle_total = (TextView) findViewById(R.id.tv_circle_total);

        adMsg = new MsgAd(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvMsg.setLayoutManager(manager);
        rvMsg.setAdapter(adMsg);
        RadioGroup rg_org = (RadioGroup) findViewById(R.id.rg_type);
        rg_org.setOnCheckedChangeListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_publish).setOnClickListener(this);

        // Each topic card's share button passes its title, description and topic id; the id is
        // appended to the link that gets shared.
        adAtt.setShareOnClickListener(new AttentionTopicAd.ShareOnClickListener() {
            @Override
            public void shareOnclick(String title, String desc, String tid) {
                share(title, desc, "http://wx.app.example/gyh_weixin/com/h5ganCircle/topic_detail.html?tid="+tid+"&uUID=");
            }
        });

    }

    private void refreshView() {

        // Pull-down refresh is turned off here, and load-more fires automatically when the list
        // scrolls to its end.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is advanced before the request and rolled back on failure, so the
                // next load fetches that page again.
                msgIndex++;
                getMsg();
            }
        });

    }

    /**
     * 获取动态
     */
    void getDynamic() {
        // OPERATE_TYPE selects the server operation, BEGIN is the current page and SIZE is the
        // page size.
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40190");
        m.put("BEGIN", "" + dynamicIndex);
        m.put("SIZE", "10");
        AsynHttpRequest.httpPostGYH(true, this, m, DynamicBean.class, new JsonHttpRepSuccessListener<DynamicBean>() {
                    @Override
                    public void onRequsetSuccess(DynamicBean bean, String message) {
                        // stopAll is called on success, on a failed response and on a network
                        // error, so the list leaves its loading state whatever the result.
                        lv_dynamic.stopAll();
                        // The user fields from the response are copied to the adapter on every
                        // page, not only the first.
                        adDynamic.nickname = bean.nickname;
                        adDynamic.headimg = bean.headimg;
                        adDynamic.xywy_uid = bean.xywy_uid;
                        // Page 1 replaces the list and later pages are appended to it; onResume
                        // and onRefresh are the only places that reset dynamicIndex to 1.
                        if (dynamicIndex == 1) {
                            lDunamic.clear();
                        }
                        // A short page marks the end. For example, 7 items turn load-more off and
                        // exactly 10 keep it on, so a last page of exactly 10 allows one more
                        // request that returns fewer.
                        if (bean.list.size() < 10) {
                            lv_dynamic.setPullLoadEnable(false);
                        } else {
                            lv_dynamic.setPullLoadEnable(true);
                        }
                        lDunamic.addAll(bean.list);
                        adDynamic.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int error, String err_msg) {
                        ToastUtil.showShortToast(DynamicAc.this, err_msg);
                        // Undoes the increment from onLoadMore so the same page is asked for again
                        // next time; page 1 is never lowered to 0.
                        if (dynamicIndex > 1) {
                            dynamicIndex--;
                        }
                        lv_dynamic.stopAll();
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean istimeout, int error, byte[] errordata, Map<String, String> headers) {
                        ToastUtil.showShortToast(DynamicAc.this, "没有网络，操作失败");
                        if (dynamicIndex > 1) {
                            dynamicIndex--;
                        }
                        lv_dynamic.stopAll();
                    }
                });

    }


    /**
     * 获取关注  用户列表
     */
    public void getAttList() {
        // Five users per page, which matches the five equal-width cells built for each row below.
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40192");
        m.put("BEGIN", "" + attIndex);
        m.put("SIZE", "5");
        AsynHttpRequest.httpPostGYH(true, this, m, AttMemberBean.class, new JsonHttpRepSuccessListener<AttMemberBean>() {
            @Override
            public void onRequsetSuccess(final AttMemberBean bean, String message) {
                // attIndex becomes 2 only through the iv_right click, so a non-empty second page
                // shows the arrow for going back.
                if (bean.gzlist.size() > 0) {
                    if (attIndex == 2) {
                        iv_left.setVisibility(View.VISIBLE);
                    }
                    ll_has_att.setVisibility(View.VISIBLE);
                    tv_no_att.setVisibility(View.GONE);
                    // The row shows one page at a time, so the old cells are removed before the
                    // new page is added.
                    if (ll_my_att.getChildCount() > 0) {
                        ll_my_att.removeAllViews();
                    }

                    for (int i = 0; i < bean.gzlist.size(); i++) {
                        final AttMemberBean.Attmember data = bean.gzlist.get(i);
                        View view = LayoutInflater.from(DynamicAc.this).inflate(R.layout.item_att, null);
                        // Each cell gets one fifth of the screen width left after subtracting 80;
                        // for example, a width of 1080 gives (1080 - 80) / 5 = 200 per cell.
                        view.setLayoutParams(new LinearLayout.LayoutParams((Utils.getScreenWidth(DynamicAc.this) - 80) / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
                        CircularImage iv_img = (CircularImage) view.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                        LoadImage.loadHeadUser(DynamicAc.this, data.headimg, iv_img);
                        tv_name.setText(data.nickname);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the member screen, passing the followed user's gzuid as
                                // the "id" extra.
                                startActivity(new Intent(DynamicAc.this, MemberInfoAc.class).putExtra("id", data.gzuid));
                            }
                        });
                        ll_my_att.addView(view);
                    }
                } else {
                    // An empty page 1 means nothing is followed, so the placeholder text replaces
                    // the row. An empty page 2 opens AttentionAc instead and leaves the row as it
                    // was.
                    if (attIndex == 1) {
                        ll_has_att.setVisibility(View.GONE);
                        tv_no_att.setVisibility(View.VISIBLE);
                    } else if (attIndex == 2) {
                        startActivity(new Intent(DynamicAc.this, AttentionAc.class));
                    }
                }
            }

            // Failures here change neither the row nor attIndex.
            @Override
            public void onRequestFail(int error, String err_msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean istimeout, int error, byte[] errordata, Map<String, String> headers) {

            }
        });

    }


    /**
     * 关注话题列表
     */
    void getAttTopicList() {
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40191");
        // Uses the same response class as getAttList but reads tjlist instead of gzlist.
        m.put("BEGIN", "" + attIndex2);
        m.put("SIZE", "10");
        AsynHttpRequest.httpPostGYH(true, this, m, AttMemberBean.class, new JsonHttpRepSuccessListener<AttMemberBean>() {
            @Override
            public void onRequsetSuccess(final AttMemberBean bean, String message) {
                lv_att.stopAll();
                if (attIndex2 == 1) {
                    lAtt.clear();
                }
                // Same end-of-list rule as getDynamic: fewer than 10 items turn off pull-to-load
                // on lv_att.
                if (bean.tjlist.size() < 10) {
                    lv_att.setPullLoadEnable(false);
                } else {
                    lv_att.setPullLoadEnable(true);
                }
                lAtt.addAll(bean.tjlist);
                adAtt.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int error, String err_msg) {
                // Steps back the page that onLoadMore advanced, but never below 1.
                if (attIndex2 > 1) {
                    attIndex2--;
                }
                lv_att.stopAll();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean istimeout, int error, byte[] errordata, Map<String, String> headers) {
                if (attIndex2 > 1) {
                    attIndex2--;
                }
                lv_att.stopAll();
            }
        });
    }


    /*
    * 获取我的消息列表
    * */
    void getMsg() {
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40195");
        m.put("SIZE", "10");
        m.put("BEGIN", "" + msgIndex);
        AsynHttpRequest.httpPostGYH(true, DynamicAc.this, m, MsgListBean.class, new JsonHttpRepSuccessListener<MsgListBean>() {
                    @Override
                    public void onRequsetSuccess(MsgListBean bean, String message) {
                        // Page 1 empties lMsg first; each page is then appended and the whole list
                        // is handed to the adapter again.
                        if (msgIndex == 1) {
                            lMsg.clear();
                        }
                        // Load-more is never turned off on this pane, so an empty page only ends
                        // the loading state and adds nothing.
                        refreshLayout.finishLoadmore();
                        lMsg.addAll(bean.postlist);
                        // setNewData gets the same lMsg instance every time, with all pages loaded
                        // so far.
                        adMsg.setNewData(lMsg);
                    }

                    @Override
                    public void onRequestFail(int error, String err_msg) {
                        // On failure the footer is removed and the load-more state is finished.
                        if (msgIndex > 1) {
                            msgIndex--;
                        }
                        adMsg.setFooterView(null);
                        refreshLayout.finishLoadmore();
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean istimeout, int error, byte[] errordata, Map<String, String> headers) {
                        if (msgIndex > 1) {
                            msgIndex--;
                        }
                        adMsg.setFooterView(null);
                        refreshLayout.finishLoadmore();
                    }
                });

    }

    /*
    * 获取消息Icon提醒
    * */
    void getCircleNum() {
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40219");
        // The first argument is false here, while the list requests pass true.
        AsynHttpRequest.httpPostGYH(false, DynamicAc.this, m, CircleMsgBean.class, new JsonHttpRepSuccessListener<CircleMsgBean>() {
                    @Override
                    public void onRequsetSuccess(CircleMsgBean bean, String message) {
                        // Only the exact string "0" hides the badge; any other value, including a
                        // null count, shows it.
                        if ("0".equals(bean.count)) {
                            tv_circle_total.setVisibility(View.GONE);
                        } else {
                            tv_circle_total.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onRequestFail(int error, String err_msg) {

                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean istimeout, int error, byte[] errordata, Map<String, String> headers) {

                    }
                });
    }

    /*
    * 更改消息提醒状态
    * */
    void selectCircle() {
        // Sends operation 40220 and, on success, calls getCircleNum so the badge shows the updated
        // count; failures change nothing.
        Map<String, String> m = new HashMap<>();
        m.put("OPERATE_TYPE", "40220");
        AsynHttpRequest.httpPostGYH(false, DynamicAc.this, m, CircleMsgBean.class, new JsonHttpRepSuccessListener<CircleMsgBean>() {
                    @Override
                    public void onRequsetSuccess(CircleMsgBean bean, String message) {
                        getCircleNum();
                    }

                    @Override
                    public void onRequestFail(int error, String err_msg) {

                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean istimeout, int error, byte[] errordata, Map<String, String> headers) {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_left:
                // Going back always returns the row to page 1 and hides this arrow until page 2
                // loads again.
                iv_left.setVisibility(View.GONE);
                attIndex = 1;
                getAttList();
                break;
            case R.id.iv_right:
                // Page 2 is tried only from page 1 and only when the row is full with 5 cells.
                // Otherwise, for example with 3 cells or when already on page 2, AttentionAc
                // opens.
                if (attIndex < 2 && ll_my_att.getChildCount() == 5) {
                    attIndex = 2;
                    getAttList();
                } else {
                    startActivity(new Intent(this, AttentionAc.class));
                }
                break;
            case R.id.iv_publish:
                // No break follows this case, but it is the last one, so nothing falls through.
                startActivity(new Intent(this, PublishTopicAc.class));


        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_dynamic:
                type = 1;
                lv_dynamic.setVisibility(View.VISIBLE);
                ll_att.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                break;
            case R.id.rb_attention:
                type = 2;
                lv_dynamic.setVisibility(View.GONE);
                ll_att.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                break;
            case R.id.rb_msg:
                // Choosing messages calls selectCircle first, so the badge count is fetched again
                // once that request succeeds.
                selectCircle();
                type = 3;
                lv_dynamic.setVisibility(View.GONE);
                ll_att.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets only the counter of the pane shown and reloads its first page; any other type
        // value does nothing.
        if (type == 1) {
            dynamicIndex = 1;
            getDynamic();
        } else if (type == 2) {
            attIndex2 = 1;
            getAttTopicList();
        } else if (type == 3) {
            msgIndex = 1;
            getMsg();
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the counter of the pane shown; the failure callbacks in each request step it
        // back.
        if (type == 1) {
            dynamicIndex++;
            getDynamic();
        } else if (type == 2) {
            attIndex2++;
            getAttTopicList();
        } else if (type == 3) {
            msgIndex++;
            getMsg();
        }
    }


    private void share(final String title, final String desc, final String url) {
        // The app logo is decoded on every call and used as the thumbnail for the shared web link.
        Bitmap resource = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo);
        UMImage icon =new UMImage(this,resource);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(icon);
        web.setDescription(desc);
        // open() shows a picker limited to the five listed platforms; the outcome is reported
        // through umShareListener.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share API so it can deliver the outcome to
        // umShareListener after another app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }


        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each of the five listed platforms maps to its own code: 1, 2, 4, 5 and 3 in the
            // order checked. Any other platform leaves share unchanged but still shows the success
            // toast.
            if (SHARE_MEDIA.WEIXIN == platform) {
                share = "1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                share = "2";
            }
            if (SHARE_MEDIA.QQ == platform) {
                share = "4";
            }
            if (SHARE_MEDIA.QZONE == platform) {
                share = "5";
            }
            if (SHARE_MEDIA.SINA == platform) {
                share = "3";
            }
            ToastUtil.showShortToast(DynamicAc.this, "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(DynamicAc.this, "分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(DynamicAc.this, "分享已取消");
        }
    };
}
