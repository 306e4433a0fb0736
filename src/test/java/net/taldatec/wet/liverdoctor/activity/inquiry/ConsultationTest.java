/*
 * Exercises free consultation under Robolectric from both the patient's screens and a doctor's.
 * Questions either come from TiwenAc or are seeded with Stand.server().addRecord. Answers, drugs
 * and replies are seeded against the question id taken from the intent that TiwenAc starts. The
 * patient's detail screen is reopened after each change, to check what reloads from the server
 * rather than what stayed on screen. rows() and tap() are shared: rows() strips the list's header
 * views, and tap() opens a question from 我的医生 by its title.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.IntSupplier;
import java.util.stream.IntStream;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.DocInfoPJAdapter;
import net.taldatec.wet.liverdoctor.activity.usercenter.MyDocAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.UserCentreTest;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest;
import net.taldatec.wet.liverdoctor.doctor.freequestion.DFreeQuestionDetailActivity;

/**
 * Consultation: a free question asked on TiwenAc opens its detail screen, which reads it back from the server with the
 * doctor's answer (a pull-down adds nothing older), and opens from 我的医生 as a free question; the older app's doctor who
 * takes it answers in the same chat and reads the patient's messages there; an answered question is rated,
 * stays rated when opened again, and shows on the doctor's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

    /**
     * The patient lists carry header views, so their adapter is a HeaderViewListAdapter;
     * unwrapping gives counts and items without headers. A list without headers would throw
     * ClassCastException here.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Opens 我的医生 and taps the question with that title in its list. */
    public static MyDocAc tap(String title) {
        MyDocAc docs = Stand.open(MyDocAc.class, new Intent());
        ListView asked = docs.findViewById(R.id.lv_question);
        // Yields the index of the first row whose title matches, or -1 while the list has not
        // loaded or lacks it.
        IntSupplier at = () -> IntStream.range(0, rows(asked).getCount())
                .filter(i -> title.equals(((QuestionBean.Question) rows(asked).getItem(i)).title)).findFirst().orElse(-1);
        assertTrue(Stand.pumpUntil(() -> at.getAsInt() >= 0, 3000));
        // performItemClick counts header rows, so the header count is added: a match at row 0
        // under one header is clicked at position 1.
        asked.performItemClick(null, at.getAsInt() + ((HeaderViewListAdapter) asked.getAdapter()).getHeadersCount(), 0);
        return docs;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void askFreeQuestionAndReadItBack() throws Exception {
        TestLogin.login("13800000041");
        TiwenAc ask = Stand.open(TiwenAc.class, new Intent());
        ((RadioButton) ask.findViewById(R.id.rb_girl)).setChecked(true);
        ((EditText) ask.findViewById(R.id.et_age)).setText("35");
        String question = "乙肝小三阳五年，最近转氨酶偏高，需要用药吗？";
        ((EditText) ask.findViewById(R.id.et_miaoshu)).setText(question);
        // tv_right submits the question; the next screen starts only after the submission returns,
        // hence the wait.
        ask.findViewById(R.id.tv_right).performClick();
        assertTrue(Stand.pumpUntil(() -> shadowOf(ask).peekNextStartedActivity() != null, 3000));
        Intent next = shadowOf(ask).getNextStartedActivity();
        assertEquals(MFreeQuestionDetailActivity.class.getName(), next.getComponent().getClassName());

        String answer = "先复查HBV DNA和B超，再决定是否抗病毒";
        // These records use the qid from the started intent, so they can only be added after the
        // question exists.
        Stand.server().addRecord("talk", "41", "{\"RECORD_ID\":\"" + next.getStringExtra("qid") + "\",\"CONTENT\":\"" + answer + "\"}"); // from the doctor's side
        Stand.server().addRecord("qdrug", "41", "{\"QUESTION_ID\":\"" + next.getStringExtra("qid") + "\",\"GID\":\"91\",\"PRICE\":\"128\"}"); // and a drug for it

        MFreeQuestionDetailActivity detail = Stand.open(MFreeQuestionDetailActivity.class, next);
        TextView title = detail.findViewById(R.id.tv_que_title);
        assertTrue(Stand.pumpUntil(() -> question.equals(title.getText().toString()), 3000));
        assertEquals(View.GONE, detail.findViewById(R.id.mmyquestion_detail_doctor).getVisibility()); // no doctor holds it yet
        assertTrue(detail.findViewById(R.id.mmyquestion_detail_send_ll).isShown()); // the box says it waits for a doctor
        assertEquals("等待医生回复后继续咨询", ((EditText) detail.findViewById(R.id.mmyquestion_detail_msg_et)).getHint().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.mmyquestion_detail_voice)).getDrawable()); // 按住说话 has a picture
        TextView drug = detail.findViewById(R.id.tv_drug_name);
        // The drug row shows the seeded drug by name once it has loaded.
        assertTrue(Stand.pumpUntil(() -> "恩替卡韦分散片".equals(drug.getText().toString()) && detail.findViewById(R.id.ll_drug).isShown(), 3000));
        EditText box = detail.findViewById(R.id.mmyquestion_detail_msg_et); // its hint shows whole, wrapped, 320 dp wide
        // The hint's layout is private to TextView and is read by reflection; each of its lines
        // must fit the box's inner width, so the hint wraps rather than running past the edges.
        Layout hint = ReflectionHelpers.getField(box, "mHintLayout");
        assertTrue(IntStream.range(0, hint.getLineCount()).allMatch(i -> hint.getLineWidth(i) <= box.getWidth() - box.getTotalPaddingLeft() - box.getTotalPaddingRight()));
        long held = SystemClock.uptimeMillis(); // holding 语音 records nothing while it waits
        // Only ACTION_DOWN is sent: the question has no doctor yet, so no recording popup may
        // appear.
        detail.findViewById(R.id.mmyquestion_detail_voice).dispatchTouchEvent(MotionEvent.obtain(held, held, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ListView chat = detail.findViewById(R.id.mmyquestion_detail_lv);
        assertTrue(Stand.pumpUntil(() -> rows(chat).getCount() == 1, 3000));
        assertEquals(answer, ((TextView) rows(chat).getView(0, null, chat).findViewById(R.id.chat_item_msg_tv)).getText().toString());
        String date = ((TextView) rows(chat).getView(0, null, chat).findViewById(R.id.chat_item_date_tv)).getText().toString();
        // The date must start with today's month and day; the assertion message carries the actual
        // text if it fails.
        assertTrue(date, date.startsWith(new SimpleDateFormat("MM月dd日").format(new Date())));
        long t = SystemClock.uptimeMillis(); // pulled down: nothing older than the answer
        // A pull-down is simulated as down, a move 590 px lower, and up, all with the same
        // timestamp.
        chat.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        chat.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
        chat.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        Stand.pump(1000);
        // After the pull the list still holds only the answer.
        assertEquals(1, rows(chat).getCount());
        String mine = "上周复查了肝功能和B超，转氨酶还是八十多，医生说再观察三个月，我需要现在开始吃药吗？";
        ((EditText) detail.findViewById(R.id.mmyquestion_detail_msg_et)).setText(mine);
        detail.findViewById(R.id.mmyquestion_detail_send).performClick();
        assertTrue(Stand.pumpUntil(() -> rows(chat).getCount() == 2, 3000));
        // The extra pump lets the ListView lay out its children, since the check below needs
        // laid-out positions and not an adapter-built row.
        Stand.pump(200);
        View row = IntStream.range(0, chat.getChildCount()).mapToObj(chat::getChildAt) // mine wraps beside my head
                .filter(v -> v.findViewById(R.id.chat_item_msg_tv) != null && mine.equals(((TextView) v.findViewById(R.id.chat_item_msg_tv)).getText().toString())).findFirst().get();
        assertTrue(UserCentreTest.within(row.findViewById(R.id.chat_item_msg_tv), row.findViewById(R.id.chat_item_head_iv)));

        MyDocAc docs = tap(question);
        // Opened from 我的医生, a free question starts the same detail screen.
        assertEquals(MFreeQuestionDetailActivity.class.getName(), shadowOf(docs).getNextStartedActivity().getComponent().getClassName());

        // a doctor takes it (抢答, as the doctor's free list opens it): it was settled when asked; another doctor is told why not
        Intent free = new Intent().putExtra("INFO_ID", next.getStringExtra("qid")).putExtra("DOCTOR_ID", "41");
        // The doctor's screen is keyed by INFO_ID and DOCTOR_ID; the same intent is reused for
        // doctor 42 further down.
        DFreeQuestionDetailActivity take = Stand.open(DFreeQuestionDetailActivity.class, free);
        // The right button takes the question; once taken, the send area becomes visible.
        take.findViewById(R.id.titlelayout_right_btn).performClick();
        View send = take.findViewById(R.id.dmyquestion_detail_send_ll);
        assertTrue(Stand.pumpUntil(() -> send.getVisibility() == View.VISIBLE, 3000));
        assertEquals(View.GONE, take.findViewById(R.id.dmypatient_item_endtime).getVisibility()); // no close time is known
        // Tapping the picture button opens the album, and Stand.pickFromAlbum returns a chosen
        // picture to it.
        take.findViewById(R.id.dmyquestion_detail_sendimg).performClick(); // he answers with a picture
        Stand.pickFromAlbum(take, "reply.jpg");
        TextView end = take.findViewById(R.id.titlelayout_right_btn);
        // The right button turns into 结束咨询 once the picture reply has been sent.
        assertTrue(Stand.pumpUntil(() -> "结束咨询".equals(end.getText().toString()), 3000)); // sent
        ListView chatAgain = Stand.open(MFreeQuestionDetailActivity.class, next).findViewById(R.id.mmyquestion_detail_lv); // the patient's chat has it
        // Three rows: the answer, the patient's follow-up and the doctor's picture.
        assertTrue(Stand.pumpUntil(() -> rows(chatAgain).getCount() == 3, 3000));
        View reply = rows(chatAgain).getView(2, null, chatAgain), head = reply.findViewById(R.id.chat_item_head_iv);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.chat_item_img).getVisibility());
        ImageView pic = reply.findViewById(R.id.chat_item_img); // his picture, loaded from the stand-in: not the placeholder
        Drawable.ConstantState logo = pic.getContext().getDrawable(R.drawable.default_logo).getConstantState();
        assertTrue(Stand.pumpUntil(() -> pic.getDrawable() != null && pic.getDrawable().getConstantState() != logo, 3000));
        // The head view comes first in its row's layout, which places the message on the left.
        assertEquals(0, ((ViewGroup) head.getParent()).indexOfChild(head)); // on the doctor's side (left)
        ListView his = Stand.open(DFreeQuestionDetailActivity.class, free).findViewById(R.id.dmyquestion_detail_lv); // his has the patient's follow-up
        // The doctor's list is read through its adapter directly, not through rows().
        assertTrue(Stand.pumpUntil(() -> his.getAdapter().getCount() == 3, 3000));
        // Row 1 on the doctor's side is the patient's follow-up, between the first answer and the
        // picture.
        assertEquals(mine, ((TextView) his.getAdapter().getView(1, null, his).findViewById(R.id.chat_item_msg_tv)).getText().toString());
        // putExtra changes the same Intent, so free now carries DOCTOR_ID 42 for any later use.
        Stand.open(DFreeQuestionDetailActivity.class, free.putExtra("DOCTOR_ID", "42")).findViewById(R.id.titlelayout_right_btn).performClick();
        assertTrue(DoctorHomeTest.toast("该问题已被其他医生抢答"));
    }

    /** Taken by a doctor who has not answered yet, the chat is empty: the patient's reply is sent and shows in it. */
    @Test
    public void replyToEmptyChatShows() {
        TestLogin.login("13800000046");
        // The user ID that login stored in sp_for_all is needed to seed a question owned by this
        // user.
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("ID", "");
        // addRecord returns the new record's id, which is used directly as the qid.
        String qid = Stand.server().addRecord("question", uid, "{\"TITLE\":\"脂肪肝能喝咖啡吗？\",\"DOCTOR_ID\":\"41\",\"order_type\":\"0\",\"status\":\"1\"}");
        MFreeQuestionDetailActivity detail = Stand.open(MFreeQuestionDetailActivity.class, new Intent().putExtra("qid", qid));
        // tv_right becoming visible signals that the detail has loaded; the extra pump lets the
        // rest of the loading finish before sending.
        assertTrue(Stand.pumpUntil(() -> detail.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE, 3000));
        Stand.pump(500);
        ((EditText) detail.findViewById(R.id.mmyquestion_detail_msg_et)).setText("每天一杯可以吗？");
        detail.findViewById(R.id.mmyquestion_detail_send).performClick();
        ListView chat = detail.findViewById(R.id.mmyquestion_detail_lv);
        // The reply is the only row, since the doctor has not answered yet.
        assertTrue(Stand.pumpUntil(() -> rows(chat).getCount() == 1, 3000));
    }

    @Test
    public void answeredQuestionRatedShowsOnDoctorsPage() {
        TestLogin.login("13800000043");
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("ID", "");
        // asked of doctor 41, who answered and closed it
        Stand.server().addRecord("question", uid, "{\"TITLE\":\"肝穿刺后要注意什么？\",\"DOCTOR_ID\":\"41\",\"order_type\":\"0\",\"status\":\"3\"}");
        MyDocAc docs = tap("肝穿刺后要注意什么？");
        MFreeQuestionDetailActivity detail = Stand.open(MFreeQuestionDetailActivity.class, shadowOf(docs).getNextStartedActivity());
        TextView rate = detail.findViewById(R.id.mmyquestion_detail_photo_all);
        // 去评价 appears only after the detail has loaded and the question counts as closed.
        assertTrue(Stand.pumpUntil(() -> "去评价".equals(rate.getText().toString()), 3000));
        assertEquals("王建国 主任医师 重庆医科大学附属第二医院", ((TextView) detail.findViewById(R.id.tv_doc_name)).getText() + " "
                + ((TextView) detail.findViewById(R.id.tv_doc_job)).getText() + " " + ((TextView) detail.findViewById(R.id.tv_doc_hospital)).getText());
        rate.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RatingBar stars = d.findViewById(R.id.rb_pingfen);
        assertTrue(Stand.pumpUntil(() -> stars.getWidth() == 5 * stars.getProgressDrawable().getIntrinsicWidth(), 500)); // laid out: five stars drawn, the one tapped is the score
        stars.setRating(5);
        String text = "回答很详细，谢谢王主任";
        ((EditText) d.findViewById(R.id.et_content)).setText(text);
        // Submitting turns the label to 已评价 without reopening the screen.
        d.findViewById(R.id.tv_submit).performClick();
        assertTrue(Stand.pumpUntil(() -> "已评价".equals(rate.getText().toString()), 3000));
        // tap() opens a new 我的医生 screen, and its next started intent reopens the detail.
        MFreeQuestionDetailActivity again = Stand.open(MFreeQuestionDetailActivity.class, shadowOf(tap("肝穿刺后要注意什么？")).getNextStartedActivity());
        TextView rated = again.findViewById(R.id.mmyquestion_detail_photo_all);
        assertTrue(Stand.pumpUntil(() -> "已评价".equals(rated.getText().toString()), 3000));
        assertEquals(View.GONE, again.findViewById(R.id.tv_right).getVisibility()); // no 评价 offered again
        RecyclerView rv = Stand.open(DocInfoAc.class, new Intent().putExtra("expert_id", "41")).findViewById(R.id.rv_doc_info);
        // The doctor's page lists the new comment among the ratings its adapter holds.
        assertTrue(Stand.pumpUntil(() -> ((DocInfoPJAdapter) rv.getAdapter()).getData().stream().anyMatch(c -> text.equals(c.g_cons)), 3000));
    }

    @Test
    public void ageTooLargeIsToldNotCrashed() {
        TiwenAc ask = Stand.open(TiwenAc.class, new Intent());
        ((RadioButton) ask.findViewById(R.id.rb_boy)).setChecked(true);
        ((EditText) ask.findViewById(R.id.et_age)).setText("99999999999");
        ((EditText) ask.findViewById(R.id.et_miaoshu)).setText("乙肝小三阳五年，最近转氨酶偏高，需要用药吗？");
        ask.findViewById(R.id.tv_right).performClick();
        // The toast is read right after the click, with no pump, so the age check runs
        // synchronously before any request is made.
        assertEquals("输入的年龄超出限制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadedImageStaysAfterLeavingAndComingBack() throws Exception {
        TestLogin.login("13800000045");
        TiwenAc ask = Stand.open(TiwenAc.class, new Intent());
        ask.findViewById(R.id.tv_add).performClick();
        Stand.pickPhoto(ask, "liver.jpg");
        // The picked photo enters the adapter's list asynchronously.
        assertTrue(Stand.pumpUntil(() -> ask.adapter.list.size() == 1, 3000));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(ask); // back from another app
        // Resuming again neither clears nor duplicates the picked image.
        assertEquals(1, ask.adapter.list.size());
    }
}
