/*
 * Exercises the doctor side of the app against the test server. It covers phone consults and
 * outpatient times, free and paid questions, private patients, gold exchange to a bank card, and
 * the user centre with its effect on the patient-facing doctor pages. Tests seed data with
 * Stand.server().addRecord before signIn and move between screens with helpers imported from
 * DoctorHomeTest. Screens reopened with Stand.open then show what was saved on the server. status
 * and phoneIcon are small readers shared by the tests here.
 */
package net.taldatec.wet.liverdoctor.doctor;

import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.find;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.next;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.pick;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.row;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.shows;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.signIn;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.tap;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.text;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.aboutapp.ActivityAboutApp;
import net.taldatec.wet.liverdoctor.aboutapp.ActivityDeclareDoctor;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.doctor.appointment.ActivityEditAppointmentWeek;
import net.taldatec.wet.liverdoctor.doctor.appointment.ActivityMyAppointment;
import net.taldatec.wet.liverdoctor.doctor.appointment.ActivityReceiveRecord;
import net.taldatec.wet.liverdoctor.doctor.exchange.ActivityBindBankCard;
import net.taldatec.wet.liverdoctor.doctor.exchange.ActivityExchange;
import net.taldatec.wet.liverdoctor.doctor.exchange.ActivityExchangeRecord;
import net.taldatec.wet.liverdoctor.doctor.exchange.ActivityNotBindBankCard;
import net.taldatec.wet.liverdoctor.doctor.freequestion.DFreeQuestionActivity;
import net.taldatec.wet.liverdoctor.doctor.freequestion.DFreeQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DRecoverySystemActivity;
import net.taldatec.wet.liverdoctor.doctor.main.DMainActivity;
import net.taldatec.wet.liverdoctor.doctor.myphone.ActivityDateTimeSelector;
import net.taldatec.wet.liverdoctor.doctor.myphone.ActivityMyPhone;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DMyQuestionActivity;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DMyQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.doctor.privated.ActivityPrivateDoctor;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivityGoldRule;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivitySetting;
import net.taldatec.wet.liverdoctor.doctor.usercenter.DUpdateUserInfoActivity;
import net.taldatec.wet.liverdoctor.doctor.usercenter.DUserInfoActivity;
import net.taldatec.wet.liverdoctor.mass.MassLogin;
import net.taldatec.wet.liverdoctor.net.RequestQueueFactory;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_MDoctorDetailActivity;

/** The doctor's services: phone consults, outpatient times, questions, private patients, gold exchange, user centre. */
@RunWith(RobolectricTestRunner.class)
public class DoctorServiceTest {

