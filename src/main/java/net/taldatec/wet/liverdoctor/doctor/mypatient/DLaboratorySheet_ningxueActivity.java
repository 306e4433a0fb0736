/*
 * Shows and edits one record of nine coagulation lab values for a patient record, read from and
 * written to a remote server. The activity has two modes: read-only, where the nine fields are
 * disabled and pull-to-refresh reloads them, and editing, where the fields are enabled and a
 * bottom bar offers save, cancel and clear. getData fetches the values into
 * repDLaboratorySheetBean, save posts the edited values and on success stores them in that same
 * field, and showDetail always redraws the read-only view from it. So the cached bean is the
 * single source that cancel and a successful save fall back to.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDLaboratorySheet_NingXueBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDLaboratorySheetBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * 凝血9项
 * 
 */
public class DLaboratorySheet_ningxueActivity extends PullActivity implements View.OnClickListener {

    /** 记录id **/
    private int RECORD_ID;
    /**
     * Copied unchanged into every load and save request; it is read from the launching intent and
     * may be null if the extra is absent.
     */
    private String USERTYPE;

    /**
     * Chosen by the launching intent: true opens straight into editing without loading anything,
     * false opens read-only and starts a load.
     */
    private boolean isEdit;

    /** 是否可编辑 **/
    private boolean canEdit;

    /** 凝血详情 **/
    private RepDLaboratorySheet_NingXueBean repDLaboratorySheetBean;

    /**
     * Reads the record id and mode flags from the intent, wires the four buttons, then picks the
     * starting mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlaboratorysheet_ningxue);
        setRefreshView(R.id.dlaboratorysheet_sv);

        // A missing extra yields -1, which is later sent to the server as the string "-1".
        RECORD_ID = getIntent().getIntExtra("RECORD_ID", -1);
        USERTYPE = getIntent().getStringExtra("USERTYPE");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Defaults to true, so the edit button is offered unless the caller explicitly forbids it.
        canEdit = getIntent().getBooleanExtra("canEdit", true);

        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        findViewById(R.id.dlaboratorysheet_save).setOnClickListener(this);
        findViewById(R.id.dlaboratorysheet_canal).setOnClickListener(this);
        findViewById(R.id.dlaboratorysheet_clear).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("凝血9项");

        // The editing setup here repeats what the edit button does in onClick; keep the two in
        // step when the field list changes.
        if (isEdit) {

            findViewById(R.id.titlelayout_right_btn).setVisibility(View.INVISIBLE);

            // Pull is turned off while editing because a refresh ends in showDetail, which would
            // overwrite the typed values.
            setPullEnabled(false);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var1)).setEnabled(true);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var2)).setEnabled(true);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var3)).setEnabled(true);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var4)).setEnabled(true);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var5)).setEnabled(true);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var6)).setEnabled(true);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var7)).setEnabled(true);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var8)).setEnabled(true);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var9)).setEnabled(true);

            // Reveals the save, cancel and clear buttons that only make sense in editing mode.
            findViewById(R.id.dlaboratorysheet_bottom).setVisibility(View.VISIBLE);
        }
        else {
            // Shows the progress indicator and marks the view as refreshing; both are cleared in
            // every callback of getData.
            showProgress();
            setRefreshing(true);
        }
    }

    /**
     * Called by the base class on a pull gesture; always reloads from the server rather than from
     * the cache.
     */
    @Override
    protected void onRefresh() {
        getData();
    }

