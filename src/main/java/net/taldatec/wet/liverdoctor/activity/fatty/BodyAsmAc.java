/*
 * Shows a two-page body assessment for the member whose `cid` arrives in the Intent, along with a
 * `name` used in the share title. `onCreate` calls `initView`, which builds a swipeable pager. The
 * first page is a report with summary figures and one card per body metric. The second page is a
 * trend chart with a calorie summary. `initView` keeps the pager and the radio tabs in step, binds
 * all views, then fires two asynchronous requests. Request 1009 fills the report page and the
 * share fields; request 1078 fills the chart and its text. The share button opens a panel built
 * from the 1009 data, and after a successful share a 140036 request reports which platform was
 * used.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaogaoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DianzichengBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Baogao1078;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Dianzicheng1009;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.FenxiLayout;
import net.taldatec.wet.liverdoctor.view.FenxiLayout2;
import net.taldatec.wet.liverdoctor.view.FenxiLayout3;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.PhaseReportChart;

/**
 * Most state lives in fields rather than locals because the view lookups, the pager and tab
 * listeners, the network callbacks and the share flow all run at different times on the same
 * activity.
 */
public class BodyAsmAc extends BaseActivity {


    /**
     * Share button, looked up by a raw resource id in `initView` and given the share drawable
     * there.
     */
    private ImageView ivShare;
    /**
     * Platform code that `umShareListener.onResult` sets just before calling `share()`, which
     * sends it as SOURCE; it stays empty until a share succeeds.
     */
    private String share = "";
    /**
     * Report page link taken from `pgurl` in the 1009 response; if the share button is tapped
     * before that response arrives, the `UMWeb` is built from the initial empty string.
     */
    private String shareUrl = "";
    /**
     * Person's name from the Intent, prefixed to the share title.
     */
    private String name = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_body_asm);
        // Sent as CID in both the 1009 and 1078 requests; `getStringExtra` returns null when the
        // extra is absent, which replaces the empty default.
        cid = getIntent().getStringExtra("cid");
        name = getIntent().getStringExtra("name");
        backs();
        setTitle("身体评估");
        // Must come after `setContentView`, since `initView` looks up the share button, tabs and
        // pager in that layout.
        initView();
    }

    /**
     * Pager with two pages: index 0 is `vBaogao` and index 1 is `vFenxi`, in the order `initView`
     * adds them to the adapter.
     */
    private NoMovePager pager;
    private MyPagerAdapter pagerAdapter;

    //报告
    private View vBaogao;
    /**
     * Report page widgets, bound by `initBaogao` and written only in the 1009 success callback.
     */
    private TextView tvShape, tvAge, tvDate, tvZhishu, tvDaixie, tvJieguo, tvBmi, tvLastBmi, tvBmiKongzhi,
            tvTizhi, tvLastTizhi, tvTizhiKongzhi;
    private ImageView ivShape;

    //分析
    private View vFenxi;
    /**
     * Two containers inside the report page; the 1009 callback adds each metric card to exactly
     * one of them depending on where its value falls relative to its range.
     */
    private LinearLayout llHege, llBuhege;

    //图表
    private LinearLayout llChart;
    /**
     * Chart builder whose `execute(Context)` returns the view placed in `llChart`; its x and y
     * arrays are assigned in the 1078 callback.
     */
    private PhaseReportChart reportChart;

    //分析
    private FenxiLayout flTizhong, flZhifang, flTiZhi, flDanbai, flShuifen, flJirou,
            flGuge, flGuzhi;
    /**
     * Visceral fat card; its `setData` takes a status code and range like `FenxiLayout`.
     */
    private FenxiLayout3 flNeizang;
    /**
     * Obesity level card; its `setData` takes only a label, a text value and a unit, with no
     * status or range.
     */
    private FenxiLayout2 flFeipang;
    private TextView tvBaogao;
    /**
     * Text copies of body age, score and `bmr` kept from the 1009 response for the share
     * description; all three are empty until it arrives.
     */
    private String age = "";
    private String fen = "";
    private String daixie = "";

    /**
     * Order matters here: both pages are added to the adapter before `setAdapter`. `initBaogao`,
     * `initFenxi` and `initPhase` also bind every field that `baogao()` and `getData()` callbacks
     * later write to, so those two requests come last.
     */
    void initView() {
        ivShare = (ImageView) findViewById(2131231258);
        ivShare.setImageResource(R.drawable.btn_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Thumbnail is the app logo decoded from resources each time the button is tapped.
                UMImage image = new UMImage(BodyAsmAc.this, BitmapFactory.decodeResource(BodyAsmAc.this.getResources(), R.drawable.icon_logo));
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(name+"在悦康身体评估报告");//标题
                web.setThumb(image);  //缩略图
                // Uses `age`, `fen` and `daixie` as they stand at tap time, so they are blank if
                // the report has not loaded yet.
                web.setDescription("身体年龄："+age+",状态指数："+fen+",基础代谢："+daixie);//描述

                // Offers five platforms; whether the user picks one, cancels or hits an error, the
                // outcome is reported to `umShareListener`.
                new ShareAction(BodyAsmAc.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA. WEIXIN_CIRCLE,SHARE_MEDIA. QQ
                                , SHARE_MEDIA.QZONE,SHARE_MEDIA. SINA)
                        .setCallback(umShareListener).open();
            }
        });
        RadioGroup radioGroup = ((RadioGroup) findViewById(R.id.rg_menu));
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        pager = (NoMovePager) findViewById(R.id.vp_pinggu);
        // Swipes report through `changeListener`, which checks the matching tab.
        pager.setOnPageChangeListener(changeListener);
        pager.setNoScroll(false);
        pager.setPageTransformer(true, new DepthPageTransformer());
        pagerAdapter = new MyPagerAdapter();
        vBaogao = LayoutInflater.from(this).inflate(R.layout.layout_pgbg, null);
        vFenxi = LayoutInflater.from(this).inflate(R.layout.ac_phase_report, null);
        // Adding order fixes the page indices that `onPageSelected` and `checkedChangeListener`
        // both switch on.
        pagerAdapter.viewList.add(vBaogao);
        pagerAdapter.viewList.add(vFenxi);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        vBaogao.performClick();
        initBaogao();
        initFenxi();
        initPhase();
        // The two requests run independently and may finish in either order. `baogao` writes the
        // report page and share fields, while `getData` writes only the chart and `tvBaogao`, so
        // neither callback depends on the other.
        baogao();
        getData();
    }

    /**
     * Binds the report page's summary widgets from `vBaogao`; they stay empty until the 1009
     * callback fills them.
     */
    void initBaogao() {
        tvShape = (TextView) vBaogao.findViewById(R.id.tv_tixing);
        tvAge = (TextView) vBaogao.findViewById(R.id.tv_age);
        tvDate = (TextView) vBaogao.findViewById(R.id.tv_date);
        tvZhishu = (TextView) vBaogao.findViewById(R.id.tv_zhishu);
        tvDaixie = (TextView) vBaogao.findViewById(R.id.tv_daixie);
        ivShape = (ImageView) vBaogao.findViewById(R.id.iv_tixing);
        tvJieguo = (TextView) vBaogao.findViewById(R.id.tv_pingding);
        tvBmi = (TextView) vBaogao.findViewById(R.id.tv_bmi);
        tvLastBmi = (TextView) vBaogao.findViewById(R.id.tv_last_bmi);
        tvBmiKongzhi = (TextView) vBaogao.findViewById(R.id.tv_bmi_kongzhi);
        tvTizhi = (TextView) vBaogao.findViewById(R.id.tv_tizhi);
        tvLastTizhi = (TextView) vBaogao.findViewById(R.id.tv_last_tizhi);
        tvTizhiKongzhi = (TextView) vBaogao.findViewById(R.id.tv_tizhi_kongzhi);

    }

    /**
     * Both containers come from the report page `vBaogao`, not from `vFenxi`. The cards are
     * created in code and stay detached until the 1009 callback picks a container for each. Every
     * card shares the same click listener.
     */
    void initFenxi() {
        llHege = (LinearLayout) vBaogao.findViewById(R.id.ll_hege);
        llBuhege = (LinearLayout) vBaogao.findViewById(R.id.ll_buhege);
        flTizhong = new FenxiLayout(this);
        flZhifang = new FenxiLayout(this);
        flTiZhi = new FenxiLayout(this);
        flDanbai = new FenxiLayout(this);
        flShuifen = new FenxiLayout(this);
        flJirou = new FenxiLayout(this);
        flGuge = new FenxiLayout(this);
        flGuzhi = new FenxiLayout(this);
        flNeizang = new FenxiLayout3(this);
        flFeipang = new FenxiLayout2(this);
        flTizhong.setOnClickListener(onClickListener);
        flZhifang.setOnClickListener(onClickListener);
        flTiZhi.setOnClickListener(onClickListener);
        flDanbai.setOnClickListener(onClickListener);
        flShuifen.setOnClickListener(onClickListener);
        flJirou.setOnClickListener(onClickListener);
        flGuge.setOnClickListener(onClickListener);
        flGuzhi.setOnClickListener(onClickListener);
        flNeizang.setOnClickListener(onClickListener);
        flFeipang.setOnClickListener(onClickListener);

    }

    // 只展开被点击项的详情
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // All ten detail panels are hidden first so that at most one is open afterwards.
            // Tapping a card that is already open leaves it open rather than closing it. Example:
            // with `flTizhong` open, tapping `flZhifang` hides `flTizhong`'s panel and shows
            // `flZhifang`'s.
            flTizhong.llDetail.setVisibility(View.GONE);
            flZhifang.llDetail.setVisibility(View.GONE);
            flTiZhi.llDetail.setVisibility(View.GONE);
            flDanbai.llDetail.setVisibility(View.GONE);
            flShuifen.llDetail.setVisibility(View.GONE);
            flJirou.llDetail.setVisibility(View.GONE);
            flGuge.llDetail.setVisibility(View.GONE);
            flGuzhi.llDetail.setVisibility(View.GONE);
            flNeizang.llDetail.setVisibility(View.GONE);
            flFeipang.llDetail.setVisibility(View.GONE);
            // Matched by reference, because the listener is set on the card objects themselves and
            // `onClick` receives the tapped card.
            if (view == flTizhong) {
                flTizhong.llDetail.setVisibility(View.VISIBLE);
            } else if (view == flZhifang) {
                flZhifang.llDetail.setVisibility(View.VISIBLE);
            } else if (view == flTiZhi) {
                flTiZhi.llDetail.setVisibility(View.VISIBLE);
            } else if (view == flDanbai) {
                flDanbai.llDetail.setVisibility(View.VISIBLE);
            } else if (view == flShuifen) {
                flShuifen.llDetail.setVisibility(View.VISIBLE);
            } else if (view == flJirou) {
                flJirou.llDetail.setVisibility(View.VISIBLE);
            } else if (view == flGuge) {
                flGuge.llDetail.setVisibility(View.VISIBLE);
            } else if (view == flGuzhi) {
                flGuzhi.llDetail.setVisibility(View.VISIBLE);
            } else if (view == flNeizang) {
                flNeizang.llDetail.setVisibility(View.VISIBLE);
            } else if (view == flFeipang) {
                flFeipang.llDetail.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Adds a chart view built before any data exists, so the page has content at once; `getData`
     * later removes it and adds one built from the response.
     */
    void initPhase() {
        llChart = (LinearLayout) vFenxi.findViewById(R.id.ll_chart);
        reportChart = new PhaseReportChart();
        llChart.addView(reportChart.execute(vFenxi.getContext()));
        tvBaogao = (TextView) vFenxi.findViewById(R.id.tv_baogao);
    }

    /**
     * Keeps the tabs in step with swipes. Checking a tab fires `checkedChangeListener`, which sets
     * the pager to the index it is already on.
     */
    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Indices 0 and 1 follow the order pages were added in `initView`.
            switch (i) {
                case 0:
                    ((RadioButton) findViewById(R.id.rb_baogao)).setChecked(true);
                    pager.getCurrentItem();
                    vBaogao.performClick();
                    break;
                case 1:
                    ((RadioButton) findViewById(R.id.rb_fenxi)).setChecked(true);
                    pager.getCurrentItem();
                    vFenxi.performClick();
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Tab taps move the pager to the matching index; the resulting `onPageSelected` checks the tab
     * that is already checked.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_baogao:
                    pager.setCurrentItem(0);
                    vBaogao.performClick();
                    break;
                case R.id.rb_fenxi:
                    pager.setCurrentItem(1);
                    vFenxi.performClick();
                    break;
            }
        }
    };

