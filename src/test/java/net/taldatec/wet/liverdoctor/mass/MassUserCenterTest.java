/*
 * Drives the patient side of the app in Robolectric. It logs in as patient 13900000004 and opens
 * the main screen on its user-centre tab. It then checks the name, the head-picture upload, the
 * gold-coin rule page and the message list, and ends by changing the password. Every wait goes
 * through Stand.pumpUntil, and its boolean result is asserted, so a screen that never reaches the
 * expected state fails the test. Order matters: each getNextStartedActivity call takes the next
 * intent started from main, so the crop intent must be taken before the gold-rule click.
 */
package net.taldatec.wet.liverdoctor.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivityGoldRule;
import net.taldatec.wet.liverdoctor.mass.home.ActivityMessageMass;
import net.taldatec.wet.liverdoctor.mass.main.MMainActivity;
import net.taldatec.wet.liverdoctor.mass.usercenter.ActivityAccountManage;

/** Patient user centre: the "my" tab shows the patient, and a changed password is the one that signs in. */
@RunWith(RobolectricTestRunner.class)
public class MassUserCenterTest {

    @Test
    public void showsPatientAndChangesPassword() throws Exception {
        MassLogin.login("13900000004");
        MMainActivity main = Stand.open(MMainActivity.class, new Intent());
        main.findViewById(R.id.mmain_bars_usercenter).performClick();
        // The expected name is the last four digits of the login number (13900000004 gives
        // "0004"). The null check allows for the tab's layout not being attached yet.
        assertTrue(Stand.pumpUntil(() -> {
            TextView name = main.findViewById(R.id.name_tv);
            return name != null && "0004".equals(name.getText().toString());
        }, 3000));
        assertNotNull(((ImageView) main.findViewById(R.id.head_phone_img)).getDrawable()); // no head picture yet: the placeholder
        main.findViewById(R.id.head_phone_img).performClick(); // a head picture from the album, cropped and uploaded
        Stand.pickFromAlbum(main, "head.jpg");
        // The album pick has started the crop step. Answering it with an 8 by 8 bitmap under the
        // "data" extra gives a picture whose width later tells it apart from the placeholder.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Stand.pump(100);
        // The dialog fragment is read by reflection. Once it is no longer added, the upload has
        // finished.
        assertTrue(Stand.pumpUntil(() -> !((Fragment) ReflectionHelpers.getField(main, "progressDialog")).isAdded(), 3000));
        // A new activity is opened, so the picture must come from what the app kept after the
        // upload, not from the first activity's view.
        MMainActivity again = Stand.open(MMainActivity.class, new Intent()); // 我的 reopened shows it
        again.findViewById(R.id.mmain_bars_usercenter).performClick();
        assertTrue(Stand.pumpUntil(() -> { // the uploaded one, in place of the placeholder
            ImageView head = again.findViewById(R.id.head_phone_img);
            return head != null && head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 8;
        }, 3000));
        main.findViewById(R.id.gold_rule_rl).performClick(); // 金币规则
        // The crop intent has already been taken, so getNextStartedActivity returns the intent
        // from the gold-rule click. The rule page is checked through the data its WebView loaded
        // with a base URL.
        WebView rule = Stand.open(ActivityGoldRule.class, shadowOf(main).getNextStartedActivity()).findViewById(R.id.web);
        assertTrue(Stand.pumpUntil(() -> shadowOf(rule).getLastLoadDataWithBaseURL() != null, 3000));
        assertTrue(shadowOf(rule).getLastLoadDataWithBaseURL().data.contains("每日签到得5金币"));
        assertEquals("平台通知：在线问诊服务升级", MassContentTest.first(Stand.open(ActivityMessageMass.class, new Intent()), R.id.content_lv, R.id.title_tv));

        ActivityAccountManage account = Stand.open(ActivityAccountManage.class, new Intent());
        ((TextView) account.findViewById(R.id.old_password_et)).setText("abc123");
        ((TextView) account.findViewById(R.id.new_password_et)).setText("xyz789");
        ((TextView) account.findViewById(R.id.new_password_check_et)).setText("xyz789");
        account.findViewById(R.id.save_btn).performClick();
        assertTrue(Stand.pumpUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // The old password must now be refused and the new one accepted, which shows the change
        // reached sign-in and not only the form.
        assertFalse(MassLogin.signIn("13900000004", "abc123"));
        assertTrue(MassLogin.signIn("13900000004", "xyz789"));
    }
}
