/*
 * Photo-source chooser with a title. onCreate inflates dialog_me_avatar, shows name as the title,
 * and routes the choose, camera and cancel clicks to onClick. onClick calls the matching GetPhoto
 * method and then dismisses.
 */
package cn.elbedor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elbedor.app.aphone.cn.directseller.R;

public class ChangeAvatarDialog extends Dialog implements View.OnClickListener {
    TextView choose;
    TextView camera;
    TextView cancel;
    TextView title;
    GetPhoto getPhoto;
    /**
     * Title text, defaulting to the Chinese for "set avatar". It is read only in onCreate.
     */
    String name = "设置头像";

    public interface GetPhoto {
        void select();

        void take();
    }

    public void setGetPhoto(GetPhoto getPhoto) {
        this.getPhoto = getPhoto;
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence). It only stores
     * name, so it must run before the dialog is first shown to change the title view.
     */
    public void setTitle(String str) {
        this.name = str;
    }

    public ChangeAvatarDialog(Context context, String str) {
        super(context);
        this.name = str;
    }

    public ChangeAvatarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ChangeAvatarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_me_avatar);
        choose = (TextView) findViewById(R.id.choose);
        camera = (TextView) findViewById(R.id.camera);
        cancel = (TextView) findViewById(R.id.cancel);
        title = (TextView) findViewById(R.id.title);
        choose.setOnClickListener(this);
        camera.setOnClickListener(this);
        cancel.setOnClickListener(this);
        title.setText(name);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.choose:
                getPhoto.select();
                break;

            case R.id.camera:
                getPhoto.take();
                break;
        }
        // Every click dismisses, so cancel closes without calling GetPhoto. getPhoto must be set
        // before choose or camera is tapped.
        dismiss();
    }

}
