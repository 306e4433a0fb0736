package net.taldatec.wet.liverdoctor.activity.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Health plans: the plan screen switches between its fragments, each of which reads its list from the server. */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailsTest {

    @Test
    public void tabsLoadTheirLists() {
        TestLogin.login("13800000043");
        PlanDetailsActivity plan = Stand.open(PlanDetailsActivity.class, new Intent().putExtra("fid", "1"));
        assertEquals("我的方案", ((TextView) plan.findViewById(R.id.tv_title)).getText().toString());
        ((RadioButton) plan.findViewById(R.id.rb_plan_details_submit)).setChecked(true);
        assertTrue(Stand.pumpUntil(() -> visible(plan, R.id.iv_submit_no_data), 3000));
        ((RadioButton) plan.findViewById(R.id.rb_plan_details_cmd)).setChecked(true);
        ((RadioButton) plan.findViewById(R.id.rb_plan_details_submit)).setChecked(true);
        ((RadioButton) plan.findViewById(R.id.rb_plan_details_cmd)).setChecked(true);
        assertTrue(Stand.pumpUntil(() -> visible(plan, R.id.sv_cmd_no_data), 3000));
    }

    private static boolean visible(PlanDetailsActivity plan, int id) {
        View v = plan.findViewById(id);
        return v != null && v.isShown();
    }
}
