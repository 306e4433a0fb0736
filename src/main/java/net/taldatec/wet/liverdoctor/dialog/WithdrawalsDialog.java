/*
 * Fills a read-only dialog with one withdrawal record: a status icon, the payment method and
 * account holder on two lines, a masked card number, and two amounts each followed by 元. It keeps
 * no state beyond its views and offers no callbacks.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.WithdrawalsBean;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class WithdrawalsDialog extends BaseDialog {

    private TextView tv_bank;
    private TextView tv_money, tv_free, tv_bank_num;
    private ImageView iv_status;

    public WithdrawalsDialog(Context context, WithdrawalsBean.WithdrawalsList record) {
        super(context, R.layout.dl_withdrawals);
        
        iv_status = (ImageView) findViewById(R.id.iv_status);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_free = (TextView) findViewById(R.id.tv_free);
        
    
        // STATUS values "1" and "2" pick different icons; any other value leaves the image set by
        // the layout.
        if ("1".equals(record.STATUS)){
            iv_status.setImageResource(R.drawable.ic_money_in);
        }else if ("2".equals(record.STATUS)){
            iv_status.setImageResource(R.drawable.ic_money_out);
        }

        tv_bank.setText(record.PAYWAY+"\n"+record.USERNAME);
        // Keeps the first four and the last three characters of CARDNO around a fixed mask, so
        // "1234567890123456" shows as "1234***** *** ****456".
        tv_bank_num.setText(record.CARDNO.substring(0,4) + "***** *** ****"+record.CARDNO.substring(record.CARDNO.length()-3));
        tv_money.setText(record.SJMONEY+"元");
        tv_free.setText(record.SXF+"元");
        
    }
}
