/*
 * Lets the user compose and publish a topic to one of their circles: a title, body text, up to
 * three tags and up to five uploaded images. The joined circles are fetched once at start into a
 * list shared with the circle picker dialog. Picked or photographed images are downscaled, written
 * to files, uploaded one request each, and the server's image records are collected in the grid
 * adapter's list. On publish, the fields are checked, the image IDs and tags are joined with
 * commas and posted, and the activity opens the new topic's detail page.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import emoji.EmojiWidget;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.response.CircleListBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.LikeBean;
import net.taldatec.wet.liverdoctor.activity.circle.view.Screen2Dialog;
import net.taldatec.wet.liverdoctor.adapter.ImageAd4;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.KeyBoardUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

/**
 * 发布话题
 */

public class PublishTopicAc extends BaseActivity {

    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_circle;
    private EditText et_title;
    private EditText et_content;
    private WrapGridView gv_photo;
    private TagFlowLayout tfl_tag;
    public ImageAd4 adImage;
    private TagAdapter adtag;
    private Screen2Dialog screenDialog;
    PhotoDialog photoDialog;
    /**
     * Request code for the tag picker; its answer is read in onActivityResult.
     */
    int GET_TAG = 1;

    /**
     * The same list object is handed to Screen2Dialog, so circles added here later show up in the
     * dialog without passing it again.
     */
    private List<CircleListBean.JoinCircle> lScreen;
    private List<String> lTag;
    /**
     * Only used in onActivityResult to drop repeated tags from lTag.
     */
    private Set<String> lTag2;
    /**
     * ID of the chosen circle; empty until the picker calls back, and addTopic refuses to publish
     * while it is empty.
     */
    private String cid = "";

