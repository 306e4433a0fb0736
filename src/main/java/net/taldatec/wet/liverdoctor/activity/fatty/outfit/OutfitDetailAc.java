/*
 * Shows one institution's details and its doctors, keyed by the id extra passed from the list
 * screen. onCreate fires two independent requests: operation 20005 fills the picture, title and
 * text fields, and 20010 loads the doctor list. Either reply may arrive first, since each touches
 * different views. The radio group switches between the description text and the doctor list by
 * toggling their visibility. Failures from either request are ignored, so the views keep what the
 * layout gives them.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.outfit;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OutfitDocBean;
import net.taldatec.wet.liverdoctor.activity.fatty.outfit.adapter.DocAd;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Outfit20005;
import net.taldatec.wet.liverdoctor.activity.fatty.req.OutfitDoc20010;
import net.taldatec.wet.liverdoctor.bean.OutfitDetailBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/**
 * 机构详情
 */

public class OutfitDetailAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ImageView iv_pic;
    private TextView tv_hospital;
    private TextView tv_address;
    private TextView tv_phone;
    private TextView tv_level;
    private TextView tv_desc;
    private WrapListView lv_doc;
    private DocAd adapter;

    private List<OutfitDocBean.OutfitDoc> list;

    /**
     * Institution id taken from the intent and sent as ORGID in both requests, so initView must
     * run before getDetail and getDoc.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_outfit_detail);
        // The title starts empty and is replaced by the institution name when the detail request
        // succeeds.
        setTitle("");
        backs2();
        initView();
        getDetail();
        getDoc();
    }

    void initView() {

        id = getIntent().getStringExtra("id");

        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        lv_doc = (WrapListView) findViewById(R.id.lv_doc);


        // Kept local because only its listener is needed. Which pane shows first comes from the
        // layout, not from this code.
        RadioGroup rg_menu = (RadioGroup) findViewById(R.id.rg_menu);
        rg_menu.setOnCheckedChangeListener(this);

        list = new ArrayList<>();
        adapter = new DocAd(this, list);
        lv_doc.setAdapter(adapter);
    }

    void getDetail() {

        Outfit20005 req = new Outfit20005();
        req.OPERATE_TYPE = "20005";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.ORGID = id;
        // SIGN is derived from the request contents, so it must be computed after the other fields
        // are set.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, OutfitDetailBean.class, new JsonHttpRepSuccessListener<OutfitDetailBean>() {
            @Override
            public void onRequsetSuccess(OutfitDetailBean bean, String msg) {
                // context comes from BaseActivity. The picture is loaded into iv_pic while the
                // text fields are filled below.
                LoadImage.loadImageZFG(context, bean.img, iv_pic);
                setTitle(bean.hosname);
                tv_hospital.setText(bean.hosname);
                tv_address.setText(bean.address);
                tv_phone.setText(bean.mobile);
                tv_level.setText(bean.levelsname);
                // The summary is rendered as HTML, so tags in the server text become formatting
                // instead of showing literally.
                tv_desc.setText(Html.fromHtml(bean.summary));
            }

            @Override
            public void onRequestFail(int err, String errMsg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean requestSuccess, int errorId, byte[] responseBody, Map<String, String> responseHeaders) {

            }
        });

    }

    void getDoc() {

        OutfitDoc20010 req = new OutfitDoc20010();
        req.OPERATE_TYPE = "20010";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        // A single request for up to 100 doctors starting at 1. There is no paging here, so
        // doctors beyond that size are not fetched.
        req.SIZE = "100";
        req.BEGIN = "1";
        req.ORGID = id;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, OutfitDocBean.class, new JsonHttpRepSuccessListener<OutfitDocBean>() {
            @Override
            public void onRequsetSuccess(OutfitDocBean bean, String msg) {
                // Appends without clearing, which fits the single call from onCreate. A second
                // call would add the same doctors again.
                list.addAll(bean.RESULT);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int err, String errMsg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean requestSuccess, int errorId, byte[] responseBody, Map<String, String> responseHeaders) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // After either known id, exactly one of the two panes is visible. Any other checked id
        // leaves visibility unchanged.
        switch (checkedId) {
            case R.id.rb_desc:
                tv_desc.setVisibility(View.VISIBLE);
                lv_doc.setVisibility(View.GONE);
                break;
            case R.id.rb_doc:
                tv_desc.setVisibility(View.GONE);
                lv_doc.setVisibility(View.VISIBLE);
                break;
        }
    }
}
