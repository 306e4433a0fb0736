/*
 * Lets the user pick who the question is for, an age and a sex from three number pickers, then
 * hands the chosen texts to a listener. Each picker's values run from 0 to its array length minus
 * one, so a picker value is an index into its string array. Tapping OK passes the three texts, not
 * the indices, and closes the dialog.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 问题信息选择
 */
public class QuestionInfoDialog extends BaseDialog {
    private NumberPicker np_from;
    private NumberPicker np_age;
    private NumberPicker np_sex;
    public String[] from = {"自己提问", "替他人提问"};
    public String[] sex = {"男", "女"};
    /**
     * Built during field initialization, which runs before the constructor body, so the array is
     * ready when the age picker is set up.
     */
    public String[] age = SetAge();

    public QuestionInfoDialog(Context context, final MyDialogListener listener) {
        super(context, R.layout.dl_question_info);

        setWindowMatch();
        setWindowAnimBottom();

        np_from = (NumberPicker) findViewById(R.id.np_from); // 获取到控件叫做：选择
        np_age = (NumberPicker) findViewById(R.id.np_age); // 获取到控件叫做：年龄
        np_sex = (NumberPicker) findViewById(R.id.np_sex);  // 获取到控件叫做：性别

        np_from.setDisplayedValues(from); // 设置选择的内容文字
        np_from.setMinValue(0);           // 设置上面的第一个val
        np_from.setMaxValue(from.length - 1); // 设置上面的最后一个val

        np_age.setDisplayedValues(age);//设置年龄的范围，之后就能根据val取到对于位置的文字
        np_age.setMinValue(0);
        np_age.setMaxValue(age.length-1);
        // Index 17 preselects the entry "18", because entry i holds the text of i + 1.
        np_age.setValue(17);

        np_sex.setDisplayedValues(sex);
        np_sex.setMinValue(0);
        np_sex.setMaxValue(sex.length - 1);


        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, age picker value 17 sends "18" to the listener.
                listener.back(from[np_from.getValue()], age[np_age.getValue()], sex[np_sex.getValue()]);
                dismiss();
            }
        });

    }
    /**
     * 提供接口
     */
    public interface MyDialogListener {
        void back(String from, String age, String sex);
    }

    public String[] SetAge() {    //对于年龄的设置，让用户从1-120岁中选择

        String[] ages = new String[120];
        // Java fixes the array slot before the right side runs ++i, so for i = 0 slot 0 gets "1"
        // and i becomes 1; the loop stops after slot 119 gets "120".
        for (int i = 0; i < ages.length;) {
            ages [i] = "" + (++i); // 第i项为"i+1"，即1~120
        }

        return ages;
    }

}
