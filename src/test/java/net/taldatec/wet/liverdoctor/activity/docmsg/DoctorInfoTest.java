package net.taldatec.wet.liverdoctor.activity.docmsg;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Doctors: a doctor's page shows the doctor the server holds, and following the doctor sticks. */
@RunWith(RobolectricTestRunner.class)
public class DoctorInfoTest {

    @Test
    public void showsDoctorAndFollows() {
        TestLogin.login("13800000042");
        DocInfoAc info = Stand.open(DocInfoAc.class, new Intent().putExtra("expert_id", "41"));
        TextView name = info.findViewById(R.id.tv_name);
        TextView follow = info.findViewById(R.id.tv_follow);
        assertTrue(Stand.pumpUntil(() -> "王建国".equals(name.getText().toString()), 3000));
        assertTrue("+关注".equals(follow.getText().toString()));
        follow.performClick();
        assertTrue(Stand.pumpUntil(() -> "已关注".equals(follow.getText().toString()), 3000));
    }
}
