/*
 * Shows and edits one case record, whose id comes from the "id" intent extra, and keeps the server
 * copy in step with each edit. onCreate loads the record once through getCaseLog, and every
 * onResume reloads the disease-diagnosis list through getDisease. Edits made in child screens come
 * back through onActivityResult, which updates the shown fields and then calls add() to post the
 * whole record again. Picked or photographed images are downscaled, written to files and uploaded
 * one at a time by updateImg; each upload adds its response to adImage and calls add(). The static
 * ac points at the running instance from onCreate until onDestroy.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.Disease2Ad;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.MyDiagnosis2Ad;
import net.taldatec.wet.liverdoctor.adapter.ImageAd2;
import net.taldatec.wet.liverdoctor.bean.CaseLogDetailBean;
import net.taldatec.wet.liverdoctor.bean.Disease2Bean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.dialog.DatePickerView;
import net.taldatec.wet.liverdoctor.dialog.DeleteDiseaseDialog;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddCaseLog22007;
import net.taldatec.wet.liverdoctor.reqserver.CaseLog22013;
import net.taldatec.wet.liverdoctor.reqserver.Disease22012;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.StringUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class CaseLogDetailAc extends BaseActivity {
    /**
     * Set in onCreate and reset to null in onDestroy, so other code can reach the live screen
     * through it only while it exists.
     */
    public static CaseLogDetailAc ac;
    /**图片*/
    public ImageAd2 adImage;

    private TextView tv_time, tv_diagnosis, tv_illness, tv_disease;
    private WrapListView lv_diagnosis;

    /**
     * Case id taken from the "id" extra. It is "" when the extra is missing or empty, and it is
     * sent as ID or CID in every request.
     */
    private String ids = "";
    /**
     * Category picked in DiseaseTypeAc: key is sent as BZTYPE, type as BZTYPE_TEXT, and value is
     * used only to build the chip labels. add() refuses to save while both key and type are empty.
     */
    private String key = "",value="", type = "";

    private MyDiagnosis2Ad adDiagnosis;
    private ArrayList<String> lDiagnosis;

    private Disease2Ad adDisease2;
    private List<Disease2Bean.DiseaseList2> list;
    private WrapListView lv_disease;

    private TextView loadText;
    private View loadView;
    private ProgressBar loadBar;

    /**
     * Grows by 5 on each footer click.
     */
    private int index = 0;

    private WrapGridView gv_photo;
    PhotoDialog photoDialog;
    /**
     * Holds the last camera-permission result reported to onRequestPermissionsResult; it stays
     * false until a grant arrives.
     */
    private boolean isPermission;
    private LinearLayout ll_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_case_log_detail);
        setTitle("病例档案");
        backs2();
        initView();
        getCaseLog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again whenever the user comes back, for example from Disease2Ac,
        // so added or edited diagnoses appear without a manual refresh.
        getDisease();
        // Empties the bitmaps on every resume; the image grid is kept.
        bitmaps.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    //--图片选择
    private int maxSelectNum = 5;
    /**
     * The last picks from the gallery. They are handed back to the picker as preselected media, so
     * an earlier selection shows again when the picker reopens.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;

    void initView() {
        // Reads the extra once and keeps "" in place of a missing value, so later requests never
        // send null.
        ids = StringUtils.isEmpty(getIntent().getStringExtra("id")) ? "" : getIntent().getStringExtra("id");

        TextView head_title = (TextView) findViewById(R.id.head_title);
        // The header text is reused as a delete button; its clicks go to onClick under
        // R.id.head_title.
        head_title.setText("删除");
        head_title.setOnClickListener(this);

        ll_type = (LinearLayout) findViewById(R.id.ll_type);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_diagnosis = (TextView) findViewById(R.id.tv_diagnosis);
        lv_diagnosis = (WrapListView) findViewById(R.id.lv_diagnosis);
        tv_illness = (TextView) findViewById(R.id.tv_illness);

        tv_disease = (TextView) findViewById(R.id.tv_disease);
        gv_photo = (WrapGridView) findViewById(R.id.gv_photo);
        lv_disease = (WrapListView) findViewById(R.id.lv_disease);

        ll_type.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_diagnosis.setOnClickListener(this);
        tv_illness.setOnClickListener(this);

        findViewById(R.id.btn_add_disease).setOnClickListener(this);

        photoDialog = new PhotoDialog(this);
        adImage = new ImageAd2(this);
        gv_photo.setAdapter(adImage);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the position just past the last image opens the photo dialog. Any
                // other position previews all current image paths, starting at the one clicked.
                if (position == adImage.list.size()) {
                    photoDialog.show();
                } else {
                    int size = adImage.list.size();
                    final String[] strings = new String[size];
                    for (int i = 0; i < size; i++)
                        strings[i] = adImage.list.get(i).PATH;
                    new PreviewPhotoDialog3(CaseLogDetailAc.this, strings, position).show();
                }
            }
        });
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                // The current images are cleared once the picks come back, so the new selection
                // replaces them, does not add to them, and a cancelled pick keeps them.
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                //检测权限
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    requestPermission(1001, PhotoDialog.permissions);
                }
                // When permission is not yet granted, the request is only started here and the
                // result arrives later in onRequestPermissionsResult. The return value is the
                // previous result held in isPermission, not the answer to this request.
                return isPermission;
            }
        });

        loadView = findViewById(R.id.layout_footer);
        loadBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        loadText = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
        loadView.setOnClickListener(this);

        lDiagnosis = new ArrayList<>();
        adDiagnosis = new MyDiagnosis2Ad(this, lDiagnosis);
        lv_diagnosis.setAdapter(adDiagnosis);

        list = new ArrayList<>();
        adDisease2 = new Disease2Ad(this, list);
        lv_disease.setAdapter(adDisease2);
        lv_disease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Disease2Bean.DiseaseList2 bean = list.get(position);
                // Opens an existing diagnosis by passing both the case id and the item's ID as
                // "cid"; btn_add_disease passes only the case id.
                startActivity(new Intent(CaseLogDetailAc.this, Disease2Ac.class).putExtra("id", ids).putExtra("cid", bean.ID));
            }
        });
    }

    /**
     * 回调拍照权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same code 1001 also starts DiseaseTypeAc, but permission results and activity
        // results come through different callbacks, so the two do not collide.
        if (requestCode == 1001) {
            // An empty grantResults array, as when the request is interrupted, leaves isPermission
            // unchanged and only shows the settings hint.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(CaseLogDetailAc.this, "拍照权限被禁止");
                }
            } else {
                ToastUtil.showShortToast(CaseLogDetailAc.this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_type://病情分类
                // Passes the current key, value and type so the category screen opens with the
                // present choice; its result is handled in onActivityResult under 1001.
                startActivityForResult(new Intent(this, DiseaseTypeAc.class).putExtra("key", key).putExtra("value",value).putExtra("type", type), 1001);
                break;
            case R.id.tv_time://选择日期
                new DatePickerView(this, new DatePickerView.MyDialogListener() {
                    @Override
                    public void back(String msg) {
                        tv_time.setText(msg);
                        // Choosing a date saves the record at once; no separate save button
                        // exists.
                        add();
                    }
                }).show();
                break;
            case R.id.tv_diagnosis://诊断
                // Sends the current diagnosis strings; the screen returns the full edited list,
                // which replaces lDiagnosis under 1002.
                startActivityForResult(new Intent(this, AddDiagnosisAc.class).putStringArrayListExtra("value", lDiagnosis), 1002);
                break;
            case R.id.tv_illness://病情
                startActivityForResult(new Intent(this, AddIllnessAc.class).putExtra("text", tv_illness.getText().toString().toString()), 1003);
                break;
            case R.id.btn_add_disease://添加疾病诊断
                startActivity(new Intent(this, Disease2Ac.class).putExtra("id", ids));
                break;
            case R.id.head_title://删除
                new DeleteDiseaseDialog(CaseLogDetailAc.this, new DeleteDiseaseDialog.OnBackListener() {
                    @Override
                    public void back(int type) {
                        // Only a callback value of 1 counts as confirmation; any other value
                        // leaves the record in place.
                        if (type == 1) {
                            delete();
                        }
                    }
                }).show();
                break;
            case R.id.layout_footer://加载更多
                // getDisease clears list before adding the response, so a footer click replaces
                // the shown items instead of appending to them.
                index += 5;
                getDisease();
                break;
        }
    }

    //获取病历详情
    void getCaseLog() {
        showProgress();
        CaseLog22013 bean = new CaseLog22013();
        // Operation code 22013 fetches one record by ID; the response fills the chips, date,
        // diagnoses, illness text and images.
        bean.OPERATE_TYPE = "22013";
        bean.ID = ids;
        AsynHttpRequest.httpPost(false, this, "https://www.server.example/app/bas/front/getInfo.htm", bean, CaseLogDetailBean.class, new JsonHttpRepSuccessListener<CaseLogDetailBean>() {
            @Override
            public void onRequsetSuccess(CaseLogDetailBean response, String msg) {
                dismissProgress();
                //病情分类
                key = response.BZTYPE;//唯一标识
                value = response.BZTYPE_VAL;//分类
                type = response.BZTYPE_TEXT;//类别

                // Joins the category values for display. For value "A,B" and type "C", vals is
                // "A,B,C" and three chips are built; for an empty value and type "C" it is "C".
                String vals = "";
                if (value != null && value.length() > 0) {
                    if (type != null && type.length() > 0) {
                        vals = value + "," + type;
                    } else {
                        vals = value;
                    }
                } else {
                    vals = type == null ? "" : type;
                }

                // Builds one read-only checked chip for each comma-separated entry of value
                // followed by type. If both are empty or null, vals is "" and one blank chip is
                // still added.
                final String[] vStrings1 = vals.split(",");
                for (int i = 0; i < vStrings1.length; i++) {
                    View ll_tv = LayoutInflater.from(CaseLogDetailAc.this).inflate(R.layout.item_disease_type2, null);
                    CheckBox tv = (CheckBox) ll_tv.findViewById(R.id.cb_illness_type);
                    tv.setChecked(true);
                    tv.setClickable(false);
                    tv.setEnabled(false);
                    tv.setText(vStrings1[i]);
                    ll_type.addView(ll_tv);
                }

                tv_time.setText(response.SZDATE);//就诊日期
                if (response.ZDCONTENT != null) {
                    // The stored diagnosis string is split on the separator token "gyh_zd" by
                    // stringToList and copied into lDiagnosis, the list the adapter shows.
                    lDiagnosis.addAll(stringToList(response.ZDCONTENT));//诊断
                    adDiagnosis.notifyDataSetChanged();
                }
                tv_illness.setText(response.BQDESC);//病情
                // Adds the images without clearing first; this runs once, from onCreate.
                adImage.list.addAll(response.IMGLIST);//影像
                adImage.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int failCode, String msg) {
                dismissProgress();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isParseJson, int statusCode, byte[] data, Map<String, String> header) {
                dismissProgress();
            }
        });
    }

    //获取疾病诊断
    void getDisease() {
        // The footer shows the spinner while the request runs; every callback path swaps it back
        // to the hint text.
        loadBar.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.INVISIBLE);
        Disease22012 bean = new Disease22012();
        bean.OPERATE_TYPE = "22012";
        bean.CID = ids;
        AsynHttpRequest.httpPost(false, this, "https://www.server.example/app/bas/front/getInfo.htm", bean, Disease2Bean.class, new JsonHttpRepSuccessListener<Disease2Bean>() {
            @Override
            public void onRequsetSuccess(Disease2Bean response, String msg) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
                // An empty result shows tv_disease in place of the list.
                if (response.RESULT.size() > 0) {
                    tv_disease.setVisibility(View.GONE);
                } else {
                    tv_disease.setVisibility(View.VISIBLE);
                }
                // The load-more footer is offered only when at least 5 items came back; fewer
                // hides it.
                if (response.RESULT.size() >= 5) {
                    loadView.setVisibility(View.VISIBLE);
                } else {
                    loadView.setVisibility(View.GONE);
                }
                if (list.size() > 0) {
                    list.clear();
                }
                list.addAll(response.RESULT);
                adDisease2.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int failCode, String msg) {
                dismissProgress();
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isParseJson, int statusCode, byte[] data, Map<String, String> header) {
                dismissProgress();
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
            }
        });
    }

    //删除病历
    void delete() {
        showProgress();
        CaseLog22013 bean = new CaseLog22013();
        // Reuses the 22013 bean class with operation code 22008 and sends the case id as CID, not
        // as ID.
        bean.OPERATE_TYPE = "22008";
        bean.CID = ids;
        AsynHttpRequest.httpPost(false, this, "https://www.server.example/app/bas/front/getInfo.htm", bean, CaseLogDetailBean.class, new JsonHttpRepSuccessListener<CaseLogDetailBean>() {
            @Override
            public void onRequsetSuccess(CaseLogDetailBean response, String msg) {
                dismissProgress();
                // The screen closes only after the server confirms; a failure just hides the
                // progress and leaves the screen open.
                finish();
            }

            @Override
            public void onRequestFail(int failCode, String msg) {
                dismissProgress();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isParseJson, int statusCode, byte[] data, Map<String, String> header) {
                dismissProgress();
            }
        });
    }

    //修改添加病历
    public void add() {
        // Precondition for every save: at least one of key and type must be set, otherwise a toast
        // asks for a category and nothing is sent.
        if (StringUtils.isEmpty(key) && StringUtils.isEmpty(type)) {
            ToastUtil.showShortToast(CaseLogDetailAc.this, "请选择病种标签");
            return;
        }
        showProgress();

        String time = tv_time.getText().toString().trim();
        String illness = tv_illness.getText().toString().trim();

        // Joins image IDs with commas by prefixing each one and then dropping the first character.
        // For IDs "a" and "b", m_img goes "" → ",a" → ",a,b" → "a,b"; with no images it stays "".
        String m_img = "";
        if (adImage.list.size() > 0) {
            for (int i = 0; i < adImage.list.size(); i++) {
                m_img = m_img + "," + adImage.list.get(i).ID;
            }
            m_img = m_img.substring(1);
        }
        AddCaseLog22007 bean = new AddCaseLog22007();
        bean.OPERATE_TYPE = "22007";
        // The user id comes from the shared preferences under "ID" and defaults to "".
        bean.UID = spForAll.getString("ID", "");
        bean.ID = ids;
        // Only non-empty fields are placed on the bean; empty ones keep whatever AddCaseLog22007
        // defaults them to.
        if (!StringUtils.isEmpty(time))
            bean.SZDATE = time;
        if (!StringUtils.isEmpty(illness))
            bean.BQDESC = illness;
        if (!StringUtils.isEmpty(m_img))
            bean.BQIMG = m_img;
        // listToString joins the diagnoses with "gyh_zd", the same token stringToList splits on
        // when the record loads.
        if (!StringUtils.isEmpty(listToString(lDiagnosis)))
            bean.ZDCONTENT = listToString(lDiagnosis);
        if (!StringUtils.isEmpty(key))
            bean.BZTYPE = key;
        if (!StringUtils.isEmpty(type))
            bean.BZTYPE_TEXT = type;

        AsynHttpRequest.httpPost(false, this, "https://www.server.example/app/bas/front/getInfo.htm", bean, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean response, String msg) {
                dismissProgress();
                ToastUtil.showShortToast(CaseLogDetailAc.this, msg);
            }

            @Override
            public void onRequestFail(int failCode, String msg) {
                dismissProgress();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isParseJson, int statusCode, byte[] data, Map<String, String> header) {
                dismissProgress();
            }
        });
    }

    //上传图片
    public void updateImg(File file) {
        showProgress();
        Image00 bean = new Image00();
        bean.OPERATE_TYPE = "00";
        String imgName = file.getName();
        // Sends only the extension as NAME: "img0.jpg" gives "jpg". A name with no dot gives
        // lastIndexOf -1, so substring(0) returns the whole name.
        String suffix = imgName.substring(imgName.lastIndexOf(".") + 1);
        bean.NAME = suffix;
        bean.IMAGE = bean.getBytes(file);
        AsynHttpRequest.httpPost(false, this, "https://www.server.example/app/bas/front/getInfo.htm", bean, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean response, String msg) {
                dismissProgress();
                adImage.list.add(response);
                adImage.notifyDataSetChanged();
                // Each finished upload saves the record again so the new image ID is part of
                // BQIMG; a batch of n images therefore posts the record n times.
                add();
            }

            @Override
            public void onRequestFail(int failCode, String msg) {
                dismissProgress();
                ToastUtil.showShortToast(CaseLogDetailAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isParseJson, int statusCode, byte[] data, Map<String, String> header) {
                dismissProgress();
                // Any transport or parse error shows the no-network toast, while a server-side
                // failure shows the server's own message.
                ToastUtil.showShortToast(CaseLogDetailAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                // Removes the old chips before rebuilding them. getCaseLog does not remove any,
                // since it runs only once.
                ll_type.removeAllViews();
                key = data.getStringExtra("key");
                value = data.getStringExtra("value");
                type = data.getStringExtra("type");
                String vals = "";
                if (value != null && value.length() > 0) {
                    if (type != null && type.length() > 0) {
                        vals = value + "," + type;
                    } else {
                        vals = value;
                    }
                } else {
                    // Unlike the load path, a null type is not replaced here with "".
                    vals = type;
                }

                final String[] vStrings1 = vals.split(",");
                for (int i = 0; i < vStrings1.length; i++) {
                    View ll_tv = LayoutInflater.from(CaseLogDetailAc.this).inflate(R.layout.item_disease_type2, null);
                    CheckBox tv = (CheckBox) ll_tv.findViewById(R.id.cb_illness_type);
                    tv.setChecked(true);
                    tv.setClickable(false);
                    tv.setEnabled(false);
                    tv.setText(vStrings1[i]);
                    ll_type.addView(ll_tv);
                }
                add();
            } else if (requestCode == 1002) {
                // The returned list replaces the diagnoses instead of being merged, so deletions
                // made in AddDiagnosisAc take effect.
                if (lDiagnosis.size() > 0)
                    lDiagnosis.clear();
                lDiagnosis.addAll(data.getStringArrayListExtra("value"));
                adDiagnosis.notifyDataSetChanged();
                add();
            } else if (requestCode == 1003) {
                String illness = data.getStringExtra("text");
                tv_illness.setText(illness);
                add();
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // Clears the earlier bitmaps so only this batch is saved and uploaded.
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getPath();
                        // Each pick is downscaled through BitmapUtils before it is written out, so
                        // the uploaded files are smaller than the originals.
                        Bitmap bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(path,1), 100);
                        bitmaps.add(bitmap);
                    }
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {//相机
                // The camera writes to the path built from PhotoDialog's static fields. If the
                // file is absent it is created empty before decoding, and saveBitmapFile later
                // overwrites it with the reduced image.
                File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Bitmap bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(file.getPath(),1), 200);
                    saveBitmapFile(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 单张图
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // Writes to the same fixed camera path at JPEG quality 100, the top of the 0–100 range,
        // then uploads the file. An IOException is only printed, and nothing is uploaded.
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            updateImg(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 多张图
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Files written for the current multi-image batch, rebuilt on each call to saveBitmapFiles.
     */
    List<File> fileList = new ArrayList<>();

    public void saveBitmapFiles(List<Bitmap> bitmaps) {
        // Logs how many bitmaps are about to be written.
        ZZUtil.log("存图片的时候的张数---------->>" + bitmaps.size());
        adImage.list.clear();
        fileList.clear();
        for (int i = 0; i < bitmaps.size(); i++) {
            // The index i in each file name gives every bitmap in the batch its own file, so
            // uploads started in the loop do not read a file that the next pass overwrites.
            File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg");
            fileList.add(file);
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Uploads start one after another without waiting, so their responses, and the
                // add() calls that follow them, can arrive in any order.
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Configures the PictureSelector options and then starts PictureSelectorActivity directly with
     * CHOOSE_REQUEST. The picks return to onActivityResult, with at most maxSelectNum (5) and at
     * least 1 image.
     */
    private void goToPicSelector() {
        //使用默认主题
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".JPEG")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .compress(true)// 是否压缩 true or false
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片 true or false
                .minimumCompressSize(100);// 小于100kb的图片不压缩
        // The request code must stay PictureConfig.CHOOSE_REQUEST, because onActivityResult
        // matches on it to handle the picks.
        this.startActivityForResult(new Intent(this,PictureSelectorActivity.class),PictureConfig.CHOOSE_REQUEST);
        this.overridePendingTransition(R.anim.a5, 0);//当前页面走出的动画
    }

    /**
     * list转String
     */
    public static String listToString(List<String> list) {
        // A null list gives "", the same as an empty list. add() then skips ZDCONTENT because the
        // string is empty.
        if (list == null) return "";
        StringBuilder sb = new StringBuilder();
        // The flag keeps the separator off the first item. ["x","y"] becomes "xgyh_zdy", and ["x"]
        // becomes "x".
        boolean flag = true;
        for (String string : list) {
            if (flag) {
                flag = false;
            } else {
                sb.append("gyh_zd");
            }
            sb.append(string);
        }
        return sb.toString();
    }

    /**
     * String转List
     */
    public static List<String> stringToList(String string) {
        // A string with no separator gives a one-element list, and "" gives [""]. Arrays.asList
        // returns a fixed-size list, so callers copy it, as getCaseLog does with addAll, before
        // changing it.
        String[] strings = string.split("gyh_zd");
        return Arrays.asList(strings);
    }
}
