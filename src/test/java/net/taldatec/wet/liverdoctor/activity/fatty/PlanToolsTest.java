package net.taldatec.wet.liverdoctor.activity.fatty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Reminders, weight target, diet plans and feedback of the fatty-liver programme. */
@RunWith(RobolectricTestRunner.class)
public class PlanToolsTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Stand.open(cls, i);
    }

    static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void createReminderOnChosenDays() {
        TestLogin.login("13800000331");
        TixingSetAc set = Stand.open(TixingSetAc.class, null);
        assertTrue(Stand.pumpUntil(() -> set.findViewById(R.id.ll_tixing).isShown(), 3000));
        set.findViewById(R.id.tv_right_top).performClick();
        TixingAddAc add = next(set, TixingAddAc.class);
        ((EditText) add.findViewById(R.id.et_shixiang)).setText("服药");
        add.findViewById(R.id.tv_right_top).performClick();
        assertEquals("请选择重复日期", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_zhongfu).performClick();
        Intent choose = shadowOf(add).getNextStartedActivity();
        ChooseDayAc days = Stand.open(ChooseDayAc.class, choose);
        ((CheckBox) days.findViewById(R.id.cb_day_1)).setChecked(true);
        ((CheckBox) days.findViewById(R.id.cb_day_3)).setChecked(true);
        days.findViewById(R.id.iv_left).performClick();
        shadowOf(add).receiveResult(choose, shadowOf(days).getResultCode(), null);
        assertEquals("周一,三", text(add, R.id.tv_zhongfu));

        add.findViewById(R.id.tv_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker tp = picker.findViewById(R.id.date_picker_view_datepicker);
        tp.setHour(7);
        tp.setMinute(5);
        picker.findViewById(R.id.date_picker_view_ok).performClick();
        assertEquals("07:05", text(add, R.id.tv_time));
        add.findViewById(R.id.tv_right_top).performClick();
        assertTrue(Stand.pumpUntil(add::isFinishing, 3000));

        TixingSetAc again = Stand.open(TixingSetAc.class, null);
        ListView lv = again.findViewById(R.id.lv_tixing);
        assertTrue(Stand.pumpUntil(() -> rows(lv) == 1, 3000));
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("服药  周一,三", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void setAndChangeWeightTarget() {
        TestLogin.login("13800000332");
        TargetAc target = Stand.open(TargetAc.class, null);
        assertTrue(Stand.pumpUntil(() -> target.findViewById(R.id.ll_target_none).isShown(), 3000));
        target.findViewById(R.id.tv_target_set).performClick();
        TargetSetAc set = next(target, TargetSetAc.class);
        set.findViewById(R.id.tv_target_set).performClick();
        assertTrue(Stand.pumpUntil(set::isFinishing, 3000));
        TargetAc shown = Stand.open(TargetAc.class, null);
        assertTrue(Stand.pumpUntil(() -> shown.findViewById(R.id.ll_target).isShown(), 3000));
        assertEquals("50.0", text(shown, R.id.tv_weight_mubiao));

        shown.findViewById(R.id.tv_target_reset).performClick();
        TargetSetAc reset = next(shown, TargetSetAc.class);
        View ruler = reset.findViewById(R.id.dsr_weight);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 160, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 160, 10, 0));
        assertEquals("55", text(reset, R.id.tv_my_weight));
        reset.findViewById(R.id.tv_target_set).performClick();
        assertTrue(Stand.pumpUntil(reset::isFinishing, 3000));
        TargetAc changed = Stand.open(TargetAc.class, null);
        assertTrue(Stand.pumpUntil(() -> "55".equals(text(changed, R.id.tv_weight_mubiao)), 3000));
    }

    @Test
    public void joinAndLeaveDietPlan() {
        TestLogin.login("13800000333");
        ChoosePlanAc plans = Stand.open(ChoosePlanAc.class, null);
        ListView lv = plans.findViewById(R.id.lv_plan);
        assertTrue(Stand.pumpUntil(() -> rows(lv) > 0, 3000));
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        PlanDetailAc plan = next(plans, PlanDetailAc.class);
        TextView join = plan.findViewById(R.id.btn_add);
        assertTrue(Stand.pumpUntil(() -> "参与计划".equals(join.getText().toString()), 3000));
        join.performClick();
        assertTrue(Stand.pumpUntil(() -> "取消计划".equals(join.getText().toString()), 3000));
        MyPlanAc mine = Stand.open(MyPlanAc.class, null);
        ListView ongoing = mine.findViewById(R.id.lv_food);
        assertTrue(Stand.pumpUntil(() -> ongoing.getCount() == 1, 3000));

        join.performClick();
        ok();
        assertTrue(Stand.pumpUntil(() -> "参与计划".equals(join.getText().toString()), 3000));
        MyPlanAc none = Stand.open(MyPlanAc.class, null);
        Stand.pump(1000);
        assertEquals(0, ((ListView) none.findViewById(R.id.lv_food)).getCount());
    }

    @Test
    public void feedbackIsAnsweredAndClosed() {
        FattyHomeTest.login("13800000334");
        Stand.open(ZFGMainAc.class, null);
        Stand.pump(500);
        ZFGFreeBackAc fb = Stand.open(ZFGFreeBackAc.class, null);
        fb.findViewById(R.id.tv_title2).performClick();
        assertEquals("请输入您要反馈的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.et_free_back)).setText("体重曲线不显示");
        fb.findViewById(R.id.tv_title2).performClick();
        assertTrue(Stand.pumpUntil(fb::isFinishing, 3000));
        fb.findViewById(R.id.tv_old).performClick();
        FreeBackListAc list = next(fb, FreeBackListAc.class);
        ListView lv = list.findViewById(R.id.iv_fankui);
        assertTrue(Stand.pumpUntil(() -> rows(lv) == 1, 3000));
        lv.performItemClick(null, 1, 0);
        FreeBackDetailAc detail = next(list, FreeBackDetailAc.class);
        assertTrue(Stand.pumpUntil(() -> "体重曲线不显示".equals(text(detail, R.id.tv_content)), 3000));
        ((EditText) detail.findViewById(R.id.et_content)).setText("换了手机也一样");
        detail.findViewById(R.id.btn_submit).performClick();
        ListView replies = detail.findViewById(R.id.lv_fankui);
        assertTrue(Stand.pumpUntil(() -> replies.getCount() == 1, 3000));
        detail.findViewById(R.id.tv_right).performClick();
        ok();
        assertTrue(Stand.pumpUntil(detail::isFinishing, 3000));
        FreeBackDetailAc closed = Stand.open(FreeBackDetailAc.class, detail.getIntent());
        assertTrue(Stand.pumpUntil(() -> closed.findViewById(R.id.ll_fankui).getVisibility() == View.GONE, 3000));
    }
}
