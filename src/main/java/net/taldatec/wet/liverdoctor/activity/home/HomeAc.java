/*
 * Hosts the app's five main tabs in a TabHost and switches between them from a bottom RadioGroup.
 * onCreate wires everything up in a fixed order. It loads the shared preferences and builds the
 * tabs. Depending on stored flags it then chains an update check into a notice request, runs
 * sign-in and fetches an activity dialog. Finally it registers chat listeners and posts device
 * statistics. Other screens reach this one through the static instance and preferences, and
 * incoming chat messages are routed to whichever chat screen is open. Login and settings screens
 * return through onActivityResult, which picks the tab to show.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.NetUtils;

import emoji.EmojiConversionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.MyApp;
import net.taldatec.wet.liverdoctor.MyTabActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.ChartAc;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.MyCircleAc;
import net.taldatec.wet.liverdoctor.activity.fatty.msg.MsgAc;
import net.taldatec.wet.liverdoctor.activity.fatty.msg.QuestionAc;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.RecipeFoodAc;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.RecipeSportAc;
import net.taldatec.wet.liverdoctor.activity.headline.HeadLineActivity;
import net.taldatec.wet.liverdoctor.activity.inquiry.CounselVipAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.MFreeQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.activity.inquiry.ShoppingAc;
import net.taldatec.wet.liverdoctor.activity.login.FocusTopicAc;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.activity.plan.WebActivity;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.HomeDialogBean;
import net.taldatec.wet.liverdoctor.bean.HuodongBean;
import net.taldatec.wet.liverdoctor.bean.SignInBean;
import net.taldatec.wet.liverdoctor.bean.TongjiBean;
import net.taldatec.wet.liverdoctor.bean.UpdateAppBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.DrugRemindDialog;
import net.taldatec.wet.liverdoctor.dialog.HuodongDialog;
import net.taldatec.wet.liverdoctor.dialog.NewYearDialog;
import net.taldatec.wet.liverdoctor.dialog.RecipePushDialog;
import net.taldatec.wet.liverdoctor.dialog.RecipePushDialog2;
import net.taldatec.wet.liverdoctor.dialog.SignDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Drug22017;
import net.taldatec.wet.liverdoctor.reqserver.HomeDialogRequest;
import net.taldatec.wet.liverdoctor.reqserver.Huodong14105;
import net.taldatec.wet.liverdoctor.reqserver.SignIn111023;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.DialogUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.TongJiUtils;

/**
 * 首页
 */
