/*
 * Lets a logged-in patient change their password. The save button runs allowSave, which reads and
 * trims the three inputs into fields and rejects empty or mismatched entries with a toast. Only
 * when allowSave passes does save post the old and new passwords with the patient id, so save
 * depends on the fields allowSave has just filled. Every response dismisses the progress
 * indicator. A success or server-reported failure clears all three inputs, while a transport error
 * leaves them as typed.
 */
package net.taldatec.wet.liverdoctor.mass.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityAccountManage015003;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.widget.EditTextDel;

/**
 * 账号管理页面
 * 暂时只包含修改密码
 */
public class ActivityAccountManage extends BaseActivity implements View.OnClickListener {
    /**原密码*/
    private EditTextDel mOldEdit;
    /**新密码*/
    private EditTextDel mNewEdit;
    /**新密码确认*/
    private EditTextDel mNewCheckEdit;
    /**
     * Trimmed snapshots of the inputs, set by allowSave and read by save.
     */
    private String mOldPassword;
    private String mNewPassword;
    private String mNewCheckPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mass_account);
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.titlelayout_title_tv)).setText("修改密码");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        mOldEdit = (EditTextDel)findViewById(R.id.old_password_et);
        mNewEdit = (EditTextDel)findViewById(R.id.new_password_et);
        mNewCheckEdit = (EditTextDel)findViewById(R.id.new_password_check_et);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    /**
     * 检验输入的保存条件
     */
    private boolean allowSave(){
        // Checks run in order and only the first failing one shows a toast; for example old "abc",
        // new "x1" and confirm "x2" pass the empty checks and stop at the mismatch.
        boolean allow = false;
        // Trimming makes an entry of only spaces count as empty, and leading or trailing spaces
        // are never sent.
        mOldPassword = mOldEdit.getText().toString().trim();
        mNewPassword = mNewEdit.getText().toString().trim();
        mNewCheckPassword = mNewCheckEdit.getText().toString().trim();
        if(TextUtils.isEmpty(mOldPassword)){
            Toast.makeText(context,"原密码不能为空",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mNewPassword)){
            Toast.makeText(context,"新密码不能为空",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mNewCheckPassword)){
            Toast.makeText(context,"密码确认不能为空",Toast.LENGTH_SHORT).show();
        }else if(!mNewPassword.equals(mNewCheckPassword)){
            Toast.makeText(context,"新密码两次输入值不一致",Toast.LENGTH_SHORT).show();
        }else {
            allow = true;
        }
        return allow;
    }

    /**
     * 保存
     */
    private void save(){
        // Progress is shown before the request, and each of the three callbacks dismisses it.
        context.showProgress();
        ActivityAccountManage015003 reqBean = new ActivityAccountManage015003();
        // Requires CommonData.loginUser to be set; reading PATIENT_ID from a null user would
        // throw.
        reqBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID;
        reqBean.PASSWORD = mOldPassword;
        reqBean.PASSWORD_NEW = mNewPassword;
        reqBean.OPERATE_TYPE = "030003";
        AsynHttpRequest.httpPost(context, "https://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null,
                new JsonHttpRepSuccessListener() {
                    @Override
                    public void onRequsetSuccess(Object obj, String descript) {
                        context.dismissProgress();
                        Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();
                        resetEditView();
                    }

                    @Override
                    public void onRequestFail(int status,String descript) {
                        context.dismissProgress();
                        // A positive status shows the descript text from the response; zero or
                        // negative falls back to a generic string resource.
                        if(status>0){
                            Toast.makeText(context,descript,Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(context,R.string.global_http_rep_error3,Toast.LENGTH_LONG).show();
                        }
                        // Inputs are cleared after a server-reported failure too, so the user must
                        // retype all three.
                        resetEditView();
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                        // Unlike the two callbacks above, this one does not clear the inputs.
                        context.dismissProgress();
                        Toast.makeText(context,R.string.global_http_rep_error,Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The password fields keep their last values until allowSave runs again.
     */
    private void resetEditView(){
        mOldEdit.setText("");
        mNewEdit.setText("");
        mNewCheckEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the save button register this listener, and any other id does
        // nothing.
        switch (v.getId()){
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.save_btn:
                // save only runs after validation passes, which also fills the fields it sends.
                if(allowSave()){
                    save();
                }
                break;

        }
    }
}
