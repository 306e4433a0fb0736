/*
 * Edits an exercise amount in a bottom dialog and keeps a derived energy figure in proportion as
 * the user types. The starting amount date and figure kll fix the rate kll / date,
 * afterTextChanged applies it to each new input, and OK hands both texts to OnBackListener.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class SportEditDialog extends BaseDialog{
    OnBackListener listener;

    public SportEditDialog(final Activity context, String title, final int date, final double kll, OnBackListener listener) {
        super(context, R.layout.dl_sport_edit);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Display d = context.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        // The window is stretched to the full display width; the changed attributes take effect
        // only once passed back through setAttributes.
        p.width = d.getWidth();    //宽度为屏幕宽度

        getWindow().setAttributes(p);
        // 设置窗口弹出动画
        setWindowAnimBottom();
        // The initial texts are set before the TextWatcher is added, so filling in date does not
        // trigger a recompute; the cursor is moved to the end of the number and kll is shown
        // truncated to an int.
        this.listener = listener;
        ((TextView)findViewById(R.id.tv_title)).setText(title);
        ((EditText)findViewById(R.id.et_date)).setText(date + "");
        ((EditText)findViewById(R.id.et_date)).setSelection(((EditText)findViewById(R.id.et_date)).getText().toString().trim().length());
        ((TextView)findViewById(R.id.tv_kll)).setText((int)kll + "");
        findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only entry shows a toast and leaves the dialog open
                // without calling back.
                if(TextUtils.isEmpty(((EditText)findViewById(R.id.et_date)).getText().toString().trim())){
                    ToastUtil.showShortToast(context,"请输入内容");
                    return;
                }
                // The second value is read from tv_kll, so it is whatever the watcher last
                // displayed.
                SportEditDialog.this.listener.back(((EditText)findViewById(R.id.et_date)).getText().toString().trim(), ((TextView)findViewById(R.id.tv_kll)).getText().toString().trim());
                dismiss();
            }
        });
        ((EditText)findViewById(R.id.et_date)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change scales the input by the starting rate and rounds: with date 30 and
                // kll 150, typing 20 gives 20 × 5 = 100; clearing the field shows 0.
                if (s.length() > 0) {
                    ((TextView) findViewById(R.id.tv_kll)).setText(Math.round(Double.parseDouble(s.toString()) * (kll / date)) + "");
                } else {
                    ((TextView) findViewById(R.id.tv_kll)).setText("0");
                }
            }
        });

    }

    public interface OnBackListener {
        void back(String date,String jiaqinrl);
    }
}
