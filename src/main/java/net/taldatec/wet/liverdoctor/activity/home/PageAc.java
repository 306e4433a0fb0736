/*
 * Drives a home screen that fills a banner carousel, an ad strip, a plan card and one RecyclerView
 * whose content switches among four tabs, all loaded from server requests, and routes taps to
 * other screens. onCreate binds the views and wires listeners and adapters through initView and
 * refreshView, then fires the one-time loads; onResume re-fetches the circle count, the plan card
 * and the unread marker. Each tab's paging state lives in the shared fields type, index, index2
 * and index3, which both the load-more footer and the refresh layout's load-more callback advance
 * before calling the matching fetch method. The banner auto-advances through a chain: a one-shot
 * Timer task posts the next page to a main-thread Handler, the page change that follows schedules
 * the next task, and onDestroy cancels the timer and clears pending messages.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.elbedor.zzkit.ZZUtil;
import cn.elbedor.zzkit.ZZValidator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.CaseLogAc;
import net.taldatec.wet.liverdoctor.activity.archives.RemindListAc;
import net.taldatec.wet.liverdoctor.activity.circle.CircleDetailAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.PhoneDocAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.PrivateDocAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGChengHomeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGMainAc;
import net.taldatec.wet.liverdoctor.activity.fatty.basic.BasicSexAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZFGStatusBean;
import net.taldatec.wet.liverdoctor.activity.home.adapter.DocAd4;
import net.taldatec.wet.liverdoctor.activity.home.adapter.Hospital4Ad;
import net.taldatec.wet.liverdoctor.activity.home.adapter.NewJiedaAdapter;
import net.taldatec.wet.liverdoctor.activity.home.adapter.RecommendDocAdapter;
import net.taldatec.wet.liverdoctor.activity.inquiry.CityAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.CounselAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalAndDocAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalDetailAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.MFreeQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.activity.inquiry.ShoppingAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.TiwenAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.XianxiaAc;
import net.taldatec.wet.liverdoctor.activity.knowledge.ZhishiDetailsAc;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.activity.login.MipcaActivityCapture;
import net.taldatec.wet.liverdoctor.activity.plan.WebActivity;
import net.taldatec.wet.liverdoctor.activity.plan.bean.NewMsgBean;
import net.taldatec.wet.liverdoctor.activity.plan.bean.PlanBean;
import net.taldatec.wet.liverdoctor.activity.usercenter.FreeBackAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetail2Ac;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailBlueAc;
import net.taldatec.wet.liverdoctor.adapter.ViewPagerAdapter;
import net.taldatec.wet.liverdoctor.bean.BannerBean;
import net.taldatec.wet.liverdoctor.bean.CircleMsgBean;
import net.taldatec.wet.liverdoctor.bean.TongjiBean;
import net.taldatec.wet.liverdoctor.bean.gyh.AdviertBean;
import net.taldatec.wet.liverdoctor.bean.gyh.NearbyBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.bean.gyh.RecommendBean;
import net.taldatec.wet.liverdoctor.bean.gyh.SaomaDocBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.Banner140021;
import net.taldatec.wet.liverdoctor.reqserver.GetPlan40081;
import net.taldatec.wet.liverdoctor.reqserver.MsgStatus20042;
import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;
import net.taldatec.wet.liverdoctor.reqserver.gyh.MyQuestion40006;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Nearby40103;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.TongJiUtils;
import net.taldatec.wet.liverdoctor.view.BannerViewPager;
import net.taldatec.wet.liverdoctor.view.ObservableScrollView;

import org.json.JSONArray;

/**
 * Members such as spForAll, getSigns, getSign, context, tuichu and the two-argument setTongji are
 * not declared in this class, so they come from BaseActivity; passing this to setOnClickListener
 * also means the base type is a View.OnClickListener.
 */
