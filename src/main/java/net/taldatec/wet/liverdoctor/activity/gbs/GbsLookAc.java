/*
 * Shows one article of a chaptered book. The article id and book id come from the launching
 * intent; the article is fetched and its HTML rendered with images loaded in the background, then
 * the book's contents are fetched to find the article's chapter and item index. The fields page
 * and page2 hold that position: pulling past either scroll edge, or picking an entry in the
 * contents dialog, moves them, sets id and calls getData again. Toolbar buttons toggle a saved
 * state, send a like or open a share panel, and save and like first send users with no stored ID
 * to the login screen.
 */
package net.taldatec.wet.liverdoctor.activity.gbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZValidator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import net.taldatec.wet.liverdoctor.activity.gbs.dialog.ContentsDialog;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsDetailBean;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsLookBean;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.ZhishiShoucang140014;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.ReboundScrollView;

public class GbsLookAc extends BaseActivity implements ReboundScrollView.OnPullListener{

    /**
     * Chapter index of the current article in list. It is set by the contents lookup, the contents
     * dialog and the pull handlers.
     */
    private int page = 0;
    /**
     * Item index of the current article within chapter page of list.
     */
    private int page2 = 0;
    /**
     * Table of contents: each entry is a chapter whose own list holds items with ids. It is
     * cleared and refilled on every contents response, and the same instance is handed to
     * ContentsDialog.
     */
    private List<GbsDetailBean.ContentsList> list = new ArrayList<GbsDetailBean.ContentsList>();

    /**
     * Filled from the latest article response. share() returns early while shareimg is still null.
     */
    private String sharetitle, shareurl, shareimg, sharecontent;

    private TextView tv_title, tv_content, tv_contents;
    private ImageView iv_save, iv_zan;

    private ReboundScrollView sl_book;

