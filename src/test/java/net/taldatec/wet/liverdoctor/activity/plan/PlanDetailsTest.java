/*
 * Logs in, then seeds the test server with a plan owned by the user and with the make and food
 * records, which share serve_id 9001 with that plan. The plan screen is opened by the plan
 * record's id, passed as the fid extra. Each radio button brings up a fragment that reads its list
 * from the server. The test checks the empty views of the submit and cmd tabs and the filled make
 * tab, and it polls throughout because the loads are asynchronous.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Health plans: the plan screen switches between its fragments, each of which reads its list from the server. */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailsTest {

    @Test
    public void tabsLoadTheirLists() {
        TestLogin.login("13800000043");
        // a plan bought on the H5 page, and what the nutritionist made for it (the back office)
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("id", "");
        // addRecord returns the new record's id, which becomes the fid extra below.
        String fid = Stand.server().addRecord("plan", uid, "{\"title\":\"三周减脂方案\",\"serve_id\":\"9001\",\"status\":\"1\",\"cycle\":\"3\",\"days\":\"21\"}");
        // The remark seeded here is what the make tab is later expected to show in tv_make_remark.
        Stand.server().addRecord("servemake", "42", "{\"serve_id\":\"9001\",\"remark\":\"晚餐七分饱\",\"sports\":\"每天快走30分钟\",\"xltj\":\"保持心情舒畅\",\"yy_name\":\"李慧\"}");
        Stand.server().addRecord("servefood", "42", "{\"serve_id\":\"9001\",\"name\":\"燕麦粥\",\"weight\":\"200\",\"type\":\"1\",\"days\":\"1\"}");
        PlanDetailsActivity plan = Stand.open(PlanDetailsActivity.class, new Intent().putExtra("fid", fid));
        assertEquals("我的方案", ((TextView) plan.findViewById(R.id.tv_title)).getText().toString());
        ((RadioButton) plan.findViewById(R.id.rb_plan_details_submit)).setChecked(true);
        assertTrue(Stand.pumpUntil(() -> visible(plan, R.id.iv_submit_no_data), 3000));
        ((RadioButton) plan.findViewById(R.id.rb_plan_details_cmd)).setChecked(true);
        ((RadioButton) plan.findViewById(R.id.rb_plan_details_submit)).setChecked(true);
        ((RadioButton) plan.findViewById(R.id.rb_plan_details_cmd)).setChecked(true);
        assertTrue(Stand.pumpUntil(() -> visible(plan, R.id.sv_cmd_no_data), 3000));
        ((RadioButton) plan.findViewById(R.id.rb_plan_details_make)).setChecked(true); // 出方案
        assertTrue(Stand.pumpUntil(() -> visible(plan, R.id.tv_make_remark), 3000));
        assertEquals("晚餐七分饱", ((TextView) plan.findViewById(R.id.tv_make_remark)).getText().toString());
        // The food list is polled for exactly one row, matching the single servefood record seeded
        // above.
        assertTrue(Stand.pumpUntil(() -> visible(plan, R.id.lv_food_list) && ((ListView) plan.findViewById(R.id.lv_food_list)).getCount() == 1, 3000));
    }

    /**
     * isShown is true only if the view and all of its ancestors are visible, so a view inside a
     * hidden fragment counts as not visible.
     */
    private static boolean visible(PlanDetailsActivity plan, int id) {
        View v = plan.findViewById(id);
        // A view that is not in the hierarchy yet gives null and counts as not visible.
        return v != null && v.isShown();
    }
}
