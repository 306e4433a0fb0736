/*
 * Drives the app's own registration and login screens as a user would, so other tests get a real
 * account and session from the test server. For a new phone, register must run before login. It
 * types the phone, waits for the SMS code the server records, fills the form and waits for the
 * screen to finish. login then types the same password and waits until a non-empty TOKEN is in the
 * shared preferences.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;

/** Test helper: registers a phone with its SMS code and logs in by password, through RegistAc and LoginAc. */
public final class Accounts {
    private Accounts() {}

    public static void register(String phone, String pwd) {
        RegistAc reg = Stand.open(RegistAc.class, null);
        ((EditText) reg.findViewById(R.id.et_phone)).setText(phone);
        reg.findViewById(R.id.tv_code).performClick();
        // The code is read from the server only after the tap. It is polled for up to 2000 ms
        // because lastSmsCode stays null until the request has been handled.
        assertTrue(Stand.pumpUntil(() -> Stand.server().lastSmsCode(phone) != null, 2000));
        ((EditText) reg.findViewById(R.id.et_code)).setText(Stand.server().lastSmsCode(phone));
        ((EditText) reg.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) reg.findViewById(R.id.et_pwd_again)).setText(pwd);
        ((EditText) reg.findViewById(R.id.et_nick)).setText("肝友" + phone.substring(7));
        reg.findViewById(R.id.btn_regist).performClick();
        // Success is judged by the screen finishing itself. A rejected form leaves it open, and
        // the assertion fails after 2000 ms.
        assertTrue("registered", Stand.pumpUntil(reg::isFinishing, 2000));
    }

    /** Returns the LoginAc after a password login; its prefs then hold the session (ID, TOKEN). */
    public static LoginAc login(String phone, String pwd) {
        LoginAc login = Stand.open(LoginAc.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        // The default "" makes a missing TOKEN key count as not logged in, so the poll waits until
        // the login answer has been stored.
        assertTrue("logged in", Stand.pumpUntil(() -> !login.spForAll.getString("TOKEN", "").isEmpty(), 2000));
        return login;
    }
}
