/*
 * Shows the user's personal center and lets them change their avatar. Each time the screen resumes
 * it loads the profile (request 40042), then the order counts (20049), and then the question count
 * (40115), which is always started from the order callbacks. The order total and the question
 * count are added into allNum and pushed to HomeAc.instance as a badge. Tapping the head opens
 * PhotoDialog; a gallery or camera image is scaled, written as a JPEG under PhotoDialog's path and
 * uploaded by updateImg. That upload's ID and PATH then go to upImage, which links them to the
 * baseinfoid stored by getInfo, so the profile must have loaded first.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.caldenex.sdk.stats.MobileAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.ArchivesAc;
import net.taldatec.wet.liverdoctor.activity.fatty.clocks.ClocksAc;
import net.taldatec.wet.liverdoctor.activity.fatty.outfit.RegisterRecordAc;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.MyRecipeAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.JinBiAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.MyDocAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.MySaveAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.ServiceCenterAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.SetAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetail3Ac;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.MyOrderAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.MyPurseAc;
import net.taldatec.wet.liverdoctor.bean.BasicInfoBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.OrderNumBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionNumBean;
import net.taldatec.wet.liverdoctor.bean.gyh.UserInfoBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.AboutUsDialog;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.BasicInfo22000;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.reqserver.Order20049;
import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;
import net.taldatec.wet.liverdoctor.reqserver.gyh.UserInfo40042;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * 个人中心
 */
public class GerenAc extends BaseActivity implements View.OnClickListener {
    /**
     * Filled with the profile picture by getInfo and again by upImage after a new avatar is
     * uploaded; tapping it opens photoDialog.
     */
    private CircularImage iv_head;
    private TextView tv_name, tv_jinbi;
    private ImageView iv_sex;
    private TextView tv_buy_car_num, tv_dfk_num, tv_dfh_num, tv_dsh_num, tv_sh_num;
    private String photo = "";
    private TextView tv_doc_num;
    /**
     * Running sum for the home badge: the order total from getOrderNum plus a non-zero question
     * count from getNum; e.g. total "3" and count "2" give "3" and then "5".
     */
    private int allNum = 0;
    /**
     * Set from the profile response and sent as ID in upImage; it stays "" if an avatar upload
     * finishes before getInfo has answered.
     */
    private String baseinfoid = "";
    /**
     * imgID and imgUrl are written by the updateImg success callback and read by upImage, which
     * runs straight after it.
     */
    private String imgID = "";
    private String imgUrl = "";
    PhotoDialog photoDialog;

