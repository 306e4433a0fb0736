package net.taldatec.wet.liverdoctor.activity.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Drug screening: a drug searched by name on DrugScreenAc opens its detail, whose instructions are split into sections. */
@RunWith(RobolectricTestRunner.class)
public class DrugTest {

    @Test
    public void searchedDrugOpensItsInstructions() {
        TestLogin.login("13800000057");
        DrugHomeAc home = Stand.open(DrugHomeAc.class, new Intent());
        home.findViewById(R.id.et_screen).performClick();
        DrugScreenAc screen = Stand.open(DrugScreenAc.class, shadowOf(home).getNextStartedActivity());
        ViewGroup hot = screen.findViewById(R.id.tfl_drug);
        assertTrue(Stand.pumpUntil(() -> hot.getChildCount() > 0, 3000));
        ((EditText) screen.findViewById(R.id.et_search)).setText("恩替卡韦");
        screen.findViewById(R.id.tv_search).performClick();
        ListView drugs = screen.findViewById(R.id.lv_drud);
        assertTrue(Stand.pumpUntil(() -> drugs.getCount() == 3, 3000));
        assertEquals("1条", ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());
        drugs.performItemClick(null, 1, 0);
        DrugDetailAc detail = Stand.open(DrugDetailAc.class, shadowOf(screen).getNextStartedActivity());
        TextView name = detail.findViewById(R.id.tv_name);
        assertTrue(Stand.pumpUntil(() -> "恩替卡韦分散片".equals(name.getText().toString()), 3000));
        ListView sections = detail.findViewById(R.id.lv_drug_msg);
        assertTrue(sections.getCount() > 1);
    }
}
