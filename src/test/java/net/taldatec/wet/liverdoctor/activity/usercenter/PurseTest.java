package net.taldatec.wet.liverdoctor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.activity.login.Accounts;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.ApplyWithdrawals2Ac;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.MyPurseAc;
import net.taldatec.wet.liverdoctor.dialog.SignDialog;

/** Purse: home's daily check-in pays gold that the purse shows; withdrawal rules. */
@RunWith(RobolectricTestRunner.class)
public class PurseTest {

    @Test
    public void checkInPaysGoldShownInPurse() {
        Accounts.register("13800000611", "pw611611");
        // a user who has picked topics (istag 1) is checked in by home
        Accounts.login("13800000611", "pw611611").spForAll.edit().putString("istag", "1").commit();
        Stand.open(HomeAc.class, null);
        assertTrue(Stand.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof SignDialog, 3000));
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_day)).getText().toString());

        MyPurseAc purse = Stand.open(MyPurseAc.class, null);
        ((RadioButton) purse.findViewById(R.id.rb_integration)).setChecked(true);
        TextView all = purse.findViewById(R.id.tv_all_money);
        ListView gold = purse.findViewById(R.id.lv_integral_out);
        assertTrue(Stand.pumpUntil(() -> "5".equals(all.getText().toString()) && ((HeaderViewListAdapter) gold.getAdapter()).getWrappedAdapter().getCount() == 1, 3000));
    }

    @Test
    public void withdrawalNeedsAtLeast100WithinBalance() {
        Accounts.register("13800000612", "pw612612");
        Accounts.login("13800000612", "pw612612");
        MyPurseAc purse = Stand.open(MyPurseAc.class, null);
        while (shadowOf(purse).getNextStartedActivity() != null) { } // the login's start of home
        purse.findViewById(R.id.tv_tixian).performClick();
        ApplyWithdrawals2Ac apply = Stand.open(ApplyWithdrawals2Ac.class, shadowOf(purse).getNextStartedActivity());
        TextView balance = apply.findViewById(R.id.tv_monty);
        assertTrue(Stand.pumpUntil(() -> "0元".equals(balance.getText().toString()), 3000));

        EditText money = apply.findViewById(R.id.et_money);
        money.setText("50");
        apply.findViewById(R.id.btn_withdrawals).performClick();
        assertEquals("最低提现100元", ShadowToast.getTextOfLatestToast());
        money.setText("100");
        apply.findViewById(R.id.btn_withdrawals).performClick();
        assertEquals("提现金额不足", ShadowToast.getTextOfLatestToast());
    }
}
