package net.taldatec.wet.liverdoctor.activity.fatty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.fatty.basic.BasicSexAc;
import net.taldatec.wet.liverdoctor.activity.view.ZfgPageOneView;
import net.taldatec.wet.liverdoctor.dialog.ClocksDialog;

/** Fatty-liver programme: its home with tabs and the daily check-in, and diet management (a food from the library added to a meal). */
@RunWith(RobolectricTestRunner.class)
public class FattyHomeTest {

    static void login(String phone) {
        TestLogin.login(phone);
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", Context.MODE_PRIVATE).edit().putString("status", "3").commit();
    }

    @Test
    public void homeTabsAndCheckIn() {
        login("13800000311");
        ZFGMainAc main = Stand.open(ZFGMainAc.class, null);
        TabHost host = main.getTabHost();
        assertEquals("HOME", host.getCurrentTabTag());
        main.findViewById(R.id.rbtn_zhishi).performClick();
        assertEquals("ZHISHI", host.getCurrentTabTag());

        ZFGPage2Ac home = Stand.open(ZFGPage2Ac.class, null);
        assertTrue(Stand.pumpUntil(() -> "0".equals(home.clocks), 3000));
        ZfgPageOneView.instance.iv_clocks.performClick();
        assertTrue(Stand.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof ClocksDialog, 3000));
        assertEquals("1", home.clocks);
        ZFGPage2Ac again = Stand.open(ZFGPage2Ac.class, null);
        assertTrue("checked in today", Stand.pumpUntil(() -> "1".equals(again.clocks), 3000));
    }

    @Test
    public void unfinishedOnboardingGoesToBasicInfo() {
        TestLogin.login("13800000312");
        ZFGMainAc main = Stand.open(ZFGMainAc.class, null);
        assertTrue(Stand.pumpUntil(main::isFinishing, 3000));
        assertEquals(BasicSexAc.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addFoodFromLibraryToMeal() {
        login("13800000313");
        DietManagementAc diet = Stand.open(DietManagementAc.class, null);
        diet.findViewById(R.id.btn_add).performClick();
        AddDietAc add = Stand.open(AddDietAc.class, shadowOf(diet).getNextStartedActivity());
        GridView ku = add.findViewById(R.id.gv_ku);
        assertTrue(Stand.pumpUntil(() -> ku.getCount() > 0, 3000));
        ku.performItemClick(null, 0, 0);

        AddFoodAc food = Stand.open(AddFoodAc.class, shadowOf(add).getNextStartedActivity());
        String name = ((TextView) food.findViewById(R.id.et_name)).getText().toString();
        int per100 = Integer.parseInt(((TextView) food.findViewById(R.id.et_reliang)).getText().toString());
        ((EditText) food.findViewById(R.id.et_danwei)).setText("200");
        assertEquals(String.valueOf(per100 * 2), ((TextView) food.findViewById(R.id.et_reliang)).getText().toString());
        food.findViewById(R.id.btn_add).performClick();
        assertEquals("请选择餐次", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        food.findViewById(R.id.tv_food_type).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.lv_food_type)).performItemClick(null, 1, 1);
        assertEquals("午餐", ((TextView) food.findViewById(R.id.tv_food_type)).getText().toString());
        food.findViewById(R.id.btn_add).performClick();
        assertTrue(Stand.pumpUntil(food::isFinishing, 3000));

        DietManagementAc back = Stand.open(DietManagementAc.class, null);
        TextView lunch = back.findViewById(R.id.tv_wc_kaluli);
        assertTrue(Stand.pumpUntil(() -> String.valueOf(per100 * 2).equals(lunch.getText().toString()), 3000));
        ListView wu = back.findViewById(R.id.lv_wu);
        assertEquals(1, wu.getCount());
        assertEquals(name, ((TextView) wu.getAdapter().getView(0, null, wu).findViewById(R.id.tv_title)).getText().toString());
    }
}
