/*
 * Collects a suggestion from the logged-in patient and posts it to the server. The user first
 * picks a board from a single-choice dialog, which fills the title view and records that board's
 * id in mTypeCode; the text comes from the edit field. Tapping submit runs allowSubmit and then
 * submitInfo, which builds the request bean and posts it asynchronously. On success a thank-you
 * dialog appears and resetView clears both fields; every failure path dismisses the progress
 * indicator and shows a toast.
 */
package net.taldatec.wet.liverdoctor.mass.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPlatformSuggest009;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

public class ActivityPlatformSuggest extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the chosen board's name rather than typed text; only the board dialog fills it, so an
     * empty title means no board has been picked yet.
     */
    private TextView mTitleTv;
    private EditText mSuggestContentEt;

    private SingleChoiceDialog<SimpleBean> mClassDialog;
    /**
     * Id of the chosen board, set together with the title text; resetView clears the title but not
     * this code, and the title check in allowSubmit then forces a fresh pick before the next
     * submit.
     */
    private String mTypeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_suggest_mass);

        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("建议");
        mTitleTv = (TextView) findViewById(R.id.title_tv);

        findViewById(R.id.user_info_rl).setOnClickListener(this);

        mSuggestContentEt = (EditText) findViewById(R.id.info_tv);

        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    /**
     * Checks the title first, then the content, and shows a toast only for the first empty one; it
     * returns true only when both are non-empty. The check uses the untrimmed text, while
     * submitInfo sends the trimmed text.
     */
    private boolean allowSubmit() {
        boolean allow = false;

        if(TextUtils.isEmpty(mTitleTv.getText())){
            Toast.makeText(context, "请在标题项输入内容", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(mSuggestContentEt.getText())){
            Toast.makeText(context, "请填写建议的内容", Toast.LENGTH_SHORT).show();
        } else {
            allow = true;
        }

        return allow;
    }

    private void submitInfo() {
        // The progress indicator is shown before the request, and each of the three callbacks
        // below dismisses it.
        showProgress();
        ActivityPlatformSuggest009 reqBean = new ActivityPlatformSuggest009();
        // OPERATE_TYPE selects the operation on the shared getInfo endpoint, which the profile
        // screen also posts to with a different code.
        reqBean.OPERATE_TYPE = "009";
        // CommonData.loginUser must be set before this screen submits, because its PATIENT_ID is
        // read directly.
        reqBean.USERID = CommonData.loginUser.PATIENT_ID;
        reqBean.USERTYPE = "1";
        reqBean.TYPECODE = mTypeCode;
        reqBean.CONTENT = mSuggestContentEt.getText().toString().trim();
        // Null is passed where the profile screen passes a response class, since the success
        // callback here ignores the parsed object.
        AsynHttpRequest.httpPost(context, "http://www.liverapp.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqBean,
                null,
                new JsonHttpRepSuccessListener() {

                    @Override
                    public void onRequsetSuccess(Object obj, String descript) {
                        dismissProgress();
                        // The dialog's button listener is empty, and the screen stays open so
                        // another suggestion can be written.
                        DialogUtil.showSimpleDialog(ActivityPlatformSuggest.this.context
                                , "成功"
                                , "感谢您的宝贵建议，我们将积极改进，谢谢支持！"
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {}
                                });
                        // Clearing the title right after success means a repeated tap on submit
                        // fails validation instead of resending the same suggestion.
                        resetView();
                    }

                    @Override
                    public void onRequestFail(int errorCode, String desc) {
                        dismissProgress();
                        // For a positive error code the server's own description is shown; zero or
                        // negative codes fall back to a generic string resource.
                        if (errorCode > 0) {
                            Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, R.string.global_http_rep_error3,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        dismissProgress();
                        // Transport errors, including no network, always show the same generic
                        // message; isNoNet and the status code are not inspected.
                        Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG)
                                .show();
                    }
                }
        );
    }

    private void resetView() {
        mTitleTv.setText("");
        mSuggestContentEt.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.user_info_rl:
                // The dialog is built on the first tap and reused after that, so the board list
                // read from CommonData at that moment serves all later taps.
                if (mClassDialog == null) {
                    final List<SimpleBean> classList = CommonData.getPatientSuggestList();
                    mClassDialog = new SingleChoiceDialog(context, "选择板块",
                            classList, "name",
                            new AdapterView.OnItemClickListener() {
                                public void onItemClick(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                    // Null entries are ignored, leaving the current title and code
                                    // unchanged.
                                    if (classList.get(position) != null) {
                                        mTitleTv.setText(classList.get(position).name);
                                        mTypeCode = classList.get(position).id;
                                    }
                                }
                            });
                }
                mClassDialog.show();
                break;
            case R.id.submit_btn:
                if (allowSubmit()) {
                    submitInfo();
                }
                break;
            default:
                break;
        }
    }
}
