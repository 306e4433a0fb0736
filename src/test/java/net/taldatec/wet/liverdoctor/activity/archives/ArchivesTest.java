/*
 * Drives the archive, history, basic-info, medication and reminder screens under Robolectric
 * against the shared StubServer, signing in with a different number in each test. Moving between
 * screens always goes through next and done, which share the req field. next takes the intent the
 * parent just started, checks its target class and opens it. done checks that the child is
 * finishing and delivers its result to the parent under that same intent. A second next before the
 * matching done therefore sends the result against the wrong request. Waits use Stand.pumpUntil
 * with 3000 ms of app time, and counts on ListViews include their header and footer views.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.activity.TestLogin;

/** Health archives and medication, through their screens on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {
    /**
     * The intent most recently opened by next. done replays it as the request code whose result
     * returns to the parent, so each done must come after the next that opened its child.
     */
    private Intent req;

    /** Adds the diagnosis 慢性乙型肝炎 on AddDiagnosisAc and returns to the case log. */
    private void diagnose(AddCaseLogAc add) {
        // next fails here unless this click started AddDiagnosisAc.
        add.findViewById(R.id.tv_diagnosis).performClick();
        AddDiagnosisAc dx = next(add, AddDiagnosisAc.class);
        ((EditText) dx.findViewById(R.id.et_diagnosis)).setText("慢性乙型肝炎");
        dx.findViewById(R.id.tv_add).performClick();
        // After tv_add has added the typed diagnosis, iv_left must leave dx finishing. done
        // asserts that, then hands dx's result to add.
        dx.findViewById(R.id.iv_left).performClick();
        done(dx, add);
    }

    /** A case log made on AddCaseLogAc (dictionary tag, diagnosis) is listed on CaseLogAc and read back in its detail. */
    @Test
    public void caseLogIsSavedListedAndOpened() {
        // The StubServer lives for the whole JVM, so data written under this account stays there
        // for later tests too.
        TestLogin.login("13800000051");
        // the mall's address page (H5) keeps the default address
        Stand.server().addRecord("address", RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", 0).getString("ID", ""),
                "{\"fullname\":\"重庆市渝中区\",\"address\":\"临江路76号\"}");
        ArchivesAc home = Stand.open(ArchivesAc.class, new Intent());
        TextView address = home.findViewById(R.id.tv_address);
        // The two stored parts are expected to be joined with no separator: 重庆市渝中区 + 临江路76号.
        assertTrue(Stand.pumpUntil(() -> "重庆市渝中区临江路76号".equals(address.getText().toString()), 3000));
        home.findViewById(R.id.tv_add_file).performClick();
        // The req set here is overwritten by the nested next calls below. That is harmless because
        // AddCaseLogAc is left to finish on save and is never passed to done.
        AddCaseLogAc add = next(home, AddCaseLogAc.class);
        add.findViewById(R.id.ll_type).performClick();
        pickFirstDisease(add);
        diagnose(add);
        // deleting the only diagnosis reaches AddCaseLogAc too; then it is added again
        add.findViewById(R.id.tv_diagnosis).performClick();
        AddDiagnosisAc del = next(add, AddDiagnosisAc.class);
        ListView mine = del.findViewById(R.id.lv_add);
        mine.getAdapter().getView(1, null, mine).findViewById(R.id.tv_delete).performClick(); // 1: past the list's header
        del.findViewById(R.id.iv_left).performClick();
        done(del, add);
        // An empty diagnosis list proves the deletion carried back to the case log before the
        // diagnosis is added again.
        assertEquals(0, ((ListView) add.findViewById(R.id.lv_diagnosis)).getCount());
        diagnose(add);
        add.findViewById(R.id.tv_right2).performClick();
        // tv_right2 saves the log. The test allows 3000 ms of app time for the screen to finish,
        // which covers the save round trip.
        assertTrue(Stand.pumpUntil(add::isFinishing, 3000));

        CaseLogAc logs = Stand.open(CaseLogAc.class, new Intent());
        ListView lv = logs.findViewById(R.id.lv_case);
        // ListView.getCount includes header and footer views, so 3 is not the number of logs
        // alone. Position 1 is the row opened below.
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == 3, 3000));
        TextView who = logs.findViewById(R.id.tv_msg);
        // The spacing is compared exactly, so any change in how CaseLogAc joins the nickname and
        // sex fails this check.
        assertTrue(Stand.pumpUntil(() -> "0051  男  ".equals(who.getText().toString()), 3000)); // the account's nickname
        lv.performItemClick(null, 1, 0);
        CaseLogDetailAc detail = next(logs, CaseLogDetailAc.class);
        ListView dxs = detail.findViewById(R.id.lv_diagnosis);
        assertTrue(Stand.pumpUntil(() -> dxs.getCount() == 1, 3000));
        ViewGroup chips = detail.findViewById(R.id.ll_type);
        // The first chip in the detail is the tag that pickFirstDisease ticked on DiseaseTypeAc.
        assertEquals("乙肝", ((CheckBox) chips.getChildAt(0).findViewById(R.id.cb_illness_type)).getText().toString());
    }

    /** Images uploaded on AddCaseLogAc stay through the illness screen and a resume, and are saved with the log. */
    @Test
    public void caseLogKeepsImagesAfterIllnessScreen() throws Exception {
        TestLogin.login("13800000161");
        // Stand.open is used once first so the server is running and the task list is set.
        // AddCaseLogAc is then built directly through a controller so that it can be paused and
        // resumed below.
        Stand.open(CaseLogAc.class, new Intent());
        ActivityController<AddCaseLogAc> c = Robolectric.buildActivity(AddCaseLogAc.class, new Intent()).setup();
        AddCaseLogAc add = c.get();
        add.findViewById(R.id.ll_type).performClick();
        pickFirstDisease(add);
        ((AdapterView<?>) add.findViewById(R.id.gv_photo)).performItemClick(null, 0, 0);
        Stand.pickPhoto(add, "case.jpg");
        // adImage.list is read directly. One entry means the picked JPEG was uploaded and kept.
        assertTrue(Stand.pumpUntil(() -> add.adImage.list.size() == 1, 3000));
        add.findViewById(R.id.tv_illness).performClick();
        AddIllnessAc illness = next(add, AddIllnessAc.class);
        // a gallery pick cancelled on the illness screen keeps the uploaded image
        ((AdapterView<?>) illness.findViewById(R.id.gv_photo)).performItemClick(null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose).performClick();
        // RESULT_CANCELED with no data is what the gallery returns when the user backs out.
        shadowOf(illness).receiveResult(shadowOf(illness).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(1, illness.adImage.list.size());
        ((EditText) illness.findViewById(R.id.et_illness)).setText("乏力");
        illness.findViewById(R.id.tv_right).performClick();
        done(illness, add);
        // A pause and resume of AddCaseLogAc after returning from the illness screen must not drop
        // the image before saving.
        c.pause().resume();
        add.findViewById(R.id.tv_right2).performClick();
        assertTrue(Stand.pumpUntil(add::isFinishing, 3000));

        CaseLogAc logs = Stand.open(CaseLogAc.class, new Intent());
        ListView lv = logs.findViewById(R.id.lv_case);
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == 3, 3000));
        lv.performItemClick(null, 1, 0);
        CaseLogDetailAc detail = next(logs, CaseLogDetailAc.class);
        // The detail screen's adImage list must hold the one image saved with the log.
        assertTrue(Stand.pumpUntil(() -> detail.adImage.list.size() == 1, 3000));
    }

    /** Back on AddDiseaseAc with an entry typed asks first and keeps the screen open. */
    @Test
    public void diseaseBackKeepsTypedEntry() {
        TestLogin.login("13800000162");
        AddDiseaseAc add = Stand.open(AddDiseaseAc.class, new Intent().putExtra("type", "1"));
        ((EditText) add.findViewById(R.id.et_msg)).setText("体检发现");
        // A full back press is sent, key down and then key up, in the order the framework delivers
        // it.
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
    }

    /** History: an allergy typed on AllergyAc and a disease picked on AddDiseaseAc show in HistoryAc's summary. */
    @Test
    public void historySumsAllergyAndDisease() {
        TestLogin.login("13800000060");
        HistoryAc history = Stand.open(HistoryAc.class, new Intent());
        history.findViewById(R.id.tv_allergy).performClick();
        AllergyAc allergy = next(history, AllergyAc.class);
        // tv_submit is tapped before the allergy is typed into et_sport_type. tv_ok then submits
        // it.
        allergy.findViewById(R.id.tv_submit).performClick();
        ((EditText) allergy.findViewById(R.id.et_sport_type)).setText("青霉素");
        allergy.findViewById(R.id.tv_ok).performClick();
        ListView lv = allergy.findViewById(R.id.lv_allergy);
        // Three rows in total, counting any header and footer views, once the new allergy has come
        // back from the server.
        assertTrue(Stand.pumpUntil(() -> lv.getCount() == 3, 3000));
        history.findViewById(R.id.tv_disease).performClick();
        DiseaseAc diseases = next(history, DiseaseAc.class);
        diseases.findViewById(R.id.tv_right).performClick();
        AddDiseaseAc add = next(diseases, AddDiseaseAc.class);
        add.findViewById(R.id.tv_illness_type).performClick();
        // pickFirstDisease expects tv_illness_type to have started DiseaseTypeAc, and ticks 乙肝.
        pickFirstDisease(add);
        ((EditText) add.findViewById(R.id.et_msg)).setText("体检发现");
        // tvBarRight saves the disease. The wait below lasts until the screen finishes after the
        // save.
        add.findViewById(R.id.tvBarRight).performClick();
        assertTrue(Stand.pumpUntil(add::isFinishing, 3000));

        // A freshly opened HistoryAc has to load both summaries from the server, which shows that
        // they were stored.
        HistoryAc again = Stand.open(HistoryAc.class, new Intent());
        TextView sum = again.findViewById(R.id.tv_disease);
        assertTrue(Stand.pumpUntil(() -> "乙肝".equals(sum.getText().toString()), 3000));
        assertEquals("青霉素", ((TextView) again.findViewById(R.id.tv_allergy)).getText().toString());
    }

    /** Basic info: height and weight set the body shape by BMI band (<18.5, <24, <28, else), and it is kept; so is the rest habit set on RestAc. */
    @Test
    public void bodyShapeFollowsBmi() {
        TestLogin.login("13800000059");
        BasicInfoAc info = Stand.open(BasicInfoAc.class, new Intent());
        info.findViewById(R.id.tv_height).performClick();
        // Height 160 cm gives height squared = 2.56. The weights below then give these BMIs: 47 →
        // 18.36 (偏瘦), 61 → 23.83 (标准), 71 → 27.73 (偏胖), 72 → 28.13 (肥胖). Each weight sits just
        // inside its band.
        pick(160);
        TextView shape = info.findViewById(R.id.tv_shape);
        String[] bands = {"偏瘦", "标准", "偏胖", "肥胖"};
        int[] weights = {47, 61, 71, 72};
        for (int i = 0; i < 4; i++) {
            info.findViewById(R.id.tv_weight).performClick();
            pick(weights[i]);
            assertEquals(bands[i], shape.getText().toString());
            // Lets 300 ms of posted and delayed work run before the next weight is picked.
            Stand.pump(300);
        }
        BasicInfoAc again = Stand.open(BasicInfoAc.class, new Intent());
        // The last weight picked (72) must come back from the server as 肥胖 on a new BasicInfoAc.
        assertTrue(Stand.pumpUntil(() -> "肥胖".equals(((TextView) again.findViewById(R.id.tv_shape)).getText().toString()), 3000));
        again.findViewById(R.id.tv_rest).performClick();
        RestAc rest = next(again, RestAc.class);
        Stand.pump(500);
        rest.findViewById(R.id.tv_rest).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_info)).performItemClick(null, 1, 0);
        // RestAc is left with iv_left. The 500 ms pump gives its save time to reach the server
        // before BasicInfoAc reloads.
        rest.findViewById(R.id.iv_left).performClick();
        Stand.pump(500);
        TextView habit = Stand.open(BasicInfoAc.class, new Intent()).findViewById(R.id.tv_rest);
        assertTrue(Stand.pumpUntil(() -> "经常熬夜".equals(habit.getText().toString()), 3000));
    }

    /** Job: a job typed on JobAc without a strength is still in JobAc's box when BasicInfoAc opens it again. */
    @Test
    public void jobWithoutStrengthIsShownAgain() {
        TestLogin.login("13800000072");
        BasicInfoAc info = Stand.open(BasicInfoAc.class, new Intent());
        Stand.pump(500);
        info.findViewById(R.id.tv_job).performClick();
        JobAc job = next(info, JobAc.class);
        ((EditText) job.findViewById(R.id.et_job)).setText("教师");
        // Leaving with iv_left and no strength chosen must still pass the typed job back to
        // BasicInfoAc through done.
        job.findViewById(R.id.iv_left).performClick();
        done(job, info);
        info.findViewById(R.id.tv_job).performClick();
        // JobAc is reopened from the same BasicInfoAc, so the text can only come from what info
        // kept from the result.
        assertEquals("教师", ((EditText) next(info, JobAc.class).findViewById(R.id.et_job)).getText().toString());
    }

    /** Medication: a record added from DrugRecordAc (name and unit required) is listed for its day and, once taken, is among the taken ones only. */
    @Test
    public void medicationIsRecordedAndTaken() {
        TestLogin.login("13800000052");
        DrugRecordAc record = Stand.open(DrugRecordAc.class, new Intent());
        // The started intent is opened directly, so this step does not check its target class the
        // way next does.
        record.findViewById(R.id.tv_save).performClick();
        AddMedicationAc add = Stand.open(AddMedicationAc.class, shadowOf(record).getNextStartedActivity());
        // With nothing filled in, the name check comes first. The unit check below only shows once
        // a name is present.
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("请上传照片或输入药品名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("恩替卡韦");
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择服用单位", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_company).performClick();
        // tv_ok accepts the unit dialog as it opens, without choosing a different entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        add.findViewById(R.id.tv_right).performClick();
        assertTrue(Stand.pumpUntil(add::isFinishing, 3000));

        DrugRecordAc again = Stand.open(DrugRecordAc.class, new Intent());
        ListView drugs = again.findViewById(R.id.lv_drug);
        // This list has no extra rows, so the single record is at position 0, which is where row
        // reads it.
        assertTrue(Stand.pumpUntil(() -> drugs.getCount() == 1, 3000));
        assertEquals("恩替卡韦", ((TextView) row(drugs).findViewById(R.id.tv_drug)).getText().toString());
        // tv_lf marks the record as taken. The reopened screen's taken-days count must then read
        // 1天.
        row(drugs).findViewById(R.id.tv_lf).performClick();
        Stand.pump(500);
        TextView takenDays = Stand.open(DrugRecordAc.class, new Intent()).findViewById(R.id.tv_yf_num);
        assertTrue(Stand.pumpUntil(() -> "1天".equals(takenDays.getText().toString()), 3000));
        // MedicationRecordAc is opened once for each type. The expected counts differ by one (3
        // against 2), which fits the record appearing in only one of the two lists.
        for (String type : new String[]{"1", "0"}) {
            MedicationRecordAc taken = Stand.open(MedicationRecordAc.class, new Intent().putExtra("type", type));
            ListView lv = taken.findViewById(R.id.lv_medication);
            assertTrue(Stand.pumpUntil(() -> lv.getCount() == ("1".equals(type) ? 3 : 2), 3000));
        }
    }

    /** Reminders: a drug reminder made on RemindDrugAc is listed on RemindListAc. */
    @Test
    public void drugReminderIsListed() {
        TestLogin.login("13800000053");
        RemindListAc list = Stand.open(RemindListAc.class, new Intent());
        list.findViewById(R.id.btn_add).performClick();
        // tv_yy in the add dialog starts RemindDrugAc, whose started intent is opened below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yy).performClick();
        RemindDrugAc remind = Stand.open(RemindDrugAc.class, shadowOf(list).getNextStartedActivity());
        // btn_add_drug adds a drug row. Its et_name is filled through the view built by row.
        remind.findViewById(R.id.btn_add_drug).performClick();
        ((EditText) row(remind.findViewById(R.id.lv_drug)).findViewById(R.id.et_name)).setText("阿德福韦");
        remind.findViewById(R.id.tv_right).performClick();
        assertTrue(Stand.pumpUntil(remind::isFinishing, 3000));

        ListView reminders = Stand.open(RemindListAc.class, new Intent()).findViewById(R.id.lv_drug);
        // Three rows counting any header and footer views. The new reminder is read from position
        // 1.
        assertTrue(Stand.pumpUntil(() -> reminders.getCount() == 3, 3000));
        assertEquals("阿德福韦", ((TextView) reminders.getAdapter().getView(1, null, reminders).findViewById(R.id.tv_content)).getText().toString());
    }

    /** On the DiseaseTypeAc that host started: ticks the first dictionary disease (乙肝) and goes back with it. */
    private void pickFirstDisease(Activity host) {
        DiseaseTypeAc types = next(host, DiseaseTypeAc.class);
        ViewGroup tags = types.findViewById(R.id.tfl_type);
        // The dictionary is loaded from the server. Three tags must be present before the first
        // one is ticked.
        assertTrue(Stand.pumpUntil(() -> tags.getChildCount() == 3, 3000));
        tags.getChildAt(0).performClick();
        types.findViewById(R.id.iv_left).performClick();
        done(types, host);
    }

    /**
     * Builds the adapter's view for position 0 with no view to reuse, so what it shows comes from
     * the adapter's data.
     */
    private static android.view.View row(AdapterView<?> list) {
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * NumberPicker.setValue does not call the picker's change listener. The value reaches the
     * screen only through the handler of the dialog's ok button.
     */
    private static void pick(int value) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.date_picker_view_datepicker)).setValue(value);
        d.findViewById(R.id.date_picker_view_ok).performClick();
    }

    /**
     * Records the started intent in req for the later done, and fails if it targets a different
     * screen than expected.
     */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        req = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), req.getComponent().getClassName());
        return Stand.open(cls, req);
    }

    /**
     * Must follow the next that opened child. The child's result code and data go back to parent
     * under the intent stored in req.
     */
    private void done(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(req, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
