/*
 * Walks the liver guide book from the shelf to an article and back: GbsAc lists issues by year,
 * GbsDetailAc shows an issue's sections with their articles, and GbsLookAc shows one article,
 * which iv_save saves. MySaveAc then lists it under its issue, and opening it from there starts
 * GbsLookAc again, which shows the issue's section title.
 */
package net.taldatec.wet.liverdoctor.activity.gbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.usercenter.MySaveAc;

/** Liver guide book: an issue of the newest year opens its contents, an article opens from them and, once saved, is in MySaveAc under its issue, whence it opens with the issue's contents. */
@RunWith(RobolectricTestRunner.class)
public class GbsTest {

    @Test
    public void articleOfAnIssueOpensAndIsSaved() {
        TestLogin.login("13800000058");
        GbsAc gbs = Stand.open(GbsAc.class, new Intent());
        RadioGroup years = gbs.findViewById(R.id.rg_year);
        // More than one year button means the years have loaded and the newest year's issues are
        // on the grid.
        assertTrue(Stand.pumpUntil(() -> years.getChildCount() > 1, 3000));
        ((GridView) gbs.findViewById(R.id.gv_book)).performItemClick(null, 0, 0);
        GbsDetailAc issue = Stand.open(GbsDetailAc.class, shadowOf(gbs).getNextStartedActivity());
        ListView sections = issue.findViewById(R.id.lv_contents);
        assertTrue(Stand.pumpUntil(() -> sections.getCount() > 0, 3000));
        // Each section row holds its own lv_contents of articles, so the article list is found
        // inside the section's row.
        ListView articles = sections.getAdapter().getView(0, null, sections).findViewById(R.id.lv_contents);
        // The article row itself carries the click that starts GbsLookAc.
        articles.getAdapter().getView(0, null, articles).performClick();
        GbsLookAc look = Stand.open(GbsLookAc.class, shadowOf(issue).getNextStartedActivity());
        TextView body = look.findViewById(R.id.tv_content);
        assertTrue(Stand.pumpUntil(() -> body.getText().length() > 0, 3000));
        look.findViewById(R.id.iv_save).performClick();
        // No result is checked after saving; the pause lets the save request finish before
        // MySaveAc loads.
        Stand.pump(500);

        MySaveAc saved = Stand.open(MySaveAc.class, new Intent());
        ListView lv = saved.findViewById(R.id.lv_save);
        // Three rows load, and the saved article is at index 1.
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == 3, 3000));
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("丙肝治愈后还要复查吗", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The date line names the book and the issue the article came from.
        assertEquals("肝博士 2024年第1期", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        lv.performItemClick(null, 1, 0);
        Intent reopen = shadowOf(saved).getNextStartedActivity();
        // Opening a saved article starts GbsLookAc again, not the issue page.
        assertEquals(GbsLookAc.class.getName(), reopen.getComponent().getClassName());
        TextView section = Stand.open(GbsLookAc.class, reopen).findViewById(R.id.tv_title);
        // The reopened article shows its section, 专家视点, as its title.
        assertTrue(Stand.pumpUntil(() -> "专家视点".equals(section.getText().toString()), 3000));
    }
}