    @Test
    public void phoneConsultsAndAppointmentTimes() {
        // a patient's paid phone consult with doctor 41
        Stand.server().addRecord("phoneorder", "0", "{\"DOCTOR_ID\":\"41\",\"status_pay\":\"1\",\"NICKNAME\":\"孙丽\","
                + "\"AGE\":\"38\",\"SEX\":\"女\",\"TIME\":\"2026-12-20 09:00\"}");
        // The seeded order names DOCTOR_ID 41, and the phone consult list is expected to show it
        // to the signed-in doctor.
        DMainActivity main = signIn();
        main.findViewById(R.id.dhome_myphone).performClick();
        ActivityMyPhone phone = next(main, ActivityMyPhone.class);
        assertTrue(shows(phone, "孙丽"));
        tap(phone.findViewById(R.id.recvice_btn));
        // Accepting the consult should answer with a success toast.
        assertTrue(toast("成功"));
        main.findViewById(R.id.dhome_appointment).performClick();
        ActivityMyAppointment mine = next(main, ActivityMyAppointment.class);
        mine.findViewById(R.id.look_tv).performClick(); // 我的预约 records, left while they load on a slow network and come back to
        // The shared request queue is stopped before the records screen is built, so its first
        // load cannot complete.
        RequestQueue network = RequestQueueFactory.getInstance(mine).getRequestQueue();
        network.stop();
        ActivityController<ActivityReceiveRecord> records = Robolectric.buildActivity(ActivityReceiveRecord.class, shadowOf(mine).getNextStartedActivity()).setup();
        // The screen is paused and stopped while its request is held, and only then is the queue
        // started again.
        records.pause().stop();
        network.start();
        records.restart().start().resume();
        // The refresh spinner is the list's parent SwipeRefreshLayout. It must stop once the
        // screen is back, so a load that finishes around the stop and restart still clears the
        // refresh state.
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) records.get().findViewById(R.id.common_lv).getParent();
        assertTrue(Stand.pumpUntil(() -> !spinner.isRefreshing(), 3000));
        mine.findViewById(R.id.titlelayout_right_btn).performClick();
        ActivityEditAppointmentWeek week = next(mine, ActivityEditAppointmentWeek.class);
        ((CheckBox) week.findViewById(R.id.week1_s_cb)).setChecked(true);
        // With week1_s_cb checked, saving should make week_1_z visible on a freshly opened
        // appointments screen.
        week.findViewById(R.id.save_btn).performClick();
        assertTrue(toast("保存成功"));
        View monday = Stand.open(ActivityMyAppointment.class, new Intent()).findViewById(R.id.week_1_z);
        assertTrue(Stand.pumpUntil(() -> monday.getVisibility() == View.VISIBLE, 3000));
    }

    @Test
    public void phoneTimesOfAnotherWeekdayKeptWhenSwitching() {
        DMainActivity main = signIn();
        main.findViewById(R.id.dhome_myphone).performClick();
        ActivityMyPhone phone = next(main, ActivityMyPhone.class);
        phone.findViewById(R.id.titlelayout_right_btn).performClick(); // 我的预约电话排期
        ActivityDateTimeSelector times = next(phone, ActivityDateTimeSelector.class);
        View save = times.findViewById(R.id.save_btn);
        assertTrue(Stand.pumpUntil(save::isShown, 3000)); // 周一's times
        find(times.getWindow().getDecorView(), "15:00-16:00").performClick(); // 周一 without 15:00-16:00
        save.performClick();
        assertTrue(toast("保存成功"));
        times.findViewById(R.id.week_rl).performClick();
        pick(1); // 周二, its times not answered yet
        if (save.isShown()) save.performClick(); // 保存 at once, while the screen offers it
        // Gives any save still in flight time to finish before the screen is reopened.
        Stand.pump(1000);
        ActivityDateTimeSelector again = Stand.open(ActivityDateTimeSelector.class, new Intent());
        assertTrue(Stand.pumpUntil(again.findViewById(R.id.save_btn)::isShown, 3000));
        again.findViewById(R.id.week_rl).performClick();
        pick(1);
        // The second weekday's 15:00-16:00 slot must still be checked after reopening. The save
        // made right after switching days did not write the first weekday's choice into it.
        assertTrue(Stand.pumpUntil(() -> ((CheckBox) find(again.getWindow().getDecorView(), "15:00-16:00")).isChecked(), 3000)); // 周二 as it was
    }

    @Test
    public void answersAFreeQuestion() {
        Stand.server().addRecord("question", "0", "{\"TITLE\":\"转氨酶偏高要紧吗\",\"STATUS\":\"0\",\"status_pay\":\"1\"}"); // free: settled when asked
        Stand.server().addRecord("question", "0", "{\"DOCTOR_ID\":\"42\",\"TITLE\":\"脂肪肝要吃药吗\",\"STATUS\":\"0\",\"status_pay\":\"1\"}"); // paid, to 李慧
        Stand.server().addRecord("question", "0", "{\"DOCTOR_ID\":\"41\",\"TITLE\":\"乙肝能治愈吗\",\"STATUS\":\"0\"}"); // unpaid
        // This question is paid and addressed to doctor 41, so it can be answered.
        Stand.server().addRecord("question", "0", "{\"DOCTOR_ID\":\"41\",\"TITLE\":\"肝区隐痛怎么办\",\"STATUS\":\"0\",\"status_pay\":\"1\"}");
        DMainActivity main = signIn();
        assertTrue(shows(main, "转氨酶偏高要紧吗")); // the newest free question
        main.findViewById(R.id.dhome_freequestion_more).performClick();
        DFreeQuestionActivity free = next(main, DFreeQuestionActivity.class);
        assertTrue(shows(free, "转氨酶偏高要紧吗"));
        // The question paid to another doctor must not appear in the free list.
        assertNull(find(free.getWindow().getDecorView(), "脂肪肝要吃药吗"));
        ((ListView) free.findViewById(R.id.dmyquestion_lv)).performItemClick(null, 0, 0);
        DFreeQuestionDetailActivity detail = next(free, DFreeQuestionDetailActivity.class);
        detail.findViewById(R.id.titlelayout_right_btn).performClick(); // 抢答
        View send = detail.findViewById(R.id.dmyquestion_detail_send_ll);
        // After 抢答 succeeds, the send panel becomes visible.
        assertTrue(Stand.pumpUntil(() -> send.getVisibility() == View.VISIBLE, 3000));
        detail.findViewById(R.id.dmyquestion_detail_recovery_system).performClick(); // 系统用语
        DRecoverySystemActivity phrases = next(detail, DRecoverySystemActivity.class, true);
        LinearLayout rows = phrases.findViewById(R.id.drecovery_common_ll);
        // System phrases load from the server, so the poll waits for at least one row.
        assertTrue(Stand.pumpUntil(() -> rows.getChildCount() > 0, 3000));
        rows.getChildAt(0).performClick();
        // The phrase screen's result is handed back to the detail screen by hand. The chosen
        // phrase then fills the message box and is sent.
        shadowOf(detail).receiveResult(phrases.getIntent(), shadowOf(phrases).getResultCode(), shadowOf(phrases).getResultIntent());
        detail.findViewById(R.id.dmyquestion_detail_send).performClick();
        assertTrue(shows(detail, "您好，请补充近期的肝功能"));
        main.findViewById(R.id.dhome_dmyquestion).performClick();
        DMyQuestionActivity mine = next(main, DMyQuestionActivity.class);
        assertTrue(shows(mine, "转氨酶偏高要紧吗"));
        // Each seeded question shows its own state: the answered free question is 已回复, the unpaid
        // one 付款失败 and the paid but unanswered one 待回复.
        assertEquals("已回复", status(mine, "转氨酶偏高要紧吗"));
        assertEquals(View.GONE, row(mine, "转氨酶偏高要紧吗").findViewById(R.id.dmyquestion_num).getVisibility()); // the reply is no unread message
        assertEquals("付款失败", status(mine, "乙肝能治愈吗"));
        assertEquals("待回复", status(mine, "肝区隐痛怎么办"));
        // The click position comes from getPositionForView, so any header rows are counted the way
        // ListView counts them.
        View unpaid = row(mine, "乙肝能治愈吗");
        ((ListView) unpaid.getParent()).performItemClick(unpaid, ((ListView) unpaid.getParent()).getPositionForView(unpaid), 0);
        DMyQuestionDetailActivity refused = next(mine, DMyQuestionDetailActivity.class);
        refused.findViewById(R.id.titlelayout_right_btn).performClick(); // 抢答 an unpaid question: refused
        assertTrue(toast("该问题尚未付款，不能抢答"));
        Stand.pump(1000);
        // After the refusal the send panel stays hidden. This is checked after a fixed 1000 ms
        // wait, since "still hidden" cannot be polled for.
        assertEquals(View.GONE, refused.findViewById(R.id.dmyquestion_detail_send_ll).getVisibility());
        View row = row(mine, "肝区隐痛怎么办");
        ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
        DMyQuestionDetailActivity paid = next(mine, DMyQuestionDetailActivity.class);
        text(paid, R.id.dmyquestion_detail_msg_et, "请先做个B超");
        paid.findViewById(R.id.dmyquestion_detail_send).performClick();
        TextView msg = paid.findViewById(R.id.dmyquestion_detail_msg_et);
        // An emptied input box is taken as the sign that the message was sent.
        assertTrue(Stand.pumpUntil(() -> msg.length() == 0, 3000)); // sent
        // Reopening with the same intent reloads the list from the server.
        DMyQuestionActivity again = Stand.open(DMyQuestionActivity.class, mine.getIntent());
        assertTrue(shows(again, "肝区隐痛怎么办"));
        assertEquals("已回复", status(again, "肝区隐痛怎么办"));
        assertEquals("付款失败", status(again, "乙肝能治愈吗"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded before it is sent
    public void textTypedBeforeAPictureStaysToBeSent() throws Exception {
        Stand.server().addRecord("question", "0", "{\"TITLE\":\"肝囊肿要手术吗\",\"STATUS\":\"0\",\"status_pay\":\"1\"}");
        DMainActivity main = signIn();
        main.findViewById(R.id.dhome_freequestion_more).performClick();
        DFreeQuestionActivity free = next(main, DFreeQuestionActivity.class);
        assertTrue(shows(free, "肝囊肿要手术吗"));
        View row = row(free, "肝囊肿要手术吗");
        ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
        DFreeQuestionDetailActivity detail = next(free, DFreeQuestionDetailActivity.class);
        detail.findViewById(R.id.titlelayout_right_btn).performClick(); // 抢答
        View send = detail.findViewById(R.id.dmyquestion_detail_send_ll);
        assertTrue(Stand.pumpUntil(() -> send.getVisibility() == View.VISIBLE, 3000));
        text(detail, R.id.dmyquestion_detail_msg_et, "请发一张B超单");
        ListView talk = detail.findViewById(R.id.dmyquestion_detail_lv);
        // The conversation's row count before the picture, so the picture's row can be detected.
        int had = talk.getAdapter().getCount();
        detail.findViewById(R.id.dmyquestion_detail_sendimg).performClick(); // a picture goes first, on its own
        Stand.pickFromAlbum(detail, "bchao.jpg");
        // The picture adds at least one row while the typed text stays unsent.
        assertTrue(Stand.pumpUntil(() -> talk.getAdapter().getCount() > had, 3000));
        assertEquals("请发一张B超单", ((TextView) detail.findViewById(R.id.dmyquestion_detail_msg_et)).getText().toString()); // the text, not sent, is still there
    }

    /** The state a question row of the doctor's lists shows. */
    static String status(Activity a, String title) {
        // Looks up the row for the title through row and returns its dmyquestion_status text.
        return ((TextView) row(a, title).findViewById(R.id.dmyquestion_status)).getText().toString();
    }

    @Test
    public void privatePatientsAndGoldExchange() {
        Stand.server().addRecord("privatedoc", "0", "{\"DOCTOR_ID\":\"41\",\"status_pay\":\"1\",\"NAME\":\"周强\",\"AGE\":\"60\","
                + "\"SEX\":\"男\",\"PACKAGE_TYPE\":\"1\"}");
        DMainActivity main = signIn();
        main.findViewById(R.id.dhome_privatedoctor).performClick();
        // The seeded private-doctor order for doctor 41 is listed on the private-doctor screen.
        assertTrue(shows(next(main, ActivityPrivateDoctor.class), "周强"));
        main.findViewById(R.id.titlelayout_left_btn).performClick(); // the daily check-in earns 5 gold
        assertTrue(toast("签到成功"));
        main.findViewById(R.id.tv_dhome_exchange_btn).performClick();
        // Gives the card check time to answer. With no card bound, the exchange button leads to
        // the not-bound screen.
        Stand.pump(500);
        ActivityNotBindBankCard none = next(main, ActivityNotBindBankCard.class);
        none.findViewById(R.id.btn_not_bind_bank_card).performClick();
        ActivityBindBankCard bind = next(none, ActivityBindBankCard.class);
        bind.findViewById(R.id.iv_add_update_card_bank_select).performClick();
        // Chooses the first bank in the picker.
        pick(0);
        text(bind, R.id.et_add_update_card_bank, "渝中支行");
        text(bind, R.id.et_add_update_card_name, "王建国");
        text(bind, R.id.et_add_update_card_card, "6222020200001234");
        text(bind, R.id.et_add_update_card_phone, "13900000041");
        bind.findViewById(R.id.btn_add_update_card_btn).performClick();
        Stand.pump(500);
        ActivityExchangeRecord record = next(bind, ActivityExchangeRecord.class);
        // Card 6222020200001234 is shown as three groups of xxxx and its last four digits, 1234.
        assertTrue(shows(record, "卡号：xxxx xxxx xxxx 1234"));
        record.findViewById(R.id.btn_exchange_record_change).performClick();
        ActivityExchange exchange = next(record, ActivityExchange.class, true);
        text(exchange, R.id.et_exchange_input, "100000");
        exchange.findViewById(R.id.btn_exchange_action).performClick();
        // 100000 gold exceeds the balance, so the toast shows and the screen stays open.
        assertTrue(toast("余额不足"));
        assertFalse(exchange.isFinishing());
        text(exchange, R.id.et_exchange_input, "5");
        exchange.findViewById(R.id.btn_exchange_action).performClick();
        // 5 gold, the amount from the check-in above, is accepted and the screen closes.
        assertTrue(Stand.pumpUntil(exchange::isFinishing, 3000));
        TextView total = Stand.open(ActivityExchangeRecord.class, record.getIntent()).findViewById(R.id.tv_exchage_record_total);
        // The reopened record screen totals the exchange as " 5 ", with a space on each side.
        assertTrue(Stand.pumpUntil(() -> " 5 ".equals(total.getText().toString()), 3000));
    }

    @Test
    public void userCentreSettingsAndAbout() {
        DMainActivity main = signIn();
        main.findViewById(R.id.dmain_bars_usercenter).performClick();
        // The user-centre views exist only after the tab switch, so the lookup is polled.
        assertTrue(Stand.pumpUntil(() -> main.findViewById(R.id.name_tv) != null, 3000));
        assertEquals("王建国", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
        main.findViewById(R.id.setting_rl).performClick();
        ActivitySetting setting = next(main, ActivitySetting.class);
        assertEquals("10", ((TextView) setting.findViewById(R.id.pic_price_et)).getText().toString()); // his prices, as his page shows them
        // The hint stands in for an unset price, so the private three-month field is expected to
        // be empty.
        assertEquals("请填写私人医生三个月活动价格", ((TextView) setting.findViewById(R.id.private_three_price_activity_et)).getHint().toString()); // an empty private price box says what it is for
        ((CheckBox) setting.findViewById(R.id.is_phone_consult_cb)).setChecked(false); // closes 电话咨询
        text(setting, R.id.pic_price_et, "12");
        // Saves the closed phone consult and the picture price changed from 10 to 12.
        setting.findViewById(R.id.save_btn).performClick();
        assertTrue(toast("保存成功"));
        main.findViewById(R.id.app_about_rl).performClick();
        ActivityAboutApp about = next(main, ActivityAboutApp.class);
        about.findViewById(R.id.declare_rl).performClick();
        next(about, ActivityDeclareDoctor.class); // the doctors' declaration
        MassLogin.login("13700000081"); // a patient reads his page: 图文 at the new price, 电话 closed (grey)
        New_MDoctorDetailActivity page = Stand.open(New_MDoctorDetailActivity.class, new Intent().putExtra("DOCTOR_ID", "41"));
        TextView pic = page.findViewById(R.id.mdoctordetail_photoprice_tv);
        // The new price of 12 is shown as ￥12.0, with one decimal place.
        assertTrue(Stand.pumpUntil(() -> "￥12.0".equals(pic.getText().toString()), 3000));
        // The phone price icon is disabled because phone consulting was closed.
        assertFalse(page.findViewById(R.id.mdoctordetail_phoneprice_img).isEnabled());
        assertTrue(phoneIcon(Stand.open(DocInfoAc.class, new Intent().putExtra("expert_id", "41")), R.drawable.ic_zx_phone_no)); // the current app's page of him greys it too
    }

    /** The current app's page of a doctor (DocInfoAc, its services by 40209) shows 电话 with icon. */
    public static boolean phoneIcon(Activity page, int icon) {
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 1 is
        // the icon above the text.
        TextView phone = page.findViewById(R.id.tv_phone);
        // Polls for up to 3000 ms until the top icon exists and its Robolectric shadow reports
        // that it was built from the given resource. Returns false if that never happens.
        return Stand.pumpUntil(() -> phone.getCompoundDrawables()[1] != null && shadowOf(phone.getCompoundDrawables()[1]).getCreatedFromResId() == icon, 3000);
    }

    @Test
    public void editsProfileAndReadsGoldRule() {
        DMainActivity main = signIn();
        main.findViewById(R.id.dmain_bars_usercenter).performClick();
        // The profile row also exists only after the tab switch.
        assertTrue(Stand.pumpUntil(() -> main.findViewById(R.id.user_info_rl) != null, 3000));
        main.findViewById(R.id.user_info_rl).performClick();
        DUserInfoActivity info = next(main, DUserInfoActivity.class, true);
        assertTrue(shows(info, "王建国"));
        assertEquals("重庆医科大学附属第二医院", ((TextView) info.findViewById(R.id.duserinfo_hospital_tv)).getText().toString());
        info.findViewById(R.id.titlelayout_right_btn).performClick(); // 编辑
        DUpdateUserInfoActivity edit = next(info, DUpdateUserInfoActivity.class, true);
        text(edit, R.id.dupdateuserinfo_intro_et, "专注肝硬化诊治");
        text(edit, R.id.dupdateuserinfo_phone_et, "023-68485000"); // 电话问诊 number
        edit.findViewById(R.id.dupdateuserinfo_submit_btn).performClick();
        // Submitting before a region's hospital is chosen is refused with this toast.
        assertEquals("请选择地区医院", ShadowToast.getTextOfLatestToast());
        tap(edit.findViewById(R.id.dupdateuserinfo_hospital_btn));
        // The hospital picker takes three picks in a row, first the second entry and then the
        // first twice. The hospital checked below results from these picks.
        pick(1);
        pick(0);
        pick(0);
        edit.findViewById(R.id.dupdateuserinfo_sex).performClick();
        // Takes the first entry of the sex picker.
        pick(0);
        edit.findViewById(R.id.dupdateuserinfo_submit_btn).performClick();
        assertTrue(Stand.pumpUntil(edit::isFinishing, 3000));
        // Delivers RESULT_OK to the profile screen by hand so it reloads the edited profile.
        shadowOf(info).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        assertTrue(shows(info, "专注肝硬化诊治"));
        assertEquals("上海市第九人民医院黄浦分院", ((TextView) info.findViewById(R.id.duserinfo_hospital_tv)).getText().toString());
        assertEquals("023-68485000", ((TextView) info.findViewById(R.id.duserinfo_phone_et)).getText().toString());
        main.findViewById(R.id.gold_rule_rl).performClick();
        WebView web = next(main, ActivityGoldRule.class).findViewById(R.id.web);
        // The gold rule page is filled through loadDataWithBaseURL. The poll waits for that call,
        // and its data must state the daily check-in rule of 5 gold.
        assertTrue(Stand.pumpUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 3000));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("每日签到得5金币"));
    }
}
