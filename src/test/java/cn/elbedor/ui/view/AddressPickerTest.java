/*
 * Checks that AddressPicker, opened over the SetAc screen, returns 北京市 and 东城区 when its confirm
 * button is tapped without moving any wheel. It also checks that BaseDBDao lists a province's
 * cities from the database. The dialog is found through Robolectric's record of the latest dialog
 * and the button by its text, so the test depends on the label 确定.
 */
package cn.elbedor.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.elbedor.zzkit.province.BaseDBDao;
import cn.elbedor.zzkit.province.Item;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.usercenter.SetAc;

/** 套件的地址选择器：省、市、区县来自随应用发布的 icq_db。 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

    @Test
    public void picksProvinceAndDistrictFromTheShippedDatabase() {
        // Stand.open also starts the stub server and names SetAc as the top task before the screen
        // is built.
        SetAc activity = Stand.open(SetAc.class, new Intent());
        final List<String> picked = new ArrayList<>();
        AddressPicker picker = new AddressPicker(activity);
        picker.setOnDatePickListener(new AddressPicker.OnProvinceCityPickListener() {
            @Override
            public void onAddressPicked(String province, String city) {
                picked.add(province);
                picked.add(city);
            }
        });
        picker.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No wheel is moved, so the picked values are the picker's initial ones.
        button(dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市", picked.get(0));
        assertEquals("东城区", picked.get(1));

        List<String> cities = new ArrayList<>();
        // The city lookup goes straight to the database: first the province name to its id, then
        // that id to its cities.
        for (Item city : BaseDBDao.getCitys(BaseDBDao.getProvincesId(activity, "广东省"), activity)) {
            cities.add(city.getName());
        }
        assertEquals(21, cities.size());
        assertTrue(cities.contains("深圳市"));
    }

    /**
     * Depth-first search of the view tree for the first Button whose text matches exactly. It
     * returns null when none does, so a missing label fails the test with a NullPointerException
     * at the click.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
