/*
 * Shows a message center with four categories, each with an unread-count badge and some with a
 * preview line. The data comes from request 1087, sent every time the screen resumes. getData
 * fills badges and previews from the response's TONGJI counts and message objects. It also keeps
 * the pid of the YS_MSG and YYS_MSG messages in strYi and strFood and sets the shared flag
 * Data.HASMSG. Oncliks routes row taps to other screens. Two of those rows open TiwenDetail with a
 * stored pid, so they need a successful load first.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SelectNumBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.SelectNum1087;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class MsgCenterZfgAc extends BaseActivity {

    private TextView tvWen,tvSystem,tvFood,tvYi;
    private TextView tvWenNum,tvSystemNum,tvFoodNum,tvYiNum;
    private RelativeLayout rlWen, rlSystem,rlYi,rlFood;
    LinearLayout llYi,llFood;
    /**
     * These hold the pids of the latest YS_MSG and YYS_MSG. The empty default makes taps on those
     * rows show a toast until a response supplies a pid.
     */
    private String strFood="";
    private String strYi="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_msg_center_zfg);
        backs();
        setTitle("消息中心");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes counts and previews each time the
        // user comes back to this screen.
        getData();
    }

    void initView()
    {
        tvWen = (TextView) findViewById(R.id.tv_wenda);
        tvWenNum= (TextView) findViewById(R.id.tv_wenda_num);
        rlWen= (RelativeLayout) findViewById(R.id.rl_wenda_num);
        tvYi= (TextView) findViewById(R.id.tv_yishi);
        tvYiNum= (TextView) findViewById(R.id.tv_yishi_num);
        rlYi= (RelativeLayout) findViewById(R.id.rl_yishi_num);
        tvFood= (TextView) findViewById(R.id.tv_yingyang);
        tvFoodNum= (TextView) findViewById(R.id.tv_yingyang_num);
        rlFood= (RelativeLayout) findViewById(R.id.rl_yingyang_num);
        tvSystem= (TextView) findViewById(R.id.tv_tongzhi);
        tvSystemNum= (TextView) findViewById(R.id.tv_tongzhi_num);
        rlSystem= (RelativeLayout) findViewById(R.id.rl_tongzhi_num);
        llYi= (LinearLayout) findViewById(R.id.ll_yishi);
        llFood= (LinearLayout) findViewById(R.id.ll_yingyang);
    }

    void getData()
    {
        SelectNum1087 mPhoneReq = new SelectNum1087();
        mPhoneReq.OPERATE_TYPE = "1087";
        mPhoneReq.UID = spForAll.getString("id", "");
        mPhoneReq.TOKEN = spForAll.getString("token", "");
        mPhoneReq.TYPE="0";
        mPhoneReq.SIGN = getSign(mPhoneReq);

        AsynHttpRequest.httpPostZFG(true
                , MsgCenterZfgAc.this, mPhoneReq, SelectNumBean.class,
                new JsonHttpRepSuccessListener<SelectNumBean>() {
                    @Override
                    public void onRequsetSuccess(SelectNumBean request, String msg)
                    {
                        // Each count above zero shows its badge with the number; zero or less
                        // hides the badge.
                        if (request.TONGJI.mf_total > 0) {
                            rlWen.setVisibility(View.VISIBLE);
                            tvWenNum.setText(request.TONGJI.mf_total + "");
                        } else {
                            rlWen.setVisibility(View.GONE);
                        }
                        // For ys_total and yys_total, the whole row llYi or llFood is hidden along
                        // with the badge, so those categories vanish when their count is not
                        // positive.
                        if (request.TONGJI.ys_total > 0) {
                            llYi.setVisibility(View.VISIBLE);
                            rlYi.setVisibility(View.VISIBLE);
                            tvYiNum.setText(request.TONGJI.ys_total + "");
                        } else {
                            rlYi.setVisibility(View.GONE);
                            llYi.setVisibility(View.GONE);
                        }
                        if (request.TONGJI.yys_total > 0) {
                            llFood.setVisibility(View.VISIBLE);
                            rlFood.setVisibility(View.VISIBLE);
                            tvFoodNum.setText(request.TONGJI.yys_total + "");
                        } else {
                            llFood.setVisibility(View.GONE);
                            rlFood.setVisibility(View.GONE);
                        }
                        if (request.TONGJI.msg_total > 0) {
                            rlSystem.setVisibility(View.VISIBLE);
                            tvSystemNum.setText(request.TONGJI.msg_total + "");
                        } else {
                            rlSystem.setVisibility(View.GONE);
                        }

                        // MF_MSG and MSG_MSG also toggle the visibility of their preview lines.
                        // YYS_MSG and YS_MSG below only overwrite the text and pid when present,
                        // so a missing message leaves the previous preview and pid in place.
                        if (request.MF_MSG != null) {
                            tvWen.setText(request.MF_MSG.content);
                            tvWen.setVisibility(View.VISIBLE);
                        } else {
                            tvWen.setVisibility(View.GONE);
                        }
                        if (request.MSG_MSG != null) {
                            tvSystem.setText(request.MSG_MSG.title);
                            tvSystem.setVisibility(View.VISIBLE);
                        } else {
                            tvSystem.setVisibility(View.GONE);
                        }
                        if (request.YYS_MSG != null) {
                            tvFood.setText(request.YYS_MSG.content);
                            strFood = request.YYS_MSG.pid;
                        }
                        if (request.YS_MSG != null) {
                            tvYi.setText(request.YS_MSG.content);
                            strYi = request.YS_MSG.pid;
                        }

                        // HASMSG becomes 0 only when all five counts are zero or less, including
                        // yds_total, which has no row on this screen. For example, counts of 0, 0,
                        // 0, 0 and 2 still set it to 1.
                        if (request.TONGJI.mf_total <= 0 && request.TONGJI.msg_total <= 0
                                && request.TONGJI.yds_total <= 0 && request.TONGJI.ys_total <= 0
                                && request.TONGJI.yys_total <= 0) {
                            Data.HASMSG = 0;
                        } else {
                            Data.HASMSG = 1;
                        }

                    }

                    @Override
                    public void onRequestFail(int failType, String msg)
                    {
                        // On failure only a toast is shown; the views keep whatever the last
                        // successful load set.
                        ToastUtil.showShortToast(MsgCenterZfgAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean hasNetwork, int stateCode, byte[] responseBody, Map<String, String> header)
                    {
                        ToastUtil.showShortToast(MsgCenterZfgAc.this, "没有网络，操作失败");
                    }
                });
    }


    /**
     * Routes taps by view id. The two rows that open TiwenDetail pass the stored pid as the "id"
     * extra.
     */
    public void Oncliks(View view) {
        switch (view.getId()) {
            case R.id.ll_yundong:
                startActivity(new Intent(this, DevelopmentAc.class));
                break;
            case R.id.ll_yishi:
                // Returning early skips startActivity when no pid has been received yet; the food
                // row below follows the same rule with strFood.
                if (isEmpty(strYi)) {
                    ToastUtil.showShortToast(MsgCenterZfgAc.this, "暂无消息");
                    return;
                }
                startActivity(new Intent(this, TiwenDetail.class).putExtra("id", strYi));
                break;
            case R.id.ll_yingyang:
                if (isEmpty(strFood)) {
                    ToastUtil.showShortToast(MsgCenterZfgAc.this, "暂无消息");
                    return;
                }
                startActivity(new Intent(this, TiwenDetail.class).putExtra("id", strFood));
                break;
            case R.id.ll_tongzhi:
                startActivity(new Intent(this, MsgZfgAc.class));
                break;
            case R.id.ll_wenda:
                startActivity(new Intent(this, MyAnswerAc.class));
                break;
        }
    }
}
