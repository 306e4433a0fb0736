/*
 * Walks a new user through onboarding: sex, height, weight, job, sport, name, shape and summary,
 * each step reached by its btn_next. It then signs in again with an SMS code and checks that the
 * home screen and the programme's weight card read the profile back. The helpers click btn_next
 * and either assert a refusal toast with nothing started, or follow the started activity.
 * Data.status is shared by all the tests and is reset at the end.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.basic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGMainAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGPage2Ac;
import net.taldatec.wet.liverdoctor.activity.home.PageAc;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageBottomView;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageThreeView;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageTwoView;
import net.taldatec.wet.liverdoctor.common.Data;

/** Onboarding: each step's choice goes to the server, which answers with advice and plans; steps refuse missing input. */
@RunWith(RobolectricTestRunner.class)
public class BasicFlowTest {

    @Test
    public void onboardingSendsProfileAndShowsAdvice() {
        // Signs in without marking onboarding done, so the steps all start empty.
        TestLogin.login("13800000211");
        BasicSexAc sex = Stand.open(BasicSexAc.class, null);
        // Nothing is chosen yet, so the first step must refuse with its toast.
        refused(sex, "请选择您的性别");
        check(sex, R.id.rb_man);
        // The height step is passed on its starting value.
        BasicWeightAc weight = next(next(sex, BasicHeightAc.class), BasicWeightAc.class);
        assertTrue("60 kg at 175 cm", ((RadioButton) weight.findViewById(R.id.rb_biaozhun)).isChecked());
        Activity job = next(weight, BasicJobAc.class);
        check(job, R.id.rb_job_1);
        Activity sport = next(job, BasicSportAc.class);
        check(sport, R.id.rb_motion_2);
        Activity info = next(sport, BasicInfoAc.class);
        ((EditText) info.findViewById(R.id.et_name)).setText(" 五 ");
        refused(info, "请输入2~8位昵称");
        ((EditText) info.findViewById(R.id.et_name)).setText("小五");
        Activity shape = next(info, BasicShapeAc.class);
        ((EditText) shape.findViewById(R.id.et_weight)).setText("55");
        // Entering a target weight alone is not enough; a purpose must be ticked too.
        refused(shape, "请选择您的减脂目的");
        check(shape, R.id.cb_jianzhi);
        shape.findViewById(R.id.btn_next).performClick();
        // peekNextStartedActivity leaves the intent queued, so it can still be taken and opened
        // below.
        assertTrue(Stand.pumpUntil(() -> shadowOf(shape).peekNextStartedActivity() != null, 3000));

        Activity over = Stand.open(BasicOverAc.class, shadowOf(shape).getNextStartedActivity());
        assertEquals("三餐定时，晚餐七分饱，少吃油炸食品", text(over, R.id.tv_food));
        // The summary echoes the name, the starting weight and the target weight entered.
        assertEquals("小五 60 55", text(over, R.id.tv_name) + " " + text(over, R.id.tv_weight) + " " + text(over, R.id.tv_tweight));
        assertEquals(2, ((ListView) over.findViewById(R.id.lv_tuijian)).getCount());
        over.findViewById(R.id.btn_ok).performClick();
        assertEquals(ZFGMainAc.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
        // Finishing the summary also closes the earlier steps.
        assertTrue(sex.isFinishing() && info.isFinishing());
        LoginAc login = Stand.open(LoginAc.class, null); // signing in again (1007) keeps the onboarding flag, apart from the step
        // The code-login form is a private field, read by reflection.
        View code = ReflectionHelpers.getField(login, "vCode");
        ((EditText) code.findViewById(R.id.et_phone2)).setText("13800000211");
        code.findViewById(R.id.btn_get_code).performClick();
        // Waits until the server has issued an SMS code to this number, then types that code in.
        assertTrue(Stand.pumpUntil(() -> Stand.server().lastSmsCode("13800000211") != null, 3000));
        ((EditText) code.findViewById(R.id.et_code)).setText(Stand.server().lastSmsCode("13800000211"));
        // Switches the form to code login before pressing the login button.
        login.findViewById(R.id.tv_login_code).performClick();
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Stand.pumpUntil(login::isFinishing, 3000));
        PageAc page = Stand.open(PageAc.class, null); // the home reads the programme's step (20042): 1 after onboarding
        assertTrue(Stand.pumpUntil(() -> "1".equals(Data.status), 3000));
        page.findViewById(R.id.ll_zfg).performClick();
        assertEquals(ZFGMainAc.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Stand.open(ZFGPage2Ac.class, null); // the programme home's weight card: the onboarding's weight, height and target
        assertTrue(Stand.pumpUntil(() -> "60".equals(card("tv_weight")), 3000));
        // The BMI is weight over height squared: 60 / (1.75 × 1.75) = 60 / 3.0625 ≈ 19.59, shown
        // with two decimals.
        assertEquals("19.59 目标体重：55KG 1", card("tv_bmi") + " " + card("tv_target_weight2") + " " + card("tv_target_day"));
        assertEquals("55KG", ((TextView) ReflectionHelpers.getField(ZfgPageBottomView.instance, "tv_target_weight")).getText().toString());
        assertEquals("平均变化值KG 以此过程达到目标还差天", card("tv_target_mean") + " " + card("tv_target_time_remaining")); // no weight entered yet
        // The plan card's title stays hidden while no plan has been joined.
        assertFalse(((TextView) ReflectionHelpers.getField(ZfgPageThreeView.instance, "tvTitle")).isShown()); // no plan: its card is hidden
        View steps = ReflectionHelpers.getField(ZfgPageTwoView.instance, "view"); // step 1 (未上传资料), not 未通过风险评估
        assertEquals(View.GONE, steps.findViewById(R.id.tv_msg_error).getVisibility());
        // Reset so the tests that run later start from an empty status.
        Data.status = ""; // back to the step other tests start from
    }

    private static String card(String field) {
        // Reads a private TextView field of the static ZfgPageThreeView.instance by reflection; it
        // needs a page to have been opened first.
        return ((TextView) ReflectionHelpers.getField(ZfgPageThreeView.instance, field)).getText().toString();
    }

    private static void refused(Activity a, String toast) {
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Taking the next started activity also clears it, and null proves the step did not move
        // on.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static void check(Activity a, int id) {
        ((CompoundButton) a.findViewById(id)).setChecked(true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Unlike FattyTest's next, this one presses btn_next itself before following the started
     * activity.
     */
    private static <T extends Activity> T next(Activity a, Class<T> cls) {
        a.findViewById(R.id.btn_next).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Stand.open(cls, i);
    }
}
