/*
 * Tests the doctor app under Robolectric, each test signing in one doctor account through signIn
 * and seeding the server with Stand.server().addRecord before screens load. Screens follow each
 * other through next, which checks and opens the intent the previous screen queued, and
 * receiveResult is called by hand where a screen would reload when it gets a result. find, row and
 * shows look for text by prefix across a view tree and poll for up to 3000 ms while answers come
 * in, so most checks do not depend on the order in which requests finish. Some tests also act as
 * patients through MassLogin first, and the doctor then sees what those patients sent.
 */
package net.taldatec.wet.liverdoctor.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.home.ActivityMessageDoctor;
import net.taldatec.wet.liverdoctor.doctor.main.DMainActivity;
import net.taldatec.wet.liverdoctor.doctor.myfollowup.ActivityMyFollowUp;
import net.taldatec.wet.liverdoctor.doctor.myfollowup.ActivityPatientDetailInfo;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DLaboratorySheet_hbv_dnaActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatienActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatienSearchActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientClassAddActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientFragment;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientDetailActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientInfoActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientNotesAddActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientNotesDetailActivity;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DPatientDetailActivity;
import net.taldatec.wet.liverdoctor.doctor.tomypatient.DToMyPatientActivity;
import net.taldatec.wet.liverdoctor.login.LoginActivity;
import net.taldatec.wet.liverdoctor.mass.MassLogin;
import net.taldatec.wet.liverdoctor.mass.myrecords.MMyRecordsAddActivity;

