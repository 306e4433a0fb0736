/*
 * Shared helpers and tests for the fatty-liver programme's screens under Robolectric. The helpers
 * look views up by id to read, set or click them; await polls through Stand.pumpUntil; next
 * follows and consumes the intent an activity started; dialog and enter act on the latest shown
 * dialog. Tests seed server data with Stand.server().addRecord or set shared preferences and the
 * static Data.status, open activities with Stand.open and check what they render. Several read
 * private fields through ReflectionHelpers, and the ZfgPage*View.instance statics are read only
 * after ZFGPage2Ac has been opened. DoctorScaleTest imports these helpers statically.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import com.tencent.smtt.sdk.WebView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.fatty.basic.BasicSexAc;
import net.taldatec.wet.liverdoctor.activity.fatty.briefing.ReportAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageOneView;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageThreeView;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageTwoView;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.ClocksDialog;
import net.taldatec.wet.liverdoctor.view.PhaseReportChart2;

/** Fatty-liver programme: home and check-in, diet, weight records, reminders, weight target and the home's weight card, diet plans, feedback. */
@RunWith(RobolectricTestRunner.class)
public class FattyTest {

    /** Signs in as a user who has finished the programme's onboarding. */
    static void login(String phone) {
        TestLogin.login(phone);
        // commit() writes synchronously, so status "3" is in the preferences before the next
        // activity opens and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", Context.MODE_PRIVATE).edit().putString("status", "3").commit();
    }

    static String text(Activity a, int id) {
        // Throws if the id is missing (null view) or the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events; TextWatchers on the field still fire through
     * setText.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        // performClick runs the listener at once; any network work it starts still needs await.
        a.findViewById(id).performClick();
    }

    static void await(BooleanSupplier done) {
        // Fails the test unless Stand.pumpUntil reports the condition met within the 3000 limit.
        assertTrue(Stand.pumpUntil(done, 3000));
    }

    static void toast(String s) {
        // Compares only the latest toast, so an earlier toast with the same text does not satisfy
        // it.
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }

    static int rows(ListView lv) {
        // Header and footer views are counted by the adapter, e.g. 3 items with one refresh header
        // and no footer give 2.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the intent; if nothing was started the null intent makes
        // the next line throw.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Stand.open(cls, i);
    }

    static void dialog(int click) {
        // Acts on the most recent dialog only, so it must run after the click that shows the
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(click).performClick();
    }

