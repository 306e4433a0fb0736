/*
 * Shows guide images from the server in a ViewPager, or goes straight to HomeAc when there are
 * none or the request fails. initNet builds one full-screen ImageView per RESULT entry, loads its
 * PICURL, and gives the pager an adapter over the collected views. Tapping the last image opens
 * HomeAc, finishes this screen and stores first = "1" in shared preferences. goHome, used for an
 * empty or failed response, does not write that flag.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.adapter.ViewPagerAdapter;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.GuideBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 引导页
 */

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<View> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        viewPager = (ViewPager) findViewById(com.elbedor.app.aphone.cn.directseller.R.id.view_pager);
        // The true argument makes the pager draw its pages in reverse order, as
        // DepthPageTransformer is applied during swipes.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setOnPageChangeListener(this);
        // Filled by initNet's success callback; the pager adapter is built over this list.
        views = new ArrayList<>();
        initNet();
    }

    void initNet() {
        BaseNetRequestBean req = new BaseNetRequestBean();
        req.OPERATE_TYPE = "140039";
        AsynHttpRequest.httpPost(true, this, "https://service.example/bas/front/getInfo.htm", req, GuideBean.class, new JsonHttpRepSuccessListener<GuideBean>() {
            @Override
            public void onRequsetSuccess(GuideBean f, String msg) {
                // With an empty result, the guide is skipped and no pages are built.
                if (f.RESULT.size() == 0) {
                    goHome();
                    return;
                }
                // One LayoutParams instance, filling the parent both ways, is shared by every
                // image.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                for (int i = 0; i < f.RESULT.size(); i++) {
                    GuideBean.ImageBean ib = f.RESULT.get(i);
                    ImageView iv = new ImageView(GuideActivity.this);
                    iv.setLayoutParams(lp);
                    LoadImage.loadImage(GuideActivity.this, ib.PICURL, iv);
                    // FIT_XY stretches each image to fill its page, ignoring its aspect ratio.
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Captures the index so the click handler can compare it with the last one:
                    // with 3 images, only the image at index 2 reacts.
                    final int finalI = i;
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the last page leads on to the home screen
                            if (finalI == f.RESULT.size() - 1) {
                                startActivity(new Intent(GuideActivity.this, HomeAc.class));
                                finish();
                                edForAll.putString("first", "1").commit();
                            }
                        }
                    });
                    views.add(iv);
                    // Each pass sets a new adapter over the growing list, so after the loop the
                    // pager holds every image.
                    ViewPagerAdapter adapter = new ViewPagerAdapter(views);
                    viewPager.setAdapter(adapter);
                }
            }

            @Override
            public void onRequestFail(int errcode, String msg) {
                // A server error still leads on to the home screen after its message is shown.
                ToastUtil.showShortToast(GuideActivity.this, msg);
                goHome();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] rawJsonData, Map<String, String> responseHeaders) {
                ToastUtil.showShortToast(GuideActivity.this, "没有网络，操作失败");
                goHome();
            }
        });
    }

    /**
     * Shared exit for the empty, failed and error paths; unlike the last-page tap, it leaves the
     * first flag unset.
     */
    private void goHome() {
        startActivity(new Intent(this, HomeAc.class));
        finish();
    }

    /**
     * The three page callbacks are required by OnPageChangeListener; none of them acts on page
     * changes.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
