/*
 * Runs the app's start under Robolectric. The welcome screen shows the rule dialog and then the
 * rights dialog; confirming both stores showRuleRight, and after a delay the welcome starts
 * GuideActivity whether the permissions were granted or denied. Because the shadowed TabHost
 * starts no tab activities, tabIntent() reads the current tab spec's Intent and the test opens
 * that activity itself. The first test then covers the banner, the login gate on consulting and
 * the knowledge tab.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.headline.HeadLineActivity;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.activity.home.PageAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.view.SelectRightDialog;
import net.taldatec.wet.liverdoctor.view.SelectRuleDialog;

/** The start: welcome with the licence and permission dialogs, the guide on first run, home with its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeThenGuideThenHomeTabs() throws Exception {
        // With every permission granted beforehand the welcome needs no answer to a permission
        // request; the second test supplies a denial by hand instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        WellcomeAc welcome = Stand.open(WellcomeAc.class, null);
        // The dialogs come in order: confirming the rule dialog is what shows the rights dialog.
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(rule instanceof SelectRuleDialog);
        rule.findViewById(R.id.tv_ok).performClick();
        Dialog right = ShadowDialog.getLatestDialog();
        assertTrue(right instanceof SelectRightDialog);
        right.findViewById(R.id.tv_ok).performClick();
        assertTrue(welcome.spForAll.getBoolean("showRuleRight", false));

        // Covers the welcome's delay before it starts the next screen.
        Stand.pump(2500);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric shadows the TabHost: it keeps the tab specs but starts no tab activity, so the tab's
        // Intent is opened here as the host would
        HomeAc home = Stand.open(HomeAc.class, null);
        assertEquals("HOME", home.getTabHost().getCurrentTabTag());
        // The HOME tab's content is PageAc, which the test then opens from that tab's own Intent.
        assertEquals(PageAc.class.getName(), tabIntent(home).getComponent().getClassName());
        PageAc page = Stand.open(PageAc.class, tabIntent(home)); // a banner opens its page: a whole address on the stand-in
        ViewPager banners = page.findViewById(R.id.vp_banner);
        assertTrue(Stand.pumpUntil(() -> banners.getChildCount() > 0, 3000));
        RadioGroup dots = page.findViewById(R.id.rg_banner_index); // the dot of the banner shown stands out
        // A checked and an unchecked dot show different drawable states, so the first two dots
        // must differ.
        assertNotEquals(((RadioButton) dots.getChildAt(0)).getButtonDrawable().getCurrent().getConstantState(),
                ((RadioButton) dots.getChildAt(1)).getButtonDrawable().getCurrent().getConstantState());
        banners.getChildAt(0).performClick();
        // The first banner starts WebDetailAc; its web view's address is then fetched through
        // Stand.page and checked by its title.
        WebView web = Stand.open(WebDetailAc.class, shadowOf(page).getNextStartedActivity()).findViewById(R.id.web_view);
        assertTrue(Stand.page(web.getUrl()).contains("<title>肝病防治知识</title>"));
        page.findViewById(R.id.ll_zx).performClick(); // 咨询 while signed out: the login alone
        assertEquals(LoginAc.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Only the login screen is started; a second read finds nothing queued.
        assertNull(shadowOf(page).getNextStartedActivity());
        home.findViewById(R.id.rbtn_zhishi).performClick();
        assertEquals("ZHISHI", home.getTabHost().getCurrentTabTag());
        // The chosen tab's text colour differs from an unchosen one.
        assertNotEquals(((TextView) home.findViewById(R.id.rbtn_quan)).getCurrentTextColor(), // the chosen tab shows
                ((TextView) home.findViewById(R.id.rbtn_zhishi)).getCurrentTextColor());
        // The knowledge tab's Intent leads to HeadLineActivity.
        HeadLineActivity headline = Stand.open(HeadLineActivity.class, tabIntent(home));
        RecyclerView list = (RecyclerView) headline.findViewById(R.id.rv_headline);
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getItemCount() > 0, 2000));
    }

    @Test
    public void allPermissionsDeniedStillLeavesWelcome() {
        WellcomeAc welcome = Stand.open(WellcomeAc.class, null);
        // Both dialogs are confirmed with no permissions granted, so the welcome adds its request
        // fragment under the tag read below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Stand.pump(100);
        android.app.Fragment ask = welcome.getFragmentManager().findFragmentByTag("XXPermissions");
        // The requested permissions are read from the welcome's own field, and a denial is fed for
        // each one under request code 1.
        String[] perms = ReflectionHelpers.getField(welcome, "permissions");
        int[] denied = new int[perms.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(1, perms, denied);
        Stand.pump(2500); // after the settings screen, the guide as when granted
        boolean guide = false;
        // Every started Intent is drained, since the guide is not necessarily the only screen
        // started; the test passes if any of them is the guide.
        for (Intent i; (i = shadowOf(welcome).getNextStartedActivity()) != null; ) {
            guide |= i.getComponent() != null && GuideActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(guide);
    }

    private static Intent tabIntent(HomeAc home) {
        // Reads the Intent of the tab currently shown, as the host would have used to start it.
        return shadowOf(shadowOf(home.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
    }
}
