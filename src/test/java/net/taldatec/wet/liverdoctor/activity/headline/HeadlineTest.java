/*
 * Drives the headline screens under Robolectric through the shared Stand helpers, polling with
 * Stand.pumpUntil because data arrives after each screen opens. Each test logs in, calls tab() to
 * open HeadLineActivity and wait for its five rows, then open() taps a row by position and
 * launches the screen that row started, after checking its class. Positions 0 and 1 lead to
 * HeadlineArticleActivity, 2 to HeadlineAqActivity and 3 to HeadlineVideoActivity. row() scrolls
 * before reading a view holder, since a RecyclerView binds holders only for laid-out rows, and
 * send() types into whichever VideoInputDialog the screen has open.
 */
package net.taldatec.wet.liverdoctor.activity.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.headline.view.VideoInputDialog;

/** The 头条 tab: each row opens its own screen (article, Q&A, video); comments, replies and likes; the chosen tabs. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineTest {

    @Test
    public void articleRowOpensArticleWhereCommentsAreRepliedAndLiked() {
        TestLogin.login("13800138002");
        HeadlineArticleActivity ac = open(tab(), 0, HeadlineArticleActivity.class);
        // The title is filled in after the detail loads, so it is polled for up to 2000 ms rather
        // than read once.
        assertTrue(Stand.pumpUntil(() -> text(ac, R.id.tv_article).equals("乙肝妈妈如何阻断母婴传播"), 2000));
        ac.findViewById(R.id.tv_comment).performClick();
        // The tap on the comment bar must come first: it is what shows the input dialog, and
        // send() asserts the dialog is showing.
        send(ac.getInputDialog(), "写得很清楚");
        RecyclerView rv = (RecyclerView) ac.findViewById(R.id.rv_comment);
        assertTrue(Stand.pumpUntil(() -> rv.getAdapter().getItemCount() == 1, 2000));
        assertEquals("评论 1", text(ac, R.id.tv_comment_num));

        // Liking an item selects it and raises its count from 0 to 1; both are read from a freshly
        // fetched row view, not from a reference kept from before the click.
        row(rv, 0).findViewById(R.id.tv_like_item).performClick();
        assertTrue(Stand.pumpUntil(() -> row(rv, 0).findViewById(R.id.tv_like_item).isSelected(), 2000));
        assertEquals("1", ((TextView) row(rv, 0).findViewById(R.id.tv_like_item)).getText().toString());
        row(rv, 0).findViewById(R.id.tv_reply).performClick();
        send(ac.getInputDialog(), "谢谢");
        // A reply adds one item: 1 comment plus 1 reply makes 2.
        assertTrue(Stand.pumpUntil(() -> rv.getAdapter().getItemCount() == 2, 2000));
        // The reply is placed above the comment it answers. The name after @ is the last four
        // digits of the login number 13800138002, which is how the user is named here.
        assertEquals("回复@8002谢谢", ((TextView) row(rv, 0).findViewById(R.id.tv_comment_content)).getText().toString());
        // Row 1 is now the original comment, whose reply label counts its single reply.
        assertEquals("1回复", ((TextView) row(rv, 1).findViewById(R.id.tv_reply)).getText().toString());
    }

    @Test
    public void articleLikeStateAndCountComeFromTheDetail() {
        TestLogin.login("13800138003");
        HeadlineArticleActivity ac = open(tab(), 1, HeadlineArticleActivity.class);
        TextView like = (TextView) ac.findViewById(R.id.tv_like);
        // A fresh article starts with zero likes and an unselected like view.
        assertTrue(Stand.pumpUntil(() -> like.getText().toString().equals("赞 0"), 2000));
        assertFalse(like.isSelected());
        like.performClick();
        assertTrue(Stand.pumpUntil(() -> like.getText().toString().equals("赞 1") && like.isSelected(), 2000));
        like.performClick();
        Stand.pump(500);
        // The screen is reopened from the list so the count and selected state are read anew from
        // the detail; after both taps and a 500 ms pump the test expects one like, selected.
        HeadlineArticleActivity again = open(tab(), 1, HeadlineArticleActivity.class);
        TextView likeAgain = (TextView) again.findViewById(R.id.tv_like);
        assertTrue(Stand.pumpUntil(() -> likeAgain.getText().toString().equals("赞 1"), 2000));
        assertTrue(likeAgain.isSelected());
        assertTrue(Stand.pumpUntil(() -> text(again, R.id.tv_like_people).equals("1人赞过"), 2000));
        again.findViewById(R.id.ll_like_people).performClick();
        // The likers screen lists the logged-in user, named by the last four digits of
        // 13800138003.
        LikePeopleActivity people = Stand.open(LikePeopleActivity.class, shadowOf(again).getNextStartedActivity());
        RecyclerView rv = (RecyclerView) people.findViewById(R.id.rv_like_people);
        assertTrue(Stand.pumpUntil(() -> rv.getAdapter().getItemCount() == 1, 2000));
        assertEquals("8003", ((TextView) row(rv, 0).findViewById(R.id.tv_comment_name)).getText().toString());
    }

    @Test
    public void qaRowOpensQuestionWithAnswersAndPictures() {
        TestLogin.login("13800138004");
        HeadlineAqActivity ac = open(tab(), 2, HeadlineAqActivity.class);
        RecyclerView aq = (RecyclerView) ac.findViewById(R.id.rv_aq);
        // Both conditions are polled together because the answer list and the title may arrive
        // separately.
        assertTrue(Stand.pumpUntil(() -> aq.getAdapter().getItemCount() == 2 && !text(ac, R.id.tv_article).isEmpty(), 2000));
        assertEquals("转氨酶偏高需要马上吃药吗？", text(ac, R.id.tv_article));
        assertEquals("王建国", text(ac, R.id.tv_doc_name));
        // Row 0 is the question, row 1 the doctor's answer.
        assertEquals("问题", ((TextView) row(aq, 0).findViewById(R.id.tv_aq_type)).getText().toString());
        assertEquals("解答", ((TextView) row(aq, 1).findViewById(R.id.tv_aq_type)).getText().toString());
        assertTrue(((TextView) row(aq, 1).findViewById(R.id.tv_comment_content)).getText().toString().startsWith("先查明原因"));
        assertEquals(2, ((RecyclerView) ac.findViewById(R.id.rv_pic)).getAdapter().getItemCount());
    }

    @Test
    public void videoRowOpensIntroductionAndComments() {
        TestLogin.login("13800138005");
        HeadlineVideoActivity ac = open(tab(), 3, HeadlineVideoActivity.class);
        // The pager's fragments exist only after the detail loads; once InterActionFragment is
        // present, IntroductionFragment is expected to be present too.
        assertTrue(Stand.pumpUntil(() -> page(ac, InterActionFragment.class) != null, 2000));
        View intro = page(ac, IntroductionFragment.class).getView();
        assertEquals("肝硬化患者的日常护理", text(ac, R.id.tv_article));
        assertEquals("王建国", ((TextView) intro.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王建国主任讲解肝硬化患者的饮食与复查。", ((TextView) intro.findViewById(R.id.tv_introduction)).getText().toString());
        View focus = intro.findViewById(R.id.tv_focus);
        // On this view, selected means not yet followed, so following clears the selection and
        // unfollowing sets it again.
        assertTrue(focus.isSelected()); // not followed yet
        focus.performClick();
        assertTrue(Stand.pumpUntil(() -> !focus.isSelected(), 2000));
        focus.performClick(); // tapped again: unfollowed
        assertTrue(Stand.pumpUntil(focus::isSelected, 2000));
        InterActionFragment talk = (InterActionFragment) page(ac, InterActionFragment.class);
        talk.getView().findViewById(R.id.tv_comment).performClick();
        send(talk.getInputDialog(), "讲得很实用");
        RecyclerView rv = (RecyclerView) talk.getView().findViewById(R.id.rv_video_comment);
        assertTrue(Stand.pumpUntil(() -> rv.getAdapter().getItemCount() == 1, 2000));
        assertEquals("讲得很实用", ((TextView) row(rv, 0).findViewById(R.id.tv_content)).getText().toString());
        // Posts comments 2 to 11; waiting for the dialog to close after each keeps the next tap
        // from typing into a dialog that is still open.
        for (int i = 2; i <= 11; i++) { // one more than a page of 10
            talk.getView().findViewById(R.id.tv_comment).performClick();
            send(talk.getInputDialog(), "第" + i + "条");
            assertTrue(Stand.pumpUntil(() -> !talk.getInputDialog().isShowing(), 2000));
        }
        Stand.pump(500);
        // With 11 comments stored, the list still shows only the first page of 10.
        assertEquals(10, rv.getAdapter().getItemCount());
        SmartRefreshLayout pull = (SmartRefreshLayout) talk.getView().findViewById(R.id.refresh_layout);
        // loadMore is private to the layout, so reflection stands in for a pull-up gesture.
        ReflectionHelpers.callInstanceMethod(pull, "loadMore"); // pulled up: page 2 after page 1
        assertTrue(Stand.pumpUntil(() -> rv.getAdapter().getItemCount() == 11, 2000));
        ReflectionHelpers.callInstanceMethod(pull, "refresh"); // pulled down: page 1 alone again
        assertTrue(Stand.pumpUntil(() -> rv.getAdapter().getItemCount() == 10, 2000));
        // While offline, the only check is that the load-more spinner stops; the list is not
        // expected to change.
        Stand.offline(() -> { // the network is down for page 2
            ReflectionHelpers.callInstanceMethod(pull, "loadMore");
            assertTrue(Stand.pumpUntil(() -> !(boolean) ReflectionHelpers.getField(pull, "loading"), 3000)); // spinner ends
        });
        // Once back online, the same call fetches page 2 and the count returns to 11.
        ReflectionHelpers.callInstanceMethod(pull, "loadMore"); // back up: page 2 again
        assertTrue(Stand.pumpUntil(() -> rv.getAdapter().getItemCount() == 11, 2000));
    }

    @Test
    public void chosenTabsFilterTheList() {
        TestLogin.login("13800138006");
        HeadLineActivity headline = tab();
        TabLayout tabs = (TabLayout) headline.findViewById(R.id.tab_headline);
        // Three tabs are chosen before any editing.
        assertEquals(3, tabs.getTabCount());
        RecyclerView list = (RecyclerView) headline.findViewById(R.id.rv_headline);
        tabs.getTabAt(1).select(); // 视频
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getItemCount() == 2, 2000));

        headline.findViewById(R.id.tv_tab_edit).performClick();
        HeadlineTabActivity edit = Stand.open(HeadlineTabActivity.class, shadowOf(headline).getNextStartedActivity());
        RecyclerView others = (RecyclerView) edit.findViewById(R.id.rv_all_tab);
        // Three tabs are offered that are not yet chosen.
        assertTrue(Stand.pumpUntil(() -> others.getAdapter().getItemCount() == 3, 2000));
        row(others, 0).performClick(); // 乙肝
        RecyclerView mine = (RecyclerView) edit.findViewById(R.id.rv_selected_tab);
        // Tapping an offered tab moves it into the chosen list: 3 + 1 = 4.
        assertEquals(4, mine.getAdapter().getItemCount());
        // The first chosen tab stays put when tapped, so the count is still 4.
        row(mine, 0).performClick(); // 推荐 is fixed
        assertEquals(4, mine.getAdapter().getItemCount());
        // A new HeadLineActivity reads the saved choice; the added tab comes last, at index 3.
        HeadLineActivity again = tab();
        TabLayout chosen = (TabLayout) again.findViewById(R.id.tab_headline);
        assertEquals("乙肝", chosen.getTabAt(3).getText().toString());
        chosen.getTabAt(3).select();
        RecyclerView rows = (RecyclerView) again.findViewById(R.id.rv_headline);
        assertTrue(Stand.pumpUntil(() -> rows.getAdapter().getItemCount() == 1, 2000));
    }

    /** The 头条 tab with its list loaded. */
    private static HeadLineActivity tab() {
        // Five rows is the whole list the tests expect; they use positions 0 to 3 of it.
        HeadLineActivity headline = Stand.open(HeadLineActivity.class, null);
        RecyclerView list = (RecyclerView) headline.findViewById(R.id.rv_headline);
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getItemCount() == 5, 2000));
        return headline;
    }

    /** Taps a row of the headline list and opens the screen it starts, which must be cls. */
    private static <T extends Activity> T open(HeadLineActivity headline, int position, Class<T> cls) {
        row((RecyclerView) headline.findViewById(R.id.rv_headline), position).performClick();
        // getNextStartedActivity removes the Intent it returns, so it is read once and kept.
        android.content.Intent next = shadowOf(headline).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Stand.open(cls, next);
    }

    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Scrolling only requests a layout; the holder exists once the main looper has been
        // pumped.
        assertTrue(Stand.pumpUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 2000));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first fragment of the given class, or null, so it can serve as a polling
     * condition.
     */
    private static Fragment page(HeadlineVideoActivity ac, Class<?> cls) {
        for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static void send(VideoInputDialog dialog, String text) {
        // Fails at once if the tap meant to open the dialog did not show it.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_comment)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    private static String text(Activity ac, int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }
}
