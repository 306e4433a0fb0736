/*
 * Exercises the patient's doctor search and doctor page against seeded doctors 王建国 (id 41) and 李慧
 * (id 42). The first test lists doctors by area and by name, reads the detail page, follows the
 * doctor, becomes his patient, then finds him under my doctors. The intent the search result
 * starts is kept and used again to reopen the page, so the reopened page shows what the server
 * stored. The second test checks that the by-area tab lists exactly the seeded provinces.
 */
package net.taldatec.wet.liverdoctor.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_MDoctorDetailActivity;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_find_doc_Activity;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_find_doc_result_Activity;
import net.taldatec.wet.liverdoctor.mass.myattentiondoctor.MMyAttentionDoctorActivity;

/** Patient: finds a doctor by name, opens the doctor's page, follows the doctor, asks to be his patient (成为患友), and finds the doctor among "my doctors". */
@RunWith(RobolectricTestRunner.class)
public class MassDoctorTest {

    @Test
    public void findAndFollowDoctor() {
        MassLogin.login("13900000002");
        // This paid question to doctor 41 is what makes his page show 咨询1次 further down.
        Stand.server().addRecord("question", "0", "{\"DOCTOR_ID\":\"41\",\"TITLE\":\"乙肝复查\",\"status_pay\":\"1\"}"); // a paid question
        // The area id narrows the result to one district.
        ListView area = Stand.open(New_find_doc_result_Activity.class, new Intent().putExtra("areaId", "310100")).findViewById(R.id.lv_find_doc_result_new);
        assertTrue(Stand.pumpUntil(() -> area.getAdapter().getCount() > 0, 3000));
        assertEquals(1, area.getAdapter().getCount()); // 上海市黄浦区: 李慧's hospital
        New_MDoctorDetailActivity her = Stand.open(New_MDoctorDetailActivity.class, new Intent().putExtra("DOCTOR_ID", "42"));
        assertTrue(Stand.pumpUntil(() -> "李慧".equals(((TextView) her.findViewById(R.id.mdoctordetail_title)).getText().toString()), 3000));
        assertEquals("false false", her.findViewById(R.id.mdoctordetail_privatedoctor).isEnabled() + " " + her.findViewById(R.id.mdoctordetail_phoneprice).isEnabled()); // she offers no 私人医生 and no 电话咨询
        New_find_doc_result_Activity result = Stand.open(New_find_doc_result_Activity.class, new Intent().putExtra("key", "王建国"));
        ListView list = result.findViewById(R.id.lv_find_doc_result_new);
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getCount() > 0, 3000));
        // Exactly one doctor matches the name.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("重庆医科大学附属第二医院", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.mdoctor_item_hospital)).getText().toString());
        assertEquals("主任医师", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.mdoctor_item_title2)).getText().toString()); // his 职称 in the row, read from its code
        list.performItemClick(null, 0, 0);
        // The click on row 0 starts the detail page, and its intent is kept to open that page
        // twice.
        Intent detailIntent = shadowOf(result).getNextStartedActivity();
        assertEquals(New_MDoctorDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        New_MDoctorDetailActivity detail = Stand.open(New_MDoctorDetailActivity.class, detailIntent);
        TextView name = detail.findViewById(R.id.mdoctordetail_title);
        // The page loads asynchronously, so the name is polled rather than read once.
        assertTrue(Stand.pumpUntil(() -> "王建国".equals(name.getText().toString()), 3000));
        assertEquals("主任医师", ((TextView) detail.findViewById(R.id.mdoctordetail_title2)).getText().toString()); // his 职称 and 科室, read from their codes
        assertEquals("重庆医科大学附属第二医院 感染科", ((TextView) detail.findViewById(R.id.mdoctordetail_hospital)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.mdoctordetail_headimg)).getDrawable()); // no picture of him on the server: the doctor's placeholder
        // getCurrent takes the drawable's current state before its colour is read. The colour is
        // compared with R.color.blue from the same context.
        assertEquals(detail.getColor(R.color.blue), ((GradientDrawable) ((ImageView) detail.findViewById(R.id.mdoctordetail_photoprice_img)).getDrawable().getCurrent()).getColor().getDefaultColor()); // 图文咨询 open: its icon in the open colour
        assertEquals("咨询1次", ((TextView) detail.findViewById(R.id.mdoctordetail_photoprice_num_tv)).getText().toString());
        detail.findViewById(R.id.mdoctordetail_attention).performClick();
        // A fixed 1000 ms pump lets the follow request finish, since nothing on screen is waited
        // for.
        Stand.pump(1000);
        TextView link = detail.findViewById(R.id.share_text);
        link.performClick(); // 成为患友
        // The link's label changes once the request succeeds, which is what is polled.
        assertTrue(Stand.pumpUntil(() -> "取消患友".equals(link.getText().toString()), 3000));
        TextView again = Stand.open(New_MDoctorDetailActivity.class, detailIntent).findViewById(R.id.share_text);
        assertTrue(Stand.pumpUntil(() -> "取消患友".equals(again.getText().toString()), 3000)); // still asked on reopening

        MMyAttentionDoctorActivity mine = Stand.open(MMyAttentionDoctorActivity.class, new Intent());
        ListView doctors = mine.findViewById(R.id.mmyattentiondoctor_lv);
        // The list has header rows, so the wait needs a row beyond them, and the doctor is read at
        // index getHeaderViewsCount().
        assertTrue(Stand.pumpUntil(() -> doctors.getAdapter().getCount() > doctors.getHeaderViewsCount(), 3000));
        View row = doctors.getAdapter().getView(doctors.getHeaderViewsCount(), null, doctors);
        assertEquals("王建国", ((TextView) row.findViewById(R.id.mdoctor_item_title)).getText().toString());
        assertEquals("主任医师", ((TextView) row.findViewById(R.id.mdoctor_item_title2)).getText().toString());
    }

    @Test
    public void areaTabListsTheProvinces() {
        New_find_doc_Activity find = Stand.open(New_find_doc_Activity.class, new Intent());
        ListView list = find.findViewById(R.id.lv_find_doc_new);
        find.findViewById(R.id.rb_find_doc_new_area).performClick(); // 按地区
        // The wait also needs isRefreshing to be false, so the row count is not read in the middle
        // of a refresh.
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getCount() > 0 && !find.isRefreshing(), 3000));
        assertEquals(3, list.getAdapter().getCount()); // 北京市, 上海市, 重庆市, no row more
        // Index 2 is the last of the three rows.
        assertEquals("重庆市", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.mhospital_area_item_name)).getText().toString());
    }
}
