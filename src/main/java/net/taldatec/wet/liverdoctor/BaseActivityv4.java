/*
 * Base screen class that other activities extend for shared plumbing. onCreate opens the
 * "sp_for_all" preferences, records the instance in the static context field and registers it with
 * MyApp.activityStack and AppManager. onResume and onPause report the visible page to the Umeng
 * and Baidu statistics agents. The remaining helpers cover title-bar wiring, one reusable progress
 * dialog, request signing over sorted key=value strings with MD5, fire-and-forget server calls,
 * and runtime permission checks. The static context is whichever activity ran onCreate last, and
 * the network helpers pass it rather than this.
 */
package net.taldatec.wet.liverdoctor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Zidian1063;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.dialog.ProgressDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Tongji120001;
import net.taldatec.wet.liverdoctor.reqserver.Zidian22021;
import net.taldatec.wet.liverdoctor.util.AppManager;
import net.taldatec.wet.liverdoctor.util.ContentUtil;
import net.taldatec.wet.liverdoctor.util.MD5Utils;

/**
 * description：Activity基类, 继承此类可获得 加载框、获取签名、获取版本名、获取包名 等功能
 */
public class BaseActivityv4 extends AppCompatActivity implements OnClickListener {

    /**
     * Opened in onCreate, so reading it earlier (for example from a field initializer) throws a
     * NullPointerException; setTongji reads the user id from its "ID" key.
     */
    public SharedPreferences spForAll;
    public SharedPreferences.Editor edForAll;
    /**
     * Overwritten by every subclass's onCreate, so it points at the most recently created screen,
     * not necessarily the one calling a helper.
     */
    public static BaseActivityv4 context;

    /**
     * Created when the activity is constructed, so posted runnables run on that thread's looper,
     * which lets showProgress and dismissProgress be called from callback threads.
     */
    public Handler handler = new Handler();
    protected ProgressDialog progressDialog;

