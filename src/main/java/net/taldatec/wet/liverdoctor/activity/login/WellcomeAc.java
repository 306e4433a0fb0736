/*
 * Runs the launch screen: until the user has accepted both the agreement dialog and the permission
 * dialog, it shows them first, and only after an acceptance does initView start location, fetch ad
 * metadata, report the app version and pick the next screen. Shared preferences link the steps:
 * getAdvert and the location listener write ad and position keys, and initView reads the ad keys
 * to choose between the guide screen, a timed image or video ad, or a plain two-second delay
 * before the home screen. timeAdvert counts the ad down and opens the home screen unless a click
 * has already left, which the onclik flag records. The location client is created in initView and
 * released in onDestroy.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.bean.AdvertBean;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Advert14104;
import net.taldatec.wet.liverdoctor.reqserver.QuDao1398;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.DownLoader;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.SelectRightDialog;
import net.taldatec.wet.liverdoctor.view.SelectRuleDialog;

/**
 * 欢迎页面  进入应用程序初始化一些数据
 */
public class WellcomeAc extends BaseActivity {

    private ImageView iv_advert;
    private VideoView vv_advert;
    private TextView tv_time;
    /**
     * Set by all three click handlers so that the countdown in timeAdvert does not open the home
     * screen a second time after the user has already left.
     */
    private boolean onclik;
    /**
     * Seconds left on the ad countdown, read from the advertLong preference; initView also uses
     * the same value to pick the media type, 4 meaning image and anything else meaning video,
     * which is why getAdvert stores only 4 or 6.
     */
    private int advertLong = 0;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * 需要进行检测的权限数组
     */

    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 判断是否需要检测
     */
    private boolean isNeedCheck = true;


