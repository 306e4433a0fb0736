/*
 * Device helpers that read display metrics, compute age from a birth date, find the local IPv4
 * address and fingerprint the app signature. Failures are caught and turned into "", null or a
 * fallback rather than thrown.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * 通用工具：屏幕尺寸、单位换算、年龄、IP、签名SHA1
 */
public class Utils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 is 27.5, which
        // becomes 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 由出生日期（yyyy-MM-dd）计算周岁；无法解析时返回""
     */
    public static String calculateDatePoor(String birth) {
        try {
            Calendar b = Calendar.getInstance();
            // A null or malformed birth string throws here and ends in the catch, which returns
            // "".
            b.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birth));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            // Takes the year difference minus one when today's day-of-year has not yet reached the
            // birth day-of-year. For example, a June birthday checked in March counts one year
            // fewer.
            if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return String.valueOf(age);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本机IPv4地址：WiFi连接时取WiFi地址，否则取第一个非回环地址
     */
    public static String getIPAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null && wm.isWifiEnabled() && wm.getConnectionInfo() != null) {
                int ip = wm.getConnectionInfo().getIpAddress();
                // A value of 0 means WiFi has no address, so the method falls through to scanning
                // interfaces.
                if (ip != 0) {
                    // The int holds the address low byte first, so 0x0101A8C0 prints as
                    // 192.168.1.1.
                    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
                }
            }
            // Returns the first non-loopback IPv4 address in the order the system lists
            // interfaces; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 应用签名的SHA1，形如 AA:BB:...
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(":");
                }
                // Uppercase hex pairs joined by colons, so 20 digest bytes give 59 characters.
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a failure, which callers see as null.
        return null;
    }
}
