/*
 * Checks the older app's home as a guest: the seeded doctor, questions, banner, news list and a
 * news body appear, and the user-centre tab sends a guest to login. The tests run in name order
 * because the banners tapFifthBanner adds stay on the server, and guestHome expects the single
 * seeded banner. homeAfterRotation checks that recreating the screen leaves exactly one visible
 * fragment. find walks the whole view tree so that text can be located without knowing which view
 * holds it.
 */
package net.taldatec.wet.liverdoctor.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.login.LoginActivity;
import net.taldatec.wet.liverdoctor.mass.home.MHomeFragment;
import net.taldatec.wet.liverdoctor.mass.main.MMainActivity;
import net.taldatec.wet.liverdoctor.mass.news.ActivityADDetail;
import net.taldatec.wet.liverdoctor.mass.news.ActivityNewsDetail;

/** Guest home of the older app: the doctors, news and a news body the server holds show, and "my" asks a guest to sign in. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // guestHome sees the one seeded banner before tapFifthBanner adds four
public class MassHomeTest {

    /**
     * Depth-first search returning the first shown TextView whose text matches. isShown skips text
     * in hidden tabs, so a match means it is on screen. Returns null when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        // The loop runs only for ViewGroups. For any other view the condition fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    @Test
    public void guestHome() {
        // news are published from the back office
        Stand.server().addRecord("news", "0", "{\"TITLE\":\"乙肝疫苗接种问答\",\"SUMMARY\":\"接种程序\",\"TYPE\":\"3\",\"PICURL\":\"\"}");
        Stand.server().addRecord("question", "0", "{\"TITLE\":\"乙肝小三阳要吃药吗\",\"DOCTOR_ID\":\"41\",\"STATUS\":\"1\"}"); // answered by 王建国
        Stand.server().addRecord("question", "0", "{\"TITLE\":\"脂肪肝要吃药吗\",\"DOCTOR_ID\":\"42\",\"DOCTOR_NAME\":\"李慧\",\"STATUS\":\"0\"}"); // asked of 李慧, unpaid: not a free question
        // Opened as a guest, since no test here signs anyone in.
        MMainActivity main = Stand.open(MMainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        assertTrue(Stand.pumpUntil(() -> shows(root, "王建国"), 3000));
        assertTrue(Stand.pumpUntil(() -> shows(root, "乙肝小三阳要吃药吗"), 3000)); // 最新提问
        // The free-question header joins the answering doctor's name and title with a space.
        assertEquals("王建国 主任医师", ((TextView) main.findViewById(R.id.mhome_freequestion_name)).getText().toString());
        RadioGroup ads = main.findViewById(R.id.mhome_point_rg); // one dot a home banner (news TYPE 6)
        assertTrue(Stand.pumpUntil(() -> ads.getChildCount() == 1, 3000));
        ViewPager banner = main.findViewById(R.id.mhome_vp);
        assertTrue(Stand.pumpUntil(() -> banner.getChildCount() == 1 && ((ImageView) banner.getChildAt(0)).getDrawable() != null, 3000)); // its picture
        main.findViewById(R.id.mmain_bars_news).performClick();
        assertTrue(Stand.pumpUntil(() -> shows(root, "乙肝疫苗接种问答"), 3000));
        // find returns the TextView itself. The loop climbs to the ancestor that is the ListView's
        // child, which is the row to click. If the text is not shown, row is null and the loop
        // throws.
        View row = find(root, "乙肝防治指南更新要点");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        row.performClick();
        WebView body = Stand.open(ActivityNewsDetail.class, shadowOf(main).getNextStartedActivity()).findViewById(R.id.notice_content_web);
        // The body arrives through loadDataWithBaseURL rather than a URL, so that call's data is
        // polled and then searched.
        assertTrue(Stand.pumpUntil(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null, 3000));
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("新版指南建议更多慢性乙肝患者尽早抗病毒治疗"));
        main.findViewById(R.id.mmain_bars_tools).performClick(); // knowledge, video and drug tabs: news TYPE 4, V3, 5
        assertTrue(Stand.pumpUntil(() -> shows(root, "什么是乙肝大三阳和小三阳"), 3000));
        main.findViewById(R.id.center_title_tv).performClick();
        assertTrue(Stand.pumpUntil(() -> shows(root, "专家谈乙肝抗病毒治疗"), 3000));
        main.findViewById(R.id.right_title_tv).performClick();
        assertTrue(Stand.pumpUntil(() -> shows(root, "恩替卡韦的正确服用方法"), 3000));
        main.findViewById(R.id.mmain_bars_usercenter).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A guest tapping the user centre is sent to the login screen instead.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tapFifthBanner() { // runs after guestHome (name order): the banners it adds stay on the stand-in
        // Four type-6 banners, each with a picture path and IS_CONTENT "1".
        for (int i = 1; i <= 4; i++)
            Stand.server().addRecord("news", "0", "{\"TITLE\":\"肝病公益讲座" + i + "\",\"PICURL\":\"/files/banner.png\",\"TYPE\":\"6\",\"IS_CONTENT\":\"1\"}");
        MMainActivity main = Stand.open(MMainActivity.class, new Intent());
        ViewPager banner = main.findViewById(R.id.mhome_vp);
        // Waits for 5 pages: the 1 seeded banner plus the 4 added.
        assertTrue(Stand.pumpUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5, 3000));
        banner.setCurrentItem(4); // the seed's banner, the oldest
        ((View) ((MHomeFragment.ViewPagerAdapter) banner.getAdapter()).getItem(4)).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityADDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("关爱肝健康 从定期体检开始", next.getStringExtra("content"));
    }

    @Test
    public void homeAfterRotation() {
        // Called only so the server is set up before the activity starts. Its return value is
        // unused.
        Stand.server();
        // setup runs the activity through create, start and resume, so its fragments are attached.
        ActivityController<MMainActivity> screen = Robolectric.buildActivity(MMainActivity.class, new Intent()).setup();
        Stand.pump(500);
        // recreate destroys and rebuilds the activity, restoring fragments from saved state.
        MMainActivity main = screen.recreate().get(); // the device is turned
        Stand.pump(500);
        int shown = 0;
        // Counts fragments that are added and not hidden. A restored home under a newly added one
        // would make this 2.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.isAdded() && !f.isHidden()) shown++;
        assertEquals(1, shown); // one home, not a restored one under a new one
    }
}
