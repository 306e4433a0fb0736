/*
 * Sends an invitation to a phone number the user types. The button handler trims the text into
 * contact and rejects an empty value with a toast. Only then does it call invitation, which posts
 * request 1121 built from that field. A successful reply clears both the input box and contact,
 * leaving the screen ready for the next number.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Invitation1121;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 邀请好友
 */

public class InvitationFriendAc extends BaseActivity {

    /**
     * Set only in onClick, just before invitation runs; invitation reads this field, not the box.
     */
    private String contact;//联系方式
    private EditText etContact;//电话号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invitation_friend);
        backs();
        setTitle("邀请好友");
        initView();
    }

    /**
     * 界面初始化
     */
    void initView() {
        etContact = (EditText) findViewById(R.id.et_contact);
        findViewById(R.id.btn_invitation).setOnClickListener(this);
    }

    /**
     * 邀请
     */
    void invitation() {
        Invitation1121 invitation = new Invitation1121();
        invitation.OPERATE_TYPE = "1121";
        invitation.UID = spForAll.getString("id", "");
        invitation.NUMBER = contact;
        // TYPE is always sent as "0" from this screen.
        invitation.TYPE = "0";
        invitation.TOKEN = spForAll.getString("token", "");
        // Signed last, after NUMBER and every other field hold their final values.
        invitation.SIGN = getSign(invitation);
        AsynHttpRequest.httpPostZFG(true, this, invitation, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean baseBean, String responseBody) {
                ToastUtil.showShortToast(InvitationFriendAc.this, "邀请成功");
                etContact.setText("");
                contact = "";
            }

            @Override
            public void onRequestFail(int ResultCode, String errorMessage) {
                // Server-reported error shown verbatim. The typed number is kept so the user can
                // try again.
                ToastUtil.showShortToast(InvitationFriendAc.this, errorMessage);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] responseBody, Map<String, String> headers) {
                // Transport failure: a fixed no-network toast, input left as typed.
                ToastUtil.showShortToast(InvitationFriendAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_invitation://发送邀请
                // Trimming means input of only spaces counts as empty and is rejected below.
                contact = etContact.getText().toString().trim();
                if (TextUtils.isEmpty(contact)) {
                    ToastUtil.showShortToast(this, "请输入电话");
                    return;
                }
                invitation();
                break;
        }
    }
}
