/*
 * Bottom-anchored dialog that lets the user spin a NumberPicker through one of six fixed option
 * lists and sends the chosen text back through MyDialogListener. The int type picks both the title
 * and the array in the constructor. The OK handler uses the same type to map the picker's index
 * back to an array entry, so the two if-chains must stay in step. The close button dismisses
 * without calling the listener.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class ChooseListDialog extends BaseDialog {

    private TextView tv_title;
    private NumberPicker np_data;

    /**
     * Each array is both displayed by the picker and indexed on confirm, so reordering or editing
     * an entry changes the text handed to the listener.
     */
    public String[] smoke = {"否", "是", "已戒烟"};//是否吸烟
    public String[] smokeYear = {"三个月以下", "半年以下", "一年以下", "五年以下", "十年以下", "十年以上"};//烟龄
    public String[] smokeNum = {"三根以下", "五根以下", "半包", "一包", "两包以上"};//平均每天抽几根
    public String[] drink = {"否", "是", "已戒酒"};//是否饮酒
    public String[] dose = {"否", "是"};//是否长期服用药物
    public String[] company = {"粒", "片", "袋", "支", "克"};//用量单位


    public ChooseListDialog(Context context, int type, final MyDialogListener listener) {
        super(context, R.layout.dl_choose_list);

        setWindowAnimBottom();
        setWindowMatch();

        tv_title = (TextView) findViewById(R.id.tv_title);
        np_data = (NumberPicker) findViewById(R.id.np_data);

        // A type outside 1 to 6 leaves the picker with its layout defaults, and the OK handler
        // then calls no listener and only dismisses.
        if (type == 1) {
            tv_title.setText("是否吸烟");
            // The range 0 to length - 1 makes each picker value a direct index into the array:
            // type 3 with the picker on value 2 shows and returns smokeNum[2].
            np_data.setDisplayedValues(smoke);
            np_data.setMinValue(0);
            np_data.setMaxValue(smoke.length - 1);
        } else if (type == 2) {
            tv_title.setText("烟龄");
            np_data.setDisplayedValues(smokeYear);
            np_data.setMinValue(0);
            np_data.setMaxValue(smokeYear.length - 1);
        } else if (type == 3) {
            tv_title.setText("平均每天抽几根");
            np_data.setDisplayedValues(smokeNum);
            np_data.setMinValue(0);
            np_data.setMaxValue(smokeNum.length - 1);
        } else if (type == 4) {
            tv_title.setText("是否饮酒");
            np_data.setDisplayedValues(drink);
            np_data.setMinValue(0);
            np_data.setMaxValue(drink.length - 1);
        } else if (type == 5) {
            tv_title.setText("是否长期服用药物");
            np_data.setDisplayedValues(dose);
            np_data.setMinValue(0);
            np_data.setMaxValue(dose.length - 1);
        } else if (type == 6) {
            tv_title.setText("用量单位");
            np_data.setDisplayedValues(company);
            np_data.setMinValue(0);
            np_data.setMaxValue(company.length - 1);
        }

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getValue stays within 0 to length - 1 of the array the constructor chose for
                // this same type, so the lookup stays in bounds.
                if (type == 1) {
                    listener.back(type, smoke[np_data.getValue()]);
                } else if (type == 2) {
                    listener.back(type, smokeYear[np_data.getValue()]);
                } else if (type == 3) {
                    listener.back(type, smokeNum[np_data.getValue()]);
                } else if (type == 4) {
                    listener.back(type, drink[np_data.getValue()]);
                } else if (type == 5) {
                    listener.back(type, dose[np_data.getValue()]);
                } else if (type == 6) {
                    listener.back(type, company[np_data.getValue()]);
                }

                // Dismiss follows the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });

    }


    /**
     * Callback for the confirmed choice; type echoes the constructor argument so one listener can
     * serve several of these dialogs.
     */
    public interface MyDialogListener {

        public void back(int type, String data);
    }
}