    /**
     * Starts true so the progress helpers do nothing until onCreate has run and cleared it.
     */
    private boolean isDestroy = true;

    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spForAll = getSharedPreferences("sp_for_all", MODE_PRIVATE);
        edForAll = spForAll.edit();
        context = this;
        isDestroy = false;
        // Pan mode shifts the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        MyApp.activityStack.add(this);
        AppManager.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng resume, page start and Baidu resume calls are paired with the matching pause,
        // page end and Baidu pause calls in onPause, using the same page name.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getRunningActivityName(this));
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getRunningActivityName(this));
        StatService.onPause(this);
        // Hides any progress dialog so it does not stay attached while the screen is in the
        // background.
        dismissProgress();
    }

    /**
     * @return 栈顶Activity的简单类名
     */
    @NonNull
    public static String getRunningActivityName(Activity ac) {
        ActivityManager am = (ActivityManager) ac.getSystemService(ACTIVITY_SERVICE);
        // Reads the top task's top activity, which may differ from the Activity passed in; an
        // empty task list would make get(0) throw.
        String runningActivity = am.getRunningTasks(1).get(0).topActivity.getClassName();
        // If the name has no dot, lastIndexOf returns -1 and the whole string is kept;
        // "a.b.HomeAc" becomes "HomeAc".
        return runningActivity.substring(runningActivity.lastIndexOf(".") + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only MyApp.activityStack is updated here, and it runs after super.onDestroy.
        MyApp.activityStack.remove(this);
    }

    /**
     * Needs a layout containing R.id.tv_left, otherwise findViewById returns null and the cast
     * call throws; the click just finishes this screen.
     */
    public void back(String title) {
        ((TextView) this.findViewById(R.id.tv_left)).setText(title);
        this.findViewById(R.id.tv_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same contract as back but on the R.id.iv_left ImageView with the white arrow; backs2 uses
     * the black arrow.
     */
    public void backs() {
        ((ImageView) this.findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_back_white);
        this.findViewById(R.id.iv_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void backs2() {
        ((ImageView) this.findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_black_back);
        this.findViewById(R.id.iv_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Overloads Activity.setTitle; a String argument selects this version, which only writes to
     * R.id.tv_title and needs that view in the layout.
     */
    public void setTitle(String title) {
        ((TextView) this.findViewById(R.id.tv_title)).setText(title);
    }

    public void showProgress() {
        if (isDestroy) {
            return;
        }
        // Posting through the handler lets callers on any thread show the dialog; it is created
        // once and reused, and failures from show are only printed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(BaseActivityv4.this);
                    }
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void dismissProgress() {
        if (isDestroy) {
            return;
        }
        // Dismissal is also posted, so a show posted earlier runs first and a show-then-dismiss
        // pair leaves the dialog hidden.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }


    /**
     * Confirmation dialog; the positive button finishes everything MyApp tracks and then
     * HomeAc.instance when it is set, while the negative button only closes the dialog.
     */
    public void tuichu() {
        new AlertDialog.Builder(this).setTitle("确认退出吗？").setIcon(R.drawable.ic_tuichu)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyApp.finishAll();
                        if (HomeAc.instance != null) {
                            HomeAc.instance.finish();
                        }
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }


    /**
     * Joins the parts in the order ContentUtil.stringSort returns, separated by "&", adds a fixed
     * suffix and returns its MD5; with {"b=2","a=1"} sorted to a=1 then b=2, the hashed text is
     * "a=1&b=2" plus the suffix.
     */
    public static String getSign(String[] strs) {
        String[] sortedStrs = ContentUtil.stringSort(strs);
        StringBuffer sb = new StringBuffer();
        for (int i = 0, l = sortedStrs.length; i < l; i++) {
            sb.append(sortedStrs[i]);
            // The separator goes between entries only, so one entry gives no "&" and an empty
            // array hashes just the suffix.
            if (i != sortedStrs.length - 1) {
                sb.append("&");
            }
        }
        // Logs the joined parameters together with the resulting sign at error level.
        Log.e("result", sb.toString() + "&sign=" + MD5Utils.MD5Encoder(sb.toString() + "SIGN_SALT_PLACEHOLDER"));
        return MD5Utils.MD5Encoder(sb.toString() + "SIGN_SALT_PLACEHOLDER");
    }


    /**
     * Builds the same joined string as getSign(String[]) but returns it without hashing, so the
     * parameters sent and the text that was signed match.
     */
    public static String getParams(String[] strs) {
        String[] sortedStrs = ContentUtil.stringSort(strs);
        StringBuffer sb = new StringBuffer();
        for (int i = 0, l = sortedStrs.length; i < l; i++) {
            sb.append(sortedStrs[i]);
            if (i != sortedStrs.length - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * 点击 统计接口
     *
     * @param news_id
     * @param position
     */
    public void setTongji(String news_id, String position) {
        // Click statistics call; both listeners are empty, so success and failure are ignored and
        // the caller gets no result.
        Tongji120001 req = new Tongji120001();
        req.OPERATE_TYPE = "120001";
        req.USERID = spForAll.getString("ID", "");
        req.NEWSID = news_id;
        req.POSITION = position;
        AsynHttpRequest.httpPost(false, context, "https://www.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", req, BaseNetRequestBean.class, new JsonHttpRepSuccessListener<BaseNetRequestBean>() {
            @Override
            public void onRequsetSuccess(BaseNetRequestBean obj, String response) {

            }

            @Override
            public void onRequestFail(int errorType, String errorMessage) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCancel, int errorstatus, byte[] errorResponse, Map<String, String> resHeader) {
            }
        });
    }

    /**
     * 版本名
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        String versionName = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // On NameNotFoundException the initial empty string is returned.
            versionName = packInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 获取包名
     *
     * @return 如果没有获取成功(异常)，则返回值为空
     */
    public static String getPageName(Context ctx) {
        String res = "";
        PackageManager packageManager = ctx.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            // On success this equals ctx.getPackageName(); on NameNotFoundException the empty
            // string is returned.
            res = packInfo.packageName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    public String getCodeTxt() {
        String code = getResources().getString(R.string.channel_id);
        // print adds no line break, so the next System.out output continues on the same line.
        System.out.print("渠道:" + code);
        return code;
    }

    /**
     * The list is returned at once and is filled only when the success callback runs, so callers
     * see it empty until the request completes and it stays empty on failure.
     */
    public List<ZidianBean.Zidian> getZidian(int type) {
        final List<ZidianBean.Zidian> ls = new ArrayList<ZidianBean.Zidian>();
        Zidian1063 reqse = new Zidian1063();
        reqse.OPERATE_TYPE = "1063";
        reqse.TYPE = type + "";
        // Signed before SIGN is assigned; if SIGN is still null at that point, Gson omits it from
        // the signed text.
        reqse.SIGN = getSign(reqse);
        // Sent through httpPostZFG, which pairs with getSign(BaseBean) and its suffix rather than
        // getSigns.
        AsynHttpRequest.httpPostZFG(false, context, reqse, ZidianBean.class, new JsonHttpRepSuccessListener<ZidianBean>() {
            @Override
            public void onRequsetSuccess(ZidianBean Obj, String response) {
                ls.addAll(Obj.RESULT);
            }

            @Override
            public void onRequestFail(int errorType, String errorMessage) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCancel, int errorstatus, byte[] errorResponse, Map<String, String> resHeader) {
            }
        });
        return ls;
    }

    /**
     * Same asynchronous filling as getZidian, but posted to the fixed URL and with no SIGN set by
     * this method.
     */
    public List<ZidianBean.Zidian> getZidian2(int type) {
        final List<ZidianBean.Zidian> ls = new ArrayList<ZidianBean.Zidian>();
        Zidian22021 reqse = new Zidian22021();
        reqse.OPERATE_TYPE = "22021";
        reqse.TYPE = type + "";
        AsynHttpRequest.httpPost(false, context, "https://www.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", reqse, ZidianBean.class, new JsonHttpRepSuccessListener<ZidianBean>() {
            @Override
            public void onRequsetSuccess(ZidianBean Obj, String response) {
                ls.addAll(Obj.RESULT);
            }

            @Override
            public void onRequestFail(int errorType, String errorMessage) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCancel, int errorstatus, byte[] errorResponse, Map<String, String> resHeader) {
            }
        });
        return ls;
    }

    /**
     * 
     * get Server sign (BaseBean对象转化为JSON取全部参数)
     *
     * @param ob (除去sign字段)
     */
    public static String getSign(BaseBean ob) {
        // A round trip through JSON turns all serialized fields into a map; by Gson's defaults
        // null fields disappear and numbers come back as Double, so an int field 5 is signed as
        // "5.0".
        String jsonObj = new Gson().toJson(ob).toString();
        Gson gson = new GsonBuilder().create();
        Map<String, Object> map = gson.fromJson(jsonObj, new TypeToken<Map<String, Object>>() {
        }.getType());
        // String.compareTo sorts keys by character code, so uppercase names come before lowercase
        // ones: "TYPE" precedes "sign".
        Map<String, Object> treemap = new TreeMap<String, Object>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treemap.putAll(map);
        int i = 0;
        StringBuffer str = new StringBuffer();
        for (Map.Entry<String, Object> entry : treemap.entrySet()) {
            // Keys and values are trimmed, so " 1063 " and "1063" give the same sign; a nested
            // object contributes its map's toString form.
            str.append(entry.getKey().trim() + "=" + entry.getValue().toString().trim());
            // The counter puts "&" after every entry except the last: OPERATE_TYPE=1063 and TYPE=2
            // give "OPERATE_TYPE=1063&TYPE=2" before the suffix is added.
            if (i != treemap.size() - 1) {
                str.append("&");
            }
            i++;
        }

        return MD5Utils.MD5Encoder(str.toString() + "ZFG_SIGN_SALT_PLACEHOLDER");
    }

    /**
     * get gan server sign (BaseBean对象转化为JSON取全部参数)
     *
     * @param ob (除去sign字段)
     */
    public static String getSigns(BaseBean ob) {
        String jsonObj = new Gson().toJson(ob).toString();
        Gson gson = new GsonBuilder().create();
        Map<String, Object> map = gson.fromJson(jsonObj, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> treemap = new TreeMap<String, Object>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treemap.putAll(map);
        int i = 0;
        StringBuffer str = new StringBuffer();
        for (Map.Entry<String, Object> entry : treemap.entrySet()) {
            str.append(entry.getKey().trim() + "=" + entry.getValue().toString().trim());
            if (i != treemap.size() - 1) {
                str.append("&");
            }
            i++;
        }
        ZZUtil.log("加密字符串----------->>" + str);
        return MD5Utils.MD5Encoder(str.toString() + "GYH_SIGN_SALT_PLACEHOLDER");
    }

    public static boolean isEmpty(String result) {
        // True for null, for text that is blank after trimming, and for the literal strings "null"
        // or "NULL"; "".endsWith(x) holds only when x is empty.
        if (result == null || "".endsWith(result.trim()) || result.trim().length() == 0 || "null".equals(result.trim()) || "NULL".equals(result.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 保留一位小数 只舍不入
     */
    public double pointOne(double f) {
        // Floors toward negative infinity, so 3.79 gives 3.7 and -1.23 gives -1.3 (floor of -12.3
        // is -13).
        f = Math.floor(f * 10) / 10;
        return f;
    }

    public String getDeviceId_2() {
        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(TELEPHONY_SERVICE);
        // Kept when getDeviceId throws, for example without the phone-state permission;
        // getDeviceId itself may still return null.
        String id = "000000";
        try {
            id = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        return id;
    }

    /*********************************************
     * 动态请求权限
     ****************/

    public boolean hasPermission(String... permissions) {
        // Stops at the first permission not granted; with no arguments the loop is skipped and the
        // result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void requestPermission(int permissionCode, String... permissions) {
        // The outcome arrives in onRequestPermissionsResult with permissionCode as requestCode;
        // the toast below appears right away, before the user answers.
        ActivityCompat.requestPermissions(this, permissions, permissionCode);
        ZZUtil.showToast(this, "如果拒绝授权,会导致应用无法正常使用");

    }


    /**
     * Only passes the result to the superclass; subclasses that call requestPermission override
     * this to act on grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
