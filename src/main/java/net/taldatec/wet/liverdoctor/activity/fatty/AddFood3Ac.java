/*
 * Collects a meal type, a meal time, an optional note and photos for a food item passed in through
 * intent extras, then posts it as a food-add request. Photos come from the picker or the camera
 * through onActivityResult. They are downscaled, written as JPEG files under PhotoDialog's path,
 * and each file goes to upImg; when the server rejects one, up2 resends it as a multipart file
 * upload. Each successful upload appends a TiwenImageBean carrying the server ID to adapter.list,
 * which both fills the grid and supplies the IDs that add() joins into the IMG field. canci and
 * date are set by the dialogs opened from Oncliks and are required by add(); together with desc
 * they decide whether leaving asks for confirmation.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ImageBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodAdd1073;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Image00;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UpFile;
import net.taldatec.wet.liverdoctor.adapter.TiwenImageViewAdapter2;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.TiwenImageBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.ChooseInfo2View;
import net.taldatec.wet.liverdoctor.dialog.ImageViewDialogTitle2;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.TimePickerView;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 添加食物页面（餐次、用餐时间、图片）
 */
public class AddFood3Ac extends BaseActivity {
    private GridView gvPic;
    /**
     * Calorie value from the "kll" int extra (0 when absent); shown per unit and multiplied by
     * weight for the total.
     */
    private int kll = 0;
    /**
     * Grams parsed from the "weight" string extra; only the display uses this int, while add()
     * resends the raw extra string.
     */
    private int weight = 0;
    private TextView tvNengliang, tvName, tvKll, tvWeight, tvTime, tvBaocun, tvCanci;
    private EditText etContent;
    /**
     * Empty until add() reads the note field, so before the first save attempt only canci or date
     * can trigger the discard prompt.
     */
    private String desc = "";
    /**
     * Holds the chosen option's value ("1" to "4"), not its displayed name.
     */
    private String canci = "";
    /**
     * Holds the string returned by TimePickerView as is.
     */
    private String date = "";
    /**
     * Four meal options filled in initView and shown by the chooser in Oncliks.
     */
    private List<ZidianBean.Zidian> list = new ArrayList<>();


