/*
 * Collects device and network details and reports named events to two analytics SDKs, Umeng's
 * MobclickAgent and Baidu's StatService. The constants come in KEY, ID and NAME triplets; the ID
 * is the event group, the KEY names one measurement within it (usually the ID plus a suffix), and
 * the NAME is a Chinese label for people reading reports. The device helpers each read Android
 * Build fields, TelephonyManager or the network interfaces directly and keep no state, so they can
 * be called in any order. onEvent takes an ID and a count and sends one event to both SDKs with
 * the same attribute map.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.elbedor.zzkit.ZZDate;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计
 */
public class TongJiUtils {

    //记录设备的MPD值
    public static final String MPD_KEY = "S_01_MPD";
    /**
     * ID and KEY are the same string here, unlike most later groups where the KEY adds a suffix to
     * the ID.
     */
    public static final String MPD_ID = "S_01_MPD";
    public static final String MPD_NAME = "手机设备";

    //记录使用该设备的时间
    public static final String T_KEY = "S_01_T_Time";
    /**
     * The key carries a "_Time" suffix, so the time measurement sits under the shorter S_01_T
     * group ID.
     */
    public static final String T_ID = "S_01_T";
    public static final String T_NAME = "时间";

    //记录设备的EM值
    public static final String EM_KEY = "S_01_EM";
    public static final String EM_ID = "S_01_EM";
    public static final String EM_NAME = "设备型号";

    //记录设备操作系统
    public static final String DOS_KEY = "S_01_DOS";
    public static final String DOS_ID = "S_01_DOS";
    public static final String DOS_NAME = "设备操作系统";

    //记录设备的SV值
    public static final String SV_KEY = "S_01_SV";
    public static final String SV_ID = "S_01_SV";
    public static final String SV_NAME = "系统版本";

    //记录设备的IMEI或MEID值
    public static final String IMEI_KEY = "S_01_IMEI";
    /**
     * The IMEI and MEID groups share a display name with ICCID and CMIIT, so reports tell them
     * apart only by KEY or ID.
     */
    public static final String IMEI_ID = "S_01_IMEI";
    public static final String IMEI_NAME = "设备标识码";
    public static final String MEID_KEY = "S_01_MEID";
    public static final String MEID_ID = "S_01_MEID";
    public static final String MEID_NAME = "设备标识码";

    //记录设备的ICCID 或许没有
    public static final String ICCID_KEY = "S_01_ICCID";
    public static final String ICCID_ID = "S_01_ICCID";
    public static final String ICCID_NAME = "设备标识码";

    //记录终端设备的IP
    public static final String IP_KEY = "S_01_IP";
    public static final String IP_ID = "S_01_IP";
    public static final String IP_NAME = "登录地址";

    //设备唯一标识符
    public static final String CMIIT_ID_KEY = "S_01_CMIIT_ID";
    public static final String CMIIT_ID_ID = "S_01_CMIIT_ID";
    public static final String CMIIT_NAME = "设备标识码";

    //账号
    public static final String LA_KEY = "S_01_LA";
    public static final String LA_ID = "S_01_LA";
    public static final String LA_NAME = "关联账户";
    
    
    //快速咨询需要设置页面及其他入口
    //KSZX_START_KEY
    public static final String KSZX_START_KEY="S_03_RT_Entry_Time";
    /**
     * The start and end keys share the ID S_03_RT, so entry and departure times land in one group
     * and differ only by the _Entry_Time and _Departure_Time suffixes of their keys.
     */
    public static final String KSZX_START_ID="S_03_RT";
    public static final String KSZX_START_NAME="快速咨询开始时间";

    //KSZX_END_KEY
    public static final String KSZX_END_KEY="S_03_RT_Departure_Time";
    public static final String KSZX_END_ID="S_03_RT";
    public static final String KSZX_END_NAME="快速咨询结束时间";


    //KSZX_UPDATE_MSG_KEY
    public static final String KSZX_UPDATE_MSG_KEY="S_03_UI_Change";
    public static final String KSZX_UPDATE_MSG_ID="S_03_UI";
    public static final String KSZX_UPDATE_MSG_NAME="修改默认用户信息";

    //KSZX_UPDATE_ISINPUT_KEY
    public static final String KSZX_UPDATE_ISINPUT_KEY="S_03_C_input_Enter";
    /**
     * This group's two keys share the ID S_03_C, one for whether text was entered and one for how
     * many characters.
     */
    public static final String KSZX_UPDATE_ISINPUT_ID="S_03_C";
    public static final String KSZX_UPDATE_ISINPUT_NAME="是否输入类容";

