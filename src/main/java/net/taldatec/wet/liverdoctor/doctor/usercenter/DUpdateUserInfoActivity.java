/*
 * Lets a doctor edit their profile and upload a new avatar. onCreate fills the form from a
 * RepDUserInfoBean passed in the intent, and the choice dialogs opened from onClick overwrite the
 * shared selection fields (area, hospital, department, job title) and the sex label. Avatar
 * requests 1 and 2 both lead to a crop (request 3), whose bitmap is saved to disk and kept in
 * mFile. On submit, getRequesBean validates the form and writes it into the bean. If a new avatar
 * exists, submit uploads it first and then chains to update; otherwise update posts the profile
 * directly.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.PhotoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepImageBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqImageBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.AreaBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.HospitalBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.db.DBService;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.util.RegularUtil;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.HospitalDialog;
import net.taldatec.wet.liverdoctor.view.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

/**
 * A single click listener for the whole screen; onClick dispatches on the view id.
 */
public class DUpdateUserInfoActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * The cropped avatar that has not been uploaded yet. The crop result sets it and a successful
     * upload clears it; while it is non-null, a submit uploads the image before the profile.
     */
    private File mFile;
    /**
     * Both the input from the intent and the request body that is sent back. If the extra is
     * missing it stays null, so getRequesBean returns null and the submit button does nothing.
     */
    private RepDUserInfoBean repDUserInfoBean;
    /**
     * Built from the bean's hospital id and name, or replaced by the hospital dialog; its ID may
     * be empty, in which case the name is sent instead.
     */
    private HospitalBean hospital;
    /**
     * The selected region; it must be non-null to submit, and it is set only by the DB lookup or
     * by the hospital dialog.
     */
    private AreaBean area;
    /**
     * The selected department; its id becomes DEPARTMENT on submit.
     */
    private SimpleBean classSimpleBean;
    /**
     * The department and job-title dialogs are built on first use and reused afterwards, so each
     * list is fetched only once.
     */
    private SingleChoiceDialog classdialog;
    private SingleChoiceDialog positionaldialog;
    /**
     * The selected job title; its id becomes JOBTITLE on submit.
     */
    private SimpleBean positionalSimpleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dupdateuserinfo);
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("修改个人资料");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        findViewById(R.id.dupdateuserinfo_headimg_btn).setOnClickListener(this);
        findViewById(R.id.dupdateuserinfo_submit_btn).setOnClickListener(this);
        findViewById(R.id.dupdateuserinfo_class).setOnClickListener(this);
        findViewById(R.id.dupdateuserinfo_positional).setOnClickListener(this);
        findViewById(R.id.dupdateuserinfo_sex).setOnClickListener(this);
        // The hospital button gets BlueHollowOnClick as a touch listener, with this activity
        // passed in, instead of a plain click listener.
        findViewById(R.id.dupdateuserinfo_hospital_btn).setOnTouchListener(
                new BlueHollowOnClick(context, this));
        repDUserInfoBean = (RepDUserInfoBean) getIntent().getSerializableExtra(
                "repDUserInfoBean");
        if (repDUserInfoBean != null) {
            // Takes only the first avatar of the logged-in user; an empty list gives null and
            // skips the preview.
            PhotoBean imgbean = CommonData.loginUser.IMAGEPATH.isEmpty() ? null : CommonData.loginUser.IMAGEPATH.get(0);
            if (imgbean != null) {
                AsynImageRequest.loadImage(context, (ImageButton) findViewById(R.id.dupdateuserinfo_headimg_btn),
                        "http://www.clinic-server.example:8080" + imgbean.PATH);
                // Copies the existing photo id into IMAGE as a string, so a submit without a new
                // picture still passes the avatar check in getRequesBean.
                repDUserInfoBean.IMAGE = "" + imgbean.ID;
            }
            ((TextView) findViewById(R.id.dupdateuserinfo_name_et)).setText(repDUserInfoBean.NAME);
            // With no region code the lookup is skipped and area stays null, so the user must pick
            // a region before submitting.
            if(!TextUtils.isEmpty(repDUserInfoBean.REGION_CODE)) {

                area = new DBService(context).getAreaByCode(repDUserInfoBean.REGION_CODE);
                ((TextView) findViewById(R.id.dupdateuserinfo_area_tv)).setText(area.fullname);
            }
            // Built even when the bean's hospital fields are empty, so hospital is non-null
            // whenever the bean exists.
            hospital = new HospitalBean(repDUserInfoBean.HOSPITAL_ID, repDUserInfoBean.HOSPITAL);
            // Finds the job title by a linear search for the first entry whose id equals JOBTITLE.
            // If nothing matches, the label stays blank and submit asks for a choice.
            List<SimpleBean> list = CommonData.getPositionalList();
            for (SimpleBean simpleBean : list) {
                if (simpleBean.id.equals(repDUserInfoBean.JOBTITLE)) {
                    positionalSimpleBean = simpleBean;
                    break;
                }
            }
            // The same lookup for the department, matched against DEPARTMENT.
            List<SimpleBean> classlist = CommonData.getClassList();
            for (SimpleBean simpleBean : classlist) {
                if (simpleBean.id.equals(repDUserInfoBean.DEPARTMENT)) {
                    classSimpleBean = simpleBean;
                    break;
                }
            }
            if (classSimpleBean != null) {
                ((TextView) findViewById(R.id.dupdateuserinfo_class_tv)).setText(classSimpleBean.name);
            }
            if (positionalSimpleBean != null) {
                ((TextView) findViewById(R.id.dupdateuserinfo_positional_tv)).setText(positionalSimpleBean.name);
            }
            ((TextView) findViewById(R.id.dupdateuserinfo_email_et)).setText(repDUserInfoBean.EMAIL);
            ((TextView) findViewById(R.id.dupdateuserinfo_hospital_tv)).setText(hospital.HOSPITAL_NAME);
            ((TextView) findViewById(R.id.dupdateuserinfo_num_et)).setText(repDUserInfoBean.DOCTORNUMBER);
            ((TextView) findViewById(R.id.dupdateuserinfo_sex_tv)).setText(repDUserInfoBean.SEX);
            ((TextView) findViewById(R.id.dupdateuserinfo_phone_et)).setText(repDUserInfoBean.ANSWER_PHONE);
            ((TextView) findViewById(R.id.dupdateuserinfo_intro_et)).setText(repDUserInfoBean.PROFILE);
            ((TextView) findViewById(R.id.duserinfo_professional)).setText(repDUserInfoBean.PROFESSIONAL);
        }
    }

    /**
     * Reads the form in a fixed order and writes each field into the shared bean. At the first
     * failed check it shows a toast and returns null. Fields written before that check stay in the
     * bean; for example, with a name typed but no area, NAME is updated and null is returned.
     */
    private RepDUserInfoBean getRequesBean() {
        if (repDUserInfoBean == null) {
            return null;
        }
        if (CommonData.loginUser != null) {
            // Converts the logged-in doctor id to a string, for example 42 becomes "42".
            repDUserInfoBean.DOCTOR_ID = "" + CommonData.loginUser.DOCTORID;
        }
        repDUserInfoBean.OPERATE_TYPE = "008004";
        repDUserInfoBean.NAME = ((TextView) findViewById(R.id.dupdateuserinfo_name_et)).getText().toString();
        if (TextUtils.isEmpty(repDUserInfoBean.NAME)) {
            Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (area == null) {
            Toast.makeText(context, "请选择地区医院", Toast.LENGTH_SHORT).show();
            return null;
        }
        repDUserInfoBean.REGION_CODE = area.code;
        if (hospital == null) {
            Toast.makeText(context, "请选择地区医院", Toast.LENGTH_SHORT).show();
            return null;
        }
        // A hospital without an ID sends its name in HOSPITAL; otherwise the ID is sent. For
        // example, ID "" with name "X" gives HOSPITAL "X".
        if(TextUtils.isEmpty(hospital.ID)) {
            repDUserInfoBean.HOSPITAL = hospital.HOSPITAL_NAME;
        }else {
            repDUserInfoBean.HOSPITAL = hospital.ID;
        }
        if (classSimpleBean == null) {
            Toast.makeText(context, "请选择科室", Toast.LENGTH_SHORT).show();
            return null;
        }
        repDUserInfoBean.DEPARTMENT = classSimpleBean.id;
        if (positionalSimpleBean == null) {
            Toast.makeText(context, "请选择职称", Toast.LENGTH_SHORT).show();
            return null;
        }
        repDUserInfoBean.JOBTITLE = positionalSimpleBean.id;
        // Sex comes from the label text, which is prefilled in onCreate or set by the sex dialog.
        repDUserInfoBean.SEX = ((TextView) findViewById(R.id.dupdateuserinfo_sex_tv)).getText().toString();
        if (TextUtils.isEmpty(repDUserInfoBean.SEX)) {
            Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
            return null;
        }
        repDUserInfoBean.EMAIL = ((TextView) findViewById(R.id.dupdateuserinfo_email_et)).getText().toString();
        // Email is optional; only a non-empty value must pass RegularUtil.isEmail.
        if (!TextUtils.isEmpty(repDUserInfoBean.EMAIL) && !RegularUtil.isEmail(repDUserInfoBean.EMAIL)) {
            Toast.makeText(context, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Profile, professional and answer phone are optional and sent as typed.
        repDUserInfoBean.PROFILE = ((TextView) findViewById(R.id.dupdateuserinfo_intro_et)).getText().toString();
        repDUserInfoBean.PROFESSIONAL = ((TextView) findViewById(R.id.duserinfo_professional)).getText().toString();
        repDUserInfoBean.ANSWER_PHONE = ((TextView) findViewById(R.id.dupdateuserinfo_phone_et)).getText().toString();
        // An avatar is required: either a newly cropped file or an existing image id.
        if (mFile == null && TextUtils.isEmpty(repDUserInfoBean.IMAGE)) {
            Toast.makeText(context, "请选择上传头像", Toast.LENGTH_SHORT).show();
            return null;
        }
        return repDUserInfoBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is ignored, including a cancelled camera, gallery or crop.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {// 拍照
                // The camera output path is built by plain concatenation of PhotoDialog.mFilePath
                // and mFileName plus ".jpg".
                File picture = new File(PhotoDialog.mFilePath
                        + PhotoDialog.mFileName + ".jpg");
                // If the file is missing, an empty one is created so the crop still receives a
                // file URI.
                if (!picture.exists()) {
                    try {
                        picture.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                startPhotoZoom(Uri.fromFile(picture));
            } else if (requestCode == 2) {// 选取图片
                if (data != null) {
                    // The gallery returns the picked image as the intent's data URI.
                    startPhotoZoom(data.getData());
                }
            } else if (requestCode == 3) {// 截取
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The cropped bitmap arrives inline under "data" because startPhotoZoom
                        // sets return-data to true.
                        Bitmap photo = extras.getParcelable("data");
                        // Here mFilePath is used as a directory, created if absent. The crop is
                        // written under the same base name as the camera file, so it replaces that
                        // file.
                        File f = new File(PhotoDialog.mFilePath);
                        if (!f.exists())
                            f.mkdirs();
                        File file = new File(f, PhotoDialog.mFileName + ".jpg");
                        try {
                            file.createNewFile();
                            FileOutputStream fos = new FileOutputStream(file);
                            // Writes PNG data into a file named .jpg. Only when compress succeeds
                            // are the preview and mFile updated; otherwise mFile keeps its
                            // previous value.
                            if (photo.compress(Bitmap.CompressFormat.PNG, 100,
                                    fos)) {
                                ((ImageButton) findViewById(R.id.dupdateuserinfo_headimg_btn)).setImageBitmap(photo);
                                fos.flush();
                                fos.close();
                                mFile = file;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks a crop activity for a square crop scaled to 180 by 180, returned inline rather than
     * written to a file.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("return-data", true);
        // Request code 3 routes the result to the crop branch of onActivityResult.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.dupdateuserinfo_headimg_btn:
                // A new avatar picture reaches this screen through onActivityResult, using
                // PhotoDialog's path and file name.
                new PhotoDialog(context).show();
                break;
            case R.id.dupdateuserinfo_sex:
                // The list is rebuilt and the dialog recreated on every click. The list is final
                // so the item callback can map the chosen index to its text.
                final List<String> list = new ArrayList<String>();
                list.add("男");
                list.add("女");
                SingleChoiceDialog dialog = new SingleChoiceDialog<String>(
                        context, "选择性别", list, null, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int index, long id) {
                        ((TextView) findViewById(R.id.dupdateuserinfo_sex_tv))
                                .setText(list.get(index));
                    }
                });
                dialog.show();
                break;
            case R.id.dupdateuserinfo_hospital_btn:
                // The callback sets area and hospital together, so both getRequesBean checks pass
                // after one pick.
                HospitalDialog.showHospitalDialog(context,
                        new HospitalDialog.OnCheckListener<AreaBean, HospitalBean>() {

                            @Override
                            public void onCheck(AreaBean selectedArea, HospitalBean selectedHospital) {
                                area = selectedArea;
                                hospital = selectedHospital;
                                ((TextView) findViewById(R.id.dupdateuserinfo_area_tv))
                                        .setText(area.fullname);
                                ((TextView) findViewById(R.id.dupdateuserinfo_hospital_tv))
                                        .setText(hospital.HOSPITAL_NAME);
                            }
                        });
                break;
            case R.id.dupdateuserinfo_class:
                if (classdialog == null) {
                    final List<SimpleBean> classlist = CommonData
                            .getClassList();
                    // The captured classlist is the same list the dialog shows, so the clicked
                    // position indexes the matching SimpleBean.
                    classdialog = new SingleChoiceDialog<SimpleBean>(
                            context, "选择科室", classlist, "name",
                            new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    classSimpleBean = classlist
                                            .get(position);
                                    ((TextView) findViewById(R.id.dupdateuserinfo_class_tv))
                                            .setText(classSimpleBean.name);
                                }
                            });
                }
                classdialog.show();
                break;
            case R.id.dupdateuserinfo_positional:
                if (positionaldialog == null) {
                    final List<SimpleBean> classlist = CommonData.getPositionalList();
                    // The job-title dialog follows the same lazy pattern; its list keeps the name
                    // classlist.
                    positionaldialog = new SingleChoiceDialog<SimpleBean>(
                            context, "选择职称", classlist, "name",
                            new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    positionalSimpleBean = classlist.get(position);
                                    ((TextView) findViewById(R.id.dupdateuserinfo_positional_tv))
                                            .setText(positionalSimpleBean.name);
                                }
                            });
                }
                positionaldialog.show();
                break;
            case R.id.dupdateuserinfo_submit_btn:
                // A null result means a validation toast has already been shown, so nothing is
                // sent.
                RepDUserInfoBean repDUserInfoBean = getRequesBean();
                if (repDUserInfoBean != null) {
                    // A pending file goes through submit, which shows progress itself and chains
                    // to update. Otherwise the existing IMAGE id is reused and progress is shown
                    // here before update.
                    if (mFile != null) {
                        submit(mFile, repDUserInfoBean);
                    } else if (!TextUtils.isEmpty(repDUserInfoBean.IMAGE)) {
                        showProgress();
                        update(repDUserInfoBean);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the avatar as Base64 in a ReqImageBean and, on success, continues with the profile
     * update. The progress indicator stays visible until update finishes or a failure callback
     * dismisses it.
     */
    private void submit(File mFile, final RepDUserInfoBean repDUserInfoBean) {
        showProgress();
        ReqImageBean imageBean = new ReqImageBean();
        String fileName = mFile.getName();
        imageBean.OPERATE_TYPE = "00";
        // NAME carries the file extension. For "avatar.jpg", lastIndexOf gives 6 and the result is
        // "jpg"; a name without a dot gives -1 + 1 = 0, which is the whole name.
        imageBean.NAME = fileName.substring(fileName.lastIndexOf(".") + 1);
        imageBean.IMAGE = imageBean.FileToBase64Str(getBytes(mFile));
        AsynHttpRequest.httpPost(context,
                "http://www.clinic-server.example:8080/ganbos2/bas/ganbos/front/getInfo", imageBean, RepImageBean.class,
                new JsonHttpRepSuccessListener<RepImageBean>() {
                    @Override
                    public void onRequsetSuccess(RepImageBean obj,
                                                 String descript) {
                        // Stores the server's image id in the bean and clears the pending file, so
                        // a retry after a failed update does not upload the picture again.
                        repDUserInfoBean.IMAGE = obj.ID;
                        DUpdateUserInfoActivity.this.mFile = null;
                        update(repDUserInfoBean);
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // A server-reported failure shows the server's description, while onError
                        // below covers network-level errors with a fixed message. Both dismiss the
                        // progress indicator.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT)
                                .show();
                        dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] errorResponse,
                                        Map<String, String> headers) {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
                                .show();
                        dismissProgress();
                    }
                });
    }

    /**
     * Posts the filled bean. On success it reports RESULT_OK to the caller and closes the screen;
     * on either kind of failure it stays open so the user can retry.
     */
    private void update(final RepDUserInfoBean repDUserInfoBean) {
        AsynHttpRequest.httpPost(context,
                "http://www.clinic-server.example:8080/ganbos2/bas/ganbos/front/getInfo", repDUserInfoBean, BaseNetReponseBean.class,
                new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean obj,
                                                 String descript) {
                        dismissProgress();
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT)
                                .show();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT)
                                .show();
                        dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] errorResponse,
                                        Map<String, String> headers) {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
                                .show();
                        dismissProgress();
                    }
                });
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks and returns null if opening or reading
     * fails. For example, a 2500-byte file is read as 1000, 1000 and 500 bytes, then read returns
     * -1.
     */
    public static byte[] getBytes(File mFile) {
        FileInputStream fis;
        byte[] buffer = null;
        try {
            fis = new FileInputStream(mFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            // The byte array is taken only after the whole loop completes; an exception during
            // reading skips this line and leaves buffer null.
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
