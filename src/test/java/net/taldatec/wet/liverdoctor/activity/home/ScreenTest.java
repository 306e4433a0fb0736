/*
 * Exercises the home search screen and the 更多 menu under Robolectric. A question record is seeded
 * first, so the 问答 result tab has one match. The test submits a keyword through the keyboard's
 * search action, then checks the result layout, the history list and each result tab in turn. Rows
 * are built straight from the adapters rather than read from laid-out lists.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.knowledge.ZhishiDetailsAc;
import net.taldatec.wet.liverdoctor.activity.service.HealthyToolsAc;

/**
 * Home page search (ScreenAc): a keyword searches, shows the result tabs (a 资讯 row opens its article; 视频 and 问答
 * list what matches) and goes into the history; 更多 lists the health tools.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    @Test
    public void searchShowsResultsAndKeepsHistory() {
        // The record must exist before the search runs, or the 问答 tab below would list nothing.
        Stand.server().addRecord("question", "", "{\"TITLE\":\"乙肝e抗原转阴后还要吃药吗？\",\"DOCTOR_ID\":\"41\",\"TAG\":\"61\"}"); // a patient's question to doctor 41, tagged 饮食
        ScreenAc screen = Stand.open(ScreenAc.class, null);
        EditText et = (EditText) screen.findViewById(R.id.et_search);
        shadowOf(screen).setCurrentFocus(et); // Robolectric keeps the focused view itself
        et.setText("乙肝");
        // The search starts from the keyboard's search action, not a button, which is why the
        // field needs focus first.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A fixed pump instead of a wait, so every assertion below reads whatever had loaded after
        // one second.
        Stand.pump(1000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.l_search).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.l_search_no).getVisibility());
        // The history holds exactly one entry, the keyword just searched.
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_record)).getAdapter().getCount());
        ViewGroup docs = screen.findViewById(R.id.ll_doc);
        assertEquals("关注", ((TextView) docs.getChildAt(0).findViewById(R.id.tv_attention)).getText().toString()); // follows nobody

        ListView news = screen.findViewById(R.id.lv_news);
        // getView builds a row from the adapter directly, so no layout pass of the ListView is
        // needed.
        View row = news.getAdapter().getView(0, null, news);
        assertEquals("2024-01-05 09:00:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        row.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The news row starts the article screen with type "1".
        assertEquals("1", open.getStringExtra("type"));
        ZhishiDetailsAc article = Stand.open(ZhishiDetailsAc.class, open);
        TextView saves = article.findViewById(R.id.tv_shoucang);
        assertTrue(Stand.pumpUntil(() -> "0".equals(saves.getText().toString()), 3000));
        assertEquals(View.GONE, article.findViewById(R.id.ll_download).getVisibility()); // a text article, nothing to download
        ((RadioButton) screen.findViewById(R.id.rb_video)).setChecked(true);
        ListView video = screen.findViewById(R.id.lv_video);
        // Checking the radio button is what loads the video results, hence the wait.
        assertTrue(Stand.pumpUntil(() -> video.getCount() == 1, 3000));
        assertEquals("2024-02-01 09:00:00", ((TextView) video.getAdapter().getView(0, null, video).findViewById(R.id.tv_time)).getText().toString());
        ((RadioButton) screen.findViewById(R.id.rb_ask)).setChecked(true);
        ListView ask = screen.findViewById(R.id.lv_ask);
        assertTrue(Stand.pumpUntil(() -> ask.getCount() == 1, 3000));
        View q = ask.getAdapter().getView(0, null, ask);
        // Name and tag are joined with a space so that one assertion checks both.
        assertEquals("王建国 饮食", ((TextView) q.findViewById(R.id.tv_user_name)).getText() + " " + ((TextView) q.findViewById(R.id.tv_tag)).getText());
    }

    @Test
    public void moreMenuListsHealthTools() {
        MoreMenuAc more = Stand.open(MoreMenuAc.class, null);
        more.findViewById(R.id.ll_zcgj).performClick();
        HealthyToolsAc tools = Stand.open(HealthyToolsAc.class, shadowOf(more).getNextStartedActivity());
        ListView lv = tools.findViewById(R.id.lv_tools);
        // The tools list loads asynchronously, with three entries.
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == 3, 3000));
        assertEquals("BMI计算", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_title)).getText().toString());
        // Clicking position 0 starts a web page whose url ends with that tool's path.
        lv.performItemClick(null, 0, 0);
        assertTrue(shadowOf(tools).getNextStartedActivity().getStringExtra("url").endsWith("/html/241"));
    }
}
