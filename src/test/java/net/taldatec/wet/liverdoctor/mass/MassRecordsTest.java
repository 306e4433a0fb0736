/*
 * Checks a patient's medical record round trip. A record with one medicine is added, opened on its
 * detail page, edited there, and then read from the records list, whose header also shows profile
 * data set by a direct server request. rows() leaves out header and footer views, so every count
 * is of records only. Deleting the one record is confirmed through the dialog's left button, and a
 * freshly opened list must then be empty.
 */
package net.taldatec.wet.liverdoctor.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.DoctorHomeTest;
import net.taldatec.wet.liverdoctor.mass.myrecords.MMyRecordsActivity;
import net.taldatec.wet.liverdoctor.mass.myrecords.MMyRecordsAddActivity;
import net.taldatec.wet.liverdoctor.mass.myrecords.MMyRecordsDetailActivity;

/** Patient records: a new record, edited from its detail page, is one record with the new text; deleting it empties the list. */
@RunWith(RobolectricTestRunner.class)
public class MassRecordsTest {

    static int rows(ListView list) {
        // For example, one record with one header and one footer view gives 3 − 1 − 1 = 1.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void addEditDeleteRecord() {
        MassLogin.login("13900000006");
        MMyRecordsAddActivity add = Stand.open(MMyRecordsAddActivity.class, new Intent());
        ((TextView) add.findViewById(R.id.mmyrecords_add_describe)).setText("乏力一周");
        ((TextView) add.findViewById(R.id.mmyrecords_add_diacrisis)).setText("慢性乙肝");
        ((TextView) add.findViewById(R.id.mmyrecords_add_medicine_name)).setText("恩替卡韦");
        ((TextView) add.findViewById(R.id.mmyrecords_add_medicine_num)).setText("1片");
        // This tap adds the typed medicine name and amount to the record; the list header later
        // shows that name.
        DoctorHomeTest.tap(add.findViewById(R.id.mmyrecords_add_addmedicine));
        add.findViewById(R.id.mmyrecords_add_save).performClick();
        assertTrue(Stand.pumpUntil(add::isFinishing, 3000));

        // Saving starts the new record's detail; the description appearing shows that it loaded.
        MMyRecordsDetailActivity detail = Stand.open(MMyRecordsDetailActivity.class, shadowOf(add).getNextStartedActivity());
        TextView describe = detail.findViewById(R.id.dmypatient_notesdetail_describe);
        assertTrue(Stand.pumpUntil(() -> "乏力一周".equals(describe.getText().toString()), 3000));
        detail.findViewById(R.id.titlelayout_right_btn).performClick();
        // The title's right button opens the add screen again, this time as the editor of this
        // record.
        MMyRecordsAddActivity edit = Stand.open(MMyRecordsAddActivity.class, shadowOf(detail).getNextStartedActivity());
        ((TextView) edit.findViewById(R.id.mmyrecords_add_describe)).setText("乏力好转");
        edit.findViewById(R.id.mmyrecords_add_save).performClick();
        assertTrue(Stand.pumpUntil(edit::isFinishing, 3000));

        // Sent after the edit, so it changes only the profile; the header later shows these
        // fields, with MARRIED 1 read as 未婚.
        MassLogin.post("{\"OPERATE_TYPE\":\"030002\",\"PATIENT_ID\":\"" + CommonData.loginUser.PATIENT_ID + "\",\"USERNAME\":\"张丽\",\"AGE\":\"42\",\"MARRIED\":\"1\"}");
        assertTrue(MassLogin.signIn("13900000006", "abc123")); // signed in again with the name and age filled in
        MMyRecordsActivity records = Stand.open(MMyRecordsActivity.class, new Intent());
        ListView list = records.findViewById(R.id.mmyrecords_detail_lv);
        assertTrue(Stand.pumpUntil(() -> rows(list) > 0, 3000));
        assertEquals("张丽 42岁 未婚", ((TextView) records.findViewById(R.id.dmypatient_detail_header_title)).getText().toString());
        assertEquals("慢性乙肝", ((TextView) records.findViewById(R.id.dmypatient_detail_header_history_tv)).getText().toString()); // the newest record's
        assertEquals("恩替卡韦", ((TextView) records.findViewById(R.id.dmypatient_notesdetail_medicine_item_name)).getText().toString());
        // One row means the edit updated the record instead of adding a second one.
        assertEquals(1, rows(list));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("乏力好转", ((TextView) row.findViewById(R.id.dmypatient_detail_item_info)).getText().toString());
        list.performItemClick(row, list.getHeaderViewsCount(), 0); // the first record opens itself
        TextView opened = Stand.open(MMyRecordsDetailActivity.class, shadowOf(records).getNextStartedActivity()).findViewById(R.id.dmypatient_notesdetail_describe);
        assertTrue(Stand.pumpUntil(() -> "乏力好转".equals(opened.getText().toString()), 3000));
        row.findViewById(R.id.dmypatient_detail_item_delete).performClick();
        // The left button of the confirm dialog runs the delete.
        MassOrderTest.touch(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_left_btn));
        assertTrue(Stand.pumpUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 3000));

        ListView again = Stand.open(MMyRecordsActivity.class, new Intent()).findViewById(R.id.mmyrecords_detail_lv);
        // A fixed pump and not a poll, because an expected count of 0 would also match a list that
        // has not loaded yet.
        Stand.pump(1500);
        assertEquals(0, rows(again));
    }
}
