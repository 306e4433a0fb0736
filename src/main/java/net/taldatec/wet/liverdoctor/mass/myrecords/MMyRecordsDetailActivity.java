/*
 * Shows one record fetched from a server by its numeric id, and lets the user open an editor for
 * it or one of nine lab-sheet screens. onCreate wires the title buttons and sheet rows to onClick,
 * builds the request from the "RECORD_ID" intent extra and calls getData. On success getData
 * stores the response in a field and hands it to showDetail, which fills in the text views, a
 * medicine list and up to four photo slots. onClick acts only once that field is set, so taps
 * before the first successful response do nothing. When the editor returns RESULT_OK,
 * onActivityResult reports RESULT_OK to this screen's caller and fetches the record again with the
 * same request.
 */
package net.taldatec.wet.liverdoctor.mass.myrecords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.MedicineBean;
import net.taldatec.net.liverdoctor.bean.reqserver.PhotoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientRecordsBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientRecordsDeleteBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DLaboratorySheet_bingganActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DLaboratorySheet_gangongActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DLaboratorySheet_ganxianweihuaActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DLaboratorySheet_hbv_dnaActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DLaboratorySheet_jiataidanbaiActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DLaboratorySheet_liangduibanActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DLaboratorySheet_ningxueActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DLaboratorySheet_xuechangguiActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DLaboratorySheet_xuezhiActivity;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientNotesAddActivity;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.PreviewPhotoDialog;