    /**
     * Switches to read-only mode and fills the nine fields from repDLaboratorySheetBean. It is
     * reached after a load, after a successful save and on cancel, so cancel discards edits by
     * redrawing from the last known bean.
     */
    private void showDetail() {
        if (canEdit) {
            // The edit button is only set up when canEdit is true; otherwise its visibility is not
            // changed here.
            ImageButton ib = ((ImageButton) findViewById(R.id.titlelayout_right_btn));
            ib.setImageResource(R.drawable.update);
            ib.setVisibility(View.VISIBLE);
            ib.setOnClickListener(this);
        }
        // Re-enables pull-to-refresh, which editing mode had turned off.
        setPullEnabled(true);

        // Hides the save, cancel and clear bar so it is only visible while editing.
        findViewById(R.id.dlaboratorysheet_bottom).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.dlaboratorysheet_liver_var1)).setEnabled(false);

        ((TextView) findViewById(R.id.dlaboratorysheet_liver_var2)).setEnabled(false);

        ((TextView) findViewById(R.id.dlaboratorysheet_liver_var3)).setEnabled(false);

        ((TextView) findViewById(R.id.dlaboratorysheet_liver_var4)).setEnabled(false);

        ((TextView) findViewById(R.id.dlaboratorysheet_liver_var5)).setEnabled(false);

        ((TextView) findViewById(R.id.dlaboratorysheet_liver_var6)).setEnabled(false);

        ((TextView) findViewById(R.id.dlaboratorysheet_liver_var7)).setEnabled(false);

        ((TextView) findViewById(R.id.dlaboratorysheet_liver_var8)).setEnabled(false);

        ((TextView) findViewById(R.id.dlaboratorysheet_liver_var9)).setEnabled(false);

        // The bean is null when nothing has been loaded or saved yet, for example when cancel is
        // pressed in a screen opened with isEdit true; the fields are then blanked.
        if (repDLaboratorySheetBean == null) {
            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var1)).setText("");

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var2)).setText("");

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var3)).setText("");

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var4)).setText("");

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var5)).setText("");

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var6)).setText("");

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var7)).setText("");

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var8)).setText("");

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var9)).setText("");
        }
        else {
            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var1)).setText(repDLaboratorySheetBean.PT);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var2)).setText(repDLaboratorySheetBean.PTINR);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var3)).setText(repDLaboratorySheetBean.PTRATIO);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var4)).setText(repDLaboratorySheetBean.PTSEC);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var5)).setText(repDLaboratorySheetBean.APTTSEC);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var6)).setText(repDLaboratorySheetBean.APTTRATIO);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var7)).setText(repDLaboratorySheetBean.FIB);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var8)).setText(repDLaboratorySheetBean.TT);

            ((TextView) findViewById(R.id.dlaboratorysheet_liver_var9)).setText(repDLaboratorySheetBean.TTRATIO);
        }
    }

    /**
     * Posts the nine field texts exactly as typed, with no validation, so an empty field is sent
     * as an empty string.
     */
    private void save() {
        // This local shadows the field of the same name; the field is only replaced once the
        // server accepts the save.
        final RepDLaboratorySheet_NingXueBean repDLaboratorySheetBean = new RepDLaboratorySheet_NingXueBean();
        repDLaboratorySheetBean.OPERATE_TYPE = "039007";
        repDLaboratorySheetBean.USERTYPE = USERTYPE;
        // String concatenation turns the int id into text, e.g. 42 becomes "42".
        repDLaboratorySheetBean.RECORDID = "" + RECORD_ID;

        repDLaboratorySheetBean.PT = ((TextView) findViewById(R.id.dlaboratorysheet_liver_var1)).getText().toString();

        repDLaboratorySheetBean.PTINR = ((TextView) findViewById(R.id.dlaboratorysheet_liver_var2)).getText()
                .toString();

        repDLaboratorySheetBean.PTRATIO = ((TextView) findViewById(R.id.dlaboratorysheet_liver_var3)).getText()
                .toString();

        repDLaboratorySheetBean.PTSEC = ((TextView) findViewById(R.id.dlaboratorysheet_liver_var4)).getText()
                .toString();

        repDLaboratorySheetBean.APTTSEC = ((TextView) findViewById(R.id.dlaboratorysheet_liver_var5)).getText()
                .toString();

        repDLaboratorySheetBean.APTTRATIO = ((TextView) findViewById(R.id.dlaboratorysheet_liver_var6)).getText()
                .toString();

        repDLaboratorySheetBean.FIB = ((TextView) findViewById(R.id.dlaboratorysheet_liver_var7)).getText().toString();

        repDLaboratorySheetBean.TT = ((TextView) findViewById(R.id.dlaboratorysheet_liver_var8)).getText().toString();

        repDLaboratorySheetBean.TTRATIO = ((TextView) findViewById(R.id.dlaboratorysheet_liver_var9)).getText()
                .toString();

        // The matching dismiss runs in each of the three callbacks below.
        showProgress();
        // Same endpoint as getData; the two requests differ by OPERATE_TYPE, and only a BaseBean
        // is parsed back.
        AsynHttpRequest.httpPost(context, "https://api.example:8080/ganbos2/bas/ganbos/front/getInfo",
                repDLaboratorySheetBean, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean obj, String descript) {
                        // Both loading indicators are cleared before switching views.
                        dismissProgress();
                        setRefreshing(false);

                        // Caches the values just sent so showDetail shows them without another
                        // round trip to the server.
                        DLaboratorySheet_ningxueActivity.this.repDLaboratorySheetBean = repDLaboratorySheetBean;
                        showDetail();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // The server's own failure text is shown; the screen stays in editing mode
                        // with the user's input intact.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        setRefreshing(false);
                        dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {

                    // Network or HTTP-level failure, reported with a fixed message instead of any
                    // server text.
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                            Map<String, String> httpHeaders) {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        setRefreshing(false);
                        dismissProgress();

                    }
                });
    }

    /**
     * Requests the record by id and user type; the callbacks clear the progress state set in
     * onCreate or by the pull gesture.
     */
    private void getData() {
        ReqDLaboratorySheetBean reqDLaboratorySheetBean = new ReqDLaboratorySheetBean();
        reqDLaboratorySheetBean.OPERATE_TYPE = "039008";
        reqDLaboratorySheetBean.USERTYPE = USERTYPE;
        reqDLaboratorySheetBean.RECORDID = "" + RECORD_ID;

        AsynHttpRequest.httpPost(context, "https://api.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqDLaboratorySheetBean,
                RepDLaboratorySheet_NingXueBean.class, new JsonHttpRepSuccessListener<RepDLaboratorySheet_NingXueBean>() {

                    @Override
                    public void onRequsetSuccess(RepDLaboratorySheet_NingXueBean obj, String descript) {
                        // Indicators are cleared before the view is redrawn.
                        dismissProgress();
                        setRefreshing(false);

                        // Replaces the cache with the server result, which may be null; showDetail
                        // then blanks the fields.
                        repDLaboratorySheetBean = obj;
                        showDetail();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // On a failed load the cache and the fields keep their previous contents.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        setRefreshing(false);
                        dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                            Map<String, String> httpHeaders) {
                        // Same handling as the save request's transport failure.
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        setRefreshing(false);
                        dismissProgress();

                    }
                });
    }

    /**
     * Dispatches the title buttons and the three editing-bar buttons by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left_btn: {
                // Closes the screen without saving any unsaved edits.
                finish();
            }
                break;
            // Enters editing mode from read-only: the edit button hides itself and the fields
            // unlock.
            case R.id.titlelayout_right_btn: {
                v.setVisibility(View.INVISIBLE);

                // Blocks refresh so a reload cannot overwrite the fields during editing.
                setPullEnabled(false);

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var1)).setEnabled(true);

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var2)).setEnabled(true);

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var3)).setEnabled(true);

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var4)).setEnabled(true);

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var5)).setEnabled(true);

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var6)).setEnabled(true);

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var7)).setEnabled(true);

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var8)).setEnabled(true);

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var9)).setEnabled(true);

                // Shows the editing bar again, which showDetail had hidden.
                findViewById(R.id.dlaboratorysheet_bottom).setVisibility(View.VISIBLE);
            }
                break;
            case R.id.dlaboratorysheet_save: {
                // The screen stays in editing mode until the save request succeeds.
                save();
            }
                break;
            case R.id.dlaboratorysheet_canal: {
                // Drops any edits by redrawing the last cached bean and returning to read-only
                // mode.
                showDetail();
            }
                break;
            case R.id.dlaboratorysheet_clear: {
                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var1)).setText("");

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var2)).setText("");

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var3)).setText("");

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var4)).setText("");

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var5)).setText("");

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var6)).setText("");

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var7)).setText("");

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var8)).setText("");

                ((TextView) findViewById(R.id.dlaboratorysheet_liver_var9)).setText("");
            }
            // The clear case also ends here; clearing only empties the fields on screen and
            // changes neither the cache nor the server.
            default:
                break;
        }
    }
}