    private TiwenImageViewAdapter2 adapter;
    private TiwenImageBean tiwenBean;
    PhotoDialog photoDialog;
    /**
     * Upper limit passed to the picker's maxSelectNum.
     */
    private int maxSelectNum = 5;
    /**
     * Last picker result, handed back through selectionMedia so the picker reopens with those
     * items preselected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId;
    /**
     * Downscaled bitmaps of the latest picker result; index i matches fileList index i.
     */
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Files written for the latest picker batch, one per bitmap, in the same order.
     */
    List<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_food3);
        setTitle("添加食物");
        // Kept for goToPicSelector, which applies it as the picker theme.
        themeId = R.style.picture_default_style;
        initView();
    }

    void initView() {
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.zfg_btn_back);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any one non-empty field is enough to ask before discarding.
                if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(canci) || !TextUtils.isEmpty(date)) {
                    new ChooseDialog(AddFood3Ac.this, "是否放弃当前内容", new ChooseDialog.MyDialogListener() {
                        @Override
                        public void back() {
                            finish();
                        }
                    }).show();

                } else {
                    finish();
                }
            }
        });
        // A missing or non-integer "weight" extra makes parseInt throw here, before any view is
        // set up.
        weight = Integer.parseInt(getIntent().getStringExtra("weight"));
        kll = getIntent().getIntExtra("kll", 0);
        tvCanci = (TextView) findViewById(R.id.tv_canci);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvNengliang = (TextView) findViewById(R.id.tv_reliang);
        tvName = (TextView) findViewById(R.id.tv_food_name);
        tvKll = (TextView) findViewById(R.id.tv_kll);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        etContent = (EditText) findViewById(R.id.tv_jieyi);
        // Both operands are int, so weight 150 and kll 2 show "总热量：300/大卡".
        tvNengliang.setText("总热量：" + weight * kll + "/大卡");
        tvName.setText(getIntent().getStringExtra("name"));
        tvWeight.setText(weight + "克");
        tvKll.setText(kll + "/大卡");
        // The second argument is the value later sent as TYPE.
        list.add(new ZidianBean.Zidian("早餐", "1", ""));
        list.add(new ZidianBean.Zidian("午餐", "2", ""));
        list.add(new ZidianBean.Zidian("加餐", "3", ""));
        list.add(new ZidianBean.Zidian("晚餐", "4", ""));
        gvPic = (GridView) findViewById(R.id.gv_tiwen_pic);
        adapter = new TiwenImageViewAdapter2(AddFood3Ac.this);
        photoDialog = new PhotoDialog(this);
        gvPic.setAdapter(adapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is handled as the add cell and opens the photo
                // dialog; lower positions open that image in the viewer.
                if (position == adapter.list.size()) {
                    photoDialog.show();
                } else {

                    ImageViewDialogTitle2 imageViewDialog = new ImageViewDialogTitle2(AddFood3Ac.this, adapter.list, position);
                    imageViewDialog.setOnDoDelImages(new ImageViewDialogTitle2.DoDelImages() {
                        @Override
                        public void delTheImage(int position) {
                            // Removing the entry from adapter.list is enough to drop its ID from
                            // the IMG field that add() builds.
                            adapter.list.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    imageViewDialog.show();
                }
            }
        });
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // Returns true at once when already granted; otherwise the request runs
                // asynchronously and the current isPermission is returned, which
                // onRequestPermissionsResult only updates once the user answers.
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                }
                requestPermission(1001, PhotoDialog.permissions);
                return isPermission;
            }

        });
        tvBaocun = (TextView) findViewById(R.id.tv_right);
        tvBaocun.setText("保存");
        tvBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
    }

    /**
     * Written only by onRequestPermissionsResult for request 1001.
     */
    private boolean isPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Only the first grant result is checked, even when several permissions were
            // requested.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(this, "拍照权限被禁止");
                }
            } else {
                // An empty result array leaves isPermission at its previous value.
                ToastUtil.showShortToast(this, "拍照权限被禁止,请在设置里面去开起相机权限");

            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The image list is kept across resumes; uploads add to it through the success callbacks.
        adapter.notifyDataSetChanged();

    }

    /**
     * Handles the meal and time fields by view id; any other id does nothing.
     */
    public void Oncliks(View v) {
        switch (v.getId()) {
            case R.id.tv_canci:

                new ChooseInfo2View<ZidianBean.Zidian>(AddFood3Ac.this, "请选择", list, "name", "des", new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ZidianBean.Zidian t = list.get(position);
                        tvCanci.setText(t.name);
                        canci = t.value;
                    }
                }).show();
                break;
            case R.id.tv_time:
                new TimePickerView(this, new TimePickerView.MyDialogListener() {
                    @Override
                    public void back(String date) {
                        tvTime.setText(date);
                        // The qualified name is needed because the callback parameter shadows the
                        // date field.
                        AddFood3Ac.this.date = date;
                    }
                }).show();
                break;
        }
    }

    void add() {
        if (TextUtils.isEmpty(canci)) {
            ToastUtil.showShortToast(AddFood3Ac.this, "请选择餐次");
            return;
        }

        if (TextUtils.isEmpty(date)) {
            ToastUtil.showShortToast(AddFood3Ac.this, "请选择用餐时间");
            return;
        }
        // Joins upload IDs with commas and trims the last one: IDs 12 and 15 give "12,15," then
        // "12,15"; an empty list leaves "".
        int count = adapter.list.size();
        String pic = "";
        for (int i = 0; i < count; i++) {
            pic += adapter.list.get(i).id + ",";
        }
        if (!TextUtils.isEmpty(pic)) {
            pic = pic.substring(0, pic.length() - 1);

        }
        FoodAdd1073 req = new FoodAdd1073();
        // A blank or whitespace-only note becomes "".
        desc = TextUtils.isEmpty(etContent.getText().toString().trim()) ? "" : etContent.getText().toString().trim();
        req.OPERATE_TYPE = "1073";
        req.UID = spForAll.getString("id", "");
        // The weight and id extras are read again from the intent rather than from the parsed
        // fields.
        req.WEIGHT = getIntent().getStringExtra("weight");
        req.FID = getIntent().getStringExtra("id");
        req.TYPE = canci;
        req.IMG = pic;
        req.NAME = getIntent().getStringExtra("name");
        // Sends the per-unit kll, not the weight times kll total shown on screen.
        req.ENERGY = kll + "";
        req.SUMMARY = desc;
        req.TOKEN = spForAll.getString("token", "");
        // Set last, once every other request field has been filled.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, AddFood3Ac.this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean t, String msg) {
                ToastUtil.showShortToast(AddFood3Ac.this, "添加成功");
                // Closes the activity held in FoodDetailAc.ac as well as this one after a
                // successful save.
                FoodDetailAc.ac.finish();
                AddFood3Ac.this.finish();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(AddFood3Ac.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isBackServiceMsg, int errorCode, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(AddFood3Ac.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Uploads one image file with its extension as NAME; runs once per saved file, and on success
     * appends the image to the grid.
     */
    void upImg(final File file, final Bitmap b) {
        String name = file.getName();
        Image00 req = new Image00();
        req.OPERATE_TYPE = "00";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.IMAGE = req.getBytes(file);
        // "x.jpg" gives "jpg"; a name without a dot keeps the whole name, since lastIndexOf
        // returns -1.
        name = name.substring(name.lastIndexOf(".") + 1);
        req.NAME = name;
        req.ISDO = "";
        AsynHttpRequest.httpPostZFG(true, AddFood3Ac.this, req, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean t, String msg) {
                // Each response creates a new bean, so images are appended in the order their
                // responses arrive.
                tiwenBean = new TiwenImageBean();
                tiwenBean.bitmap = b;
                tiwenBean.file = file;
                tiwenBean.id = t.ID;
                adapter.list.add(tiwenBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                // A rejection from the server falls back to the multipart upload with the same
                // file and bitmap; transport errors below only show a toast.
                up2(file, b);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isBackServiceMsg, int errorCode, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(AddFood3Ac.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Multipart upload used only as the fallback from upImg; the file goes under the "file" key
     * with postfix fixed to "photo.jpg" whatever the file's name.
     */
    void up2(final File file, final Bitmap b) {
        UpFile req = new UpFile();
        req.uid = spForAll.getString("id", "");
        req.token = spForAll.getString("token", "");
        req.postfix = "photo.jpg";
        // OPERATE_TYPE and TIMESTAMP are explicitly set to null for this request.
        req.OPERATE_TYPE = null;
        req.TIMESTAMP = null;

        HashMap<String, File> map = new HashMap<>();
        map.put("file", file);
        AsynHttpRequest.httpPostZFGFile(true, AddFood3Ac.this, req, map, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean t, String msg) {
                tiwenBean = new TiwenImageBean();
                tiwenBean.bitmap = b;
                tiwenBean.file = file;
                tiwenBean.id = t.ID;
                adapter.list.add(tiwenBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(AddFood3Ac.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            // Transport errors for the fallback upload are ignored, so that image simply does not
            // appear.
            @Override
            public void onError(boolean isBackServiceMsg, int errorCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST is the request code passed to forResult in goToPicSelector.
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // A new picker result replaces the previous batch rather than adding to it.
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {

                        // An IOException on any image jumps to the catch, so none of this batch is
                        // saved or uploaded, including those already decoded.
                        bitmaps.add(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100));
                    }

                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // The camera output path; an empty file is created when it is missing so the
                // decode has a path to read.
                File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Bitmap smallbBitmap = BitmapUtils.getSmallBitmap(
                            BitmapUtils.revitionImageSize(file.getPath(), 1), 100);
                    // Unlike the picker path, a camera photo is appended to the images already
                    // shown.
                    saveBitmapFile(smallbBitmap);
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Overwrites the camera output file with the downscaled JPEG, then uploads it.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // The stream is closed before upImg so the whole file is on disk when its bytes are
            // read.
            bos.close();
            upImg(file, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears adapter.list and fileList first, so a picker result replaces every image shown,
     * camera photos included.
     */
    public void saveBitmapFiles(List<Bitmap> bitmaps) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmaps.size());
        adapter.list.clear();
        fileList.clear();
        for (int i = 0; i < bitmaps.size(); i++) {
            // The index is appended to the file name, so the second bitmap is written to mFileName
            // + "1.jpg".
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(fileList.get(i)));
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Each file is uploaded as soon as it is written.
                upImg(fileList.get(i), bitmaps.get(i));
            } catch (IOException e) {
                // A write failure skips only that file; the loop goes on with the rest.
                e.printStackTrace();
            }
        }


    }

    public Uri geturi(Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?").append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                // When several rows match, the ID of the last row wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = index;
                }
                if (dataIdx != 0) {
                    uri = Uri.parse("content://media/external/images/media/"
                            + dataIdx);
                }
            }
        }
        return uri;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//是否触发按键为back键
            if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(canci) || !TextUtils.isEmpty(date)) {
                new ChooseDialog(AddFood3Ac.this, "是否放弃当前内容", new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back() {
                        finish();
                    }
                }).show();
                // Consumes the key while the dialog decides whether to finish.
                return true;

            } else {
                // After finish the event still falls through to the superclass handler.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the image picker with the selection limits and compression options below; the chosen
     * items come back to onActivityResult under CHOOSE_REQUEST.
     */
    private void goToPicSelector() {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .selectionMedia(selectList)
                .previewEggs(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
