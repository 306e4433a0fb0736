package net.taldatec.wet.liverdoctor.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

// TEMPORARY exploration (helper t5), deleted before the report
@RunWith(RobolectricTestRunner.class)
public class T5ExploreTest {
    static void dump(String name, View v, StringBuilder out, String ind) {
        if (v instanceof ListView) out.append(ind).append(name).append(" list#").append(((ListView) v).getCount()).append('\n');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.isShown()) out.append(ind).append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(name, ((ViewGroup) v).getChildAt(i), out, ind);
    }
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestLogin.login("13800000071");
        String a = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("ID", "");
        String id = Stand.server().addRecord("topic", a, "{\"CID\":\"51\",\"TITLE\":\"求助\",\"CONTENT\":\"转氨酶偏高怎么办？\",\"TAGS\":\"复查\"}");
        TestLogin.login("13800000072");
        StringBuilder out = new StringBuilder();
        Object[][] screens = {{CircleScreenAc.class, new Intent()}, {DynamicAc.class, new Intent()}, {TagTopicAc.class, new Intent().putExtra("tag", "复查")},
            {MemberInfoAc.class, new Intent().putExtra("id", a)}, {AttentionAc.class, new Intent()}};
        for (Object[] s : screens) {
            try {
                Activity act = Stand.open((Class<Activity>) s[0], (Intent) s[1]);
                Stand.pump(1500);
                out.append("== ").append(((Class) s[0]).getSimpleName()).append('\n');
                dump("", act.getWindow().getDecorView(), out, "");
                out.append('\n');
            } catch (Throwable t) { out.append("FAIL ").append(s[0]).append(t).append('\n'); }
        }
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/t5-explore.txt"), out.toString().getBytes("UTF-8"));
    }
}
