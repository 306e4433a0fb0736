/*
 * Shows a rating dialog for a doctor. It fills the doctor's avatar, name, title, hospital and
 * time, then takes a star score and a text comment. Submitting sends them as a 40050 request tied
 * to the question id qid. Submission is refused with a toast when the score is 0 or the text is
 * blank. On success it sets Data.FUWULIST to 1, calls OnBackListener.back and closes. The
 * complaint link instead opens TipOffSelectAc with the doctor id did. Failures are silent and
 * leave the dialog open.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.TipOffSelectAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Comment40050;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class PingjiaDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The dialog's context must be a BaseActivity, because pingjia casts it to read the stored id
     * and token and to sign the request.
     */
    public PingjiaDialog(Context context,String qid,String did,String head,String docName,String docJob,String hos,String time ,OnBackListener listener) {
        super(context, R.layout.dl_pingjia);
        setWindowMatch();
        setWindowAnimBottom();
        this.qid = qid;
        this.did = did;
        this.listener = listener;
        iv_head = (CircularImage)findViewById(R.id.iv_head);
        tv_doc_name = (TextView) findViewById(R.id.tv_doc_name);
        tv_doc_job = (TextView) findViewById(R.id.tv_doc_job);
        tv_doc_hospital = (TextView) findViewById(R.id.tv_doc_hospital);
        tv_doc_time = (TextView) findViewById(R.id.tv_doc_time);
        rb_pingfen = (RatingBar) findViewById(R.id.rb_pingfen);
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_tousu).setOnClickListener(this);

        // The header views are filled once here and are not refreshed later.
        LoadImage.loadHeadDoc(context,head,iv_head);
        tv_doc_name.setText(docName);
        tv_doc_job.setText(docJob);
        tv_doc_hospital.setText(hos);
        tv_doc_time.setText(time);
    }
    /**
     * qid goes into the request's ID as the question being rated. did is used only as the extra
     * for the complaint screen.
     */
    String qid = "";
    String did = "";
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_tousu:
                // The "id" extra carries the doctor id did, not the question id.
                context.startActivity(new Intent(context, TipOffSelectAc.class).putExtra("id",did));
                dismiss();
                break;
            case R.id.tv_submit:
                float star = rb_pingfen.getRating();
                String content = et_content.getText().toString().trim();
                // A rating of exactly 0 means no star was chosen. The toast stops submission and
                // the dialog stays open.
                if(star==0){
                    ToastUtil.showShortToast(context,"请为该医生评分");
                    return;
                }
                // The content was trimmed above, so text made only of spaces counts as empty.
                if(TextUtils.isEmpty(content)){
                    ToastUtil.showShortToast(context,"请输入评价内容");
                    return;
                }
                pingjia(content,star);
                break;
        }
    }

    /**
     * Fills the request from the user id and token stored in spForAll, role "1", the question id,
     * the comment and the score. SIGN is computed last because getSigns receives the filled
     * request, so a field set after that line would not be seen by it.
     */
    void pingjia(String content,float star){
        Comment40050 send = new Comment40050();
        send.OPERATE_TYPE = "40050";
        send.UID = ((BaseActivity)context).spForAll.getString("ID", "");
        send.TOKEN = ((BaseActivity)context).spForAll.getString("TOKEN", "");
        send.ROLE = "1";
        send.ID = qid;//问题id
        send.SCORE_EVALUATE = content;
        // The float is turned into text, so a rating of 4 is sent as "4.0" and 3.5 as "3.5".
        send.SCORE = star+"";
        send.SIGN = ((BaseActivity)context).getSigns(send);
        AsynHttpRequest.httpPostGYH(true, context, send, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean obj, String msg) {
                ToastUtil.showShortToast(context,"评价成功");
                // The flag is written before listener.back, so a listener that reads Data.FUWULIST
                // already sees 1.
                Data.FUWULIST =1;
                listener.back();
                dismiss();

            }

            // Both failure callbacks are empty: no message is shown, the dialog stays open and the
            // user can submit again.
            @Override
            public void onRequestFail(int errorCode, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean show_error, int errorCode, byte[] errorResponse, Map<String, String> responseHeaders) {
            }
        });
    }

    private CircularImage iv_head;
    private TextView tv_doc_name;
    private TextView tv_doc_job;
    private TextView tv_doc_hospital;
    private TextView tv_doc_time;
    private RatingBar rb_pingfen;
    private EditText et_content;

    OnBackListener listener;
    public interface OnBackListener{void back();}
}
