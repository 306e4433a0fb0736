/*
 * Displays one entry's details, including view, like and share counters, a cover image and a
 * contents list, fetched by the id that GbsAc passes in. onCreate reads the "id" extra, then
 * initView gives it to ContentsAd, and getData posts it as MID. The success callback fills the
 * counters, image and list, stores the share and subscription URLs, and sets the title. share and
 * the subscribe button read those stored fields, so until the response arrives they work with
 * empty strings.
 */
package net.taldatec.wet.liverdoctor.activity.gbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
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
import net.taldatec.wet.liverdoctor.activity.gbs.adapter.ContentsAd;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsDetailBean;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailBlueAc;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class GbsDetailAc extends BaseActivity {
    private TextView tv_title, tv_see, tv_zan, tv_share;
    private TextView tv_no_content;
    private WrapListView lv_contents;
    /**
     * Public backing list shared with ContentsAd; it starts empty and is only appended to when the
     * response succeeds.
     */
    public List<GbsDetailBean.ContentsList> list;
    private ContentsAd adapter;
    public static GbsDetailAc ac;

    private ImageView iv_photo;
    private ImageView iv_right;
    /**
     * Entry id from the launching intent; it is sent as MID and also given to the adapter.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_gbs_detail);
        ac = this;
        id = getIntent().getStringExtra("id");
        backs2();

        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.ic_share_black);
        iv_right.setOnClickListener(this);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setMaxEms(12);

        tv_see = (TextView) findViewById(R.id.tv_see);

        tv_zan = (TextView) findViewById(R.id.tv_zan);

        tv_share = (TextView) findViewById(R.id.tv_share);

        tv_no_content = (TextView) findViewById(R.id.tv_no_content);

        lv_contents = (WrapListView) findViewById(R.id.lv_contents);
        list = new ArrayList<>();
        adapter = new ContentsAd(GbsDetailAc.this, list);
        // The adapter receives the entry id before any rows exist, so every row it builds can
        // refer back to this entry.
        adapter.id = id;
        lv_contents.setAdapter(adapter);

        findViewById(R.id.btn_dy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                share();
                break;
            case R.id.btn_dy:
                startActivity(new Intent(GbsDetailAc.this, WebDetailBlueAc.class).putExtra("url", dyUrl).putExtra("close", true));
                break;
        }
    }

    private String shareImg = "";
    private String shareUrl = "";
    private String dyUrl = "";

    void getData() {
        Map<String, String> map = new HashMap<String, String>();
        // MID carries the entry id alongside the operation code.
        map.put("OPERATE_TYPE", "40174");
        map.put("MID", id);
        AsynHttpRequest.httpPostGYH(true, GbsDetailAc.this, map, GbsDetailBean.class,
                new JsonHttpRepSuccessListener<GbsDetailBean>() {

                    @Override
                    public void onRequsetSuccess(GbsDetailBean t, String str) {

                        // counts of four or more digits are shown in thousands
                        if (t.browse.length() < 4) {
                            tv_see.setText(t.browse);
                        } else {
                            // For example, browse "12345" has five characters, so 12.345 is passed
                            // to pointOne and "k" is appended to its result; "999" would be shown
                            // unchanged.
                            tv_see.setText(pointOne(Double.parseDouble(t.browse) / 1000) + "k");
                        }

                        // Likes and shares below follow the same rule as views: fewer than four
                        // characters shown raw, otherwise divided by 1000 with "k".
                        if (t.dianzan.length() < 4) {
                            tv_zan.setText(t.dianzan);
                        } else {
                            tv_zan.setText(pointOne(Double.parseDouble(t.dianzan) / 1000) + "k");
                        }

                        if (t.sharenum.length() < 4) {
                            tv_share.setText(t.sharenum);
                        } else {
                            tv_share.setText(pointOne(Double.parseDouble(t.sharenum) / 1000) + "k");
                        }

                        LoadImage.loadImage(GbsDetailAc.this, t.img, iv_photo);
                        // A missing or empty list shows the placeholder text; a null list is then
                        // skipped, but the adapter is refreshed either way.
                        if (t.list == null || t.list.size() == 0) {
                            tv_no_content.setVisibility(View.VISIBLE);
                        }

                        if (t.list != null) {
                            list.addAll(t.list);
                        }
                        adapter.notifyDataSetChanged();

                        // The share thumbnail is the same cover image loaded into iv_photo.
                        shareImg = t.img;
                        shareUrl = t.shareurl;

                        // Only the value "0" hides the subscribe button; any other value shows it.
                        if (t.isdy.equals("0")) {
                            findViewById(R.id.btn_dy).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.btn_dy).setVisibility(View.VISIBLE);
                        }

                        dyUrl = t.dyurl;

                        setTitle(t.title);
                    }

                    @Override
                    public void onRequestFail(int code, String errorMsg) {

                    }
                }, new JsonHttpRepFailListener() {


                    @Override
                    public void onError(boolean parseError, int statusCode,
                                        byte[] responseBody,
                                        Map<String, String> headerMap) {

                    }
                }
        );
    }

    void share() {
        // Same rule as the list screen: used as is if it contains "http" anywhere, otherwise
        // appended to the fixed host.
        UMImage image = new UMImage(this, shareImg.indexOf("http")!=-1?shareImg:"https://www.magazine-host.example"+shareImg);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("《肝博士》唯一肝病科普杂志医学期刊。");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("    《肝博士》杂志创刊于2002年，由重庆市卫生和计划生育委员会主管，重庆医科大学附属第二医院主办，示例文化传媒公司承办运营。是一本面向普通读者和临床医生的肝脏类科普杂志，是全国唯一一本公开发行的专业肝病类科普杂志。国际标准连续出版物号：ISSN 1673-0550，国内统一连续出版物号：CN 50-1171/R。");//描述

        // The share panel offers five platforms; the outcome is reported through umShareListener
        // below.
        new ShareAction(GbsDetailAc.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();

    }

    /**
     * Toasts success, failure or cancellation; the start event is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(GbsDetailAc.this, "分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ToastUtil.showShortToast(GbsDetailAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(GbsDetailAc.this, "分享已取消");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

}
