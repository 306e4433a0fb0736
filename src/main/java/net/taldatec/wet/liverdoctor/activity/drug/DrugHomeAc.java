/*
 * Home screen of the drug section: it routes to search, the mall and sharing, and shows a
 * promotional overlay fetched from the server. getAdvert shows the overlay only when the response
 * has an image and the value that close() last saved under "drugAdvertTime" differs from
 * DateUtil.getCurrentDay(). close() stores that value when the user dismisses the overlay, so the
 * overlay stays hidden on later loads while the current-day value is unchanged. The share link
 * comes from the same response, while the share title and description are fixed text.
 */
package net.taldatec.wet.liverdoctor.activity.drug;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.drug.response.AdvertBean;
import net.taldatec.wet.liverdoctor.activity.inquiry.ShoppingAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class DrugHomeAc extends BaseActivity {
    private FrameLayout fl_advert;
    private ImageView iv_advert;
    /**
     * Target page of the overlay, set only when getAdvert shows an advert image.
     */
    private String url;
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_drug_home);
        initView();
        getAdvert();
    }

    void initView() {
        fl_advert = (FrameLayout) findViewById(R.id.fl_advert);
        fl_advert.setOnClickListener(this);
        iv_advert = (ImageView) findViewById(R.id.iv_advert);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.et_screen).setOnClickListener(this);
        findViewById(R.id.ll_drug).setOnClickListener(this);
        findViewById(R.id.ll_illness).setOnClickListener(this);
        findViewById(R.id.ll_mall).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    void getAdvert() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("OPERATE_TYPE", "40171");
        // Posts operation 40171 with no other parameters. Both failure listeners are empty, so on
        // failure the overlay keeps whatever visibility the layout gives it.
        AsynHttpRequest.httpPostGYH(true, this, param, AdvertBean.class, new JsonHttpRepSuccessListener<AdvertBean>() {
            @Override
            public void onRequsetSuccess(AdvertBean bean, String result) {
                // Stored before the image check so sharing gets a link even when no advert is
                // shown.
                shareurl = bean.shareurl;
                if (!TextUtils.isEmpty(bean.imgurl)) {
                    // A match with the saved value means the user closed the overlay under the
                    // current day value, so it is hidden and id and url are left unchanged.
                    if (spForAll.getString("drugAdvertTime", "").equals(DateUtil.getCurrentDay())) {
                        fl_advert.setVisibility(View.GONE);
                        return;
                    }
                    id = bean.id;
                    fl_advert.setVisibility(View.VISIBLE);
                    LoadImage.loadImage(DrugHomeAc.this, bean.imgurl, iv_advert);
                    url = bean.url;
                }
            }

            @Override
            public void onRequestFail(int error_code, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {

            }
        });
    }

    void close() {
        // Writes only when the value differs, so repeated closes under the same day value skip the
        // write.
        if (!spForAll.getString("drugAdvertTime", "").equals(DateUtil.getCurrentDay())) {
            edForAll.putString("drugAdvertTime", DateUtil.getCurrentDay()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Hides the overlay at once, then records the day so getAdvert keeps it hidden on
            // later loads.
            case R.id.iv_close:
                fl_advert.setVisibility(View.GONE);
                close();
                break;
            case R.id.ll_mall:
                // The mall is opened with "from" set to 1.
                startActivity(new Intent(this, ShoppingAc.class).putExtra("from", 1));
                break;
            // The illness, drug and search entries all open the same screening page with no
            // extras.
            case R.id.ll_illness:
                startActivity(new Intent(this, DrugScreenAc.class));
                break;
            case R.id.ll_drug:
                startActivity(new Intent(this, DrugScreenAc.class));
                break;
            case R.id.fl_advert:
                // url is set only when getAdvert made the overlay visible; otherwise this passes
                // no link.
                startActivity(new Intent(this, WebDetailAc.class).putExtra("url", url));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_screen:
                startActivity(new Intent(this, DrugScreenAc.class));
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    /**
     * Shows a toast for each share outcome; the start callback is left empty.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(DrugHomeAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(DrugHomeAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(DrugHomeAc.this, "分享已取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    private String shareurl;

    /**
     * Uses shareurl from the advert response, so sharing before that response arrives builds the
     * card with a null link.
     */
    void share() {
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
        UMWeb web = new UMWeb(shareurl);
        web.setTitle("【肝友汇】您的在线医疗箱");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("方便快捷，药物名、疾病名一键查找肝病药物信息。");//描述
        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }
}
