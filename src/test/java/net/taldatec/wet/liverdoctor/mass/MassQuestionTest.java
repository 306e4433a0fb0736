/*
 * Follows a free question from the patient's asking screen to the doctor's view and back. The
 * question is saved with a picture, found in the consult history, given a follow-up message, and
 * read on the doctor's free-question detail with its picture loaded from the server. The test then
 * seeds a second question through the server's addRecord and long-presses both rows, ending and
 * scoring one and deleting the other. Each screen is reopened with Stand.open to read server
 * state, and rows are built with getView after skipping the header rows.
 */
package net.taldatec.wet.liverdoctor.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.tap;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.freequestion.DFreeQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.mass.consulthistory.ActivityConsultHistoryMain;
import net.taldatec.wet.liverdoctor.mass.myquestion.MCreateQuestionActivity;
import net.taldatec.wet.liverdoctor.mass.myquestion.MMyQuestionDetailActivity;

/** Patient: asks a free question with a picture, finds it in the consult history, and adds a message to it. */
@RunWith(RobolectricTestRunner.class)
public class MassQuestionTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a picture path that is no file decodes to nothing
    public void askAndFollowUp() throws Exception {
        MassLogin.login("13900000003");
        MCreateQuestionActivity ask = Stand.open(MCreateQuestionActivity.class, new Intent());
        ((TextView) ask.findViewById(R.id.mcreatequestion_age)).setText("35");
        ask.findViewById(R.id.mcreatequestion_sex_boy).performClick();
        ((TextView) ask.findViewById(R.id.mcreatequestion_title)).setText("转氨酶偏高怎么办");
        ((TextView) ask.findViewById(R.id.mcreatequestion_detail)).setText("体检发现转氨酶80，需要吃药吗");
        ask.findViewById(R.id.mcreatequestion_img0).performClick(); // with a picture
        Stand.pickFromAlbum(ask, "liver.jpg");
        ask.findViewById(R.id.mcreatequestion_save).performClick();
        // A free question has no payment step: saving finishes the screen and starts the consult
        // history.
        assertTrue(Stand.pumpUntil(ask::isFinishing, 3000));
        assertEquals(ActivityConsultHistoryMain.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

        ActivityConsultHistoryMain history = Stand.open(ActivityConsultHistoryMain.class, new Intent());
        ListView list = history.findViewById(R.id.mmyquestionlist_lv);
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount(), 3000));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("标题：转氨酶偏高怎么办", ((TextView) row.findViewById(R.id.mmyquestionlist_item_detail)).getText().toString());
        assertEquals("待回复", ((TextView) row.findViewById(R.id.mmyquestionlist_item_status)).getText().toString()); // free: nothing to pay
        row.performClick();
        // Started by the row tap; its RECORD_ID extra later opens the same question on the
        // doctor's side.
        Intent detailIntent = shadowOf(history).getNextStartedActivity();

        MMyQuestionDetailActivity detail = Stand.open(MMyQuestionDetailActivity.class, detailIntent);
        ((TextView) detail.findViewById(R.id.dmyquestion_detail_msg_et)).setText("已经戒酒两周");
        detail.findViewById(R.id.dmyquestion_detail_send).performClick();
        ListView talk = detail.findViewById(R.id.dmyquestion_detail_lv);
        // Two rows once the message is saved: the question's text and the new message.
        assertTrue(Stand.pumpUntil(() -> talk.getAdapter().getCount() == 2, 3000));
        View msg = talk.getAdapter().getView(1, null, talk); // oldest first: the question's own text, then the message
        assertEquals("体检发现转氨酶80，需要吃药吗", ((TextView) talk.getAdapter().getView(0, null, talk).findViewById(R.id.chat_item_msg_tv)).getText().toString());
        assertEquals("已经戒酒两周", ((TextView) msg.findViewById(R.id.chat_item_msg_tv)).getText().toString());
        ListView asked = Stand.open(DFreeQuestionDetailActivity.class, new Intent().putExtra("INFO_ID", detailIntent.getStringExtra("RECORD_ID"))
                .putExtra("DOCTOR_ID", "41")).findViewById(R.id.dmyquestion_detail_lv); // the doctor's detail of it, as its free list opens it
        assertTrue(Stand.pumpUntil(() -> asked.getAdapter().getCount() == 2, 3000));
        assertEquals("体检发现转氨酶80，需要吃药吗", ((TextView) asked.getAdapter().getView(0, null, asked).findViewById(R.id.chat_item_msg_tv)).getText().toString());
        ImageView pic = asked.getAdapter().getView(0, null, asked).findViewById(R.id.chat_item_img); // its picture, from the server
        // Polled, because the picture is set after the row is built.
        assertTrue(Stand.pumpUntil(() -> pic.getDrawable() != null, 3000));

        // an answered question is ended and scored; the open one is deleted from the history
        String me = "" + CommonData.loginUser.PATIENT_ID;
        Stand.server().addRecord("question", me, "{\"PATIENT_ID\":\"" + me + "\",\"DOCTOR_ID\":\"41\",\"TITLE\":\"复查结果怎么看\",\"STATUS\":\"1\"}");
        ListView rows = Stand.open(ActivityConsultHistoryMain.class, new Intent()).findViewById(R.id.mmyquestionlist_lv);
        // The seeded question is listed at top and the patient's own at top + 1; the long presses
        // below act on them in that order.
        int top = rows.getHeaderViewsCount();
        assertTrue(Stand.pumpUntil(() -> rows.getAdapter().getCount() == top + 2, 3000));
        rows.getAdapter().getView(top, null, rows).performLongClick();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_left_btn);
        assertEquals("确定", ok.getText().toString()); // the left button runs the action
        tap(ok);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 5 stars
        // The status turns to 已评分 once the score is saved.
        assertTrue(Stand.pumpUntil(() -> "已评分".equals(((TextView) rows.getAdapter().getView(top, null, rows)
                .findViewById(R.id.mmyquestionlist_item_status)).getText().toString()), 3000));
        rows.getAdapter().getView(top + 1, null, rows).performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_left_btn));
        Stand.pump(500);
        ListView left = Stand.open(ActivityConsultHistoryMain.class, new Intent()).findViewById(R.id.mmyquestionlist_lv);
        // A fixed pump and not a poll, since the expected count is smaller than the one before the
        // delete.
        Stand.pump(1000);
        // Only the deleted question is gone: header rows plus the one scored question remain.
        assertEquals(top + 1, left.getAdapter().getCount());
    }
}
