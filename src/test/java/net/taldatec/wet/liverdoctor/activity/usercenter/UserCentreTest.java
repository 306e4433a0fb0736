/*
 * Exercises the patient's user-centre screens under Robolectric, each test logging in its own
 * account through TestLogin and reaching the server through Stand.server(). Screens are opened
 * with Stand.open, either fresh or from the intent the previous screen queued, and the Stand.pump
 * calls let server answers arrive before the next step. The list helpers read the adapter that a
 * ListView wraps around its header, so row counts and row views leave the pull-to-refresh header
 * out. within checks the chat bubble's layout, which is why the first test renders with native
 * graphics.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;



import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.archives.BasicInfoAc;
import net.taldatec.wet.liverdoctor.activity.headline.HeadlineArticleActivity;
import net.taldatec.wet.liverdoctor.activity.home.GerenAc;
import net.taldatec.wet.liverdoctor.activity.home.MsgCenterAc;
import net.taldatec.wet.liverdoctor.activity.knowledge.ZhishiDetailsAc;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;

/** User centre: profile (photo, sex), my doctors, messages, saved articles, saves, service centre, feedback, settings (log out), score rules. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * Builds a fresh view for data row 0 of the wrapped adapter. The cast holds only for lists
     * that have header or footer views, because ListView wraps its adapter in
     * HeaderViewListAdapter only then.
     */
    private static View row(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
    }

    /**
     * Counts data rows only, so a list that shows nothing but its refresh header reports 0.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * A newly built row reflects the adapter's current data, such as the read or unread state, not
     * a recycled on-screen child that may not have been redrawn yet.
     */
    private static int titleColour(ListView list, int i) {
        return ((TextView) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    /** The text and the head lie within the screen's width. */
    public static boolean within(View text, View head) {
        // Index 0 of each array is the x position on screen and index 1 the y position.
        int[] t = new int[2], h = new int[2];
        text.getLocationOnScreen(t);
        head.getLocationOnScreen(h);
        // For example, text at x=10 and a head at x=300 with width 40 in a 360-wide root give 340
        // ≤ 360 and 300 > 10, so the result is true; a head pushed past the right edge gives
        // false.
        return t[0] >= 0 && h[0] + head.getWidth() <= text.getRootView().getWidth() && h[0] > t[0];
    }

    /** The nickname and sex saved in 基础信息 and the photo uploaded on the 我的 tab show there when it is opened again; a bound doctor's chat is the binding's own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void profileShownAndFollowedDoctorListed() throws Exception {
        // The account is new, so its profile starts with the server's defaults.
        TestLogin.login("13800000631");
        BasicInfoAc info = Stand.open(BasicInfoAc.class, null);
        TextView sex = info.findViewById(R.id.tv_sex);
        // The sex label fills in only when the profile request answers, and a new account answers
        // male.
        assertTrue(Stand.pumpUntil(() -> "男".equals(sex.getText().toString()), 3000));
        // A new account's nickname is the last four digits of its phone number, here those of the
        // login phone.
        assertEquals("0631", ((EditText) info.findViewById(R.id.et_name)).getText().toString()); // a new account's nickname
        ((EditText) info.findViewById(R.id.et_name)).setText("肝友小王");
        // Tapping the sex label opens a chooser dialog; confirming it with the girl option checked
        // changes the sex.
        sex.performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        ((RadioButton) choose.findViewById(R.id.rb_girl)).setChecked(true);
        choose.findViewById(R.id.tv_ok).performClick();
        // Gives the profile save time to reach the server before GerenAc reads the profile back.
        Stand.pump(500);
        GerenAc me = Stand.open(GerenAc.class, null);
        TextView name = me.findViewById(R.id.tv_name);
        assertTrue(Stand.pumpUntil(() -> "肝友小王".equals(name.getText().toString()), 3000));
        me.findViewById(R.id.iv_head).performClick();
        Stand.pickPhoto(me, "head.jpg");
        // The upload is complete once the PHOTO preference holds the path the server returned,
        // which starts with the server's image folder.
        assertTrue(Stand.pumpUntil(() -> me.spForAll.getString("PHOTO", "").startsWith("/ganbosfiles/images/"), 3000));
        String photo = me.spForAll.getString("PHOTO", "");
        // A second GerenAc has to show the saved sex and keep the same PHOTO value, proving both
        // come back from storage and not from the first screen's memory.
        GerenAc again = Stand.open(GerenAc.class, null);
        ImageView sexIcon = again.findViewById(R.id.iv_sex);
        assertTrue(Stand.pumpUntil(() -> sexIcon.getDrawable() != null && shadowOf(sexIcon.getDrawable()).getCreatedFromResId() == R.drawable.ic_sex_girl, 3000));
        assertEquals(photo, again.spForAll.getString("PHOTO", ""));
        me.findViewById(R.id.tv_my_doc).performClick();
        // MyDocAc is opened from the intent the tap queued, so it gets the extras GerenAc puts in.
        MyDocAc docs = Stand.open(MyDocAc.class, shadowOf(me).getNextStartedActivity());

        AddDocAc add = Stand.open(AddDocAc.class, null);
        ListView found = add.findViewById(R.id.lv_doc);
        ((EditText) found.findViewById(R.id.et_search)).setText("王");
        found.findViewById(R.id.btn_search).performClick();
        assertTrue(Stand.pumpUntil(() -> rows(found) == 1, 3000));
        row(found).findViewById(R.id.tv_attention).performClick();
        // The follow tap opens a dialog; tv_att follows the doctor and the row's label becomes 已关注
        // once the server agrees.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_att).performClick();
        assertTrue(Stand.pumpUntil(() -> "已关注".equals(((TextView) row(found).findViewById(R.id.tv_attention)).getText().toString()), 3000));

        ((RadioButton) docs.findViewById(R.id.rb_attention)).setChecked(true);
        ListView followed = docs.findViewById(R.id.lv_attention);
        // The followed tab fills from the server after the tab is checked, and must list exactly
        // the one doctor just followed.
        assertTrue(Stand.pumpUntil(() -> rows(followed) == 1, 3000));

        row(found).findViewById(R.id.tv_attention).performClick();
        // The same row's dialog offers binding as well, through tv_bd; after binding, the label
        // reads 已绑定.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bd).performClick();
        assertTrue(Stand.pumpUntil(() -> "已绑定".equals(((TextView) row(found).findViewById(R.id.tv_attention)).getText().toString()), 3000));
        // The record is filed under doctor 41 but belongs to another patient, so the chat opened
        // below must not show it.
        Stand.server().addRecord("talk", "41", "{\"RECORD_ID\":\"1\",\"CONTENT\":\"王医生与另一位患者的对话\"}"); // another chat of his
        ((RadioButton) docs.findViewById(R.id.rb_doc)).setChecked(true);
        ListView bound = docs.findViewById(R.id.lv_doc);
        // The bound list has no header, so its adapter is counted directly.
        assertTrue(Stand.pumpUntil(() -> bound.getAdapter().getCount() == 1, 3000));
        bound.performItemClick(null, 0, 0);
        // The intent MyDocAc queued carries this binding, so the chat opens empty apart from what
        // this test sends.
        YHGXChatActivity chat = Stand.open(YHGXChatActivity.class, shadowOf(docs).getNextStartedActivity()); // this binding's own chat
        String hello = "王医生您好，我绑定了您，上周复查了肝功能和B超，转氨酶还是偏高，想请您看看下一步怎么办";
        ((EditText) chat.findViewById(R.id.et_msg)).setText(hello);
        chat.findViewById(R.id.tv_send).performClick();
        ListView lines = chat.findViewById(R.id.lv_chat);
        // Both conditions are needed: the adapter must hold the sent line, and a child view must
        // be laid out, because within reads on-screen positions.
        assertTrue(Stand.pumpUntil(() -> lines.getAdapter().getCount() > 0 && lines.getChildCount() > 0, 3000));
        assertEquals(hello, ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_content)).getText().toString());
        // The long message must wrap so that the head image stays inside the screen width.
        assertTrue(within(lines.getChildAt(0).findViewById(R.id.tv_content), lines.getChildAt(0).findViewById(R.id.iv_head))); // it wraps beside the head
    }

    /** 我的医生, 关注: two followed doctors unfollowed one right after the other, before the first reply, both leave the list. */
    @Test
    public void twoDoctorsUnfollowedAtOnceBothLeave() {
        // A fresh account, so the followed list holds only what this test adds.
        TestLogin.login("13800000637");
        AddDocAc add = Stand.open(AddDocAc.class, null);
        ListView found = add.findViewById(R.id.lv_doc);
        ((EditText) found.findViewById(R.id.et_search)).setText("重庆");
        found.findViewById(R.id.btn_search).performClick();
        // The search must return at least two doctors, because the loop follows rows 0 and 1.
        assertTrue(Stand.pumpUntil(() -> rows(found) >= 2, 3000));
        for (int i = 0; i < 2; i++) {
            ((HeaderViewListAdapter) found.getAdapter()).getWrappedAdapter().getView(i, null, found).findViewById(R.id.tv_attention).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_att).performClick();
            // Each follow is given time to answer before the next, unlike the unfollows below.
            Stand.pump(500);
        }
        MyDocAc docs = Stand.open(MyDocAc.class, new Intent());
        ListView followed = docs.findViewById(R.id.lv_attention);
        // The followed list loads from the server as MyDocAc opens, and must hold exactly the two
        // doctors followed above.
        assertTrue(Stand.pumpUntil(() -> rows(followed) == 2, 3000));
        ((RadioButton) docs.findViewById(R.id.rb_attention)).setChecked(true);
        // Both row views are built before either click, so the second click comes from a view made
        // before the first reply changed the data.
        View first = row(followed), second = ((HeaderViewListAdapter) followed.getAdapter()).getWrappedAdapter().getView(1, null, followed);
        first.findViewById(R.id.tv_attention).performClick();
        second.findViewById(R.id.tv_attention).performClick();
        // Both unfollows must take effect; if one reply overwrote the other, one row would stay.
        assertTrue(Stand.pumpUntil(() -> rows(followed) == 0, 3000));
    }

    /** Message centre: tapping a message opens the article it announces and marks it read, 全部已读 marks all read, 全部删除 deletes all. */
    @Test
    public void messagesMarkedReadThenDeleted() {
        TestLogin.login("13800000635");
        // The logged-in user's ID from shared preferences is the key the notices are filed under.
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("ID", "");
        // The first notice, with TYPE 4 and CID 303, later opens ZhishiDetailsAc; the second, with
        // SOURCE 1 and no TYPE, opens HeadlineArticleActivity.
        Stand.server().addRecord("notice", uid, "{\"SOURCE\":\"0\",\"CID\":\"303\",\"TYPE\":\"4\",\"TITLE\":\"什么是乙肝大三阳和小三阳\",\"ISREAD\":\"0\"}");
        Stand.server().addRecord("notice", uid, "{\"SOURCE\":\"1\",\"CID\":\"31\",\"TITLE\":\"乙肝妈妈如何阻断母婴传播\",\"ISREAD\":\"0\"}");
        MsgCenterAc msgs = Stand.open(MsgCenterAc.class, null);
        ListView lv = msgs.findViewById(R.id.lv_msg);
        // Both notices must load before the layout and gestures are checked.
        assertTrue(Stand.pumpUntil(() -> rows(lv) == 2, 3000));
        View back = msgs.findViewById(R.id.iv_left), name = msgs.findViewById(R.id.tv_title), menu = msgs.findViewById(R.id.ivHeadBtn);
        // Back button, title and menu button share one top edge and follow each other from left to
        // right without overlap.
        assertTrue(back.getTop() == name.getTop() && name.getTop() == menu.getTop() && back.getRight() <= name.getLeft() && name.getRight() <= menu.getLeft()); // one title row
        View header = lv.getChildAt(0); // 下拉刷新: no room at rest, shown when pulled
        // The header is child 0 of the list and takes no height at rest.
        assertEquals(0, header.getHeight());
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Dragging 200 pixels down from y=100 to y=300 pulls the header open.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertTrue(Stand.pumpUntil(() -> header.getHeight() > 0, 1000));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300, 0));
        Stand.pump(500); // the refresh it starts answers
        // A read notice's title takes the black_text colour, and an unread title must differ from
        // it.
        int read = msgs.getResources().getColor(R.color.black_text);
        // List position 1 is data row 0, because the header sits at position 0; that row is the
        // headline notice.
        lv.performItemClick(null, 1, 0);
        // Only the tapped row turns read, and both rows stay in the list.
        assertTrue(Stand.pumpUntil(() -> titleColour(lv, 0) == read, 3000));
        assertEquals(2, rows(lv));
        assertTrue(titleColour(lv, 1) != read);
        // The tapped notice opens the headline screen on the article it announces.
        HeadlineArticleActivity headline = Stand.open(HeadlineArticleActivity.class, shadowOf(msgs).getNextStartedActivity());
        TextView title = headline.findViewById(R.id.tv_article);
        assertTrue(Stand.pumpUntil(() -> "乙肝妈妈如何阻断母婴传播".equals(title.getText().toString()), 3000));
        msgs.findViewById(R.id.ivHeadBtn).performClick();
        // The popup's content view must have a background of its own.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getBackground() != null); // the menu lays its own ground over the list
        // 全部已读 in the popup marks the other row read as well.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_window_read).performClick();
        assertTrue(Stand.pumpUntil(() -> titleColour(lv, 1) == read, 3000));
        // Position 2 is data row 1, the knowledge notice, which opens ZhishiDetailsAc with that
        // article's save count of 0.
        lv.performItemClick(null, 2, 0);
        TextView saves = Stand.open(ZhishiDetailsAc.class, shadowOf(msgs).getNextStartedActivity()).findViewById(R.id.tv_shoucang);
        assertTrue(Stand.pumpUntil(() -> "0".equals(saves.getText().toString()), 3000));
        msgs.findViewById(R.id.ivHeadBtn).performClick();
        // 全部删除 must empty the list on the server, so the reload shows no rows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_window_del).performClick();
        assertTrue(Stand.pumpUntil(() -> rows(lv) == 0, 3000));
    }

    /** A knowledge article: saving counts and lists it in MySaveAc by its title, where it opens as an article; reopened, it is saved and saving again takes it back. */
    @Test
    public void knowledgeArticleSavedCountedAndListed() {
        TestLogin.login("13800000636");
        // The id and type extras are the ones the knowledge notice carries, so this is the same
        // article.
        Intent open = new Intent().putExtra("id", "303").putExtra("type", "4");
        ZhishiDetailsAc article = Stand.open(ZhishiDetailsAc.class, open);
        TextView saves = article.findViewById(R.id.tv_shoucang);
        assertTrue(Stand.pumpUntil(() -> "0".equals(saves.getText().toString()), 3000));
        assertEquals("0", ((TextView) article.findViewById(R.id.tv_share)).getText().toString());
        article.findViewById(R.id.iv_shoucang).performClick();
        // The count rises at once on the click, before the server answers; the pump that follows
        // lets the save reach the server.
        assertEquals("1", saves.getText().toString());
        Stand.pump(500);
        MySaveAc mine = Stand.open(MySaveAc.class, null);
        ListView lv = mine.findViewById(R.id.lv_save);
        assertTrue(Stand.pumpUntil(() -> rows(lv) == 1, 3000));
        assertEquals("什么是乙肝大三阳和小三阳", ((TextView) row(lv).findViewById(R.id.tv_title)).getText().toString());
        // Position 1 skips the list header and opens the saved row as a knowledge article.
        lv.performItemClick(null, 1, 0);
        assertEquals(ZhishiDetailsAc.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        ZhishiDetailsAc again = Stand.open(ZhishiDetailsAc.class, open);
        TextView saves2 = again.findViewById(R.id.tv_shoucang);
        // The reopened article must show the saved count from the server, and saving again takes
        // the count back to 0.
        assertTrue(Stand.pumpUntil(() -> "1".equals(saves2.getText().toString()), 3000));
        again.findViewById(R.id.iv_shoucang).performClick();
        assertEquals("0", saves2.getText().toString());
    }

    @Test
    public void savesEditModeAsksForSelectionBeforeDelete() {
        // A fresh account with nothing saved, so there is nothing to select.
        TestLogin.login("13800000634");
        MySaveAc saves = Stand.open(MySaveAc.class, null);
        TextView edit = saves.findViewById(R.id.tv_right);
        edit.performClick();
        // The edit button shows the delete bar, and a second tap hides it again with GONE.
        assertEquals(View.VISIBLE, saves.findViewById(R.id.ll_delete).getVisibility());
        saves.findViewById(R.id.btn_delete).performClick();
        // Deleting with no row selected gives only the 请选择 toast.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        edit.performClick();
        assertEquals(View.GONE, saves.findViewById(R.id.ll_delete).getVisibility());
    }

    @Test
    public void serviceCentreOpensCategoryQuestions() {
        TestLogin.login("13800000632");
        ServiceCenterAc centre = Stand.open(ServiceCenterAc.class, null);
        GridView tiles = centre.findViewById(R.id.gv_list);
        // The grid fills from the server and must show exactly three category tiles.
        assertTrue(Stand.pumpUntil(() -> tiles.getCount() == 3, 3000));
        tiles.performItemClick(null, 0, 0);
        // The first tile opens ServiceListAc through the intent it queues, and that list must show
        // questions for the category.
        ServiceListAc list = Stand.open(ServiceListAc.class, shadowOf(centre).getNextStartedActivity());
        ListView questions = list.findViewById(R.id.lv_list);
        assertTrue(Stand.pumpUntil(() -> rows(questions) > 0, 3000));
    }

    @Test
    public void feedbackSentAndLogOutFromSettings() {
        TestLogin.login("13800000633");
        SetAc set = Stand.open(SetAc.class, null);
        set.findViewById(R.id.t_fankui).performClick();
        FreeBackAc back = Stand.open(FreeBackAc.class, shadowOf(set).getNextStartedActivity());
        back.findViewById(R.id.button1).performClick();
        // Sending empty feedback gives a toast and sends nothing; the screen finishes only after
        // non-empty text is sent.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) back.findViewById(R.id.et_content)).setText("希望增加复查提醒");
        back.findViewById(R.id.button1).performClick();
        assertTrue(Stand.pumpUntil(back::isFinishing, 3000));

        set.findViewById(R.id.tv_loginout).performClick();
        // Logging out asks for confirmation first; tv_ok in that dialog is what logs out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The default "x" tells a TOKEN cleared to "" apart from a key that was never written.
        assertEquals("", set.spForAll.getString("TOKEN", "x"));
        assertEquals(LoginAc.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoreRulesPageLoaded() {
        // The page needs no login; the WebView must have been asked to load a URL carrying that
        // ID.
        ScoreRuleAc rules = Stand.open(ScoreRuleAc.class, null);
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.wv_rule)).getLastLoadedUrl().contains("ID=761"));
    }
}
