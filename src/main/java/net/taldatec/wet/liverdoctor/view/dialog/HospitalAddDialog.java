/*
 * Lets the user enter a new hospital by picking a level from a single-choice list and typing a
 * name, then passes the result to a check listener. onCreate sets the layout, and initViews wires
 * the title bar, cancel, level and confirm controls. The level picker writes both the displayed
 * level text and levelSimpleBean. Confirm checks that the level text and the name are non-empty,
 * in that order, then builds a HospitalBean with an empty ID and passes it, with this dialog, to
 * the listener before dismissing. The back key, title left button and cancel button all dismiss
 * and call the optional cancel listener.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.HospitalBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;

public class HospitalAddDialog extends Dialog {

    protected Activity mContext ;
    private String title;
    /**
     * The level chosen in the picker; it stays null until a row there is tapped.
     */
    private SimpleBean levelSimpleBean ;
    private AreaDialog.OnCheckListener<HospitalBean> checkListener;
    private AreaDialog.OnCancelListener onCancelListener;

    public HospitalAddDialog(Activity context,String title) {
        super(context, R.style.dialog_full);
        mContext = context ;
        this.title = title ;
        this.getWindow().setWindowAnimations(R.style.dialog_leftanim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed here, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if(onCancelListener!=null)
                onCancelListener.onCancel();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void setBackAnimation(){
        this.getWindow().setWindowAnimations(R.style.dialog_rightanim);
    }

    public void setOnCancelListener(AreaDialog.OnCancelListener onCancelListener){
        this.onCancelListener = onCancelListener ;
    }

    public void setCheckListener(AreaDialog.OnCheckListener<HospitalBean> checkListener){
        this.checkListener = checkListener ;
    }

    protected void initViews(){
        ((TextView)findViewById(R.id.titlelayout_title_tv)).setText(title);
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onCancelListener!=null)
                    onCancelListener.onCancel();
            }
        });

        findViewById(R.id.dialog_hospitaladd_cancel).setOnTouchListener(new BlueHollowOnClick(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onCancelListener!=null)
                    onCancelListener.onCancel();
            }
        }));
        findViewById(R.id.dialog_hospitaladd_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new SingleChoiceDialog over CommonData's level list; the
                // tapped row's name is copied into the level text view and the row itself is kept
                // in levelSimpleBean.
                final  List<SimpleBean> list =  CommonData.getHospitalLevelList() ;
                final  SingleChoiceDialog dialog = new SingleChoiceDialog<>(mContext,"医院等级",list,"name",new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ((TextView)findViewById(R.id.dialog_hospitaladd_level_tv)).setText(list.get(position).name);
                        levelSimpleBean = list.get(position) ;
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.dialog_hospitaladd_confirm).setOnTouchListener(new BlueHollowOnClick(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation reads the displayed text, not levelSimpleBean; the first empty field
                // found gets a toast and the dialog stays open.
                if(TextUtils.isEmpty(((TextView)findViewById(R.id.dialog_hospitaladd_level_tv)).getText())){
                    Toast.makeText(mContext, "请选择医院等级", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(((TextView)findViewById(R.id.dialog_hospitaladd_name_tv)).getText())){
                    Toast.makeText(mContext, "请输入医院名称", Toast.LENGTH_SHORT).show();
                }else{
                    // The ID is an empty string; only the name and, when a level was picked,
                    // LEVELS are filled in.
                    HospitalBean hospitalBean = new HospitalBean("",((TextView)findViewById(R.id.dialog_hospitaladd_name_tv)).getText().toString());
                    if(levelSimpleBean!=null){
                        hospitalBean.LEVELS =  levelSimpleBean.id ;
                    }
                    // The listener receives this dialog as its second argument and is called
                    // before dismiss().
                    if(checkListener!=null)
                        checkListener.onCheck(hospitalBean,HospitalAddDialog.this);
                    dismiss();
                }
            }
        }));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框界面
        setContentView(R.layout.dialog_hospitaladd);
        initViews();
    }

}
