/*
 * Single-choice dialog that lists any objects. Each row shows two fields read by name through
 * reflection. A tap closes the dialog and passes the click on, so the caller can find the item by
 * position. The dialog is widened to three quarters of the display.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/**
 * 单选对话框，每行显示两项：key 字段（名称）和 key2 字段（说明），点选后关闭并回调
 */
public class ChooseInfo2View<T> extends BaseDialog {

    public ChooseInfo2View(final Activity context, String title, final List<T> list, final String key, final String key2,
                           final AdapterView.OnItemClickListener onItemClickListener) {
        super(context, R.layout.dl_hunyin);
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Divides before multiplying: a 1080-pixel display gives 1080 / 4 * 3 = 810.
        params.width = display.getWidth() / 4 * 3;
        getWindow().setAttributes(params);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        WrapListView lv_info = (WrapListView) findViewById(R.id.lv_info);

        lv_info.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, and a row is inflated only when there is none to reuse.
                if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.item_choose2, null);
                Object object = list.get(position);
                ((TextView) convertView.findViewById(R.id.tv_info)).setText(getField(object, key));
                ((TextView) convertView.findViewById(R.id.tv_des)).setText(getField(object, key2));
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                // A null list shows no rows.
                return list == null ? 0 : list.size();
            }
        });

        lv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes first, then passes on the same parent, view, position and id the list
                // reported.
                dismiss();
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * 反射读取字段值，取不到时为空串
     */
    private static String getField(Object object, String name) {
        // Only fields declared on the item's own class are looked up. Any failure, such as a
        // missing or inaccessible field, gives an empty string, and so does a null value.
        try {
            Field field = object.getClass().getDeclaredField(name);
            Object value = field.get(object);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