    /** Types a value into the app's one-field dialog that the button opens, and confirms it. */
    static void enter(Activity a, int button, String value) {
        click(a, button);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_value)).setText(value);
        // The dialog's OK is pressed only after the value has been set, so the confirm handler
        // reads the typed text.
        dialog(R.id.tv_ok);
    }

    @Test
    public void homeTabsAndDailyCheckIn() throws Exception {
        login("13800000311");
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", Context.MODE_PRIVATE).getString("id", "");
        // addRecord returns the new order's id, which links the tracking record below to this
        // order.
        String oid = Stand.server().addRecord("order", uid, "{\"expname\":\"顺丰速运\",\"expcode\":\"SF1001\",\"yjdate\":\"2024-06-01\"}"); // the kit, shipped by the shop
        Stand.server().addRecord("ordertrack", uid, "{\"OID\":\"" + oid + "\",\"accepstation\":\"重庆市渝中区营业点已收件\"}");
        Data.status = "7"; // the programme's step (20042) once its kit is shipped
        ZFGMainAc main = Stand.open(ZFGMainAc.class, null);
        assertEquals("HOME", main.getTabHost().getCurrentTabTag());
        click(main, R.id.rbtn_zhishi);
        assertEquals("ZHISHI", main.getTabHost().getCurrentTabTag());
        ZFGPage2Ac home = Stand.open(ZFGPage2Ac.class, null);
        // clocks is "0" before today's check-in; the later reopen expects "1".
        await(() -> "0".equals(home.clocks));
        View steps = ReflectionHelpers.getField(ZfgPageTwoView.instance, "view");
        await(() -> "订单编号：SF1001".equals(((TextView) steps.findViewById(R.id.tv_logistics_code)).getText().toString()));
        assertTrue(steps.findViewById(R.id.ll_wuliu).isShown());
        // The first tracking row's address must be the leading place part of the station text.
        assertEquals("重庆市渝中区", ((TextView) ((ViewGroup) steps.findViewById(R.id.ll_logistics)).getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        // Data.status is a static shared by all tests in the process, so it is put back before the
        // others run.
        Data.status = ""; // back to the step other tests start from
        View mf = ReflectionHelpers.getField(ZfgPageOneView.instance, "view");
        await(() -> !"".equals(ReflectionHelpers.getField(ZfgPageOneView.instance, "url"))); // the seeded advert (type 0) came
        assertTrue(mf.findViewById(R.id.tv_close_advert).isShown()); // and shows, with its 关闭
        mf.findViewById(R.id.iv_advert).performClick(); // its page: a whole address on the stand-in, served with its title
        // The advert's intent is opened directly, without next's class check.
        WebView web = Stand.open(WebDetailAc.class, shadowOf(home).getNextStartedActivity()).findViewById(R.id.web_view);
        assertTrue(Stand.page(web.getUrl()).contains("<title>肝病健康讲座</title>"));
        View plan = ReflectionHelpers.getField(ZfgPageThreeView.instance, "view");
        await(() -> plan.findViewById(R.id.ll_recipe).getVisibility() == View.GONE); // no plan: the plan's lists are read as empty
        // Tapping the clock icon checks in and shows ClocksDialog; a fresh page then reads clocks
        // "1".
        ZfgPageOneView.instance.iv_clocks.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ClocksDialog);
        ZFGPage2Ac again = Stand.open(ZFGPage2Ac.class, null);
        await(() -> "1".equals(again.clocks));
    }

    @Test
    public void unfinishedOnboardingGoesToBasicInfo() {
        // TestLogin.login is used instead of login, so status stays unset and the main screen
        // finishes and starts the basic-info flow.
        TestLogin.login("13800000312");
        ZFGMainAc main = Stand.open(ZFGMainAc.class, null);
        await(main::isFinishing);
        assertEquals(BasicSexAc.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addFoodFromLibraryToMeal() {
        login("13800000313");
        DietManagementAc diet = Stand.open(DietManagementAc.class, null);
        click(diet, R.id.btn_add);
        AddDietAc add = next(diet, AddDietAc.class);
        GridView ku = add.findViewById(R.id.gv_ku);
        await(() -> ku.getCount() > 0);
        ku.performItemClick(null, 0, 0);
        AddFoodAc food = next(add, AddFoodAc.class);
        // The expected energy is read before the amount changes: a shown 150 gives "300", which
        // the field must read once 200 is typed.
        String kcal = String.valueOf(2 * Integer.parseInt(text(food, R.id.et_reliang)));
        type(food, R.id.et_danwei, "200");
        assertEquals(kcal, text(food, R.id.et_reliang));
        click(food, R.id.btn_add);
        // Adding without a meal is refused with the choose-meal toast.
        toast("请选择餐次");
        click(food, R.id.tv_food_type);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.findViewById(R.id.lv_food_type)).performItemClick(null, 1, 1);
        assertEquals("午餐", text(food, R.id.tv_food_type));
        click(food, R.id.btn_add);
        await(food::isFinishing);
        DietManagementAc back = Stand.open(DietManagementAc.class, null);
        await(() -> kcal.equals(text(back, R.id.tv_wc_kaluli)));
        assertEquals(1, ((ListView) back.findViewById(R.id.lv_wu)).getCount());
    }

    @Test
    public void mealPhotoStaysAfterLeavingTheApp() throws Exception {
        login("13800000319");
        AddFood3Ac add = Stand.open(AddFood3Ac.class, new Intent().putExtra("weight", "100").putExtra("kll", 3).putExtra("id", "131").putExtra("name", "燕麦片"));
        GridView photos = add.findViewById(R.id.gv_tiwen_pic);
        // Position 0 of the photo grid starts picking a photo.
        photos.performItemClick(null, 0, 0);
        Stand.pickPhoto(add, "meal.jpg");
        await(() -> photos.getAdapter().getCount() == 2);
        // onResume is called by reflection to mimic coming back to the app; the grid must keep its
        // two entries.
        ReflectionHelpers.callInstanceMethod(add, "onResume"); // back from another app
        assertEquals(2, photos.getAdapter().getCount());
    }

    @Test
    public void weightAndGirthRecords() {
        login("13800000321");
        JianbaoAc jb = Stand.open(JianbaoAc.class, null);
        // A chart with null xValue must still produce a result rather than throw.
        PhaseReportChart2 empty = new PhaseReportChart2(); // a curve with no x values yet draws its one point
        empty.xValue = null;
        assertNotNull(empty.execute(jb));
        enter(jb, R.id.btn_jilu, "70.5");
        await(() -> "70.5kg".equals(text(jb, R.id.tv_weight)));
        enter(jb, R.id.btn_jilu, "69.25");
        await(() -> "69.25kg".equals(text(jb, R.id.tv_weight)));
        // The change shown is 69.25 − 70.5 = −1.25, with its unit.
        assertEquals("-1.25kg", text(jb, R.id.tv_weight2));
        click(jb, R.id.iv_right);
        ListView history = next(jb, JianbaoLuruDetailAc.class).findViewById(R.id.lv_list);
        await(() -> rows(history) == 2);

        JianbaoLuruAc luru = Stand.open(JianbaoLuruAc.class, null);
        ((RadioButton) luru.findViewById(R.id.rb_yaowei)).setChecked(true);
        enter(luru, R.id.btn_next, "82");
        // No visible result marks the save, so a fixed pump lets it finish before the history
        // opens.
        Stand.pump(1000);
        click(luru, R.id.iv_icon);
        ListView waist = next(luru, JianbaoOtherLuruDetailAc.class).findViewById(R.id.lv_list);
        await(() -> rows(waist) == 1);
    }

    @Test
    public void reminderOnChosenDays() {
        login("13800000331");
        TixingSetAc set = Stand.open(TixingSetAc.class, null);
        await(() -> set.findViewById(R.id.ll_tixing).isShown());
        click(set, R.id.tv_right_top);
        TixingAddAc add = next(set, TixingAddAc.class);
        type(add, R.id.et_shixiang, "服药");
        click(add, R.id.tv_right_top);
        // Saving with no repeat days is refused with this toast.
        toast("请选择重复日期");
        click(add, R.id.tv_zhongfu);
        Intent choose = shadowOf(add).getNextStartedActivity();
        ChooseDayAc days = Stand.open(ChooseDayAc.class, choose);
        ((CheckBox) days.findViewById(R.id.cb_day_1)).setChecked(true);
        ((CheckBox) days.findViewById(R.id.cb_day_3)).setChecked(true);
        click(days, R.id.iv_left);
        // The chosen days are handed back by hand with a null data intent, so the add screen must
        // read them from elsewhere than the result intent.
        shadowOf(add).receiveResult(choose, shadowOf(days).getResultCode(), null);
        // Days 1 and 3 are joined as 周一,三.
        assertEquals("周一,三", text(add, R.id.tv_zhongfu));
        click(add, R.id.tv_time);
        TimePicker tp = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_view_datepicker);
        tp.setHour(7);
        tp.setMinute(5);
        dialog(R.id.date_picker_view_ok);
        // Hour 7 and minute 5 are shown padded to two digits.
        assertEquals("07:05", text(add, R.id.tv_time));
        click(add, R.id.tv_right_top);
        await(add::isFinishing);
        TixingSetAc listed = Stand.open(TixingSetAc.class, null);
        ListView lv = listed.findViewById(R.id.lv_tixing);
        await(() -> rows(lv) == 1);
        // Position 1 is the first reminder below the header; clicking the row opens it for
        // editing.
        lv.getAdapter().getView(1, null, lv).performClick(); // opened and changed: still one reminder
        TixingAddAc edit = next(listed, TixingAddAc.class);
        type(edit, R.id.et_shixiang, "服药两片");
        click(edit, R.id.tv_time);
        // The picker is confirmed without changes, so only the text differs from the saved
        // reminder.
        dialog(R.id.date_picker_view_ok);
        click(edit, R.id.tv_right_top);
        await(edit::isFinishing);
        ListView again = Stand.open(TixingSetAc.class, null).findViewById(R.id.lv_tixing);
        // Waits for the list to fill, then pumps longer so a duplicate arriving later would show
        // in the count.
        await(() -> rows(again) > 0);
        Stand.pump(500);
        assertEquals(1, rows(again));
        assertEquals("服药两片  周一,三", ((TextView) again.getAdapter().getView(1, null, again).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void setAndChangeWeightTarget() {
        login("13800000332");
        TargetAc target = Stand.open(TargetAc.class, null);
        await(() -> target.findViewById(R.id.ll_target_none).isShown());
        click(target, R.id.tv_target_set);
        TargetSetAc set = next(target, TargetSetAc.class);
        click(set, R.id.tv_target_set);
        await(set::isFinishing);
        TargetAc shown = Stand.open(TargetAc.class, null);
        // Saving without touching the ruler stores the start value, shown as 50.0.
        await(() -> "50.0".equals(text(shown, R.id.tv_weight_mubiao)));
        click(shown, R.id.tv_target_reset);
        TargetSetAc reset = next(shown, TargetSetAc.class);
        View ruler = reset.findViewById(R.id.dsr_weight);
        long t = SystemClock.uptimeMillis();
        // A drag from x 200 to x 160 on the ruler, down, move, then up, moves the chosen target
        // from 50 to 55.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 160, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 160, 10, 0));
        assertEquals("55", text(reset, R.id.tv_my_weight));
        click(reset, R.id.tv_target_set);
        await(reset::isFinishing);
        TargetAc changed = Stand.open(TargetAc.class, null);
        // A value set on the ruler reads "55", without the .0 that the untouched 50.0 showed.
        await(() -> "55".equals(text(changed, R.id.tv_weight_mubiao)));
        JianbaoAc jb = Stand.open(JianbaoAc.class, null);
        enter(jb, R.id.btn_jilu, "70");
        await(() -> "70.0kg".equals(text(jb, R.id.tv_weight)));
        enter(jb, R.id.btn_jilu, "68");
        await(() -> "68.0kg".equals(text(jb, R.id.tv_weight)));
        ZFGPage2Ac card = Stand.open(ZFGPage2Ac.class, null); // the weight card: 2 kg lost today, 6.5 days more to 55 kg, 7 whole days
        TextView mean = ReflectionHelpers.getField(ZfgPageThreeView.instance, "tv_target_mean");
        await(() -> "平均变化值-2KG".equals(mean.getText().toString()));
        assertEquals("以此过程达到目标还差7天", ((TextView) ReflectionHelpers.getField(ZfgPageThreeView.instance, "tv_target_time_remaining")).getText().toString());
        String bmi = ((TextView) ReflectionHelpers.getField(ZfgPageThreeView.instance, "tv_bmi")).getText().toString();
        // Drains every intent the card already started, so next below sees the one started by the
        // 数据 click.
        while (shadowOf(card).getNextStartedActivity() != null) { }
        ((View) ReflectionHelpers.getField(ZfgPageThreeView.instance, "view")).findViewById(R.id.tv_shuju).performClick(); // 数据: the curves' header reads the card's weight and BMI
        ReportAc report = next(card, ReportAc.class);
        assertEquals("68.0", text(report, R.id.tv_weight));
        // parseDouble plus "" normalises the card's text the way the report prints it, e.g.
        // "24.10" becomes "24.1".
        assertEquals(Double.parseDouble(bmi) + "", text(report, R.id.tv_bmi));
        enter(jb, R.id.btn_jilu, "72"); // up again, away from 55 kg: no days to the target
        await(() -> "72.0kg".equals(text(jb, R.id.tv_weight)));
        Stand.open(ZFGPage2Ac.class, null);
        TextView away = ReflectionHelpers.getField(ZfgPageThreeView.instance, "tv_target_mean");
        await(() -> "平均变化值2KG".equals(away.getText().toString()));
        // A gain moves away from the 55 kg target, so the number of days is left blank.
        assertEquals("以此过程达到目标还差天", ((TextView) ReflectionHelpers.getField(ZfgPageThreeView.instance, "tv_target_time_remaining")).getText().toString());
    }

    @Test
    public void joinAndLeaveDietPlan() {
        login("13800000339"); // another user, who ran the first plan to its end
        // The other user's id, kept so a finished plan can be recorded for him later.
        String other = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", Context.MODE_PRIVATE).getString("id", "");
        login("13800000333");
        ChoosePlanAc plans = Stand.open(ChoosePlanAc.class, null);
        ListView lv = plans.findViewById(R.id.lv_plan);
        await(() -> rows(lv) > 0);
        lv.performItemClick(null, 1, 0);
        PlanDetailAc plan = next(plans, PlanDetailAc.class);
        await(() -> "参与计划".equals(text(plan, R.id.btn_add)));
        // Today's day button is found by a yyyy-MM-dd tag built from the device clock; tv1 is the
        // plan week's Sunday.
        RadioButton today = plan.findViewById(R.id.rg_date).findViewWithTag(new SimpleDateFormat("yyyy-MM-dd").format(new Date())), sunday = plan.findViewById(R.id.tv1);
        // 4.5:1 is the WCAG AA contrast minimum for normal text.
        assertTrue(ColorUtils.calculateContrast(today.getCurrentTextColor(), ((ColorDrawable) today.getBackground()).getColor()) >= 4.5); // today reads on its ground
        // A day's text colour may match tv7's exactly when the day is enabled, so a disabled past
        // day must look different.
        assertEquals(sunday.isEnabled(), sunday.getCurrentTextColor() == ((TextView) plan.findViewById(R.id.tv7)).getCurrentTextColor()); // a past day looks disabled
        click(plan, R.id.btn_add);
        await(() -> "取消计划".equals(text(plan, R.id.btn_add)));
        lv.performItemClick(null, 2, 0); // a second plan: joining it leaves the first
        PlanDetailAc second = next(plans, PlanDetailAc.class);
        await(() -> "参与计划".equals(text(second, R.id.btn_add)));
        click(second, R.id.btn_add);
        // Joining a second plan asks for confirmation; OK leaves the first.
        dialog(R.id.tv_ok);
        await(() -> "取消计划".equals(text(second, R.id.btn_add)));
        PlanDetailAc first = Stand.open(PlanDetailAc.class, plan.getIntent());
        // The first plan must be back to joinable and no longer count this user.
        await(() -> "参与计划".equals(text(first, R.id.btn_add)) && "0人参加".equals(text(first, R.id.tv_people)));
        PlanDetailAc joined = Stand.open(PlanDetailAc.class, second.getIntent());
        await(() -> "取消计划".equals(text(joined, R.id.btn_add)) && "1人参加".equals(text(joined, R.id.tv_people)));
        Stand.server().addRecord("myplan", other, "{\"pid\":\"151\",\"status\":\"1\",\"jd\":\"100\"}"); // the platform marks the other user's plan finished
        ListView again = Stand.open(ChoosePlanAc.class, null).findViewById(R.id.lv_plan); // the list counts him too
        await(() -> rows(again) > 1 && "1人参加".equals(((TextView) again.getAdapter().getView(2, null, again).findViewById(R.id.tv_people)).getText().toString()));
        // The first plan counts the other user's finished run, and the second counts none.
        assertEquals("1人完成 0人完成", ((TextView) again.getAdapter().getView(1, null, again).findViewById(R.id.tv_over)).getText() + " "
                + ((TextView) again.getAdapter().getView(2, null, again).findViewById(R.id.tv_over)).getText());
        ListView mine = Stand.open(MyPlanAc.class, null).findViewById(R.id.lv_food);
        // My plans lists exactly the one plan now joined.
        await(() -> mine.getCount() == 1);
        click(joined, R.id.btn_add);
        dialog(R.id.tv_ok);
        await(() -> "参与计划".equals(text(joined, R.id.btn_add)));
        ListView none = Stand.open(MyPlanAc.class, null).findViewById(R.id.lv_food);
        // A fixed pump is needed because an empty list gives no state to await.
        Stand.pump(1000);
        assertEquals(0, none.getCount());
        login("13800000339"); // his finished plan: listed under 已完成 only, and read as finished
        MyPlanAc his = Stand.open(MyPlanAc.class, null);
        ListView over = his.findViewById(R.id.lv_over_food);
        await(() -> over.getCount() == 1);
        // The finished plan must not also appear among the running ones, and its status must read
        // 已完成.
        assertEquals("0 已完成", ((ListView) his.findViewById(R.id.lv_food)).getCount() + " "
                + ((TextView) over.getAdapter().getView(0, null, over).findViewById(R.id.tv_jihua_status)).getText());
        assertNotNull(((ImageView) over.getAdapter().getView(0, null, over).findViewById(R.id.iv_over)).getDrawable()); // with its finished mark
        over.performItemClick(null, 0, 0); // 再次参与 runs it again: the page then offers 取消计划
        PlanDetailAc rerun = next(his, PlanDetailAc.class);
        await(() -> rerun.findViewById(R.id.ll_over).isShown());
        click(rerun, R.id.btn_add2);
        // Rejoining must show the success toast, reveal btn_add again and label it 取消计划.
        await(() -> "计划添加成功".equals(ShadowToast.getTextOfLatestToast()) && rerun.findViewById(R.id.btn_add).isShown() && "取消计划".equals(text(rerun, R.id.btn_add)));
        PlanDetailAc running = Stand.open(PlanDetailAc.class, rerun.getIntent()); // he counts once, his two runs of it
        // Two runs of the same plan by one user count as one participant.
        await(() -> "1人参加".equals(text(running, R.id.tv_people)) && "取消计划".equals(text(running, R.id.btn_add)));
        click(running, R.id.btn_add); // 取消计划 leaves the run, his finished one stays under 已完成
        dialog(R.id.tv_ok);
        await(() -> "参与计划".equals(text(running, R.id.btn_add)));
        ListView kept = Stand.open(MyPlanAc.class, null).findViewById(R.id.lv_over_food);
        // Leaving the rerun must keep the earlier finished run under 已完成.
        await(() -> kept.getCount() == 1);
    }

    @Test
    public void feedbackIsAnsweredAndClosed() {
        login("13800000334");
        // The main screen is opened and pumped first so its startup requests finish before
        // feedback is sent.
        Stand.open(ZFGMainAc.class, null);
        Stand.pump(500);
        ZFGFreeBackAc fb = Stand.open(ZFGFreeBackAc.class, null);
        click(fb, R.id.tv_title2);
        // Submitting with no text is refused with this toast.
        toast("请输入您要反馈的内容");
        type(fb, R.id.et_free_back, "体重曲线不显示");
        click(fb, R.id.tv_title2);
        await(fb::isFinishing);
        // The finished feedback activity's views still work, and its tv_old starts the feedback
        // list.
        click(fb, R.id.tv_old);
        FreeBackListAc list = next(fb, FreeBackListAc.class);
        ListView lv = list.findViewById(R.id.iv_fankui);
        await(() -> rows(lv) == 1);
        lv.performItemClick(null, 1, 0);
        FreeBackDetailAc detail = next(list, FreeBackDetailAc.class);
        await(() -> "体重曲线不显示".equals(text(detail, R.id.tv_content)));
        type(detail, R.id.et_content, "换了手机也一样");
        click(detail, R.id.btn_submit);
        // The reply list fills with the one reply just sent.
        await(() -> ((ListView) detail.findViewById(R.id.lv_fankui)).getCount() == 1);
        click(detail, R.id.tv_right);
        // Closing the feedback asks for confirmation; OK finishes the page.
        dialog(R.id.tv_ok);
        await(detail::isFinishing);
        FreeBackDetailAc closed = Stand.open(FreeBackDetailAc.class, detail.getIntent());
        // Reopened with the same intent, a closed feedback hides its reply bar.
        await(() -> closed.findViewById(R.id.ll_fankui).getVisibility() == View.GONE);
    }
}
