/*
 * Multi-select bottom dialog. The constructors wrap each name, and optionally a color, in an
 * unchecked ChooseBean. onCreate binds them through BottomDialogItemManyChooseAdapter, whose
 * static map records which positions are checked. Confirm collects the checked names and their
 * positions from that map, passes them to OnclickListener and dismisses; cancel only dismisses,
 * and a row tap only reports its position to ItemClick.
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
 * 描述: 多选的底部对话框，效果与BottomIosDialog类似.
 */

public class BottomIosManyChooseDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    List<ChooseBean> list = new ArrayList<>();
    /**
     * Reused on every confirm: it is cleared, refilled and handed to the listener as the same
     * object. A listener that keeps it will see it change on the next confirm.
     */
    List<Integer> positionList = new ArrayList<>();
    Context context;
    ListView listView;
    TextView cancel;
    TextView comfirm;
    ItemClick itemClick;
    BottomDialogItemManyChooseAdapter adapter;


    public BottomIosManyChooseDialog(Activity context, String[] data) {
        super(context);
        this.context = context;
        for (int i = 0; i < data.length; i++) {
            ChooseBean chooseBean = new ChooseBean();
            chooseBean.setName(data[i]);
            chooseBean.setChecked(false);
            list.add(chooseBean);
        }
    }

    protected BottomIosManyChooseDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BottomIosManyChooseDialog(Activity context, int themeResId, String[] data) {
        super(context, themeResId);
        this.context = context;
        for (int i = 0; i < data.length; i++) {
            ChooseBean chooseBean = new ChooseBean();
            chooseBean.setName(data[i]);
            chooseBean.setChecked(false);
            list.add(chooseBean);
        }
    }

    /**
     * colorData is read at each index of nameData, so it must be at least as long. A null color
     * entry leaves that row's background unchanged.
     */
    public BottomIosManyChooseDialog(Activity context, int themeResId, String[] nameData, String[] colorData) {
        super(context, themeResId);
        this.context = context;
        for (int i = 0; i < nameData.length; i++) {
            ChooseBean chooseBean = new ChooseBean();
            chooseBean.setName(nameData[i]);
            chooseBean.setColor(colorData[i]);
            chooseBean.setChecked(false);
            list.add(chooseBean);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_many_ios);
        listView = (ListView) findViewById(R.id.listview);
        cancel = (TextView) findViewById(R.id.cancel);
        comfirm = (TextView) findViewById(R.id.confirm);

        // Building the adapter replaces its static selection map with fresh false entries, one per
        // item.
        adapter = new BottomDialogItemManyChooseAdapter(context, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        cancel.setOnClickListener(this);
        comfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.confirm) {
            List<String> dataList = new ArrayList<>();
            positionList.clear();
            for (int i = 0; i < adapter.getList().size(); i++) {
                // Walks every position and keeps those whose map entry is true. For example, items
                // A, B, C with B and C checked give names {B, C} and positions [1, 2].
                if (BottomDialogItemManyChooseAdapter.getIsSelected().get(i)) {
                    dataList.add(adapter.getList().get(i).getName());
                    positionList.add(i);
                }
            }
            String[] str = new String[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                str[i] = dataList.get(i);
            }
            // onclickListener must be set before the user can confirm, because it is called
            // without a check.
            onclickListener.Onclick(str, positionList);
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap does not change the selection; only a checkbox click does.
        itemClick.click(position);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void click(int position);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing dialog. isChecked is set false
     * on creation, but the dialog reads the selection from the adapter's map rather than from this
     * flag.
     */
    class ChooseBean {
        String name;
        String color;
        boolean isChecked = false;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    public OnclickListener onclickListener;

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public interface OnclickListener {
        void Onclick(String[] strings, List<Integer> list);
    }
}
