/*
 * Robolectric tests drive the older login screen through patient and doctor registration, password
 * sign-in, password recovery and lifecycle changes during a pending login. The register helper
 * opens the registration screen the login screen starts, fills the phone, asks for a code and
 * copies it from the test server. The test then fills the remaining fields and submits.
 * signInAfter hands the result back to the login screen, which must sign in and finish. The tests
 * share the static session in CommonData and the server behind Stand.server(), so what one step
 * saves is read back by later screens in the same test.
 */
package net.taldatec.wet.liverdoctor.login;

import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.next;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.pick;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.tap;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.text;
import static net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest.toast;
import static net.taldatec.wet.liverdoctor.doctor.DoctorServiceTest.phoneIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.DoctorOrderTest;
import net.taldatec.wet.liverdoctor.activity.inquiry.HospitalDetailAc;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.main.DMainActivity;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivitySetting;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivityShareForGift;
import net.taldatec.wet.liverdoctor.doctor.usercenter.DUserInfoActivity;
import net.taldatec.wet.liverdoctor.mass.MassLogin;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_MDoctorDetailActivity;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_find_doc_result_Activity;
import net.taldatec.wet.liverdoctor.mass.main.MMainActivity;
import net.taldatec.wet.liverdoctor.net.RequestQueueFactory;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;