    //KSZX_UPDATE_ISINPUT_NUM_KEY
    public static final String KSZX_UPDATE_ISINPUT_NUM_KEY="S_03_C_Number";
    public static final String KSZX_UPDATE_ISINPUT_NUM_ID="S_03_C";
    public static final String KSZX_UPDATE_ISINPUT_NUM_NAME="是否输入类容的字数";

    //KSZX_UPDATE_SELECT_KEY
    public static final String KSZX_UPDATE_SELECT_KEY="S_03_L_Select";
    public static final String KSZX_UPDATE_SELECT_ID="S_03_L";
    public static final String KSZX_UPDATE_SELECT_NAME="是否选择标签";

    //KSZX_UPDATE_SELECT_TAG_KEY
    public static final String KSZX_UPDATE_SELECT_TAG_KEY="S_03_L_Number";
    public static final String KSZX_UPDATE_SELECT_TAG_ID="S_03_L";
    public static final String KSZX_UPDATE_SELECT_TAG_NAME="选择标签哪些标签";

    //KSZX_UPDATE_FJ_KEY
    public static final String KSZX_UPDATE_FJ_KEY="S_03_E_Upload";
    public static final String KSZX_UPDATE_FJ_ID="S_03_E";
    public static final String KSZX_UPDATE_FJ_NAME="是否上传附件";

    //KSZX_UPDATE_FJ_COUNT_KEY
    public static final String KSZX_UPDATE_FJ_COUNT_KEY="S_03_E_Zhang";
    public static final String KSZX_UPDATE_FJ_COUNT_ID="S_03_E";
    public static final String KSZX_UPDATE_FJ_COUNT_NAME="上传附件数";

    //KSZX_UPDATE_FJ_TYPE_KEY
    public static final String KSZX_UPDATE_FJ_TYPE_KEY_PHOTO="S_03_E_Manner_Photograph";
    public static final String KSZX_UPDATE_FJ_TYPE_KEY_TAKE="S_03_E_Manner_Album";
    public static final String KSZX_UPDATE_FJ_TYPE_ID="S_03_E";
    public static final String KSZX_UPDATE_FJ_TYPE_NAME="上传附件的方式";

    //KSZX_UPDATE_ISSUBMIT_KEY
    public static final String KSZX_UPDATE_ISSUBMIT_KEY="S_03_S_Click";
    public static final String KSZX_UPDATE_ISSUBMIT_ID="S_03_S";
    public static final String KSZX_UPDATE_ISSUBMIT_NAME="是否点击提交";

    //KSZX_UPDATE_ISSUBMIT_SUCCESS_KEY
    public static final String KSZX_UPDATE_ISSUBMIT_SUCCESS_KEY="S_03_S_Success";
    public static final String KSZX_UPDATE_ISSUBMIT_SUCCESS_ID="S_03_S";
    public static final String KSZX_UPDATE_ISSUBMIT_SUCCESS_NAME="是否提交成功";

    //国际医疗需要设置类中或者跳转的时候
    //GJYL_START_TIME_KEY
    public static final String GJYL_START_TIME_KEY="S_05_RT_Entry_Time";
    /**
     * Like the quick-consult pair, international-medical entry and exit share one ID (S_05_RT) and
     * differ only in their key suffixes.
     */
    public static final String GJYL_START_TIME_ID="S_05_RT";
    public static final String GJYL_START_TIME_NAME="国际医疗.记录用户进入时间";

    //GJYL_END_TIME_KEY
    public static final String GJYL_END_TIME_KEY="S_05_RT_Departure_Time";
    public static final String GJYL_END_TIME_ID="S_05_RT";
    public static final String GJYL_END_TIME_NAME="国际医疗.记录用户离开时间";

    //banner需要设置 界面是轮播图时候
    //点击轮播图次数
    public static final String BANNER_CLICK_KEY="S_02_Banner_click_Number";
    /**
     * Click count, click time and picture index for the banner all share the ID S_02_Banner, so
     * one group holds three measurements.
     */
    public static final String BANNER_CLICK_ID="S_02_Banner";
    public static final String BANNER_CLICK_NAME="轮播图.记录用户点击次数";
    //点击轮播图时间
    public static final String BANNER_CLICK_TIME_KEY="S_02_Banner_click_Time";
    public static final String BANNER_CLICK_TIME_ID="S_02_Banner";
    public static final String BANNER_CLICK_TIME_NAME="轮播图.记录用户点击时间";
    //点击轮播图 的张数
    public static final String BANNER_CLICK_ZHANG_KEY="S_02_Banner_Zhang";
    public static final String BANNER_CLICK_ZHANG_ID="S_02_Banner";
    public static final String BANNER_CLICK_ZHANG_NAME="轮播图.记录用户点击的张数";

