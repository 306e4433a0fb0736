/*
 * Lets a user rate a doctor's answer to a question and send the rating to the server. onCreate
 * stores the instance in the static activity field, and initView reads the question detail,
 * question id and help count from the launching Intent, wires both radio groups and the submit
 * button, then fills the doctor header. Checking the satisfaction group sets grade and shows or
 * hides the reason group, whose choice sets fourStr. doPingJia joins the typed text with fourStr
 * for the two lowest grades, posts it with grade as a Comment40050 request, and on success opens
 * PingjiaDetails and finishes.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.service.PingjiaDetails;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionDetailBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Comment40050;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class DoPingJiaAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Static handle to the live instance; set in onCreate and cleared in onDestroy, so it is null
     * whenever no instance exists.
     */
    public static DoPingJiaAc activity;

    private CircularImage ivPic;
    private TextView tvName;
    private TextView tvLevel;
    private TextView tvTime;
    private TextView tvNum;
    private RadioGroup downRg;
    private EditText contentEt;
    /**
     * Question detail from the "data" Serializable extra; its doctor fields fill the header and
     * are forwarded to PingjiaDetails after a successful submit.
     */
    private QuestionDetailBean.QuestionDetailBse data;
    /**
     * Reason text appended for grades 1.00 and 2.00. initView presets it to the same text that
     * rb_do_pingjia_da selects, so a low grade still carries a reason when no option in the reason
     * group is picked.
     */
    private String fourStr = "";
    /**
     * Score sent as a two-decimal string from "1.00" to "5.00". It starts at "1.00", so submitting
     * without touching the satisfaction group sends the lowest score.
     */
    private String grade = "1.00";
    /**
     * Final review text built by doPingJia. It is kept as a field because the success callback
     * forwards it to PingjiaDetails.
     */
    private String pingjia = "";
    private String qid = "";
    /**
     * Help count from the "number" extra; it is shown in the header and forwarded unchanged.
     */
    private String num = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_pingjia);

        activity = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        activity = null;
    }

    void initView() {
        backs();
        setTitle("评价");
        data = (QuestionDetailBean.QuestionDetailBse) getIntent().getSerializableExtra("data");
        qid = getIntent().getStringExtra("id");
        num = getIntent().getStringExtra("number");
        ivPic = (CircularImage) findViewById(R.id.iv_pic);
        tvName = (TextView) findViewById(R.id.tv_do_pingjia_name);
        tvLevel = (TextView) findViewById(R.id.tv_do_pingjia_level);
        tvTime = (TextView) findViewById(R.id.tv_do_pingjia_time);
        tvNum = (TextView) findViewById(R.id.tv_do_pingjia_help);
        downRg = (RadioGroup) findViewById(R.id.rg_do_pingjia_down);
        // Both radio groups share this activity as their listener, and onCheckedChanged tells them
        // apart by group id.
        downRg.setOnCheckedChangeListener(this);
        fourStr = "答非所问";
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_do_pingjia);
        rg.setOnCheckedChangeListener(this);
        contentEt = (EditText) findViewById(R.id.et_do_pingjia);
        findViewById(R.id.tv_do_pingjia_submit).setOnClickListener(this);

        // Precondition: the launching Intent must carry the "data" extra, because
        // showDocDetailsData reads its fields straight away.
        showDocDetailsData(data);
    }

    //显示数据
    private void showDocDetailsData(QuestionDetailBean.QuestionDetailBse data) {
        LoadImage.loadHeadDoc(this, data.doctorimg, ivPic); //医生头像
        tvName.setText(data.doctorname);
        tvLevel.setText(data.jobtitle);
        tvNum.setText("帮助用户数：" + num);
        // The header uses DateUtil.shijianchass on replytime and create_time, while the success
        // callback forwards DateUtil.shijiancha on the same two values.
        tvTime.setText("本次服务响应时长：" + DateUtil.shijianchass(data.replytime, data.create_time));

    }

    /**
     * Text that is empty or only whitespace stops here with a toast, before anything is sent. The
     * grade check cannot trip in the shown code, since grade starts at "1.00" and is only ever
     * given non-empty values.
     */
    private void doPingJia() { // 评价
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请输入评价内容");
            return;
        }
        if (TextUtils.isEmpty(grade)) {
            ToastUtil.showShortToast(this, "请输入选择满意度");
            return;
        }

        // Grades 3.00 to 5.00 send the text as typed; 1.00 and 2.00 append a separator and
        // fourStr. Example: text "slow" with grade "2.00", after rb_do_pingjia_jian was picked,
        // gives "slow—不满意愿意：简单敷衍".
        if ("3.00".equals(grade) || "4.00".equals(grade) || "5.00".equals(grade)) {
            pingjia = content;
        } else {
            pingjia = content + "—不满意愿意：" + fourStr;
        }
        Comment40050 comment = new Comment40050();
        comment.OPERATE_TYPE = "40050";
        // UID and TOKEN come from the inherited spForAll preferences; a missing key sends an empty
        // string.
        comment.UID = spForAll.getString("ID", "");
        comment.TOKEN = spForAll.getString("TOKEN", "");
        comment.ROLE = "1";
        comment.ID = qid;
        comment.SCORE_EVALUATE = pingjia;
        comment.SCORE = grade;
        // SIGN is filled only after every other field is set, so getSigns receives the finished
        // request.
        comment.SIGN = getSigns(comment);
        AsynHttpRequest.httpPostGYH(true, this, comment, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean baseBean, String json) {
                        ToastUtil.showShortToast(DoPingJiaAc.this, "评价成功");
                        // On success, the doctor header, response time, help count, score and
                        // final text go to PingjiaDetails, then this screen closes.
                        startActivity(new Intent(DoPingJiaAc.this, PingjiaDetails.class)
                                .putExtra("pic", data.doctorimg)
                                .putExtra("name",data.doctorname)
                                .putExtra("level",data.jobtitle)
                                .putExtra("time",DateUtil.shijiancha(data.replytime,data.create_time))
                                .putExtra("number", num)
                                .putExtra("fen", grade)
                                .putExtra("pingjia",pingjia));
                        finish();
                        Data.FUWULIST=1;
                    }

                    @Override
                    public void onRequestFail(int i, String s) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {

                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Dispatch is by group first, then by the checked button. In the satisfaction group, the
        // three upper choices hide the reason group and set 5.00, 4.00 or 3.00; the two lower ones
        // show it and set 2.00 or 1.00. Hiding the group does not reset fourStr, but doPingJia
        // reads fourStr only for the lower grades.
        switch (group.getId()) {
            case R.id.rg_do_pingjia:
                switch (checkedId) {
                    case R.id.rb_do_pingjia_henman:
                        downRg.setVisibility(View.GONE);
                        grade = "5.00";
                        break;
                    case R.id.rb_do_pingjia_man:
                        downRg.setVisibility(View.GONE);
                        grade = "4.00";
                        break;
                    case R.id.rb_do_pingjia_yi:
                        downRg.setVisibility(View.GONE);
                        grade = "3.00";
                        break;
                    case R.id.rb_do_pingjia_bu:
                        downRg.setVisibility(View.VISIBLE);
                        grade = "2.00";
                        break;
                    case R.id.rb_do_pingjia_henbu:
                        downRg.setVisibility(View.VISIBLE);
                        grade = "1.00";
                        break;
                }
                break;
            // Each reason button replaces fourStr, so only the last pick is sent.
            case R.id.rg_do_pingjia_down:
                switch (checkedId) {
                    case R.id.rb_do_pingjia_she:
                        fourStr = "涉及广告";
                        break;
                    case R.id.rb_do_pingjia_mang:
                        fourStr = "盲目复制";
                        break;
                    case R.id.rb_do_pingjia_da:
                        fourStr = "答非所问";
                        break;
                    case R.id.rb_do_pingjia_jian:
                        fourStr = "简单敷衍";
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit view is registered with this listener.
            case R.id.tv_do_pingjia_submit:
                doPingJia(); //提交评价
                break;
        }
    }
}
