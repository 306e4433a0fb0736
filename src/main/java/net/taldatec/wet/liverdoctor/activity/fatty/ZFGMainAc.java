/*
 * Runs the main four-tab screen, where a bottom radio group switches TabHost tabs that each host
 * another activity. On creation it loads the shared preferences into static fields, builds the
 * tabs and sends three signed requests: user info, which may redirect to onboarding or login;
 * push-ID binding; and a person list that drives the rotating discover button. Every request is
 * signed by getSign, which sorts the request's JSON fields by key, joins them as key=value pairs,
 * appends a fixed suffix and MD5-hashes the result. A main-thread handler switches the discover
 * button every five seconds between its default icon and the next listed person's avatar. onResume
 * refreshes an unread badge, and the static instance and preferences are shared with other
 * screens.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.taldatec.wet.liverdoctor.MyApp;
import net.taldatec.wet.liverdoctor.MyTabActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.basic.BasicSexAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyDocListBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SelectNumBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.UserInfoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.msg.MsgAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.MyDoc1049;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Push1025;
import net.taldatec.wet.liverdoctor.activity.fatty.req.SelectNum1087;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UserInfo1012;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.activity.plan.bean.NewMsgBean;
import net.taldatec.wet.liverdoctor.activity.view.DiscoveryDialog;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.GetPlan40081;
import net.taldatec.wet.liverdoctor.util.MD5Utils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class ZFGMainAc extends MyTabActivity {
    public RadioGroup radioderGroup;
    public RadioButton rbHome, rbMsg,
            rbZhishi, rbShoop;
    private long exitTime = 0;
    /**
     * Set in onCreate and cleared in onDestroy. Request callbacks, getVersionName and the rotation
     * runnable use it as their Context.
     */
    public static ZFGMainAc instance = null;
    public TabHost mHost;
    /**
     * Backed by the private file "sp_for_all". It holds lowercase keys (id, token, status) that
     * requests read and uppercase keys (ID, TOKEN and so on) that the tab listener checks. The
     * static editor is shared by every writer.
     */
    public static SharedPreferences spForAll;
    public static SharedPreferences.Editor edForAll;
    public LinearLayout layoutDiscover;
    public FrameLayout flayoutBottom;
    /**
     * Holds the last radio button recorded by the tab listener, which sets it only for home and
     * zhishi. onActivityResult compares it by identity to choose which tab to restore.
     */
    private View lastView;
    private CircularImage iv_fx;
    /**
     * Stays null until getMyDoc succeeds with a non-empty result. docListSize > 0 is the guard
     * every reader checks first.
     */
    private List<MyDocListBean.MyDocList> docList;
    private int docListSize = 0;
    /**
     * Position in docList of the next avatar to show. It wraps to 0 once it reaches docListSize.
     */
    private int index = 0;
    /**
     * True while the discover button shows its default icon and label. The runnable flips it on
     * every run, so avatar and default phases alternate.
     */
    private boolean isDefault = true;
    private TextView tv_fx;
    /**
     * Created during field initialisation, so it posts to the main thread's looper and the
     * runnable may touch views. onDestroy clears every pending post.
     */
    Handler fxHandler = new Handler();
    /**
     * Alternates the discover button between phases, e.g. with two people: run1 shows person 0
     * (index→1), run2 default, run3 person 1 (index→2), run4 default, run5 wraps index to 0 and
     * shows person 0 again. Each avatar therefore shows for 5 s out of a 20 s cycle.
     */
    Runnable fxRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting itself first keeps the 5-second period running. Only
            // removeCallbacksAndMessages in onDestroy ends the cycle.
            fxHandler.postDelayed(this, 5000);
            if (isDefault) {
                isDefault = false;
                if (index < docListSize) {
                    LoadImage.loadHeadDocZFG(ZFGMainAc.instance, docList.get(index).headimg, iv_fx);
                    // Role codes "0" to "6" map to fixed labels. Any other code leaves the label
                    // set during the previous default phase (or the layout's own text on the very
                    // first run).
                    if ("1".equals(docList.get(index).role)) {
                        tv_fx.setText("营养师");
                    } else if ("2".equals(docList.get(index).role)) {
                        tv_fx.setText("运动师");
                    } else if ("3".equals(docList.get(index).role)) {
                        tv_fx.setText("医师");
                    } else if ("4".equals(docList.get(index).role)) {
                        tv_fx.setText("脂小五客服");
                    } else if ("5".equals(docList.get(index).role)) {
                        tv_fx.setText("主管营养师");
                    } else if ("6".equals(docList.get(index).role)) {
                        tv_fx.setText("健康管理师");
                    } else if ("0".equals(docList.get(index).role)) {
                        tv_fx.setText("普通用户");
                    }
                    index++;
                } else {
                    // Reached once every person has been shown. It restarts at the first entry and
                    // then advances the index to 1.
                    index = 0;
                    LoadImage.loadHeadDocZFG(ZFGMainAc.instance, docList.get(index).headimg, iv_fx);
                    if ("1".equals(docList.get(index).role)) {
                        tv_fx.setText("营养师");
                    } else if ("2".equals(docList.get(index).role)) {
                        tv_fx.setText("运动师");
                    } else if ("3".equals(docList.get(index).role)) {
                        tv_fx.setText("医师");
                    } else if ("4".equals(docList.get(index).role)) {
                        tv_fx.setText("脂小五客服");
                    } else if ("5".equals(docList.get(index).role)) {
                        tv_fx.setText("主管营养师");
                    } else if ("6".equals(docList.get(index).role)) {
                        tv_fx.setText("健康管理师");
                    } else if ("0".equals(docList.get(index).role)) {
                        tv_fx.setText("普通用户");
                    }
                    index++;
                }

            } else {
                // Default phase: restores the discover label and the built-in icon, whichever
                // person was shown before.
                isDefault = true;
                tv_fx.setText("发现");
                iv_fx.setImageResource(R.drawable.ic_zfg_fx);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView and the requests, because they all read the static preferences.
        // Assigning instance here also comes before push and getMyDoc, which pass it as their
        // Context.
        spForAll = getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
        edForAll = spForAll.edit();
        instance = this;
        // Keeps the window from resizing or panning when the soft keyboard opens, so the bottom
        // tab bar stays where it is.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Registered in the app-wide activity stack; onDestroy removes it.
        MyApp.activityStack.add(this);
        setContentView(R.layout.ac_zfg_main);
        initView();
        // getInfo may start onboarding or login and finish this screen, but push and getMyDoc are
        // still sent, since the requests are asynchronous.
        getInfo();
        push();
        getMyDoc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApp.activityStack.remove(this);
        // Clearing the handler stops fxRunnable, which would otherwise keep re-posting itself and
        // loading images into this destroyed screen.
        instance = null;
        fxHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the unread badge reflects changes made on
        // other screens.
        getNewMsg();
    }

    void initView() {
        mHost = this.getTabHost();
        // Each tab hosts a separate activity. The tags HOME, MSG, ZHISHI and SHOPP are the strings
        // init and onActivityResult pass to setCurrentTabByTag.
        mHost.addTab(mHost.newTabSpec("HOME").setIndicator("HOME").setContent(new Intent(
                this, ZFGPage2Ac.class)));
        mHost.addTab(mHost.newTabSpec("MSG").setIndicator("MSG").setContent(new Intent(
                this, MsgAc.class)));
        mHost.addTab(mHost.newTabSpec("ZHISHI").setIndicator("ZHISHI").setContent(new Intent(
                this, ZFGZhishiAc.class)));
        mHost.addTab(mHost.newTabSpec("SHOPP").setIndicator("SHOPP").setContent(new Intent(
                this, ZFGShoppAc.class)));
        radioderGroup = (RadioGroup) findViewById(R.id.rg_home);
        flayoutBottom = (FrameLayout) findViewById(R.id.flayout_zfg_home_bottom);
        layoutDiscover = (LinearLayout) findViewById(R.id.layout_zfg_main_discover);
        rbHome = (RadioButton) findViewById(R.id.rbtn_home);
        rbMsg = (RadioButton) findViewById(R.id.rbtn_msg);
        rbZhishi = (RadioButton) findViewById(R.id.rbtn_zhishi);
        rbShoop = (RadioButton) findViewById(R.id.rbtn_shopp);
        // The listener is attached before init checks rbHome. That check fires the listener once,
        // records lastView and calls init again. Re-checking an already checked button fires no
        // further change, so there is no loop.
        radioderGroup.setOnCheckedChangeListener(changeListener);
        init("HOME", rbHome);
        iv_fx = (CircularImage) findViewById(R.id.iv_fx);
        iv_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until getMyDoc has stored at least one person.
                if (docListSize > 0) {
                    new DiscoveryDialog(ZFGMainAc.this, docList).show();
                }
            }
        });
        tv_fx = (TextView) findViewById(R.id.tv_fx);
        // Unread badge, toggled by getNewMsg.
        vNum = findViewById(R.id.v_tab_my_number);
    }

    /**
     * Sends request type 1087 with TYPE "0". Data.HASMSG becomes 1 if any of the five counters in
     * TONGJI is positive and 0 otherwise; errors only show a toast.
     */
    public void getMsg() {
        SelectNum1087 selectNum1087 = new SelectNum1087();
        selectNum1087.OPERATE_TYPE = "1087";
        selectNum1087.UID = spForAll.getString("id", "");
        selectNum1087.TOKEN = spForAll.getString("token", "");
        selectNum1087.TYPE = "0";
        // SIGN is set last so the signature covers every other field already assigned. Gson's
        // default serializer leaves out null fields.
        selectNum1087.SIGN = getSign(selectNum1087);

        AsynHttpRequest.httpPostZFG(false, this, selectNum1087,
                SelectNumBean.class, new JsonHttpRepSuccessListener<SelectNumBean>() {
                    @Override
                    public void onRequsetSuccess(SelectNumBean t,
                                                 String resultJson) {
                        if (t.TONGJI.mf_total > 0 || t.TONGJI.msg_total > 0 || t.TONGJI.yds_total > 0
                                || t.TONGJI.ys_total > 0 || t.TONGJI.yys_total > 0) {
                            Data.HASMSG = 1;
                        } else {
                            Data.HASMSG = 0;
                        }
                    }

                    public void onRequestFail(int errorCode, String errorString) {
                        ToastUtil.showShortToast(ZFGMainAc.this, errorString);
                    }
                }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean isUseHttps, int statusCode,
                                byte[] responseBody, Map<String, String> responseHeaders) {
                ToastUtil.showShortToast(ZFGMainAc.this, "没有网络，操作失败");

            }
        });
    }

    /**
     * Requests type 1012 and caches a non-null result in Data.userInfo.
     */
    void getInfo() {
        UserInfo1012 userInfo1012 = new UserInfo1012();
        userInfo1012.OPERATE_TYPE = "1012";
        userInfo1012.UID = spForAll.getString("id", "");
        userInfo1012.TOKEN = spForAll.getString("token", "");
        userInfo1012.SIGN = getSign(userInfo1012);
        AsynHttpRequest.httpPostZFG(false, this, userInfo1012,
                UserInfoBean.class,
                new JsonHttpRepSuccessListener<UserInfoBean>() {
                    @Override
                    public void onRequsetSuccess(UserInfoBean info,
                                                 String resultJson) {
                        if (info != null) {
                            Data.userInfo = info;
                        }
                        // The onboarding decision reads the stored "status" preference, not the
                        // response. Any value other than "3", including a missing one, sends the
                        // user to BasicSexAc and closes this screen.
                        if (!ZFGMainAc.spForAll.getString("status", "")
                                .equals("3")) {
                            startActivity(new Intent(ZFGMainAc.this,
                                    BasicSexAc.class));
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFail(int errorCode, String errorString) {
                        // Only failures whose message mentions a token or a parameter error count
                        // as a lost session. Other failures are ignored here.
                        if (errorString.contains("token")
                                || errorString.contains("参数传输有误")) {
                            // Clears both the uppercase and lowercase login keys, committing each
                            // write separately, so later requests and the tab listener both see a
                            // logged-out state.
                            edForAll.putString("ID", "").commit();
                            edForAll.putString("LOGINNAME", "").commit();
                            edForAll.putString("NICKNAME", "").commit();
                            edForAll.putString("PASSWORD", "").commit();
                            edForAll.putString("TOKEN", "").commit();
                            edForAll.putString("PHOTO", "").commit();
                            edForAll.putString("id", "").commit();
                            edForAll.putString("token", "").commit();
                            edForAll.putString("status", "").commit();

                            // Request code 0; onActivityResult handles the result and picks which
                            // tab to show.
                            startActivityForResult(new Intent(ZFGMainAc.this,
                                    LoginAc.class), 0);

                            Data.LOGIN = 1;
                            ToastUtil.showShortToast(
                                    ZFGMainAc.this,
                                    "账号已在其他设备登录，如不是本人操作请及时修改",
                                    4000);
                        }
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isUseHttps, int statusCode,
                                        byte[] responseBody, Map<String, String> responseHeaders) {
                        ToastUtil.showShortToast(ZFGMainAc.this,
                                "没有网络，操作失败");

                    }
                });
    }

    public void getMyDoc() {
        MyDoc1049 doc1049 = new MyDoc1049();
        doc1049.OPERATE_TYPE = "1049";
        doc1049.UID = spForAll.getString("id", "");
        doc1049.TOKEN = spForAll.getString("token", "");
        doc1049.SIGN = getSign(doc1049);
        AsynHttpRequest.httpPostZFG(false, ZFGMainAc.instance, doc1049,
                MyDocListBean.class,
                new JsonHttpRepSuccessListener<MyDocListBean>() {
                    @Override
                    public void onRequsetSuccess(MyDocListBean bean,
                                                 String resultJson) {
                        // RESULT is copied into a fresh list so the rotation works from its own
                        // snapshot. An empty result leaves docList null and starts no rotation.
                        docListSize = bean.RESULT.size();
                        if (docListSize > 0) {
                            docList = new ArrayList<MyDocListBean.MyDocList>();
                            docList.addAll(bean.RESULT);
                            // The first rotation step is delayed 5 s, after which fxRunnable keeps
                            // re-posting itself. Each successful call starts its own chain of
                            // posts.
                            fxHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fxHandler.post(fxRunnable);
                                }
                            }, 5000);
                        }

                    }

                    @Override
                    public void onRequestFail(int errorCode, String errorString) {
                        ToastUtil.showShortToast(ZFGMainAc.this, errorString);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isUseHttps, int statusCode,
                                        byte[] responseBody, Map<String, String> responseHeaders) {
                        ToastUtil.showShortToast(ZFGMainAc.this,
                                "没有网络，操作失败");

                    }
                });
    }

    /**
     * 推送绑定用户
     */
    void push() {
        // Binding is skipped while the push SDK has no registration ID yet. The same ID is then
        // sent as CHANNEL_ID.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(getApplicationContext()))) {
            Push1025 push = new Push1025();
            push.OPERATE_TYPE = "1025";
            push.UID = spForAll.getString("id", "");
            push.TOKEN = spForAll.getString("token", "");
            push.CHANNEL_ID = JPushInterface.getRegistrationID(getApplicationContext());
            push.USER_ID = "0";
            push.DEVICE_TYPE = "3";
            push.MESSAGE_TYPE = "0";
            push.ROLE = "1";
            // Relies on instance having been set in onCreate before push() runs.
            push.VERSION = getVersionName(instance);
            push.SIGN = getSign(push);
            AsynHttpRequest.httpPostZFG(false, ZFGMainAc.instance, push, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
                @Override
                public void onRequsetSuccess(BaseBean bean, String resultJson) {
                    System.out.println("推送绑定到服务器");
                }

                // Failures of the push binding are silent: neither callback notifies the user.
                @Override
                public void onRequestFail(int errorCode, String errorString) {

                }
            }, new JsonHttpRepFailListener() {
                @Override
                public void onError(boolean isUseHttps, int statusCode, byte[] responseBody, Map<String, String> responseHeaders) {

                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result, such as a completed login, always returns to the home tab.
        if (resultCode == RESULT_OK) {
            init("HOME", rbHome);
        } else {
            // Otherwise it restores the tab whose button matches lastView, testing home, discover,
            // zhishi and personal in that order. The first match wins and returns.
            if (lastView == findViewById(R.id.rbtn_home)) {
                init("HOME", rbHome);
                return;
            }
            if (lastView == findViewById(R.id.rbtn_faxian)) {
                init("MSG", rbMsg);
                return;
            }

            if (lastView == findViewById(R.id.rbtn_zhishi)) {
                init("ZHISHI", rbZhishi);
                return;
            }
            if (lastView == findViewById(R.id.rbtn_geren)) {
                init("SHOPP", rbShoop);
                return;
            }
        }
    }

    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbtn_home:
                    lastView = findViewById(checkedId);
                    init("HOME", rbHome);
                    break;
                case R.id.rbtn_zhishi:
                    lastView = findViewById(checkedId);
                    init("ZHISHI", rbZhishi);
                    break;
                case R.id.rbtn_msg:
                    // MSG and SHOPP switch only when the uppercase "ID" preference is non-empty.
                    // Unlike home and zhishi, they never update lastView.
                    if (!TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                        init("MSG", rbMsg);
                    }
                    break;
                case R.id.rbtn_shopp:
                    if (!TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                        init("SHOPP", rbShoop);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Switches the tab by tag and then checks the matching button, which can re-enter
     * changeListener. For a button that is already checked the second call does nothing.
     */
    public void init(String str, RadioButton rb) {
        mHost.setCurrentTabByTag(str);
        rb.setChecked(true);
    }

    /**
     * 签名
     */
    public static String getSign(BaseBean baseBean) {
        // Round-trips the bean through JSON into a Map, so field names become keys. Gson turns
        // numeric fields into Double, so an int 1 is signed as "1.0".
        Gson gson = new Gson();
        String inputString = gson.toJson(baseBean).toString();
        GsonBuilder builder = new GsonBuilder();
        Gson gson1 = builder.create();

        Map<String, Object> map = gson1.fromJson(inputString, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Natural String order is case-sensitive, so uppercase keys sort before lowercase ones.
        // Example: OPERATE_TYPE=1012, TOKEN=t, UID=u joins as "OPERATE_TYPE=1012&TOKEN=t&UID=u".
        Map<String, Object> treemap = new TreeMap<String, Object>(
                new Comparator<String>() {
                    public int compare(String obj1, String obj2) {
                        return obj1.compareTo(obj2);
                    }
                });
        treemap.putAll(map);

        StringBuffer sbStr = new StringBuffer();
        int i = 0;
        for (Map.Entry<String, Object> entry : treemap.entrySet()) {
            // Keys and values are trimmed, so surrounding spaces in a value don't change the
            // signature.
            sbStr.append(entry.getKey().trim() + "="
                    + entry.getValue().toString().trim());
            // The counter puts "&" only between entries, so there is no trailing separator. An
            // empty map joins to an empty string before the suffix is added.
            if (i != treemap.size() - 1) {
                sbStr.append("&");
            }
            i++;
        }
        // The sorted string plus the fixed suffix is MD5-hashed. The server is expected to rebuild
        // the same string to check it.
        return MD5Utils.MD5Encoder(sbStr.toString() + "YOUR_SIGN_SALT");
    }

    /**
     * 获取app的版本号
     */
    public static String getVersionName(Context context) {
        // Returns the installed versionName. If the package lookup fails it returns an empty
        // string.
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Hides or shows the bottom bar and the discover button together. GONE also removes their
     * space from the layout.
     */
    public void showMenu(boolean isShow) {
        if (isShow) {
            flayoutBottom.setVisibility(View.VISIBLE);
            layoutDiscover.setVisibility(View.VISIBLE);
        } else {
            flayoutBottom.setVisibility(View.GONE);
            layoutDiscover.setVisibility(View.GONE);
        }
    }

    private View vNum;

    private void getNewMsg() {
        // Skipped while no lowercase "id" is stored, i.e. before login or after the session was
        // cleared.
        if (TextUtils.isEmpty(spForAll.getString("id", ""))) {
            return;
        }
        GetPlan40081 getNewMsg = new GetPlan40081();
        // The operate type sent is "40084", even though the request class is GetPlan40081. This
        // call posts to an explicit endpoint instead of using httpPostZFG.
        getNewMsg.OPERATE_TYPE = "40084";
        getNewMsg.UID = spForAll.getString("id", "");
        getNewMsg.TOKEN = spForAll.getString("token", "");
        getNewMsg.SIGN = getSign(getNewMsg);
        AsynHttpRequest.httpPost(false, this, "https://service.example/gyh_zfg/bas/zfg/front/getInfo", getNewMsg,
                NewMsgBean.class, new JsonHttpRepSuccessListener<NewMsgBean>() {

                    @Override
                    public void onRequsetSuccess(NewMsgBean t, String resultJson) {
                        try {
                            // The badge is shown only for a non-zero wxcount. Any exception, such
                            // as a missing view or result, is caught and logged so it cannot crash
                            // the callback.
                            vNum.setVisibility(t.wxcount == 0 ? View.GONE : View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFail(int errorCode, String errorString) {
                        ToastUtil.showShortToast(ZFGMainAc.this, errorString);
                    }
                }, new JsonHttpRepFailListener() {

                    // Network errors for the badge refresh are ignored, so the badge keeps its
                    // previous state.
                    @Override
                    public void onError(boolean isUseHttps, int statusCode,
                                        byte[] responseBody, Map<String, String> responseHeaders) {
                    }
                });
    }

}
