/*
 * Drives the patient purse screens under Robolectric, one scenario per test, against the test
 * server reached through Stand.server(). Each test registers or logs in its own phone number and
 * opens activities with Stand.open. To move to a new screen, a test takes the intent the current
 * activity started and opens that activity with it. Views fed from the network are awaited with
 * Stand.pumpUntil, which gives up after 3000 ms. Lists are read through their
 * HeaderViewListAdapter wrapper, so the counts exclude header rows.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;
import net.taldatec.wet.liverdoctor.activity.home.GerenAc;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.activity.login.Accounts;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.ApplySuccessAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.ApplyWithdrawals2Ac;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.ApplyWithdrawalsAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.MyPurseAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.RecordDetailAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.WithdrawalsAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.WithdrawalsRecordAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.purse.WithdrawalsTypeAc;
import net.taldatec.wet.liverdoctor.dialog.SignDialog;

/** Purse: home's daily check-in pays gold that the purse shows, as income in the gold log, apart from the wallet; a bank card is added and chosen; withdrawal rules; the platform's payment into the wallet, withdrawals and records. */
@RunWith(RobolectricTestRunner.class)
public class PurseTest {

    @Test
    public void checkInPaysGoldShownInPurse() {
        // Each test uses its own phone number, so the gold and wallet records checked below start
        // from a new account.
        Accounts.register("13800000611", "pw611611");
        // a user who has picked topics (istag 1) is checked in by home
        Accounts.login("13800000611", "pw611611").spForAll.edit().putString("istag", "1").commit();
        Stand.open(HomeAc.class, null);
        // Home shows the check-in dialog by itself, and the poll waits for it to appear. Day 1
        // confirms that this is the account's first check-in.
        assertTrue(Stand.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof SignDialog, 3000));
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_day)).getText().toString());

        MyPurseAc purse = Stand.open(MyPurseAc.class, null);
        ((RadioButton) purse.findViewById(R.id.rb_integration)).setChecked(true);
        TextView all = purse.findViewById(R.id.tv_all_money);
        // The gold tab's total is expected to read 5, the gold from that single check-in.
        assertTrue(Stand.pumpUntil(() -> "5".equals(all.getText().toString()), 3000));
        // The gold expense list must be empty, because the check-in only added gold.
        assertEquals(0, ((HeaderViewListAdapter) ((ListView) purse.findViewById(R.id.lv_integral_out)).getAdapter()).getWrappedAdapter().getCount());
        ((RadioButton) purse.findViewById(R.id.rb_in)).setChecked(true);
        ListView gold = purse.findViewById(R.id.lv_integral_in);
        // There should be exactly one income row, the check-in's.
        assertTrue(Stand.pumpUntil(() -> ((HeaderViewListAdapter) gold.getAdapter()).getWrappedAdapter().getCount() == 1, 3000));
        // The row's amount is shown with a sign, +5.
        assertEquals("+5", ((TextView) ((HeaderViewListAdapter) gold.getAdapter()).getWrappedAdapter().getView(0, null, gold).findViewById(R.id.tv_num)).getText().toString());
        ((RadioButton) purse.findViewById(R.id.rb_purse)).setChecked(true); // back to 我的钱包: 可用 and 冻结 show again
        // On the wallet tab the available and frozen figures are visible again.
        assertTrue(purse.findViewById(R.id.tv_keyong).isShown() && purse.findViewById(R.id.tv_dongjie).isShown());
        assertEquals("0", all.getText().toString()); // 金币 are no wallet money

        GerenAc me = Stand.open(GerenAc.class, null); // 我的 → 金币明细 shows the same gold log
        // Drains every intent already started, such as home from the login, so the next
        // getNextStartedActivity returns the one started by the tap below.
        while (shadowOf(me).getNextStartedActivity() != null) { }
        me.findViewById(R.id.tv_jinbi_detail).performClick();
        JinBiAc jinbi = Stand.open(JinBiAc.class, shadowOf(me).getNextStartedActivity());
        // The two lists are private fields of JinBiAc and are read by reflection under these
        // names.
        ListView in = ReflectionHelpers.getField(jinbi, "lvShouru"), out = ReflectionHelpers.getField(jinbi, "lvZhichu");
        assertTrue(Stand.pumpUntil(() -> ((HeaderViewListAdapter) in.getAdapter()).getWrappedAdapter().getCount() == 1, 3000));
        assertEquals("+5", ((TextView) ((HeaderViewListAdapter) in.getAdapter()).getWrappedAdapter().getView(0, null, in).findViewById(R.id.tv_num)).getText().toString());
        ((RadioButton) jinbi.findViewById(R.id.rb_zhichu)).setChecked(true);
        // This uses a fixed wait instead of a poll. An empty list already holds before any load,
        // so polling for zero would pass too early.
        Stand.pump(500);
        assertEquals(0, ((HeaderViewListAdapter) out.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void bankCardChosenThenWithdrawalRules() {
        Accounts.register("13800000612", "pw612612");
        Accounts.login("13800000612", "pw612612");
        MyPurseAc purse = Stand.open(MyPurseAc.class, null);
        while (shadowOf(purse).getNextStartedActivity() != null) { } // the login's start of home
        purse.findViewById(R.id.tv_tixian).performClick();
        // Each new screen is opened from the intent the previous activity started. Robolectric
        // does not launch it on its own.
        ApplyWithdrawals2Ac apply = Stand.open(ApplyWithdrawals2Ac.class, shadowOf(purse).getNextStartedActivity());
        TextView balance = apply.findViewById(R.id.tv_monty);
        // A new account shows a balance of 0元 and no withdrawal method yet.
        assertTrue(Stand.pumpUntil(() -> "0元".equals(balance.getText().toString()), 3000));
        assertEquals("还未设置提现方式", ((TextView) apply.findViewById(R.id.tv_type)).getText().toString());

        apply.findViewById(R.id.ll_type).performClick();
        WithdrawalsTypeAc types = Stand.open(WithdrawalsTypeAc.class, shadowOf(apply).getNextStartedActivity());
        ((RadioButton) types.findViewById(R.id.rb_bank)).setChecked(true);
        // Gives the bank tab time to load before a card is added.
        Stand.pump(500);
        types.findViewById(R.id.btn_add).performClick();
        Dialog bank = ShadowDialog.getLatestDialog();
        ((EditText) bank.findViewById(R.id.et_name)).setText("张三");
        ((EditText) bank.findViewById(R.id.et_account)).setText("6222020200112233");
        ((EditText) bank.findViewById(R.id.et_bank)).setText("中国工商银行");
        ((EditText) bank.findViewById(R.id.et_bank_address)).setText("重庆分行");
        ((CheckBox) bank.findViewById(R.id.cb_default)).setChecked(true);
        // Saving the dialog should add the card to the chooser's list, which is polled below.
        bank.findViewById(R.id.btn_ok).performClick();
        ListView cards = types.findViewById(R.id.lv_list);
        assertTrue(Stand.pumpUntil(() -> ((HeaderViewListAdapter) cards.getAdapter()).getWrappedAdapter().getCount() == 1, 3000));
        // Position 1 is used, not 0, because ListView positions count header rows and the wrapped
        // adapter's count of 1 does not.
        cards.performItemClick(null, 1, 0);
        // The chooser's result intent is delivered to the form by hand, as onActivityResult would
        // receive it. The two activities were opened separately, so nothing passes the result
        // between them.
        shadowOf(apply).receiveResult(new Intent(apply, WithdrawalsTypeAc.class), Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("中国工商银行", ((TextView) apply.findViewById(R.id.tv_type)).getText().toString());
        // Account 6222020200112233 is shown as the name, a full-width space, six asterisks and the
        // last four digits, 2233.
        assertEquals("张三　******2233", ((TextView) apply.findViewById(R.id.tv_info)).getText().toString());

        EditText money = apply.findViewById(R.id.et_money);
        // The three refusals come in this order: "." gives no amount, 50 is under the 100 minimum,
        // and 100 meets the minimum but exceeds the 0 balance.
        money.setText(".");
        apply.findViewById(R.id.btn_withdrawals).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        money.setText("50");
        apply.findViewById(R.id.btn_withdrawals).performClick();
        assertEquals("最低提现100元", ShadowToast.getTextOfLatestToast());
        money.setText("100");
        apply.findViewById(R.id.btn_withdrawals).performClick();
        assertEquals("提现金额不足", ShadowToast.getTextOfLatestToast());

        Stand.server().credit(apply.spForAll.getString("ID", ""), "250", "PLATFORM"); // the platform pays 250 into the wallet
        apply = Stand.open(ApplyWithdrawals2Ac.class, null); // the chosen card is the withdrawal method
        TextView left = apply.findViewById(R.id.tv_monty);
        // The reopened form reads the credited balance from the server.
        assertTrue(Stand.pumpUntil(() -> "250元".equals(left.getText().toString()), 3000));
        assertEquals("中国工商银行 张三　******2233", ((TextView) apply.findViewById(R.id.tv_type)).getText() + " " + ((TextView) apply.findViewById(R.id.tv_info)).getText());
        for (String rest : new String[]{"150元", "50元"}) { // two withdrawals of 100, each to the card
            ((EditText) apply.findViewById(R.id.et_money)).setText("100");
            ((EditText) apply.findViewById(R.id.et_code)).setText("123456");
            apply.findViewById(R.id.btn_withdrawals).performClick();
            // Worked: 250 - 100 = 150 after the first request and 150 - 100 = 50 after the second.
            // Each wait ends only once the balance text has updated.
            assertTrue(Stand.pumpUntil(() -> rest.equals(left.getText().toString()), 3000));
        }
        apply.findViewById(R.id.tv_right).performClick();
        WithdrawalsRecordAc list = Stand.open(WithdrawalsRecordAc.class, shadowOf(apply).getNextStartedActivity());
        ListView records = list.findViewById(R.id.lv_list);
        // Both requests appear in the withdrawal record list.
        assertTrue(Stand.pumpUntil(() -> ((HeaderViewListAdapter) records.getAdapter()).getWrappedAdapter().getCount() == 2, 3000));
        for (int i = 0; i < 2; i++) {
            View row = ((HeaderViewListAdapter) records.getAdapter()).getWrappedAdapter().getView(i, null, records);
            // Each row is dated today in yyyy-MM-dd and shows the card masked to its last four
            // digits.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            assertEquals("******2233", ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
        }
        records.performItemClick(null, 1, 0); // one withdrawal cancelled in its detail: its money back in the wallet
        RecordDetailAc detail = Stand.open(RecordDetailAc.class, shadowOf(list).getNextStartedActivity());
        // The cancel button is expected only once the detail has loaded.
        assertTrue(Stand.pumpUntil(() -> detail.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE, 3000));
        detail.findViewById(R.id.btn_cancel).performClick();
        // Confirms the cancel in its dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TextView status = detail.findViewById(R.id.tv_status);
        assertTrue(Stand.pumpUntil(() -> "取消提现".equals(status.getText().toString()), 3000));
        ListView steps = detail.findViewById(R.id.lv_status); // its progress, in order: asked, then cancelled
        // The status list is not header-wrapped, so positions 0 and 1 are its first two steps.
        assertEquals("成功提交申请 取消提现", ((TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) steps.getAdapter().getView(1, null, steps).findViewById(R.id.tv_title)).getText());
        MyPurseAc ledger = Stand.open(MyPurseAc.class, null);
        TextView frozen = ledger.findViewById(R.id.tv_dongjie); // 冻结: the withdrawals still being paid out; 总余额 with them
        // Worked: 250 came in and two withdrawals of 100 went out, leaving 50. Cancelling one
        // returns 100, so 150 is available. The other withdrawal's 100 is frozen, and the total of
        // 250 counts both.
        assertTrue(Stand.pumpUntil(() -> "100".equals(frozen.getText().toString()), 3000));
        assertEquals("250 150", ((TextView) ledger.findViewById(R.id.tv_all_money)).getText() + " " + ((TextView) ledger.findViewById(R.id.tv_keyong)).getText());
        ListView out = ledger.findViewById(R.id.lv_money_out); // 支出: the withdrawal not cancelled, with its amount
        assertTrue(Stand.pumpUntil(() -> ((HeaderViewListAdapter) out.getAdapter()).getWrappedAdapter().getCount() == 1, 3000));
        View paid = ((HeaderViewListAdapter) out.getAdapter()).getWrappedAdapter().getView(0, null, out);
        // Only the withdrawal that was not cancelled is listed, as -100.
        assertEquals("提现 -100", ((TextView) paid.findViewById(R.id.tv_from)).getText() + " " + ((TextView) paid.findViewById(R.id.tv_num)).getText());
        ((RadioButton) ledger.findViewById(R.id.rb_in)).setChecked(true); // 收入: the platform's payment
        ListView in = ledger.findViewById(R.id.lv_money_in);
        assertTrue(Stand.pumpUntil(() -> ((HeaderViewListAdapter) in.getAdapter()).getWrappedAdapter().getCount() == 1, 3000));
        View got = ((HeaderViewListAdapter) in.getAdapter()).getWrappedAdapter().getView(0, null, in);
        // The income list shows the platform's payment of 250 as +250.
        assertEquals("平台 +250", ((TextView) got.findViewById(R.id.tv_from)).getText() + " " + ((TextView) got.findViewById(R.id.tv_num)).getText());
    }

    /** The older withdrawal form's bank picker lists the bank dictionary; the bank picked is shown. */
    @Test
    public void withdrawalFormListsBanks() {
        TestLogin.login("13800000613");
        ApplyWithdrawalsAc apply = Stand.open(ApplyWithdrawalsAc.class, null);
        // Gives the form time to load before the bank picker is opened.
        Stand.pump(500);
        apply.findViewById(R.id.tv_bank).performClick();
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.lv_info);
        // The picker dialog's list holds two banks. Position 1, the second, is then written into
        // tv_bank.
        assertEquals(2, banks.getCount());
        banks.performItemClick(null, 1, 0);
        assertEquals("中国建设银行", ((TextView) apply.findViewById(R.id.tv_bank)).getText().toString());
    }

    /** After a withdrawal request the amount received is the amount asked less the fee (none). */
    @Test
    public void withdrawalShowsFeeAndAmountReceived() {
        // The success screen is opened straight from these extras, with 150 asked.
        Intent sent = new Intent().putExtra("name", "张三").putExtra("type", "支付宝").putExtra("num", "*** **** *233").putExtra("money", "150");
        ApplySuccessAc done = Stand.open(ApplySuccessAc.class, sent);
        TextView got = done.findViewById(R.id.tv_money);
        assertTrue(Stand.pumpUntil(() -> "150元".equals(got.getText().toString()), 3000));
        // The fee shows as 0元, so the amount received equals the amount asked.
        assertEquals("0元", ((TextView) done.findViewById(R.id.tv_free)).getText().toString());
    }

    /** 我的提现 lists an Alipay withdrawal still being paid out: its channel and its status, each in its own place. */
    @Test
    public void withdrawalListShowsChannelAndStatus() {
        TestLogin.login("13800000614");
        // The logged-in user's ID is read from the "sp_for_all" preferences, so the seeded record
        // is filed under this account.
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("ID", "");
        // TYPE 1 and status 1 are expected to show in the row as the Alipay channel and 提现中.
        Stand.server().addRecord("withdraw", uid, "{\"TYPE\":\"1\",\"MONEY\":\"100\",\"status\":\"1\"}");
        ListView list = Stand.open(WithdrawalsAc.class, null).findViewById(R.id.lv_withdrawals);
        assertTrue(Stand.pumpUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1, 3000));
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("支付宝 提现中", ((TextView) row.findViewById(R.id.tv_withdrawals_type)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText());
    }
}
