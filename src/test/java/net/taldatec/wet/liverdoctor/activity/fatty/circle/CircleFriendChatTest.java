/*
 * Drives the friends-circle and message screens under Robolectric: each test logs in through
 * TestLogin, opens an activity with Stand.open and follows the Intent it started, taken from
 * shadowOf(...).getNextStartedActivity(), into the next screen. Asynchronous results are awaited
 * with Stand.pumpUntil, whose result is asserted, and read back through ShadowToast, ShadowDialog
 * or the list adapters. The friend-request test depends on the order of its logins: the second
 * account sends the request, and the first account then logs back in to accept it.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SysMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.msg.*;

/** Friends circle and messages: friend requests, invitations, circle chat and its settings, system messages. */
@RunWith(RobolectricTestRunner.class)
public class CircleFriendChatTest {

    @Test
    public void acceptedFriendRequestListsFriend() {
        // Both accounts log in first, and the last login acts: the request below goes from the
        // …242 account to the …241 number.
        TestLogin.login("13800000241");
        TestLogin.login("13800000242");
        ContactsAc mine = Stand.open(ContactsAc.class, null);
        mine.findViewById(R.id.tv_menu).performClick();
        AddFriendAc add = Stand.open(AddFriendAc.class, shadowOf(mine).getNextStartedActivity());
        EditText search = add.findViewById(R.id.et_contact);
        shadowOf(add).setCurrentFocus(search);
        search.setText("13800000241");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = add.findViewById(R.id.lv_friend);
        // Exactly one row is expected, the single user whose phone matches the search.
        assertTrue(Stand.pumpUntil(() -> found.getCount() == 1, 3000));
        // getView with a null convertView builds a fresh row bound to item 0, so clicking its
        // tv_add sends the request for that user without needing a laid-out list.
        found.getAdapter().getView(0, null, found).findViewById(R.id.tv_add).performClick();
        assertTrue(Stand.pumpUntil(() -> "请求成功，等待回复".equals(ShadowToast.getTextOfLatestToast()), 3000));

        TestLogin.login("13800000241");
        NewFriendAc requests = Stand.open(NewFriendAc.class, null);
        // The activity's own list field is polled, not the ListView, so header rows don't enter
        // the count.
        assertTrue(Stand.pumpUntil(() -> requests.list.size() == 1, 3000));
        ListView rows = requests.findViewById(R.id.lv_new_friend);
        // getAdapter on a ListView with headers wraps the data, so the first request sits at index
        // getHeaderViewsCount(), not 0.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.tv_tongyi).performClick();
        requests.findViewById(R.id.et_search).performClick();
        InvitationFriendAc invite = Stand.open(InvitationFriendAc.class, shadowOf(requests).getNextStartedActivity());
        invite.findViewById(R.id.btn_invitation).performClick();
        // An empty phone is rejected at once, which is why this toast is asserted without pumping.
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        ((EditText) invite.findViewById(R.id.et_contact)).setText("13900000000");
        invite.findViewById(R.id.btn_invitation).performClick();
        assertTrue(Stand.pumpUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()), 3000));

        ContactsAc friends = Stand.open(ContactsAc.class, null);
        assertTrue(Stand.pumpUntil(() -> friends.list.size() == 1, 3000));
        // CirclePeopleAc is opened for the new friend by its fid, with cid and id left empty.
        Intent person = new Intent().putExtra("uid", friends.list.get(0).fid).putExtra("cid", "").putExtra("id", "");
        TextView button = Stand.open(CirclePeopleAc.class, person).findViewById(R.id.btn_ok);
        // The button's text tracks the relation: 删除好友 while they are friends, and 加为好友 once the
        // dialog's tv_ok confirms the removal.
        assertTrue(Stand.pumpUntil(() -> "删除好友".equals(button.getText().toString()), 3000));
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(Stand.pumpUntil(() -> "加为好友".equals(button.getText().toString()), 3000));
    }

    @Test
    public void circleChatSendsAndKeepsSettings() {
        TestLogin.login("13800000243");
        MyCircleAc circles = Stand.open(MyCircleAc.class, null);
        ListView lv = circles.findViewById(R.id.lv_circle);
        // More rows than headers plus footers means at least one circle has loaded.
        assertTrue(Stand.pumpUntil(() -> lv.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount(), 3000));
        lv.performItemClick(null, 1, 1);
        ChartAc chat = Stand.open(ChartAc.class, shadowOf(circles).getNextStartedActivity());
        chat.findViewById(R.id.btn_send).performClick();
        // An empty message is refused before anything is sent, so no pump is needed before this
        // toast check.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_msg)).setText("今天快走了半小时");
        chat.findViewById(R.id.btn_send).performClick();
        ListView msgs = chat.findViewById(R.id.lv_chart);
        assertTrue(Stand.pumpUntil(() -> msgs.getCount() == 1, 3000));

        chat.findViewById(R.id.tv_right).performClick();
        // The settings Intent is kept so ChatSetAc can be opened a second time with the same
        // extras.
        Intent set = shadowOf(chat).getNextStartedActivity();
        Activity settings = Stand.open(ChatSetAc.class, set);
        CheckBox top = settings.findViewById(R.id.cb_msg_top);
        // The pause lets the stored setting load, so the unchecked state is read after loading and
        // not just as the view's default.
        Stand.pump(500);
        assertFalse(top.isChecked());
        top.setChecked(true);
        settings.findViewById(R.id.tv_right).performClick();
        assertTrue(Stand.pumpUntil(settings::isFinishing, 3000));
        CheckBox again = Stand.open(ChatSetAc.class, set).findViewById(R.id.cb_msg_top);
        // A fresh ChatSetAc showing the box checked proves the pinned setting was saved and not
        // just held by the finished activity.
        assertTrue(Stand.pumpUntil(again::isChecked, 3000));

        // The same cid is later passed to deleteMsg, so both checks concern one circle.
        Activity circle = Stand.open(CircleSetAc.class, new Intent().putExtra("cid", "191"));
        TextView name = circle.findViewById(R.id.tv_group);
        assertTrue(Stand.pumpUntil(() -> "脂肪肝减重打卡群".equals(name.getText().toString()), 3000));
        assertTrue(((GridView) circle.findViewById(R.id.gv_member)).getCount() > 0);
        QuestionAc chats = Stand.open(QuestionAc.class, null);
        ListView rows = chats.findViewById(R.id.lv_chat);
        assertTrue(Stand.pumpUntil(() -> rows.getCount() == 1, 3000));
        TextView last = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_last_date); // the day of its last message
        // The row's text is today's date in yyyy-MM-dd form followed by 咨询, formatted in the JVM's
        // default time zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "咨询", last.getText().toString());
        chats.deleteMsg("191"); // a deleted chat leaves the user's list
        assertTrue(Stand.pumpUntil(() -> rows.getCount() == 0, 3000));
    }

    @Test
    public void systemMessagesOpenFromMessageCentre() {
        TestLogin.login("13800000251");
        MsgAc centre = Stand.open(MsgAc.class, null);
        ListView kinds = centre.findViewById(R.id.lv_msg);
        // The centre must list exactly two kinds of message beyond any header and footer rows.
        assertTrue(Stand.pumpUntil(() -> kinds.getCount() == kinds.getHeaderViewsCount() + kinds.getFooterViewsCount() + 2, 3000));
        // Position getHeaderViewsCount() is the first kind of message, the system one that opens
        // SysMsgAc.
        kinds.performItemClick(null, kinds.getHeaderViewsCount(), 0);
        ListView msgs = Stand.open(SysMsgAc.class, shadowOf(centre).getNextStartedActivity()).findViewById(R.id.lv_msg);
        assertTrue(Stand.pumpUntil(() -> msgs.getCount() == 1, 3000));
        // The adapter's item is the SysMsgBean.SysMsg itself, so its title is checked without
        // inflating a row.
        assertEquals("欢迎使用脂肪肝管理", ((SysMsgBean.SysMsg) msgs.getAdapter().getItem(0)).title);
    }
}
