/*
 * Shows a sign-in streak: the day count from TIMES, a reward amount and a coin image chosen by
 * that count, with an entry animation on the main block. A touch outside, the back key or the OK
 * button closes it.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.SignInBean;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class SignDialog extends BaseDialog{
    private TextView tv_day,tv_money;
    private ImageView iv_money,iv_move_money;
    private LinearLayout ll_sign;
    private Animation move_in,menu_in;

    public SignDialog(Context context,SignInBean signBean) {
        super(context, R.layout.dl_sign);
        setCanceledOnTouchOutside(true);
        setCancelable(Boolean.TRUE);
        move_in = AnimationUtils.loadAnimation(context, R.anim.sign_in_out);
        menu_in = AnimationUtils.loadAnimation(context, R.anim.sign_dialog_in);
        // Fill-after keeps ll_sign in the animation's final state once it ends instead of jumping
        // back to its layout position.
        menu_in.setFillAfter(true);
        tv_day = (TextView)findViewById(R.id.tv_day);
        tv_money = (TextView)findViewById(R.id.tv_money);
        iv_money = (ImageView)findViewById(R.id.iv_money);
        iv_move_money = (ImageView)findViewById(R.id.iv_move_money);
        ll_sign = (LinearLayout) findViewById(R.id.ll_sign);
        // The moving coin image starts hidden while the sign block is shown and animated in.
        iv_move_money.setVisibility(View.GONE);
        ll_sign.setVisibility(View.VISIBLE);
        iv_move_money.setImageResource(R.drawable.money_down);
        ll_sign.startAnimation(menu_in);
        tv_day.setText(signBean.TIMES + "");
        // Below seven days the amount grows linearly: with MIN_VALUE 5 and GROWTH_VALUE 5, TIMES 3
        // shows 5 + 5 × 3 = 20; from day seven on it is fixed at 35.
        if(signBean.TIMES < 7){
            tv_money.setText((signBean.MIN_VALUE + signBean.GROWTH_VALUE * signBean.TIMES) + "");
        }else{
            tv_money.setText("35");
        }
        // Counts 1 to 6 each pick their own coin image; every other count, including seven and
        // above, takes the 35 image in the final branch.
        if(signBean.TIMES == 1){
            iv_money.setImageResource(R.drawable.ic_gold5);
        }else
        if(signBean.TIMES == 2){
            iv_money.setImageResource(R.drawable.ic_gold10);
        }else
        if(signBean.TIMES == 3){
            iv_money.setImageResource(R.drawable.ic_gold15);
        }else
        if(signBean.TIMES == 4){
            iv_money.setImageResource(R.drawable.ic_gold20);
        }else
        if(signBean.TIMES == 5){
            iv_money.setImageResource(R.drawable.ic_gold25);
        }else
        if(signBean.TIMES == 6){
            iv_money.setImageResource(R.drawable.ic_gold30);
        }
        else {
            iv_money.setImageResource(R.drawable.ic_gold35);
        }
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sign_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