public class HomeAc extends MyTabActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no home screen is alive;
     * other classes can call into the live screen through it.
     */
    public static HomeAc instance;
    /**
     * Toggled in onResume and onPause, so it is true only while this screen is in front.
     */
    public static boolean isForeground = false;
    public TabHost mHost;
    public FrameLayout fl_bottom;

    public RadioGroup radioderGroup;
    public RadioButton rbHome, rbZhishi, rbQuan, rbFuwu, rbGeren;

    /**
     * Static so other screens can read the same "sp_for_all" store; both fields stay null until
     * onCreate assigns them, and an empty or missing "ID" is treated throughout as not logged in.
     */
    public static SharedPreferences spForAll;
    public static SharedPreferences.Editor edForAll;

    private TextView tv_order_total, tv_circle_total;
    /**
     * Remembers the last of the home, knowledge or circle buttons that was picked;
     * onActivityResult uses it to restore that tab when login is cancelled. The service and
     * personal buttons never update it.
     */
    private View lastView;

    /**
     * Chooses between the sound and the vibration in playSound; it is not assigned in this class,
     * so it stays false and vibrates unless set from outside.
     */
    public boolean hasSound;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing when the screen goes away.
     */
    private HuodongDialog huodongDialog;

    //所需的全部权限
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * 判断是否需要检测，防止不停的弹框
     */
    private boolean isNeedCheck = true;

    /**
     * Registered in onCreate and removed in onDestroy. The branches run in a fixed priority order
     * and only the first open screen, found through its static reference, is refreshed. The sound
     * or vibration plays in every branch except the chart screen's.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {

            //收到消息
            if (ChartAc.ac != null) {
                // One-shot gate: the flag is cleared before loading, so later message batches
                // trigger no reload until the flag is set true again.
                if (ChartAc.get) {
                    ChartAc.get = false;
                    ChartAc.ac.getData(true, false);
                }
            } else if (MyCircleAc.ac != null) {
                MyCircleAc.ac.getCircleList();
                playSound();
            } else if (MsgAc.ac != null) {
                MsgAc.ac.getMsg();
                playSound();
            } else if (QuestionAc.ac != null) {
                QuestionAc.ac.getMsgList();
                playSound();
            } else if (MFreeQuestionDetailActivity.activity != null) {
                MFreeQuestionDetailActivity.activity.newMsg();
                playSound();
            } else if (CounselVipAc.ac != null) {
                CounselVipAc.ac.getDetail();
                playSound();
            } else {
                // No known chat screen is open, so the user only gets the alert.
                playSound();
            }

        }

        // Left empty, so pass-through messages, read and delivery receipts and message changes are
        // ignored.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息被撤回
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewsInit and the flag checks below, which all read spForAll or
        // write through edForAll.
        spForAll = getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
        edForAll = spForAll.edit();
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Paired with the removal in onDestroy.
        MyApp.activityStack.add(this);
        setContentView(R.layout.ac_home);
        // Needs the content view and the preferences from the lines above to already exist.
        findViewsInit();
        // Starts at the home button, so a login cancelled before any other tab was chosen returns
        // to home.
        lastView = findViewById(R.id.rbtn_wenzhen);
        tv_order_total = (TextView) findViewById(R.id.tv_order_total);
        tv_circle_total = (TextView) findViewById(R.id.tv_circle_total);

        // The date string is compared for exact equality with fixed day strings, so DateUtil's
        // format must match them. Each matching day shows NewYearDialog with its own image and
        // page, and on any other day nothing is shown.
        String curDate = DateUtil.getDateToDay();

        if ("2017-01-27".equals(curDate)) {
            NewYearDialog dialog = new NewYearDialog(HomeAc.this, R.drawable.year_1, "http://www.service.example:70/public/com/ganbos/cj/30.html");
            dialog.show();
        } else if ("2017-01-28".equals(curDate)) {
            NewYearDialog dialog = new NewYearDialog(HomeAc.this, R.drawable.year_2, "http://www.service.example:70/public/com/ganbos/cj/1.html");
            dialog.show();
        } else if ("2017-01-29".equals(curDate)) {
            NewYearDialog dialog = new NewYearDialog(HomeAc.this, R.drawable.year_3, "http://www.service.example:70/public/com/ganbos/cj/2.html");
            dialog.show();
        } else if ("2017-01-30".equals(curDate)) {
            NewYearDialog dialog = new NewYearDialog(HomeAc.this, R.drawable.year_4, "http://www.service.example:70/public/com/ganbos/cj/3.html");
            dialog.show();
        } else if ("2017-01-31".equals(curDate)) {
            NewYearDialog dialog = new NewYearDialog(HomeAc.this, R.drawable.year_5, "http://www.service.example:70/public/com/ganbos/cj/4.html");
            dialog.show();
        } else if ("2017-02-01".equals(curDate)) {
            NewYearDialog dialog = new NewYearDialog(HomeAc.this, R.drawable.year_6, "http://www.service.example:70/public/com/ganbos/cj/5.html");
            dialog.show();
        } else if ("2017-02-11".equals(curDate)) {
            NewYearDialog dialog = new NewYearDialog(HomeAc.this, R.drawable.year_7, "http://www.service.example:70/public/com/ganbos/cj/15.html");
            dialog.show();
        }


        // With "istag" equal to "1" the update check runs, which may chain into the notice dialog,
        // and sign-in runs. Otherwise a logged-in user is sent to FocusTopicAc. A user who is not
        // logged in and has no flag gets neither.
        if ("1".equals(spForAll.getString("istag", ""))) {
            update();

            Signin();
        } else {
            if (!TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                startActivity(new Intent(this, FocusTopicAc.class));
            }
        }

        // Together with the next check, the activity request is made when the user is not logged
        // in, or when logged in and "first" is empty. The two ID tests exclude each other, so it
        // runs at most once per onCreate.
        if (TextUtils.isEmpty(spForAll.getString("first", "")) && !TextUtils.isEmpty(spForAll.getString("ID", ""))) {
            getHuodong();
        }
        /**
         * 未登录的用户也获取活动
         */
        if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
            getHuodong();
        }

        // Only the message listener is removed again in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        EMClient.getInstance().addConnectionListener(emConnectionListener);
        // Posts statistics only for a logged-in user.
        setCount();
        EmojiConversionUtils.INSTANCE.init(this);
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * 初始化控件
     */
    public void findViewsInit() {
        // The tab tags "HOME", "ZHISHI", "QUAN", "FUWU" and "GEREN" are the keys that init, check
        // and onActivityResult pass to setCurrentTabByTag, so they must stay in step.
        mHost = getTabHost();
        mHost.addTab(mHost.newTabSpec("HOME").setIndicator("HOME")
                .setContent(new Intent(this, PageAc.class)));
        mHost.addTab(mHost.newTabSpec("ZHISHI").setIndicator("ZHISHI")
                .setContent(new Intent(this, HeadLineActivity.class)));
        mHost.addTab(mHost.newTabSpec("QUAN").setIndicator("QUAN")
                .setContent(new Intent(this, CircleAc.class)));
        mHost.addTab(mHost.newTabSpec("FUWU").setIndicator("FUWU")
                .setContent(new Intent(this, ShoppingAc.class)));
        mHost.addTab(mHost.newTabSpec("GEREN").setIndicator("GEREN")
                .setContent(new Intent(this, GerenAc.class)));
        fl_bottom = (FrameLayout) findViewById(R.id.fl_bottom);
        radioderGroup = (RadioGroup) findViewById(R.id.rg_home);
        rbHome = (RadioButton) findViewById(R.id.rbtn_wenzhen);
        rbFuwu = (RadioButton) findViewById(R.id.rbtn_fuwu);
        rbZhishi = (RadioButton) findViewById(R.id.rbtn_zhishi);
        rbQuan = (RadioButton) findViewById(R.id.rbtn_quan);
        rbGeren = (RadioButton) findViewById(R.id.rbtn_geren);
        // Attached before init, so if rbHome is not already checked in the layout, checking it on
        // the next line also runs onCheckedChanged and records the home event.
        radioderGroup.setOnCheckedChangeListener(this);
        init("HOME", rbHome);
        // The flag defaults to true and is written false before the check, so the notification
        // prompt appears at most once per stored preferences, whether or not the user then enables
        // notifications.
        if (spForAll.getBoolean("showDialog", true)) {
            edForAll.putBoolean("showDialog", false).commit();
            if (!isNotificationEnable(this)) {
                gotoNotificationSetting(this);
            }
        }
    }


    /**
     * The settings page depends on the API level. On 21 and above it opens the app's notification
     * page and passes the package and uid under both extra spellings. API 19 opens the app details
     * page, and every other level, including 20, opens general settings. Any exception, such as no
     * activity handling the intent, falls back to general settings. Every case uses request code
     * 110, and onActivityResult here does not check request codes, so coming back from settings
     * runs the same tab-restoring logic.
     */
    public static void gotoNotificationSetting(Activity activity) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        final String packageName = activity.getApplicationContext().getPackageName();
        final int uid = appInfo.uid;

        try {
            if (Build.VERSION.SDK_INT >= 21) {//5.0以上
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, 110);
            } else if (Build.VERSION.SDK_INT == 19) {//4.4
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + packageName));
                activity.startActivityForResult(intent, 110);
            } else {//其他版本
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 110);
            }
        } catch (Exception e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 110);
        }
    }

    /**
     * On API 19 to 23 it calls AppOpsManager's checkOpNoThrow by reflection with the
     * OP_POST_NOTIFICATION op, and any reflection failure returns true, so no prompt appears. From
     * API 24 it asks NotificationManagerCompat. Below 19 it returns false, so findViewsInit always
     * opens settings on the first run.
     */
    private boolean isNotificationEnable(Context context) {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {
            String CHECK_OP_NO_THROW = "checkOpNoThrow";
            String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // Reading a static field ignores the object argument, so the value passed here has
                // no effect.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 24) {
            return NotificationManagerCompat.from(this).areNotificationsEnabled();
        }
        return false;
    }

    /**
     * 设置未读订单数
     */
    public void setOrderNum(String num) {
        // num must not be null; exactly "0" hides the badge, and any other text is shown as the
        // count.
        if (num.equals("0")) {
            tv_order_total.setVisibility(View.GONE);
        } else {
            tv_order_total.setVisibility(View.VISIBLE);
            tv_order_total.setText(num);
        }
    }

    /**
     * 设置底部肝友圈按钮的未读提示
     */
    public void hasCircle(String notRead) {
        // Only visibility changes: "0" hides the badge, while any other value, including null,
        // shows it with whatever text it already holds.
        if ("0".equals(notRead)) {
            tv_circle_total.setVisibility(View.GONE);
        } else {
            tv_circle_total.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relabels the left title button and makes it close this screen.
     */
    public void back() {
        ((TextView) findViewById(R.id.tv_left)).setText("返回");
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An overload taking String, so a call with a String sets the layout's title view rather than
     * going through Activity's CharSequence version.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case switches the tab and logs a statistic event. The personal tab needs a stored
        // ID; without one the login screen opens with request code 0 and the tab is not switched
        // yet, and onActivityResult later decides which tab to show. Data.USERCENTER is set to 1
        // either way.
        switch (checkedId) {
            case R.id.rbtn_wenzhen:
                lastView = findViewById(checkedId);
                init("HOME", rbHome);
                TongJiUtils.onEvent(HomeAc.this, "S_02_HP", 1);
                break;
            case R.id.rbtn_fuwu:
                init("FUWU", rbFuwu);
                TongJiUtils.onEvent(HomeAc.this, "S_02_Mall", 1);
                break;
            case R.id.rbtn_zhishi:
                lastView = findViewById(checkedId);
                init("ZHISHI", rbZhishi);
                TongJiUtils.onEvent(HomeAc.this, "S_02_TT", 1);
                break;
            case R.id.rbtn_quan:
                ZZUtil.log("当前点击了肝友圈");
                lastView = findViewById(checkedId);
                TongJiUtils.onEvent(HomeAc.this, "S_02_GYQ", 1);
                init("QUAN", rbQuan);
                break;
            case R.id.rbtn_geren:
                TongJiUtils.onEvent(HomeAc.this, "S_02_MY", 1);
                if (!TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    init("GEREN", rbGeren);
                } else {
                    startActivityForResult(new Intent(this, LoginAc.class), 0);
                }
                Data.USERCENTER = 1;
                break;
            default:
                break;
        }

    }

    /**
     * Any launch that returns RESULT_OK, whether login or settings, goes to home and retries
     * sign-in, and Signin itself skips users who are still not logged in. Any other result
     * restores the tab in lastView. That field only ever holds one of the three buttons compared
     * here, and findViewById returns the same view object each time, so the identity comparisons
     * match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            init("HOME", rbHome);
            Signin();
        } else {

            if (lastView == findViewById(R.id.rbtn_wenzhen)) {
                init("HOME", rbHome);
            } else if (lastView == findViewById(R.id.rbtn_zhishi)) {
                init("ZHISHI", rbZhishi);
            } else if (lastView == findViewById(R.id.rbtn_quan)) {
                init("QUAN", rbQuan);
            }
        }
    }

    /**
     * setChecked fires onCheckedChanged, which calls init again for the same tab. The second call
     * finds the button already checked, so the recursion stops after one round.
     */
    public void init(String tabId, RadioButton radioButton) {
        mHost.setCurrentTabByTag(tabId);
        radioButton.setChecked(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApp.activityStack.remove(this);
        instance = null;
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        if (huodongDialog != null && huodongDialog.isShowing()) {
            huodongDialog.dismiss();
        }
    }

    /**
     * 检查页卡
     */
    public void check(int check) {
        // 3 selects the knowledge tab and 4 the circle tab; any other value is ignored.
        if (check == 3) {
            init("ZHISHI", rbZhishi);
        }
        if (check == 4) {
            init("QUAN", rbQuan);
        }
    }

    /**
     * 获取版本更新
     */
    void update() {
        BaseNetRequestBean request = new BaseNetRequestBean();
        request.OPERATE_TYPE = "033";
        AsynHttpRequest.httpPost(false, HomeAc.this, "https://api.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", request,
                UpdateAppBean.class, new JsonHttpRepSuccessListener<UpdateAppBean>() {

                    @Override
                    public void onRequsetSuccess(final UpdateAppBean info, String msg) {
                        if (getVersionCode() < Integer.parseInt(info.LAST_FORCE_VERSION)) {
                            DialogUtil.showHomeUpdateDialog(HomeAc.this, "有新版本需要更新，否则无法正常使用！", "立即更新", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The download is handed to the system DownloadManager
                                            // before finish, so it carries on after this screen
                                            // closes; the other button also finishes the screen.
                                            down(HomeAc.this, info.URL_ADDR);
                                            ToastUtil.showShortToast(HomeAc.this,
                                                    "正在下载新版本，本应用关闭");
                                            finish();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            finish();
                                        }
                                    }
                            );
                        } else if (getVersionCode() < Integer.parseInt(info.LAST_VERSION)) {
                            DialogUtil.showServiceDelDialog(HomeAc.this,
                                    2, "发现新版本，现在要更新吗？", "确定",
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            down(HomeAc.this, info.URL_ADDR);
                                            ToastUtil.showShortToast(HomeAc.this,
                                                    "正在下载新版本...");
                                        }
                                    });
                        } else {
                            //获取弹窗  公告
                            showDialogRequest();
                        }
                    }

                    @Override
                    public void onRequestFail(int code, String tips) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code,
                                        byte[] s, Map<String, String> responseHeaders) {
                        ToastUtil.showShortToast(HomeAc.this, "没有网络，操作失败");
                    }
                });
    }


    /**
     * Only the first RESULT entry is shown. When its TYPE is "1", the button reads as a download
     * and fetches that entry's URL; otherwise the click does nothing here.
     */
    void showDialogRequest() {
        HomeDialogRequest request = new HomeDialogRequest();
        request.OPERATE_TYPE = "130025";
        request.DEVICETYPE = "3";
        request.ROLE = "1";
        AsynHttpRequest.httpPost(false, HomeAc.this, "https://api.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", request,
                HomeDialogBean.class, new JsonHttpRepSuccessListener<HomeDialogBean>() {
                    @Override
                    public void onRequsetSuccess(final HomeDialogBean info, String msg) {
                        if (info.RESULT.size() > 0) {
                            DialogUtil.showNoticeDialog(HomeAc.this,
                                    "系统通告",
                                    info.RESULT.get(0).CONTENT,
                                    "1".equals(info.RESULT.get(0).TYPE) ? "下载肝友汇-用户端" : "确定",
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            if ("1".equals(info.RESULT.get(0).TYPE)) {
                                                down(HomeAc.this, info.RESULT.get(0).URL);
                                                ToastUtil.showShortToast(HomeAc.this,
                                                        "正在下载肝友汇-用户端");
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onRequestFail(int code, String tips) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code,
                                        byte[] s, Map<String, String> responseHeaders) {
                        ToastUtil.showShortToast(HomeAc.this, "没有网络，操作失败");
                    }
                });
    }


    /**
     * A stored ID is needed or nothing is sent. On success the sign-in dialog appears unless the
     * server message exactly equals the already-collected text, so any change in that wording
     * makes the dialog show again.
     */
    void Signin() {
        if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
            return;
        }
        SignIn111023 mReq = new SignIn111023();
        mReq.OPERATE_TYPE = "111023";
        mReq.USER_ID = spForAll.getString("ID", "");
        mReq.TOKEN = spForAll.getString("TOKEN", "");
        AsynHttpRequest.httpPost(false, HomeAc.this, "https://api.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", mReq,
                SignInBean.class, new JsonHttpRepSuccessListener<SignInBean>() {
                    @Override
                    public void onRequsetSuccess(final SignInBean info, String msg) {
                        if (!"今日已领取金币，明天还有机会".equals(msg)) {
                            new SignDialog(HomeAc.this, info).show();
                        }
                    }

                    @Override
                    public void onRequestFail(int code, String tips) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code,
                                        byte[] s, Map<String, String> responseHeaders) {
                        ToastUtil.showShortToast(HomeAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * A null or empty URL is ignored. Otherwise the URL goes through RequestQueueFactory.rewrite
     * and the file is queued into the public external "liverdoctor" folder as "liverdoctor.apk".
     * enqueue returns at once and the system shows a notification during and after the download.
     */
    public static void down(Context mContext, String url) {
        if (!TextUtils.isEmpty(url)) {
            DownloadManager downloadManager = (DownloadManager) mContext
                    .getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(net.taldatec.wet.liverdoctor.net.RequestQueueFactory.rewrite(url)));

            request.setDestinationInExternalPublicDir("liverdoctor",
                    "liverdoctor.apk");
            request.setTitle("肝友汇 app");
            request.setDescription("正在下载...");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadManager.enqueue(request);
        }
    }

    /**
     * 获取活动
     */
    void getHuodong() {
        Huodong14105 mReq = new Huodong14105();
        mReq.OPERATE_TYPE = "14105";
        mReq.USERID = spForAll.getString("ID", "");
        mReq.ROLE = "1";
        AsynHttpRequest.httpPost(false, HomeAc.this, "https://api.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", mReq,
                HuodongBean.class, new JsonHttpRepSuccessListener<HuodongBean>() {
                    @Override
                    public void onRequsetSuccess(HuodongBean info, String msg) {
                        if (info.RESULT != null && info.RESULT.size() > 0) {
                            for (int i = 0; i < info.RESULT.size(); i++) {
                                if (!info.RESULT.get(i).GUIZE.equals("0")) {
                                    huodongDialog = new HuodongDialog(HomeAc.this, info.RESULT.get(i));
                                    huodongDialog.show();
                                    break;
                                } else {
                                    if (info.RESULT.get(i).COUNT == 0) {
                                        huodongDialog = new HuodongDialog(HomeAc.this, info.RESULT.get(i));
                                        huodongDialog.show();
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestFail(int code, String tips) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {
                    }
                });
    }


    /**
     * The Handler binds to the calling thread's looper. Each run removes its own pending copy and
     * reposts itself 300000 ms later, so once started it keeps rescheduling.
     */
    public void dialogShow() {
        //创建Handler对象
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                //每隔五分钟再执行一次
                handler.postDelayed(this, 300000);
            }
        });
    }

    /**
     * Only a callback with type 1 acts. types "1" and "2" open the food and sport screens with the
     * id and type extras. "3" opens WebActivity on a page built from the id with every "ht"
     * removed (for example "ht42" becomes "42") and the user value from the lowercase "id" key.
     */
    public void showTixing(final String id, final String types) {
        RecipePushDialog rd = new RecipePushDialog(this, types, new RecipePushDialog.OnBackListener() {

            @Override
            public void back(int type) {
                if (type == 1) {
                    if ("1".equals(types)) {
                        startActivity(new Intent(HomeAc.this, RecipeFoodAc.class).putExtra("id", id).putExtra("type",
                                types));
                    } else if ("2".equals(types)) {
                        startActivity(new Intent(HomeAc.this, RecipeSportAc.class).putExtra("id", id).putExtra("type",
                                types));
                    } else if ("3".equals(types)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", "http://wx.service.example/gyh_weixin/gyh/h5zxw/serve_1.htm?openid=&accountId=&SOURCE=APP&ISSERVE=1&id=" + id.replace("ht", "") + "&uid=" + spForAll.getString("id", ""));
                        intent.putExtra("title", "我的方案");
                        intent.setClass(HomeAc.this, WebActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        rd.show();

    }

    public void showThreeType() {

        // Shows the second push dialog, which handles its own buttons.
        RecipePushDialog2 rd = new RecipePushDialog2(this);
        rd.show();

    }

    /**
     * 显示闹钟
     *
     * @param id
     */
    public void showDrug(final String id) {
        // Confirming the dialog reports the same id to the server through remindDrug.
        DrugRemindDialog rd = new DrugRemindDialog(this, new DrugRemindDialog.OnBackListener() {

            @Override
            public void back() {
                remindDrug(id);
            }
        });
        rd.show();
    }

    /**
     * 用药提醒后操作
     *
     * @param id
     */
    void remindDrug(String id) {
        // Sends the id and ignores the reply and any failure.
        Drug22017 mReq = new Drug22017();
        mReq.OPERATE_TYPE = "22017";
        mReq.ID = id;
        AsynHttpRequest.httpPost(false, HomeAc.this, "https://api.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", mReq,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean info, String msg) {

                    }

                    @Override
                    public void onRequestFail(int code, String tips) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code,
                                        byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }

    /*******下面是6.0权限相关的********/
    private void showMissingPermissionDialog() {
        // Not cancelable, so the user must pick a button. Cancel only shows a toast, and the
        // settings button opens this app's details page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 拒绝, 提示可能影响使用
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showShortToast(HomeAc.this, "您拒绝了部分权限设置可能会影响您的使用");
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

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The package URI scopes the details page to this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    /**
     * The chat account name joins a fixed prefix with the lowercase "id" preference. On success it
     * loads groups and conversations from local storage; failure is only logged.
     */
    public void emLogin() {

        // 调用sdk登录方法登录聊天服务器
        EMClient.getInstance().login("zfg_patient_" + spForAll.getString("id", ""), "<EM_PASSWORD>", new EMCallBack() {

            @Override
            public void onSuccess() {
                // 登陆成功，加载群组和会话

                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("EMClient", "登录聊天服务器成功");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.d("EMClient", "登录聊天服务器失败");
            }
        });
    }

    /**
     * The work is posted to the UI thread because logout starts an activity and shows a toast.
     */
    EMConnectionListener emConnectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            //连接到服务器
        }

        @Override
        public void onDisconnected(int error) {
            //EMError.USER_REMOVED 当前登录账户已经被从服务器端删除
            //EMError.USER_LOGIN_ANOTHER_DEVICE 当前登录账户在其它设备上登录
            HomeAc.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("长连接", error + "");
                    // Signing in on another device forces a local logout. A removed account is
                    // left as is.
                    switch (error) {
                        case EMError.USER_LOGIN_ANOTHER_DEVICE:
                            logout();
                            break;
                        case EMError.USER_REMOVED:
                            break;
                        default:
                            NetUtils.hasNetwork(HomeAc.this);
                            break;
                    }

                }
            });
        }
    };


    /**
     * Clears both the uppercase and lowercase account keys, each committed synchronously, then
     * opens login with request code 0. A successful login therefore lands on home and signs in,
     * and cancelling restores the last tab. The true argument asks the chat SDK to unbind the push
     * token while logging out.
     */
    void logout() {
        edForAll.putString("ID", "").commit();
        edForAll.putString("LOGINNAME", "").commit();
        edForAll.putString("NICKNAME", "").commit();
        edForAll.putString("PASSWORD", "").commit();
        edForAll.putString("TOKEN", "").commit();
        edForAll.putString("PHOTO", "").commit();
        edForAll.putString("id", "").commit();
        edForAll.putString("token", "").commit();
        edForAll.putString("status", "").commit();
        startActivityForResult(
                new Intent(this, net.taldatec.wet.liverdoctor.activity.login.LoginAc.class),
                0);
        Data.LOGIN = 1;
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
        ToastUtil.showShortToast(HomeAc.this, "账号已在其他设备登录，如不是本人操作请及时修改", 4000);
    }


    /**
     * 提示音乐
     */
    public void playSound() {
        if (hasSound) {
            MediaPlayer player = MediaPlayer.create(this, R.raw.sound);
            player.setLooping(false);
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //单曲播放完，调用此方法
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.release();//释放资源
                }
            });
        } else {
            Vibrator myVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // 不等待，立即震动200ms
            long[] pattern = { 0, 200 }; // 停止 开启   O是等待时间，
            // 第二个参数是重复起始下标，-1为不重复
            myVibrator.vibrate(pattern, -1);
        }

    }
    /*************************************添加设备信息统计****************************************/
    /**
     * 设备信息统计
     */
    private void setCount() {
        ZZUtil.log("IP地址为--------->"+TongJiUtils.getIpAddressString());
        ZZUtil.log("设备名称为--------->"+TongJiUtils.getDeviceName());
        ZZUtil.log("IMEI号为--------->"+TongJiUtils.getIMEI(this));
        ZZUtil.log("MEID号为--------->"+TongJiUtils.getMEID(this));
        ZZUtil.log("ICCID号为--------->"+TongJiUtils.getICCID(this));
        ZZUtil.log("设备厂商--------->"+TongJiUtils.getDeviceBrand());
        ZZUtil.log("系统类型--------->"+TongJiUtils.getSystemVersion());
        if (!TextUtils.isEmpty(spForAll.getString("ID", ""))){
            setCountIP();//设置登录地址
            setCountMPD();//手机设备
            setCountIMEI();//设备标识符
            setCountMEID();//设备标识符
            setCountICCID();//设备标识符
            setCountDOS();//设备操作系统
            setCountEM();//设备型号
            setCountSV();//系统版本
            setCountLA();//关联账户
            setCountTIME();//时间
        }else{
            ZZUtil.log("未登录");
        }
    }
    /**
     * 设置登录地址
     */
    private void setCountIP(){
        // TYPENAME and EVENTKEY carry the same code, and the value comes from
        // TongJiUtils.getIpAddressString.
        Map<String,String> params = new HashMap<String, String>();
        params.put("OPERATE_TYPE", "40227");
        params.put("DATANAME", "登录地址");
        params.put("TYPENAME", "S_01_IP");
        params.put("DATAVALUE", TongJiUtils.getIpAddressString());
        params.put("EVENTKEY", "S_01_IP");
        AsynHttpRequest.httpPostGYHHOMEAC(false, HomeAc.this, params,
                TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {

                    @Override
                    public void onRequsetSuccess(TongjiBean info, String remind) {
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }

    /**
     * 设置手机设备
     */
    private void setCountMPD(){
        // Sends the brand from getDeviceBrand under the "S_01_MPD" code.
        Map<String,String> params = new HashMap<String, String>();
        params.put("OPERATE_TYPE", "40227");
        params.put("DATANAME", "手机设备");
        params.put("TYPENAME", "S_01_MPD");
        params.put("DATAVALUE", TongJiUtils.getDeviceBrand());
        params.put("EVENTKEY", "S_01_MPD");
        AsynHttpRequest.httpPostGYHHOMEAC(false, HomeAc.this, params,
                TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {

                    @Override
                    public void onRequsetSuccess(TongjiBean info, String remind) {
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }

    /**
     * 设置设备标识符
     */
    private void setCountIMEI(){
        // Sends getIMEI's result for this context under "S_01_IMEI".
        Map<String,String> params = new HashMap<String, String>();
        params.put("OPERATE_TYPE", "40227");
        params.put("DATANAME", "设备标识码");
        params.put("TYPENAME", "S_01_IMEI");
        params.put("DATAVALUE", TongJiUtils.getIMEI(this));
        params.put("EVENTKEY", "S_01_IMEI");
        AsynHttpRequest.httpPostGYHHOMEAC(false, HomeAc.this, params,
                TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {

                    @Override
                    public void onRequsetSuccess(TongjiBean info, String remind) {
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }

    /**
     * 设置设备标识符
     */
    private void setCountMEID(){
        // Same labels as the IMEI record, told apart only by the "S_01_MEID" code.
        Map<String,String> params = new HashMap<String, String>();
        params.put("OPERATE_TYPE", "40227");
        params.put("DATANAME", "设备标识码");
        params.put("TYPENAME", "S_01_MEID");
        params.put("DATAVALUE", TongJiUtils.getMEID(this));
        params.put("EVENTKEY", "S_01_MEID");
        AsynHttpRequest.httpPostGYHHOMEAC(false, HomeAc.this, params,
                TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {

                    @Override
                    public void onRequsetSuccess(TongjiBean info, String remind) {
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }

    /**
     * 设置设备标识符
     */
    private void setCountICCID(){
        // Same labels again, told apart by the "S_01_ICCID" code.
        Map<String,String> params = new HashMap<String, String>();
        params.put("OPERATE_TYPE", "40227");
        params.put("DATANAME", "设备标识码");
        params.put("TYPENAME", "S_01_ICCID");
        params.put("DATAVALUE", TongJiUtils.getICCID(this));
        params.put("EVENTKEY", "S_01_ICCID");
        AsynHttpRequest.httpPostGYHHOMEAC(false, HomeAc.this, params,
                TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {

                    @Override
                    public void onRequsetSuccess(TongjiBean info, String remind) {
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }

    /**
     * 设置设备型号
     */
    private void setCountEM(){
        // Sends getDeviceName under "S_01_EM".
        Map<String,String> params = new HashMap<String, String>();
        params.put("OPERATE_TYPE", "40227");
        params.put("DATANAME", "设备型号");
        params.put("TYPENAME", "S_01_EM");
        params.put("DATAVALUE", TongJiUtils.getDeviceName());
        params.put("EVENTKEY", "S_01_EM");
        AsynHttpRequest.httpPostGYHHOMEAC(false, HomeAc.this, params,
                TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {

                    @Override
                    public void onRequsetSuccess(TongjiBean info, String remind) {
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }

    /**
     * 设置设备操作系统
     */
    private void setCountDOS(){
        Map<String,String> params = new HashMap<String, String>();
        params.put("OPERATE_TYPE", "40227");
        params.put("DATANAME", "设备操作系统");
        params.put("TYPENAME", "S_01_DOS");
        // A fixed value, since this build only runs on Android.
        params.put("DATAVALUE", "android");
        params.put("EVENTKEY", "S_01_DOS");
        AsynHttpRequest.httpPostGYHHOMEAC(false, HomeAc.this, params,
                TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {

                    @Override
                    public void onRequsetSuccess(TongjiBean info, String remind) {
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }

    /**
     * 设置系统版本
     */
    private void setCountSV(){
        // Sends getSystemVersion under "S_01_SV".
        Map<String,String> params = new HashMap<String, String>();
        params.put("OPERATE_TYPE", "40227");
        params.put("DATANAME", "系统版本");
        params.put("TYPENAME", "S_01_SV");
        params.put("DATAVALUE", TongJiUtils.getSystemVersion());
        params.put("EVENTKEY", "S_01_SV");
        AsynHttpRequest.httpPostGYHHOMEAC(false, HomeAc.this, params,
                TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {

                    @Override
                    public void onRequsetSuccess(TongjiBean info, String remind) {
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }

    /**
     * 设置关联账户
     */
    private void setCountLA(){
        Map<String,String> params = new HashMap<String, String>();
        params.put("OPERATE_TYPE", "40227");
        params.put("DATANAME", "关联账户");
        params.put("TYPENAME", "S_01_LA");
        // Sends the stored LOGINNAME, which logout clears, so the value matches the current
        // account.
        params.put("DATAVALUE", spForAll.getString("LOGINNAME", ""));
        params.put("EVENTKEY", "S_01_LA");
        AsynHttpRequest.httpPostGYHHOMEAC(false, HomeAc.this, params,
                TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {

                    @Override
                    public void onRequsetSuccess(TongjiBean info, String remind) {
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }

    /**
     * 设置时间
     */
    private void setCountTIME() {
        // The only record without DATAVALUE, and its EVENTKEY "S_01_T_Time" differs from TYPENAME
        // "S_01_T", unlike the others.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OPERATE_TYPE", "40227");
        params.put("DATANAME", "时间");
        params.put("TYPENAME", "S_01_T");
        params.put("EVENTKEY", "S_01_T_Time");
        AsynHttpRequest.httpPostGYHHOMEAC(false, HomeAc.this,
                params, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {

                    @Override
                    public void onRequsetSuccess(TongjiBean info, String remind) {
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean innerError, int code, byte[] s, Map<String, String> responseHeaders) {

                    }
                });
    }
}