/** The older app's sign-in: patients (a friend's 推荐码 pays both 50 金币) and doctors register with an SMS code, password login, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {

    /** Opens the registration the login screen starts from button (the older app asks for no phone permission); ids: phone, code button, code field. */
    static <T extends Activity> T register(LoginActivity login, int button, Class<T> cls, String phone, int... ids) {
        // Phone-state permission is switched off in the shadowed telephony service before the tap,
        // so registration runs as on a device that has not granted it.
        shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        tap(login.findViewById(button));
        // Robolectric records started activities without launching them, so the registration is
        // opened here from the exact intent the login screen started for a result.
        T reg = Stand.open(cls, shadowOf(login).getNextStartedActivityForResult().intent);
        text(reg, ids[0], phone);
        tap(reg.findViewById(ids[1]));
        // The success toast shows the server accepted the code request; only after it does
        // lastSmsCode hold a code for this phone.
        assertTrue(toast("发送成功，请及时查收"));
        // The code field gets the code the test server last sent to this number, the same value an
        // SMS would carry.
        text(reg, ids[2], Stand.server().lastSmsCode(phone));
        // Phone and code are filled, and the caller still has to fill the rest and submit.
        return reg;
    }

    /** The registration hands its login back to the login screen, which signs in with it. */
    static void signInAfter(LoginActivity login, Activity reg) {
        // The registration finishes itself only once the server has accepted it; the wait gives up
        // after 3000 ms and fails the assertion.
        assertTrue(Stand.pumpUntil(reg::isFinishing, 3000));
        // Robolectric does not deliver results on its own, so the registration's result code and
        // intent are fed to the login screen as if the registration had returned; passing its own
        // intent matches the recorded request.
        shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        // The login screen finishing shows it signed in with the credentials the registration
        // returned.
        assertTrue(Stand.pumpUntil(login::isFinishing, 3000));
    }

    @Test
    public void patientRegistersAndIsSignedIn() {
        // The referring patient signs in first so the share screen can load his referral code.
        MassLogin.login("13700000003"); // a friend gives his 推荐码, as his 分享有礼 shows it
        TextView shared = Stand.open(ActivityShareForGift.class, new Intent()).findViewById(R.id.tv_share_for_gift_code);
        // The label prefix "推荐码：" is 4 characters, so a length above 4 means the code itself has
        // arrived.
        assertTrue(Stand.pumpUntil(() -> shared.length() > 4, 3000));
        // Clearing the cached user info makes the later wait on repMUserInfoBean pass only when
        // the new patient's info has been loaded.
        CommonData.repMUserInfoBean = null;
        LoginActivity login = Stand.open(LoginActivity.class, new Intent());
        MRegistActivity reg = register(login, R.id.login_register_mass_btn, MRegistActivity.class, "13700000001",
                R.id.mregist_loginname_et, R.id.mregist_v_code_btn, R.id.mregist_v_code_et);
        text(reg, R.id.mregist_password_et, "abc123");
        // The confirmation differs on purpose: the first submit must be refused with the mismatch
        // toast before any request goes out.
        text(reg, R.id.mregist_password2_et, "abc124");
        text(reg, R.id.mregist_name_et, "肝友小陈");
        // Only the bare code goes into the referral field, with the label prefix stripped.
        text(reg, R.id.mregist_sponsor_et, shared.getText().toString().replace("推荐码：", ""));
        // The area picker has two levels; picking row 0 at each chooses the first entry.
        reg.findViewById(R.id.mregist_area).performClick();
        pick(0);
        pick(0);
        reg.findViewById(R.id.mregist_submit_btn).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        text(reg, R.id.mregist_password2_et, "abc123");
        reg.findViewById(R.id.mregist_submit_btn).performClick();
        signInAfter(login, reg);
        // The saved login JSON must name the account but must not contain the password typed
        // above.
        String kept = new SharedPreferencesHelper(login).getValue("loginjson"); // who is signed in, without the password
        assertTrue(kept, kept.contains("13700000001") && !kept.contains("abc123"));
        // A patient registration comes back with role "1".
        assertEquals("1", CommonData.loginUser.ROLE);
        assertTrue(Stand.pumpUntil(() -> CommonData.repMUserInfoBean != null, 3000));
        assertEquals("肝友小陈", CommonData.repMUserInfoBean.NICKNAME);
        // The first gold() reads the new patient's balance; then the referrer signs in and his is
        // read. A failed signIn leaves an empty half, so the check needs both at 50.
        assertEquals("金币：50个 金币：50个", gold() + " " + (MassLogin.signIn("13700000003", "abc123") ? gold() : "")); // both, as 分享有礼 promises
    }

    /** What 我的 (the older app's user centre) shows of the signed-in patient's 金币. */
    private static String gold() {
        // The gold label exists only after the user-centre tab is shown, so the wait checks for
        // the view before its length.
        MMainActivity main = Stand.open(MMainActivity.class, new Intent());
        main.findViewById(R.id.mmain_bars_usercenter).performClick();
        Stand.pumpUntil(() -> main.findViewById(R.id.rest_gold_tv) != null && ((TextView) main.findViewById(R.id.rest_gold_tv)).length() > 0, 3000);
        // Returns the label as shown, such as "金币：50个".
        return ((TextView) main.findViewById(R.id.rest_gold_tv)).getText().toString();
    }

    @Test
    public void doctorRegistersAndWaitsForReview() {
        // A doctor registration runs through the same helper, with the doctor buttons and field
        // ids.
        LoginActivity login = Stand.open(LoginActivity.class, new Intent());
        DRegistActivity reg = register(login, R.id.login_register_doctor_btn, DRegistActivity.class, "13700000002",
                R.id.dregist_loginname_et, R.id.dregist_v_code_btn, R.id.dregist_v_code_et);
        text(reg, R.id.dregist_password_et, "doc12345");
        text(reg, R.id.dregist_password2_et, "doc12345");
        text(reg, R.id.dregist_name_et, "赵医生");
        text(reg, R.id.dregist_num_et, "110000001");
        text(reg, R.id.dregist_intro_et, "擅长脂肪肝营养指导");
        // 推荐码 left empty: the default code of assets/code.txt goes in
        tap(reg.findViewById(R.id.dregist_hospital_btn));
        // The hospital picker has three levels: the second region, its first district, then that
        // district's first hospital.
        pick(1);
        pick(0);
        pick(0); // 上海市黄浦区: its first hospital
        reg.findViewById(R.id.dregist_class).performClick();
        pick(0);
        reg.findViewById(R.id.dregist_positional).performClick();
        pick(2);
        reg.findViewById(R.id.dregist_submit_btn).performClick();
        // Submitting without a head image is refused, so the image steps below are required.
        assertEquals("请选择上传头像", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.dregist_headimg_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The pump lets the dialog's click start its picker before the started intent is read.
        Stand.pump(100);
        // The first answer is a picked image URI; it makes the screen start one more activity for
        // a result.
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Each receiveResult answers the latest started-for-result intent, so this one answers
        // what the URI result started, with an 8×8 bitmap under "data".
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        reg.findViewById(R.id.dregist_submit_btn).performClick();
        signInAfter(login, reg);
        // After sign-in the login screen starts the doctor home, not the patient one.
        assertEquals(DMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        DMainActivity main = Stand.open(DMainActivity.class, new Intent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.dhome_status).getVisibility()); // 资料审核中
        // An empty search key lists every doctor a patient can find.
        ListView all = Stand.open(New_find_doc_result_Activity.class, new Intent().putExtra("key", "")).findViewById(R.id.lv_find_doc_result_new);
        assertTrue(Stand.pumpUntil(() -> all.getAdapter().getCount() > 0, 3000));
        // Exactly 3 rows: the new doctor is not among them while his review is pending.
        assertEquals(3, all.getAdapter().getCount()); // a patient's 找医生 (search, no name): the seed's three, not he under review
        // The signed-in user's id field is used as this doctor's id on the server.
        String me = "" + CommonData.loginUser.PATIENT_ID;
        Stand.server().review(me); // the back office approves him before he sets any service
        // Hospital "33" is the one the three picks above selected.
        HospitalDetailAc hospital = Stand.open(HospitalDetailAc.class, new Intent().putExtra("id", "33")); // the current app's 找医院 → his hospital
        ListView doctors = hospital.findViewById(R.id.lv_doc);
        assertTrue(Stand.pumpUntil(() -> doctors.getCount() > 0, 3000));
        // A null convertView makes the adapter build a fresh row for the first doctor.
        View row = doctors.getAdapter().getView(0, null, doctors); // his 科室 and 职称 by name, as the seed's doctors'
        assertEquals("感染科 主治医师", ((TextView) row.findViewById(R.id.tv_ks)).getText() + " " + ((TextView) row.findViewById(R.id.tv_job)).getText());
        New_MDoctorDetailActivity page = Stand.open(New_MDoctorDetailActivity.class, new Intent().putExtra("DOCTOR_ID", me)); // the older app's page of him
        assertTrue(Stand.pumpUntil(() -> "赵医生".equals(((TextView) page.findViewById(R.id.mdoctordetail_title)).getText().toString()), 3000));
        // All three service buttons are disabled before he has saved any service setting.
        assertEquals("false false false", page.findViewById(R.id.mdoctordetail_photoprice).isEnabled() + " " + page.findViewById(R.id.mdoctordetail_phoneprice).isEnabled()
                + " " + page.findViewById(R.id.mdoctordetail_outpatientprice).isEnabled()); // 图文, 电话 and 预约门诊 off, as his 咨询服务设置 reads them
        ActivitySetting setting = settings(main); // 咨询服务设置: 图文 20, 电话 30, 私人医生 off
        ((CheckBox) setting.findViewById(R.id.is_pic_consult_cb)).setChecked(true);
        text(setting, R.id.pic_price_et, "20");
        ((CheckBox) setting.findViewById(R.id.is_phone_consult_cb)).setChecked(true);
        text(setting, R.id.phone_price_et, "30");
        // Saving sends the two checked services with prices 20 and 30.
        setting.findViewById(R.id.save_btn).performClick();
        assertTrue(toast("保存成功"));
        doctors.performItemClick(null, 0, 0); // the current app's page of him offers 电话 now
        // The row tap only records an intent; the doctor page is opened from it here.
        DocInfoAc his = Stand.open(DocInfoAc.class, shadowOf(hospital).getNextStartedActivity());
        assertTrue(phoneIcon(his, R.drawable.ic_dhys2));
        // The phone price sheet must show the 30 he saved, per 15 minutes.
        assertEquals("￥30/15分钟", DoctorOrderTest.prices(his, R.id.tv_phone, R.id.gv_phone_price)); // the price he saved, in its sheet
        main.findViewById(R.id.user_info_rl).performClick(); // 个人资料: the 简介 he typed
        TextView intro = next(main, DUserInfoActivity.class, true).findViewById(R.id.duserinfo_intro_et);
        assertTrue(Stand.pumpUntil(() -> "擅长脂肪肝营养指导".equals(intro.getText().toString()), 3000));
        // A fresh sign-in makes the settings screen load what the server kept rather than what is
        // still on screen.
        LoginActivity again = Stand.open(LoginActivity.class, new Intent()); // signs in again: the screen shows what he saved
        text(again, R.id.login_loginname_et, "13700000002");
        text(again, R.id.login_pwd_et, "doc12345");
        again.findViewById(R.id.login_login_btn).performClick();
        assertTrue(Stand.pumpUntil(again::isFinishing, 3000));
        setting = settings(Stand.open(DMainActivity.class, new Intent()));
        // Expected order: photo price 20, phone price 30, photo discount unchecked, private doctor
        // unchecked.
        assertEquals("20 30 false false", ((TextView) setting.findViewById(R.id.pic_price_et)).getText() + " " + ((TextView) setting.findViewById(R.id.phone_price_et)).getText()
                + " " + ((CheckBox) setting.findViewById(R.id.pic_info_activity_cb)).isChecked() + " " + ((CheckBox) setting.findViewById(R.id.is_private_cb)).isChecked());
    }

    /** 个人中心 → 咨询服务设置 of the doctor home. */
    private static ActivitySetting settings(DMainActivity main) {
        // The settings row exists only once the user-centre tab is inflated, hence the wait before
        // tapping it.
        main.findViewById(R.id.dmain_bars_usercenter).performClick();
        assertTrue(Stand.pumpUntil(() -> main.findViewById(R.id.setting_rl) != null, 3000));
        main.findViewById(R.id.setting_rl).performClick();
        return next(main, ActivitySetting.class);
    }

    @Test
    public void wrongPasswordThenForgottenPassword() {
        LoginActivity login = Stand.open(LoginActivity.class, new Intent());
        // A seed account with a wrong password must be refused with the error toast.
        text(login, R.id.login_loginname_et, "13900000042");
        text(login, R.id.login_pwd_et, "lh000000");
        login.findViewById(R.id.login_login_btn).performClick();
        assertTrue(toast("账号或密码错误"));
        login.findViewById(R.id.login_register_forget).performClick();
        ForgetPwdActivity forget = Stand.open(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());
        // An unknown number is refused before any SMS is sent.
        text(forget, R.id.forgetpwd_loginname_et, "13900000099");
        tap(forget.findViewById(R.id.forgetpwd_send_btn));
        assertTrue(toast("用户不存在"));
        text(forget, R.id.forgetpwd_loginname_et, "13900000042");
        tap(forget.findViewById(R.id.forgetpwd_send_btn));
        assertTrue(toast("操作成功"));
        // On success the recovery screen closes itself.
        assertTrue(forget.isFinishing());
        // The login screen still holds the phone typed earlier; only the password is replaced by
        // the one the server sent by SMS.
        text(login, R.id.login_pwd_et, Stand.server().lastSmsCode("13900000042")); // the new password came by SMS
        login.findViewById(R.id.login_login_btn).performClick();
        assertTrue(Stand.pumpUntil(login::isFinishing, 3000));
    }

    /** The device is turned while the login is still out: the new screen comes up without the old spinner. */
    @Test
    public void turnedWhileLoggingIn() {
        Stand.server();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        // With the request queue stopped the login request stays queued and unanswered, so the
        // progress dialog stays up.
        RequestQueueFactory.getInstance(screen.get()).getRequestQueue().stop(); // the answer is held back
        text(screen.get(), R.id.login_loginname_et, "13900000042");
        text(screen.get(), R.id.login_pwd_et, "lh000000");
        screen.get().findViewById(R.id.login_login_btn).performClick();
        Stand.pump(100);
        // While the login is pending, a fragment tagged "dialog" is attached.
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        // recreate destroys the screen and builds a new one, as a rotation does; the new instance
        // must not bring the dialog back.
        LoginActivity turned = screen.recreate().get();
        Stand.pump(100);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("dialog"));
        // The queue is started again so the held request does not stay blocked.
        RequestQueueFactory.getInstance(turned).getRequestQueue().start();
    }

    /** The wrong-password answer comes while the app is in the background: back on the screen, the next try shows its spinner again and signs in. */
    @Test
    public void sentToBackgroundWhileLoggingIn() {
        Stand.server();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        LoginActivity login = screen.get();
        RequestQueueFactory.getInstance(login).getRequestQueue().stop(); // the answer is held back
        text(login, R.id.login_loginname_et, "13900000041");
        text(login, R.id.login_pwd_et, "wjg000000");
        login.findViewById(R.id.login_login_btn).performClick();
        Stand.pump(100);
        // Pause, save state and stop put the screen where a Home press leaves it, with its state
        // already saved.
        screen.pause().saveInstanceState(new Bundle()).stop(); // Home pressed
        // The held answer now arrives while the screen is stopped.
        RequestQueueFactory.getInstance(login).getRequestQueue().start();
        assertTrue(toast("账号或密码错误"));
        screen.restart().resume(); // back in the app
        // The queue is held again so the spinner of the next try can be seen before its answer.
        RequestQueueFactory.getInstance(login).getRequestQueue().stop();
        text(login, R.id.login_pwd_et, "wjg123456");
        login.findViewById(R.id.login_login_btn).performClick();
        Stand.pump(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the spinner
        RequestQueueFactory.getInstance(login).getRequestQueue().start();
        assertTrue(Stand.pumpUntil(login::isFinishing, 3000));
        // The correct password signs in this account, and the screen starts the doctor home.
        assertEquals(DMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
