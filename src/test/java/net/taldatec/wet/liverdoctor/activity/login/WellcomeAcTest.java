package net.taldatec.wet.liverdoctor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import net.taldatec.wet.liverdoctor.BaseActivityv4;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.view.SelectRightDialog;
import net.taldatec.wet.liverdoctor.view.SelectRuleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WellcomeAcTest {

    @Test
    public void firstRunShowsRulesAndGoesOnToTheGuide() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        WellcomeAc welcome = Stand.open(WellcomeAc.class, null);

        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof SelectRuleDialog && rules.isShowing());
        rules.findViewById(R.id.tv_ok).performClick();
        Dialog rights = ShadowDialog.getLatestDialog();
        assertTrue(rights instanceof SelectRightDialog && rights.isShowing());
        rights.findViewById(R.id.tv_ok).performClick();

        assertTrue(((BaseActivityv4) welcome).spForAll.getBoolean("showRuleRight", false));
        // the device and version record (op 130013) reaches the stand-in, and its answer is kept
        assertTrue(Stand.pumpUntil(() -> !welcome.spForAll.getString("version", "").isEmpty(), 3000));
        Stand.pump(2000);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
