/*
 * Checks the doctor and hospital lists under Robolectric. A hospital's page loads its doctors and
 * opens a doctor's page. The find screen loads doctors, departments and job titles, and narrows
 * both the doctor and hospital lists once a city picked on CityAc is returned to it. rows counts
 * only the wrapped adapter's data rows, so header and footer views don't shift the expected
 * numbers.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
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
import net.taldatec.wet.liverdoctor.activity.inquiry.CityAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalAndDocAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalDetailAc;

/** Doctors: a hospital lists its doctors from the server, and a doctor's row opens that doctor's page; 找医生 by city. */
@RunWith(RobolectricTestRunner.class)
public class DoctorInfoTest {

    @Test
    public void hospitalListsDoctorWhosePageOpens() {
        TestLogin.login("13800000042");
        HospitalDetailAc hospital = Stand.open(HospitalDetailAc.class, new Intent().putExtra("id", "31"));
        ListView doctors = hospital.findViewById(R.id.lv_doc);
        // Hospital 31 is expected to list 2 doctors, and tapping entry 0 must start DocInfoAc.
        assertTrue(Stand.pumpUntil(() -> doctors.getCount() == 2, 3000));
        assertEquals("重庆医科大学附属第二医院", ((TextView) hospital.findViewById(R.id.tv_name)).getText().toString());
        doctors.performItemClick(null, 0, 0);
        Intent next = shadowOf(hospital).getNextStartedActivity();
        assertEquals(DocInfoAc.class.getName(), next.getComponent().getClassName());

        DocInfoAc info = Stand.open(DocInfoAc.class, next);
        TextView name = info.findViewById(R.id.tv_name);
        assertTrue(Stand.pumpUntil(() -> name.getText().length() > 0, 3000));
        // The loaded name is checked as a substring of the two expected names joined together.
        // That is why a non-empty name is waited for first, since an empty one would always match.
        assertTrue("王建国张敏".contains(name.getText().toString()));
    }

    private static int rows(ListView list) {
        // The cast holds only when ListView has wrapped the adapter, which it does once header or
        // footer views have been added.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** 找医生: the department and job-title pickers list the dictionary; a city picked on CityAc narrows the doctors and the hospitals to it. */
    @Test
    public void findDoctorsAndHospitalsInChosenCity() {
        TestLogin.login("13800000044");
        PhoneDocAc phone = Stand.open(PhoneDocAc.class, null);
        phone.findViewById(R.id.iv_right).performClick(); // 电话医生 → 找医生: only the doctors who take calls, 王建国 and 张敏, not 李慧
        ListView callers = Stand.open(HospitalAndDocAc.class, shadowOf(phone).getNextStartedActivity()).findViewById(R.id.lv_doc);
        // Opened from the phone-doctor screen, the find screen lists only 2 doctors, those who
        // take calls.
        assertTrue(Stand.pumpUntil(() -> rows(callers) == 2, 3000));
        HospitalAndDocAc find = Stand.open(HospitalAndDocAc.class, new Intent());
        ListView doctors = find.findViewById(R.id.lv_doc);
        // Three conditions are waited for together: 3 doctors, plus the 2 departments and 3 job
        // titles loaded from the dictionary.
        assertTrue(Stand.pumpUntil(() -> rows(doctors) == 3 && find.lDepartment.size() == 2 && find.lJob.size() == 3, 3000));
        // The doctor list must extend to the bottom of its parent.
        assertEquals(((View) doctors.getParent()).getHeight(), doctors.getBottom()); // the list has the room below the filters
        RadioButton doc = find.findViewById(R.id.rb_doc), hos = find.findViewById(R.id.rb_hospital); // 找医生, chosen, stands out on the bar
        assertTrue(doc.getCurrentTextColor() != hos.getCurrentTextColor() && doc.getCurrentTextColor() != ((ColorDrawable) doc.getBackground()).getColor());
        View department = find.findViewById(R.id.tv_department);
        department.performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] at = new int[2];
        department.getLocationInWindow(at);
        // The popup's window y must be at or below the field's bottom edge in window coordinates,
        // that is the field's top plus its height.
        assertTrue(((WindowManager.LayoutParams) picker.getRootView().getLayoutParams()).y >= at[1] + department.getHeight()); // drops below the field tapped
        // The department chips match the 2 departments loaded into lDepartment. tv_all then picks
        // every department, leaving the department filter open.
        assertEquals(2, ((ViewGroup) picker.findViewById(R.id.tfl_type)).getChildCount());
        picker.findViewById(R.id.tv_all).performClick();
        find.findViewById(R.id.tv_address).performClick();
        Intent req = shadowOf(find).getNextStartedActivity();
        CityAc city = Stand.open(CityAc.class, req);
        GridView hot = city.findViewById(R.id.gv_city);
        assertTrue(Stand.pumpUntil(() -> hot.getCount() == 3, 3000));
        hot.performItemClick(null, 1, 0);
        // CityAc's result goes back to find as the answer to req, and the doctor list must then
        // narrow to 1.
        shadowOf(find).receiveResult(req, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(Stand.pumpUntil(() -> rows(doctors) == 1, 3000));
        ((RadioButton) find.findViewById(R.id.rb_hospital)).setChecked(true);
        // Checking rb_hospital switches to the hospital list, which must show 2 hospitals in the
        // chosen city.
        ListView hospitals = find.findViewById(R.id.lv_hospital);
        assertTrue(Stand.pumpUntil(() -> rows(hospitals) == 2, 3000));
    }
}
