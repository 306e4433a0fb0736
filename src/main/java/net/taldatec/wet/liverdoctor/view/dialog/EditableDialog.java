/*
 * Shows an input dialog, hosted as a support DialogFragment, with a text field and send and cancel
 * buttons. The three-argument constructor inflates the view at once, so setEditText works before
 * showing. The no-argument path inflates the view later in onCreateDialog, using the host
 * activity, and has no callbacks. Send passes the field's text to OnTextInput and then dismisses;
 * cancel dismisses and then runs the click listener.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.Date;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;

public class EditableDialog extends DialogFragment {

    private Context mContext;

    private EditText mEdit;

    private View.OnClickListener mOnclick;
    private View view;
    private OnTextInput mOnTextInput;

    public interface OnTextInput {
        public void OnTextInput(String text);
    }


    public EditableDialog(Context context, OnTextInput onTextInput, View.OnClickListener onclick) {
        mOnTextInput = onTextInput;
        mOnclick = onclick;
        mContext = context;
        inflateView();
    }

    /**
     * Used when the framework recreates the fragment; the context, view and both callbacks stay
     * null until onCreateDialog fills in the context and view.
     */
    public EditableDialog() {
    }

    private void inflateView() {
        view = LayoutInflater.from(mContext)
                .inflate(R.layout.editable_dialog_view, null);
        mEdit = (EditText) view.findViewById(R.id.content_et);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (view == null) {
            mContext = getActivity();
            inflateView();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        view.findViewById(R.id.send_btn).setOnTouchListener(new BlueHollowOnClick(
                getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTextInput != null) {
                    // mEdit is assigned when the layout is inflated, so it is set even if
                    // setEditText was never called.
                    mOnTextInput.OnTextInput(mEdit.getText().toString());
                }
                dismiss();
            }
        }));
        view.findViewById(R.id.cancel_btn).setOnTouchListener(new BlueHollowOnClick(
                getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses before calling its listener, the reverse of the send button's
                // order.
                dismiss();
                if (mOnclick != null) {
                    mOnclick.onClick(v);
                }
            }
        }));
        builder.setView(view);
        return builder.create();
    }

    public void show() {
        // Does nothing unless the context is a FragmentActivity, because its support fragment
        // manager is needed to show the fragment.
        if (mContext instanceof FragmentActivity) {
            // 以当前时间存储并显示dialog
            show(((FragmentActivity) mContext).getSupportFragmentManager(), ((new Date())
                    .toString()));
        }
    }

    /**
     * Valid only after the view has been inflated; with the no-argument constructor, mEdit stays
     * null until onCreateDialog has run.
     */
    public void setEditText(String text) {
        mEdit.setText(text);
    }

}
