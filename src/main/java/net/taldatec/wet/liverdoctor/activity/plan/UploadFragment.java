/*
 * Shows the report images stored for one service id and lets the user add or remove them. Tapping
 * the submit button opens PhotoDialog, which leads to the gallery picker (request 188) or the
 * camera (PhotoDialog.TAKEPHOTO). onActivityResult shrinks the chosen images, writes them as JPEG
 * files and uploads each one through updateImg. Each upload's returned PATH is then registered by
 * submit (40070), and the list is reloaded through getReportList (40071). del (40073) removes one
 * report and also reloads; the grid adapter's list and listShow both mirror the last server
 * response.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.elbedor.ui.fragment.BaseFragment;
import cn.elbedor.zzkit.ZZUtil;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseFragmentActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Image00;
import net.taldatec.wet.liverdoctor.activity.plan.bean.ReportListBean;
import net.taldatec.wet.liverdoctor.adapter.ImageAd5;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionUPBean;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.GetReportList40071;
import net.taldatec.wet.liverdoctor.reqserver.gyh.DelReport40073;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Report40070;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.ImagePagerActivity;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set on the first onCreateView and cleared in onDestroy, so it holds this fragment only while
     * its view exists and is otherwise null.
     */
    public static UploadFragment instance;
    /**
     * Rebuilt on every grid tap from the adapter's current items, so its order always matches the
     * grid positions.
     */
    List<String> stringList = new ArrayList<String>();
    private View view;
    private WrapGridView gv_photo;
    private ImageAd5 adImage;
    /**
     * Upper limit passed to the picker; the lower limit is fixed at 1 in goToPicSelector.
     */
    private int maxSelectNum = 5; // 本地图片最大可选择数
    /**
     * Replaced wholesale by each gallery result; it never accumulates picks across visits.
     */
    private List<LocalMedia> selectList = new ArrayList<>(); // 本地图片选择返回得到的集合
    private int themeId = R.style.picture_default_style; // 样式
    /**
     * Refilled from each report-list response and then copied into the adapter's own list, so the
     * two stay equal after a successful load.
     */
    public List<ImageBean> listShow;//图片显示的集合
    /**
     * Reduced bitmaps from one gallery pick, cleared before each pick so only the current
     * selection is saved.
     */
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Target files for a gallery batch; entry i is the file written from bitmaps entry i.
     */
    List<File> fileList = new ArrayList<File>();
    PhotoDialog photoDialog;
    /**
     * Written only by onRequestPermissionsResult for request 1001; requstpermission returns it
     * right after asking, before any answer arrives, so on a first request it still holds the
     * earlier value (false at start).
     */
    private boolean isPermission = false;
    private String imgID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same view and initView
        // wires listeners and the adapter only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_upload, null);
            instance = this;
            initView(view);
        }
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is fetched here and after a successful submit or delete; initView itself issues
        // no request.
        if (!hidden) {
            getReportList();
        }
    }

    private void initView(View view) {
        gv_photo = view.findViewById(R.id.gv_photo);
        listShow = new ArrayList<ImageBean>();
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        photoDialog = new PhotoDialog(getActivity());
        adImage = new ImageAd5(getActivity());
        gv_photo.setAdapter(adImage);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first so a second tap doesn't append duplicate URLs.
                stringList.clear();
                for (ImageBean d : adImage.list) {

                    // Each PATH from the server is relative and gets the fixed base address in
                    // front to form a loadable URL.
                    stringList.add("http://reports.example" + d.PATH);
                }
                // The cast holds because stringList is created as an ArrayList.
                imageBrower(position, (ArrayList<String>) stringList);
            }
        });
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // Returns true at once when already granted; otherwise the result arrives later in
                // onRequestPermissionsResult.
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    requestPermission(1001, PhotoDialog.permissions);
                }
                return isPermission;
            }
        });
    }


    /**
     * 获取报告list
     */
    private void getReportList() {
        // Fields are filled before SIGN, the same order every request in this class follows.
        // SERVE_ID comes from the "sid" argument, so the fragment must be created with arguments
        // that carry it.
        GetReportList40071 getReportList40071 = new GetReportList40071();
        getReportList40071.OPERATE_TYPE = "40071";
        getReportList40071.UID = spForAll.getString("id", "");
        getReportList40071.TOKEN = spForAll.getString("token", "");
        getReportList40071.BEGIN = "1";
        Bundle bundle = getArguments();
        String sid = bundle.getString("sid");
        getReportList40071.SERVE_ID = sid;
        getReportList40071.SIGN = BaseFragmentActivity.getSign(getReportList40071);
        AsynHttpRequest.httpPost2(false, getActivity(), "http://reports.example/gyh_zfg/bas/zfg/front/getInfo", getReportList40071, JSONArray.class,
                new JsonHttpRepSuccessListener<JSONArray>() {
                    @Override
                    public void onRequsetSuccess(JSONArray jsonArray, String msg) {
                        try {
                            // Both lists are emptied before parsing. If parsing throws, addAll and
                            // notifyDataSetChanged are skipped, leaving the adapter list empty
                            // without a redraw.
                            adImage.list.clear();
                            listShow.clear();
                            int len=jsonArray.length();
                            ReportListBean reportListBean;
                            for (int i=0;i<len;i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                // Each element is turned back into a string and mapped by Gson to
                                // ReportListBean; only id and imgpath are carried over, becoming
                                // ImageBean.ID and PATH.
                                Gson gson = new Gson();
                                reportListBean=gson.fromJson(jsonObject.toString(),ReportListBean.class);
                                ImageBean imageBean=new ImageBean();
                                imageBean.ID=reportListBean.id;
                                imageBean.PATH=reportListBean.imgpath;
                                listShow.add(imageBean);
                            }
                            adImage.list.addAll(listShow);
                            adImage.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFail(int failCode, String msg) {
                        ToastUtil.showShortToast(getActivity(), msg);
                    }
                }, new JsonHttpRepFailListener() {
                    // Network errors on the list load are ignored; the grid keeps its previous
                    // content.
                    @Override
                    public void onError(boolean flag, int code, byte[] body,
                                        Map<String, String> headers) {
                    }
                });
    }


    /**
     * ImagePagerActivity receives the start index and the full URL list inside a nested Bundle
     * stored under the "bundle" extra.
     */
    private void imageBrower(int position, ArrayList<String> urls2) {
        ZZUtil.log("当前的url" + urls2.size() + urls2.toString());
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("image_index", position);
        bundle.putStringArrayList("image_urls", urls2);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked. An empty array, which happens when the
        // request is interrupted, shows the settings hint and leaves isPermission unchanged.
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(getActivity(), "拍照权限被禁止");
                }
            } else {
                //被禁止后提示用户到设置中去开启权限
                ToastUtil.showShortToast(getActivity(), "拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }

    /**
     * 更新图片
     *
     * @param file
     */
    public void updateImg(final File file) {
        // Builds an upload request of type "00" for one file; success chains straight into submit,
        // so every uploaded file becomes its own report.
        Image00 image00 = new Image00();
        String name = file.getName();
        image00.OPERATE_TYPE = "00";
        // NAME carries only the extension: "photo.jpg" gives "jpg". A name with no dot makes
        // lastIndexOf return -1, so the whole name is sent.
        image00.NAME = name.substring(name.lastIndexOf(".") + 1);
        image00.IMAGE = image00.getBytes(file);
        image00.UID = spForAll.getString("id", "");
        image00.TOKEN = spForAll.getString("token", "");
        image00.ISDO = "true";
        image00.SIGN = BaseFragmentActivity.getSign(image00);
        AsynHttpRequest.httpPostZFG(false, getActivity(), image00, ImageBean.class,
                new JsonHttpRepSuccessListener<ImageBean>() {
                    @Override
                    public void onRequsetSuccess(ImageBean requestJsonBean, String msg) {
                        // The PATH returned for the stored image is what submit registers against
                        // the service id.
                        submit(requestJsonBean.PATH);
                    }

                    @Override
                    public void onRequestFail(int failCode, String msg) {
                        ToastUtil.showShortToast(getActivity(), msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean flag, int code, byte[] body,
                                        Map<String, String> headers) {
                        // Unlike the other requests here, a network failure on upload is reported
                        // to the user.
                        ToastUtil.showShortToast(getActivity(), "没有网络，操作失败");
                    }
                });
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                photoDialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Code 188 is the gallery picker started in
        // goToPicSelector; TAKEPHOTO is the camera flow from PhotoDialog.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188 && data != null) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                bitmaps.clear();
                try {
                    // Each path is reduced by BitmapUtils before any file is written; an
                    // IOException on one image aborts the whole batch, including the save.
                    for (int i = 0; i < selectList.size(); i++) {//有可能result里面list不止一张图片
                        bitmaps.add(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100));
                    }
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // The camera writes to PhotoDialog.mFilePath + mFileName + ".jpg"; an empty file
                // is created if it is missing, so the path exists before it is read.
                File f = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!f.exists()) {
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {

                    // The shrunken photo is written back over the same path by saveBitmapFile and
                    // then uploaded.
                    saveBitmapFile(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(f.getPath(), 1), 100));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes at quality 100 to the fixed camera path, overwriting the captured photo. The stream
     * is flushed and closed before updateImg, so the upload reads a complete file; a write failure
     * skips the upload.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");//将要保存图片的路径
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
     * Each bitmap goes to mFileName plus its index, for example "…0.jpg" and "…1.jpg" for two
     * picks. Each file is uploaded right after it is written, so a batch of n images sends n
     * uploads and later n submits.
     */
    public void saveBitmapFiles(List<Bitmap> bitmapLists) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmapLists.size());
        // Cleared so that index i in fileList lines up with index i in bitmapLists.
        fileList.clear();
        for (int i = 0; i < bitmapLists.size(); i++) {
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));//将要保存图片的路径
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmapLists.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void goToPicSelector() {
        // Opens an image-only gallery allowing 1 to maxSelectNum picks. An empty selectionMedia
        // list means nothing is preselected, and forResult uses 188, the code onActivityResult
        // checks.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)//主题样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".JPEG")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .selectionMedia(new ArrayList<LocalMedia>())// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code

    }


    //上传报告
    private void submit(String imgpath) {
        // Registers one uploaded image path as a report under the "sid" argument. On success it
        // shows the server message and reloads the list so the new image appears.
        Report40070 report40070 = new Report40070();
        report40070.OPERATE_TYPE = "40070";
        report40070.UID = spForAll.getString("id", "");
        report40070.TOKEN = spForAll.getString("token", "");
        Bundle bundle = getArguments();
        String sid = bundle.getString("sid");
        report40070.SERVE_ID = sid;
        report40070.IMG = imgpath;
        report40070.SIGN = BaseFragmentActivity.getSign(report40070);

        AsynHttpRequest.httpPost(false, getActivity(), "http://reports.example/gyh_zfg/bas/zfg/front/getInfo", report40070, QuestionUPBean.class,
                new JsonHttpRepSuccessListener<QuestionUPBean>() {
                    @Override
                    public void onRequsetSuccess(QuestionUPBean baseBean, String msg) {
                        ToastUtil.showShortToast(getActivity(), msg);
                        getReportList();
                    }

                    @Override
                    public void onRequestFail(int failCode, String msg) {
                        ToastUtil.showShortToast(getActivity(), msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean flag, int code, byte[] body,
                                        Map<String, String> headers) {
                    }
                });
    }


    public void del(ImageBean bean) {
        // Deletes by the report's ID alone, with no service id. On success it shows the server
        // message and reloads the grid from the server instead of removing the item locally.
        DelReport40073 delReport = new DelReport40073();
        delReport.OPERATE_TYPE = "40073";
        delReport.UID = spForAll.getString("id", "");
        delReport.TOKEN = spForAll.getString("token", "");

        delReport.ID = bean.ID;
        delReport.SIGN = BaseFragmentActivity.getSign(delReport);

        // Network errors are ignored here, as in submit, so a failed delete leaves the grid
        // unchanged with no message.
        AsynHttpRequest.httpPost(false, getActivity(), "http://reports.example/gyh_zfg/bas/zfg/front/getInfo", delReport, QuestionUPBean.class,
                new JsonHttpRepSuccessListener<QuestionUPBean>() {
                    @Override
                    public void onRequsetSuccess(QuestionUPBean baseBean, String msg) {
                        ToastUtil.showShortToast(getActivity(), msg);
                        getReportList();
                    }

                    @Override
                    public void onRequestFail(int failCode, String msg) {
                        ToastUtil.showShortToast(getActivity(), msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean flag, int code, byte[] body,
                                        Map<String, String> headers) {
                    }
                });
    }

}
