package net.taldatec.wet.liverdoctor.activity.docmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalDetailAc;

/** Doctors: a hospital lists its doctors from the server, and a doctor's row opens that doctor's page. */
@RunWith(RobolectricTestRunner.class)
public class DoctorInfoTest {

    @Test
    public void hospitalListsDoctorWhosePageOpens() {
        TestLogin.login("13800000042");
        HospitalDetailAc hospital = Stand.open(HospitalDetailAc.class, new Intent().putExtra("id", "31"));
        ListView doctors = hospital.findViewById(R.id.lv_doc);
        assertTrue(Stand.pumpUntil(() -> doctors.getCount() == 2, 3000));
        assertEquals("重庆医科大学附属第二医院", ((TextView) hospital.findViewById(R.id.tv_name)).getText().toString());
        doctors.performItemClick(null, 0, 0);
        Intent next = shadowOf(hospital).getNextStartedActivity();
        assertEquals(DocInfoAc.class.getName(), next.getComponent().getClassName());

        DocInfoAc info = Stand.open(DocInfoAc.class, next);
        TextView name = info.findViewById(R.id.tv_name);
        assertTrue(Stand.pumpUntil(() -> name.getText().length() > 0, 3000));
        assertTrue("王建国张敏".contains(name.getText().toString()));
    }
}
