/*
 * Profile screen for one circle member, given by the "uid" and "cid" intent extras. onCreate fires
 * three independent requests back to back. getInfo loads the join date and the member's diet plan
 * id into tcID, getInfo2 loads name, age, sex and avatar, and isFriend sets the action button's
 * caption and colour. That caption is the only friendship state kept: onClick reads it to choose
 * between sending a friend request and, after a confirm dialog, deleting the friend. The plan
 * entry opens PlanDetailAc only once tcID is filled.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.PlanDetailAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DocInfoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.IsFriendBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PeopleInfoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.AddFriend1102;
import net.taldatec.wet.liverdoctor.activity.fatty.req.DeleteFriend1120;
import net.taldatec.wet.liverdoctor.activity.fatty.req.DocInfo1092;
import net.taldatec.wet.liverdoctor.activity.fatty.req.IsFriend1122;
import net.taldatec.wet.liverdoctor.activity.fatty.req.PeopleInfo1124;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class CirclePeopleAc extends BaseActivity {
    /**
     * Id of the member being shown; it is sent as CYID, USERID, FID and CYLIST in the requests
     * below.
     */
    private String uid = "";
    /**
     * Circle id of the member; only getInfo sends it.
     */
    private String cid = "";
    private String id = "";
    private TextView tvName;
    private TextView tvAge;
    private TextView tvInDate;
    private ImageView ivHead;
    private ImageView ivSex;
    /**
     * Plan id from getInfo. It stays empty until that response arrives or when the member has no
     * plan, and the plan entry checks for both.
     */
    private String tcID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_circle_people);
        backs();
        setTitle("成员信息");
        initView();
        // The three requests are not chained, so their responses may arrive in any order; each
        // response writes to different views or fields.
        getInfo();
        getInfo2();
        isFriend();
    }

    void initView() {
        uid = getIntent().getStringExtra("uid");
        cid = getIntent().getStringExtra("cid");
        id = getIntent().getStringExtra("id");

        ivHead = (ImageView) findViewById(R.id.iv_head);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvInDate = (TextView) findViewById(R.id.tv_date);
        findViewById(R.id.tv_jihua).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        // On the user's own profile the member uid equals the logged-in id, so the friend button
        // is hidden.
        if (uid.equals(spForAll.getString("id", ""))) {
            findViewById(R.id.btn_ok).setVisibility(View.GONE);
        }
    }


    void getInfo() {
        PeopleInfo1124 req = new PeopleInfo1124();
        req.OPERATE_TYPE = "1124";
        req.UID = spForAll.getString("id", "");
        req.CID = cid;
        req.CYID = uid;
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, PeopleInfoBean.class, new JsonHttpRepSuccessListener<PeopleInfoBean>() {
                    @Override
                    public void onRequsetSuccess(PeopleInfoBean ret, String sourceJson) {
                        tcID = ret.TCID;
                        // Only the first RESULT entry's addtime is shown; an empty list leaves the
                        // date text unchanged.
                        if (ret.RESULT.size() > 0) {
                            tvInDate.setText(ret.RESULT.get(0).addtime);
                        }
                    }

                    @Override
                    public void onRequestFail(int retCode, String errMsg) {
                        ToastUtil.showShortToast(CirclePeopleAc.this, errMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetError, int errCode, byte[] rspData, Map<String, String> rspHeaders) {
                        ToastUtil.showShortToast(CirclePeopleAc.this, "没有网络，操作失败");
                    }
                }
        );
    }

    void getInfo2() {
        DocInfo1092 req = new DocInfo1092();
        req.OPERATE_TYPE = "1092";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.USERID = uid;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, DocInfoBean.class, new JsonHttpRepSuccessListener<DocInfoBean>() {
                    @Override
                    public void onRequsetSuccess(DocInfoBean ret, String sourceJson) {
                        // A null sex leaves the icon as laid out; "1" shows the boy icon and any
                        // other value shows the girl icon.
                        if (ret.sex!=null) {
                            if (ret.sex.equals("1")) {
                                ivSex.setImageResource(R.drawable.zfg_rb_boy_p);
                            } else {
                                ivSex.setImageResource(R.drawable.zfg_rb_girl_p);
                            }
                        }
                        LoadImage.loadHeadUserZFG(CirclePeopleAc.this, ret.headimg, ivHead);
                        tvName.setText(ret.realname);
                        tvAge.setText(ret.age);
                    }

                    @Override
                    public void onRequestFail(int retCode, String errMsg) {
                        ToastUtil.showShortToast(CirclePeopleAc.this, errMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetError, int errCode, byte[] rspData, Map<String, String> rspHeaders) {
                        ToastUtil.showShortToast(CirclePeopleAc.this, "没有网络，操作失败");
                    }
                }
        );
    }

    void isFriend() {
        IsFriend1122 req = new IsFriend1122();
        req.OPERATE_TYPE = "1122";
        req.UID = spForAll.getString("id", "");
        req.FID = uid;
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, IsFriendBean.class, new JsonHttpRepSuccessListener<IsFriendBean>() {
                    @Override
                    public void onRequsetSuccess(IsFriendBean ret, String sourceJson) {
                        // RESULT "0" means not friends and gives the blue add caption. Any other
                        // value gives the red delete caption, which onClick treats as the delete
                        // path.
                        if (ret.RESULT.equals("0")) {
                            ((Button) findViewById(R.id.btn_ok)).setText("加为好友");
                            ((Button) findViewById(R.id.btn_ok)).setBackgroundColor(getResources().getColor(R.color.blue));
                        } else {
                            ((Button) findViewById(R.id.btn_ok)).setText("删除好友");
                            ((Button) findViewById(R.id.btn_ok)).setBackgroundColor(getResources().getColor(R.color.red));
                        }
                    }

                    @Override
                    public void onRequestFail(int retCode, String errMsg) {
                        ToastUtil.showShortToast(CirclePeopleAc.this, errMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetError, int errCode, byte[] rspData, Map<String, String> rspHeaders) {
                        ToastUtil.showShortToast(CirclePeopleAc.this, "没有网络，操作失败");
                    }
                }
        );
    }

    void add() {
        AddFriend1102 req = new AddFriend1102();
        req.OPERATE_TYPE = "1102";
        req.TOKEN = spForAll.getString("token", "");
        req.UID = spForAll.getString("id", "");
        // The member id goes in CYLIST with TYPE "0"; CID and ROLE are sent empty rather than the
        // current circle id.
        req.CYLIST = uid;
        req.TYPE="0";
        req.CID = "";
        req.ROLE = "";
        req.SIGN = getSign(req);
        // Callbacks follow the same pattern as the loaders: server failures show the returned
        // message and network errors a fixed no-network toast.
        AsynHttpRequest.httpPostZFG(false, context, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean ret, String sourceJson) {
                        // The button keeps its add caption after success, so a second tap sends
                        // another request.
                        ToastUtil.showShortToast(context, "请求成功，等待回复");
                    }

                    @Override
                    public void onRequestFail(int retCode, String errMsg) {
                        ToastUtil.showShortToast(context, errMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetError, int errCode, byte[] rspData, Map<String, String> rspHeaders) {
                        ToastUtil.showShortToast(context, "没有网络，操作失败");
                    }
                }
        );
    }

    void delete() {
        DeleteFriend1120 req = new DeleteFriend1120();
        req.OPERATE_TYPE = "1120";
        req.UID = spForAll.getString("id", "");
        req.FID = uid;
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        // On success the button switches back to the blue add caption, so the next tap sends a
        // friend request without asking isFriend again.
        AsynHttpRequest.httpPostZFG(false, context, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean ret, String sourceJson) {
                        ((Button) findViewById(R.id.btn_ok)).setText("加为好友");
                        ((Button) findViewById(R.id.btn_ok)).setBackgroundColor(getResources().getColor(R.color.blue));
                    }

                    @Override
                    public void onRequestFail(int retCode, String errMsg) {
                        ToastUtil.showShortToast(context, errMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetError, int errCode, byte[] rspData, Map<String, String> rspHeaders) {
                        ToastUtil.showShortToast(context, "没有网络，操作失败");
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                // The branch depends on comparing the button's current caption with the add
                // caption. Any other text, including whatever the layout shows before isFriend
                // answers, leads to the delete path.
                if ("加为好友".equals(((Button) findViewById(R.id.btn_ok)).getText().toString())) {
                    add();
                } else {
                    // Deletion runs only after the user confirms in ChooseDialog, whereas adding
                    // needs no confirmation.
                    ChooseDialog chooseDialog = new ChooseDialog(this, "确定删除好友？", new ChooseDialog.MyDialogListener() {
                        @Override
                        public void back() {
                            delete();
                        }
                    });
                    chooseDialog.show();
                }
                break;
            case R.id.tv_jihua:
                // An empty tcID means getInfo reported no plan or has not answered yet, so a toast
                // is shown instead of opening the plan.
                if(TextUtils.isEmpty(tcID)){
                    ToastUtil.showShortToast(this,"此用户暂未使用饮食计划");

                }else{
                    startActivity(new Intent(this, PlanDetailAc.class).putExtra("id", tcID));
                }
                break;
        }
    }

}