/** The doctor's home (approved doctor 41 of the stand-in), messages, my patients, their notes and lab sheets, follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class DoctorHomeTest {

    /**
     * Opens DMainActivity itself once the login screen finishes, not through the login's own start
     * intent, so a test can read the home screen straight away.
     */
    public static DMainActivity signIn() {
        LoginActivity login = Stand.open(LoginActivity.class, new Intent());
        // text covers EditText fields as well, since EditText is a TextView.
        text(login, R.id.login_loginname_et, "13900000041");
        text(login, R.id.login_pwd_et, "wjg123456");
        login.findViewById(R.id.login_login_btn).performClick();
        assertTrue(Stand.pumpUntil(login::isFinishing, 3000));
        return Stand.open(DMainActivity.class, new Intent());
    }

    public static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Walks the tree depth first, checking a view before its children, and returns the first
     * TextView whose text starts with the prefix, or null. Matching by prefix lets "刘芳 45岁" find a
     * row that has more text after it.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The screen shows a text starting with text (within 3 s of answers). */
    /** The list row of a screen that shows text. */
    static View row(Activity a, String text) {
        // If the text is not shown, v is null and the loop throws NullPointerException, so callers
        // first wait for the text with shows.
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    static boolean shows(Activity a, String text) {
        return Stand.pumpUntil(() -> find(a.getWindow().getDecorView(), text) != null, 3000);
    }

    public static boolean toast(String text) {
        // Compares the whole text of the latest toast only, so an older toast with the same text
        // also counts.
        return Stand.pumpUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 3000);
    }

    /** Opens the screen that from started last; for a result when forResult. */
    public static <T extends Activity> T next(Activity from, Class<T> cls, boolean... forResult) {
        // Passing any argument selects the for-result queue, which screens opened with
        // startActivityForResult use; the assertion then fails fast if another screen was started.
        Intent i = forResult.length > 0 ? shadowOf(from).getNextStartedActivityForResult().intent : shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Stand.open(cls, i);
    }

    /** A touch (buttons with BlueHollowOnClick react to touches only). */
    public static void tap(View v) {
        // Down and up share one timestamp and the point (1,1), inside the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Picks row i of the list dialog on top (area, hospital and choice dialogs) once it has it. */
    public static void pick(int i) {
        ListView l = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialogutil);
        // Dialog lists fill asynchronously, so this waits until row i exists; the click passes i
        // as both position and id.
        assertTrue(Stand.pumpUntil(() -> l.getCount() > i, 3000));
        l.performItemClick(null, i, i);
    }

    @Test
    public void homeAndMessages() {
        Stand.server().addRecord("news", "0", "{\"TYPE\":\"12\",\"TITLE\":\"平台通知：出诊时间调整\"}");
        // This paid phone consult is the only one, so dhome_phone must show 1.
        Stand.server().addRecord("phoneorder", "0", "{\"DOCTOR_ID\":\"41\",\"status_pay\":\"1\"}"); // a new paid phone consult
        Stand.server().addRecord("question", "0", "{\"DOCTOR_ID\":\"41\",\"STATUS\":\"0\",\"status_pay\":\"1\"}"); // a new paid question
        // Two questions are seeded, one paid, and dhome_pyoto is expected to show 1.
        Stand.server().addRecord("question", "0", "{\"DOCTOR_ID\":\"41\",\"STATUS\":\"0\"}"); // and an unpaid one
        Stand.server().addRecord("attention", "0", "{\"DOCTOR_ID\":\"41\"}"); // a follower
        // Credits 120 to doctor 41, which the home screen shows in dhome_money.
        Stand.server().credit("41", "120", "PLATFORM"); // the platform pays 120 into his wallet
        DMainActivity main = signIn();
        assertTrue(shows(main, "王建国"));
        TextView money = main.findViewById(R.id.dhome_money);
        assertTrue(Stand.pumpUntil(() -> "120".equals(money.getText().toString()), 3000));
        assertEquals("1", ((TextView) main.findViewById(R.id.dhome_attention)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.dhome_phone)).getText().toString());
        TextView pyoto = main.findViewById(R.id.dhome_pyoto);
        assertTrue(Stand.pumpUntil(() -> "1".equals(pyoto.getText().toString()), 3000));
        ViewPager banner = main.findViewById(R.id.dhome_vp);
        // The banner must hold exactly one page, and its image must have loaded.
        assertTrue(Stand.pumpUntil(() -> banner.getChildCount() == 1 && ((ImageView) banner.getChildAt(0)).getDrawable() != null, 3000));
        assertEquals("主任医师", ((TextView) main.findViewById(R.id.dhome_jobtitle)).getText().toString());
        // dhome_status is hidden for this account.
        assertEquals(View.GONE, main.findViewById(R.id.dhome_status).getVisibility());
        main.findViewById(R.id.titlelayout_right_btn).performClick();
        // The right title button opens the doctor's messages, which list the news record seeded
        // above.
        assertTrue(shows(next(main, ActivityMessageDoctor.class), "平台通知：出诊时间调整"));
    }

    @Test
    public void turnedScreenShowsOneTabAtATime() {
        signIn();
        // A second DMainActivity is built and recreated, as it is when the device turns, and is
        // used in place of the one signIn opened.
        ActivityController<DMainActivity> turned = Robolectric.buildActivity(DMainActivity.class, new Intent()).setup();
        turned.recreate(); // the device turned
        DMainActivity main = turned.get();
        main.findViewById(R.id.dmain_bars_usercenter).performClick();
        ViewGroup tabs = main.findViewById(R.id.dmain_fl);
        // name_tv exists only once the user-centre tab has been shown.
        assertTrue(Stand.pumpUntil(() -> main.findViewById(R.id.name_tv) != null, 3000));
        // Exactly one child of the tab container is visible; fragments restored after recreation
        // must not stay visible alongside the new one.
        assertEquals(1, IntStream.range(0, tabs.getChildCount()).filter(i -> tabs.getChildAt(i).getVisibility() == View.VISIBLE).count());
    }

    @Test
    public void patientNotesAndFollowUp() {
        DMainActivity main = signIn();
        main.findViewById(R.id.dhome_mypatient).performClick();
        DMyPatienActivity patients = next(main, DMyPatienActivity.class);
        patients.findViewById(R.id.titlelayout_func_btn).performClick();
        // The add-patient screen is opened for a result, so it comes from the for-result queue.
        DMyPatientInfoActivity info = next(patients, DMyPatientInfoActivity.class, true);
        text(info, R.id.dmypatient_info_name_et, "刘芳");
        text(info, R.id.dmypatient_info_age_et, "45");
        // Each of sex, category and marriage opens a list dialog, and pick(1) chooses the second
        // item of each.
        for (int row : new int[] {R.id.dmypatient_info_sex, R.id.dmypatient_info_class, R.id.dmypatient_info_marriage}) {
            info.findViewById(row).performClick();
            pick(1);
        }
        info.findViewById(R.id.dmypatient_info_save).performClick();
        assertTrue(Stand.pumpUntil(info::isFinishing, 3000));
        // Passing RESULT_OK back makes the patient list reload.
        shadowOf(patients).receiveResult(info.getIntent(), Activity.RESULT_OK, null);
        assertTrue(Stand.pumpUntil(() -> { // the tabs' lists are made again and answered apart: the one shown has her row
            ListView tab = patients.findViewById(R.id.dmypatient_lv);
            return tab.getAdapter().getCount() > 0 && find(tab.getAdapter().getView(0, null, tab), "刘芳 45岁") != null;
        }, 3000));
        // The label ends with nothing after its colon, because she has no note yet.
        assertEquals("最后记录时间：", find(patients.getWindow().getDecorView(), "最后记录时间").getText().toString()); // no note yet
        ((ListView) patients.findViewById(R.id.dmypatient_lv)).performItemClick(null, 0, 0);
        DMyPatientDetailActivity detail = next(patients, DMyPatientDetailActivity.class, true);
        assertTrue(shows(detail, "刘芳"));
        detail.findViewById(R.id.dmypatient_detail_header_add).performClick();
        DMyPatientNotesAddActivity notes = next(detail, DMyPatientNotesAddActivity.class, true);
        text(notes, R.id.dmypatient_notesadd_describe, "乏力两周，转氨酶升高");
        notes.findViewById(R.id.dmypatient_notesadd_save).performClick();
        // Saving without a diagnosis gives this toast and keeps the screen open.
        assertEquals("请输入医生诊断", ShadowToast.getTextOfLatestToast());
        text(notes, R.id.dmypatient_notesadd_diacrisis, "慢性乙型肝炎");
        text(notes, R.id.dmypatient_notesadd_medicine_name, "恩替卡韦");
        text(notes, R.id.dmypatient_notesadd_medicine_num, "1");
        // The add-medicine button reacts to touches only, so it takes tap instead of performClick.
        tap(notes.findViewById(R.id.dmypatient_notesadd_addmedicine));
        notes.findViewById(R.id.dmypatient_notesadd_noticetime).performClick();
        // Item 0 of the follow-up time dialog is one month ahead.
        pick(0); // follow up in one month
        notes.findViewById(R.id.dmypatient_notesadd_save).performClick();
        assertTrue(Stand.pumpUntil(notes::isFinishing, 3000));
        assertTrue(shows(next(notes, DMyPatientNotesDetailActivity.class), "乏力两周，转氨酶升高"));
        // Reopening with the same intent shows the saved note's diagnosis and medicine in her
        // header.
        DMyPatientDetailActivity again = Stand.open(DMyPatientDetailActivity.class, detail.getIntent()); // the note's diagnosis is hers
        TextView diagnosis = again.findViewById(R.id.dmypatient_detail_header_history_tv);
        assertTrue(Stand.pumpUntil(() -> "慢性乙型肝炎".equals(diagnosis.getText().toString()), 3000));
        assertTrue(shows(again, "恩替卡韦"));
        // she is due for a follow-up: the doctor texts her a reminder
        main.findViewById(R.id.dhome_followup).performClick();
        ActivityMyFollowUp follow = next(main, ActivityMyFollowUp.class);
        assertTrue(shows(follow, "刘芳 45岁"));
        // A follow-up one month from today is 28 to 31 days away, depending on the month, so the
        // regex accepts 28, 29, 30 or 31.
        assertTrue(find(follow.getWindow().getDecorView(), "还有：").getText().toString().matches("还有：(2[89]|3[01])天"));
        ViewPager tabs = follow.findViewById(R.id.tab_content_vp); // not among those due in three months
        // getItem(1) is the three-month tab's fragment; she is due in one month, so it must not
        // list her.
        assertEquals(null, find(((FragmentPagerAdapter) tabs.getAdapter()).getItem(1).getView(), "刘芳"));
        View more = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(4).getView(); // 更多: searched by name and age
        ((TextView) more.findViewById(R.id.dmypatient_name_et)).setText("刘芳");
        ((TextView) more.findViewById(R.id.dmypatient_agef_et)).setText("46");
        more.findViewById(R.id.dmypatient_search_btn).performClick();
        // A fixed pump is used because the assertion checks that the row stays absent.
        Stand.pump(1000);
        assertEquals(null, find(more, "刘芳 45岁"));
        ((TextView) more.findViewById(R.id.dmypatient_agef_et)).setText("40");
        more.findViewById(R.id.dmypatient_search_btn).performClick();
        assertTrue(Stand.pumpUntil(() -> find(more, "刘芳 45岁") != null, 3000));
        // Uses the message button of her row in the follow-up list; the pump lets the dialog
        // appear before send is tapped.
        follow.findViewById(R.id.dmypatient_item_message).performClick();
        Stand.pump(200);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.send_btn));
        assertTrue(toast("短信发送成功!"));
        // Tapping her row opens ActivityPatientDetailInfo with her name and age.
        row(follow, "刘芳 45岁").performClick();
        assertTrue(shows(next(follow, ActivityPatientDetailInfo.class), "刘芳 45岁"));
    }

    @Test
    public void reminderTextStaysWhenThePhoneTurns() {
        // TIMEFLAG 1 puts her among patients due in one month, so she shows on the follow-up
        // screen.
        Stand.server().addRecord("patient", "41", "{\"NAME\":\"孙丽\",\"AGE\":\"40\",\"TIMEFLAG\":\"1\"}"); // due in a month
        DMainActivity main = signIn();
        main.findViewById(R.id.dhome_followup).performClick();
        ActivityMyFollowUp follow = next(main, ActivityMyFollowUp.class);
        assertTrue(shows(follow, "孙丽 40岁"));
        row(follow, "孙丽 40岁").findViewById(R.id.dmypatient_item_message).performClick();
        Stand.pump(200);
        // The recreate happens while the reminder dialog is open.
        follow.recreate(); // the doctor turns the phone with the reminder open
        Stand.pump(200);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.content_et);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After recreation the latest dialog must still be showing, and its text must be the
        // default reminder, neither blank nor lost.
        assertEquals("王建国医生提醒您：请按时来院复诊，复诊当天请空腹。", text.getText().toString());
    }

    @Test
    public void applicantBecomesMyPatient() {
        String day = "";
        // Each MassLogin.login switches CommonData.loginUser, which asks41 and the profile post
        // read PATIENT_ID from.
        MassLogin.login("13700000071"); // asks doctor 41 to be his patient (成为患友), writes two records and fills in his profile
        asks41();
        for (String[] r : new String[][] {{"乏力一周", "慢性乙肝", "恩替卡韦"}, {"复查肝功能正常", "乙肝病毒携带", "替诺福韦"}}) {
            MMyRecordsAddActivity add = Stand.open(MMyRecordsAddActivity.class, new Intent());
            text(add, R.id.mmyrecords_add_describe, r[0]);
            text(add, R.id.mmyrecords_add_diacrisis, r[1]);
            text(add, R.id.mmyrecords_add_medicine_name, r[2]);
            text(add, R.id.mmyrecords_add_medicine_num, "1片");
            tap(add.findViewById(R.id.mmyrecords_add_addmedicine));
            add.findViewById(R.id.mmyrecords_add_save).performClick();
            assertTrue(Stand.pumpUntil(add::isFinishing, 3000));
            // Keeps the date the add screen showed for the last record saved, which the doctor's
            // detail must show too.
            day = ((TextView) add.findViewById(R.id.mmyrecords_add_time)).getText().toString();
        }
        // Posts the profile that later appears as "35岁 已婚" on the doctor's side.
        MassLogin.post("{\"OPERATE_TYPE\":\"030002\",\"PATIENT_ID\":\"" + CommonData.loginUser.PATIENT_ID + "\",\"AGE\":\"35\",\"SEX\":\"男\",\"MARRIED\":\"2\"}");
        // The second applicant sends no profile, so his row reads 未填写资料.
        MassLogin.login("13700000072"); // asks with no profile
        asks41();
        DMainActivity main = signIn();
        TextView badge = main.findViewById(R.id.dhome_tomypatient_tv);
        // Both applicants count in the badge, which is shown only when it is non-zero.
        assertTrue(Stand.pumpUntil(() -> badge.isShown() && "2".equals(badge.getText().toString()), 3000));
        // The patient count before the conversion, so the check after it can expect one more.
        int had = Integer.parseInt(((TextView) main.findViewById(R.id.dhome_patient)).getText().toString()); // his patients
        main.findViewById(R.id.dhome_tomypatient).performClick();
        DToMyPatientActivity fans = next(main, DToMyPatientActivity.class);
        assertTrue(shows(fans, "0072 未填写资料"));
        assertTrue(shows(fans, "0071 35岁"));
        // The first applicant's row shows today's date as his last record time, from the records
        // he wrote.
        assertTrue(shows(fans, "最后记录时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()))); // his record's time
        ListView lv = fans.findViewById(R.id.dtomypatient_lv);
        // The same intent object before and after the click proves the row without a profile
        // starts nothing.
        Intent last = shadowOf(fans).peekNextStartedActivity();
        lv.performItemClick(row(fans, "0072"), lv.getPositionForView(row(fans, "0072")), 0);
        assertSame(last, shadowOf(fans).peekNextStartedActivity()); // no profile: no detail opens
        lv.performItemClick(row(fans, "0071"), lv.getPositionForView(row(fans, "0071")), 0);
        DPatientDetailActivity detail = next(fans, DPatientDetailActivity.class, true);
        assertTrue(shows(detail, "0071 35岁 已婚"));
        assertTrue(shows(detail, "乏力一周"));
        assertTrue(shows(detail, "复查肝功能正常"));
        assertTrue(shows(detail, day));
        // Of his two records, the newest one's diagnosis heads his history.
        assertEquals("乙肝病毒携带", ((TextView) detail.findViewById(R.id.dmypatient_detail_header_history_tv)).getText().toString()); // the newest record's
        assertTrue(shows(detail, "替诺福韦"));
        // Only the newest record's medicine is shown; the older record's medicine must not appear.
        assertEquals(null, find(detail.getWindow().getDecorView(), "恩替卡韦"));
        View convert = detail.findViewById(R.id.titlelayout_right_btn); // 转为患友
        // The conversion dialog lists the doctor's categories from
        // DMyPatientFragment.repDMyPatientTabBean, so the click waits until they are loaded.
        assertTrue(Stand.pumpUntil(() -> convert.isShown() && DMyPatientFragment.repDMyPatientTabBean != null, 3000));
        convert.performClick();
        // Item 1 of the category list is 未分类.
        pick(1); // 未分类
        assertTrue(toast("操作成功"));
        // Passing RESULT_OK back makes the applicant list reload without him.
        shadowOf(fans).receiveResult(detail.getIntent(), Activity.RESULT_OK, null); // the list, reloaded, and the badge leave him
        assertTrue(Stand.pumpUntil(() -> find(fans.getWindow().getDecorView(), "0071") == null, 3000));
        DMainActivity home = Stand.open(DMainActivity.class, new Intent());
        TextView left = home.findViewById(R.id.dhome_tomypatient_tv), mine = home.findViewById(R.id.dhome_patient);
        // The badge falls from 2 to 1, and the patient count rises by one, for example from had =
        // 3 to 4.
        assertTrue(Stand.pumpUntil(() -> "1".equals(left.getText().toString()) && String.valueOf(had + 1).equals(mine.getText().toString()), 3000));
        home.findViewById(R.id.dhome_mypatient).performClick();
        DMyPatienActivity patients = next(home, DMyPatienActivity.class);
        assertTrue(shows(patients, "0071 35岁"));
        patients.findViewById(R.id.titlelayout_right_btn).performClick(); // 我的患者's search by age: the 35 his row shows, from his profile
        View byAge = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) byAge.findViewById(R.id.dmypatient_agef_et)).setText("30");
        ((TextView) byAge.findViewById(R.id.dmypatient_aget_et)).setText("40");
        byAge.findViewById(R.id.dmypatient_search_btn).performClick();
        assertTrue(shows(next(patients, DMyPatienSearchActivity.class), "0071 35岁"));
        View his = row(patients, "0071"); // read from his own records: the newest one's time, and 患友详情 opens them
        // The row's notes button must be visible, and his last record time is today.
        assertTrue(find(his, "最后记录时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())) != null && his.findViewById(R.id.dmypatient_item_notes).isShown());
        his.findViewById(R.id.dmypatient_item_notes).performClick();
        assertTrue(shows(next(patients, DPatientDetailActivity.class), "乏力一周"));
        ListView all = patients.findViewById(R.id.dmypatient_lv);
        // Tapping the row itself, not the notes button, opens his profile for a result.
        all.performItemClick(his, all.getPositionForView(his), 0);
        DMyPatientDetailActivity profile = next(patients, DMyPatientDetailActivity.class, true); // his own profile and records
        assertTrue(shows(profile, "0071 35岁 已婚") && shows(profile, "乏力一周"));
        profile.findViewById(R.id.titlelayout_right_btn).performClick(); // 编辑: his row holds his 分类 and what the doctor saves
        DMyPatientInfoActivity edit = next(profile, DMyPatientInfoActivity.class, true);
        // The edit screen shows the category chosen in the conversion.
        assertEquals("未分类", ((TextView) edit.findViewById(R.id.dmypatient_info_myclass_tv)).getText().toString());
        text(edit, R.id.dmypatient_info_age_et, "36");
        edit.findViewById(R.id.dmypatient_info_save).performClick();
        assertTrue(toast("保存成功"));
        // A second patient gives the name searches below something to leave out.
        Stand.server().addRecord("patient", "41", "{\"NAME\":\"钱伟\",\"AGE\":\"50\"}"); // another patient of his
        DMyPatienActivity list = Stand.open(DMyPatienActivity.class, patients.getIntent());
        assertTrue(shows(list, "0071 36岁") && shows(list, "钱伟"));
        // After the edit his old age must be gone, so the list holds one row for him, not a copy.
        assertNull(find(list.getWindow().getDecorView(), "0071 35岁")); // his one row, edited
        DMyPatientDetailActivity edited = Stand.open(DMyPatientDetailActivity.class, profile.getIntent());
        assertTrue(shows(edited, "0071 36岁 已婚"));
        edited.findViewById(R.id.dmypatient_detail_header_add).performClick(); // a note: follow him up in three months
        DMyPatientNotesAddActivity note = next(edited, DMyPatientNotesAddActivity.class, true);
        text(note, R.id.dmypatient_notesadd_describe, "肝功能复查正常");
        text(note, R.id.dmypatient_notesadd_diacrisis, "慢性乙肝");
        note.findViewById(R.id.dmypatient_notesadd_noticetime).performClick();
        // Item 1 of the follow-up time dialog is three months ahead, which puts him on tab 1.
        pick(1);
        note.findViewById(R.id.dmypatient_notesadd_save).performClick();
        assertTrue(Stand.pumpUntil(note::isFinishing, 3000));
        home.findViewById(R.id.dhome_followup).performClick();
        ActivityMyFollowUp follow = next(home, ActivityMyFollowUp.class);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) follow.findViewById(R.id.tab_content_vp)).getAdapter();
        assertTrue(Stand.pumpUntil(() -> find(tabs.getItem(1).getView(), "0071 36岁") != null, 3000));
        View more = tabs.getItem(4).getView(); // 更多: found by his name
        ((TextView) more.findViewById(R.id.dmypatient_name_et)).setText("0071");
        more.findViewById(R.id.dmypatient_search_btn).performClick();
        // The name search must find him and leave out the other patient.
        assertTrue(Stand.pumpUntil(() -> find(more, "0071") != null && find(more, "钱伟") == null, 3000));
        list.findViewById(R.id.titlelayout_right_btn).performClick(); // 我的患者's search by name
        View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) search.findViewById(R.id.dmypatient_name_et)).setText("0071");
        search.findViewById(R.id.dmypatient_search_btn).performClick();
        DMyPatienSearchActivity found = next(list, DMyPatienSearchActivity.class);
        assertTrue(shows(found, "0071 36岁"));
        assertNull(find(found.getWindow().getDecorView(), "钱伟"));
        // The add-category view in the list's header opens the category screen for a result.
        list.findViewById(R.id.dmypatient_class_add).findViewById(R.id.dmypatient_class).performClick(); // 新增分类
        DMyPatientClassAddActivity classes = next(list, DMyPatientClassAddActivity.class, true);
        text(classes, R.id.dmypatient_classadd_name_et, "肝硬化");
        classes.findViewById(R.id.dmypatient_classadd_btn).performClick();
        assertTrue(toast("添加成功"));
        ((ViewGroup) classes.findViewById(R.id.dmypatient_classadd_class_ll)).getChildAt(0).findViewById(R.id.dmypatient_notesadd_medicine_item_delete).performClick(); // 删除 beside 全部
        assertTrue(toast("删除成功"));
        // After RESULT_OK the list rebuilds its category tabs from the server.
        shadowOf(list).receiveResult(classes.getIntent(), Activity.RESULT_OK, null); // the tabs, in the order they were made; 全部 named none of them
        ViewGroup made = list.findViewById(R.id.dmypatient_class_ll);
        assertTrue(Stand.pumpUntil(() -> made.getChildCount() == 3, 3000));
        // Three tabs remain in the order they were made: 全部 first, then 未分类 and the one just
        // added; the delete must not have removed 全部.
        assertEquals("全部 未分类 肝硬化", IntStream.range(0, 3).mapToObj(i -> ((TextView) made.getChildAt(i).findViewById(R.id.dmypatient_class)).getText())
                .collect(Collectors.joining(" ")));
    }

    /** The patient signed in asks doctor 41 to be his patient, as 成为患友 on the doctor's page does (OLD 111009). */
    static void asks41() {
        // The request is built by hand with the signed-in patient's PATIENT_ID, so MassLogin.login
        // must run first.
        MassLogin.post("{\"OPERATE_TYPE\":\"111009\",\"PATIENT_ID\":\"" + CommonData.loginUser.PATIENT_ID + "\",\"DOCTOR_ID\":\"41\",\"BUSS_TYPE\":\"1\"}");
    }

    @Test
    public void labSheetSavedAndReopened() {
        // addRecord returns the new patient's id, which ties the record below to her.
        String pid = Stand.server().addRecord("patient", "41", "{\"NAME\":\"赵强\",\"AGE\":\"52\",\"MARRIED\":\"1\"}");
        Stand.server().addRecord("precord", "41", "{\"PATIENT_ID\":\"" + pid + "\",\"PATIENT_DETAIL\":\"复查乙肝\"}");
        DMainActivity main = signIn();
        main.findViewById(R.id.dhome_mypatient).performClick();
        DMyPatienActivity patients = next(main, DMyPatienActivity.class);
        assertTrue(shows(patients, "赵强"));
        ((ListView) patients.findViewById(R.id.dmypatient_lv)).performItemClick(null, 0, 0);
        DMyPatientDetailActivity detail = next(patients, DMyPatientDetailActivity.class, true);
        assertTrue(shows(detail, "复查乙肝"));
        assertTrue(shows(detail, "赵强 52岁 未婚"));
        ((ListView) detail.findViewById(R.id.dmypatient_detail_lv)).performItemClick(null, 1, 1);
        DMyPatientNotesDetailActivity notes = next(detail, DMyPatientNotesDetailActivity.class, true);
        assertTrue(shows(notes, "复查乙肝"));
        View hbv = notes.findViewById(R.id.dmypatient_notesdetail_laboratorysheet_hbv_dna);
        // The HBV DNA entry reacts to touches only, so it is tapped.
        tap(hbv);
        DLaboratorySheet_hbv_dnaActivity sheet = next(notes, DLaboratorySheet_hbv_dnaActivity.class);
        View edit = sheet.findViewById(R.id.titlelayout_right_btn);
        // The edit button appears only after the sheet loads; saving returns the sheet to viewing
        // mode, where it shows again.
        assertTrue(Stand.pumpUntil(edit::isShown, 3000));
        edit.performClick();
        text(sheet, R.id.dlaboratorysheet_liver_var1, "125000");
        text(sheet, R.id.dlaboratorysheet_liver_var2, "5.1");
        sheet.findViewById(R.id.dlaboratorysheet_save).performClick();
        assertTrue(Stand.pumpUntil(edit::isShown, 3000));
        tap(hbv);
        // Reopening from the notes screen shows the saved values, loaded back from the server.
        sheet = next(notes, DLaboratorySheet_hbv_dnaActivity.class);
        assertTrue(shows(sheet, "125000"));
        assertEquals("5.1", ((TextView) sheet.findViewById(R.id.dlaboratorysheet_liver_var2)).getText().toString());
    }
}
