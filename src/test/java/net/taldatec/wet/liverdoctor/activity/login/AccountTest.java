package net.taldatec.wet.liverdoctor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.elbedor.zzuser.ZZUser;
import cn.elbedor.zzuser.ZZUserHelper;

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

    /** The kept account (ZZUserHelper) holds its level and its card id apart. */
    @Test
    public void keptAccountHoldsLevelAndCardId() {
        Context app = RuntimeEnvironment.getApplication();
        ZZUser user = new ZZUser();
        user.setLvl(3);
        ZZUserHelper.write(app, user);
        ZZUserHelper.writeCKID(app, "x");
        assertEquals("3 x", ZZUserHelper.read(app).getLvl() + " " + ZZUserHelper.getCKID(app));
    }
}
