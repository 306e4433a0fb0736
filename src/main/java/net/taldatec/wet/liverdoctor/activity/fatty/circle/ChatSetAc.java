/*
 * Shows and edits one chat's settings: pin-to-top, do-not-disturb and its name. The chat is
 * identified by the "id" intent extra. onCreate wires the views, then getSetStatus fetches the
 * current settings and ticks the two check boxes. onCheckedChanged turns each change of a box into
 * "1" or "0" in isTop or trouble, and the save button calls set, which posts those pending values
 * with the name and closes the screen once the server accepts them. When the "kf" extra is true,
 * the do-not-disturb row and the complaint entry are hidden.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.TipOffSelectAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ChatSetBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.ChatSet20039;
import net.taldatec.wet.liverdoctor.activity.fatty.req.ChatSet20040;
import net.taldatec.wet.liverdoctor.dialog.EditDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;

public class ChatSetAc extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    private TextView tv_right;
    /**
     * Chat id from the intent; it is sent as CHATID in both requests and passed on to the
     * complaint screen.
     */
    private String id = "";
    private boolean isKf;
    private TextView tv_group_name;
    private CheckBox cb_trouble;
    private CheckBox cb_msg_top;
    /**
     * Pending values that set sends: isTop and trouble hold "1" or "0" once their box changes
     * state and stay empty until then, and name stays empty until the edit dialog returns one.
     */
    private String isTop = "";
    private String trouble = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_chat_set);
        initView();
        backs2();
        getSetStatus();
    }

    void initView(){
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("保存");
        tv_right.setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        isKf = getIntent().getBooleanExtra("kf", false);

        tv_group_name =  (TextView)findViewById(R.id.tv_group_name);
        cb_trouble =  (CheckBox)findViewById(R.id.cb_trouble);
        cb_msg_top =  (CheckBox)findViewById(R.id.cb_msg_top);
        findViewById(R.id.tv_complaint).setOnClickListener(this);
        // Listeners are attached before getSetStatus runs, so the setChecked calls driven by the
        // server response also pass through onCheckedChanged.
        cb_trouble.setOnCheckedChangeListener(this);
        cb_msg_top.setOnCheckedChangeListener(this);
        if(isKf){
            findViewById(R.id.ll_darao).setVisibility(View.GONE);
            findViewById(R.id.tv_complaint).setVisibility(View.GONE);
        }
    }

    void getSetStatus(){
        ChatSet20040 req = new ChatSet20040();
        req.OPERATE_TYPE = "20040";
        req.UID = spForAll.getString("id","");
        req.TOKEN = spForAll.getString("token","");
        req.CHATID = id;
        req.SIGN =  getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, ChatSetBean.class, new JsonHttpRepSuccessListener<ChatSetBean>() {
                    @Override
                    public void onRequsetSuccess(ChatSetBean ret, String sourceJson) {
                        setTitle(ret.chatname);
                        tv_group_name.setText(ret.chatname);
                        // A CheckBox only notifies on a real change, and the boxes start
                        // unchecked. So istop "1" fires onCheckedChanged and sets isTop to "1",
                        // while istop "0" leaves isTop empty. Any value other than "0" counts as
                        // checked; disturb follows the same rule.
                        if(ret.istop.equals("0")){
                            cb_msg_top.setChecked(false);
                        }else{
                            cb_msg_top.setChecked(true);
                        }
                        if(ret.disturb.equals("0")){
                            cb_trouble.setChecked(false);
                        }else{
                            cb_trouble.setChecked(true);
                        }

                    }

                    @Override
                    public void onRequestFail(int retCode, String errMsg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetError, int errCode, byte[] rspData, Map<String, String> rspHeaders) {
                    }
                }
        );
    }

    void set(){
        ChatSet20039 req = new ChatSet20039();
        req.OPERATE_TYPE = "20039";
        req.UID = spForAll.getString("id","");
        req.TOKEN = spForAll.getString("token","");
        req.CHATID = id;
        req.CHATNAME = name;
        req.ISTOP = isTop;
        req.DISTURB = trouble;
        req.SIGN =  getSign(req);
        // Sends isTop, trouble and name as they stand, so a setting the user never changed may
        // still be empty here.
        AsynHttpRequest.httpPostZFG(false, this, req, ChatSetBean.class, new JsonHttpRepSuccessListener<ChatSetBean>() {
                    @Override
                    public void onRequsetSuccess(ChatSetBean ret, String sourceJson) {
                        // Fields are cleared and the activity finishes only on success; both
                        // failure callbacks are empty, so on failure the screen stays open and
                        // keeps the pending values.
                        isTop = "";
                        trouble = "";
                        name = "";
                        finish();
                    }

                    @Override
                    public void onRequestFail(int retCode, String errMsg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetError, int errCode, byte[] rspData, Map<String, String> rspHeaders) {
                    }
                }
        );
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                set();
                break;
            case R.id.tv_group_name:
                // For kf chats the name cannot be edited, so no dialog is shown.
                if(isKf){
                    return;
                }
                new EditDialog(this, new EditDialog.MyDialogListener() {
                    @Override
                    public void back(String name) {
                        // The dialog's result updates both the visible label and the pending name
                        // that set will send.
                        tv_group_name.setText(name);
                        ChatSetAc.this.name = name;
                    }
                }).show();
                break;
            case R.id.tv_complaint:
                // Opens the complaint selection screen for this chat, passing the same id.
                Intent intent = new Intent(this,TipOffSelectAc.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boxes are told apart by identity; checked maps to "1" and unchecked to "0", the same
        // values getSetStatus reads back.
        if(buttonView==cb_trouble){
            if(isChecked){
                trouble = "1";
            }else{
                trouble = "0";
            }
        }else if(buttonView==cb_msg_top){
            if(isChecked){
                isTop = "1";
            }else{
                isTop = "0";
            }

        }
    }
}
