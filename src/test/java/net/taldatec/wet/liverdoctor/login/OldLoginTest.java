package net.taldatec.wet.liverdoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.main.DMainActivity;

/** The older app's sign-in, registration and forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {

    @Test
    public void approvedDoctorSignsInToDoctorHome() {
        LoginActivity login = Stand.open(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.login_loginname_et)).setText("13900000041");
        ((TextView) login.findViewById(R.id.login_pwd_et)).setText("wjg123456");
        login.findViewById(R.id.login_login_btn).performClick();
        assertTrue(Stand.pumpUntil(login::isFinishing, 3000));
        assertEquals("0", CommonData.loginUser.ROLE);
        assertEquals(DMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        DMainActivity main = Stand.open(DMainActivity.class, new Intent());
        TextView name = (TextView) main.findViewById(R.id.dhome_name);
        assertTrue(Stand.pumpUntil(() -> "王建国".equals(name.getText().toString()), 3000));
    }
}
