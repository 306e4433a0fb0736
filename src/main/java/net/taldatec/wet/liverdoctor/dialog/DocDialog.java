/*
 * A full-screen picker for the kind of professional a question goes to, shown over the
 * question-asking screen. Choosing a supported kind reports a code string and closes the dialog;
 * the unsupported kind only shows a toast. The left title button leaves the screen, asking for
 * confirmation first when the ZFGTiwenAc instance already holds typed details or attached items.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGTiwenAc;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class DocDialog extends BaseDialog{

    OnBackListener listener;
    Activity context;
    public DocDialog(Activity context, OnBackListener listener){
        super(context,R.layout.dl_doc);
        Display d = context.getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width and height are both set to the whole display, so the dialog covers the full
        // screen.
        p.width = d.getWidth();//此处修改宽
        p.height=d.getHeight();//此处修改高
        this.getWindow().setAttributes(p);     //设置生效
        this.context = context;
        this.listener = listener;
        ((TextView)findViewById(R.id.tv_left)).setText("取消");
        ((TextView)findViewById(R.id.tv_title)).setText("提问");
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the static ZFGTiwenAc.ac, so that activity must be alive while this dialog
                // is shown; either non-blank details or a non-empty adapter list counts as work
                // that would be lost.
                if(!TextUtils.isEmpty(ZFGTiwenAc.ac.etDetails.getText().toString().trim())
                        ||ZFGTiwenAc.ac.adapter.list.size()>0){
                    // Finishing happens only from the ChooseDialog callback; declining leaves both
                    // the dialog and the activity open.
                    new ChooseDialog(context, "是否放弃当前提问", new ChooseDialog.MyDialogListener() {
                        @Override
                        public void back() {
                            context.finish();
                        }
                    }).show();
                }else{
                    context.finish();
                }
            }
        });

        findViewById(R.id.btn_yingyangshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The codes sent are "0" and "2"; no button sends "1", since the middle option
                // stops at a toast.
                listener.back("0");
                dismiss();
            }
        });

        findViewById(R.id.btn_yundongshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(context, "运动师暂未开放");
            }
        });

        findViewById(R.id.btn_yaoshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.back("2");
                dismiss();
            }
        });
    }

    public interface OnBackListener{
        void back(String id);
    }
}
