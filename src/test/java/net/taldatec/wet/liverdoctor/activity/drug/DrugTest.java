/*
 * Drives the drug screening screens with a logged-in user. One test goes from the drug home to the
 * screening screen, searches an illness and then a drug, and opens the found drug's detail. The
 * other test checks that both kinds of search are shown again on a fresh launch of the screen.
 */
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

/** Drug screening: searches are kept as disease or drug history; a drug found by name opens its detail, split into sections. */
@RunWith(RobolectricTestRunner.class)
public class DrugTest {

    @Test
    public void searchedDrugOpensItsInstructions() {
        TestLogin.login("13800000057");
        DrugHomeAc home = Stand.open(DrugHomeAc.class, new Intent());
        home.findViewById(R.id.et_screen).performClick();
        // The screening screen is built from the intent the home activity started, so the tap on
        // et_screen must have launched it.
        DrugScreenAc screen = Stand.open(DrugScreenAc.class, shadowOf(home).getNextStartedActivity());
        ViewGroup hot = screen.findViewById(R.id.tfl_drug);
        // Waiting for the hot-drug chips means the screen's first load is done before any word is
        // typed.
        assertTrue(Stand.pumpUntil(() -> hot.getChildCount() > 0, 3000));
        ViewGroup illnesses = screen.findViewById(R.id.tfl_old_illness), drugNames = screen.findViewById(R.id.tfl_old_drud);
        search(screen, "乙肝");
        assertTrue(Stand.pumpUntil(() -> illnesses.getChildCount() == 1, 3000));
        search(screen, "恩替卡韦");
        assertTrue(Stand.pumpUntil(() -> drugNames.getChildCount() == 1, 3000));
        ListView drugs = screen.findViewById(R.id.lv_drud);
        // The list counts 3 rows while tv_num reports one result, so position 1, clicked below, is
        // the row taken to be that drug.
        assertEquals(3, drugs.getCount());
        assertEquals("1条", ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());
        drugs.performItemClick(null, 1, 0);
        DrugDetailAc detail = Stand.open(DrugDetailAc.class, shadowOf(screen).getNextStartedActivity());
        TextView name = detail.findViewById(R.id.tv_name);
        assertTrue(Stand.pumpUntil(() -> "恩替卡韦分散片".equals(name.getText().toString()), 3000));
        ListView sections = detail.findViewById(R.id.lv_drug_msg);
        // More than one row means the instructions were split into sections rather than shown as
        // one block.
        assertTrue(sections.getCount() > 1);
    }

    @Test
    public void drugSearchKeepsIllnessHistory() {
        TestLogin.login("13800000159");
        DrugScreenAc screen = Stand.open(DrugScreenAc.class, new Intent());
        ViewGroup illnesses = screen.findViewById(R.id.tfl_old_illness), drugNames = screen.findViewById(R.id.tfl_old_drud);
        search(screen, "乙肝");
        assertTrue(Stand.pumpUntil(() -> illnesses.getChildCount() == 1, 3000));
        search(screen, "恩替卡韦");
        assertTrue(Stand.pumpUntil(() -> drugNames.getChildCount() == 1, 3000));
        DrugScreenAc again = Stand.open(DrugScreenAc.class, new Intent()); // next launch: both histories are read back
        // Nothing is pumped before these counts, so both histories must already be on screen once
        // the activity is opened.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.tfl_old_illness)).getChildCount());
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.tfl_old_drud)).getChildCount());
    }

    /**
     * The text is set before tv_search is tapped so the click reads the new word; results come
     * back later, which is why callers wait on the history chips.
     */
    private static void search(DrugScreenAc screen, String word) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(word);
        screen.findViewById(R.id.tv_search).performClick();
    }
}
