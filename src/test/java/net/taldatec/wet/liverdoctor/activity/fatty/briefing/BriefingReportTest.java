package net.taldatec.wet.liverdoctor.activity.fatty.briefing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.*;

import java.util.Calendar;

import com.github.mikephil.charting.charts.LineChart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Reports: a weight entered on the curve screen is listed and shown on the briefing; girths are kept per body part. */
@RunWith(RobolectricTestRunner.class)
public class BriefingReportTest {

    @Test
    public void weightRecordedOnReportShowsOnBriefing() {
        TestLogin.login("13800000221");
        BriefingAc brief = Stand.open(BriefingAc.class, null);
        TextView none = brief.findViewById(R.id.tv_weight); // no weight yet: shown as 0
        assertTrue(Stand.pumpUntil(() -> "0.0".equals(none.getText().toString()), 3000));
        brief.findViewById(R.id.tv_weight_detail).performClick();
        ReportAc report = Stand.open(ReportAc.class, shadowOf(brief).getNextStartedActivity());
        report.findViewById(R.id.tv_jl).performClick();
        enter("62");
        ListView weights = report.findViewById(R.id.lv_weight);
        assertTrue(Stand.pumpUntil(() -> weights.getCount() == 1, 3000));
        TextView shown = Stand.open(BriefingAc.class, null).findViewById(R.id.tv_weight);
        assertTrue(Stand.pumpUntil(() -> "62.0".equals(shown.getText().toString()), 3000));
        // a step back (quarter), a tab switch (day back to 0, range kept) and two steps on reach a range after today;
        // on 1-6 January the screen refuses every step back, so the path is not there
        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) > 6) emptyRangeAfterToday(report);
    }

    private static void emptyRangeAfterToday(ReportAc report) {
        LineChart chart = report.findViewById(R.id.lc_weight);
        TextView from = report.findViewById(R.id.tv_time_start_weight);
        ((RadioButton) report.findViewById(R.id.rb_weight_3)).setChecked(true);
        from.performClick(); // the chart shows the week before
        assertTrue(Stand.pumpUntil(() -> chart.getData() != null && from.getText().toString().endsWith(chart.getData().getXVals().get(0)), 3000));
        ((RadioButton) report.findViewById(R.id.rb_food)).setChecked(true);
        ((RadioButton) report.findViewById(R.id.rb_weight)).setChecked(true);
        report.findViewById(R.id.tv_time_end_weight).performClick(); // today to 6 days on: one point
        assertTrue(Stand.pumpUntil(() -> chart.getData().getXValCount() == 1, 3000));
        report.findViewById(R.id.tv_time_end_weight).performClick(); // wholly after today: no points, an empty chart
        assertTrue(Stand.pumpUntil(() -> chart.getData().getXValCount() == 0, 3000));
    }

    @Test
    public void girthRecordedForChosenPart() {
        TestLogin.login("13800000222");
        GirthAc girth = Stand.open(GirthAc.class, null);
        ((RadioButton) girth.findViewById(R.id.rb_yaowei)).setChecked(true);
        girth.findViewById(R.id.btn_girth_jl).performClick();
        enter("80");
        ListView rows = girth.findViewById(R.id.lv_wd);
        assertTrue(Stand.pumpUntil(() -> rows.getCount() == 1, 3000));
        assertEquals("80cm", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_value)).getText().toString());
        ((RadioButton) girth.findViewById(R.id.rb_tunwei)).setChecked(true);
        assertTrue(Stand.pumpUntil(() -> rows.getCount() == 0, 3000));
        girth.findViewById(R.id.tv_time_end).performClick();
        assertEquals("不能往后看了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void girthRecordedAfterLoadingMoreShowsFirstPage() {
        TestLogin.login("13800000223");
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("id", "");
        for (int i = 0; i < 11; i++) Stand.server().addRecord("other", uid, "{\"TYPE\":\"1\",\"VALUE\":\"9" + i % 10 + "\"}");
        GirthAc girth = Stand.open(GirthAc.class, null);
        ListView rows = girth.findViewById(R.id.lv_wd);
        assertTrue(Stand.pumpUntil(() -> rows.getCount() == 10, 3000));
        girth.findViewById(R.id.layout_footer).performClick(); // the second page: 11 rows
        assertTrue(Stand.pumpUntil(() -> rows.getCount() == 11, 3000));
        girth.findViewById(R.id.btn_girth_jl).performClick();
        enter("80"); // the list starts again from page 1, the new value first
        assertTrue(Stand.pumpUntil(() -> "80cm".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_value)).getText().toString()), 3000));
        assertEquals(10, rows.getCount());
    }

    private static void enter(String value) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_value)).setText(value);
        d.findViewById(R.id.tv_ok).performClick();
    }
}
