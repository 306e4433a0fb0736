package net.taldatec.wet.liverdoctor.activity.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Consultation: a free question asked on TiwenAc opens its detail screen, which reads it back from the server. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

    @Test
    public void askFreeQuestionAndReadItBack() {
        TestLogin.login("13800000041");
        TiwenAc ask = Stand.open(TiwenAc.class, new Intent());
        ((RadioButton) ask.findViewById(R.id.rb_girl)).setChecked(true);
        ((EditText) ask.findViewById(R.id.et_age)).setText("35");
        String question = "乙肝小三阳五年，最近转氨酶偏高，需要用药吗？";
        ((EditText) ask.findViewById(R.id.et_miaoshu)).setText(question);
        ask.findViewById(R.id.tv_right).performClick();
        assertTrue(Stand.pumpUntil(() -> shadowOf(ask).peekNextStartedActivity() != null, 3000));
        Intent next = shadowOf(ask).getNextStartedActivity();
        assertEquals(MFreeQuestionDetailActivity.class.getName(), next.getComponent().getClassName());

        MFreeQuestionDetailActivity detail = Stand.open(MFreeQuestionDetailActivity.class, next);
        TextView title = detail.findViewById(R.id.tv_que_title);
        assertTrue(Stand.pumpUntil(() -> question.equals(title.getText().toString()), 3000));
    }
}
