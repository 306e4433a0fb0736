package net.taldatec.wet.liverdoctor.activity.fatty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Weight records: weights entered on the briefing screen show as latest value and change and in the history; girths per body part. */
@RunWith(RobolectricTestRunner.class)
public class WeightTest {

    static void enter(Activity a, int button, String value) {
        a.findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_value)).setText(value);
        d.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void enterWeightsAndSeeHistory() {
        TestLogin.login("13800000321");
        JianbaoAc jb = Stand.open(JianbaoAc.class, null);
        TextView weight = jb.findViewById(R.id.tv_weight);
        enter(jb, R.id.btn_jilu, "70.5");
        assertTrue(Stand.pumpUntil(() -> "70.5kg".equals(weight.getText().toString()), 3000));
        enter(jb, R.id.btn_jilu, "69.25");
        assertTrue(Stand.pumpUntil(() -> "69.25kg".equals(weight.getText().toString()), 3000));
        assertEquals("-1.25kg", ((TextView) jb.findViewById(R.id.tv_weight2)).getText().toString());

        jb.findViewById(R.id.iv_right).performClick();
        JianbaoLuruDetailAc history = Stand.open(JianbaoLuruDetailAc.class, shadowOf(jb).getNextStartedActivity());
        ListView lv = history.findViewById(R.id.lv_list);
        assertTrue(Stand.pumpUntil(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2, 3000));
    }

    @Test
    public void girthIsKeptPerBodyPart() {
        TestLogin.login("13800000322");
        JianbaoLuruAc luru = Stand.open(JianbaoLuruAc.class, null);
        ((RadioButton) luru.findViewById(R.id.rb_yaowei)).setChecked(true);
        enter(luru, R.id.btn_next, "82");
        Stand.pump(1000);
        luru.findViewById(R.id.iv_icon).performClick();
        Intent next = shadowOf(luru).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("buwei"));
        JianbaoOtherLuruDetailAc waist = Stand.open(JianbaoOtherLuruDetailAc.class, next);
        ListView lv = waist.findViewById(R.id.lv_list);
        assertTrue(Stand.pumpUntil(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1, 3000));
        JianbaoOtherLuruDetailAc chest = Stand.open(JianbaoOtherLuruDetailAc.class, new Intent().putExtra("buwei", "1"));
        ListView lv2 = chest.findViewById(R.id.lv_list);
        Stand.pump(1000);
        assertEquals(0, lv2.getAdapter().getCount() - lv2.getHeaderViewsCount() - lv2.getFooterViewsCount());
    }
}
