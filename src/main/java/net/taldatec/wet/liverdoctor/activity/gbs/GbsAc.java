/*
 * Displays a grid of entries for the year picked from a row of year buttons, all loaded by one
 * request when the screen opens. onCreate binds views in initView, then getGbs posts the request.
 * Its success callback fills lYear, builds one RadioButton per year, loads the last year's entries
 * into lBook, and stores the share and subscription URLs in fields. Tapping a year calls choose to
 * swap the grid contents, and tapping a grid item opens GbsDetailAc with that item's id. The share
 * and subscribe buttons read the fields the response sets, so until it arrives they work with
 * empty strings.
 */
package net.taldatec.wet.liverdoctor.activity.gbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import net.taldatec.wet.liverdoctor.activity.gbs.adapter.BookAd;
import net.taldatec.wet.liverdoctor.activity.gbs.dialog.GbsDescDialog;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsBean;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailBlueAc;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class GbsAc extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the live instance from onCreate until onDestroy clears it, so code elsewhere can reach
     * the screen through the class while it exists.
     */
    public static GbsAc ac;
    private WrapGridView gv_book;
    /**
     * Backing list handed to adBook; it is cleared and refilled in place before
     * notifyDataSetChanged, so the adapter always holds this same list instance.
     */
    private List<GbsBean.GbsList> lBook;
    private BookAd adBook;
    private TextView tv_desc;
    /**
     * Years in the order the server sends them; the last element is treated as the latest and is
     * selected on load.
     */
    private List<GbsBean.GbsYearList> lYear;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_gbs);
        ac = this;
        initView();
        getGbs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {

        tv_desc = (TextView) findViewById(R.id.tv_desc);
        lYear = new ArrayList<>();

        gv_book = (WrapGridView) findViewById(R.id.gv_book);
        lBook = new ArrayList<>();
        adBook = new BookAd(this, lBook);
        gv_book.setAdapter(adBook);
        gv_book.setOnItemClickListener(this);
        // The activity handles these clicks itself in onClick, which dispatches on the view id.
        findViewById(R.id.tv_see_desc).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.btn_dy).setOnClickListener(this);
    }

    /**
     * These three are set from the list response and stay empty strings until it succeeds.
     */
    private String shareUrl= "";
    private String shareImg = "";
    private String dyUrl = "";

    void getGbs() {
        Map<String, String> map = new HashMap<String, String>();
        // The request carries only this operation code; no other parameters are sent.
        map.put("OPERATE_TYPE", "40173");
        AsynHttpRequest.httpPostGYH(true, GbsAc.this, map, GbsBean.class,
                new JsonHttpRepSuccessListener<GbsBean>() {

                    @Override
                    public void onRequsetSuccess(GbsBean t, String str) {
                        // Appended to the empty list created in initView; getGbs runs once, from
                        // onCreate.
                        lYear.addAll(t.list);

                        // the latest year is selected by default
                        if (lYear.size() > 0) {
                            lYear.get(lYear.size() - 1).select = 1;
                        }

                        for (int i = 0; i < lYear.size(); i++) {
                            final GbsBean.GbsYearList year = lYear.get(i);
                            RadioButton rb = (RadioButton) getLayoutInflater()
                                    .inflate(R.layout.item_gbs_year, null);
                            // Each button's id is its index in lYear, starting at 0, which is how
                            // onCheckedChanged maps checkedId back to a year.
                            rb.setId(i);
                            rb.setText(year.years);

                            // The last button is checked before any listener is attached, so this
                            // does not call choose; the initial grid is filled separately further
                            // down.
                            if (i == lYear.size() - 1) {
                                rb.setChecked(true);
                            }

                            // Each button is a fifth of the screen wide, e.g. 1080 px gives 216
                            // px, so about five years fit before the row has to scroll.
                            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(
                                    Utils.getScreenWidth(GbsAc.this) / 5,
                                    RadioGroup.LayoutParams.MATCH_PARENT);
                            ((RadioGroup) findViewById(R.id.rg_year)).addView(
                                    rb, param);

                            ((RadioGroup) findViewById(R.id.rg_year))
                                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                        @Override
                                        public void onCheckedChanged(
                                                RadioGroup group, int checkedId) {
                                            // The listener is set again on every loop pass, each
                                            // one replacing the previous; all behave the same,
                                            // scanning lYear for the index equal to checkedId and
                                            // passing that year to choose.
                                            for (int i = 0; i < lYear.size(); i++) {
                                                if (checkedId == i) {
                                                    choose(lYear.get(i));
                                                }
                                            }
                                        }
                                    });
                        }

                        // Posted so the scroll runs after the new buttons are laid out; scrolling
                        // fully right brings the latest year, which is added last, into view.
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {
                                ((HorizontalScrollView) findViewById(R.id.hsl_year))
                                        .fullScroll(View.FOCUS_RIGHT);
                            }
                        });

                        // Only the value "0" hides the subscribe button; any other value shows it.
                        if(t.isdy.equals("0")){
                            findViewById(R.id.btn_dy).setVisibility(View.GONE);
                        }else{
                            findViewById(R.id.btn_dy).setVisibility(View.VISIBLE);
                        }

                        shareUrl = t.shareurl;
                        shareImg = t.shareimg;
                        dyUrl = t.dyurl;

                        // Loads the same last year that was marked and checked above, since
                        // checking that button did not trigger choose.
                        if (t.list.size() > 0) {
                            lBook.clear();
                            lBook.addAll(t.list.get(t.list.size() - 1).list);

                            adBook.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onRequestFail(int code, String errorMsg) {
                        // Server-reported failures are shown as a toast; transport and parse
                        // errors go to the second listener, which does nothing.
                        ToastUtil.showShortToast(GbsAc.this, errorMsg);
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

    /**
     * Swaps the grid to the given year's entries while keeping the list instance the adapter
     * holds.
     */
    public void choose(GbsBean.GbsYearList year) {
        lBook.clear();
        lBook.addAll(year.list);
        adBook.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_see_desc:
                GbsDescDialog dialog = new GbsDescDialog(this);
                dialog.show();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.btn_dy:
                // Opens the subscription page in the web activity with the "close" extra set to
                // true; dyUrl is still empty if the list response has not arrived.
                startActivity(new Intent(GbsAc.this,WebDetailBlueAc.class).putExtra("url",dyUrl).putExtra("close",true));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item comes from the adapter, so it belongs to the currently chosen year; its id is
        // passed as "id", which GbsDetailAc sends as MID.
        GbsBean.GbsList bg = (GbsBean.GbsList) parent
                .getItemAtPosition(position);
        startActivity(new Intent(GbsAc.this, GbsDetailAc.class).putExtra("id", bg.id));
    }

    void share() {
        // shareImg is used as is when it contains "http" anywhere; otherwise it is treated as a
        // path and appended to the fixed host, e.g. "/img/a.jpg" becomes host plus "/img/a.jpg".
        UMImage image = new UMImage(this, shareImg.indexOf("http")!=-1?shareImg:"https://www.magazine-host.example"+shareImg);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("《肝博士》唯一肝病科普杂志医学期刊。");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("    《肝博士》杂志创刊于2002年，由重庆市卫生和计划生育委员会主管，重庆医科大学附属第二医院主办，示例文化传媒公司承办运营。是一本面向普通读者和临床医生的肝脏类科普杂志，是全国唯一一本公开发行的专业肝病类科普杂志。国际标准连续出版物号：ISSN 1673-0550，国内统一连续出版物号：CN 50-1171/R。");//描述

        // The share panel offers five platforms, and the outcome is reported through
        // umShareListener.
        new ShareAction(GbsAc.this)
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
            ToastUtil.showShortToast(GbsAc.this, "分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ToastUtil.showShortToast(GbsAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(GbsAc.this, "分享已取消");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

}
