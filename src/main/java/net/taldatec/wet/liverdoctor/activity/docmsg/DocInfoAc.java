/*
 * Shows one doctor's profile screen, keyed by the "expert_id" intent extra, with two paged lists
 * beneath it that share one RecyclerView, one load-more footer and one SmartRefreshLayout.
 * onCreate wires the views, then requests the service-availability flags, the first page of each
 * list, while onResume re-requests the profile card every time the screen comes back. The type
 * field records which tab is showing and decides which list, adapter and page counter (index or
 * index2) a load-more advances. Flags from isOn gate the three service buttons, and the profile
 * reply supplies the bean handed to the service dialog and the name and hospital used in the share
 * card.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.elbedor.zzkit.ZZUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.AdviceAdapter;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.DocInfoPJAdapter;
import net.taldatec.wet.liverdoctor.activity.docmsg.dialog.DocServiceDialog;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.IsOnBean;
import net.taldatec.wet.liverdoctor.bean.gyh.CommentBean;
import net.taldatec.wet.liverdoctor.bean.gyh.DocInfoBean;
import net.taldatec.wet.liverdoctor.bean.gyh.EvaluateBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Attention40013;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Comment40017;
import net.taldatec.wet.liverdoctor.reqserver.gyh.DocDetail40016;
import net.taldatec.wet.liverdoctor.reqserver.isOn21010;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * 医生详情
 */
public class DocInfoAc extends BaseActivity {

    /**
     * Header views filled by the profile reply in getDocDetails2; tv_fans_num also doubles as the
     * source of the follower count that attention2 adjusts.
     */
    private CircularImage iv_head;
    private TextView tv_name;
    private TextView tv_job;
    private TextView tv_hospital;
    private TextView tv_server_num, tv_fans_num, tv_specialty, tv_follow;
    private ImageView iv_vip;

    /**
     * Footer row shared by both tabs: the progress bar shows while a page request is in flight and
     * the hint text otherwise, and tapping the row loads the next page of whichever tab is active.
     */
    private View loadView;
    private ProgressBar loadBar;
    private TextView loadText;
    /**
     * adviceAdapter displays lAdvice (the rb_evaluate tab, type 2), and pjAdapter displays list
     * (the rb_advice tab, type 1).
     */
    private AdviceAdapter adviceAdapter;
    private DocInfoPJAdapter pjAdapter;
    /**
     * Evaluation rows from every page loaded so far; each reply appends to it and nothing in this
     * class clears it.
     */
    private List<EvaluateBean.EvaluateList> lAdvice = new ArrayList<>();

    //医生姓名，用于分享描述
    private String name = "";
    //医院名称，用于分享描述
    private String hospital = "";

    /**
     * Replaced in initView by the intent extra (null if the extra is absent) and then sent as DID,
     * ID, DOCTOR_ID or DOCTORID by the requests and put into the share link.
     */
    private String expert_id = "";
    //分享平台  微信=1  朋友圈=2  新浪=3   QQ=4   QQ空间=5
    private String share = "";

    /**
     * Service flags from the isOn reply, where "0" means the service is not open; before that
     * reply they stay empty, which is not "0", so the buttons open the dialog.
     */
    private String phoneDoc = "";
    private String privateDoc = "";
    private String counselDoc = "";

