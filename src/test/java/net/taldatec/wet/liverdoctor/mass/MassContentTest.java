/*
 * Checks the older app's patient content screens against seeded server data: a new forum post
 * heading the list and showing in its page, the platform caring list and one article, the BMI
 * tool's verdict, and the nearby hospital and chemist lists. first is the shared reader. It waits
 * until a list has a row beyond its headers, then renders that row to read one text view from it.
 */
package net.taldatec.wet.liverdoctor.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.mass.around.ActivityAroundChemistShop;
import net.taldatec.wet.liverdoctor.mass.around.ActivityAroundHospital;
import net.taldatec.wet.liverdoctor.mass.bbs.ActivityBBSDetail;
import net.taldatec.wet.liverdoctor.mass.bbs.ActivityBBSMain;
import net.taldatec.wet.liverdoctor.mass.bbs.ActivityNewPost;
import net.taldatec.wet.liverdoctor.mass.healthytools.ActivityHealthToolWeight;
import net.taldatec.wet.liverdoctor.mass.platformcaring.ActivityCaringDetail;
import net.taldatec.wet.liverdoctor.mass.platformcaring.ActivityPlatformCaring;

/** Patient: a BBS post shows in the forum; platform caring, the BMI tool and the hospitals and chemists around. */
@RunWith(RobolectricTestRunner.class)
public class MassContentTest {

    /** Text of view id in the first row of the screen's list, once it shows one. */
    static String first(Activity a, int list, int id) {
        ListView l = a.findViewById(list);
        // Header views count as adapter rows, so the wait needs more rows than headers. With one
        // header, the count must reach 2 and row index 1 is read.
        assertTrue(Stand.pumpUntil(() -> l.getAdapter().getCount() > l.getHeaderViewsCount(), 3000));
        // The row is rendered with a null convertView, so the adapter builds a fresh view rather
        // than reusing one on screen.
        return ((TextView) l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(id)).getText().toString();
    }

    @Test
    public void postInBbs() throws Exception {
        // Posting needs a signed-in patient.
        MassLogin.login("13900000010");
        ActivityNewPost post = Stand.open(ActivityNewPost.class, new Intent());
        ((TextView) post.findViewById(R.id.title_et)).setText("戒酒第三十天");
        ((TextView) post.findViewById(R.id.content_et)).setText("转氨酶降到正常了");
        post.findViewById(R.id.submit_btn).performClick();
        // The post screen finishing is the sign that the server accepted the post.
        assertTrue(Stand.pumpUntil(post::isFinishing, 3000));
        ActivityBBSMain bbs = Stand.open(ActivityBBSMain.class, new Intent());
        // The new post must come first in the forum list.
        assertEquals("戒酒第三十天", first(bbs, R.id.content_lv, R.id.title_tv));
        assertEquals(1, ((RadioGroup) bbs.findViewById(R.id.mhome_point_rg)).getChildCount()); // banner: news TYPE 13
        ListView posts = bbs.findViewById(R.id.content_lv);
        // Adapter positions include the headers, so the first post is at getHeaderViewsCount().
        posts.performItemClick(null, posts.getHeaderViewsCount(), 0);
        ActivityBBSDetail detail = Stand.open(ActivityBBSDetail.class, shadowOf(bbs).getNextStartedActivity());
        // Stand.page fetches the page at the URL the WebView last loaded, and the post's content
        // is searched for in it.
        assertTrue(Stand.page(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl()).contains("转氨酶降到正常了")); // the post's page
    }

    @Test
    public void caringToolsAndPlaces() {
        ActivityPlatformCaring caring = Stand.open(ActivityPlatformCaring.class, new Intent());
        assertEquals("乙肝患者如何定期复查", first(caring, R.id.content_lv, R.id.title_tv));
        ListView rows = caring.findViewById(R.id.content_lv);
        // Index headers + 1 is the second data row. Its click_rl view is clicked to open that
        // row's article.
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).findViewById(R.id.click_rl).performClick();
        ActivityCaringDetail article = Stand.open(ActivityCaringDetail.class, shadowOf(caring).getNextStartedActivity());
        assertTrue(Stand.pumpUntil(() -> "脂肪肝的饮食原则".equals(((TextView) article.findViewById(R.id.title_tv)).getText().toString()), 3000)); // the second row's own article

        ActivityHealthToolWeight bmi = Stand.open(ActivityHealthToolWeight.class, new Intent());
        ((TextView) bmi.findViewById(R.id.tall_tv)).setText("170");
        ((TextView) bmi.findViewById(R.id.weight_tv)).setText("80");
        // 170 and 80, taken as cm and kg, give a BMI of 80 / 1.7² ≈ 27.7. The dialog must show the
        // overweight message.
        bmi.findViewById(R.id.begin_btn).performClick();
        assertEquals("您的体重超重了，要减肥了哟！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_msg_tv)).getText().toString());

        // Only the "医院" suffix is checked for hospitals, while the chemist's name is matched
        // exactly.
        assertTrue(first(Stand.open(ActivityAroundHospital.class, new Intent()), R.id.common_lv, android.R.id.text1).endsWith("医院"));
        assertEquals("和平药房临江路店", first(Stand.open(ActivityAroundChemistShop.class, new Intent()), R.id.common_lv, android.R.id.text1));
    }
}