    // 图片
    private int maxSelectNum = 5;// 图片最大可选数量
    /**
     * Last gallery result; passed back to the picker so earlier picks start out selected.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    private int themeId = R.style.picture_default_style;

    // 表情
    private static final int ON_EMOJI_CHANGE2 = 194;
    /**
     * Rebuilt each time the title or content field gains focus, so emoji input goes to whichever
     * field was focused last.
     */
    private EmojiWidget emojiWidget2;
    private ViewPager emoji_viewpage2;
    private LinearLayout emoji_cursor2;
    private LinearLayout ll_emoji2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the layout when the keyboard opens, so the emoji bar and bottom
        // buttons stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.ac_publish_topic);
        initView();
        // Fills lScreen in the background; until it answers, tapping the circle row only shows the
        // "no circle joined" toast.
        getCircleList();
    }

    void initView() {
        setTitle("发布话题 ");
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setText("取消");
        tv_left.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_right.setText("发布");
        tv_circle = (TextView) findViewById(R.id.tv_circle);
        tv_circle.setOnClickListener(this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_title.setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setOnClickListener(this);

        gv_photo = (WrapGridView) findViewById(R.id.gv_photo);
        adImage = new ImageAd4(this);
        photoDialog = new PhotoDialog(this);
        // Adapter settings; size matches the five-image limit also enforced in onClick and
        // maxSelectNum.
        adImage.type = 1;
        adImage.size = 5;
        gv_photo.setAdapter(adImage);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the image count is the cell after the last image, which
                // opens the photo source dialog; any other position opens a preview of every
                // uploaded path, starting at the tapped one.
                if (position == adImage.list.size()) {
                    photoDialog.show();
                } else {
                    int size = adImage.list.size();
                    String[] paths = new String[size];
                    for (int j = 0; j < size; j++)
                        paths[j] = adImage.list.get(j).PATH;
                    new PreviewPhotoDialog3(PublishTopicAc.this, paths, position).show();
                }
            }
        });

        lScreen = new ArrayList<CircleListBean.JoinCircle>();
        // The callback stores the chosen circle's ID in cid for addTopic and shows its title in
        // the circle row.
        screenDialog = new Screen2Dialog(this, tv_circle, lScreen, new Screen2Dialog.OnBackListener() {

            @Override
            public void back(CircleListBean.JoinCircle bean) {
                screenDialog.dismissPop();
                tv_circle.setText(bean.title);
                tv_circle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_circle_alter, 0);
                cid = bean.id;
            }
        });

        ll_emoji2 = (LinearLayout) findViewById(R.id.ll_emoji2);
        emoji_viewpage2 = (ViewPager) findViewById(R.id.emoji_viewpage2);
        emoji_cursor2 = (LinearLayout) findViewById(R.id.emoji_cursor2);
        // Each focus gain makes a new EmojiWidget bound to that field and to mUIHandler2, so the
        // shared emoji pager writes into the field focused last.
        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emojiWidget2 = new EmojiWidget(context, ON_EMOJI_CHANGE2, mUIHandler2, et_title, emoji_viewpage2,
                            emoji_cursor2);
                }
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emojiWidget2 = new EmojiWidget(context, ON_EMOJI_CHANGE2, mUIHandler2, et_content,
                            emoji_viewpage2, emoji_cursor2);
                }
            }
        });

        tfl_tag = (TagFlowLayout) findViewById(R.id.tfl_tag);
        lTag = new ArrayList<String>();
        lTag2 = new HashSet<>();
        // A tag passed in the launching intent is preset as the first tag.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("tag")))
            lTag.add(getIntent().getStringExtra("tag"));
        // Each tag view has a close icon that removes the tag at its position and redraws the
        // layout.
        adtag = new TagAdapter<String>(lTag) {
            @Override
            public View getView(FlowLayout parent, final int position, String bean) {
                View view = LayoutInflater.from(PublishTopicAc.this).inflate(R.layout.item_my_tag, tfl_tag, false);
                TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                tv_tag.setText(bean);
                ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lTag.remove(position);
                        adtag.notifyDataChanged();
                    }
                });
                return view;
            }
        };
        tfl_tag.setAdapter(adtag);
        findViewById(R.id.iv_add_img2).setOnClickListener(this);
        findViewById(R.id.iv_emoji2).setOnClickListener(this);
        findViewById(R.id.iv_tag2).setOnClickListener(this);

        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                // Picking from the gallery replaces the whole set: uploaded images are cleared once
                // the picks come back rather than added to, so a cancelled pick keeps them.
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // Returns true at once when permissions are already held; otherwise it asks for
                // them and returns the flag left by the last answer in onRequestPermissionsResult,
                // because the new answer arrives later.
                if (hasPermission(PhotoDialog.permissions)) return true;
                requestPermission(1001, PhotoDialog.permissions);
                return isPermission;
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made by the photo dialog (1001) is handled; the first result decides
        // the flag, and an empty result array gets its own toast.
        if (requestCode == 1001) {
            // 判断是否有权限
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(PublishTopicAc.this, "拍照权限被禁止");
                }
            } else {
                ToastUtil.showShortToast(PublishTopicAc.this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }

    /**
     * Scratch list of downscaled bitmaps for one gallery result; emptied before each use and on
     * resume.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    List<File> fileList = new ArrayList<>();
    private boolean isPermission = false;

    @Override
    protected void onResume() {
        super.onResume();
        bitmaps.clear();
    }

    /**
     * 添加话题
     */
    public void addTopic() {
        // Checks run in order and stop at the first failure with a toast: circle, title length,
        // content, content length, tags.
        if (TextUtils.isEmpty(cid)) {
            ToastUtil.showShortToast(this, "请选择发布的圈子");
            return;
        }
        String title = et_title.getText().toString().trim();
        // The title may be empty, but if given it must be 2 to 31 characters after trimming: "a"
        // is rejected, "ab" passes.
        if (!TextUtils.isEmpty(title) && title.length() < 2) {
            ToastUtil.showShortToast(this, "标题长度最少 2 个字符");
            return;
        }
        if (!TextUtils.isEmpty(title) && title.length() > 31) {
            ToastUtil.showShortToast(this, "标题长度超出 31 个字符");
            return;
        }
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请输入话题详情");
            return;
        }
        // Content is required and must be 10 to 500 characters after trimming.
        if (content.length() < 10) {
            ToastUtil.showShortToast(this, "话题详情需不少于 10 个字符");
            return;
        }
        if (content.length() > 500) {
            ToastUtil.showShortToast(this, "话话题详情已超出 500 字符限制");
            return;
        }
        if (lTag.size() == 0) {
            ToastUtil.showShortToast(this, "请选择话题标签");
            return;
        }

        // Builds ",id1,id2" and cuts the leading comma: IDs 7 and 9 give "7,9". With no images
        // IMGS is sent as an empty string.
        String imgs = "";
        if (adImage.list.size() > 0) {
            String imgIDs = "";
            for (int i = 0; i < adImage.list.size(); i++)
                imgIDs += "," + adImage.list.get(i).ID;
            imgs = imgIDs.substring(1);
        }
        String tags = "";
        if (lTag.size() > 0) {
            String Tags = "";
            for (int i = 0; i < lTag.size(); i++)
                Tags += "," + lTag.get(i);
            tags = Tags.substring(1);
        }

        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40184");
        map.put("CID", cid);
        map.put("TITLE", title);
        map.put("CONTENT", content);
        map.put("IMGS", imgs);
        // Tags are comma-joined the same way and every "#" is removed, so "#a" and "b" are sent as
        // "a,b".
        map.put("TAGS", tags.replace("#", ""));

        // Post with operation code 40184; the first argument differs from the false passed by
        // getCircleList and updateImg.
        AsynHttpRequest.httpPostGYH(true, this, map, LikeBean.class, new JsonHttpRepSuccessListener<LikeBean>() {
            @Override
            public void onRequsetSuccess(LikeBean logicData, String msg_server) {
                ToastUtil.showShortToast(PublishTopicAc.this, msg_server);
                // The publish page closes before the new topic opens, using the htid returned by
                // the server.
                finish();
                startActivity(new Intent(PublishTopicAc.this, TopicDetailAc.class).putExtra("id", logicData.htid));
            }

            @Override
            public void onRequestFail(int code, String msg_server) {
                ToastUtil.showShortToast(PublishTopicAc.this, msg_server);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean what, int code, byte[] errorBytes, Map<String, String> result) {
                ToastUtil.showShortToast(PublishTopicAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * 获取可加入圈子
     */
    void getCircleList() {
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40181");
        map.put("BEGIN", "1");
        // Asks for page 1 with up to 1000 entries in one request.
        map.put("SIZE", "1000");
        AsynHttpRequest.httpPostGYH(false, this, map, CircleListBean.class,
                new JsonHttpRepSuccessListener<CircleListBean>() {
                    @Override
                    public void onRequsetSuccess(CircleListBean logicData, String msg_server) {
                        // Appends into the list the dialog already holds.
                        lScreen.addAll(logicData.addcircle);
                    }

                    @Override
                    public void onRequestFail(int code, String msg_server) {
                        ToastUtil.showShortToast(PublishTopicAc.this, msg_server);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean what, int code, byte[] errorBytes, Map<String, String> result) {
                        ToastUtil.showShortToast(PublishTopicAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * Forwards the emoji widget's change messages to the widget made on the latest focus change.
     */
    private Handler mUIHandler2 = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == ON_EMOJI_CHANGE2) {
                emojiWidget2.refreshWidgetUI(msg);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back with every field empty (title, content, circle text, tags, images) closes at
            // once; otherwise a confirm dialog asks before dropping the draft.
            if (TextUtils.isEmpty(et_title.getText().toString().trim())
                    && TextUtils.isEmpty(et_content.getText().toString().trim())
                    && TextUtils.isEmpty(tv_circle.getText().toString().trim()) && lTag.size() <= 0
                    && adImage.list.size() <= 0) {
                finish();
            } else {
                new Choose2Dialog(this, "是否放弃发布话题", new Choose2Dialog.OnBackListener() {
                    @Override
                    public void back() {
                        finish();
                    }
                }).show();
            }
            // The back press is consumed in both branches, so the base class never also finishes
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_left:
                // Same emptiness test and confirm dialog as the back key.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())
                        && TextUtils.isEmpty(et_content.getText().toString().trim())
                        && TextUtils.isEmpty(tv_circle.getText().toString().trim()) && lTag.size() <= 0
                        && adImage.list.size() <= 0) {
                    finish();
                } else {
                    new Choose2Dialog(this, "是否放弃发布话题", new Choose2Dialog.OnBackListener() {
                        @Override
                        public void back() {
                            finish();
                        }
                    }).show();
                }
                break;
            case R.id.tv_right:
                // 发布话题
                addTopic();
                break;
            case R.id.tv_circle:
                // The picker only opens once getCircleList has returned at least one circle.
                if (lScreen.size() > 0)
                    screenDialog.show();
                else
                    ToastUtil.showShortToast(this, "您还未加入圈子");
                break;
            case R.id.et_title:
                ll_emoji2.setVisibility(View.GONE);
                break;
            case R.id.et_content:
                ll_emoji2.setVisibility(View.GONE);
                break;
            case R.id.iv_add_img2:
                ll_emoji2.setVisibility(View.GONE);
                // Stops a sixth image at the entry point; the grid's add cell has no such check
                // here.
                if (adImage.list.size() == 5) {
                    ToastUtil.showShortToast(this, "最多上传五张图片");
                    return;
                }
                photoDialog.show();
                break;
            case R.id.iv_emoji2:
                if (ll_emoji2.getVisibility() == View.GONE)
                    ll_emoji2.setVisibility(View.VISIBLE);
                else
                    ll_emoji2.setVisibility(View.GONE);
                break;
            case R.id.iv_tag2:
                ll_emoji2.setVisibility(View.GONE);
                // At most three tags; the picker is not opened once three are present.
                if (lTag.size() == 3) {
                    ToastUtil.showShortToast(this, "最多选择3个话题标签");
                    return;
                }
                startActivityForResult(new Intent(this, ScreenTagAc.class), GET_TAG);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == GET_TAG) {
                // 选中标签
                lTag.add(data.getStringExtra("tag"));
                lTag2.clear();
                lTag2.addAll(lTag);
                lTag.clear();
                lTag.addAll(lTag2);
                adtag.notifyDataChanged();

            } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        Bitmap bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100);
                        bitmaps.add(bitmap);
                    }
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // The camera writes to a fixed path from PhotoDialog; the file is created if
                // missing before decoding, and the result is downscaled with 200 instead of the
                // gallery's 100.
                File mFile = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                // 如果该文件不存在，则创建它
                if (!mFile.exists()) {
                    try {
                        mFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Bitmap bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(mFile.getPath(), 1), 200);
                    saveBitmapFile(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存一张图片到SD卡上
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // Overwrites the camera file with the JPEG-compressed bitmap, then uploads it; a write
        // error skips the upload.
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
     * 保存多张图片到SD卡上
     */
    public void saveBitmapFiles(List<Bitmap> bitmap) {
        //这里先清空图片集合，避免多次上传图片
        ZZUtil.log("存图片的时候的张数---------->>" + bitmap.size());
        // Clears uploaded images first, so a gallery result replaces the grid instead of adding to
        // it.
        adImage.list.clear();
        fileList.clear();
        for (int i = 0; i < bitmap.size(); i++) {
            // Each bitmap gets its own numbered file next to the camera file: three picks give
            // names ending in 0.jpg, 1.jpg and 2.jpg.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Each upload starts as soon as its file is written, so several requests can be in
                // flight and images join the grid in the order their responses arrive.
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 上传图片
     */
    public void updateImg(File file) {
        // One progress indicator call per upload; each of the three callbacks dismisses it.
        showProgress();
        Image00 data = new Image00();
        data.OPERATE_TYPE = "00";
        String fileName = file.getName();
        // NAME carries only the extension: "photo0.jpg" gives "jpg".
        data.NAME = fileName.substring(fileName.lastIndexOf(".") + 1);
        data.IMAGE = data.getBytes(file);
        AsynHttpRequest.httpPost(false, this, "https://www.upload-host.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", data,
                ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
                    @Override
                    public void onRequsetSuccess(ImageBean logicData, String msg_server) {
                        dismissProgress();
                        // The returned ImageBean supplies the ID joined in addTopic and the PATH
                        // used by the preview.
                        adImage.list.add(logicData);
                        adImage.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String msg_server) {
                        dismissProgress();
                        ToastUtil.showShortToast(PublishTopicAc.this, msg_server);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean what, int code, byte[] errorBytes, Map<String, String> result) {
                        dismissProgress();
                        ToastUtil.showShortToast(PublishTopicAc.this, "没有网络，操作失败");
                    }
                });
    }


    /**
     * 点击输入框以外的区域时收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//点击事件
            // Subclasses can return true to let a touch through without the keyboard check; here
            // it is always false.
            if (isSubConsumeDownEvent(ev)) {
                return super.dispatchTouchEvent(ev);
            }
            View v = getCurrentFocus();

            // KeyBoardUtils decides from the focused view and the touch whether the touch fell
            // outside the input; only then is the keyboard closed.
            if (KeyBoardUtils.isShouldHideInput(v, ev)) {
                KeyBoardUtils.closeKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否需要下层的View消费
     */
    protected boolean isSubConsumeDownEvent(MotionEvent ev) {
        // Hook for subclasses; returning true skips the keyboard handling in dispatchTouchEvent.
        return false;
    }

    /**
     * 去调用系统相册的方法
     */
    private void goToPicSelector() {
        // Multi-select from 1 to maxSelectNum images with camera entry, preview and compression,
        // pre-selecting the previous picks.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.JPEG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100);// 小于多少就不压缩
        // The picker activity is started directly with CHOOSE_REQUEST, so its result comes back to
        // onActivityResult under that code.
        startActivityForResult(new Intent(this, PictureSelectorActivity.class), PictureConfig.CHOOSE_REQUEST);
        overridePendingTransition(R.anim.a5, 0);
    }
}