public class MMyRecordsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until the first successful response; every onClick branch except the back button checks
     * it. It is the object handed to the editor and the source of the RECORD_ID given to each
     * lab-sheet screen.
     */
    private RepDMyPatientRecordsBean repDMyPatientRecordsBean;
    /**
     * Built once in onCreate and kept so onActivityResult can refetch exactly the same record
     * after an edit.
     */
    private ReqDMyPatientRecordsDeleteBean reqDMyPatientRecordsDeleteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmypatient_notesdetail);
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        findViewById(R.id.titlelayout_right_btn).setOnClickListener(this);
        // These rows get their touches through BlueHollowOnClick, which is given this activity as
        // its click listener; onClick below tells the rows apart by view id.
        findViewById(R.id.dmypatient_notesdetail_laboratorysheet_gangong).setOnTouchListener(new BlueHollowOnClick(context, this));
        findViewById(R.id.dmypatient_notesdetail_laboratorysheet_xuechanggui).setOnTouchListener(new BlueHollowOnClick(context, this));
        findViewById(R.id.dmypatient_notesdetail_laboratorysheet_xuezhi).setOnTouchListener(new BlueHollowOnClick(context, this));
        findViewById(R.id.dmypatient_notesdetail_laboratorysheet_ningxue).setOnTouchListener(new BlueHollowOnClick(context, this));
        findViewById(R.id.dmypatient_notesdetail_laboratorysheet_liangduiban).setOnTouchListener(new BlueHollowOnClick(context, this));
        findViewById(R.id.dmypatient_notesdetail_laboratorysheet_hbv_dna).setOnTouchListener(new BlueHollowOnClick(context, this));
        findViewById(R.id.dmypatient_notesdetail_laboratorysheet_ganxianweihua).setOnTouchListener(new BlueHollowOnClick(context, this));
        findViewById(R.id.dmypatient_notesdetail_laboratorysheet_jiataidanbai).setOnTouchListener(new BlueHollowOnClick(context, this));
        findViewById(R.id.dmypatient_notesdetail_laboratorysheet_binggan).setOnTouchListener(new BlueHollowOnClick(context, this));
        // The existence-type label and value stay hidden, although showDetail still writes
        // EXISTENCE_TYPE into the value view.
        findViewById(R.id.dmypatient_notesdetail_existence_type_tv).setVisibility(View.GONE);
        findViewById(R.id.dmypatient_notesdetail_existence_type).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("电子档案");
        // The right title button becomes the edit entry, shown with the update icon.
        ImageButton rightButton = (ImageButton) findViewById(R.id.titlelayout_right_btn);
        rightButton.setImageResource(R.drawable.update);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        // A missing extra yields -1, which is sent as the string "-1"; an id of 42 is sent as
        // "42".
        int RECORD_ID = getIntent().getIntExtra("RECORD_ID", -1);
        reqDMyPatientRecordsDeleteBean = new ReqDMyPatientRecordsDeleteBean();
        reqDMyPatientRecordsDeleteBean.RECORD_ID = RECORD_ID + "";
        reqDMyPatientRecordsDeleteBean.OPERATE_TYPE = "010002";
        // The first fetch starts here; until it succeeds the detail views keep their layout
        // defaults.
        getData(reqDMyPatientRecordsDeleteBean);
    }

    /**
     * A null response changes nothing, so views filled by an earlier call stay as they were. The
     * photo click listeners capture this parameter, not the field.
     */
    private void showDetail(final RepDMyPatientRecordsBean repDMyPatientRecordsBean) {
        if (repDMyPatientRecordsBean != null) {
            ((TextView) findViewById(R.id.dmypatient_notesdetail_time)).setText(repDMyPatientRecordsBean.DOCTORTIME);
            ((TextView) findViewById(R.id.dmypatient_notesdetail_describe)).setText(repDMyPatientRecordsBean.PATIENT_DETAIL);
            ((TextView) findViewById(R.id.dmypatient_notesdetail_diagnosis)).setText(repDMyPatientRecordsBean.DOCTOR_DIAGNOSIS);
            ((TextView) findViewById(R.id.dmypatient_notesdetail_existence_type)).setText(repDMyPatientRecordsBean.EXISTENCE_TYPE);
            // Medicine rows are rebuilt from scratch on every call, so a refetch after editing
            // does not append duplicates; if USEDRUG is null, any old rows are left in place.
            if (repDMyPatientRecordsBean.USEDRUG != null) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dmypatient_notesdetail_medicine_ll);
                linearLayout.removeAllViews();
                for (MedicineBean medicineBean : repDMyPatientRecordsBean.USEDRUG) {
                    // Inflating with a null parent and adding the view afterwards gives each row
                    // the LinearLayout's default layout params instead of those declared on the
                    // item's root element.
                    View view = LayoutInflater.from(context).inflate(R.layout.dmypatient_notesdetail_medicine_item, null);
                    linearLayout.addView(view);
                    ((TextView) view.findViewById(R.id.dmypatient_notesdetail_medicine_item_name)).setText(medicineBean.NAME);
                    ((TextView) view.findViewById(R.id.dmypatient_notesadd_medicine_usetype)).setText(medicineBean.USETYPE);
                    ((TextView) view.findViewById(R.id.dmypatient_notesdetail_medicine_item_num)).setText(medicineBean.NUM);
                }
            }
            // All four slots are hidden first so that slots used by a previous, longer photo list
            // disappear; INVISIBLE keeps their space in the row. An index for which getIdByName
            // returns -1 is skipped.
            for (int i = 0; i < 4; i++) {
                int id = DMyPatientNotesAddActivity.getIdByName("dmypatient_notesdetail_img" + i);
                if (id != -1) {
                    ImageView imageView = ((ImageView) this.findViewById(id));
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
            // The photo section is shown only for a non-empty list; a null or empty IMAGEPATH
            // hides it entirely.
            if (repDMyPatientRecordsBean.IMAGEPATH != null
                    && !repDMyPatientRecordsBean.IMAGEPATH.isEmpty()) {
                findViewById(R.id.dmypatient_notesdetail_photo).setVisibility(View.VISIBLE);
                // Photo i goes into slot i; any index for which getIdByName returns -1 gets no
                // slot and no thumbnail.
                for (int i = 0; i < repDMyPatientRecordsBean.IMAGEPATH.size(); i++) {
                    final PhotoBean photoBean = repDMyPatientRecordsBean.IMAGEPATH.get(i);
                    int id = DMyPatientNotesAddActivity.getIdByName("dmypatient_notesdetail_img" + i);
                    if (id != -1) {
                        final ImageView imageView = ((ImageView) this.findViewById(id));
                        // The height is set to one computed tile width, so each slot is as tall as
                        // a column is wide.
                        imageView.getLayoutParams().height = getImgWidth(this.context);
                        imageView.setVisibility(View.VISIBLE);
                        // The thumbnail uses LESSPATH when it has text and falls back to PATH;
                        // either way the path is appended to the server base.
                        if (photoBean.LESSPATH != null && !TextUtils.isEmpty(photoBean.LESSPATH)) {
                            AsynImageRequest.loadImage(this.context, imageView, "https://www.records-host.example:8080" + photoBean.LESSPATH);
                        } else {
                            AsynImageRequest.loadImage(this.context, imageView, "https://www.records-host.example:8080" + photoBean.PATH);
                        }
                        // i is copied into a final local so each listener remembers its own slot
                        // index.
                        final int pos = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview list is built at tap time from the full PATH of
                                // every photo, including photos that got no slot. Opening at pos
                                // keeps the preview's starting image aligned with the tapped slot.
                                List<String> dataList = new ArrayList<String>();
                                for (PhotoBean photoBean : repDMyPatientRecordsBean.IMAGEPATH) {
                                    dataList.add("https://www.records-host.example:8080" + photoBean.PATH);
                                }
                                new PreviewPhotoDialog(MMyRecordsDetailActivity.this.context, dataList, pos).show();
                            }
                        });
                    }
                }
            } else {
                findViewById(R.id.dmypatient_notesdetail_photo).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits the screen width into IMG_COUNT equal tiles after removing IMG_COUNT-1 gaps between
     * tiles and one padding at each edge. For example, with IMG_COUNT 4, a 1080-pixel screen and
     * 30-pixel padding: (1080 - 5*30) / 4 = 930 / 4 = 232 after integer division.
     */
    private int getImgWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowWidth = dm.widthPixels;
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.layout_padding);
        int imgWidth = (windowWidth - (DMyPatientNotesAddActivity.IMG_COUNT - 1 + 2) * padding) / DMyPatientNotesAddActivity.IMG_COUNT;
        return imgWidth;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the editor launch in onClick; a cancelled edit or any other code
        // leaves the screen untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Setting RESULT_OK before refetching tells whoever opened this screen that the record
            // changed, even if the refetch later fails.
            setResult(Activity.RESULT_OK);
            getData(reqDMyPatientRecordsDeleteBean);
        }
    }

    /**
     * The progress indicator is shown before posting, and each of the three callbacks dismisses
     * it, so every outcome closes it.
     */
    private void getData(ReqDMyPatientRecordsDeleteBean reqDMyPatientRecordsDeleteBean) {
        showProgress();
        AsynHttpRequest.httpPost(context, "https://www.records-host.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyPatientRecordsDeleteBean, RepDMyPatientRecordsBean.class, new JsonHttpRepSuccessListener<RepDMyPatientRecordsBean>() {
            @Override
            public void onRequsetSuccess(RepDMyPatientRecordsBean obj, String descript) {
                // The response is stored before rendering so that onClick's null checks pass, and
                // the editor receives this latest copy.
                MMyRecordsDetailActivity.this.repDMyPatientRecordsBean = obj;
                dismissProgress();
                showDetail(obj);
            }

            @Override
            public void onRequestFail(int status, String descript) {
                // On a server-reported failure the server's description is shown, and the stored
                // record and views keep their previous contents.
                Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                dismissProgress();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                // For a transport-level error a fixed message is shown instead; the raw data and
                // headers are ignored.
                Toast.makeText(MMyRecordsDetailActivity.this.context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title buttons arrive through setOnClickListener and the sheet rows through
        // BlueHollowOnClick, but all of them are dispatched here by view id.
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            // The whole fetched bean goes to the editor under one extra; request code 1 is what
            // onActivityResult waits for before refreshing.
            case R.id.titlelayout_right_btn:
                if (repDMyPatientRecordsBean != null) {
                    startActivityForResult(new Intent(context, MMyRecordsAddActivity.class).putExtra("repDMyPatientRecordsBean", repDMyPatientRecordsBean), 1);
                }
                break;
            // Each lab-sheet branch follows the same pattern: the record's RECORD_ID, USERTYPE "1"
            // and canEdit true are passed, and no result is awaited, so changes made there do not
            // trigger a refetch here.
            case R.id.dmypatient_notesdetail_laboratorysheet_gangong:
                if (repDMyPatientRecordsBean != null) {
                    startActivity(new Intent(context, DLaboratorySheet_gangongActivity.class).putExtra("RECORD_ID", repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","1").putExtra("canEdit", true));
                }
                break;
            case R.id.dmypatient_notesdetail_laboratorysheet_xuechanggui:
                if (repDMyPatientRecordsBean != null) {
                    startActivity(new Intent(context, DLaboratorySheet_xuechangguiActivity.class).putExtra("RECORD_ID", repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","1").putExtra("canEdit", true));
                }
                break;
            case R.id.dmypatient_notesdetail_laboratorysheet_xuezhi:
                if (repDMyPatientRecordsBean != null) {
                    startActivity(new Intent(context, DLaboratorySheet_xuezhiActivity.class).putExtra("RECORD_ID", repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","1").putExtra("canEdit", true));
                }
                break;
            case R.id.dmypatient_notesdetail_laboratorysheet_ningxue:
                if (repDMyPatientRecordsBean != null) {
                    startActivity(new Intent(context, DLaboratorySheet_ningxueActivity.class).putExtra("RECORD_ID", repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","1").putExtra("canEdit", true));
                }
                break;
            case R.id.dmypatient_notesdetail_laboratorysheet_liangduiban:
                if (repDMyPatientRecordsBean != null) {
                    startActivity(new Intent(context, DLaboratorySheet_liangduibanActivity.class).putExtra("RECORD_ID", repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","1").putExtra("canEdit", true));
                }
                break;
            case R.id.dmypatient_notesdetail_laboratorysheet_hbv_dna:
                if (repDMyPatientRecordsBean != null) {
                    startActivity(new Intent(context, DLaboratorySheet_hbv_dnaActivity.class).putExtra("RECORD_ID", repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","1").putExtra("canEdit", true));
                }
                break;
            case R.id.dmypatient_notesdetail_laboratorysheet_ganxianweihua:
                if (repDMyPatientRecordsBean != null) {
                    startActivity(new Intent(context, DLaboratorySheet_ganxianweihuaActivity.class).putExtra("RECORD_ID", repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","1").putExtra("canEdit", true));
                }
                break;
            case R.id.dmypatient_notesdetail_laboratorysheet_jiataidanbai:
                if (repDMyPatientRecordsBean != null) {
                    startActivity(new Intent(context, DLaboratorySheet_jiataidanbaiActivity.class).putExtra("RECORD_ID", repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","1").putExtra("canEdit", true));
                }
                break;
            case R.id.dmypatient_notesdetail_laboratorysheet_binggan:
                if (repDMyPatientRecordsBean != null) {
                    startActivity(new Intent(context, DLaboratorySheet_bingganActivity.class).putExtra("RECORD_ID", repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","1").putExtra("canEdit", true));
                }
                break;
        }
    }
}