//    分享
    void share(){
// Nothing is sent when no user id is stored under "ID".
if (TextUtils.isEmpty(spForAll.getString("ID", "")))return;
        // Reports a shared URL: PID carries the report link and SOURCE the platform code chosen in
        // `onResult`.
        Share140036 req = new Share140036();
    req.OPERATE_TYPE = "140036";
    req.USERID = spForAll.getString("ID", "");
    req.TOKEN = spForAll.getString("TOKEN", "");
    req.PTYPE = "URL";
    req.PID = shareUrl;
    req.SOURCE = share;
    // Every callback is empty, so the response and any error are ignored; the user only sees the
    // toast from `onResult`.
    AsynHttpRequest.httpPost(false, this, "https://www.app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", req, BaseNetReponseBean.class,
            new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
                @Override
                public void onRequsetSuccess(BaseNetReponseBean bean, String msg) {

                }

                @Override
                public void onRequestFail(int code, String msg) {

                }
            }, new JsonHttpRepFailListener() {
                @Override
                public void onError(boolean failed, int statusCode, byte[] responseBody, Map<String, String> headers) {

                }
            });
}

    /**
     * Receives share outcomes from the panel opened in `initView`. Only a successful result
     * triggers the 140036 report; error and cancel just show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Each of the five platforms in the display list sets its own SOURCE code; any other
            // platform leaves `share` at its previous value.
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
            // Runs after `share` is set, so the request carries the platform just used.
            share();
            ToastUtil.showShortToast(BodyAsmAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(BodyAsmAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(BodyAsmAc.this, "分享已取消");
        }
    };

    /**
     * Member id from the Intent, read by both requests.
     */
    private String cid = "";

    /**
     * Requests the latest measurement (1009) with an empty FINDDATE and fills the report page, the
     * metric cards and the share fields from it.
     */
    void baogao() {
        Dianzicheng1009 req = new Dianzicheng1009();
        req.OPERATE_TYPE = "1009";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.CID = cid;
        req.FINDDATE="";
        // SIGN is assigned after every other field, since `getSign` is handed the request object
        // as it stands at this point.
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req,
                DianzichengBean.class, new JsonHttpRepSuccessListener<DianzichengBean>() {
                    @Override
                    public void onRequsetSuccess(DianzichengBean bean, String msg) {
                        // Share fields are stored first, so the share button has data as soon as
                        // this callback has run.
                        shareUrl = bean.pgurl;
                        age = bean.bodyAge + "";
                        fen = "" + pointOne(bean.score);
                        daixie = "" + pointOne(bean.bmr);

                        setShape(bean.bodyshape);
                        tvShape.setText(bean.bodyshape);
                        tvAge.setText(bean.bodyAge + "");//体态年龄
                        tvDate.setText(DateUtil.timesToDay(bean.times + ""));//日期
                        tvZhishu.setText("" + pointOne(bean.score));//指数
                        tvDaixie.setText("" + pointOne(bean.bmr));//代谢
                        String username = bean.username;
                        // A null username would otherwise be concatenated as the text "null" in
                        // the greeting.
                        if (TextUtils.isEmpty(username)) {
                            username = "";
                        }
                        // `Html.fromHtml` renders the three font tags so the legend words appear
                        // in the same orange, yellow and green used to mark warning, low and
                        // normal items.
                        tvJieguo.setText(Html.fromHtml("亲爱的" + username + "，您本次" +
                                "测量结果橙色为<font color='#f67d42'>警告项</font>，黄色为" +
                                "<font color='#ead927'>偏低项</font>，绿色为" +
                                "<font color='#74bf2f'>正常项</font>。" +
                                "标准体重：" + pointOne(bean.sw) + "kg，体重控制量：" + pointOne(bean.weightControl) + "kg," +
                                "其中脂肪控制量：" + pointOne(bean.fatControl) + "kg"));
                        tvBmi.setText("" + pointOne(bean.bmi));
                        tvLastBmi.setText("" + pointOne(bean.lastbmi));
                        // Change since the last measurement is current minus last, so a drop is
                        // negative. Example: `bmi` 24.3 with `lastbmi` 25.0 gives about -0.7
                        // before `pointOne`.
                        tvBmiKongzhi.setText("" + pointOne(bean.bmi - bean.lastbmi));
                        tvTizhi.setText(pointOne(bean.fatPercentage) + "%");
                        tvLastTizhi.setText(pointOne(bean.lastfatpercentage) + "%");
                        // Same difference for body fat percentage, with a percent sign appended to
                        // all three values.
                        tvTizhiKongzhi.setText(pointOne(bean.fatPercentage - bean.lastfatpercentage) + "%");
                        // Status codes passed to `setData` are 1 below the minimum, 2 within the
                        // inclusive range and 3 above it. Visceral fat has no unit, and only a
                        // value above its maximum goes to `llBuhege`.
                        if (bean.visceralFatPercentage < bean.visceralFatPercentageMin) {
                            flNeizang.setData("内脏脂肪", "" + bean.visceralFatPercentage, "", 1, bean.visceralFatPercentageMin, bean.visceralFatPercentageMax);
                            llHege.addView(flNeizang);

                        } else if (bean.visceralFatPercentage >= bean.visceralFatPercentageMin &&
                                bean.visceralFatPercentage <= bean.visceralFatPercentageMax) {
                            flNeizang.setData("内脏脂肪", "" + bean.visceralFatPercentage, "", 2, bean.visceralFatPercentageMin, bean.visceralFatPercentageMax);
                            llHege.addView(flNeizang);

                        } else {
                            flNeizang.setData("内脏脂肪", "" + bean.visceralFatPercentage, "", 3, bean.visceralFatPercentageMin, bean.visceralFatPercentageMax);
                            llBuhege.addView(flNeizang);
                        }

                            // Each block from here follows one pattern: below the lower bound
                            // gives status 1 and an above-the-upper-bound value gives status 3,
                            // both going to `llBuhege`. Anything else gives status 2 and goes to
                            // `llHege`.
                            if (bean.weight < bean.swmin) {
                            flTizhong.setData("体重", "" + pointOne(bean.weight), "kg", 1, bean.weightMin, bean.weightMax);
                            llBuhege.addView(flTizhong);

                        } else if (bean.weight > bean.swMax) {
                            flTizhong.setData("体重", "" + pointOne(bean.weight), "kg", 3, bean.weightMin, bean.weightMax);
                            llBuhege.addView(flTizhong);

                        } else {
                            flTizhong.setData("体重", "" + pointOne(bean.weight), "kg", 2, bean.weightMin, bean.weightMax);
                            llHege.addView(flTizhong);

                        }
                        // Example: `fatWeight` 18 with `fatWeightMin` 10 and `fatWeightMax` 15
                        // skips the first test, passes the second, and ends up as status 3 in
                        // `llBuhege`.
                        if (bean.fatWeight < bean.fatWeightMin) {
                            flZhifang.setData("脂肪", "" + pointOne(bean.fatWeight), "kg", 1, bean.fatWeightMin, bean.fatWeightMax);
                            llBuhege.addView(flZhifang);

                        } else if (bean.fatWeight > bean.fatWeightMax) {
                            flZhifang.setData("脂肪", "" + pointOne(bean.fatWeight), "kg", 3, bean.fatWeightMin, bean.fatWeightMax);
                            llBuhege.addView(flZhifang);

                        } else {
                            flZhifang.setData("脂肪", "" + pointOne(bean.fatWeight), "kg", 2, bean.fatWeightMin, bean.fatWeightMax);
                            llHege.addView(flZhifang);

                        }
                        if (bean.fatPercentage < bean.fatPercentageMin) {
                            flTiZhi.setData("体脂率", "" + pointOne(bean.fatPercentage), "%", 1, bean.fatPercentageMin, bean.fatPercentageMax);
                            llBuhege.addView(flTiZhi);

                        } else if (bean.fatPercentage > bean.fatPercentageMax) {
                            flTiZhi.setData("体脂率", "" + pointOne(bean.fatPercentage), "%", 3, bean.fatPercentageMin, bean.fatPercentageMax);
                            llBuhege.addView(flTiZhi);

                        } else {
                            flTiZhi.setData("体脂率", "" + pointOne(bean.fatPercentage), "%", 2, bean.fatPercentageMin, bean.fatPercentageMax);
                            llHege.addView(flTiZhi);

                        }
                        // Shows `fatlevel2` as the value text; the card goes to `llHege` only when
                        // the text equals "正常" exactly, and any other text sends it to `llBuhege`.
                        flFeipang.setData("肥胖等级", bean.fatlevel2, "");
                if (bean.fatlevel2.equals("正常")) {
                    llHege.addView(flFeipang);
                }else{
                    llBuhege.addView(flFeipang);
                }
                        // Protein, water, muscle, skeletal muscle and bone each use their own min
                        // and max fields for both the comparison and the range shown on the card.
                        if (bean.proteinWeight < bean.proteinWeightMin) {
                            flDanbai.setData("蛋白质", "" + pointOne(bean.proteinWeight), "kg", 1, bean.proteinWeightMin, bean.proteinWeightMax);
                            llBuhege.addView(flDanbai);

                        } else if (bean.proteinWeight > bean. proteinWeightMax) {
                            flDanbai.setData("蛋白质", "" + pointOne(bean.proteinWeight), "kg", 3, bean.proteinWeightMin, bean.proteinWeightMax);
                            llBuhege.addView(flDanbai);

                        } else {
                            flDanbai.setData("蛋白质", "" + pointOne(bean.proteinWeight), "kg", 2, bean.proteinWeightMin, bean.proteinWeightMax);
                            llHege.addView(flDanbai);

                        }
                        if (bean.waterWeight < bean.waterWeightMin) {
                            flShuifen.setData("水分", "" + pointOne(bean.waterWeight), "kg", 1, bean.waterWeightMin, bean.waterWeightMax);
                            llBuhege.addView(flShuifen);

                        } else if (bean.waterWeight > bean. waterWeightMax) {
                            flShuifen.setData("水分", "" + pointOne(bean.waterWeight), "kg", 3, bean.waterWeightMin, bean.waterWeightMax);
                            llBuhege.addView(flShuifen);

                        } else {
                            flShuifen.setData("水分", "" + pointOne(bean.waterWeight), "kg", 2, bean.waterWeightMin, bean.waterWeightMax);
                            llHege.addView(flShuifen);

                        }
                        if (bean.muscleWeight < bean.muscleWeightMin) {
                            flJirou.setData("肌肉", "" + pointOne(bean.muscleWeight), "kg", 1, bean.muscleWeightMin, bean.muscleWeightMax);
                            llBuhege.addView(flJirou);

                        } else if (bean.muscleWeight > bean. muscleWeightMax) {
                            flJirou.setData("肌肉", "" + pointOne(bean.muscleWeight), "kg", 3, bean.muscleWeightMin, bean.muscleWeightMax);
                            llBuhege.addView(flJirou);

                        } else {
                            flJirou.setData("肌肉", "" + pointOne(bean.muscleWeight), "kg", 2, bean.muscleWeightMin, bean.muscleWeightMax);
                            llHege.addView(flJirou);

                        }

                        if (bean.boneMuscleWeight < bean.boneMuscleWeightMin) {
                            flGuge.setData("骨骼肌", "" + pointOne(bean.boneMuscleWeight), "kg", 1, bean.boneMuscleWeightMin, bean.boneMuscleWeightMax);
                            llBuhege.addView(flGuge);

                        } else if (bean.boneMuscleWeight > bean. boneMuscleWeightMax) {
                            flGuge.setData("骨骼肌", "" + pointOne(bean.boneMuscleWeight), "kg", 3, bean.boneMuscleWeightMin, bean.boneMuscleWeightMax);
                            llBuhege.addView(flGuge);

                        } else {
                            flGuge.setData("骨骼肌", "" + pointOne(bean.boneMuscleWeight), "kg", 2, bean.boneMuscleWeightMin, bean.boneMuscleWeightMax);
                            llHege.addView(flGuge);

                        }
                        if (bean.boneWeight < bean.boneWeightMin) {
                            flGuzhi.setData("骨质", "" + pointOne(bean.boneWeight), "kg", 1, bean.boneWeightMin, bean.boneWeightMax);
                            llBuhege.addView(flGuzhi);

                        } else if (bean.boneWeight > bean. boneWeightMax) {
                            flGuzhi.setData("骨质", "" + pointOne(bean.boneWeight), "kg", 3, bean.boneWeightMin, bean.boneWeightMax);
                            llBuhege.addView(flGuzhi);

                        } else {
                            flGuzhi.setData("骨质", "" + pointOne(bean.boneWeight), "kg", 2, bean.boneWeightMin, bean.boneWeightMax);
                            llHege.addView(flGuzhi);

                        }

                    }

                    // A failure reported by the server shows its message; transport errors for
                    // this request show nothing, unlike `getData`.
                    @Override
                    public void onRequestFail(int code, String msg) {
                        ToastUtil.showShortToast(BodyAsmAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean failed, int statusCode, byte[] responseBody, Map<String, String> headers) {

                    }
                });
    }

    /**
     * Matches the shape text exactly against nine names to pick the body shape image. Unmatched
     * text or null changes nothing, because `equals` is called on the literal.
     */
    public void setShape(String shape) {
        if ("消瘦型".equals(shape)) {
            ivShape.setImageResource(R.drawable.zfg_tx_xiaoshou);
        } else if ("低脂肪型".equals(shape)) {
            ivShape.setImageResource(R.drawable.zfg_tx_dizhi);
        } else if ("运动员型".equals(shape)) {
            ivShape.setImageResource(R.drawable.zfg_tx_yundong);

        } else if ("肌肉不足型".equals(shape)) {
            ivShape.setImageResource(R.drawable.zfg_tx_jirou);

        } else if ("健康匀称型".equals(shape)) {
            ivShape.setImageResource(R.drawable.zfg_tx_jiankang);

        } else if ("超重肌肉型".equals(shape)) {
            ivShape.setImageResource(R.drawable.zfg_tx_chaozhong);

        } else if ("隐性肥胖型".equals(shape)) {
            ivShape.setImageResource(R.drawable.zfg_tx_yinxing);

        } else if ("脂肪过多型".equals(shape)) {
            ivShape.setImageResource(R.drawable.zfg_tx_zhifangg);

        } else if ("肥胖型".equals(shape)) {
            ivShape.setImageResource(R.drawable.zfg_tx_feipang);

        }
    }

    public List<BaogaoBean.Baogao> list = new ArrayList<>();

    /**
     * Requests the history (1078) behind the trend chart and the calorie summary on the second
     * page.
     */
    void getData() {
        Baogao1078 req = new Baogao1078();
        req.OPERATE_TYPE = "1078";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.CID = cid;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaogaoBean.class,
                new JsonHttpRepSuccessListener<BaogaoBean>() {
                    @Override
                    public void onRequsetSuccess(BaogaoBean bean, String msg) {
                        // Clears the empty chart from `initPhase`, then assigns all four arrays
                        // before `execute` builds the replacement view from them.
                        llChart.removeAllViews();
                        reportChart.xVal = getXval(bean.RESULT);
                        reportChart.xValue = getXvalue(bean.RESULT);
                        reportChart.yValue = getYal(bean.RESULT);
                        reportChart.yValue2 = getYal2(bean.RESULT);
                        llChart.addView(reportChart.execute(BodyAsmAc.this));
                        // Period and totals come from FOOD; the 600-800 calorie reference range is
                        // fixed text.
                        tvBaogao.setText("在" +bean.FOOD.starttime +"到"+ bean.FOOD.endtime +
                                "期间，您共摄入"+bean.FOOD.zs+"卡路里热量，平均每天的卡路里摄入为"+bean.FOOD.pj +"卡路里，人体健康摄入量为600-800卡路里。");
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        ToastUtil.showShortToast(BodyAsmAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean failed, int statusCode, byte[] responseBody, Map<String, String> headers) {
                        // Unlike `baogao`, transport errors here tell the user the operation
                        // failed for lack of network.
                        ToastUtil.showShortToast(BodyAsmAc.this, "没有网络，操作失败");
                    }
                });
    }

  /**
   * Date label for each history entry: `sj` goes through `DateUtil.dataDay` and then `timesToDay`.
   * Label i belongs to x position i from `getXvalue`.
   */
  String[] getXval(List<BaogaoBean.Baogao> baogao) {
        String[] xvalue = new String[baogao.size()];
        for (int i = 0; i < baogao.size(); i++) {
            xvalue[i] = DateUtil.timesToDay(DateUtil.dataDay(baogao.get(i).sj));
        }
        return xvalue;
    }

    /**
     * X positions are simply 0 to n-1, so points are evenly spaced whatever the gaps between
     * dates. Example: three entries give 0, 1, 2.
     */
    double[] getXvalue(List<BaogaoBean.Baogao> baogao) {
        double[] xvalue = new double[baogao.size()];
        for (int i = 0; i < baogao.size(); i++) {
            xvalue[i] = i;
        }
        return xvalue;
    }

    /**
     * First series is the weight strings parsed as doubles; text that is not a number throws
     * `NumberFormatException` out of the success callback.
     */
    double[] getYal(List<BaogaoBean.Baogao> baogao) {
        double[] yvalue = new double[baogao.size()];
        for (int i = 0; i < baogao.size(); i++) {
            yvalue[i] = Double.parseDouble(baogao.get(i).weight);
        }
        return yvalue;
    }

    /**
     * Second series is body fat percentage, index-aligned with the weights and labels.
     */
    double[] getYal2(List<BaogaoBean.Baogao> baogao) {
        double[] yvalue2 = new double[baogao.size()];
        for (int i = 0; i < baogao.size(); i++) {
            yvalue2[i] = Double.parseDouble(baogao.get(i).fatpercentage);
        }
        return yvalue2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results of screens the share library opened back to it; it needs them to finish
        // shares that return through `onActivityResult`.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
