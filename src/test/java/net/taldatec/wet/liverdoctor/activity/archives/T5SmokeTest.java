package net.taldatec.wet.liverdoctor.activity.archives;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

// TEMPORARY smoke test (helper t5), deleted before the report
@RunWith(RobolectricTestRunner.class)
public class T5SmokeTest {
    @Test
    public void openAll() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestLogin.login("13800000051");
        String[] names = System.getProperty("t5.screens", "").split(",");
        StringBuilder out = new StringBuilder();
        for (String n : names) {
            if (n.isEmpty()) continue;
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("net.taldatec.wet.liverdoctor.activity." + n);
                Intent i = new Intent().putExtra("id", "1").putExtra("type", "1").putStringArrayListExtra("value", new java.util.ArrayList<>());
                Activity a = Stand.open(c, i);
                Stand.pump(1500);
                out.append("OK ").append(n).append('\n');
            } catch (Throwable t) {
                out.append("FAIL ").append(n).append(": ").append(t).append('\n');
                StackTraceElement[] st = t.getStackTrace();
                for (int k = 0; k < Math.min(6, st.length); k++) out.append("    at ").append(st[k]).append('\n');
                Throwable c = t.getCause();
                while (c != null) { out.append("  cause ").append(c).append('\n'); StackTraceElement[] s2=c.getStackTrace(); for (int k = 0; k < Math.min(6, s2.length); k++) out.append("    at ").append(s2[k]).append('\n'); c = c.getCause(); }
            }
        }
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/t5-smoke.txt"), out.toString().getBytes("UTF-8"));
    }
}
