package net.taldatec.wet.liverdoctor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;

/** Home page search (ScreenAc): a keyword searches, shows the result tabs and goes into the history. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    @Test
    public void searchShowsResultsAndKeepsHistory() {
        ScreenAc screen = Stand.open(ScreenAc.class, null);
        EditText et = (EditText) screen.findViewById(R.id.et_search);
        shadowOf(screen).setCurrentFocus(et); // Robolectric keeps the focused view itself
        et.setText("脂肪肝");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Stand.pump(1000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.l_search).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.l_search_no).getVisibility());
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_record)).getAdapter().getCount());
    }
}
