/*
 * Shows one hospital's detail page. The hospital id arrives as the intent extra "id". initView
 * binds the views and attaches the still-empty doctor list to the adapter. getHospital then posts
 * request 40092, and on success fills the texts, images and doctor list. The same callback stores
 * the name, address and share link in fields that share() reads later, so sharing before the
 * response arrives uses the empty defaults. Tapping a doctor opens DocInfoAc for that doctor, and
 * the back and share icons are handled in onClick.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.DocAd;
import net.taldatec.wet.liverdoctor.bean.HospitalBean;
import net.taldatec.wet.liverdoctor.bean.gyh.DocListBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.Hospital40092;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class HospitalDetailAc extends BaseActivity {
    private ImageView iv_hospital,iv_hospital2; //医院头像
    private TextView tv_name;   //医院名称
    private TextView tv_level;  //医院级别
    private TextView tv_address;    //医院地址
    private TextView tv_phone;  //医院电话
    private TextView tv_desc;   //医院的简单介绍
    private WrapListView lv_doc;    //医院的医生列表

    /**
     * The adapter is built over this list in initView, and getHospital only appends to it and then
     * calls notifyDataSetChanged.
     */
    private List<DocListBean.DocList> list = new ArrayList<>();
    private DocAd adapter;
    /**
     * Set from the intent in initView; getStringExtra gives null here when the caller passed no
     * "id" extra.
     */
    private String id = "";
    /**
     * Share title, description and link, filled by the getHospital success callback; share()
     * replaces an empty title or description with a placeholder character.
     */
    private String title = "",content = "",url = "";
    private int multiple = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_hospital_detail);
        // initView must run before getHospital, because the response callback writes into the
        // views and the adapter that initView creates.
        initView();
        getHospital();
    }

    void initView() {
        id = getIntent().getStringExtra("id");
        iv_hospital = (ImageView) this.findViewById(R.id.iv_hospital);
        iv_hospital2 = (ImageView) this.findViewById(R.id.iv_hospital2);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_level = (TextView) this.findViewById(R.id.tv_level);
        tv_address = (TextView) this.findViewById(R.id.tv_address);
        tv_phone = (TextView) this.findViewById(R.id.tv_phone);
        tv_desc = (TextView) this.findViewById(R.id.tv_desc);
        lv_doc = (WrapListView) this.findViewById(R.id.lv_doc);
        adapter = new DocAd(HospitalDetailAc.this,list);
        lv_doc.setAdapter(adapter);

        // These three clicks are dispatched to this activity's onClick by view id.
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.iv_save).setOnClickListener(this);
        this.findViewById(R.id.iv_share).setOnClickListener(this);

        lv_doc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast expects the adapter's items to be DocListBean.DocList; the doctor's
                // doctor_id is passed on as the expert_id extra.
                DocListBean.DocList docList = (DocListBean.DocList) parent.getItemAtPosition(position);
                startActivity(new Intent(HospitalDetailAc.this,DocInfoAc.class).putExtra("expert_id",docList.doctor_id));
            }
        });
    }

    void getHospital(){
        Hospital40092 hospital40092 = new Hospital40092() ;
        hospital40092.OPERATE_TYPE = "40092" ;
        // Credentials are read from the shared preferences under ID and TOKEN; an empty string is
        // sent when either is missing.
        hospital40092.UID = spForAll.getString("ID", "");
        hospital40092.TOKEN = spForAll.getString("TOKEN", "");
        hospital40092.HID = id ;
        // SIGN is filled last, after every other field, and getSigns is given the whole request
        // object, so any new field should be set before this line.
        hospital40092.SIGN = getSigns(hospital40092);
        // The parsed HospitalBean reaches the success listener. Server-side rejection and
        // transport errors go to the two other listeners, and both leave the page as it is.
        AsynHttpRequest.httpPostGYH(true, HospitalDetailAc.this, hospital40092, HospitalBean.class, new JsonHttpRepSuccessListener<HospitalBean>() {
                    @Override
                    public void onRequsetSuccess(HospitalBean obj, String response) {
                        // The first image view is always given hospimg; the second is loaded only
                        // when hospimg is non-empty.
                        LoadImage.loadImage(HospitalDetailAc.this, obj.hospimg, iv_hospital);
                        if (!TextUtils.isEmpty(obj.hospimg)) {
                                LoadImage.loadImage(HospitalDetailAc.this, obj.hospimg, iv_hospital2);
                        }

                        // Kept for share(): the hospital name becomes the share title and the
                        // address its description.
                        title = obj.hospital_name ;
                        content = obj.address ;
                        url = obj.shareurl ;
                        tv_name.setText(obj.hospital_name);
                        tv_level.setText(obj.levels);
                        tv_address.setText(obj.address);
                        tv_phone.setText(obj.mobile);
                        tv_desc.setText(obj.summary);
                        // Appends rather than replaces, so the doctors are added after any rows
                        // already in the list.
                        list.addAll(obj.doctorlist);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int resultNo, String response) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetError, int errorCode, byte[] errorResponse, Map<String, String> responseHeaders) {

                    }
                });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_save:

                break;
        }
    }

    void share(){
        // The thumbnail is always the app logo from resources, not the hospital image.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
        UMWeb web = new UMWeb(url);
        // An empty title falls back to a one-character placeholder, so the share card never gets
        // an empty title; the description below does the same.
        web.setTitle(TextUtils.isEmpty(title) ? "　" : title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(TextUtils.isEmpty(content) ? "　" : content);//描述

        // Opens the share panel limited to five targets, and the outcome is reported through
        // umShareListener.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }

    /**
     * Each outcome except onStart shows a short toast: success, failure or cancellation.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showShortToast(HospitalDetailAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showShortToast(HospitalDetailAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showShortToast(HospitalDetailAc.this, "分享已取消");
        }
    };
}