    //找医生 找医院的一些统计
    //LOOKING_FOR_DANDH_START_KEY
    public static final String LOOKING_FOR_DANDH_START_KEY="S_04_RT_Entry_Time";
    /**
     * The find-doctor/find-hospital section uses the S_04 prefix; the following groups split it by
     * feature (D, LFD, LFH, A, Department, JT, DL, R), and several of those IDs hold both a count
     * key and a name or button key.
     */
    public static final String LOOKING_FOR_DANDH_START_ID="S_04_RT";
    public static final String LOOKING_FOR_DANDH_START_NAME="记录用户进入找医生找医院.的时间";


    //LOOKING_FOR_DANDH_END_KEY
    public static final String LOOKING_FOR_DANDH_END_KEY="S_04_RT_Departure_Time";
    public static final String LOOKING_FOR_DANDH_END_ID="S_04_RT";
    public static final String LOOKING_FOR_DANDH_END_NAME="记录用户离开找医生找医院.的时间";

    //LOOKING_FOR_DANDH_HOSPITAL_KEY
    public static final String LOOKING_FOR_DANDH_HOSPITAL_KEY="S_04_D_click_Number";
    public static final String LOOKING_FOR_DANDH_HOSPITAL_ID="S_04_D";
    public static final String LOOKING_FOR_DANDH_HOSPITAL_NAME="记录点击找医生.找医院次数";


    //LOOKING_FOR_DANDH_SEARCH_KEY
    public static final String LOOKING_FOR_DANDH_SEARCH_KEY="S_04_LFD_click_Number";
    public static final String LOOKING_FOR_DANDH_SEARCH_ID="S_04_LFD";
    public static final String LOOKING_FOR_DANDH_SEARCH_NAME="记录点击找医生.搜索次数";

    //LOOKING_FOR_DANDH_DOCTOR_KEY
    public static final String LOOKING_FOR_DANDH_DOCTOR_KEY="S_04_LFH_click_Number";
    public static final String LOOKING_FOR_DANDH_DOCTOR_ID="S_04_LFH";
    public static final String LOOKING_FOR_DANDH_DOCTOR_NAME="记录点击找医生.找医生次数";

    //LOOKING_FOR_DANDH_AREA_KEY
    public static final String LOOKING_FOR_DANDH_AREA_KEY="S_04_A_click_Number";
    public static final String LOOKING_FOR_DANDH_AREA_ID="S_04_A";
    public static final String LOOKING_FOR_DANDH_AREA_NAME="记录点击找医生.地区次数";

    //LOOKING_FOR_DANDH_DEPATMENT_KEY
    public static final String LOOKING_FOR_DANDH_DEPATMENT_KEY="S_04_Department_click_Number";
    public static final String LOOKING_FOR_DANDH_DEPATMENT_ID="S_04_Department";
    public static final String LOOKING_FOR_DANDH_DEPATMENT_NAME="记录找医生.科室点击量";

    //LOOKING_FOR_DANDH_DEPATMENT_NAME_KEY
    public static final String LOOKING_FOR_DANDH_DEPATMENT_NAME_KEY="S_04_Department_Name";
    public static final String LOOKING_FOR_DANDH_DEPATMENT_NAME_ID="S_04_Department";
    public static final String LOOKING_FOR_DANDH_DEPATMENT_NAME_NAME="记录找医生.科室名";

    //LOOKING_FOR_DANDH_DEPATMENT_BUTTON_KEY
    public static final String LOOKING_FOR_DANDH_DEPATMENT_BUTTON_KEY="S_04_Department_click_Button";
    public static final String LOOKING_FOR_DANDH_DEPATMENT_BUTTON_ID="S_04_Department";
    public static final String LOOKING_FOR_DANDH_DEPATMENT_BUTTON_NAME="记录找医生.科室按钮点击量";

    //LOOKING_FOR_DANDH_JOB_TITLE_NAME_KEY
    public static final String LOOKING_FOR_DANDH_JOB_TITLE_NAME_KEY="S_04_JT_Name";
    /**
     * This NAME text is also used by LOOKING_FOR_DANDH_JOB_TITLE_BUTTON_NAME below, so the two
     * keys share a label in reports.
     */
    public static final String LOOKING_FOR_DANDH_JOB_TITLE_NAME_ID="S_04_JT";
    public static final String LOOKING_FOR_DANDH_JOB_TITLE_NAME_NAME="记录找医生.职称按钮点击量";

    //LOOKING_FOR_DANDH_DOC_NAME_KEY
    public static final String LOOKING_FOR_DANDH_DOC_NAME_KEY="S_04_DL_Name";
    public static final String LOOKING_FOR_DANDH_DOC_NAME_ID="S_04_DL";
    public static final String LOOKING_FOR_DANDH_DOC_NAME_NAME="记录找医生.点击的医生名称";

