/*
 * Adapter for the string rows of the bottom list dialog. Each entry is shown in the item TextView
 * of the item_bottom_dialog layout.
 */
package cn.elbedor.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.elbedor.ui.adapter.ZZListAdapter;

import com.elbedor.app.aphone.cn.directseller.R;

import java.util.List;

public class BottomDialogItemAdapter extends ZZListAdapter<String> {


    public BottomDialogItemAdapter(Context context) {
        super(context);
    }

    public BottomDialogItemAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_bottom_dialog;
    }

    @Override
    protected ViewHolder getTag() {
        // Each call makes a new holder. Its TextView is found once in initView, and its text is
        // reset from list in setUpView on every bind, including recycled rows.
        return new ViewHolder() {
            TextView textView;

            @Override
            public void initView(View contentView) {
                textView = (TextView) contentView.findViewById(R.id.item);
            }

            @Override
            public void setUpView(int position) {
                textView.setText(list.get(position));
            }
        };
    }
}
