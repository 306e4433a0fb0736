/*
 * Robolectric tests drive a patient ordering from the detail page of seed doctor 41, covering a
 * phone consult, an appointment, a private-doctor package and a paid question he answers with a
 * picture. fromDoctor signs a new patient in and returns the intent a service button started. The
 * test opens that intent and fills the order. alipay chooses the external payment, which ends
 * cancelled, and returns the trade number so the test server can mark the order paid. history,
 * deleteFirst, phoneState, questionState and consults then read the outcome back through the
 * consult-history, detail and doctor screens, all against the same server state and the session in
 * CommonData. Further tests check appointment paging after a failed page and balance payments
 * before and after a platform credit.
 */
package net.taldatec.wet.liverdoctor.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import net.taldatec.net.liverdoctor.bean.reqserver.RepGetPayTokenBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest;
import net.taldatec.wet.liverdoctor.doctor.main.DMainActivity;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivitySetting;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DMyQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.ActivityAppointmentOrder;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.ActivityPhoneConsultOrder;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.ActivityPrivateDoctorOrder;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_MDoctorDetailActivity;
import net.taldatec.wet.liverdoctor.mass.consulthistory.ActivityConsultHistoryMain;
import net.taldatec.wet.liverdoctor.mass.consulthistory.ActivityPhoneConsultDetail;
import net.taldatec.wet.liverdoctor.mass.main.MMainActivity;
import net.taldatec.wet.liverdoctor.mass.myquestion.MCreateQuestionActivity;
import net.taldatec.wet.liverdoctor.mass.myquestion.MMyQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.mass.privated.ActivityPrivateDoctorMain;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

/**
 * Patient orders from a doctor's page on the times the doctor set (seed: 王建国's phone times and weekly schedule):
 * phone consult, appointment, private-doctor package, and a paid question (he answers it with a picture). Alipay's stand-in answers unpaid; the test marks the order paid.
 * A balance payment is charged the price shown to the wallet that the platform paid into, and refused when it is short.
 */
@RunWith(RobolectricTestRunner.class)
public class MassOrderTest {

    /**
     * Sends a down and an up at (1,1) with the same time: a tap for views that act on touch
     * events, where performClick is not enough.
     */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A new patient opens 王建国's page and taps one of its services; the screen it starts. */
    static Intent fromDoctor(String phone, int service) {
        // Each test passes its own phone, so the patient starts with no orders, gold or balance.
        MassLogin.login(phone);
        New_MDoctorDetailActivity detail = Stand.open(New_MDoctorDetailActivity.class,
                new Intent().putExtra("DOCTOR_ID", "41").putExtra("DOCTOR_NAME", "王建国"));
        TextView name = detail.findViewById(R.id.mdoctordetail_title);
        // The page loads its data asynchronously; waiting for the name means the service buttons
        // carry the doctor's prices before one is tapped.
        assertTrue(Stand.pumpUntil(() -> "王建国".equals(name.getText().toString()), 3000));
        detail.findViewById(service).performClick();
        // The started intent is returned unlaunched; the caller opens it as the order screen it
        // expects.
        return shadowOf(detail).getNextStartedActivity();
    }

