/*
 * Books an organisation's doctor from start to finish: the organisation list opens OutfitDetailAc,
 * a doctor's 挂号 opens RegisterAc, and that form checks the date, the ID number and an SMS code
 * before it offers payment. Payment fails under test, and RegisterRecordAc still lists the booking
 * as 待支付. The second test seeds eleven register records on Stand.server(), then checks that the
 * records list pages ten at a time and restarts from its first page when a tab is chosen again.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.outfit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Outfit pages: an organisation's doctor is booked with an SMS code; the unpaid booking shows in the booking record. */
@RunWith(RobolectricTestRunner.class)
public class OutfitBookingTest {

    @Test
    public void bookingIsRecordedUnpaid() {
        // The same phone is used to log in, is typed into the form, and is the key for reading
        // back the SMS code.
        String phone = "13800000261";
        TestLogin.login(phone);
        OutfitAc orgs = Stand.open(OutfitAc.class, null);
        ListView lv = orgs.findViewById(R.id.lv_outfit);
        assertTrue(Stand.pumpUntil(() -> lv.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount(), 3000));
        // The first organisation sits after any header rows.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        OutfitDetailAc org = Stand.open(OutfitDetailAc.class, shadowOf(orgs).getNextStartedActivity());
        TextView hospital = org.findViewById(R.id.tv_hospital);
        assertTrue(Stand.pumpUntil(() -> "重庆医科大学附属第二医院".equals(hospital.getText().toString()), 3000));
        ListView docs = org.findViewById(R.id.lv_doc);
        // Exactly two doctors are expected; only the first is booked.
        assertTrue(Stand.pumpUntil(() -> docs.getCount() == 2, 3000));
        assertEquals("重庆医科大学附属第二医院", ((TextView) docs.getAdapter().getView(0, null, docs).findViewById(R.id.tv_job)).getText().toString()); // the doctor's hospital by name
        assertEquals("挂号", ((TextView) docs.getAdapter().getView(0, null, docs).findViewById(R.id.tv_gh)).getText().toString()); // the row's way to RegisterAc
        docs.getAdapter().getView(0, null, docs).findViewById(R.id.tv_gh).performClick();
        RegisterAc reg = Stand.open(RegisterAc.class, shadowOf(org).getNextStartedActivity());

        reg.findViewById(R.id.ll_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker_view_datepicker)).updateDate(2000, 0, 1);
        picker.findViewById(R.id.date_picker_view_ok).performClick();
        assertEquals("时间过期", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.ll_date).performClick();
        // The picker is reopened and accepted as shown, giving the date the booking uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_view_ok).performClick();
        set(reg, R.id.et_people, "张三");
        set(reg, R.id.et_card, "11010119900307123");
        set(reg, R.id.et_phone, phone);
        // The 17-character ID number is rejected before any request; a correct one is 18
        // characters long.
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        set(reg, R.id.et_card, "110101199003071234");
        reg.findViewById(R.id.tv_code).performClick();
        // tv_code asks the stub server for a code, and the test waits until that server has
        // recorded one for this phone.
        assertTrue(Stand.pumpUntil(() -> Stand.server().lastSmsCode(phone) != null, 3000));
        set(reg, R.id.et_code, Stand.server().lastSmsCode(phone));
        reg.findViewById(R.id.btn_register).performClick();
        // A successful registration opens the payment dialog, found by its tv_zhifubao option.
        assertTrue(Stand.pumpUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhifubao) != null, 3000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhifubao).performClick();
        // Payment fails under test, so the booking stays unpaid, which the record list below
        // checks.
        assertTrue(Stand.pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000));

        ListView booked = Stand.open(RegisterRecordAc.class, null).findViewById(R.id.lv_record);
        assertTrue(Stand.pumpUntil(() -> booked.getCount() > booked.getHeaderViewsCount() + booked.getFooterViewsCount(), 3000));
        // The newest booking is the first data row, after any headers.
        View row = booked.getAdapter().getView(booked.getHeaderViewsCount(), null, booked);
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void recordTabReloadsFromFirstPage() {
        TestLogin.login("13800000262");
        // The logged-in user's id is read from the sp_for_all preferences so the seeded records
        // belong to this user.
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("id", "");
        // Eleven records are seeded, one more than the first page holds; i % 9 + 1 runs the day
        // from 1 to 9 and then 1, 2 for i = 9 and 10, so some dates repeat but the count is 11.
        for (int i = 0; i < 11; i++) Stand.server().addRecord("register", uid, "{\"status\":\"6\",\"TIME\":\"2030-01-0" + (i % 9 + 1) + "\"}");
        RegisterRecordAc records = Stand.open(RegisterRecordAc.class, null);
        ListView lv = records.findViewById(R.id.lv_record);
        // Header and footer counts are taken once and assumed stable while rows change.
        int extra = lv.getHeaderViewsCount() + lv.getFooterViewsCount();
        // The first page shows 10 of the 11 records.
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == extra + 10, 3000));
        ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0).performClick(); // 查看更多: the second page
        // The second page appends the remaining record, 10 + 1 = 11.
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == extra + 11, 3000));
        ((RadioButton) records.findViewById(R.id.rb_wait)).setChecked(true);
        // The rb_wait tab lists none of the seeded records.
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == extra, 3000));
        ((RadioButton) records.findViewById(R.id.rb_all)).setChecked(true); // back on 全部: its first page again, once
        // Returning to rb_all gives 10 rows, not 11 or 21, so the list is reloaded from page one
        // rather than kept or appended to.
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == extra + 10, 3000));
    }

    /**
     * Replaces the text of an EditText found by id; each call overwrites what an earlier call set.
     */
    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }
}
