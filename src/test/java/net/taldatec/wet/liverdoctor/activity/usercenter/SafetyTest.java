/*
 * Tests the account safety screen. Each change screen opens only after a password dialog accepts
 * the right password, and password and phone changes need an SMS code that the test reads back
 * from the server. The helpers are used in a fixed order: safe() gives a logged-in SafeAc with its
 * pending starts drained, unlock() walks the dialog and returns the started intent, and code()
 * requests and fetches a number's code.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.login.Accounts;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;

/** Account safety: a password check guards the change screens; password and phone are changed by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

    private static SafeAc safe(String phone, String pwd) {
        Accounts.register(phone, pwd);
        Accounts.login(phone, pwd);
        SafeAc safe = Stand.open(SafeAc.class, null);
        while (shadowOf(safe).getNextStartedActivity() != null) { } // the login's start of home
        return safe;
    }

    /** Opens a change screen from SafeAc: a wrong password keeps it shut. */
    private static Intent unlock(SafeAc safe, int button, String pwd) {
        // Opens the password dialog. A wrong password goes in first and must show the error
        // without starting anything.
        safe.findViewById(button).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.dialog_pwd)).setText("wrong00");
        // The password field masks what is typed.
        assertTrue(((EditText) check.findViewById(R.id.dialog_pwd)).getTransformationMethod() instanceof PasswordTransformationMethod); // shown as dots
        check.findViewById(R.id.dialog_ok).performClick();
        assertEquals(View.VISIBLE, check.findViewById(R.id.dialog_error).getVisibility());
        assertTrue(((View) check.findViewById(R.id.dialog_error).getParent()).getBackground() != null); // 密码错误 lies on the dialog's own ground
        // peek leaves the queue untouched. After the right password, getNextStartedActivity
        // removes that start, so a later unlock on the same SafeAc again begins with an empty
        // queue.
        assertTrue(shadowOf(safe).peekNextStartedActivity() == null);
        ((EditText) check.findViewById(R.id.dialog_pwd)).setText(pwd);
        check.findViewById(R.id.dialog_ok).performClick();
        return shadowOf(safe).getNextStartedActivity();
    }

    private static String code(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        // Asks for a code to be sent to the number just typed.
        screen.findViewById(R.id.tv_code).performClick();
        // Polls until the server has recorded a code for this number, then reads it again to
        // return it.
        assertTrue(Stand.pumpUntil(() -> Stand.server().lastSmsCode(phone) != null, 3000));
        return Stand.server().lastSmsCode(phone);
    }

    @Test
    public void newPasswordBySmsCodeThenLogin() {
        SafeAc safe = safe("13800000621", "old621621");
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0621", ((TextView) safe.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(ModifyCardAc.class.getName(), unlock(safe, R.id.tv_card_gai, "old621621").getComponent().getClassName()); // 修改身份证 opens the id-card screen
        // unlock runs a second time on the same SafeAc; the first call already took the card
        // screen's intent.
        ModifyPwdAc pwd = Stand.open(ModifyPwdAc.class, unlock(safe, R.id.tv_pwd_gai, "old621621"));
        ((EditText) pwd.findViewById(R.id.et_code)).setText(code(pwd, "13800000621"));
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("new621621");
        ((EditText) pwd.findViewById(R.id.et_pwd2)).setText("new621621");
        pwd.findViewById(R.id.top_yes).performClick();
        // Saving with a matching new password and the SMS code finishes the screen and starts the
        // login screen.
        assertTrue(Stand.pumpUntil(pwd::isFinishing, 3000));
        assertEquals(LoginAc.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new password is the final check.
        Accounts.login("13800000621", "new621621");
    }

    @Test
    public void newPhoneBySmsCode() {
        SafeAc safe = safe("13800000622", "pw622622");
        ModifyPhoneAc phone = Stand.open(ModifyPhoneAc.class, unlock(safe, R.id.tv_phone_gai, "pw622622"));
        ((EditText) phone.findViewById(R.id.et_code)).setText(code(phone, "13800000623"));
        assertTrue(Stand.pumpUntil(() -> !phone.findViewById(R.id.tv_code).isEnabled(), 3000)); // counting down, so no second code replaces this one
        ((EditText) phone.findViewById(R.id.et_pwd)).setText("pw622622");
        phone.findViewById(R.id.tv_right).performClick();
        assertTrue(Stand.pumpUntil(phone::isFinishing, 3000));
        // The phone screen's result code is passed back by hand so SafeAc refreshes the number it
        // shows.
        shadowOf(safe).receiveResult(new Intent(safe, ModifyPhoneAc.class), shadowOf(phone).getResultCode(), null);
        assertEquals("138****0623", ((TextView) safe.findViewById(R.id.tv_phone)).getText().toString());
        // The new number logs in with the unchanged password.
        Accounts.login("13800000623", "pw622622");
    }
}
