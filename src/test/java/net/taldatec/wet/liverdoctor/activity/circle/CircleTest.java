/*
 * Exercises the circle screens under Robolectric. One test joins circle 51 and publishes a tagged
 * topic with an image. Another seeds two topics with Stand.server().addRecord under one account,
 * then signs in as a second account to like, follow, comment on and save one of them. A screen
 * launched by a tap is followed with next, which keeps the started Intent in req, and done passes
 * the finished child's result back against it. Lists are read through adapter views that row
 * builds, and each time line is compared with the current date that today formats.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;


import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.home.CircleAc;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicList;
import net.taldatec.wet.liverdoctor.activity.usercenter.MySaveAc;

/**
 * Circle: a member publishes a topic (tag required) with an image; another user likes, follows, comments and saves it,
 * finds it by one of its tags and, in the circle tab's list of its circle, with the comment under it.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * The Intent from the most recent next call. done answers it with the finished child's result,
     * so every next must be matched by its own done before the next next call.
     */
    private Intent req;

    @Test
    public void memberPublishesTopicWithImage() throws Exception {
        TestLogin.login("13800000054");
        CircleDetail2Ac circle = Stand.open(CircleDetail2Ac.class, new Intent().putExtra("id", "51"));
        TextView join = circle.findViewById(R.id.tv_join);
        // Once the circle loads, the join button reads 加入圈子. After the tap has been answered it
        // reads 退出圈子.
        assertTrue(Stand.pumpUntil(() -> "加入圈子".equals(join.getText().toString()), 3000));
        join.performClick();
        assertTrue(Stand.pumpUntil(() -> "退出圈子".equals(join.getText().toString()), 3000));

        PublishTopicAc pub = Stand.open(PublishTopicAc.class, new Intent());
        Stand.pump(500);
        pub.findViewById(R.id.tv_circle).performClick();
        // The circle picker opens in a popup window, and item 0 of its gv_type list is the circle
        // chosen.
        ListView circles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_type);
        circles.performItemClick(null, 0, 0);
        String content = "今天复查，肝功能正常，继续坚持服药。";
        ((EditText) pub.findViewById(R.id.et_content)).setText(content);
        pub.findViewById(R.id.tv_right).performClick();
        // Publishing without a tag is refused with a toast, which is why the tag step comes next.
        assertEquals("请选择话题标签", ShadowToast.getTextOfLatestToast());
        pub.findViewById(R.id.iv_tag2).performClick();
        ScreenTagAc tags = next(pub, ScreenTagAc.class);
        ListView tagList = tags.findViewById(R.id.lv_data);
        // The tag screen is expected to list 5 entries. Position 1 is the tag that is later read
        // back as 饮食.
        assertTrue(Stand.pumpUntil(() -> tagList.getCount() == 5, 3000));
        tagList.performItemClick(null, 1, 0);
        done(tags, pub);
        pub.findViewById(R.id.iv_add_img2).performClick();
        Stand.pickPhoto(pub, "topic.jpg");
        assertTrue(Stand.pumpUntil(() -> pub.adImage.list.size() == 1, 3000));
        pub.findViewById(R.id.tv_right).performClick();
        // Publishing is asynchronous. Once PublishTopicAc finishes it has started TopicDetailAc,
        // which next then opens.
        assertTrue(Stand.pumpUntil(pub::isFinishing, 3000));

        TopicDetailAc detail = next(pub, TopicDetailAc.class);
        TextView text = detail.findViewById(R.id.tv_content);
        assertTrue(Stand.pumpUntil(() -> content.equals(text.getText().toString()), 3000));
        // The detail shows the one uploaded image in lv_photo.
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_photo)).getCount());
        assertEquals("饮食", ((TextView) detail.findViewById(R.id.tv_text)).getText().toString());
        CircleDetail2Ac back = Stand.open(CircleDetail2Ac.class, new Intent().putExtra("id", "51"));
        ListView topics = back.findViewById(R.id.lv_topic);
        // The circle's topic list must hold more than 3 entries, and the new topic is expected at
        // position 2.
        assertTrue(Stand.pumpUntil(() -> topics.getCount() > 3, 3000));
        assertEquals(content, ((TopicList) topics.getItemAtPosition(2)).summary);
        // today() formats the device clock as yyyy-MM-dd, so the row's posting time must begin
        // with the current date.
        assertTrue(time(topics, 2).startsWith(today())); // 40183: each row shows when it was posted
    }

    @Test
    public void otherUserLikesFollowsCommentsAndSaves() {
        TestLogin.login("13800000055");
        // The first account's ID, read from sp_for_all after its login, becomes the author of both
        // seeded topics.
        String author = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("ID", "");
        // addRecord returns the new topic's id, which is opened below. This topic sits in circle
        // 52 with tags 用药 and 复查. The second topic, in circle 51, has neither tag.
        String id = Stand.server().addRecord("topic", author, "{\"CID\":\"52\",\"TITLE\":\"求助\",\"CONTENT\":\"转氨酶偏高怎么办？\",\"TAGS\":\"用药,复查\"}");
        Stand.server().addRecord("topic", author, "{\"CID\":\"51\",\"TITLE\":\"打卡\",\"CONTENT\":\"今天走了一万步\",\"TAGS\":\"饮食\"}");
        // Signing in again switches to a second account, so the like, follow and comment come from
        // someone other than the author.
        TestLogin.login("13800000056");
        TopicDetailAc detail = Stand.open(TopicDetailAc.class, new Intent().putExtra("id", id));
        TextView like = detail.findViewById(R.id.tv_like), att = detail.findViewById(R.id.tv_att);
        // The like count starts at 0 and must reach 1 once the tap is answered.
        assertTrue(Stand.pumpUntil(() -> "0".equals(like.getText().toString()), 3000));
        like.performClick();
        assertTrue(Stand.pumpUntil(() -> "1".equals(like.getText().toString()), 3000));
        att.performClick();
        assertTrue(Stand.pumpUntil(() -> "已关注".equals(att.getText().toString()), 3000));
        ListView tagged = Stand.open(TagTopicAc.class, new Intent().putExtra("tag", "复查")).findViewById(R.id.lv_topic);
        // Only the first seeded topic carries 复查. It is expected at position 1, with the author's
        // follow state shown on its row.
        assertTrue(Stand.pumpUntil(() -> tagged.getCount() > 2, 3000)); // the author is followed, not following back
        assertEquals("已关注", ((TextView) tagged.getAdapter().getView(1, null, tagged).findViewById(R.id.tv_att)).getText().toString());
        assertTrue(time(tagged, 1).startsWith(today())); // 40202
        assertEquals("脂肪肝圈", row(tagged, 1, R.id.tv_type).getText().toString()); // its circle's label
        MemberInfoAc page = Stand.open(MemberInfoAc.class, new Intent().putExtra("id", author));
        ListView member = page.findViewById(R.id.lv_topic);
        // Topic positions on the member page start after its headers, so top is the position of
        // the first topic.
        int top = member.getHeaderViewsCount();
        assertTrue(Stand.pumpUntil(() -> member.getCount() > top + member.getFooterViewsCount() && time(member, top).startsWith(today()), 3000)); // 40189
        // The circle label on that row starts CircleDetail2Ac for the topic's circle, and that
        // circle must list at least one topic.
        row(member, top, R.id.tv_type).performClick(); // the label opens its circle, with its topics
        ListView circleTopics = Stand.open(CircleDetail2Ac.class, shadowOf(page).getNextStartedActivity()).findViewById(R.id.lv_topic);
        assertTrue(Stand.pumpUntil(() -> circleTopics.getCount() > circleTopics.getHeaderViewsCount() + circleTopics.getFooterViewsCount(), 3000));
        ((EditText) detail.findViewById(R.id.et_content)).setText("多休息，按时复查");
        // The comment submitted from the detail screen shows as the only reply in lv_replay.
        detail.findViewById(R.id.btn_submit).performClick();
        ListView replies = detail.findViewById(R.id.lv_replay);
        assertTrue(Stand.pumpUntil(() -> replies.getCount() == 1, 3000));
        HomeAc home = Stand.open(HomeAc.class, null);
        home.findViewById(R.id.rbtn_quan).performClick();
        // The home screen hosts the tab's screen through an Intent. That Intent is taken from the
        // current tab spec and opened as a separate CircleAc.
        CircleAc tab = Stand.open(CircleAc.class, shadowOf(shadowOf(home.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        Stand.pump(1000);
        RadioButton topic = tab.findViewById(R.id.rb_topic), circle = tab.findViewById(R.id.rb_circle); // 话题, chosen, stands out and reads on its background
        // The checked 话题 button's text colour must differ from the unchecked 圈子 button's and from
        // its own background colour. The cast requires that background to be a plain
        // ColorDrawable.
        assertTrue(topic.getCurrentTextColor() != circle.getCurrentTextColor() && topic.getCurrentTextColor() != ((ColorDrawable) topic.getBackground()).getColor());
        // Item 2 of the popup's filter grid narrows the list to circle 52, the first seeded
        // topic's circle.
        tab.findViewById(R.id.fl_screen).performClick();
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_type)).performItemClick(null, 2, 0);
        ListView inCircle = tab.findViewById(R.id.lv_topic);
        // The count and the row's replies are waited for together, since fhlist arrives with the
        // list data.
        assertTrue(Stand.pumpUntil(() -> inCircle.getCount() == 3 && ((TopicList) inCircle.getItemAtPosition(1)).fhlist != null, 3000));
        assertEquals("52", ((TopicList) inCircle.getItemAtPosition(1)).circleid);
        assertTrue(time(inCircle, 1).startsWith(today())); // 40187
        // The comment made earlier is the first entry of the row's fhlist.
        assertEquals("多休息，按时复查", ((TopicList) inCircle.getItemAtPosition(1)).fhlist.get(0).summary);
        detail.findViewById(R.id.iv_right).performClick();
        // The save option is in the popup that iv_right opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_save).performClick();
        Stand.pump(500);

        MySaveAc saved = Stand.open(MySaveAc.class, new Intent());
        ListView lv = saved.findViewById(R.id.lv_save);
        // The saved topic, at position 1, opens a screen whose Intent carries the topic's id.
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == 3, 3000));
        lv.performItemClick(null, 1, 0);
        assertEquals(id, shadowOf(saved).getNextStartedActivity().getStringExtra("id"));
    }

    /** A full-width comma typed into the comment box stays there; only emoji are taken out. */
    @Test
    public void typedFullWidthCommaStays() {
        TestLogin.login("13800000073");
        EditText box = Stand.open(CircleDetail2Ac.class, new Intent().putExtra("id", "51")).findViewById(R.id.et_content);
        // split("") yields one-character strings. Inserting each one at the cursor through the
        // Editable runs the box's input filters once per character, as typing would.
        for (String c : "多休息，按时复查".split("")) box.getText().insert(box.getSelectionStart(), c);
        assertEquals("多休息，按时复查", box.getText().toString());
    }

    /** The time line of a topic row. */
    private static String time(ListView list, int position) {
        return row(list, position, R.id.tv_time).getText().toString();
    }

    /** A view of a topic row (its circle's label). */
    private static TextView row(ListView list, int position, int id) {
        // Builds a fresh view for position through the adapter and finds id within that view.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private static String today() {
        // A new SimpleDateFormat uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Asserts that the Intent started from from targets cls, keeps it in req, and opens cls with
     * it.
     */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        req = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), req.getComponent().getClassName());
        return Stand.open(cls, req);
    }

    /**
     * The child must already be finishing. Its result code and Intent are delivered to the parent
     * as the answer to req.
     */
    private void done(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(req, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