    /**
     * Caps the gallery at one image even though the picker uses MULTIPLE mode, so the loops in
     * onActivityResult and saveBitmapFiles normally run once.
     */
    private int maxSelectNum = 1;
    /**
     * Passed back to the picker as its preselected media and replaced by each picker result in
     * onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;

    /**
     * bitmaps and fileList are reused between picks; each is cleared before it is refilled.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    List<File> fileList = new ArrayList<>();
    /**
     * Written by the camera permission callbacks and returned by requstpermission when the
     * permission was not already held.
     */
    private boolean isPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_center);
        // initView looks up views by ID, so it must run after setContentView.
        initView();
    }

    @Override
    protected void onResume() {
        // Page-level analytics tag, paired with onPause2 under the same page name.
        MobileAgent.onResume2(this, "个人中心");
        super.onResume();
        // Profile and counts are reloaded on every resume, so changes made on the screens opened
        // from here show up on return.
        getInfo();
        // Reset before getOrderNum so the counts are not added again on top of the previous
        // resume's total.
        allNum = 0;
        getOrderNum();
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("个人中心");
        super.onPause();
    }

    void initView() {
        // The bell icon is picked from Data.MsgNum only here, at creation; onResume does not
        // update it.
        if (Data.MsgNum == 0) {
            ((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.btn_bell);
        } else {

            ((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.btn_bell_red);
        }
        findViewById(R.id.iv_right).setOnClickListener(this);

        iv_head = (CircularImage) findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_jinbi = (TextView) findViewById(R.id.tv_jinbi);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_buy_car_num = (TextView) findViewById(R.id.tv_buy_car_num);
        tv_dfk_num = (TextView) findViewById(R.id.tv_dfk_num);
        tv_dfh_num = (TextView) findViewById(R.id.tv_dfh_num);
        tv_dsh_num = (TextView) findViewById(R.id.tv_dsh_num);
        tv_sh_num = (TextView) findViewById(R.id.tv_sh_num);
        tv_doc_num = (TextView) findViewById(R.id.tv_doc_num);

        iv_head.setOnClickListener(this);

        findViewById(R.id.tv_jinbi_detail).setOnClickListener(this);
        findViewById(R.id.tv_my_circle).setOnClickListener(this);
        findViewById(R.id.my_save).setOnClickListener(this);
        findViewById(R.id.tv_set).setOnClickListener(this);
        findViewById(R.id.tv_us).setOnClickListener(this);
        findViewById(R.id.tv_my_doc).setOnClickListener(this);
        findViewById(R.id.tv_dangan).setOnClickListener(this);
        findViewById(R.id.tv_purse).setOnClickListener(this);//钱包
        findViewById(R.id.tv_yyjl).setOnClickListener(this);//预约记录
        findViewById(R.id.tv_shdz).setOnClickListener(this);//收货地址
        findViewById(R.id.tv_all_order).setOnClickListener(this);
        findViewById(R.id.tv_dfk).setOnClickListener(this);
        findViewById(R.id.tv_dfh).setOnClickListener(this);
        findViewById(R.id.tv_dsh).setOnClickListener(this);
        findViewById(R.id.tv_sh).setOnClickListener(this);
        findViewById(R.id.tv_sign_old).setOnClickListener(this);
        findViewById(R.id.tv_my_recipe).setOnClickListener(this);
        findViewById(R.id.tv_buy_car).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);
        // One dialog is created and reused; its listener sends the gallery choice to
        // goToPicSelector and answers the camera permission check.
        photoDialog = new PhotoDialog(this);
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                // Opens the gallery picker with result code PictureConfig.CHOOSE_REQUEST, which is
                // the code onActivityResult checks for gallery results.
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // If the camera group is already granted it returns true at once; otherwise it
                // starts the request and returns whatever isPermission holds at that moment.
                if (XXPermissions.isHasPermission(GerenAc.this, Permission.Group.CAMERA)) {
                    return true;
                } else {
                    XXPermissions.with(GerenAc.this)
                            .permission(Permission.Group.CAMERA)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    isPermission = true;
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    isPermission = false;
                                    // On denial the flag is cleared and a short toast says camera
                                    // permission was refused.
                                    ToastUtil.showShortToast(GerenAc.this, "拍照权限被禁止");
                                }
                            });
                    return isPermission;
                }
            }
        });

    }

    void getInfo() {
        // Builds the user-info request with role "1" and the stored "ID" and "TOKEN"; SIGN is set
        // last, after the request object has been filled.
        UserInfo40042 reqServer = new UserInfo40042();
        reqServer.OPERATE_TYPE = "40042";
        reqServer.ROLE = "1";
        reqServer.UID = spForAll.getString("ID", "");
        reqServer.TOKEN = spForAll.getString("TOKEN", "");
        reqServer.SIGN = getSigns(reqServer);
        AsynHttpRequest.httpPostGYH(false, this, reqServer, UserInfoBean.class, new JsonHttpRepSuccessListener<UserInfoBean>() {

            @Override
            public void onRequsetSuccess(UserInfoBean t, String msg) {
                // Kept so that a later avatar change can name this profile record in upImage.
                baseinfoid = t.list.baseinfoid;
                // Caches the avatar URL under "PHOTO"; commit writes it synchronously, and upImage
                // later overwrites the same key.
                edForAll.putString("PHOTO", t.list.xywy_image).commit();
                LoadImage.loadHeadUser(GerenAc.this, t.list.xywy_image, iv_head);
                tv_name.setText(t.list.nickname);
                Data.name = t.list.nickname;
                // Only the exact string "女" picks the girl icon; any other value shows the boy
                // icon and sets Data.sex to "男".
                if (t.list.sex.equals("女")) {
                    iv_sex.setImageResource(R.drawable.ic_sex_girl);
                    Data.sex = "女";
                } else {
                    iv_sex.setImageResource(R.drawable.ic_sex_boy);
                    Data.sex = "男";
                }
                // The gold balance is shown as the raw string from the response.
                tv_jinbi.setText(t.list.gold);
            }

            // Failures and network errors are ignored, so the views keep whatever they showed
            // before.
            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int code, byte[] body, Map<String, String> headers) {
            }
        });
    }

    //修改头像
    public void upImage() {
        // Sends request 22000 linking the uploaded image ID (HEADIMG) to the profile record
        // baseinfoid; unlike the info requests, it sets no TOKEN or SIGN.
        BasicInfo22000 reqServer = new BasicInfo22000();
        reqServer.OPERATE_TYPE = "22000";
        reqServer.UID = spForAll.getString("ID", "");
        reqServer.ID = baseinfoid;
        reqServer.HEADIMG = imgID;
        AsynHttpRequest.httpPost(true, this, "https://www.liverapp.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", reqServer, BasicInfoBean.class, new JsonHttpRepSuccessListener<BasicInfoBean>() {

            @Override
            public void onRequsetSuccess(BasicInfoBean t, String msg) {
                // Only after the server accepts the link is the head reloaded from imgUrl and
                // "PHOTO" updated.
                LoadImage.loadHeadUser(GerenAc.this, imgUrl, iv_head);
                edForAll.putString("PHOTO", imgUrl).commit();
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int code, byte[] body, Map<String, String> headers) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tappable row or icon registered in initView maps to one screen or dialog; unknown
        // IDs fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_right:
                startActivity(new Intent(this, MsgCenterAc.class));
                break;
            case R.id.tv_buy_car:
                // The cart page is a web page whose PARAMETERS query is a JSON object with
                // percent-encoded quotes (%22), carrying the user ID, token, source, a fixed
                // version and the OS.
                String url = "https://www.liverapp.example:70/public/zfg/mall/mall_cart_list.xhtm?PARAMETERS={%22USER_ID" +
                        "%22:%22" + spForAll.getString("ID", "") +
                        "%22,%22OPERATE_SOURCE%22:%22H5%22,%22TOKEN%22:" + "%22" + spForAll.getString("TOKEN"
                        , "") +
                        "%22,%22SOURCE%22:%22APP%22," +
                        "%22VERSION%22:%223.9.1%22,%22OS" +
                        "%22:%22Android%22}";
                // 只记录页面地址，不把令牌写进日志
                ZZUtil.log("当前html连接为" + url.substring(0, url.indexOf("?")));
                // The "close" extra is passed as true with the URL to WebDetail3Ac.
                startActivity(new Intent(GerenAc.this, WebDetail3Ac.class).putExtra("url", url).putExtra("close",
                        true));
                break;
            case R.id.iv_head:
                photoDialog.show();
                break;
            case R.id.my_save://我的收藏
                startActivity(new Intent(this, MySaveAc.class));
                break;
            case R.id.tv_set://系统设置
                startActivity(new Intent(this, SetAc.class));
                break;
            case R.id.tv_us://关于我们
                new AboutUsDialog(GerenAc.this).show();
                break;
            case R.id.tv_purse://钱包
                startActivity(new Intent(this, MyPurseAc.class));
                break;
            case R.id.tv_jinbi_detail://金币明细
                startActivity(new Intent(this, JinBiAc.class));
                break;
            case R.id.tv_yyjl://预约记录
                startActivity(new Intent(this, RegisterRecordAc.class));
                break;
            case R.id.tv_shdz://地址管理
                // Same JSON-in-query style as the cart, but without version or OS fields, and it
                // opens WebDetailAc instead of WebDetail3Ac.
                String url1 = "https://www.liverapp.example:70/public/zfg/mall/addresslist.xhtm?PARAMETERS={%22USER_ID%22" +
                        ":%22" + spForAll.getString("ID", "") +
                        "%22,%22TOKEN%22:%22" + spForAll.getString("TOKEN", "") +
                        "%22,%22OPERATE_SOURCE%22:%22H5%22,%22SOURCE%22:%22APP%22}";
                startActivity(new Intent(this, WebDetailAc.class).putExtra("url", url1).putExtra("close", true));
                break;
            case R.id.tv_all_order://全部订单
                // The "type" extra picks the order filter: "" for all orders, "3" for awaiting
                // payment, "0" for awaiting shipment, "1" for awaiting receipt and "4" for
                // after-sales, matching the case labels.
                startActivity(new Intent(this, MyOrderAc.class).putExtra("type", ""));
                break;
            case R.id.tv_dfk://待付款
                startActivity(new Intent(this, MyOrderAc.class).putExtra("type", "3"));
                break;
            case R.id.tv_dfh://待发货
                startActivity(new Intent(this, MyOrderAc.class).putExtra("type", "0"));
                break;
            case R.id.tv_dsh://待收货
                startActivity(new Intent(this, MyOrderAc.class).putExtra("type", "1"));
                break;
            case R.id.tv_sh://售后
                startActivity(new Intent(this, MyOrderAc.class).putExtra("type", "4"));
                break;
            case R.id.tv_my_recipe://我的处方
                startActivity(new Intent(this, MyRecipeAc.class));
                break;
            case R.id.tv_my_doc://我的肝易通
                startActivity(new Intent(this, MyDocAc.class));
                // Also records an event with code "20030" through setTongji after the screen is
                // started.
                setTongji("", "20030");
                break;
            case R.id.tv_dangan://我的档案
                startActivity(new Intent(this, ArchivesAc.class));
                break;
            case R.id.tv_help://帮助中心
                startActivity(new Intent(this, ServiceCenterAc.class));
                break;
            case R.id.tv_sign_old://健康打卡
                startActivity(new Intent(this, ClocksAc.class));
                break;
            default:
                break;
        }
    }

    /**
     * 订单数量
     */
    void getOrderNum() {
        // Order counts go through httpPostZFG and are signed with getSign, while the profile and
        // question requests use httpPostGYH and getSigns; this one also reads the lower-case
        // preference keys "id" and "token".
        Order20049 reqServer = new Order20049();
        reqServer.OPERATE_TYPE = "20049";
        reqServer.UID = spForAll.getString("id", "");
        reqServer.TOKEN = spForAll.getString("token", "");
        reqServer.SIGN = getSign(reqServer);
        AsynHttpRequest.httpPostZFG(false, this, reqServer, OrderNumBean.class, new JsonHttpRepSuccessListener<OrderNumBean>() {

            @Override
            public void onRequsetSuccess(OrderNumBean t, String msg) {
                // Each badge is hidden when its count string is exactly "0" and shown with the
                // string otherwise; the values are compared as text, not parsed.
                if (t.cartcount.equals("0")) {
                    tv_buy_car_num.setVisibility(View.GONE);
                } else {
                    tv_buy_car_num.setVisibility(View.VISIBLE);
                    tv_buy_car_num.setText(t.cartcount);
                }
                if (t.dfhcount.equals("0")) {
                    tv_dfh_num.setVisibility(View.GONE);
                } else {
                    tv_dfh_num.setVisibility(View.VISIBLE);
                    tv_dfh_num.setText(t.dfhcount);
                }
                if (t.dshcount.equals("0")) {
                    tv_dsh_num.setVisibility(View.GONE);
                } else {
                    tv_dsh_num.setVisibility(View.VISIBLE);

                    tv_dsh_num.setText(t.dshcount);
                }
                if (t.shcount.equals("0")) {
                    tv_sh_num.setVisibility(View.GONE);
                } else {
                    tv_sh_num.setVisibility(View.VISIBLE);
                    tv_sh_num.setText(t.shcount);
                }
                if (t.wfkcount.equals("0")) {
                    tv_dfk_num.setVisibility(View.GONE);
                } else {
                    tv_dfk_num.setVisibility(View.VISIBLE);
                    tv_dfk_num.setText(t.wfkcount);
                }
                // Only total feeds the home badge, not the separate counts; an empty total adds
                // nothing, so allNum stays 0 and "0" is pushed.
                if (!TextUtils.isEmpty(t.total)) {
                    allNum = allNum + Integer.parseInt(t.total);
                }
                // The order sum is pushed right away, and getNum then adds the question count, so
                // the home badge may update twice.
                HomeAc.instance.setOrderNum(allNum + "");
                getNum();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                // getNum is called on success, on request failure and on network error alike, so
                // the question count is always requested after the order call ends.
                getNum();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int code, byte[] body, Map<String, String> headers) {
                getNum();
            }
        });
    }

    /**
     * 提问数量
     */
    void getNum() {
        // Request 40115 for the question count uses the upper-case "ID" and "TOKEN" keys and
        // getSigns, like getInfo.
        BaseRequest requst = new BaseRequest();
        requst.OPERATE_TYPE = "40115";
        requst.UID = spForAll.getString("ID", "");
        requst.TOKEN = spForAll.getString("TOKEN", "");
        requst.SIGN = getSigns(requst);
        AsynHttpRequest.httpPostGYH(false, this, requst, QuestionNumBean.class, new JsonHttpRepSuccessListener<QuestionNumBean>() {

            @Override
            public void onRequsetSuccess(QuestionNumBean t, String msg) {
                // With "0" first, a null count goes to the else branch instead of the hidden case.
                if ("0".equals(t.count)) {
                    tv_doc_num.setVisibility(View.GONE);
                } else {
                    tv_doc_num.setVisibility(View.VISIBLE);
                    tv_doc_num.setText(t.count);
                    // A non-zero count is added to the order sum already in allNum; with allNum 3
                    // and count "4" the home badge becomes "7". A zero count leaves the value
                    // pushed by getOrderNum.
                    allNum = allNum + Integer.parseInt(t.count);
                    HomeAc.instance.setOrderNum(allNum + "");
                }
            }

            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int code, byte[] body, Map<String, String> headers) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the avatar stays as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                //获取返回多张图片
                selectList = PictureSelector.obtainMultipleResult(data);
                // Cleared so only images from this pick are scaled and uploaded.
                bitmaps.clear();

                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        //压缩图片
                        Bitmap b1 = BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1);
                        Bitmap b = BitmapUtils.getSmallBitmap(b1, 200);
                        bitmaps.add(b);
                    }
                    // Writes each scaled bitmap to its own file and uploads it; an IOException
                    // while scaling stops the loop, and nothing from this pick is saved.
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                ZZUtil.log("1111111111" + requestCode);
                // The camera result has no Intent data here; the photo is read from the fixed path
                // PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg".
                File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                // If nothing is at that path an empty file is created first, so the later steps
                // still have a file at that path.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Bitmap b1 = BitmapUtils.revitionImageSize(file.getPath(), 1);
                    Bitmap b = BitmapUtils.getSmallBitmap(b1, 200);
                    // The scaled photo is written back over the same path and then uploaded.
                    saveBitmapFile(b);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG over the camera file at PhotoDialog's path and
     * uploads it only if writing succeeded.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // The stream is closed before updateImg so the upload reads the finished file; an
            // IOException skips the upload.
            bos.close();
            updateImg(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves each bitmap to its own numbered JPEG and uploads it; a failed write skips that image
     * only, and the loop goes on.
     */
    public void saveBitmapFiles(List<Bitmap> bitmaps) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmaps.size());
        fileList.clear();
        for (int i = 0; i < bitmaps.size(); i++) {
            // The index is added to the name, e.g. mFileName0.jpg, so images from one pick do not
            // overwrite each other or the camera's mFileName.jpg.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Each file starts its own upload, and each success calls upImage, so with several
                // images the last response decides the avatar.
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads one file; on success its ID and PATH go to upImage, and on failure the server
     * message or a no-network toast is shown.
     */
    public void updateImg(File file) {
        Image00 reqServer = new Image00();
        reqServer.OPERATE_TYPE = "00";
        String NAME = file.getName();
        reqServer.OPERATE_TYPE = "00";

        // NAME gets only the text after the last dot, e.g. "x0.jpg" gives "jpg"; a name with no
        // dot keeps the whole name.
        reqServer.NAME = NAME.substring(NAME.lastIndexOf(".") + 1);
        reqServer.IMAGE = reqServer.getBytes(file);
        AsynHttpRequest.httpPost(true, this, "https://www.liverapp.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", reqServer, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {

            @Override
            public void onRequsetSuccess(ImageBean t, String msg) {
                // Stored first because upImage reads imgID and imgUrl from the fields rather than
                // taking arguments.
                imgID = t.ID;
                imgUrl = t.PATH;
                upImage();

            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(GerenAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int code, byte[] body, Map<String, String> headers) {
                ToastUtil.showShortToast(GerenAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press goes to tuichu, and returning true keeps the base class from handling
        // the key; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            tuichu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择图片
     */
    private void goToPicSelector() {

        // 进入相册
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)//主题样式
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .selectionMedia(selectList)// 传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
