/*
 * Shows one professional's profile, chosen by the "id" intent extra, and lets the user like, bind,
 * replace, report or share that profile. getInfo loads the profile and then calls getDetail for
 * the organisation card, because getDetail needs the organisation id that only the profile
 * response supplies. The like, bind and replace actions either post a request and refresh through
 * getInfo, or update the view state directly. The string fields hold state shared between the
 * network callbacks, the click handler, the popup menu and the share listener, so each action uses
 * whatever values the last successful profile load stored.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DocInfoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.ChartAc;
import net.taldatec.wet.liverdoctor.activity.fatty.outfit.OutfitDetailAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.DocInfo1092;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Guanlian1044;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Outfit20005;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Zan20043;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.OutfitDetailBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.ZFGDocMenu2Pop;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class DocInfo2Ac extends BaseActivity {

    private CircularImage iv_head;
    private ImageView iv_outfit;
    private TextView tv_name, tv_job, tv_hospital, tv_server_num, tv_zan_num, tv_specialty, tv_outfit_name, tv_outfit_desc, tv_zan, tv_bangding;

    /**
     * All start as empty strings, so an action fired before the first profile response sends empty
     * values. did is the viewed profile's id, oid its organisation id, role and cid come from the
     * response for the replace screen, idbd holds the bind flag, and share holds the platform code
     * of the last completed share.
     */
    private String did = "", oid = "", isdz = "", share = "", role = "", idbd = "", title = "", cid = "";

    //UMSHARE
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Runs after the share SDK reports success. It turns the platform into a numeric code for
        // the share record: WEIXIN is "1", WEIXIN_CIRCLE "2", SINA "3", QQ "4" and QZONE "5". A
        // platform outside these five leaves the previous code in place.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (SHARE_MEDIA.WEIXIN == platform) {
                share = "1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                share = "2";
            }
            if (SHARE_MEDIA.QQ == platform) {
                share = "4";
            }
            if (SHARE_MEDIA.QZONE == platform) {
                share = "5";
            }
            if (SHARE_MEDIA.SINA == platform) {
                share = "3";
            }
            // share() reads the field just set, so the assignment above has to come first.
            share();
            ToastUtil.showShortToast(DocInfo2Ac.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(DocInfo2Ac.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(DocInfo2Ac.this, "分享已取消");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_doc_info2);
        // Views must be bound before getInfo, because its success callback writes straight into
        // these fields.
        initView();
        getInfo();
    }

    void initView() {
        // did may be null if the extra is missing; it is sent unchanged as USERID and DID.
        did = getIntent().getStringExtra("id");
        iv_head = (CircularImage) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_server_num = (TextView) findViewById(R.id.tv_server_num);
        tv_zan_num = (TextView) findViewById(R.id.tv_zan_num);
        tv_specialty = (TextView) findViewById(R.id.tv_specialty);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        tv_bangding = (TextView) findViewById(R.id.tv_bangding);
        tv_bangding.setOnClickListener(this);
        iv_outfit = (ImageView) findViewById(R.id.iv_outfit);
        tv_outfit_name = (TextView) findViewById(R.id.tv_outfit_name);
        tv_outfit_desc = (TextView) findViewById(R.id.tv_outfit_desc);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_set).setOnClickListener(this);
        findViewById(R.id.tv_outfit_detail).setOnClickListener(this);
        findViewById(R.id.tv_zan).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
    }

    /**
     * Sends request 1092 for the profile of did, then fills the header, bind button, like button
     * and organisation text from the response. zan() and onActivityResult call it again, so every
     * refresh rewrites all these views.
     */
    void getInfo() {
        DocInfo1092 req = new DocInfo1092();
        req.OPERATE_TYPE = "1092";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.USERID = did;
        // The signature is computed after all other fields are set, so it covers the final request
        // values.
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(false, this, req, DocInfoBean.class, new JsonHttpRepSuccessListener<DocInfoBean>() {
            @Override
            public void onRequsetSuccess(DocInfoBean bean, String objStr) {
                LoadImage.loadHeadDocZFG(DocInfo2Ac.this, bean.headimg, iv_head);
                tv_name.setText(bean.realname);
                // role and cid are kept for the replace screen and the bind request; title, set
                // below, is passed to the popup menu.
                role = bean.role;
                cid = bean.id;
                // Only roles "1", "2" and "3" set a title and job label. For any other role, title
                // stays at its previous value and tv_job keeps its old text.
                if ("1".equals(bean.role)) {
                    title = "更换营养师";
                    tv_job.setText("认证营养师");
                } else if ("2".equals(bean.role)) {
                    title = "更换运动师";
                    tv_job.setText("认证运动师");
                } else if ("3".equals(bean.role)) {
                    title = "更换医师";
                    tv_job.setText("认证医师");
                }
                // Once hidden here, the hospital line is never made visible again on later
                // refreshes, even if org is filled in.
                if (TextUtils.isEmpty(bean.org)) {
                    tv_hospital.setVisibility(View.GONE);
                }
                idbd = bean.isbd;
                // The bind button shows only when isbd is exactly "0"; null or any other value
                // hides it.
                if ("0".equals(bean.isbd)) {
                    tv_bangding.setVisibility(View.VISIBLE);
                } else {
                    tv_bangding.setVisibility(View.GONE);
                }
                tv_hospital.setText(bean.org);
                tv_server_num.setText(bean.servicecount);
                tv_zan_num.setText(bean.dzcount);
                tv_specialty.setText(bean.summary);
                // The organisation name and description start as org and summary. getDetail fills
                // the name from hosname only when org was empty.
                tv_outfit_name.setText(bean.org);
                tv_outfit_desc.setText(bean.summary);

                oid = bean.hospital;
                // Called before isdz is read, but getDetail is asynchronous, so its callback
                // always runs after the like button below has been set.
                getDetail();
                isdz = bean.isdz;
                if ("0".equals(isdz)) {
                    tv_zan.setText("点赞");
                    tv_zan.setBackgroundResource(R.drawable.bg_blue_c);
                } else {
                    tv_zan.setText("已点赞");
                    tv_zan.setBackgroundResource(R.drawable.bg_gray_c);
                }
            }

            @Override
            public void onRequestFail(int errType, String errDes) {
                ToastUtil.showShortToast(DocInfo2Ac.this, errDes);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errType, int errorNo, byte[] strMsg, Map<String, String> res) {
                ToastUtil.showShortToast(DocInfo2Ac.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Sends request 20005 for organisation oid and adjusts the organisation card. It runs only
     * from getInfo's success path, after oid has been assigned.
     */
    void getDetail() {
        Outfit20005 req = new Outfit20005();
        req.OPERATE_TYPE = "20005";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.ORGID = oid;
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, OutfitDetailBean.class, new JsonHttpRepSuccessListener<OutfitDetailBean>() {
            @Override
            public void onRequsetSuccess(OutfitDetailBean bean, String objStr) {
                // An empty hosname hides the whole card. The detail link below is still made
                // visible, but it sits inside that hidden card.
                if (TextUtils.isEmpty(bean.hosname)) {
                    findViewById(R.id.ll_outfit).setVisibility(View.GONE);
                }
                findViewById(R.id.tv_outfit_detail).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.img)) {
                    LoadImage.loadImageZFG(DocInfo2Ac.this, bean.img, iv_outfit);
                }
                // Example: if org was "" in the profile, tv_outfit_name is empty here and takes
                // bean.hosname; if org was set, the name is left as it is.
                if (TextUtils.isEmpty(tv_outfit_name.getText().toString().trim())) {
                    tv_outfit_name.setText(bean.hosname);
                }
                if (TextUtils.isEmpty(bean.summary)) {
                    tv_outfit_desc.setText(tv_outfit_desc.getText().toString().trim());
                }
            }

            // A server-side failure hides the organisation card. A network error, handled below,
            // does nothing, so the card keeps the profile text.
            @Override
            public void onRequestFail(int errType, String errDes) {
                findViewById(R.id.ll_outfit).setVisibility(View.GONE);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errType, int errorNo, byte[] strMsg, Map<String, String> res) {

            }
        });
    }

    /**
     * Sends request 20043 to like did. The counter and button style change only through the full
     * getInfo refresh on success. Failures are silent.
     */
    void zan() {
        Zan20043 req = new Zan20043();
        req.OPERATE_TYPE = "20043";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.DID = did;
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String objStr) {
                getInfo();
            }

            @Override
            public void onRequestFail(int errType, String errDes) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errType, int errorNo, byte[] strMsg, Map<String, String> res) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch acts on this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bangding:
                // Binding happens only after the user confirms in the dialog, which warns that the
                // existing binding will be released.
                new ChooseDialog(this, "绑定关系后，原绑定关系将被解除。是否确认绑定服务关系。", new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back() {
                        guanlian();
                    }
                }).show();
                break;
            case R.id.tv_outfit_detail:
                startActivity(new Intent(this, OutfitDetailAc.class).putExtra("id", oid));
                break;
            case R.id.tv_set:
                // The popup gets the bind flag and the role title. Choice 1 opens the replace
                // screen and choice 2 opens the report screen for did.
                new ZFGDocMenu2Pop(this, idbd, title, findViewById(R.id.tv_set), new ZFGDocMenu2Pop.BackListener() {
                    @Override
                    public void back(int type) {
                        if (type == 1) {
                            // Request code 1001 is matched in onActivityResult, which reloads the
                            // page with the profile the user picked.
                            startActivityForResult(new Intent(DocInfo2Ac.this, SelectResultAc.class).putExtra("role", role).putExtra("id", cid), 1001);
                        } else if (type == 2) {
                            startActivity(new Intent(DocInfo2Ac.this, TipOffSelectAc.class).putExtra("id", did));
                        }
                    }
                });
                break;
            case R.id.tv_zan:
                zan();
                break;
            case R.id.tv_share:
                //分享
                UMImage umImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
                // The shared page is keyed by did, so it shares the profile currently shown.
                UMWeb web = new UMWeb("http://h5.app.example/gyh_h5/zfg/h5/newdoctor.htm?userid=" + did);
                // The title and description come from the views' current text. Sharing before
                // getInfo returns sends the layout's default text.
                web.setTitle(tv_job.getText().toString().trim());
                web.setThumb(umImage);
                // Joins hospital and specialty with a full-width space; a hidden hospital line
                // still adds its text, possibly empty.
                web.setDescription(tv_hospital.getText().toString().trim() + "　" + tv_specialty.getText().toString().trim());
                // The share sheet offers exactly the five platforms that the listener maps to
                // codes.
                new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA).setCallback(umShareListener).open();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs every activity result forwarded to it so that it can complete its
        // callbacks, so this runs before the request-code check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // The replace screen returns the newly picked profile id in "id". did is swapped and
            // the whole page reloads for that profile.
            did = data.getStringExtra("id");
            getInfo();
        }
    }

    /**
     * Sends request 1044 to bind the user to did under the stored role. Because of that, it relies
     * on getInfo having already set role.
     */
    void guanlian() {
        Guanlian1044 req = new Guanlian1044();
        req.OPERATE_TYPE = "1044";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.ROLE = role;
        req.DID = did;
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String objStr) {
                // A successful bind sets the flag to "1", so the check below always hides the
                // button, and the popup later receives "1".
                idbd = "1";
                if ("0".equals(idbd)) {
                    tv_bangding.setVisibility(View.VISIBLE);
                } else {
                    tv_bangding.setVisibility(View.GONE);
                }
                // ChartAc.ac is a static reference to another screen. That screen is closed so
                // that it is rebuilt with the new binding when it is opened again.
                if (ChartAc.ac != null) {
                    ChartAc.ac.finish();
                }
                ToastUtil.showShortToast(DocInfo2Ac.this, "关联成功");
            }

            @Override
            public void onRequestFail(int errType, String errDes) {
                ToastUtil.showShortToast(DocInfo2Ac.this, errDes);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errType, int errorNo, byte[] strMsg, Map<String, String> res) {
                ToastUtil.showShortToast(DocInfo2Ac.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Records a completed share with the server, using the platform code stored by the share
     * listener. It reads the uppercase "ID" and "TOKEN" preference keys, unlike the other
     * requests, which read "id" and "token".
     */
    void share() {
        // With no stored "ID", nothing is recorded; the share itself has already finished.
        if (TextUtils.isEmpty(spForAll.getString("ID", "")))
            return;

        String url = "https://www.app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm";
        Share140036 req = new Share140036();
        req.OPERATE_TYPE = "140036";
        req.USERID = spForAll.getString("ID", "");
        req.TOKEN = spForAll.getString("TOKEN", "");
        req.PTYPE = "DOCTOR";
        req.PID = did;
        req.SOURCE = share;

        // This request goes through httpPost with an explicit URL and is not signed, unlike the
        // httpPostZFG requests above. Its results are ignored.
        AsynHttpRequest.httpPost(false, this, url, req, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
            @Override
            public void onRequsetSuccess(BaseNetReponseBean bean, String objStr) {
            }

            @Override
            public void onRequestFail(int errType, String errDes) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errType, int errorNo, byte[] strMsg, Map<String, String> res) {
            }
        });
    }
}
