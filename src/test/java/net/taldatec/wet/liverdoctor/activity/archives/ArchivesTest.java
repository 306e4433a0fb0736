package net.taldatec.wet.liverdoctor.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Health archives: a case log made on AddCaseLogAc (disease tag, diagnosis) is listed on CaseLogAc and read back in its detail. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {
    private Intent req;

    @Test
    public void caseLogIsSavedListedAndOpened() {
        TestLogin.login("13800000051");
        ArchivesAc home = Stand.open(ArchivesAc.class, new Intent());
        home.findViewById(R.id.tv_add_file).performClick();
        AddCaseLogAc add = next(home, AddCaseLogAc.class);
        add.findViewById(R.id.ll_type).performClick();
        DiseaseTypeAc types = next(add, DiseaseTypeAc.class);
        ViewGroup tags = types.findViewById(R.id.tfl_type);
        assertTrue(Stand.pumpUntil(() -> tags.getChildCount() == 3, 3000));
        tags.getChildAt(0).performClick();
        types.findViewById(R.id.iv_left).performClick();
        done(types, add);
        add.findViewById(R.id.tv_diagnosis).performClick();
        AddDiagnosisAc dx = next(add, AddDiagnosisAc.class);
        ((EditText) dx.findViewById(R.id.et_diagnosis)).setText("慢性乙型肝炎");
        dx.findViewById(R.id.tv_add).performClick();
        dx.findViewById(R.id.iv_left).performClick();
        done(dx, add);
        add.findViewById(R.id.tv_right2).performClick();
        assertTrue(Stand.pumpUntil(add::isFinishing, 3000));

        CaseLogAc logs = Stand.open(CaseLogAc.class, new Intent());
        ListView lv = logs.findViewById(R.id.lv_case);
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == 3, 3000));
        lv.performItemClick(null, 1, 0);
        CaseLogDetailAc detail = next(logs, CaseLogDetailAc.class);
        ListView dxs = detail.findViewById(R.id.lv_diagnosis);
        assertTrue(Stand.pumpUntil(() -> dxs.getCount() == 1, 3000));
        ViewGroup chips = detail.findViewById(R.id.ll_type);
        assertEquals("乙肝", ((CheckBox) chips.getChildAt(0).findViewById(R.id.cb_illness_type)).getText().toString());
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        req = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), req.getComponent().getClassName());
        return Stand.open(cls, req);
    }

    private void done(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(req, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
