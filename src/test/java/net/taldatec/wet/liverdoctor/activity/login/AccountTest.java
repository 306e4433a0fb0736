/*
 * Registers a new phone through the Accounts helper and logs in with the same password. It then
 * checks what login leaves in sp_for_all: the phone, a non-empty user ID, and a token that is only
 * polled for since it arrives later. Only after that does it check that the login screen is
 * finishing.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.Stand;

/** Account: register with an SMS code, then log in by password; the GYH and ZFG sessions are kept. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void registerWithSmsCodeThenLogIn() {
        Accounts.register("13800138001", "abc123");
        LoginAc login = Accounts.login("13800138001", "abc123");
        assertEquals("13800138001", login.spForAll.getString("PHONE", ""));
        assertFalse(login.spForAll.getString("ID", "").isEmpty());
        assertTrue("ZFG session from 1007", Stand.pumpUntil(() -> !login.spForAll.getString("token", "").isEmpty(), 2000));
        assertTrue(login.isFinishing());
    }
}