    //LOOKING_FOR_DANDH_DOC_CLICK_KEY
    public static final String LOOKING_FOR_DANDH_DOC_CLICK_KEY="S_04_DL_click_Number";
    public static final String LOOKING_FOR_DANDH_DOC_CLICK_ID="S_04_DL";
    public static final String LOOKING_FOR_DANDH_DOC_CLICK_NAME="记录找医生.单个医生点击量";

    //LOOKING_FOR_DANDH_JOB_TITLE_KEY
    public static final String LOOKING_FOR_DANDH_JOB_TITLE_KEY="S_04_JT_click_Number";
    public static final String LOOKING_FOR_DANDH_JOB_TITLE_ID="S_04_JT";
    public static final String LOOKING_FOR_DANDH_JOB_TITLE_NAME="记录找医生.职称点击量";


    //LOOKING_FOR_DANDH_RETURN_KEY
    public static final String LOOKING_FOR_DANDH_RETURN_KEY="S_04_R_click_Number";
    public static final String LOOKING_FOR_DANDH_RETURN_ID="S_04_R";
    public static final String LOOKING_FOR_DANDH_RETURN_NAME="记录点击找医生.返回次数";


    //LOOKING_FOR_DANDH_JOB_TITLE_BUTTON_KEY
    public static final String LOOKING_FOR_DANDH_JOB_TITLE_BUTTON_KEY="S_04_JT_click_Button";
    public static final String LOOKING_FOR_DANDH_JOB_TITLE_BUTTON_ID="S_04_JT";
    public static final String LOOKING_FOR_DANDH_JOB_TITLE_BUTTON_NAME="记录找医生.职称按钮点击量";


    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 获取本机IP
     */
    public static String getIpAddressString() {
        // Walks every interface and each of its addresses in enumeration order and returns the
        // first IPv4 address that is not loopback, so on a device with both Wi-Fi and mobile data
        // the result depends on the order the platform lists them.
        try {
            for (Enumeration<NetworkInterface> enNetI =
                 NetworkInterface.getNetworkInterfaces(); enNetI
                         .hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // IPv6 and 127.x addresses are skipped; an interface with only those is passed
                    // over.
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is only printed, and the method falls through to the
            // empty-string result.
            e.printStackTrace();
        }

        // An empty string means no usable IPv4 address was found or listing failed; callers get
        // this instead of null.
        return "";
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceName() {

        // Returns the model string only; the brand is fetched separately by getDeviceBrand.
        return android.os.Build.MODEL;
    }


    /**
     * Reads the IMEI via TelephonyManager; these TelephonyManager identifier reads need the
     * phone-state permission, and without it the platform throws SecurityException.
     */
    public static String getIMEI(Context activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // getImei exists from API 26 (O); on older releases getDeviceId is used, which returns the
        // IMEI or MEID depending on the phone type.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return telephonyManager.getImei();
        } else {
            return telephonyManager.getDeviceId();
        }
    }

    /**
     * Same shape as getIMEI but returns the MEID on API 26 and later; below that both methods
     * return the same getDeviceId value.
     */
    public static String getMEID(Context activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return telephonyManager.getMeid();
        } else {
            return telephonyManager.getDeviceId();
        }
    }

    /**
     * Returns the SIM serial number, which is null when no SIM is present or the value is
     * unavailable.
     */
    public static String getICCID(Context activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }


    /**
     * 获取设备的品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 获取设备系统版本
     */
    public static String getSystemVersion() {
        // Prefixes the release string with "android-", so a device reporting release 9 yields
        // "android-9".
        return "android" + "-" + android.os.Build.VERSION.RELEASE;
    }

    /**
     * Sends one event under the given ID to both SDKs; num is the value to record, and the
     * attribute map is shared by the two calls.
     */
    public static void onEvent(Context context, String id, int num) {
        // A new map per call, holding a "time" entry from ZZDate.getDate() and num as text under
        // "__ct__".
        Map<String, String> map = new HashMap<>();
        map.put("time", ZZDate.getDate());
        // Example: num 3 puts "3" under "__ct__" and also passes 3 as the numeric value to Umeng
        // below.
        map.put("__ct__", String.valueOf(num));
        // Umeng's onEventValue records the map plus the numeric num as the event value.
        MobclickAgent.onEventValue(context, id, map, num);
        // Baidu gets label "time" with a fixed count of 1 regardless of num, so num reaches Baidu
        // only through the "__ct__" entry in the map.
        StatService.onEvent(context, id, "time", 1, map);
    }
   
}
