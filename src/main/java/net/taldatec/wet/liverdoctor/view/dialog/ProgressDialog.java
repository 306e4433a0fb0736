package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import net.taldatec.wet.liverdoctor.R;

/**
 * Shows a non-cancellable spinning progress dialog. The context must be a FragmentActivity, or
 * show() does nothing.
 */
public class ProgressDialog extends DialogFragment {
    private Context mContext;
    private Animation mAnimation;

    public ProgressDialog(Context context){
        mContext = context;
    }

    /** Used only when the framework restores the fragment after the activity is recreated. */
    public ProgressDialog(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored spinner has no context and no owner left to dismiss it, so it is removed
        // instead of being shown again.
        if(mContext == null){
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ProgressDlg(mContext);
    }

    public void show(){
        // If the fragment is already added, it is made visible again through a transaction instead
        // of being added twice. Allowing state loss keeps this call from throwing after the
        // activity state is saved.
        if(isAdded()){
            FragmentTransaction ft = ((FragmentActivity)mContext).getSupportFragmentManager().beginTransaction();
            ft.show(this);
            ft.commitAllowingStateLoss();
        }else if(mContext instanceof FragmentActivity){
            show(((FragmentActivity)mContext).getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void dismiss() {
        // mAnimation is created only in ProgressDlg.onCreate. If dismiss runs before that, there
        // is nothing to cancel. A request may end after the activity state is saved, so the
        // removal allows state loss instead of throwing.
        if(mAnimation != null){
            mAnimation.cancel();
        }
        dismissAllowingStateLoss();
    }

    private class ProgressDlg extends Dialog {

        public ProgressDlg(Context context) {
            super(context, R.style.MyDialog);
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.progress_dialog_fragment);

            // Neither outside touches nor Back close it, so only dismiss() can remove it.
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.progress_rotate_anim);
            // The rotation repeats forever from the start until dismiss() cancels it.
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setRepeatMode(Animation.RESTART);

            ((ImageView)findViewById(R.id.content_border_img)).startAnimation(mAnimation);
        }

    }
}
