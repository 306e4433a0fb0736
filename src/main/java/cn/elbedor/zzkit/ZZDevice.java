/*
 * Collects device and app details into a ZZDevice instance and offers static helpers that read
 * them. The constructor runs initPhone once, which fills the public fields from those static
 * getters. getPhoneInfo then copies the fields, plus the platform constant, into a fresh map whose
 * keys start with an underscore. Fields keep their declared defaults only until the constructor
 * overwrites them.
 */
package cn.elbedor.zzkit;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.BarUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：设备相关工具，【依赖AppUtils】
 */
public class ZZDevice {
    public static final String platform = "2";
    public static final String MD_KEY = "YOUR_MD_KEY";
    public Map<String, String> map;
    public String uuid = null;
    /**
     * 默认为6.0.0
     */
    public String sysCode = "6.0.0";
    /**
     * 分辨率，默认为1920*1080
     */
    public String resolution = "1920*1080";
    public String version = "1.0.0";
    public String phoneName = "";

    public ZZDevice(Context context) {
        initPhone(context);
    }

    @Deprecated
    public static String getVersion(Context context) {
        return AppUtils.getAppVersionName(context);
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Height comes first, so a display 1920 pixels tall and 1080 wide gives "1920*1080".
        return height + "*" + width;
    }

    /**
     * 获取屏幕宽高
     *
     * @param activity 根Activity
     * @return new int[]{宽, 高}
     */
    public static int[] getScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Unlike getResolution, width comes first here.
        return new int[]{screenWidth, screenHeight};
    }

    @Deprecated
    public static int getStatusBarHeight(Activity activity) {
        return BarUtils.getStatusBarHeight(activity);
    }

    /**
     * Static synchronized, so concurrent calls serialize on the ZZDevice class lock.
     */
    public static synchronized String getUuid(Context context) {
        String uuid;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // IMEI/MEID（International Mobile Equipment Identity）
            String deviceId = tm.getDeviceId();
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String macAdress = wifiInfo.getMacAddress();
            // String concatenation turns a null IMEI or MAC into the text "null" before hashing.
            uuid = ZZUtil.getMD5(deviceId + macAdress);
        } catch (Exception e) {
            uuid = "";
        }
        return uuid;
    }

    public static String getSystemCOde() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getPhoneName() {
        return android.os.Build.BRAND + "/Android" + android.os.Build.MODEL;
    }

    public void initPhone(Context context) {
        version = getVersion(context);
        resolution = getResolution(context);
        sysCode = getSystemCOde();
        uuid = getUuid(context);
        // Built directly rather than through getPhoneName, so no "/Android" text sits between
        // brand and model.
        phoneName = Build.BRAND + Build.MODEL;
    }

    public Map<String, String> getPhoneInfo() {
        // Each call replaces the map field with a new map, and phoneName is not included.
        map = new HashMap<String, String>();
        map.put("_platform", platform);
        map.put("_systemVersion", sysCode);
        map.put("_resolution", resolution);
        map.put("_version", version);
        map.put("_uuid", uuid);
        return map;
    }
}