    /**
     * id is the current article id and changes on every navigation; bookID selects the contents to
     * fetch and is never reassigned.
     */
    private String id, bookID;
    /**
     * Holds the raw saved flag from the server. shoucang sends it back as STATUS and flips it
     * locally on success.
     */
    private String isSave = "0";
    /**
     * Checked after each article load. No code here sets it to false, so the contents are fetched
     * again after every article, which keeps tv_title and the indices in step with the new id.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.taldatec.wet.liverdoctor.R.layout.ac_gbs_look);
        id = getIntent().getStringExtra("id");
        bookID = getIntent().getStringExtra("bookID");
        // Views must be bound before getData, because its callbacks write straight into them.
        initView();
        getData();
    }

    void initView(){
        tv_title = findViewById(net.taldatec.wet.liverdoctor.R.id.tv_title);

        iv_save = findViewById(net.taldatec.wet.liverdoctor.R.id.iv_save);
        // Clicks go to the activity itself, and onClick dispatches them by view id.
        iv_save.setOnClickListener(this);
        iv_zan = findViewById(net.taldatec.wet.liverdoctor.R.id.iv_zan);
        iv_zan.setOnClickListener(this);

        sl_book = findViewById(net.taldatec.wet.liverdoctor.R.id.sl_book);
        // Pulls past the top and bottom edges of the scroll view arrive as refresh and loadMore.
        sl_book.setOnPullListener(this);

        tv_content = findViewById(net.taldatec.wet.liverdoctor.R.id.tv_content);
        tv_contents = findViewById(net.taldatec.wet.liverdoctor.R.id.tv_contents);

        findViewById(net.taldatec.wet.liverdoctor.R.id.iv_back).setOnClickListener(this);
        findViewById(net.taldatec.wet.liverdoctor.R.id.iv_menu).setOnClickListener(this);
        findViewById(net.taldatec.wet.liverdoctor.R.id.iv_share).setOnClickListener(this);
    }

    void getData(){
        Map<String, String> map = new HashMap<>();
        // Operation 40175 loads one article by CID. Its response carries the title, HTML body,
        // saved flag and share fields.
        map.put("OPERATE_TYPE", "40175");
        map.put("CID", id);
        AsynHttpRequest.httpPostGYH(true, this, map, GbsLookBean.class, new JsonHttpRepSuccessListener<GbsLookBean>() {
            @Override
            public void onRequsetSuccess(GbsLookBean mjo, String err_msg) {
                tv_contents.setText(mjo.title);
                // For each image in the HTML, the getter returns an empty LevelListDrawable at
                // once, and Glide fills it later when the bitmap arrives.
                Spanned spanned = Html.fromHtml(mjo.content, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        final LevelListDrawable drawable = new LevelListDrawable();
                        Glide.with(GbsLookAc.this)
                                .asBitmap()
                                .load(source)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource,
                                                                Transition<? super Bitmap> transition) {
                                        if (resource != null) {
                                            BitmapDrawable bd = new BitmapDrawable(resource);
                                            drawable.addLevel(1, 1, bd);
                                            // The image is scaled to screen width and keeps its
                                            // aspect ratio. With a 1080 px screen and a 540x300
                                            // bitmap, the factor is 2.0 and the height 600.
                                            drawable.setBounds(0, 0, Utils.getScreenWidth(GbsLookAc.this),
                                                    (int) (((float)Utils.getScreenWidth(GbsLookAc.this) / (float)resource.getWidth()) * (float)resource.getHeight()));
                                            // Only after this level is selected does the drawable
                                            // show the bitmap added at level 1.
                                            drawable.setLevel(1);
                                            // Setting the same text again makes the TextView lay
                                            // out again, so the new drawable bounds take effect.
                                            tv_content.setText(tv_content.getText());
                                            // Each late image load resets the scroll position to
                                            // the top of the article.
                                            sl_book.scrollTo(0,0);
                                        }
                                    }

                                });
                        return drawable;
                    }
                }, null);
                tv_content.setText(spanned);

                // A "0" flag shows ic_book_save. Any other value, null included, shows
                // ic_book_save_no.
                if("0".equals(mjo.issc)){
                    iv_save.setImageResource(net.taldatec.wet.liverdoctor.R.drawable.ic_book_save);
                }else{
                    iv_save.setImageResource(net.taldatec.wet.liverdoctor.R.drawable.ic_book_save_no);
                }
                isSave = mjo.issc;

                shareurl = mjo.shareurl;
                shareimg = mjo.shareimg;
                sharetitle =mjo.title;
                sharecontent =mjo.sharecontent;

                if(isFirst){
                    getContents();
                }
            }

            // Neither failure path changes the screen, so the previous article stays visible.
            @Override
            public void onRequestFail(int err_code, String err_msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean creatDialog, int stateCode, byte[] responseBody, Map<String, String> headers) {
            }
        });
    }

    void getContents(){
        Map<String, String> map = new HashMap<>();
        // Operation 40174 loads the contents of book MID: chapters, their items and the like flag.
        map.put("OPERATE_TYPE", "40174");
        map.put("MID", bookID);
        AsynHttpRequest.httpPostGYH(true, this, map, GbsDetailBean.class, new JsonHttpRepSuccessListener<GbsDetailBean>() {
            @Override
            public void onRequsetSuccess(GbsDetailBean mjo, String err_msg) {
                list.clear();
                list.addAll(mjo.list);

                // Scans every chapter and item for the current id. On a match it shows the chapter
                // title and records the indices; for example, id at chapter 2, item 0 gives
                // page=2, page2=0. A later duplicate match overwrites an earlier one, and with no
                // match the indices keep their old values.
                if(!ZZValidator.isEmpty(mjo.list)){
                    for (int i = 0; i < mjo.list.size(); i++) {
                        if(!ZZValidator.isEmpty(mjo.list.get(i).list)){
                            for (int j = 0; j < mjo.list.get(i).list.size(); j++) {
                                if(id.equals(mjo.list.get(i).list.get(j).id)){
                                    tv_title.setText(list.get(i).title);
                                    page = i;
                                    page2 = j;
                                }
                            }
                        }
                    }
                }

                // A "0" flag shows the like icon and keeps it clickable. Otherwise the icon is
                // swapped and clicks are turned off, so onClick never sees iv_zan.
                if("0".equals(mjo.dianzan)){
                    iv_zan.setImageResource(net.taldatec.wet.liverdoctor.R.drawable.ic_book_zan);
                    iv_zan.setClickable(true);
                }else{
                    iv_zan.setImageResource(net.taldatec.wet.liverdoctor.R.drawable.ic_book_zan_no);
                    iv_zan.setClickable(false);
                }
            }

            @Override
            public void onRequestFail(int err_code, String err_msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean creatDialog, int stateCode, byte[] responseBody, Map<String, String> headers) {
            }
        });
    }

    /**
     * Sends the current isSave as STATUS, with the user ID and token from shared preferences, type
     * 16 and the article id. On success the state is flipped locally rather than fetched again.
     */
    void shoucang(){
        ZhishiShoucang140014 param = new ZhishiShoucang140014();
        param.OPERATE_TYPE = "140014";
        param.USERID = spForAll.getString("ID", "");
        param.TYPE = "16";
        param.CID = id;
        param.TOKEN = spForAll.getString("TOKEN", "");
        param.STATUS = isSave;
        AsynHttpRequest.httpPost(true, this, "https://www.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", param, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
            @Override
            public void onRequsetSuccess(BaseNetReponseBean mjo, String err_msg) {
                // The flip mirrors the icon rule in getData: after it, "1" shows ic_book_save_no
                // and "0" shows ic_book_save.
                if("0".equals(isSave)){
                    isSave = "1";
                    iv_save.setImageResource(net.taldatec.wet.liverdoctor.R.drawable.ic_book_save_no);
                }else{
                    isSave = "0";
                    iv_save.setImageResource(net.taldatec.wet.liverdoctor.R.drawable.ic_book_save);
                }
                ToastUtil.showShortToast(GbsLookAc.this, err_msg);
            }

            @Override
            public void onRequestFail(int err_code, String err_msg) {
                ToastUtil.showShortToast(GbsLookAc.this, err_msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean creatDialog, int stateCode, byte[] responseBody, Map<String, String> headers) {
                // A transport error shows a fixed "no network, operation failed" message instead
                // of a server message.
                ToastUtil.showShortToast(GbsLookAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Operation 40176 acts on article MID with TYPE. Only type 0 is passed from onClick, and only
     * type 0 changes the icon on success.
     */
    void caozuo(final int type){
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40176");
        map.put("MID", id);
        map.put("TYPE", type + "");// 0 点赞
        AsynHttpRequest.httpPostGYH(false, this, map, GbsLookBean.class, new JsonHttpRepSuccessListener<GbsLookBean>() {
            @Override
            public void onRequsetSuccess(GbsLookBean mjo, String err_msg) {
                // Only the icon changes here. Clickability is left as getContents set it.
                if(type == 0) {
                    iv_zan.setImageResource(net.taldatec.wet.liverdoctor.R.drawable.ic_book_zan_no);
                    ToastUtil.showShortToast(GbsLookAc.this, err_msg);
                }
            }

            @Override
            public void onRequestFail(int err_code, String err_msg) {
                ToastUtil.showShortToast(GbsLookAc.this, err_msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean creatDialog, int stateCode, byte[] responseBody, Map<String, String> headers) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case net.taldatec.wet.liverdoctor.R.id.iv_back:
                finish();
                break;
            case net.taldatec.wet.liverdoctor.R.id.iv_save:
                // With no stored user ID, the login screen opens for result with request code 0
                // and the save is skipped. onActivityResult does not retry the action, so the user
                // taps again after logging in.
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    Intent intent = new Intent(this, LoginAc.class);
                    startActivityForResult(intent, 0);
                    return;
                }
                shoucang();
                break;
            case net.taldatec.wet.liverdoctor.R.id.iv_zan:
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    Intent intent = new Intent(this, LoginAc.class);
                    startActivityForResult(intent, 0);
                    return;
                }
                // Liking uses the same login check as saving.
                caozuo(0);
                break;
            case net.taldatec.wet.liverdoctor.R.id.iv_share:
                share();
                break;
            case net.taldatec.wet.liverdoctor.R.id.iv_menu:
                // The dialog gets the current indices and the shared list. Its callback sets id
                // and the indices, then reloads; the contents lookup that follows works out the
                // indices again from the new id.
                new ContentsDialog(this, page, page2, list, new ContentsDialog.OnBackListener() {
                    @Override
                    public void back(String cid, int page, int page2) {
                        id = cid;
                        GbsLookAc.this.page = page;
                        GbsLookAc.this.page2 = page2;
                        getData();
                    }
                }).show();
                break;
        }
    }

    void share() {
        if (shareimg == null) {
            return;
        }
        // An image path that contains "http" anywhere is used as is. Otherwise the service host is
        // prefixed, so "/img/a.png" becomes host plus "/img/a.png".
        UMImage image = new UMImage(this, shareimg.indexOf("http")!=-1?shareimg:("https://www.service.example" + shareimg));//分享图标
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(sharetitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(sharecontent);//描述
        // Opens a panel of five share targets. The outcome is reported to umShareListener.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }

    /**
     * Shows a toast on success, error and cancel; the start of sharing is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(GbsLookAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(GbsLookAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(GbsLookAc.this, "分享已取消");
        }
    };

    @Override
    public void loadMore() {
        // Pulling up moves to the next item in the current chapter. At the last item, it moves to
        // the first item of the next chapter. On the last chapter, page and page2 stay the same.
        if(!list.isEmpty() && list.get(page).list != null){
            // Example: in a chapter of 3 items with page2=2, the condition fails, so the next
            // chapter's item 0 is loaded if one exists.
            if(page2 < list.get(page).list.size()-1){
                page2++;
                id = list.get(page).list.get(page2).id;
                getData();
            }else {
                if(page < list.size()-1){
                    page++;
                    page2 = 0;
                    id = list.get(page).list.get(page2).id;
                    getData();
                }else{
                    ToastUtil.showShortToast(this, "已经是最后一章");
                }
            }
        }
    }

    @Override
    public void refresh() {
        // Mirror of loadMore. It steps back one item, or from item 0 to the last item of the
        // previous chapter; for example, page=1, page2=0 becomes page=0, page2=size-1. At chapter
        // 0 item 0 it shows the first-chapter toast.
        if(page2 != 0){
            page2--;
            id = list.get(page).list.get(page2).id;
            getData();
        }else{
            if(page != 0){
                page--;
                page2 = list.get(page).list.size()-1;
                id = list.get(page).list.get(page2).id;
                getData();
            }else{
                ToastUtil.showShortToast(this, "已经是第一章");
            }
        }
    }

    @Override
    public void pullStatus(boolean header, boolean footer) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the share API so it can finish the share flow and
        // call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
