/*
 * Lets the signed-in patient edit their profile in three swappable panes (basic details, login
 * name, password) that share one container, with only one pane attached at a time. On start it
 * fetches the profile into the shared CommonData.repMUserInfoBean, and showDetail copies that
 * object into the basic-details form. Each save button first runs a validation method that reads
 * the inputs into fields, and only then runs the request method that reads those fields, so this
 * order must be kept. Every request posts to the same server path and is told apart only by its
 * OPERATE_TYPE code.
 */
package net.taldatec.wet.liverdoctor.mass.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityAccountManage015003;
import net.taldatec.net.liverdoctor.bean.reqserver.FragmentLoginNameModify111006;
import net.taldatec.net.liverdoctor.bean.reqserver.FragmentLoginNameModify111007;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMUpdateUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMUserInfoBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.RegularUtil;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

public class New_MUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Basic-details pane. It is inflated with no parent so the radio group listener can attach and
     * detach it freely; it is also the pane shown first.
     */
    private View viewBase;

    /**
     * Login-name pane: the new login name, the verification-code button and its save button.
     */
    private View viewAccount;

    /**
     * Password pane: old, new and confirmation password fields and their save button.
     */
    private View viewPwd;

    /**
     * Patient type picked from CommonData.getGanBingList(), or matched by showDetail. While null,
     * getRequesBean refuses to build a request; its id is sent as TYPE.
     */
    private SimpleBean classSimpleBean;

    /**
     * Marriage choice whose id ("1" or "2") is sent as MARRIED. While null, getRequesBean refuses
     * to build a request.
     */
    private SimpleBean marriageSimpleBean;

    // 输入的账号
    private EditText mLoginNameEt = null;

    // 验证码
    private EditText mVerfiyCodeEt = null;

    // 获取验证码按钮
    private TextView mGetCodeBtn = null;

    // 倒计时
    private CountDownTimer mCountDownTimer = null;

    //登录名
    private String mLoginName = null;

    // 验证码
    private String mVerfiyCode = null;

    // 原始密码
    private EditText mOldEdit = null;

    // 新密码
    private EditText mNewEdit = null;

    // 确认密码
    private EditText mNewCheckEdit = null;

    // 旧密码
    private String mOldPassword = null;

    // 新密码
    private String mNewPassword = null;

    // 确认新密码
    private String mNewCheckPassword = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info_new);
        // 初始化标题栏
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("个人资料");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llayout_update_info);
        // 加载基本资料页面
        viewBase = LayoutInflater.from(this).inflate(R.layout.view_change_info, null);
        // 加载修改账号页面
        viewAccount = LayoutInflater.from(this).inflate(R.layout.view_change_account, null);
        // 加载修改密码页面
        viewPwd = LayoutInflater.from(this).inflate(R.layout.view_change_pwd, null);

        // The text label and the arrow icon of each picker share one click case, so tapping either
        // opens the same dialog.
        viewBase.findViewById(R.id.tv_view_change_info_sex).setOnClickListener(this);
        viewBase.findViewById(R.id.iv_view_change_info_select_sex).setOnClickListener(this);
        viewBase.findViewById(R.id.tv_view_change_info_type).setOnClickListener(this);
        viewBase.findViewById(R.id.iv_view_change_info_select_type).setOnClickListener(this);
        viewBase.findViewById(R.id.tv_view_change_info_marry).setOnClickListener(this);
        viewBase.findViewById(R.id.iv_view_change_info_select_marry).setOnClickListener(this);
        viewBase.findViewById(R.id.btn_view_change_info).setOnClickListener(this);

        // The basic pane is attached up front, so it is visible before the radio group reports any
        // change.
        linearLayout.addView(viewBase);

        mGetCodeBtn = (TextView) viewAccount.findViewById(R.id.code_btn);
        mGetCodeBtn.setOnClickListener(this);
        viewAccount.findViewById(R.id.save_btn).setOnClickListener(this);
        mLoginNameEt = (EditText) viewAccount.findViewById(R.id.login_name_et);
        mVerfiyCodeEt = (EditText) viewAccount.findViewById(R.id.verfiy_code_et);
        // Runs for 60 000 ms and ticks every 1 000 ms, so the code button shows a seconds
        // countdown from about 60 down to 1 and is re-enabled when it ends.
        mCountDownTimer = new AuthenCountDownTimer(60 * 1000, 1000, mGetCodeBtn);

        mOldEdit = (EditText) viewPwd.findViewById(R.id.old_password_et);
        mNewEdit = (EditText) viewPwd.findViewById(R.id.new_password_et);
        mNewCheckEdit = (EditText) viewPwd.findViewById(R.id.new_password_check_et);
        viewPwd.findViewById(R.id.save_btn_pwd).setOnClickListener(this);


        // With the extra "one" the radio group is hidden, so only the basic pane attached above
        // can ever be reached.
        String flag = getIntent().getStringExtra("flag");
        if ("one".equals(flag)) {
            findViewById(R.id.rg_update_info).setVisibility(View.GONE);
        }

        ((RadioGroup) findViewById(R.id.rg_update_info))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // A view can have only one parent, so the current pane is detached before
                        // another is added; this also lets a pane be re-added when the user
                        // switches back to it.
                        linearLayout.removeAllViews();
                        switch (checkedId) {
                            case R.id.rb_update_info_base:
                                linearLayout.addView(viewBase);
                                break;
                            case R.id.rb_update_info_account:
                                linearLayout.addView(viewAccount);
                                break;
                            case R.id.rb_update_info_pwd:
                                linearLayout.addView(viewPwd);
                                break;
                        }
                    }
                });

        // The profile is fetched once per creation, and the form stays blank until the success
        // callback calls showDetail.
        getDetailsInfo();
    }

    /**
     * Posts the patient id with the fetch code and replaces the shared profile object whatever the
     * outcome. On success it stores the response with RESULTCODE "0" and fills the form. On a
     * server failure it stores a fresh object holding the status and description, so readers of
     * CommonData can tell a failed load from a good one by RESULTCODE.
     */
    private void getDetailsInfo() {
        ReqMUserInfoBean reqMUserInfoBean = new ReqMUserInfoBean();
        // Concatenating with "" turns the id into the String that the request bean field holds.
        reqMUserInfoBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID+"";
        reqMUserInfoBean.OPERATE_TYPE = "030001";
        AsynHttpRequest.httpPost(context, "http://www.app.example:8080/ganbos2/bas/ganbos/front/getInfo", reqMUserInfoBean, RepMUserInfoBean.class, new JsonHttpRepSuccessListener<RepMUserInfoBean>() {
            @Override
            public void onRequsetSuccess(RepMUserInfoBean obj, String descript) {
                CommonData.repMUserInfoBean = obj;
                CommonData.repMUserInfoBean.RESULTCODE = "0";
                showDetail();
            }

            @Override
            public void onRequestFail(int status, String descript) {
                CommonData.repMUserInfoBean = new RepMUserInfoBean();
                CommonData.repMUserInfoBean.RESULTCODE = status+"";
                CommonData.repMUserInfoBean.DESCRIPTION = descript;
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean noNet, int httpStatusCode, byte[] data, Map<String, String> headers) {

            }
        });
    }

    /**
     * Only request code 1 with RESULT_OK is handled. The form is refilled from CommonData, and
     * RESULT_OK is passed on so this screen's caller also learns that data changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    showDetail();
                    setResult(RESULT_OK);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the title bar and all three panes; the buttons are told apart by
        // view id.
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.save_btn:
                // allowSave must run first because it loads mLoginName and mVerfiyCode, which save
                // then sends.
                if (allowSave()) {
                    save();
                }
                break;
            case R.id.code_btn:
                if (allowRequestCode()) {
                    // The countdown starts before the request is sent and keeps running whether
                    // the request succeeds or fails.
                    mCountDownTimer.start();
                    requestCode();
                }
                break;


            case R.id.tv_view_change_info_sex:
            case R.id.iv_view_change_info_select_sex:
                // The chosen label itself is written into the sex field, and getRequesBean later
                // sends that visible text as SEX.
                final List<String> list =  new ArrayList<>();
                list.add("男");
                list.add("女");
                new SingleChoiceDialog<String>(context, "选择性别", list,
                        null, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ((TextView)viewBase.findViewById(R.id.tv_view_change_info_sex)).setText(list.get(position));
                    }
                }).show();
                break;
            case R.id.tv_view_change_info_type:
            case R.id.iv_view_change_info_select_type:
                // The same list that showDetail searches by id, so a type chosen here and a type
                // loaded from the server resolve to entries of one list.
                final List<SimpleBean> classList = CommonData.getGanBingList();
                new SingleChoiceDialog<SimpleBean>(context, "选择类型", classList,
                        "name", new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Keeping the bean, not just its label, gives getRequesBean the id to send
                        // as TYPE.
                        classSimpleBean = (SimpleBean) classList.get(position);
                        ((TextView)viewBase.findViewById(R.id.tv_view_change_info_type)).setText(classSimpleBean.name);
                    }
                }).show();
                break;
            case R.id.tv_view_change_info_marry:
            case R.id.iv_view_change_info_select_marry:
                // Ids "1" and "2" match the MARRIED values that showDetail recognises, so a loaded
                // value and a picked value take the same form.
                final List<SimpleBean> marriageList = new ArrayList<>();
                marriageList.add(new SimpleBean("1","未婚"));
                marriageList.add(new SimpleBean("2","已婚"));
                new SingleChoiceDialog<SimpleBean>(context, "选择婚史", marriageList,
                        "name", new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        marriageSimpleBean = (SimpleBean) marriageList.get(position);
                        ((TextView)viewBase.findViewById(R.id.tv_view_change_info_marry)).setText(marriageSimpleBean.name);
                    }
                }).show();
                break;
            case R.id.btn_view_change_info:
                // A null result means validation failed and a toast was already shown, so no
                // progress dialog or request is started.
                ReqMUpdateUserInfoBean reqMUpdateUserInfoBean = getRequesBean();
                if (reqMUpdateUserInfoBean != null) {
                    showProgress();
                    update(reqMUpdateUserInfoBean);
                }
                break;

            case R.id.save_btn_pwd:
                if (allowSavePwd()) {
                    savePwd();
                }
                break;
        }
    }


    /**
     * Copies the shared profile into the basic-pane inputs and, where it can, sets classSimpleBean
     * and marriageSimpleBean so a form saved without changes still passes validation. If the
     * shared object is null, nothing is touched.
     */
    private void showDetail() {
        if (CommonData.repMUserInfoBean != null) {
            ((EditText)viewBase.findViewById(R.id.et_view_change_info_name)).setText(CommonData.repMUserInfoBean.USERNAME);
            ((EditText)viewBase.findViewById(R.id.et_view_change_info_nickname)).setText(CommonData.repMUserInfoBean.NICKNAME);
            ((EditText)viewBase.findViewById(R.id.et_view_change_info_age)).setText(CommonData.repMUserInfoBean.AGE);
            ((TextView)viewBase.findViewById(R.id.tv_view_change_info_sex)).setText(CommonData.repMUserInfoBean.SEX);
            // Stays empty when no entry in the type list has the profile's TYPE id. In that case
            // the type label is cleared and classSimpleBean keeps its earlier value, which is null
            // on a first load, so the user must pick a type before saving.
            String type = "";
            List<SimpleBean> list = CommonData.getGanBingList();
            for (SimpleBean simpleBean : list) {
                if (simpleBean.id.equals( CommonData.repMUserInfoBean.TYPE)) {
                    type = simpleBean.name;
                    classSimpleBean = simpleBean;
                    break;
                }
            }
            ((TextView)viewBase.findViewById(R.id.tv_view_change_info_type)).setText(type);

            // Only "1" and "2" are recognised. Any other value leaves both the label and
            // marriageSimpleBean as they were.
            if ("2".equals(CommonData.repMUserInfoBean.MARRIED)) {
                ((TextView)viewBase.findViewById(R.id.tv_view_change_info_marry)).setText("已婚");
                marriageSimpleBean = new SimpleBean("2","已婚");
            } else if ("1".equals(CommonData.repMUserInfoBean.MARRIED)) {
                ((TextView)viewBase.findViewById(R.id.tv_view_change_info_marry)).setText("未婚");
                marriageSimpleBean = new SimpleBean("1","未婚");
            }

            ((EditText)viewBase.findViewById(R.id.et_view_change_info_family)).setText(CommonData.repMUserInfoBean.FAMHIS);
            ((EditText)viewBase.findViewById(R.id.et_view_change_info_ago)).setText(CommonData.repMUserInfoBean.HISTORY);
            ((EditText)viewBase.findViewById(R.id.et_view_change_info_drag)).setText(CommonData.repMUserInfoBean.ALLERGY);
        }
    }

    /**
     * Builds the update request from the basic pane, or returns null after a toast for the first
     * missing required field. The checks run in a fixed order: name, age, sex, type, marriage.
     * Nickname, family history, past history and allergy are optional and may be empty.
     */
    private ReqMUpdateUserInfoBean getRequesBean() {
        ReqMUpdateUserInfoBean reqMUpdateUserInfoBean = new ReqMUpdateUserInfoBean();
        if (CommonData.loginUser != null) {
            // PATIENT_ID is filled only when a user is logged in; otherwise the field keeps the
            // bean's default.
            reqMUpdateUserInfoBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID+"";
        }
        reqMUpdateUserInfoBean.OPERATE_TYPE="030002";
        reqMUpdateUserInfoBean.USERNAME = ((EditText)viewBase.findViewById(R.id.et_view_change_info_name)).getText().toString();
        // Each failed check nulls the bean and skips every later branch, so at most one toast
        // appears per attempt.
        if(TextUtils.isEmpty(reqMUpdateUserInfoBean.USERNAME)) {
            Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            reqMUpdateUserInfoBean = null;
        } else {
            reqMUpdateUserInfoBean.NICKNAME = ((EditText)viewBase.findViewById(R.id.et_view_change_info_nickname)).getText().toString();

            reqMUpdateUserInfoBean.AGE = ((EditText)viewBase.findViewById(R.id.et_view_change_info_age)).getText().toString();
            if(TextUtils.isEmpty(reqMUpdateUserInfoBean.AGE)) {
                Toast.makeText(context, "请输入年龄", Toast.LENGTH_SHORT).show();
                reqMUpdateUserInfoBean = null;
            } else {
                // The sex field is a TextView filled by the picker or by showDetail, so it is
                // empty only if neither has set it.
                reqMUpdateUserInfoBean.SEX = ((TextView)viewBase.findViewById(R.id.tv_view_change_info_sex)).getText().toString();
                if(TextUtils.isEmpty(reqMUpdateUserInfoBean.SEX)) {
                    Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
                    reqMUpdateUserInfoBean = null;
                } else {
                    // The type is checked through the kept bean rather than the label text,
                    // because TYPE needs the bean's id.
                    if (classSimpleBean == null) {
                        Toast.makeText(context, "请选择类型", Toast.LENGTH_SHORT).show();
                        reqMUpdateUserInfoBean = null;
                    } else {
                        reqMUpdateUserInfoBean.TYPE = classSimpleBean.id;
                        if (marriageSimpleBean == null) {
                            Toast.makeText(context, "请选择婚史", Toast.LENGTH_SHORT).show();
                            reqMUpdateUserInfoBean = null;
                        } else {
                            reqMUpdateUserInfoBean.MARRIED = marriageSimpleBean.id;
                            reqMUpdateUserInfoBean.FAMHIS = ((TextView)viewBase.findViewById(R.id.et_view_change_info_family)).getText().toString();
                            reqMUpdateUserInfoBean.HISTORY = ((TextView)viewBase.findViewById(R.id.et_view_change_info_ago)).getText().toString();
                            reqMUpdateUserInfoBean.ALLERGY = ((TextView)viewBase.findViewById(R.id.et_view_change_info_drag)).getText().toString();
                        }
                    }
                }
            }
        }
        return reqMUpdateUserInfoBean;
    }

    /**
     * Posts the validated update. On success it writes the sent values into
     * CommonData.repMUserInfoBean so later readers see them without another fetch, returns
     * RESULT_OK and closes. On a server failure it shows the server's description; on a network
     * error it shows a generic retry message. Every path dismisses the progress dialog that
     * onClick opened.
     */
    private void update(final ReqMUpdateUserInfoBean reqMUpdateUserInfoBean ) {
        AsynHttpRequest.httpPost(context,"https://www.app.example:8080/ganbos2/bas/ganbos/front/getInfo", reqMUpdateUserInfoBean, BaseNetReponseBean.class,
                new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean obj,
                                                 String descript) {
                        dismissProgress();
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        // The fetch may never have completed, so the shared object is created here
                        // before fields are written into it.
                        if (CommonData.repMUserInfoBean == null) {
                            CommonData.repMUserInfoBean = new RepMUserInfoBean();
                        }
                        // RESULTCODE "0" marks the cached profile as valid, the same mark the
                        // fetch uses on success.
                        CommonData.repMUserInfoBean.RESULTCODE = "0";
                        CommonData.repMUserInfoBean.USERNAME = reqMUpdateUserInfoBean.USERNAME;
                        CommonData.repMUserInfoBean.NICKNAME = reqMUpdateUserInfoBean.NICKNAME;
                        CommonData.repMUserInfoBean.AGE = reqMUpdateUserInfoBean.AGE;
                        CommonData.repMUserInfoBean.SEX = reqMUpdateUserInfoBean.SEX;
                        CommonData.repMUserInfoBean.TYPE = reqMUpdateUserInfoBean.TYPE;
                        CommonData.repMUserInfoBean.MARRIED = reqMUpdateUserInfoBean.MARRIED;
                        CommonData.repMUserInfoBean.FAMHIS = reqMUpdateUserInfoBean.FAMHIS;
                        CommonData.repMUserInfoBean.HISTORY = reqMUpdateUserInfoBean.HISTORY;
                        CommonData.repMUserInfoBean.ALLERGY = reqMUpdateUserInfoBean.ALLERGY;
                        CommonData.repMUserInfoBean.PHONE = reqMUpdateUserInfoBean.PHONE;
                        CommonData.repMUserInfoBean.EMAIL = reqMUpdateUserInfoBean.EMAIL;
                        // RESULT_OK tells the caller the profile changed before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean noNet, int httpStatusCode,
                                        byte[] data, Map<String, String> headers) {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    }
                });
    }


    // 获取验证码
    private void requestCode() {
        // Relies on mLoginName as set by allowRequestCode; it is not re-read from the input here.
        FragmentLoginNameModify111006 reqBean = new FragmentLoginNameModify111006();
        reqBean.BUSS_TYPE = 2;
        // allowRequestCode has already rejected anything that is not a phone number, so on this
        // path LOGIN_TYPE is always 1.
        reqBean.LOGIN_TYPE = RegularUtil.isPhoneNumber(mLoginName) ? 1 : 2;
        reqBean.LOGIN_CODE = mLoginName;
        reqBean.OPERATE_TYPE = "111006";
        AsynHttpRequest.httpPost(context,"http://www.app.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null,
                new JsonHttpRepSuccessListener<Object>() {
                    @Override
                    public void onRequsetSuccess(Object obj, String descript) {
                        Toast.makeText(context, "发送成功,请及时查收", Toast.LENGTH_SHORT)
                                .show();
                        beginCount();
                    }
                    @Override
                    public void onRequestFail(int status, String descript) {
                        Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean noNet, int httpStatusCode, byte[] data, Map<String, String> headers) {
                        Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
                    }
                });
    }


    private void beginCount() {

    }

    // 请求服务器保存
    private void save() {
        // Sends the trimmed login name and code captured by allowSave, tagged with the patient id
        // as USER_ID. On success the inputs are cleared and the screen closes; on failure the code
        // input is cleared.
        context.showProgress();
        FragmentLoginNameModify111007 reqBean = new FragmentLoginNameModify111007();
        reqBean.USER_ID = CommonData.loginUser.PATIENT_ID;
        reqBean.LOGIN_NAME = mLoginName;
        // As with the code request, allowSave lets only phone numbers through, so this is always 1
        // here.
        reqBean.LOGIN_TYPE = RegularUtil.isPhoneNumber(mLoginName) ? 1 : 2;
        reqBean.OPERATE_TYPE = "111007";
        reqBean.V_CODE = mVerfiyCode;
        reqBean.USER_TYPE = 1;
        AsynHttpRequest.httpPost(context,"http://www.app.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null,
                new JsonHttpRepSuccessListener<Object>() {
                    @Override
                    public void onRequsetSuccess(Object obj, String descript) {
                        context.dismissProgress();
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT)
                                .show();
                        resetEditView();
                        finish();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        context.dismissProgress();
                        // A positive status shows the server's own description; zero or a negative
                        // status falls back to a generic string resource.
                        if (status > 0) {
                            Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context,
                                    R.string.global_http_rep_error3,
                                    Toast.LENGTH_LONG).show();
                        }
                        // The code field is cleared after a rejected save, so the user has to
                        // enter the code again.
                        mVerfiyCodeEt.setText("");
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean noNet, int httpStatusCode, byte[] data, Map<String, String> headers) {
                        context.dismissProgress();
                        Toast.makeText(context,
                                R.string.global_http_rep_error,
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Clears the login-name pane after a successful change.
     */
    private void resetEditView() {
        mLoginNameEt.setText("");
        mVerfiyCodeEt.setText("");
    }

    // 保存前判断
    private boolean allowSave() {
        // Trims both inputs and stores them for save. It then checks, in order, a non-empty name,
        // a phone-number name and a non-empty code, and stops at the first failure with a toast.
        mLoginName = mLoginNameEt.getText().toString().trim();
        mVerfiyCode = mVerfiyCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(mLoginName)) {
            Toast.makeText(context, "登录名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!RegularUtil.isPhoneNumber(mLoginName)) {
            Toast.makeText(context, "登录名必须是手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mVerfiyCode)) {
            Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // 获取验证码前判断
    private boolean allowRequestCode() {
        // Stores the trimmed name that requestCode sends. An empty name and a name that is not a
        // phone number each stop the request with a toast.
        mLoginName = mLoginNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(mLoginName)) {
            Toast.makeText(context, "请写填写登录名", 0)
                    .show();
            return false;
        }
        if (!RegularUtil.isPhoneNumber(mLoginName)) {
            Toast.makeText(context, "登录名必须是手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 倒计时
     */
    public class AuthenCountDownTimer extends CountDownTimer {

        /**
         * The button whose label and enabled state follow the countdown. A null button makes both
         * callbacks do nothing.
         */
        private TextView mBtn = null;


        /**
         * The caller chooses the length and tick interval; onCreate passes 60 s and 1 s.
         */
        public AuthenCountDownTimer(long millisInFuture, long countDownInterval,
                                    TextView btn) {
            super(millisInFuture, countDownInterval);
            mBtn = btn;

        }

        /**
         * Restores the plain label and re-enables the button once time runs out.
         */
        @Override
        public void onFinish() {
            if (mBtn != null) {
                mBtn.setText("获取验证码");
                mBtn.setEnabled(true);
            }
        }

        /**
         * Integer division drops the remainder, for example 45 300 ms left shows as 45. The button
         * is disabled on every tick, so it cannot be pressed during the countdown.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (mBtn != null) {
                mBtn.setEnabled(false);
                mBtn.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
            }
        }
    }

    /**
     * Trims and stores all three passwords for savePwd. It checks that each one is non-empty, in
     * order, then that the new password and its confirmation are equal. The old password is only
     * checked for being present.
     */
    private boolean allowSavePwd() {
        mOldPassword = mOldEdit.getText().toString().trim();
        mNewPassword = mNewEdit.getText().toString().trim();
        mNewCheckPassword = mNewCheckEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mOldPassword)) {
            Toast.makeText(context, "原密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mNewPassword)) {
            Toast.makeText(context, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mNewCheckPassword)) {
            Toast.makeText(context, "密码确认不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The comparison runs on the trimmed values, so "abc " and "abc" count as the same
        // password.
        if (!mNewPassword.equals(mNewCheckPassword)) {
            Toast.makeText(context, "新密码两次输入值不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // 请求服务器保存
    private void savePwd() {
        // Sends the old and new passwords captured by allowSavePwd. Success clears the inputs and
        // closes the screen; a server failure clears the inputs and shows either the server
        // description or a generic message.
        context.showProgress();
        ActivityAccountManage015003 reqBean = new ActivityAccountManage015003();
        reqBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID;
        reqBean.PASSWORD = mOldPassword;
        reqBean.PASSWORD_NEW = mNewPassword;
        reqBean.OPERATE_TYPE = "030003";
        AsynHttpRequest.httpPost(context,"https://www.app.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null,
                new JsonHttpRepSuccessListener<Object>() {
                    @Override
                    public void onRequsetSuccess(Object obj, String descript) {
                        context.dismissProgress();
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT)
                                .show();
                        resetEditViewPwd();
                        finish();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        context.dismissProgress();
                        // Same split as in save: a positive status shows the server text,
                        // otherwise a generic resource string.
                        if (status > 0) {
                            Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context,
                                    R.string.global_http_rep_error3,
                                    Toast.LENGTH_LONG).show();
                        }
                        // All three password fields are cleared after a rejected change, so the
                        // user must retype them.
                        resetEditViewPwd();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean noNet, int httpStatusCode, byte[] data, Map<String, String> headers) {
                        context.dismissProgress();
                        Toast.makeText(context,
                                R.string.global_http_rep_error,
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Empties the old, new and confirmation inputs; called on both success and server failure of a
     * password change.
     */
    private void resetEditViewPwd() {
        mOldEdit.setText("");
        mNewEdit.setText("");
        mNewCheckEdit.setText("");
    }
}