public class PageAc extends BaseActivity {


    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so nothing
     * may touch them earlier.
     */
    @Bind(R.id.rv_Recycle)
    RecyclerView rvRecycle;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rb_tj_top)
    RadioButton rbTjTop;
    @Bind(R.id.rb_fjys_top)
    RadioButton rbFjysTop;
    @Bind(R.id.rb_yyjg_top)
    RadioButton rbYyjgTop;
    @Bind(R.id.rb_new_top)
    RadioButton rbNewTop;
    /**
     * Sticky copy of the tab group. The scroll listener shows it once the in-page group rg_msg
     * scrolls under the top menu, and its four buttons mirror rg_msg's four tabs.
     */
    @Bind(R.id.rg_msg_top)
    RadioGroup rgMsgTop;
    @Bind(R.id.layout_top_view)
    LinearLayout layoutTopView;
    /**
     * One adapter per tab. The RecyclerView swaps between them when a tab is checked, and each
     * keeps its own data, so a switch shows the last loaded rows at once while the request is
     * still out.
     */
    RecommendDocAdapter recommendDocAdapter;
    DocAd4 adapter2;
    Hospital4Ad adapter3;
    NewJiedaAdapter adapter4;
    /**
     * Current tab, 0 to 3 in the order of rg_msg's buttons; set only by rg_msg's listener and read
     * by the scroll listener to check the matching sticky button.
     */
    int radioIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_page);
        ButterKnife.bind(this);

        // initView must run before any fetch, because the fetch callbacks write to loadBar,
        // loadText, the adapters and the plan views that it looks up.
        initView();
        refreshView();
        // All tab lists are loaded up front, so each adapter already has rows when its tab is
        // first chosen; type is still empty at this point, so the nearby and question callbacks
        // leave the footer's visibility alone.
        getBanner();
        getAdviert();
        getNearbyDoc();
        getNearbyHospital();
        getQuestion();
        getRecommend();
        getStatus();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so these three pick up login changes made elsewhere;
        // each one returns early when its stored id key is empty.
        getCircleNum();

        getPlan();
        getNewMsg();


    }

    @Override
    protected void onDestroy() {
        // Stops the Timer thread from firing further banner steps once the activity is gone;
        // nulling it makes purgeTimer build a new Timer if it is ever called again.
        if (mNewsTimer != null) {
            mNewsTimer.cancel();
            mNewsTimer = null;
        }
        // Drops any banner step the timer already posted, so handleMessage never runs against this
        // activity's views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Views looked up with findViewById in initView rather than through ButterKnife.
     */
    private ObservableScrollView sl_all;
    private LinearLayout ll_top_menu;
    private ProgressBar loadBar;
    private TextView loadText;
    private View loadView;
    private TextView tv_address;
    private FrameLayout fl_top;
    private ImageView iv_gg;

    void initView() {
        tv_address = (TextView) findViewById(R.id.tv_address);
        fl_top = (FrameLayout) findViewById(R.id.fl_top);
        // The banner frame gets a 5:3 shape from the screen width: on a 1080 px wide display, 1080
        // * 3 / 5 gives a height of 648 px, and integer division drops any fraction.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 3 / 5);
        fl_top.setLayoutParams(params);
        vpBanner = (BannerViewPager) findViewById(R.id.vp_banner);
        vpBanner.setNestedpParent((ViewGroup) vpBanner.getParent());
        rgBannerIndex = (RadioGroup) findViewById(R.id.rg_banner_index);
        iv_gg = (ImageView) findViewById(R.id.iv_gg);

        recommendDocAdapter = new RecommendDocAdapter(this);
        adapter2 = new DocAd4(this);
        adapter3 = new Hospital4Ad(this);
        adapter4 = new NewJiedaAdapter(this);
        // A single RecyclerView serves all four tabs; the first tab's adapter is shown at start,
        // matching radioIndex 0.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvRecycle.setLayoutManager(manager);
        rvRecycle.setAdapter(recommendDocAdapter);

        sl_all = (ObservableScrollView) findViewById(R.id.sl_all);
        ll_top_menu = (LinearLayout) findViewById(R.id.ll_top_menu);
        // Starting look of the top menu: blue at alpha 85 of 255, the same value the scroll
        // listener restores when the page is back at the top.
        ll_top_menu.setBackgroundColor(Color.argb(85, 88, 160, 242));
        loadView = findViewById(R.id.load_more);
        loadView.setOnClickListener(this);
        loadBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        loadText = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
        tv_address.setOnClickListener(this);
        loadView.setOnClickListener(this);
        // All these views route to onClick below, which dispatches on the view id.
        findViewById(R.id.iv_saoma).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.ll_zx).setOnClickListener(this);
        findViewById(R.id.ll_zys).setOnClickListener(this);
        findViewById(R.id.ll_gjyl).setOnClickListener(this);
        findViewById(R.id.ll_zfg).setOnClickListener(this);
        findViewById(R.id.ll_jkbx).setOnClickListener(this);
        findViewById(R.id.ll_blgl).setOnClickListener(this);
        findViewById(R.id.ll_txfw).setOnClickListener(this);
        findViewById(R.id.ll_znsb).setOnClickListener(this);
        findViewById(R.id.ll_more).setOnClickListener(this);
        findViewById(R.id.ll_jtys).setOnClickListener(this);
        findViewById(R.id.ll_dhys).setOnClickListener(this);
        findViewById(R.id.ll_bx).setOnClickListener(this);
        findViewById(R.id.ll_tw).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.rg_msg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // Choosing a paged tab sets type and resets that tab's page counter to 1, so its fetch
            // replaces the list from the first page and later load-more calls advance the right
            // counter. The first tab reloads through getRecommend, which keeps the list it already
            // holds.
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tj:
                        getRecommend();
                        rvRecycle.setAdapter(recommendDocAdapter);
                        radioIndex = 0;
                        break;
                    case R.id.rb_fjys:
                        TongJiUtils.onEvent(PageAc.this, "S_02_AND", 1);
                        rvRecycle.setAdapter(adapter2);
                        type = "0";
                        index = 1;
                        radioIndex = 1;
                        getNearbyDoc();
                        break;
                    case R.id.rb_yyjg:
                        TongJiUtils.onEvent(PageAc.this, "S_02_HI", 1);
                        rvRecycle.setAdapter(adapter3);
                        radioIndex = 2;
                        type = "1";
                        index2 = 1;
                        getNearbyHospital();
                        break;
                    case R.id.rb_new:
                        TongJiUtils.onEvent(PageAc.this, "S_02_LA", 1);
                        rvRecycle.setAdapter(adapter4);
                        type = "2";
                        radioIndex = 3;
                        index3 = 1;
                        getQuestion();
                        break;

                }
            }
        });
        // The sticky group only swaps the adapter and then checks the matching button in rg_msg,
        // so rg_msg's listener does the reload and sets radioIndex and the paging fields.
        // RadioGroup.check ignores the id it already holds, so no reload happens when both groups
        // already agree.
        rgMsgTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tj_top:
                        rvRecycle.setAdapter(recommendDocAdapter);
                        ((RadioGroup) findViewById(R.id.rg_msg)).check(R.id.rb_tj);
                        break;
                    case R.id.rb_fjys_top:
                        TongJiUtils.onEvent(PageAc.this, "S_02_AND", 1);
                        rvRecycle.setAdapter(adapter2);
                        ((RadioGroup) findViewById(R.id.rg_msg)).check(R.id.rb_fjys);
                        break;
                    case R.id.rb_yyjg_top:
                        TongJiUtils.onEvent(PageAc.this, "S_02_HI", 1);
                        rvRecycle.setAdapter(adapter3);
                        ((RadioGroup) findViewById(R.id.rg_msg)).check(R.id.rb_yyjg);
                        break;
                    case R.id.rb_new_top:
                        TongJiUtils.onEvent(PageAc.this, "S_02_LA", 1);
                        rvRecycle.setAdapter(adapter4);
                        ((RadioGroup) findViewById(R.id.rg_msg)).check(R.id.rb_new);
                        break;


                }
            }
        });
        // Each item click reads the bean at the tapped position and opens its detail screen with
        // that item's id as an extra; the first adapter's rows are read through the untyped
        // getData, hence the cast.
        recommendDocAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendBean.DocList doc = (RecommendBean.DocList) adapter.getData().get(position);
                startActivity(new Intent(PageAc.this, DocInfoAc.class)
                        .putExtra("expert_id", doc.doctor_id));
            }
        });
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NearbyBean.NearbyList doc = adapter2.getData().get(position);
                startActivity(new Intent(PageAc.this, DocInfoAc.class)
                        .putExtra("expert_id", doc.doctor_id));
            }
        });
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NearbyBean.NearbyList hospital = adapter3.getData().get(position);
                startActivity(new Intent(PageAc.this, HospitalDetailAc.class)
                        .putExtra("id", hospital.id));
            }
        });
        adapter4.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionBean.Question question = adapter4.getData().get(position);
                startActivity(new Intent(PageAc.this, MFreeQuestionDetailActivity.class)
                        .putExtra("qid", question.qid));
            }
        });
        // Heights are unknown until the first layout pass, so each listener reads its height once
        // and then removes itself; until then menuHeight and toplayout stay 0.
        ll_top_menu.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        ll_top_menu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        menuHeight = ll_top_menu.getHeight();
                    }
                });
        layoutTopView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        layoutTopView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        toplayout = layoutTopView.getHeight();
                        ZZUtil.log("当前toplayout高度为"+toplayout);

                    }
                });
        sl_all.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(ObservableScrollView view, int x, int y,
                                        int oldX, int oldY) {
                // Three bands of scroll offset y: at or above the top the menu keeps its starting
                // alpha, within the first menuHeight pixels its alpha grows in step with y, and
                // beyond that it is fully opaque.
                if (y <= 0) {
                    ll_top_menu.setBackgroundColor(Color.argb(85, 88, 160, 242));
                } else if (y > 0 && y <= menuHeight) {

                    // Worked example: with menuHeight 200 and y 50, scale is 0.25 and alpha is
                    // 63.75, cast down to 63. While menuHeight is still 0 this branch cannot be
                    // reached, since y > 0 and y <= 0 never both hold, so there is no division by
                    // zero.
                    float scale = (float) y / menuHeight;

                    float alpha = (255 * scale);
                    ll_top_menu.setBackgroundColor(Color.argb((int) alpha, 88, 160, 242));
                } else {
                    ll_top_menu.setBackgroundColor(Color.argb(255, 88, 160, 242));
                    // The sticky tabs appear once y passes toplayout less the height of rg_msg:
                    // with toplayout 900 and rg_msg 120 px tall, they show for y above 780 and
                    // hide again at 780 or below.
                    if(y>(toplayout-findViewById(R.id.rg_msg).getHeight())){
                        rgMsgTop.setVisibility(View.VISIBLE);
                        // This check runs on every scroll event in the band; because RadioGroup
                        // ignores a check of the id it already holds, repeated events do not
                        // refire the sticky group's listener.
                        switch (radioIndex){
                            case 0:
                                rgMsgTop.check(R.id.rb_tj_top);
                                break;
                            case 1:
                                rgMsgTop.check(R.id.rb_fjys_top);
                                break;
                            case 2:
                                rgMsgTop.check(R.id.rb_yyjg_top);
                                break;
                            case 3:
                                rgMsgTop.check(R.id.rb_new_top);
                                break;
                        }
                    }else{
                        rgMsgTop.setVisibility(View.GONE);
                    }
                }

            }
        });
        // Shows the saved location name, or a fixed placeholder text when none is stored.
        tv_address.setText(spForAll.getString("name", "未知"));

        // Plan card views, filled by getPlan; tapping the card opens the plan page in onClick.
        layoutPlan = (LinearLayout) findViewById(R.id.layout_home_plan);
        layoutPlan.setOnClickListener(this);
        tvWeekDay = (TextView) findViewById(R.id.tv_home_plan_week_day);
        tvWeekDayTotal = (TextView) findViewById(R.id.tv_home_plan_week_day_total);
        ivPic = (ImageView) findViewById(R.id.iv_home_plan_pic);
        tvTitle = (TextView) findViewById(R.id.tv_home_plan_title);
        tvCircle = (TextView) findViewById(R.id.tv_home_plan_circle);
        vNum = findViewById(R.id.v_zxw_num);


    }

    private void refreshView() {
        refreshLayout.setEnableRefresh(false);//是否禁用下拉刷新功能
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-down refresh is off and load-more fires on its own near the bottom; the callback
        // advances the page counter of the tab named by type and fetches the next page.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // An empty type has no paging, so the spinner is closed at once; for the three
                // paged tabs the fetch success callbacks close it.
                if ("0".equals(type)) {
                    index++;
                    getNearbyDoc();
                } else if("1".equals(type)){
                    index2++;
                    getNearbyHospital();
                } else if("2".equals(type)){
                    index3++;
                    getQuestion();
                }else {
                    refreshlayout.finishLoadmore();
                }

            }
        });

    }

    /**
     * menuHeight and toplayout are filled by the layout listeners. type is "0", "1" or "2" for the
     * getNearbyDoc, getNearbyHospital and getQuestion tabs, and index and index2 are the 1-based
     * page numbers of the first two, sent as BEGIN.
     */
    private int menuHeight = 0;
    private int toplayout = 0;
    private String type = "";
    private int index = 1;
    private int index2 = 1;
    /**
     * 广告
     */

    void getAdviert() {
        // getSigns receives the request after UID and TOKEN are set, so any field assigned after
        // that call would not be seen by it.
        BaseRequest p = new BaseRequest();
        p.OPERATE_TYPE = "40104";
        p.UID = spForAll.getString("ID", "");
        p.TOKEN = spForAll.getString("TOKEN", "");
        p.SIGN = getSigns(p);
        AsynHttpRequest.httpPostGYH(false, PageAc.this, p, AdviertBean.class, new JsonHttpRepSuccessListener<AdviertBean>() {
            @Override
            public void onRequsetSuccess(final AdviertBean obj, String code) {
                // Only the first list entry is used. An empty or missing list leaves the ad
                // frame's visibility unchanged, and the click listener captures obj, so it opens
                // that first entry's url.
                if (obj.list != null && obj.list.size() > 0) {
                    findViewById(R.id.fl_gg).setVisibility(View.VISIBLE);
                    LoadImage.loadImage(PageAc.this, obj.list.get(0).imgurl, iv_gg);
                    iv_gg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(PageAc.this, WebDetailAc.class)
                                    .putExtra("url", obj.list.get(0).url));
                        }
                    });
                }
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }

        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean flag, int code, byte[] bytes,
                                Map<String, String> map) {

            }

        });
    }

    /**
     * Kept across calls: getRecommend fills lDoc only while it is empty, so later calls re-bind
     * the first result and never merge in newer entries.
     */
    private List<RecommendBean.DocList> lDoc = new ArrayList<>();
    private List<RecommendBean.HospitalList> lHospital = new ArrayList<>();

    void getRecommend() {
        BaseRequest p = new BaseRequest();
        p.OPERATE_TYPE = "40102";
        p.UID = spForAll.getString("ID", "");
        p.TOKEN = spForAll.getString("TOKEN", "");
        p.SIGN = getSigns(p);
        AsynHttpRequest.httpPostGYH(false, PageAc.this, p, RecommendBean.class, new JsonHttpRepSuccessListener<RecommendBean>() {
            @Override
            public void onRequsetSuccess(RecommendBean obj, String Code) {
                // The check-then-add means a reply to the second or later call is read but its
                // tjlist is not used.
                if (ZZValidator.isEmpty(lDoc)) {
                    lDoc.addAll(obj.tjlist);
                }
                recommendDocAdapter.setNewData(lDoc);
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }

        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean flag, int code, byte[] bytes,
                                Map<String, String> map) {

            }

        });
    }

    /**
     * Pages gathered so far for the two nearby lists; page 1 clears the matching list before
     * appending, and later pages append.
     */
    private List<NearbyBean.NearbyList> lDoc2 = new ArrayList<>();
    private List<NearbyBean.NearbyList> lHospital2 = new ArrayList<>();

    void getNearbyDoc() {
        // With neither a stored latitude nor a chosen city, the request falls back to a fixed
        // default city name; city then keeps that value for later pages and for getNearbyHospital.
        if (TextUtils.isEmpty(spForAll.getString("lat", ""))&&TextUtils.isEmpty(city)) {
            city = "重庆市";
        }
        // The footer shows its spinner while the request is out; the success, fail and error
        // callbacks all swap back to the text.
        loadBar.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.INVISIBLE);
        Nearby40103 n = new Nearby40103();
        n.OPERATE_TYPE = "40103";
        n.UID = spForAll.getString("ID", "");
        n.TOKEN = spForAll.getString("TOKEN", "");
        // TYPE "0" here and "1" in getNearbyHospital pick the list kind on the same operation;
        // SIZE is the page size of 10 that the callback compares against.
        n.TYPE = "0";
        n.CITY = city;
        n.SIZE = "10";
        // BEGIN carries the page number, so paging works by bumping index before the call: after a
        // tab switch and two load-more calls, BEGIN is "3".
        n.BEGIN = index + "";
        n.SIGN = getSigns(n);
        AsynHttpRequest.httpPostGYH(false, PageAc.this, n, NearbyBean.class, new JsonHttpRepSuccessListener<NearbyBean>() {
            @Override
            public void onRequsetSuccess(NearbyBean obj, String Code) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
                // Page 1 means a fresh list, after a tab switch or a city change, so old rows are
                // dropped before the new ones are appended.
                if (index == 1) {
                    lDoc2.clear();
                }
                // A short page of fewer than 10 rows counts as the last and hides the load-more
                // footer. This is decided only while type names this list, so a background load of
                // another tab leaves the footer alone.
                if ("0".equals(type)) {
                    if (obj.list.size() < 10) {
                        loadView.setVisibility(View.GONE);
                    } else {
                        loadView.setVisibility(View.VISIBLE);
                    }
                }
                refreshLayout.finishLoadmore();

                // setNewData always receives the same list object, which by now holds every page
                // loaded so far.
                lDoc2.addAll(obj.list);
                adapter2.setNewData(lDoc2);
            }

            @Override
            public void onRequestFail(int code, String msg) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] bytes, Map<String, String> stringStringMap) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same flow as getNearbyDoc with TYPE "1", its own page counter index2 and its own list
     * lHospital2, feeding adapter3.
     */
    void getNearbyHospital() {
        if (TextUtils.isEmpty(spForAll.getString("lat", ""))&&TextUtils.isEmpty(city)) {
            city = "重庆市";
        }
        loadBar.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.INVISIBLE);
        Nearby40103 n = new Nearby40103();
        n.OPERATE_TYPE = "40103";
        n.UID = spForAll.getString("ID", "");
        n.TOKEN = spForAll.getString("TOKEN", "");
        n.TYPE = "1";
        n.SIZE = "10";
        n.CITY = city;
        n.BEGIN = index2 + "";
        n.SIGN = getSigns(n);
        AsynHttpRequest.httpPostGYH(false, PageAc.this, n, NearbyBean.class, new JsonHttpRepSuccessListener<NearbyBean>() {
            @Override
            public void onRequsetSuccess(NearbyBean obj, String Code) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
                refreshLayout.finishLoadmore();
                if (index2 == 1) {
                    lHospital2.clear();
                }
                if ("1".equals(type)) {
                    if (obj.list.size() < 10) {
                        loadView.setVisibility(View.GONE);
                    } else {
                        loadView.setVisibility(View.VISIBLE);
                    }
                }
                lHospital2.addAll(obj.list);
                adapter3.setNewData(lHospital2);
            }

            @Override
            public void onRequestFail(int code, String msg) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] bytes, Map<String, String> stringStringMap) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
            }
        });
    }

    void getStatus() {
        // Reads the lowercase "id" and "token" keys, unlike the "ID" and "TOKEN" keys most
        // requests here use, and returns without a request when the id is empty.
        if (TextUtils.isEmpty(spForAll.getString("id", ""))) {
            return;
        }
        MsgStatus20042 msg = new MsgStatus20042();
        msg.OPERATE_TYPE = "20042";
        msg.UID = spForAll.getString("id", "");
        msg.TOKEN = spForAll.getString("token", "");
        msg.SIGN = getSign(msg);
        AsynHttpRequest.httpPostZFG(true, PageAc.this, msg, ZFGStatusBean.class, new JsonHttpRepSuccessListener<ZFGStatusBean>() {
            @Override
            public void onRequsetSuccess(ZFGStatusBean obj, String Code) {
                // Results go to static fields on Data for other screens to read. isPay is false
                // only for status "0", and hasMsg ends true for "8" or "9": for "9" the first
                // check sets it false and the next one turns it true.
                Data.status = obj.status;
                if ("0".equals(obj.status)) {
                    Data.isPay = false;
                } else {
                    Data.isPay = true;
                }
                if ("8".equals(obj.status)) {
                    Data.hasMsg = true;
                } else {
                    Data.hasMsg = false;
                }
                if ("9".equals(obj.status)) {
                    Data.hasMsg = true;
                }
            }

            @Override
            public void onRequestFail(int code, String msg) {
                Log.v("1111111", msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] bytes, Map<String, String> stringStringMap) {
            }
        });
    }

    /**
     * 获取方案
     */
    private LinearLayout layoutPlan;
    private TextView tvWeekDay;
    private TextView tvWeekDayTotal;
    private ImageView ivPic;
    private TextView tvTitle;
    private TextView tvCircle;
    private String fid;
    private View vNum;
    /**
     * Delay in milliseconds before each one-shot banner step; purgeTimer schedules one step at a
     * time with it.
     */
    private static final long SCORLL_DELAY = 3000;

    private void getPlan() {
        if (TextUtils.isEmpty(spForAll.getString("id", ""))) {
            return;
        }
        GetPlan40081 plan = new GetPlan40081();
        plan.OPERATE_TYPE = "40081";
        plan.UID = spForAll.getString("id", "");
        plan.TOKEN = spForAll.getString("token", "");
        plan.SIGN = getSign(plan);
        // Posts to a fixed endpoint and expects a JSON array, of which only the first element is
        // parsed through Gson into a PlanBean.
        AsynHttpRequest.httpPost2(true, PageAc.this, "http://zfg.healthservice.example/gyh_zfg/bas/zfg/front/getInfo", plan, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
            @Override
            public void onRequsetSuccess(JSONArray obj, String Code) {
                try {
                    // An empty array or a plan with status 2 returns before the card is made
                    // visible, so the card keeps whatever visibility it had.
                    if (obj.length() == 0) {
                        return;
                    }
                    PlanBean bean = new Gson().fromJson(obj.getJSONObject(0).toString(), PlanBean.class);
                    if (bean.status == 2) {
                        return;
                    }
                    layoutPlan.setVisibility(View.VISIBLE);
                    fid = bean.id;
                    LoadImage.loadImage(context, bean.img, ivPic);
                    if (bean.status == 2) {
                        tvWeekDay.setText("已结束");
                    } else if (bean.status == 3) {
                        tvWeekDay.setText("已暂停");
                    } else if (bean.status == 0) {
                        tvWeekDay.setText("未开始");
                    } else {
                        // ex_week and ex_day are shown one-based: ex_week 0 and ex_day 2 display
                        // as week 1, day 3; the total line shows cycle and days unchanged.
                        tvWeekDay.setText("第" + (bean.ex_week + 1) + "周 / " + (bean.ex_day + 1) + "天");
                    }
                    tvWeekDayTotal.setText(bean.cycle + "周 / " + bean.days + "天");
                    tvTitle.setText(bean.title);
                    // The service period is shown only for a status other than 0 with both dates
                    // present, each '-' turned into '.'; otherwise a pending label is shown.
                    if (bean.status != 0 && !TextUtils.isEmpty(bean.execute_time) && !TextUtils.isEmpty(bean.execute_end_time)) {
                        tvCircle.setText("服务周期：" + bean.execute_time.replace("-", ".") + "~" + bean.execute_end_time.replace("-", "."));
                    } else {
                        tvCircle.setText("服务周期：待执行");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(int code, String msg) {
                // Server-reported failures become a short toast, while transport errors in onError
                // are ignored.
                ToastUtil.showShortToast(PageAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] bytes, Map<String, String> stringStringMap) {
            }
        });
    }

    /**
     * 获取消息
     */
    private void getNewMsg() {
        if (TextUtils.isEmpty(spForAll.getString("id", ""))) {
            return;
        }
        GetPlan40081 msg = new GetPlan40081();
        msg.OPERATE_TYPE = "40084";
        msg.UID = spForAll.getString("id", "");
        msg.TOKEN = spForAll.getString("token", "");
        msg.SIGN = getSign(msg);
        // Uses the same request class and endpoint as getPlan with a different OPERATE_TYPE, and
        // parses the reply as a NewMsgBean.
        AsynHttpRequest.httpPost(false, PageAc.this, "http://zfg.healthservice.example/gyh_zfg/bas/zfg/front/getInfo", msg, NewMsgBean.class, new JsonHttpRepSuccessListener<NewMsgBean>() {
            @Override
            public void onRequsetSuccess(NewMsgBean obj, String Code) {
                try {
                    // The marker vNum shows for any non-zero wxcount and hides for zero.
                    vNum.setVisibility(obj.wxcount == 0 ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(int code, String message) {
                ToastUtil.showShortToast(PageAc.this, message);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] bytes, Map<String, String> stringStringMap) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first; ids not listed below do nothing more here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_home_plan:
                // The plan page address carries fid from the last successful getPlan and the
                // stored user id; the card only becomes visible after getPlan has set fid.
                String url = "http://wx.healthservice.example/gyh_weixin/gyh/h5zxw/serve_1.htm?openid=&accountId=&SOURCE=APP&ISSERVE=1&id=" + fid + "&uid=" + spForAll.getString("id", "");
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("url", url)
                        .putExtra("title", "我的方案"));
                break;
            case R.id.iv_close:
                findViewById(R.id.fl_gg).setVisibility(View.GONE);
                break;
            case R.id.iv_saoma:
                TongJiUtils.onEvent(PageAc.this, "S_02_Scan", 1);
                // Request code 1001 marks a scan; onActivityResult passes the returned
                // resultString to saoma.
                startActivityForResult(new Intent(this, MipcaActivityCapture.class), 1001);
                break;
            case R.id.iv_search:
                TongJiUtils.onEvent(PageAc.this, "S_02_Search", 1);
                startActivity(new Intent(this, ScreenAc.class));
                break;
            case R.id.ll_gjyl:
                setTongji("国际医疗.记录用户进入时间", "S_05_RT", "", "S_05_RT_Entry_Time");
                TongJiUtils.onEvent(PageAc.this, "S_02_IMT", 1);
                ZZUtil.log("丙肝国际医疗urlhttp://www.healthservice.example:70/public/com/ganbos/gjyl/index.html?uid=" + spForAll.getString("ID", ""));
                startActivity(new Intent(this, WebDetail2Ac.class)
                        .putExtra("url", "http://www.healthservice.example:70/public/com/ganbos/gjyl/index.html?uid=" + spForAll.getString("ID", "")));
                break;
            case R.id.ll_tw:
                TongJiUtils.onEvent(PageAc.this, "S_02_GC", 1);
                // Pattern used by most entries: with no stored ID the login screen opens for
                // result with request code 0, which onActivityResult does not act on; otherwise
                // the target screen opens.
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(this, HospitalAndDocAc.class)
                            .putExtra("isfy", "1"));
                }

                break;
            case R.id.ll_zfg:
                TongJiUtils.onEvent(PageAc.this, "S_02_FLM", 1);
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(this, LoginAc.class), 0);
                } else {
                    // A stored status of exactly "3" opens the main screen; any other value,
                    // including none, starts at BasicSexAc.
                    if (!spForAll.getString("status", "").equals("3")) {
                        startActivity(new Intent(this, BasicSexAc.class));
                    } else {
                        startActivity(new Intent(this, ZFGMainAc.class));
                    }
                }
                break;
            case R.id.ll_znsb:
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(this, LoginAc.class), 0);
                } else {
                    if (!spForAll.getString("status", "").equals("3")) {
                        startActivity(new Intent(this, BasicSexAc.class));
                    } else {
                        startActivity(new Intent(this, ZFGChengHomeAc.class));
                    }
                }
                break;
            case R.id.ll_jkbx:
                startActivity(new Intent(this, WebDetailBlueAc.class)
                        .putExtra("url", "http://wx.healthservice.example/gyh_weixin/insurance/details.htm?source=gyh_app")
                        .putExtra("share", true));
                break;
            case R.id.ll_txfw:
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(this, RemindListAc.class));
                }
                break;
            case R.id.ll_more:
                TongJiUtils.onEvent(PageAc.this, "S_02_More", 1);
                startActivity(new Intent(this, MoreMenuAc.class));
                break;
            case R.id.ll_bx:
                startActivity(new Intent(this, WebDetailBlueAc.class)
                        .putExtra("url", "http://wx.healthservice.example/gyh_weixin/insurance/details.htm?source=gyh_app")
                        .putExtra("share", true));
                break;
            case R.id.ll_jtys:
                TongJiUtils.onEvent(PageAc.this, "S_02_FD", 1);
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(this, PrivateDocAc.class));
                }
                break;
            case R.id.ll_dhys:
                TongJiUtils.onEvent(PageAc.this, "S_02_TD", 1);
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(this, PhoneDocAc.class));
                }
                break;
            case R.id.ll_zx:
                TongJiUtils.onEvent(PageAc.this, "S_02_QC", 1);
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(this, LoginAc.class), 0);
                } else {
                    setKSZXStartTime();
                    startActivity(new Intent(this, CounselAc.class));
                }
                break;
            case R.id.ll_zys:
                TongJiUtils.onEvent(PageAc.this, "S_02_LFD", 1);
                setZYSStartTime();
                startActivity(new Intent(this, HospitalAndDocAc.class));
                break;
            case R.id.ll_blgl:
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(this, LoginAc.class), 0);
                } else {
                    startActivity(new Intent(this, CaseLogAc.class));
                }
                // The two-argument setTongji call runs whether or not the user was sent to login.
                setTongji("", "20029");
                break;
            case R.id.tv_address:
                // Request code 1002 marks a city pick, handled in onActivityResult.
                startActivityForResult(new Intent(this, CityAc.class), 1002);
                break;
            // The footer does the same paging as the refresh layout's load-more callback, except
            // that with an empty type it does nothing.
            case R.id.load_more:
                if ("0".equals(type)) {
                    index++;
                    getNearbyDoc();
                } else if("1".equals(type)){
                    index2++;
                    getNearbyHospital();
                } else if("2".equals(type)){
                    index3++;
                    getQuestion();
                }
                break;
        }
    }

    /**
     * Banner state: rgBannerIndex holds one dot per page, mPointIndex is the page both the dots
     * and the timer treat as current, and mTimerTask with mNewsTimer drive the auto-advance.
     */
    private RadioGroup rgBannerIndex;
    private BannerViewPager vpBanner;
    private TimerTask mTimerTask;
    private Timer mNewsTimer;
    private int mPointIndex = 0;

    void getBanner() {
        Banner140021 b = new Banner140021();
        b.OPERATE_TYPE = "140021";
        b.USERID = spForAll.getString("ID", "");
        b.TOKEN = spForAll.getString("TOKEN", "");
        // Rebuilds the whole carousel on each success: the dot group is emptied first so dots
        // never pile up across calls, then one full-width 5:3 image and one dot are added per
        // RESULT entry.
        AsynHttpRequest.httpPost(true, PageAc.this, "https://www.healthservice.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", b, BannerBean.class, new JsonHttpRepSuccessListener<BannerBean>() {
            @Override
            public void onRequsetSuccess(final BannerBean obj, String Code) {
                rgBannerIndex.removeAllViews();
                int width = getWindowManager().getDefaultDisplay().getWidth();
                final ViewGroup.LayoutParams vp_params = new ViewGroup.LayoutParams(
                        width, width * 3 / 5);
                // Each dot gets a fixed width of 40 pixels and wraps its content in height.
                RadioGroup.LayoutParams rg_params = new RadioGroup.LayoutParams(40, LinearLayout.LayoutParams.WRAP_CONTENT);
                List<View> bannerViewList = new ArrayList<>();
                for (int k = 0; k < obj.RESULT.size(); k++) {// 往viewlist里面添加viewpage
                    final BannerBean.BannerBeanItem item = obj.RESULT.get(k);
                    ImageView iv = new ImageView(PageAc.this);
                    iv.setLayoutParams(vp_params);
                    LoadImage.loadImage(PageAc.this, item.PICURL, iv);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    // k is copied to a final local so each click listener records the position of
                    // its own page.
                    final int finalI = k;
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap sends three statistics events and one coded event; the
                            // tapped position is sent as a one-based string, so the first page
                            // sends "1".
                            PageAc.this.setTongji(
                                    "轮播图.记录用户点击的张数", "S_02_Banner",
                                    String.valueOf(finalI + 1), "S_02_Banner_Zhang");
                            PageAc.this.setTongji(
                                    "轮播图.记录用户点击次数", "S_02_Banner", "",
                                    "S_02_Banner_click_Number");
                            PageAc.this.setTongji(
                                    "轮播图.记录用户点击时间", "S_02_Banner", "",
                                    "S_02_Banner_click_Time");
                            // The event code is built by string concatenation: positions 0 to 3
                            // give "20001" to "20004", and from position 4 on it is "2002" plus
                            // position minus one, so position 4 gives "20023" and position 5 gives
                            // "20024".
                            if (finalI < 4) {
                                PageAc.this.setTongji("", "2000" + (finalI + 1));
                            } else {
                                PageAc.this.setTongji("", "2002" + (finalI - 1));
                            }
                            // TYPE is trimmed before each comparison, so a padded " 2 " still
                            // matches; a type outside the listed ones does nothing beyond the
                            // statistics calls.
                            if ("1".equals(item.TYPE.trim())) {// 1：跳转到APP内部咨询页
                                HomeAc.instance.check(4);
                            } else if ("2".equals(item.TYPE.trim())) {// 2：跳转到本地链接
                                startActivity(new Intent(PageAc.this, CircleDetailAc.class)
                                        .putExtra("url", item.URL));
                            } else if ("3".equals(item.TYPE.trim())) {// 3：跳转到外部链接
                                startActivity(new Intent(PageAc.this, CircleDetailAc.class)
                                        .putExtra("url", item.URL));
                            } else if ("4".equals(item.TYPE.trim())) {// 4：跳到免费提问界面
                                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                                    ToastUtil.showShortToast(PageAc.this, "请登录后进行查看");
                                    return;
                                } else {
                                    startActivity(new Intent(PageAc.this, TiwenAc.class));
                                }
                            } else if ("5".equals(item.TYPE.trim())) {// 5：跳到对应的个人医生预约界面
                                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                                    ToastUtil.showShortToast(PageAc.this, "请登录后进行查看");
                                    return;
                                } else {
                                    startActivity(new Intent(PageAc.this, DocInfoAc.class)
                                            .putExtra("expert_id", item.ID));
                                }
                            } else if ("6".equals(item.TYPE.trim())) {// 6：跳到对应的字段详情界面
                                // Types 6, 7, 8 and 15 open the same detail screen and differ only
                                // in the type extra passed along with the id.
                                startActivity(new Intent(PageAc.this, ZhishiDetailsAc.class)
                                        .putExtra("id", item.ID)
                                        .putExtra("type", "3"));
                            } else if ("7".equals(item.TYPE.trim())) {
                                startActivity(new Intent(PageAc.this, ZhishiDetailsAc.class)
                                        .putExtra("id", item.ID)
                                        .putExtra("type", "V3"));
                            } else if ("8".equals(item.TYPE.trim())) {
                                startActivity(new Intent(PageAc.this, ZhishiDetailsAc.class)
                                        .putExtra("id", item.ID)
                                        .putExtra("type", "16"));

                            } else if ("15".equals(item.TYPE.trim())) {
                                startActivity(new Intent(PageAc.this, ZhishiDetailsAc.class)
                                        .putExtra("id", item.ID)
                                        .putExtra("type", "5"));

                            } else if ("9".equals(item.TYPE.trim())) {// 9：跳转到线下活动界面
                                startActivity(new Intent(PageAc.this, XianxiaAc.class));
                            } else if ("10".equals(item.TYPE.trim())) {
                                startActivity(new Intent(PageAc.this, WebDetailAc.class)
                                        .putExtra("url", item.URL)
                                        .putExtra("type", "L1"));
                            } else if ("11".equals(item.TYPE.trim())) {
                                // Types 11 and 12 send a logged-out user to the login screen,
                                // while types 4, 5 and 13 only show a toast and stay on this
                                // screen.
                                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                                    startActivityForResult(new Intent(PageAc.this, LoginAc.class), 0);
                                } else {
                                    startActivity(new Intent(PageAc.this, ShoppingAc.class)
                                            .putExtra("url", item.URL));
                                }
                            } else if ("12".equals(item.TYPE.trim())) {
                                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                                    startActivityForResult(new Intent(PageAc.this, LoginAc.class), 0);
                                } else {
                                    startActivity(new Intent(PageAc.this, ShoppingAc.class)
                                            .putExtra("url", item.URL));
                                }
                            } else if ("13".equals(item.TYPE.trim())) {
                                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                                    ToastUtil.showShortToast(PageAc.this, "请登录后进行查看");
                                    return;
                                } else {
                                    startActivity(new Intent(PageAc.this, FreeBackAc.class));
                                }
                            } else if ("14".equals(item.TYPE.trim())) {
                                // Builds a market: URI for this app's own package; when no
                                // installed app handles it, startActivity throws
                                // ActivityNotFoundException, which is caught and turned into a
                                // toast.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortToast(PageAc.this, "需要先安装应用市场！");
                                } // 跳转到app mart
                            }
                        }
                    });
                    bannerViewList.add(iv);
                    RadioButton rb = new RadioButton(PageAc.this);
                    // Dots are indicators only: they cannot be tapped, and the default background
                    // is removed so only the selector drawable shows.
                    rb.setClickable(false);
                    rb.setBackgroundDrawable(null);
                    rb.setButtonDrawable(R.drawable.point_selector);
                    rgBannerIndex.addView(rb, rg_params);
                }
                ViewPagerAdapter vpa = new ViewPagerAdapter(
                        bannerViewList);
                vpBanner.setAdapter(vpa);
                vpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Any page change, by swipe or by the timer, syncs mPointIndex and the
                        // dot, then restarts the countdown; this keeps the auto-advance going,
                        // because each timer step fires only once.
                        mPointIndex = position;
                        ((RadioButton) rgBannerIndex.getChildAt(position))
                                .setChecked(true);
                        purgeTimer();
                    }
                });
                // With no pages the dots are hidden and no timer starts; otherwise the dot at
                // mPointIndex is checked and the first step is scheduled.
                if (bannerViewList.size() == 0) {
                    rgBannerIndex.setVisibility(View.GONE);
                } else {
                    rgBannerIndex.setVisibility(View.VISIBLE);
                    ((RadioButton) rgBannerIndex
                            .getChildAt(mPointIndex)).setChecked(true);
                    purgeTimer();
                }

            }

            @Override
            public void onRequestFail(int code, String msg) {
            }

        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean flag, int code, byte[] bytes,
                                Map<String, String> map) {
                // Only transport errors show the no-network toast; server-reported failures are
                // ignored.
                ToastUtil.showShortToast(PageAc.this, "没有网络，操作失败");
            }
        });
    }


    /**
     * Runs once per schedule on the Timer thread, so it only works out the next page and hands it
     * to handler instead of touching views. The index wraps: with 3 dots, from page 2 it goes to
     * 3, which is not below 3, so it becomes 0.
     */
    private class MTimerTask extends TimerTask {
        @Override
        public void run() {
            mPointIndex++;
            if (mPointIndex >= rgBannerIndex.getChildCount()) {
                mPointIndex = 0;
            }
            Message msg = new Message();
            msg.what = mPointIndex;
            handler.sendMessage(msg);
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may change the dot and the pager; msg.what carries the page index.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            ((RadioButton) rgBannerIndex.getChildAt(msg.what)).setChecked(true);
            // Animated move; the pager then reports onPageSelected, which schedules the next step.
            vpBanner.setCurrentItem(msg.what, true);
        }
    };

    /**
     * Cancels any pending step and schedules exactly one new one after SCORLL_DELAY. The Timer is
     * created lazily and reused, and a new task is built each time because a scheduled or
     * cancelled TimerTask cannot be scheduled again.
     */
    private void purgeTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new MTimerTask();
        if (mNewsTimer == null) {
            mNewsTimer = new Timer();
        }
        mNewsTimer.schedule(mTimerTask, SCORLL_DELAY);
    }

    /**
     * 1-based page number for the question list, advanced by load-more and reset to 1 when its tab
     * is chosen.
     */
    private int index3 = 1;
    /**
     * 获取提问
     */
    void getQuestion() {
        loadBar.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.INVISIBLE);
        MyQuestion40006 p = new MyQuestion40006();
        p.OPERATE_TYPE = "40006";
        p.UID = spForAll.getString("ID", "");
        p.TOKEN = spForAll.getString("TOKEN", "");
        // ROLE, POSITION and SIZE are fixed values, and BEGIN carries index3.
        p.ROLE = "1";
        p.BEGIN = "" + index3;
        p.SIZE = "10";
        p.POSITION = "5";
        p.SIGN = getSigns(p);
        AsynHttpRequest.httpPostGYH(true, PageAc.this, p, QuestionBean.class, new JsonHttpRepSuccessListener<QuestionBean>() {
            @Override
            public void onRequsetSuccess(QuestionBean obj, String Code) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
                refreshLayout.finishLoadmore();

                // Unlike the nearby lists, this one edits the adapter's own data list in place and
                // then notifies, so page 1 clears the rows already held by the adapter.
                if (index3 == 1) {
                    adapter4.getData().clear();
                }
                if ("2".equals(type)) {
                    if (obj.list.size() < 10) {
                        loadView.setVisibility(View.GONE);
                    } else {
                        loadView.setVisibility(View.VISIBLE);
                    }
                }
                // An empty page adds nothing and skips the notify.
                if (obj.list.size() > 0) {
                    adapter4.getData().addAll(obj.list);
                    adapter4.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFail(int code, String msg) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
            }

        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean flag, int code, byte[] bytes,
                                Map<String, String> map) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
            }

        });
    }
    /**
     * 扫码
     *
     * @param codeUrl
     */
    void saoma(String codeUrl) {
        // Sends the scanned text as QRCODEURL; the reply picks the target: an empty doctorid opens
        // the returned qrcodeurl in a web page, otherwise the doctor's info screen opens.
        Map<String, String> m = new HashMap<String, String>();
        m.put("OPERATE_TYPE", "40081");
        m.put("QRCODEURL", codeUrl);
        AsynHttpRequest.httpPostGYH(true, PageAc.this, m, SaomaDocBean.class, new JsonHttpRepSuccessListener<SaomaDocBean>() {
            @Override
            public void onRequsetSuccess(SaomaDocBean obj, String Code) {
                if (TextUtils.isEmpty(obj.list.doctorid)) {
                    startActivity(new Intent(PageAc.this, WebDetailAc.class)
                            .putExtra("url", obj.list.qrcodeurl));
                } else {
                    startActivity(new Intent(PageAc.this, DocInfoAc.class)
                            .putExtra("expert_id", obj.list.doctorid));
                }
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] bytes, Map<String, String> stringStringMap) {

            }
        });
    }

    /**
     * 获取圈子条数
     */
    void getCircleNum() {
        // Skipped when no ID is stored; on success the returned count is passed to the HomeAc
        // instance through hasCircle.
        if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
            return;
        }
        Map<String, String> m = new HashMap<String, String>();
        m.put("OPERATE_TYPE", "40219");
        AsynHttpRequest.httpPostGYH(false, PageAc.this, m, CircleMsgBean.class, new JsonHttpRepSuccessListener<CircleMsgBean>() {
            @Override
            public void onRequsetSuccess(CircleMsgBean obj, String Code) {
                HomeAc.instance.hasCircle(obj.count);
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] bytes, Map<String, String> stringStringMap) {

            }
        });
    }

    /**
     * Empty until a city is picked or the default is applied in getNearbyDoc or getNearbyHospital;
     * sent as CITY on both nearby requests.
     */
    private String city = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so a cancelled scan or city pick changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                saoma(data.getStringExtra("resultString"));
            } else if (requestCode == 1002) {
                String name = data.getStringExtra("name");
                ZZUtil.log("当前首页选择的位置为"+name);
                tv_address.setText(name);
                // A new city restarts both nearby lists from page 1; the question list sends no
                // city and is left as it is.
                city = name;
                index = 1;
                index2 = 1;
                getNearbyDoc();
                getNearbyHospital();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and handed to tuichu, so the default back handling never runs on
        // this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            tuichu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fire-and-forget statistics post: all three callbacks are empty, so failures pass silently;
     * this one and setZYSStartTime send fixed names and keys.
     */
    private void setKSZXStartTime() {
        Map<String, String> m = new HashMap<String, String>();
        m.put("OPERATE_TYPE", "40227");
        m.put("DATANAME", "快速咨询开始时间");
        m.put("TYPENAME", "S_03_RT");
        m.put("EVENTKEY", "S_03_RT_Entry_Time");
        AsynHttpRequest.httpPostGYH(false, PageAc.this, m, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int code, String msg) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean obj, String Code) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] bytes, Map<String, String> stringStringMap) {
            }
        });
    }

    /**
     * Same request shape as setKSZXStartTime, with its own fixed name, type and event key.
     */
    private void setZYSStartTime() {
        Map<String, String> m = new HashMap<String, String>();
        m.put("OPERATE_TYPE", "40227");
        m.put("DATANAME", "记录用户进入找医生找医院.的时间");
        m.put("TYPENAME", "S_04_RT");
        m.put("EVENTKEY", "S_04_RT_Entry_Time");
        AsynHttpRequest.httpPostGYH(false, PageAc.this, m, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int code, String msg) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean obj, String Code) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] bytes, Map<String, String> stringStringMap) {
            }
        });
    }

    /**
     * General form of the statistics post: the caller supplies every value, including DATAVALUE,
     * which the two fixed helpers above do not send.
     */
    private void setTongji(String dataName, String typeName, String dataValue, String eventKey) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("OPERATE_TYPE", "40227");
        m.put("DATANAME", dataName);
        m.put("TYPENAME", typeName);
        m.put("DATAVALUE", dataValue);
        m.put("EVENTKEY", eventKey);
        AsynHttpRequest.httpPostGYH(false, PageAc.this, m, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int code, String msg) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean obj, String Code) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] bytes, Map<String, String> stringStringMap) {
            }
        });
    }

}
