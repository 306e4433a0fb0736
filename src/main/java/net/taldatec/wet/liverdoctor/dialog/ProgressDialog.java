/*
 * Shows a cancelable dialog whose image spins without end while it is on screen. onCreate loads
 * the rotation animation and finds the image, show starts the animation on that image after a 10
 * ms post, and dismiss cancels it before closing.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import net.taldatec.wet.liverdoctor.R;

/**
 * Description: progress dialog
 */
public class ProgressDialog extends Dialog {

    private Context mContext;
    private Animation mAnimation;
    private ImageView imageView;

    public ProgressDialog(Context context) {
        super(context, R.style.MyDialog);
        this.mContext = context;
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss before the dialog was ever created, when onCreate has
        // not yet loaded the animation.
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // start the rotation shortly after the dialog is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.startAnimation(mAnimation);
            }
        }, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog_fragment);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.progress_rotate_anim);
        // Infinite repeats with RESTART make each turn begin again from the start angle, so only
        // dismiss stops the spin.
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);

        imageView = findViewById(R.id.content_border_img);
    }
}