    static ListView choices() {
        // The choice list of the latest dialog: the payment chooser or the time chooser.
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialogutil);
    }

    /** Pays by Alipay, which the stand-in leaves unpaid; the order's trade number, for marking it paid. */
    static String alipay(Activity order, String phone) {
        // A null phone skips the patient fields, for order screens that have none, such as the
        // private-doctor one.
        if (phone != null) {
            ((TextView) order.findViewById(R.id.age_tv)).setText("45");
            order.findViewById(R.id.mcreatequestion_sex_boy).performClick();
            ((TextView) order.findViewById(R.id.receive_phone_tv)).setText(phone);
        }
        order.findViewById(R.id.mcreatequestion_pay).performClick();
        // On the screens this helper serves, row 1 of the payment chooser is the external payment.
        choices().performItemClick(null, 1, 1);
        order.findViewById(R.id.pay_btn).performClick();
        // The external payment ends with the cancelled toast instead of paying; the wait allows
        // 3000 ms.
        assertTrue(Stand.pumpUntil(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The trade number is read from the screen's private field by reflection; markPaid takes
        // it to turn the order paid.
        return ((RepGetPayTokenBean) ReflectionHelpers.getField(order, "mRepGetPayTokenBean")).OUT_TRADE_NO;
    }

    /** The first row of a consult-history tab, once the tab lists it. */
    static View history(String page, String fragment) {
        // init_page picks the tab to open; the fragment is reached through its field name in the
        // history screen.
        ActivityConsultHistoryMain h = Stand.open(ActivityConsultHistoryMain.class, new Intent().putExtra("init_page", page));
        ListView list = ((Fragment) ReflectionHelpers.getField(h, fragment)).getView().findViewById(R.id.common_lv);
        // The list may hold header rows, so rows only count beyond getHeaderViewsCount.
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount(), 3000));
        // Position getHeaderViewsCount is the first data row, built fresh with a null convertView.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /** Long-presses the first row of a consult-history tab and confirms 删除; the rows the tab lists then. */
    static int deleteFirst(String page, String fragment) {
        ActivityConsultHistoryMain h = Stand.open(ActivityConsultHistoryMain.class, new Intent().putExtra("init_page", page));
        ListView list = ((Fragment) ReflectionHelpers.getField(h, fragment)).getView().findViewById(R.id.common_lv);
        // Touch needs a laid-out child, so this waits on child views rather than adapter rows.
        assertTrue(Stand.pumpUntil(() -> list.getChildCount() > list.getHeaderViewsCount(), 3000));
        long t = SystemClock.uptimeMillis();
        // 5 pixels below the top of the first data row's view, inside that row.
        int y = list.getChildAt(list.getHeaderViewsCount()).getTop() + 5;
        // A down, then 1000 ms of pumping, longer than the default 500 ms long-press timeout,
        // before the up turns the touch into a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        Stand.pump(1000);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
        // The dialog's left button is touched, not clicked, so its touch listener runs.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_left_btn));
        Stand.pump(1000);
        // Counts data rows only: deleting the single order leaves 0.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The state line of the phone consult detail that a tapped history row opened. */
    static String phoneState() {
        // The history row tap recorded its detail intent with the application, where it is read
        // back.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TextView info = Stand.open(ActivityPhoneConsultDetail.class, i).findViewById(R.id.info_tv);
        // The state line fills only after the detail loads from the server.
        assertTrue(Stand.pumpUntil(() -> info.getText().length() > 0, 3000));
        return info.getText().toString();
    }

    /** The consult count under a service of 王建国's page (e.g. 咨询1次), once the page has loaded. */
    static String consults(int id) {
        New_MDoctorDetailActivity doctor = Stand.open(New_MDoctorDetailActivity.class, new Intent().putExtra("DOCTOR_ID", "41").putExtra("DOCTOR_NAME", "王建国"));
        TextView name = doctor.findViewById(R.id.mdoctordetail_title);
        assertTrue(Stand.pumpUntil(() -> "王建国".equals(name.getText().toString()), 3000));
        // The decor view lets the View-based text helper search the whole screen.
        return text(doctor.getWindow().getDecorView(), id);
    }

    @Test
    public void phoneConsult() {
        ActivityPhoneConsultOrder order = Stand.open(ActivityPhoneConsultOrder.class, fromDoctor("13900000007", R.id.mdoctordetail_phoneprice));
        // A new patient starts with 0 gold worth 0 yuan.
        assertEquals("可使用金币：0 可兑换：0元", text(order.getWindow().getDecorView(), R.id.gold_tv) + " " + text(order.getWindow().getDecorView(), R.id.money_gold_tv));
        ViewGroup times = order.findViewById(R.id.select_time_tl);
        assertTrue(Stand.pumpUntil(() -> times.getChildCount() > 0, 3000));
        TextView slot = ((ViewGroup) times.getChildAt(0)).getChildAt(0).findViewById(R.id.time_cb);
        // The first cell of the first row of the time table is the earliest slot the doctor set.
        assertEquals("09:00-10:00", slot.getText().toString());
        slot.performClick();
        String trade = alipay(order, "13900000007");
        View unpaid = history("1", "mFragmentPhoneConsult");
        // Before payment the order already shows in history, as a failed payment.
        assertEquals("支付失败", text(unpaid, R.id.type_tv));
        unpaid.performClick();
        assertEquals("支付失败-支付宝异常", phoneState());
        Stand.server().markPaid(trade);

        // The history is reopened so it loads again after the order was marked paid.
        View row = history("1", "mFragmentPhoneConsult");
        assertEquals("王建国", text(row, R.id.name_tv));
        assertTrue(text(row, R.id.time_tv).endsWith(" 09:00-10:00"));
        assertEquals("待处理", text(row, R.id.type_tv));
        row.performClick();
        assertEquals("等待与医生通话", phoneState());
        // The phone consult count reaches 1 only once the order is paid.
        assertEquals("咨询1次", consults(R.id.mdoctordetail_phoneprice_num_tv));
        assertEquals(0, deleteFirst("1", "mFragmentPhoneConsult"));
    }

    @Test
    public void phonePriceWhenOnlyPhotoIsDiscounted() {
        // The seed doctor signs in to set a discount on photo consults only.
        DMainActivity main = DoctorHomeTest.signIn(); // 王建国 gives 图文 a discount, not 电话
        main.findViewById(R.id.dmain_bars_usercenter).performClick();
        assertTrue(Stand.pumpUntil(() -> main.findViewById(R.id.setting_rl) != null, 3000));
        main.findViewById(R.id.setting_rl).performClick();
        ActivitySetting setting = DoctorHomeTest.next(main, ActivitySetting.class);
        ((CheckBox) setting.findViewById(R.id.pic_info_activity_cb)).setChecked(true);
        ((TextView) setting.findViewById(R.id.pic_price_activity_et)).setText("8");
        setting.findViewById(R.id.save_btn).performClick();
        assertTrue(Stand.pumpUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        Intent order = fromDoctor("13900000012", R.id.mdoctordetail_phoneprice);
        // The default -1 tells a missing extra from a price; delta 0 asks for exactly 30, not the
        // photo discount of 8.
        assertEquals(30f, order.getFloatExtra(ActivityPhoneConsultOrder.PHONE_PRICE, -1), 0); // his phone price, not a discount he has not set
    }

    @Test
    public void photoConsult() throws Exception {
        MCreateQuestionActivity ask = Stand.open(MCreateQuestionActivity.class, fromDoctor("13900000005", R.id.mdoctordetail_photoprice));
        ((TextView) ask.findViewById(R.id.mcreatequestion_age)).setText("45");
        ask.findViewById(R.id.mcreatequestion_sex_boy).performClick();
        ((TextView) ask.findViewById(R.id.mcreatequestion_title)).setText("肝硬化能做手术吗");
        ((TextView) ask.findViewById(R.id.mcreatequestion_detail)).setText("B超提示肝硬化，脾大");
        ask.findViewById(R.id.mcreatequestion_pay).performClick();
        // On this screen row 1 is the balance payment, and the 10 yuan question exceeds a new
        // patient's zero balance.
        choices().performItemClick(null, 1, 1); // 平台余额支付: a new patient has no balance for the ￥10
        ask.findViewById(R.id.mcreatequestion_save).performClick();
        assertTrue(Stand.pumpUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 3000));
        ask.findViewById(R.id.mcreatequestion_pay).performClick();
        // Row 0 is the external payment here, which ends cancelled.
        choices().performItemClick(null, 0, 0);
        ask.findViewById(R.id.mcreatequestion_save).performClick();
        assertTrue(Stand.pumpUntil(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // After a cancelled payment the question screen stays open.
        assertFalse(ask.isFinishing());

        // questionState taps the row, so the unpaid question's detail intent is recorded next.
        assertEquals("付款失败", questionState());
        MMyQuestionDetailActivity unpaid = Stand.open(MMyQuestionDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.GONE, unpaid.findViewById(R.id.dmyquestion_detail_send_ll).getVisibility()); // no messages to an unpaid question
        // The count stays 0 because an unpaid question is not a consult.
        assertEquals("咨询0次", consults(R.id.mdoctordetail_photoprice_num_tv)); // an unpaid question is no consult
        // This screen keeps its payment token in a field with a different name from the order
        // screens.
        Stand.server().markPaid(((RepGetPayTokenBean) ReflectionHelpers.getField(ask, "repGetPayTokenBean")).OUT_TRADE_NO);
        // The second questionState taps the paid question, and the next line takes its detail
        // intent.
        assertEquals("待回复", questionState());
        Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // its detail
        assertEquals("咨询1次", consults(R.id.mdoctordetail_photoprice_num_tv));

        // 王建国 answers with a picture (his 我的问题 opens it so): he sees it when he opens it again, the patient on the expert's side
        DMyQuestionDetailActivity answer = Stand.open(DMyQuestionDetailActivity.class, new Intent()
                .putExtra("INFO_ID", mine.getStringExtra("RECORD_ID")).putExtra("DOCTOR_ID", "41").putExtra("answer", true));
        answer.findViewById(R.id.dmyquestion_detail_sendimg).performClick();
        Stand.pickFromAlbum(answer, "reply.jpg");
        TextView end = answer.findViewById(R.id.titlelayout_right_btn);
        // The right title button reads as the end-consult action once the picture has been sent.
        assertTrue(Stand.pumpUntil(() -> "结束咨询".equals(end.getText().toString()), 3000)); // sent
        ListView again = Stand.open(DMyQuestionDetailActivity.class, answer.getIntent()).findViewById(R.id.dmyquestion_detail_lv);
        // Two rows: the question's own text and the picture answer.
        assertTrue(Stand.pumpUntil(() -> again.getAdapter().getCount() == 2, 3000)); // the question's text, the picture
        assertEquals(View.VISIBLE, again.getAdapter().getView(1, null, again).findViewById(R.id.chat_item_img).getVisibility());
        ListView talk = Stand.open(MMyQuestionDetailActivity.class, mine).findViewById(R.id.dmyquestion_detail_lv);
        assertTrue(Stand.pumpUntil(() -> talk.getAdapter().getCount() == 2, 3000));
        View head = talk.getAdapter().getView(1, null, talk).findViewById(R.id.chat_item_head_iv);
        // Index 0 in its parent puts the head before the message, the side used for the other
        // party.
        assertEquals(0, ((ViewGroup) head.getParent()).indexOfChild(head)); // left, before the message
    }

    /** The state of the newest question in the patient's consult history, which it opens with a tap. */
    static String questionState() {
        // The history screen opened without init_page shows the question list.
        ListView list = Stand.open(ActivityConsultHistoryMain.class, new Intent()).findViewById(R.id.mmyquestionlist_lv);
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount(), 3000));
        // Header rows come first, so the newest question is at getHeaderViewsCount.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.performClick();
        return text(row, R.id.mmyquestionlist_item_status);
    }

    @Test
    public void appointment() {
        ActivityAppointmentOrder order = Stand.open(ActivityAppointmentOrder.class, fromDoctor("13900000008", R.id.mdoctordetail_outpatientprice));
        order.findViewById(R.id.next_week_btn).performClick();
        assertTrue(Stand.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof SingleChoiceDialog, 3000));
        // 12 choices: five weekdays with two halves each is 10, plus two weekend mornings.
        assertEquals(12, choices().getAdapter().getCount()); // Monday to Friday both halves, weekend mornings
        // Row 1 is an afternoon, which the selected-time text then ends with.
        choices().performItemClick(null, 1, 1);
        String time = text(order.getWindow().getDecorView(), R.id.select_time_tv);
        assertTrue(time.endsWith(" 下午"));
        String trade = alipay(order, "13900000008");
        View unpaid = history("2", "mFragmentAppointment");
        // Type and content together show the failed external payment.
        assertEquals("支付失败 支付宝异常", text(unpaid, R.id.type_tv) + " " + text(unpaid, R.id.content_tv));
        Stand.server().markPaid(trade);

        View row = history("2", "mFragmentAppointment");
        assertEquals("王建国", text(row, R.id.name_tv));
        assertEquals("待处理", text(row, R.id.type_tv));
        assertEquals(0, deleteFirst("2", "mFragmentAppointment"));
    }

    /** Scrolls a list to its last row; the scroll notice that a drawn frame sends (Robolectric draws none) asks for more. */
    static void scrollToEnd(ListView list) {
        // Selection jumps to the last row, and the pump lets the list lay it out.
        list.setSelection(list.getCount() - 1);
        Stand.pump(100);
        // The hidden scroll-changed dispatch is called by reflection, since no frame is drawn to
        // send it.
        ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void appointmentsLoadAfterFailedPage() {
        MassLogin.login("13900000011");
        // 20 appointments with the doctor, one per day, are posted straight to the server so
        // paging has 15 rows then 5.
        for (int day = 1; day <= 20; day++) // 20 appointments with 王建国: two pages of 15
            MassLogin.post("{\"OPERATE_TYPE\":\"009007\",\"PATIENT_ID\":" + CommonData.loginUser.PATIENT_ID
                    + ",\"DOCTOR_ID\":\"41\",\"DOCTOR_NAME\":\"王建国\",\"TIME\":\"2025-03-" + (10 + day) + "\",\"TIME_TYPE\":\"上午\",\"PAYTYPE\":\"1\"}");
        ActivityConsultHistoryMain h = Stand.open(ActivityConsultHistoryMain.class, new Intent().putExtra("init_page", "2"));
        ListView list = ((Fragment) ReflectionHelpers.getField(h, "mFragmentAppointment")).getView().findViewById(R.id.common_lv);
        // The first page holds 15 rows.
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 15, 3000));
        Stand.offline(() -> { // the network is down for the next page
            scrollToEnd(list);
            // With the network down the next-page request fails with the general network error
            // toast.
            assertTrue(Stand.pumpUntil(() -> h.getString(R.string.global_http_rep_error).equals(ShadowToast.getTextOfLatestToast()), 3000));
        });
        scrollToEnd(list); // back up: the same page again
        // 20 rows after the retry show that the failed page was requested again and loaded.
        assertTrue(Stand.pumpUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 20, 3000));
    }

    @Test
    public void privateDoctor() {
        ActivityPrivateDoctorOrder order = Stand.open(ActivityPrivateDoctorOrder.class, fromDoctor("13900000009", R.id.mdoctordetail_privatedoctor));
        // One package costs 80 yuan as shown.
        assertEquals("80元", text(order.getWindow().getDecorView(), R.id.one_price_activity_tv));
        order.findViewById(R.id.one_cb).performClick();
        order.findViewById(R.id.mcreatequestion_pay).performClick();
        // On this screen row 0 is the balance payment, which a new patient cannot cover.
        choices().performItemClick(null, 0, 0); // 平台余额支付: a new patient has no balance for the 80元 shown
        order.findViewById(R.id.pay_btn).performClick();
        assertTrue(Stand.pumpUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // A null phone skips the patient fields, and the external order is then marked paid.
        Stand.server().markPaid(alipay(order, null));

        ActivityPrivateDoctorMain mine = Stand.open(ActivityPrivateDoctorMain.class, new Intent());
        // The list is looked up inside the wait because it may not exist until the screen loads.
        assertTrue(Stand.pumpUntil(() -> {
            ListView list = mine.findViewById(R.id.content_lv);
            return list != null && list.getAdapter().getCount() > 0;
        }, 3000));
        ListView list = mine.findViewById(R.id.content_lv);
        assertEquals("王建国", text(list.getAdapter().getView(0, null, list), R.id.mdoctor_item_title));
        // The row's hospital line shows the package's expiry as a yyyy-MM-dd date.
        assertTrue(text(list.getAdapter().getView(0, null, list), R.id.mdoctor_item_hospital).matches("到期时间：\\d{4}-\\d\\d-\\d\\d"));

        // The platform credits 100 yuan to this patient's wallet.
        Stand.server().credit(String.valueOf(CommonData.loginUser.PATIENT_ID), "100", "PLATFORM"); // the platform pays 100 into the wallet
        order.findViewById(R.id.mcreatequestion_pay).performClick();
        // The balance now covers the 80 yuan package.
        choices().performItemClick(null, 0, 0); // 平台余额支付 pays the 80元 from it
        order.findViewById(R.id.pay_btn).performClick();
        assertTrue(Stand.pumpUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        MMainActivity main = Stand.open(MMainActivity.class, new Intent()); // 我的 shows what is left
        main.findViewById(R.id.mmain_bars_usercenter).performClick();
        // 100 − 80 leaves 20 in the wallet, shown as "￥20".
        assertTrue(Stand.pumpUntil(() -> main.findViewById(R.id.rest_money_tv) != null && "￥20".equals(text(main.getWindow().getDecorView(), R.id.rest_money_tv)), 3000));
    }
}
