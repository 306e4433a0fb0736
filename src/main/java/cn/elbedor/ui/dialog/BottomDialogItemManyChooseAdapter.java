/*
 * Adapter for multi-select bottom-dialog rows, each showing a ChooseBean's name, an optional
 * background color and a checkbox. Checked state lives in a static map from position to Boolean.
 * The list constructor seeds it with false for each item, checkbox clicks toggle it, and the
 * owning dialog reads it back through getIsSelected.
 */
package cn.elbedor.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.elbedor.ui.adapter.ZZListAdapter;

import com.elbedor.app.aphone.cn.directseller.R;

import java.util.HashMap;
import java.util.List;

public class BottomDialogItemManyChooseAdapter extends ZZListAdapter<BottomIosManyChooseDialog.ChooseBean> {

    /**
     * Static, so all instances share one map. Each constructor replaces it, so only the most
     * recently built adapter's selections are visible.
     */
    private static HashMap<Integer, Boolean> isSelected;
    Context context;

    public BottomDialogItemManyChooseAdapter(Context context) {
        super(context);
        isSelected = new HashMap<Integer, Boolean>();
    }

    public BottomDialogItemManyChooseAdapter(Context context, List<BottomIosManyChooseDialog.ChooseBean> list) {
        super(context, list);
        isSelected = new HashMap<Integer, Boolean>();

        this.context = context;
        // Every position is seeded with an entry; a row without an entry reads as unchecked.
        // The context-only constructor seeds no entries.
        initDate(list.size());
    }

    // 所有条目初始为未选中
    private void initDate(int length) {
        for (int position = 0; position < length; position++) {
            getIsSelected().put(position, false);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_bottom_many_choose_dialog;
    }

    @Override
    protected ViewHolder getTag() {
        return new ViewHolder() {
            TextView textView;
            CheckBox checkBox;

            @Override
            public void initView(View contentView) {
                textView = (TextView) contentView.findViewById(R.id.item);
                checkBox = (CheckBox) contentView.findViewById(R.id.checkbox);
            }

            @Override
            public void setUpView(final int position) {
                textView.setText(list.get(position).getName());

                String color = list.get(position).getColor();
                // A null color leaves the background unchanged. Otherwise the value must be a
                // string that Color.parseColor accepts, such as "#FF0000".
                if (color != null) {
                    textView.setBackgroundColor(Color.parseColor(color));
                }
                // The listener is set on every bind because a recycled row may now show a
                // different position. A click flips that position's entry, for example false to
                // true; a missing entry counts as false and so becomes true.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Boolean.TRUE.equals(getIsSelected().get(position))) {
                            getIsSelected().put(position, false);
                            setIsSelected(getIsSelected());
                        } else {
                            getIsSelected().put(position, true);
                            setIsSelected(getIsSelected());
                        }
                    }
                });
                // setChecked does not fire the OnClickListener, so syncing the box from the map
                // here does not toggle the entry.
                checkBox.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));
            }
        };
    }


    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        BottomDialogItemManyChooseAdapter.isSelected = isSelected;
    }
}
