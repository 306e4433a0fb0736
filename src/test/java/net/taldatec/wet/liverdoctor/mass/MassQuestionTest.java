package net.taldatec.wet.liverdoctor.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.mass.consulthistory.ActivityConsultHistoryMain;
import net.taldatec.wet.liverdoctor.mass.myquestion.MCreateQuestionActivity;
import net.taldatec.wet.liverdoctor.mass.myquestion.MMyQuestionDetailActivity;

/** Patient: asks a free question, finds it in the consult history, and adds a message to it. */
@RunWith(RobolectricTestRunner.class)
public class MassQuestionTest {

    @Test
    public void askAndFollowUp() {
        MassLogin.login("13900000003");
        MCreateQuestionActivity ask = Stand.open(MCreateQuestionActivity.class, new Intent());
        ((TextView) ask.findViewById(R.id.mcreatequestion_age)).setText("35");
        ask.findViewById(R.id.mcreatequestion_sex_boy).performClick();
        ((TextView) ask.findViewById(R.id.mcreatequestion_title)).setText("转氨酶偏高怎么办");
        ((TextView) ask.findViewById(R.id.mcreatequestion_detail)).setText("体检发现转氨酶80，需要吃药吗");
        ask.findViewById(R.id.mcreatequestion_save).performClick();
        assertTrue(Stand.pumpUntil(ask::isFinishing, 3000));
        assertEquals(ActivityConsultHistoryMain.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

        ActivityConsultHistoryMain history = Stand.open(ActivityConsultHistoryMain.class, new Intent());
        ListView list = history.findViewById(R.id.mmyquestionlist_lv);
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount(), 3000));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("标题：转氨酶偏高怎么办", ((TextView) row.findViewById(R.id.mmyquestionlist_item_detail)).getText().toString());
        row.performClick();
        Intent detailIntent = shadowOf(history).getNextStartedActivity();

        MMyQuestionDetailActivity detail = Stand.open(MMyQuestionDetailActivity.class, detailIntent);
        ((TextView) detail.findViewById(R.id.dmyquestion_detail_msg_et)).setText("已经戒酒两周");
        detail.findViewById(R.id.dmyquestion_detail_send).performClick();
        ListView talk = detail.findViewById(R.id.dmyquestion_detail_lv);
        assertTrue(Stand.pumpUntil(() -> talk.getAdapter().getCount() == 1, 3000));
        View msg = talk.getAdapter().getView(0, null, talk);
        assertEquals("已经戒酒两周", ((TextView) msg.findViewById(R.id.chat_item_msg_tv)).getText().toString());
    }
}
