/*
 * Lets the logged-in doctor set the password of the helper account tied to them, without asking
 * for any old password. The screen shows the account name, built as "yizhu" followed by the doctor
 * id, above two boxes for the new password and its repeat. The save button calls allowSave, which
 * trims both boxes into the string fields and toasts the first problem. Only then does save post
 * the new password. A server reply clears both boxes, while a transport error leaves them filled.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityAccountManage008003;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseFragment;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.widget.EditTextDel;

public class FragmentDoctorHelperAccount extends BaseFragment implements View.OnClickListener {
    /**************************************控件*********************************************************/
    private EditTextDel mNewEdit;
    private EditTextDel mNewCheckEdit;
    private TextView mAccountTv;

    /**************************************参数**********************************************/
    private String mNewPassword;
    /**
     * Trimmed box contents written by allowSave and read by save. They stay from the last check
     * until the next click.
     */
    private String mNewCheckword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_doctor_helper_account, null);
        mNewEdit = (EditTextDel) view.findViewById(R.id.new_password_et);
        mNewCheckEdit = (EditTextDel) view.findViewById(R.id.new_password_check_et);
        mAccountTv = (TextView) view.findViewById(R.id.account_tv);
        // The account name is derived, not fetched: a doctor id of 25 shows the name yizhu25.
        mAccountTv.setText("医助账户名：yizhu" + CommonData.loginUser.DOCTORID);
        view.findViewById(R.id.save_btn).setOnClickListener(this);
        return view;
    }

    /**
     * The checks are new, confirmation, then equality, and only the first failure is toasted.
     * Because of the trim, whitespace-only input counts as empty and surrounding spaces do not
     * cause a mismatch.
     */
    private boolean allowSave() {
        mNewPassword = mNewEdit.getText().toString().trim();
        mNewCheckword = mNewCheckEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mNewPassword)) {
            Toast.makeText(getActivity(), "新密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mNewCheckword)) {
            Toast.makeText(getActivity(), "密码确认不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mNewPassword.equals(mNewCheckword)) {
            Toast.makeText(getActivity(), "新密码两次输入值不一致", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }

    }

    /**
     * Progress is shown here and dismissed in each callback. The request's PASSWORD field carries
     * the new password together with the doctor id and the operation code 008003, which sets it
     * apart from the 008002 request the doctor-account screen sends to the same address.
     */
    private void save() {
        context.showProgress();
        ActivityAccountManage008003 reqBean = new ActivityAccountManage008003();
        reqBean.DOCTOR_ID = CommonData.loginUser.DOCTORID;
        reqBean.PASSWORD = mNewPassword;
        reqBean.OPERATE_TYPE = "008003";
        AsynHttpRequest.httpPost(context, "https://api.server.example:8080/service/front/getInfo", reqBean, null, new JsonHttpRepSuccessListener() {
            @Override
            public void onRequsetSuccess(Object result, String descript) {
                context.dismissProgress();
                Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                resetEditView();
            }

            @Override
            public void onRequestFail(int result, String descript) {
                context.dismissProgress();
                // A positive result code shows the server's descript text. Zero or a negative code
                // shows a generic message resource.
                if (result > 0) {
                    Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
                }
                // Both boxes are cleared on rejection as well as on success.
                resetEditView();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int errcode, byte[] data, Map<String, String> headers) {
                // Every transport error, timeout or not, shows one generic message and keeps the
                // typed passwords.
                context.dismissProgress();
                Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Only two boxes exist on this screen, so there is no old-password box to clear.
     */
    private void resetEditView() {
        mNewEdit.setText("");
        mNewCheckEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                // save depends on the fields that allowSave fills, so it runs only after a passing
                // check.
                if (allowSave()) {
                    save();
                }
                break;
            default:
                break;
        }
    }
}