    /**
     * Requested after the permission dialog is accepted on Android 6.0 and later; its length is
     * also compared with the denied list to tell whether every permission was refused.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wellcome);
        // showRuleRight becomes true only when the second dialog reports code 1; every other path
        // leaves it false, so the dialogs appear again on the next launch.
        if(!spForAll.getBoolean("showRuleRight",false)){
            SelectRuleDialog ruleDialog= new SelectRuleDialog(this);
            ruleDialog.setOnRuleDoneListener(new SelectRuleDialog.OnRuleDoneListener() {
                @Override
                public void onSelectDone(int code) {
                    // Code 0 opens the agreement page in WebAc; this branch does not call
                    // initView, so no location, ad or navigation starts from it.
                    if(code==0){
                        startActivity(new Intent(WellcomeAc.this, WebAc.class).putExtra("title", "肝友汇软件许可及服务协议"). putExtra("url", "http://www.liverapp.example/protocol.jsp"));
                    }else if(code==1){
                        // Code 1 proceeds straight to the launch flow without the permission
                        // dialog and without saving showRuleRight.
                        initView();
                    }else if(code==2){
                        SelectRightDialog  dialog=new SelectRightDialog(WellcomeAc.this);
                        dialog.setOnRightDoneListener(new SelectRightDialog.OnRightDoneListener() {
                            @Override
                            public void onSelectDone(int code) {
                                if(code==0){
                                        initView();
                                }else if(code==1){
                                    // commit writes synchronously, so the flag is stored before
                                    // the permission request can send the user to system settings.
                                    edForAll.putBoolean("showRuleRight", true).commit();
                                    // Below Android 6.0 these permissions are granted at install
                                    // time, so initView runs at once.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (XXPermissions.isHasPermission(WellcomeAc.this, permissions)) {
                                            initView();
                                        }else{
                                            XXPermissions.with( WellcomeAc.this)
                                                    .permission(permissions)
                                                    .request(new OnPermission() {
                                                        @Override
                                                        public void hasPermission(List<String> granted, boolean isAll) {
                                                            initView();
                                                        }

                                                        @Override
                                                        public void noPermission(List<String> denied, boolean quick) {
                                                            // Any denial opens the app's permission settings and
                                                            // shows a toast; initView runs from here only when
                                                            // all seven permissions were denied, for example 7
                                                            // of 7, but not 3 of 7.
                                                            XXPermissions.gotoPermissionSettings(WellcomeAc.this);
                                                            ToastUtil.showShortToast( WellcomeAc.this,"有权限被禁止，可能无法正常使用肝友汇app");
                                                            // Some granted: hasPermission has started the screen already.
                                                            if (denied.size() == permissions.length) {
                                                                initView();
                                                            }
                                                        }
                                                    });
                                        }
                                    }else{
                                        initView();
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
            ruleDialog.show();
        }else{
            initView();
        }
        // Sits outside the dialog branches, so push is resumed on every creation whatever the user
        // chooses.
        JPushInterface.resumePush(getApplicationContext());
    }

    private void initView() {
        // Location, the ad request and the version upload all start before the views are found;
        // their results go into preferences rather than into this screen, and the display branch
        // below reads whatever is stored when it runs.
        initLocation();
        startLocation();
        getAdvert();
        writeToService();
        // Loaded before timeAdvert reads it, so the countdown starts from the last value getAdvert
        // committed, 0 if none.
        advertLong = spForAll.getInt("advertLong", 0);
        iv_advert = (ImageView) findViewById(R.id.iv_advert);
        vv_advert = (VideoView) findViewById(R.id.vv_advert);
        tv_time = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.ll_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onclik = true;
                startActivity(new Intent(WellcomeAc.this, HomeAc.class));
                finish();
            }
        });
        findViewById(R.id. iv_advert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onclik = true;
                startActivity(new Intent(WellcomeAc.this, HomeAc.class));
                // Home is started first so that WebDetailAc sits above it and leaving the ad page
                // returns to home instead of this finished screen; an empty advertUrl is passed on
                // as is.
                startActivity(new Intent(WellcomeAc.this, WebDetailAc.class).   putExtra("url", spForAll.getString("advertUrl", "")) );
                finish();
            }
        });
        findViewById(R.id. vv_advert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onclik = true;
                startActivity(new Intent(WellcomeAc.this, HomeAc.class));
                startActivity(new Intent(WellcomeAc.this, WebDetailAc.class).   putExtra("url", spForAll.getString("advertUrl", "")) );
                finish();
            }
        });

        // The first key is never written in this class; while it is empty the guide screen opens
        // after 2000 ms and the ad branch is skipped entirely.
        if (TextUtils.isEmpty(spForAll.getString("first", ""))) {//第一次安装使用 进入引导页
            timeJumpActivity(WellcomeAc.this, 2000, GuideActivity.class, true);
        } else {// 不是第一次安装使用
            // advertDate holds the ad's take-down time in milliseconds from DateUtil.StringtoDate;
            // the ad shows only while the current time is before it, and with no saved ad the
            // default 0 fails the test so the home screen follows after 2000 ms.
            if (System.currentTimeMillis() < spForAll.getLong("advertDate", 0)) {
                //	如果广告下线时间小于当前时间认为无广告
                    if (advertLong == 4 ) { //gif图 或者jpg
                        iv_advert.setVisibility(View.VISIBLE);
                        //gif或者jpg加载
                        if(!spForAll.getBoolean("isGif", false)){
                            // The path is mPath plus advertName plus extension, matching the name
                            // getAdvert hands the downloader: the take-down date string followed
                            // by the same extension.
                            Glide.with(this).load(DownLoader.mPath+ spForAll.getString("advertName", "") + ".jpg").into(iv_advert);
                        }else{
                            Glide.with(this).load(DownLoader.mPath+ spForAll.getString("advertName", "") + ".gif").into(iv_advert);
                        }
                    } else { //mp4
                        vv_advert.setVisibility(View.VISIBLE);
                        vv_advert.setVideoURI(Uri.parse(DownLoader.mPath+ spForAll.getString("advertName", "")+ ".mp4"));
                        vv_advert.start();
                    }
                    findViewById(R.id.ll_go).setVisibility(View.VISIBLE);
                    // The countdown runs alongside the ad, and ll_go is made visible as the way to
                    // leave early.
                    timeAdvert();//广告计时器
            } else {
                timeJumpActivity(WellcomeAc.this, 2000,
                        HomeAc.class, true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }


    public void timeJumpActivity(final Context context, int timeLong,
                                 final Class<?> cls, final boolean isStart) {
        // A Handler built with no arguments binds to the calling thread's looper, so this must be
        // called on the main thread; when isStart is true the context is cast to Activity and must
        // be one.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                handler.removeCallbacks(this);
                context.startActivity(new Intent(context,cls));
                if (isStart) {
                    ((Activity) context).finish();
                }
            }
        }, timeLong);
    }

    /**
     * Worked example with advertLong 4: the label shows 4s, 3s, 2s and 1s at one-second steps, the
     * fifth run finds 0 and, unless onclik is set, opens the home screen about four seconds after
     * the start.
     */
    public void timeAdvert() {
        final Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                handler.removeCallbacks(this);
                if(advertLong>0){
                    tv_time.setText(advertLong+"s");
                    advertLong--;
                    handler.postDelayed(this, 1000);
                }else{
                    if(!onclik ){
                        startActivity(new Intent(WellcomeAc.this, HomeAc.class));
                        finish();
                    }
                }
            }
        });
    }

    /** 版本变化时上传一次设备与版本信息 */
    private void writeToService() {
        // The current version is stored only in the success callback, so a failed upload is
        // retried on the next launch, while a matching stored version skips the request
        // completely.
        if(spForAll.getString("version","").equals(getVersionName(this)+"")){
            return;
        }
        QuDao1398 params = new QuDao1398();
        params.CODE = getCodeTxt();
        params.OPERATE_TYPE = "130013";
        // The device id and channel code come from BaseActivity helpers, and the version name is
        // sent alongside them as the value later compared.
        params.DEVICEID = getDeviceId_2();
        params.VERSION = getVersionName(this);
        AsynHttpRequest.httpPost(false, this, "https://www.liverapp.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", params, BaseBean.class,  new JsonHttpRepSuccessListener<BaseBean>() {

            @Override
            public void onRequsetSuccess(BaseBean respInfo, String msg) {
                edForAll.putString("version", getVersionName(WellcomeAc.this)+"").commit();
            }

            @Override
            public void onRequestFail(int code, String errorMsg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isConnctionError, int errorcode,
                                byte[] repsonseBody, Map<String, String> headers) {
            }
        });
    }

    /** 获取广告页信息 */
    void getAdvert() {
        Advert14104 params = new Advert14104();
        params.OPERATE_TYPE = "14104";
        params.USERID =  spForAll.getString("ID", "");
        params.ROLE = "1";
        AsynHttpRequest.httpPost(false, this, "https://www.liverapp.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", params, AdvertBean.class, new JsonHttpRepSuccessListener<AdvertBean>() {
            @Override
            public void onRequsetSuccess(AdvertBean respInfo, String msg) {
                // Only the first result is used; a null or empty list leaves every stored ad key
                // unchanged, so a previously saved ad can still show until its take-down date.
                if (respInfo.RESULT != null && respInfo.RESULT.size() > 0) {
                    String fileName = respInfo.RESULT.get(0).IMGPATH;
                    String xjDate = respInfo.RESULT.get(0).XJDATE;
                    String urlPath = respInfo.RESULT.get(0).URLPATH;
                    // MSGTYPE "0" gives a 4-second countdown that initView also reads as an image
                    // ad; any other value gives 6 seconds and the video branch.
                    if(respInfo.RESULT.get(0).MSGTYPE.equals("0")){//先保存图片类型和跳转页面地址再下载
                        edForAll.putInt("advertLong",4).commit();
                    }else{
                        edForAll.putInt("advertLong",6).commit();
                    }
                    edForAll.putString("advertUrl", urlPath).commit();
                    edForAll.putLong("advertDate", DateUtil. StringtoDate(xjDate)).commit();
                    // The take-down date string doubles as the local file base name, so a campaign
                    // with a different date is saved under a different file name.
                    edForAll.putString("advertName", xjDate).commit();
                    //下载广告
                    if(fileName.contains(".mp4")){
                        DownLoader.getDownLoader(WellcomeAc.this).down("https://www.liverapp.example"+fileName, xjDate + ".mp4", "",handler);
                    }else if(fileName.contains(".gif")){
                        edForAll.putBoolean("isGif", true).commit();
                        DownLoader.getDownLoader(WellcomeAc.this).down("https://www.liverapp.example"+fileName, xjDate + ".gif", "",handler);
                    }else{
                        edForAll.putBoolean("isGif", false).commit();
                        DownLoader.getDownLoader(WellcomeAc.this).down("https://www.liverapp.example"+fileName, xjDate + ".jpg", "",handler);
                    }
                }
            }
            @Override
            public void onRequestFail(int code, String errorMsg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isConnctionError, int errorCode, byte[] repsonseBody, Map<String, String> header) {
            }
        });
    }


    /**
     * Builds the client on the application context with the default options and the listener; it
     * must run before startLocation, which uses locationClient without a null check.
     */
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption =getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        // Asks for a single high-accuracy fix that includes address data, which the listener
        // relies on for getCity.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        // setLocationProtocol is a static setter, so it applies to the option class as a whole
        // rather than only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }
    private void destroyLocation() {
        // locationClient exists only after initView, which may never have run if the rule dialogs
        // were not accepted, so onDestroy must tolerate null here.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Clearing both fields makes any later call a no-op instead of destroying the client
            // twice.
            locationClient = null;
            locationOption = null;
        }
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        // 拒绝
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showShortToast( WellcomeAc.this,"您拒绝了部分权限设置可能会影响您的使用");
                    }
                });
        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }
    private void startAppSettings() {
        // Opens the system details page for this app's own package, where the user can change its
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 声明AMapLocationListener接口对象
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A successful fix stores city, latitude and longitude as strings; a nonzero error
            // code logs the value from Utils.sHA1 together with the error code and error info.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    edForAll.putString("city", amapLocation.getCity()).commit();
                    edForAll.putString("lat",amapLocation.getLatitude()+"").commit();
                    edForAll.putString("lng",amapLocation.getLongitude()+"").commit();
                    Log.v("定位成功","当前所在城市："+amapLocation.getCity());
                } else {
                    Log.e("sha1", Utils.sHA1(WellcomeAc.this));
                    Log.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
}
