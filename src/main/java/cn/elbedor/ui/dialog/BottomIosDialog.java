/*
 * Bottom list dialog that shows a string array as rows, plus a cancel button. The constructors
 * copy the array into list. onCreate inflates dialog_bottom_ios, binds list through
 * BottomDialogItemAdapter and routes taps: a row tap reports its position to the ItemClick
 * callback, and cancel dismisses.
 */
package cn.elbedor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbedor.app.aphone.cn.directseller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 底部对话框.
 */

public class BottomIosDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    List<String> list = new ArrayList<>();
    Context context;
    ListView listView;
    TextView cancel;
    ItemClick itemClick;


    public BottomIosDialog(Activity context, String[] data) {
        super(context);
        this.context = context;
        for (int i = 0; i < data.length; i++) {
            list.add(data[i]);
        }
    }

    /**
     * This constructor adds no rows and leaves context unset.
     */
    protected BottomIosDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BottomIosDialog(Activity context, int themeResId, String[] data) {
        super(context, themeResId);
        this.context = context;
        for (int i = 0; i < data.length; i++) {
            list.add(data[i]);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // FEATURE_NO_TITLE is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_ios);
        listView = (ListView) findViewById(R.id.listview);
        cancel = (TextView) findViewById(R.id.cancel);

        BottomDialogItemAdapter adapter = new BottomDialogItemAdapter(context, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Only the cancel view is registered with this listener, so any click that reaches here
     * dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog stays open after a row tap, so closing it is up to the callback. itemClick
        // must be set before the list is shown, because it is called without a check.
        itemClick.click(position);
    }


    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
    public interface ItemClick {
        void click(int position);
    }

}
