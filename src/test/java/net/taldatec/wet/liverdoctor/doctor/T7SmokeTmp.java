package net.taldatec.wet.liverdoctor.doctor;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.taldatec.wet.liverdoctor.Stand;

@RunWith(RobolectricTestRunner.class)
public class T7SmokeTmp {
    @Test
    public void openAll() throws Exception {
        DoctorHomeTest.signIn();
        String[] names = {
            "doctor.main.DAssistantActivity", "doctor.tomypatient.DToMyPatientActivity",
            "doctor.mypatient.DLaboratorySheet_bingganActivity", "doctor.mypatient.DLaboratorySheet_gangongActivity",
            "doctor.mypatient.DLaboratorySheet_ganxianweihuaActivity", "doctor.mypatient.DLaboratorySheet_hbv_dnaActivity",
            "doctor.mypatient.DLaboratorySheet_jiataidanbaiActivity", "doctor.mypatient.DLaboratorySheet_liangduibanActivity",
            "doctor.mypatient.DLaboratorySheet_ningxueActivity", "doctor.mypatient.DLaboratorySheet_xuechangguiActivity",
            "doctor.mypatient.DLaboratorySheet_xuezhiActivity", "doctor.mypatient.DMyPatienSearchActivity",
            "doctor.mypatient.DMyPatientClassAddActivity",
            "doctor.myquestion.DRecoveryCommonActivity", "doctor.myquestion.DRecoveryCommonEditActivity",
            "doctor.myquestion.DRecoverySystemActivity", "doctor.myquestion.DPatientDetailActivity",
            "doctor.myquestion.DPatientNotesDetailActivity", "doctor.myquestion.DMyQuestionDetailActivity",
            "doctor.usercenter.DUserInfoActivity", "doctor.usercenter.DUpdateUserInfoActivity",
            "doctor.usercenter.ActivityAccountManage", "doctor.usercenter.ActivityPlatformSuggest",
            "doctor.usercenter.ActivityGoldRule", "doctor.usercenter.ActivityShareForGift", "doctor.usercenter.ActivityShareQRcode",
            "doctor.appointment.ActivityReceiveRecord", "doctor.myfollowup.ActicityFollowUp",
            "doctor.myfollowup.ActivityPatientDetailInfo", "doctor.myphone.ActivityDateTimeSelector",
            "aboutapp.ActivityAboutApp", "aboutapp.New_ActivityAboutApp", "aboutapp.ActivityDeclare",
            "aboutapp.ActivityDeclareDoctor", "aboutapp.ActivityHelp", "aboutapp.ActivityTeam",
            "doctor.exchange.ActivityExchangeRecord", "doctor.exchange.ActivityExchange", "doctor.privated.ActivityPrivateDoctor",
        };
        for (String n : names) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("net.taldatec.wet.liverdoctor." + n);
                Activity a = Stand.open(c, new Intent().putExtra("PATIENT_ID", 1).putExtra("RECORD_ID", 1));
                Stand.pump(1500);
                System.out.println("T7SMOKE OK " + n);
            } catch (Throwable t) {
                System.out.println("T7SMOKE FAIL " + n + " " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int i = 0; i < Math.min(6, st.length); i++) System.out.println("T7SMOKE    at " + st[i]);
            }
        }
    }
}