    /**
     * Follow state: "1" means followed; set from the profile reply and from a successful follow or
     * unfollow.
     */
    private String isAtten = "0";
    @Bind(R.id.rv_doc_info)
    RecyclerView rvDocInfo;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Comment rows from every loaded page, in arrival order; index and index2 are the next page
     * numbers sent as BEGIN for type 1 and type 2.
     */
    private List<CommentBean.Comment> list = new ArrayList<>();
    private int index = 1;
    private int index2 = 1;
    private int type = 1;
    /**
     * Profile bean passed to DocServiceDialog; null until the first profile reply has been
     * applied.
     */
    private DocInfoBean.DocInfo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_doc_info);
        ButterKnife.bind(this);
        // initView must run first, since refreshView and every request below read the views and
        // expert_id it sets up.
        initView();
        refreshView();
        isOn();
        getDocPingJiaList2();
        getEvaluate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the follow label and counts, for example after
        // returning from LoginAc started by the follow button.
        getDocDetails2();
    }

    void initView() {
        expert_id = getIntent().getStringExtra("expert_id");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.tv_follow).setOnClickListener(this);
        findViewById(R.id.tv_tuwen).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
        findViewById(R.id.tv_siren).setOnClickListener(this);
        iv_head = (CircularImage) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_server_num = (TextView) findViewById(R.id.tv_server_num);
        tv_fans_num = (TextView) findViewById(R.id.tv_fans_num);
        tv_specialty = (TextView) findViewById(R.id.tv_specialty);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        //评价
        loadView = findViewById(R.id.layout_footer);
        loadBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        loadText = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
        // The footer's click is handled in onClick under R.id.layout_footer.
        loadView.setOnClickListener(this);
        adviceAdapter = new AdviceAdapter(this);
        pjAdapter = new DocInfoPJAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvDocInfo.setLayoutManager(manager);
        // The comment adapter is attached first to match the initial type of 1.
        rvDocInfo.setAdapter(pjAdapter);
        RadioGroup rgType = (RadioGroup) findViewById(R.id.rg_type);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Switching tabs swaps the adapter and type, then guesses whether more pages exist
                // from the list size: 20 rows gives 20 % 10 == 0 and shows the footer, 23 rows
                // hides it, and an empty list (0 % 10 == 0) shows it.
                switch (checkedId) {
                    case R.id.rb_advice:
                        rvDocInfo.setAdapter(pjAdapter);
                        type = 1;
                        if (list.size() % 10 == 0) {
                            loadView.setVisibility(View.VISIBLE);
                        } else {
                            loadView.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.rb_evaluate:
                        rvDocInfo.setAdapter(adviceAdapter);
                        ZZUtil.log("");
                        type = 2;
                        if (lAdvice.size() % 10 == 0) {
                            loadView.setVisibility(View.VISIBLE);
                        } else {
                            loadView.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void refreshView() {
        //下拉刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page counter of the active tab is incremented before the request is sent, so
                // the first load-more after onCreate asks for page 2.
                if (type == 1) {
                    index++;
                    getDocPingJiaList2();
                } else {
                    index2++;
                    getEvaluate();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;

            // Same paging step as onLoadmore, triggered by tapping the footer instead.
            case R.id.layout_footer:
                if (type == 1) {
                    index++;
                    getDocPingJiaList2();
                } else {
                    index2++;
                    getEvaluate();
                }
                break;

            case R.id.tv_follow://关注
                // An empty stored ID is treated as logged out, so the user is sent to LoginAc
                // instead of following.
                if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    startActivityForResult(new Intent(this, LoginAc.class), 0);
                    return;
                }
                // Only "0" follows directly; any other value, including a null isfocus from the
                // profile reply, asks for confirmation and then unfollows.
                if ("0".equals(isAtten)) {
                    attention2(1);

                } else {
                    new ChooseDialog(this, "是否取消关注", new ChooseDialog.MyDialogListener() {
                        @Override
                        public void back() {
                            attention2(0);
                        }
                    }).show();
                }
                break;
            case R.id.tv_phone://电话
                // Each service button toasts when its flag is "0" and otherwise opens
                // DocServiceDialog with all three flags and the profile bean; the second argument
                // is 2 here, 3 for tv_siren and 1 for tv_tuwen.
                if (phoneDoc.equals("0")) {
                    ToastUtil.showShortToast(this, "医生暂未开通电话医生");
                } else {
                    new DocServiceDialog(this, 2, phoneDoc, privateDoc, counselDoc, data).show();
                }
                break;
            case R.id.tv_siren://私人
                if (privateDoc.equals("0")) {
                    ToastUtil.showShortToast(this, "医生暂未开通家庭医生");
                } else {
                    new DocServiceDialog(this, 3, phoneDoc, privateDoc, counselDoc, data).show();
                }
                break;
            case R.id.tv_tuwen://图文
                if (counselDoc.equals("0")) {
                    ToastUtil.showShortToast(this, "该医生暂未开通付费咨询");
                } else {
                    new DocServiceDialog(this, 1, phoneDoc, privateDoc, counselDoc, data).show();
                }
                break;
        }
    }

    /**
     * 判断服务在线在线状态
     */
    void isOn() {
        // SIGN is set last, after every other field of the request that getSigns receives.
        final isOn21010 is = new isOn21010();
        is.OPERATE_TYPE = "40209";
        is.ROLE = "1";
        is.UID = spForAll.getString("ID", "");
        is.TOKEN = spForAll.getString("TOKEN", "");
        is.DID = expert_id;
        is.SIGN = getSigns(is);
        AsynHttpRequest.httpPostGYH(false, this, is, IsOnBean.class,
                new JsonHttpRepSuccessListener<IsOnBean>() {
                    @Override
                    public void onRequsetSuccess(IsOnBean obj, String message) {
                        // For each flag, "0" puts the disabled drawable above its button and any
                        // other value the enabled one; a failed request leaves the flags empty and
                        // the icons as laid out.
                        phoneDoc = obj.phone_doctor;
                        privateDoc = obj.private_doctor;
                        counselDoc = obj.photo_doctor;
                        if ("0".equals(phoneDoc)) {
                            ((TextView) findViewById(R.id.tv_phone))
                                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_zx_phone_no, 0, 0);
                        } else {
                            ((TextView) findViewById(R.id.tv_phone))
                                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_dhys2, 0, 0);
                        }

                        if ("0".equals(privateDoc)) {
                            ((TextView) findViewById(R.id.tv_siren))
                                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_zx_siren_no, 0, 0);
                        } else {
                            ((TextView) findViewById(R.id.tv_siren))
                                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_jtys2, 0, 0);
                        }

                        if ("0".equals(counselDoc)) {
                            ((TextView) findViewById(R.id.tv_tuwen))
                                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_zx_tuwen_no, 0, 0);
                        } else {
                            ((TextView) findViewById(R.id.tv_tuwen))
                                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twzx, 0, 0);
                        }

                    }

                    @Override
                    public void onRequestFail(int responseCode, String failMessage) {
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isGet, int statusCode, byte[] responseBody,
                                        Map<String, String> headers) {
                    }
                });
    }

    /**
     * 获取医生名片
     */
    void getDocDetails2() {
        DocDetail40016 doc = new DocDetail40016();
        doc.OPERATE_TYPE = "40016";
        doc.UID = spForAll.getString("ID", "");
        doc.TOKEN = spForAll.getString("TOKEN", "");
        doc.ROLE = "1";
        doc.ID = expert_id;
        doc.SIGN = getSigns(doc);
        AsynHttpRequest.httpPostGYH(true, this, doc, DocInfoBean.class,
                new JsonHttpRepSuccessListener<DocInfoBean>() {
                    @Override
                    public void onRequsetSuccess(final DocInfoBean obj, String message) {
                        // A null reply changes nothing; otherwise the UI update is posted to the
                        // looper of the thread delivering the callback.
                        if (obj != null) {
                            Handler hand = new Handler();
                            hand.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Kept for the service dialogs; name and hospital feed the
                                    // share description, so sharing before this runs uses empty
                                    // strings.
                                    data = obj.list;
                                    LoadImage.loadHeadDoc(DocInfoAc.this, obj.list.imagepath, iv_head);
                                    name = obj.list.username;
                                    hospital = obj.list.hospital_name;
                                    tv_name.setText(obj.list.username);
                                    tv_job.setText(obj.list.jobtitle);
                                    tv_hospital.setText(obj.list.hospital_name);
                                    tv_server_num.setText(obj.list.servicetotal);
                                    // An empty or null specialty shows a placeholder text instead
                                    // of a blank field.
                                    if (TextUtils.isEmpty(obj.list.professional)) {
                                        tv_specialty.setText("暂未设置");
                                    } else {
                                        tv_specialty.setText(obj.list.professional);
                                    }

                                    //obj.list.isfocus   1已关注   其他未关注
                                    isAtten = obj.list.isfocus;
                                    if ("1".equals(isAtten)) {
                                        tv_follow.setText("已关注");
                                    } else {
                                        tv_follow.setText("+关注");
                                    }
                                    tv_fans_num.setText(obj.list.focustotal);
                                    // An isbind of "0" triggers bindDoctor with the reply's
                                    // doctor_id; because this runs on every resume, it repeats as
                                    // long as the server keeps reporting "0", and a null isbind
                                    // skips it.
                                    if (obj.list.isbind != null && obj.list.isbind.equals("0")) {//未绑定医生
                                        bindDoctor(obj.list.doctor_id);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int responseCode, String failMessage) {
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isGet, int statusCode, byte[] responseBody,
                                        Map<String, String> headers) {

                    }
                });
    }

    void bindDoctor(String doctorId) {
        // Built as a plain map with no UID, TOKEN or SIGN; the server's message is toasted on
        // success and its fail message on failure.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40118");
        map.put("DOCTORID", doctorId);
        map.put("TYPE", "1");

        AsynHttpRequest.httpPostGYH(true, context, map, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean obj, String message) {
                ToastUtil.showShortToast(DocInfoAc.this, message);
            }

            @Override
            public void onRequestFail(int responseCode, String failMessage) {
                ToastUtil.showShortToast(DocInfoAc.this, failMessage);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isGet, int statusCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    /**
     * 关注
     *
     * @param isAdd 关注isAdd=1   取消isAdd=0
     */
    void attention2(final int isAdd) {
        final Attention40013 att = new Attention40013();
        att.OPERATE_TYPE = "40013";
        att.DOCTOR_ID = expert_id;
        // isAdd 1 becomes "1" (follow) and 0 becomes "0" (unfollow).
        att.ISADD = isAdd + "";
        att.UID = spForAll.getString("ID", "");
        att.TOKEN = spForAll.getString("TOKEN", "");
        att.ROLE = "1";
        att.SIGN = getSigns(att);
        AsynHttpRequest.httpPostGYH(true, this, att, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean obj, String message) {
                        // The new follower count is derived from the label rather than refetched:
                        // with "12" showing, a follow shows 13 and an unfollow shows 11; a failed
                        // request leaves count, label and isAtten unchanged.
                        int num = Integer.parseInt(tv_fans_num.getText().toString().trim());
                        if (isAdd == 1) {
                            tv_fans_num.setText((num + 1) + "");
                            tv_follow.setText("已关注");
                            isAtten = "1";
                        } else {
                            if (num != 0) {
                                tv_fans_num.setText((num - 1) + "");
                                tv_follow.setText("+关注");
                                isAtten = "0";
                            } else {
                                tv_fans_num.setText((num + 1) + "");
                                tv_follow.setText("已关注");
                                isAtten = "1";
                            }

                        }
                    }

                    @Override
                    public void onRequestFail(int responseCode, String failMessage) {

                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isGet, int statusCode, byte[] responseBody,
                                        Map<String, String> headers) {

                    }
                });
    }

    /**
     * 获取医生评价列表
     */
    void getDocPingJiaList2() {
        // Spinner on and hint hidden while this page is loading; each reply or failure path below
        // reverses it.
        loadBar.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.INVISIBLE);
        final Comment40017 com = new Comment40017();
        com.OPERATE_TYPE = "40017";
        com.UID = spForAll.getString("ID", "");
        com.TOKEN = spForAll.getString("TOKEN", "");
        com.DOCTOR_ID = expert_id;
        // BEGIN carries the page counter and SIZE fixes the page at 10 rows, the same 10 the
        // footer checks use.
        com.BEGIN = index + "";
        com.SIZE = "10";
        com.ROLE = "1";
        com.SIGN = getSigns(com);
        AsynHttpRequest.httpPostGYH(true, this, com, CommentBean.class,
                new JsonHttpRepSuccessListener<CommentBean>() {
                    @Override
                    public void onRequsetSuccess(final CommentBean obj, String message) {
                        loadBar.setVisibility(View.INVISIBLE);
                        loadText.setVisibility(View.VISIBLE);
                        // Ends the layout's load-more state so it can fire again; every callback
                        // path calls it.
                        refreshLayout.finishLoadmore();
                        // A full page of 10 implies more may exist; fewer means this was the last
                        // page. A missing body or list counts as no more.
                        if (obj != null && obj.list != null && obj.list.size() >= 10) {//有更多
                            // This footer visibility is set whichever tab is showing, and
                            // getEvaluate sets it the same way, so after onCreate the reply that
                            // arrives last decides it.
                            loadView.setVisibility(View.VISIBLE);
                        } else {//无更多
                            loadView.setVisibility(View.GONE);
                        }
                        if (obj != null) {
                            Handler hand = new Handler();
                            hand.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // A null obj.list throws inside the try and is only
                                        // printed, leaving list unchanged.
                                        if (obj.list.size() > 0) {
                                            list.addAll(obj.list);
                                        }
                                        // The same accumulated list is handed over each time, so
                                        // the adapter shows every page loaded so far.
                                        pjAdapter.setNewData(list);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int responseCode, String failMessage) {
                        loadBar.setVisibility(View.INVISIBLE);
                        loadText.setVisibility(View.VISIBLE);
                        refreshLayout.finishLoadmore();
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isGet, int statusCode, byte[] responseBody,
                                        Map<String, String> headers) {
                        loadBar.setVisibility(View.INVISIBLE);
                        loadText.setVisibility(View.VISIBLE);
                        refreshLayout.finishLoadmore();
                    }
                });
    }


    void getEvaluate() {
        // Same paging contract as the comment request, but sent as a map and paged by index2.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40088");
        map.put("DOCTORID", expert_id);
        map.put("SIZE", "10");
        map.put("BEGIN", "" + index2);
        AsynHttpRequest.httpPostGYH(true, this, map, EvaluateBean.class,
                new JsonHttpRepSuccessListener<EvaluateBean>() {
                    @Override
                    public void onRequsetSuccess(EvaluateBean obj, String message) {
                        ((RadioButton) findViewById(R.id.rb_evaluate)).setText("服务咨询（" + obj.total + "）");
                        loadBar.setVisibility(View.INVISIBLE);
                        loadText.setVisibility(View.VISIBLE);
                        refreshLayout.finishLoadmore();
                        // Same rule as the comment list: a full page of 10 rows shows the footer,
                        // fewer hides it.
                        if (obj.list.size() >= 10) {//有更多
                            loadView.setVisibility(View.VISIBLE);
                        } else {//无更多
                            loadView.setVisibility(View.GONE);
                        }
                        // Each page is appended and the whole accumulated list is passed to the
                        // adapter again.
                        lAdvice.addAll(obj.list);
                        adviceAdapter.setNewData(lAdvice);
                    }

                    @Override
                    public void onRequestFail(int responseCode, String failMessage) {
                        loadBar.setVisibility(View.INVISIBLE);
                        loadText.setVisibility(View.VISIBLE);
                        refreshLayout.finishLoadmore();
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isGet, int statusCode, byte[] responseBody,
                                        Map<String, String> headers) {
                        loadBar.setVisibility(View.INVISIBLE);
                        loadText.setVisibility(View.VISIBLE);
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * 分享
     */
    void share() {
        // The bundled logo bitmap becomes the share thumbnail, and the link carries expert_id as
        // its UID parameter.
        UMImage imaLeft = new UMImage(DocInfoAc.this,
                BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
        UMWeb web = new UMWeb("http://share.example:70/public/gyh/doctor/sharedoctor.htm?UID=" + expert_id);
        web.setTitle("肝友汇");//标题
        web.setThumb(imaLeft);  //缩略图
        web.setDescription(name + "的名片  " + hospital);//描述

        // Opens the share board limited to five platforms; the outcome arrives in umShareListener.
        new ShareAction(DocInfoAc.this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }

    /**
     * Records the chosen platform's code in share and shows a toast for success, failure or
     * cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //微信=1  朋友圈=2  新浪=3   QQ=4   QQ空间=5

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
            // The toast shows for any platform, including one outside the five mapped above, which
            // leaves share unchanged.
            ToastUtil.showShortToast(DocInfoAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(DocInfoAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(DocInfoAc.this, "分享已取消");
        }
    };

    // uMeng 返回值接收
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the one from LoginAc, is forwarded to the share SDK so it can
        // finish callbacks from the platform apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
