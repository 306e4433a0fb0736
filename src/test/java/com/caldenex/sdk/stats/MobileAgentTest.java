/*
 * Checks that MobileAgent records a page visit and sends it once a new session begins. The test
 * names SetAc as the running task's top activity and shortens the session timeout through
 * reflection. It opens and stops SetAc, waits past the timeout, and opens SetAc again. It then
 * decrypts everything the stub server received until the text #设置# appears.
 */
package com.caldenex.sdk.stats;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.usercenter.SetAc;

/** 统计：页面的进入与离开记下来，下一次会话开始时送到采集地址（设置项指向的服务器）。 */
@RunWith(RobolectricTestRunner.class)
public class MobileAgentTest {

    @Test
    public void pageVisitReachesTheCollector() throws Exception {
        Stand.server();
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, SetAc.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // a session ends 30 s after the last page; shortened to 1 s here
        Field timeout = MobileAgent.class.getDeclaredField("sessionTimeout");
        timeout.setAccessible(true);
        // The field is static, so this value stays for the rest of the JVM and applies to any
        // later use of MobileAgent.
        timeout.setLong(null, 1000L);

        // pause and stop end the page visit; the 500 ms pump lets the work posted for it run
        // before the real-time wait.
        Robolectric.buildActivity(SetAc.class).setup().pause().stop();
        Stand.pump(500);
        // Sleeps 1200 ms of real time, past the 1000 ms timeout set above, so that the second
        // setup counts as a new session.
        Thread.sleep(1200);
        Robolectric.buildActivity(SetAc.class).setup();
        // Polls until the decrypted uploads contain the marker, for at least 5000 ms of looper
        // time and 10 s of real time.
        assertTrue(Stand.pumpUntil(() -> collected().contains("#设置#"), 5000));
    }

    /** 采集地址收到的 data 解密后的全文 */
    private static String collected() {
        StringBuilder all = new StringBuilder();
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_ENCRYPT_KEY".getBytes("UTF-8"), "AES"));
            for (String body : Stand.server().collected()) {
                // Each body carries the ciphertext as hexadecimal text after &data=, running to
                // the end of the body; every two hex digits make one byte.
                String hex = body.substring(body.indexOf("&data=") + 6);
                byte[] data = new byte[hex.length() / 2];
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                // The decrypted text is URL-encoded, so it is decoded once more; the bodies are
                // joined with newlines.
                all.append(URLDecoder.decode(new String(cipher.doFinal(data), "UTF-8"), "UTF-8")).append('\n');
            }
        } catch (Exception e) {
            // Any decoding or decryption failure fails the test.
            throw new AssertionError(e);
        }
        return all.toString();
    }
}
