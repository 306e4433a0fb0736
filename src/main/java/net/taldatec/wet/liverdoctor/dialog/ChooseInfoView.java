/*
 * Shows a titled list dialog about three quarters of the screen wide, filled from the caller's
 * list, and reports the tapped row through the caller's item-click listener. Each row's text is
 * the element itself when it is a String. For any other element type, it is the value of the field
 * named by key, read by reflection. A tap closes the dialog and then forwards the row's position,
 * which indexes the caller's original list.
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

public class ChooseInfoView<T> extends BaseDialog {


    public ChooseInfoView(final Activity context, String title, final List<T> list, final String key,
                          AdapterView.OnItemClickListener onItemClickListener) {
        super(context, R.layout.dl_hunyin);
        WindowManager manager = context.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Integer division happens before the multiply, so a 1080-pixel-wide display gives 1080 /
        // 4 = 270, then 270 * 3 = 810 pixels.
        params.width = display.getWidth() / 4 * 3;
        getWindow().setAttributes(params);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);

        WrapListView lv_info = (WrapListView) findViewById(R.id.lv_info);
        lv_info.setItemsCanFocus(false);

        final BaseAdapter adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A recycled row keeps its inflated item_choose layout and only gets new text.
                if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.item_choose, null);

                Object object = list.get(position);
                String info = "";
                if (object instanceof String) {
                    info = object.toString();
                } else {
                    try {
                        // getDeclaredField finds only fields declared on the element's own runtime
                        // class, not inherited ones. A missing field, or a null field value making
                        // toString throw, lands in the catch, which closes the dialog and leaves
                        // the row text empty.
                        Field field = object.getClass().getDeclaredField(key);
                        field.setAccessible(true);
                        info = field.get(object).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismiss();
                    }

                }
                TextView tv_info = (TextView) convertView.findViewById(R.id.tv_info);
                tv_info.setText(info);

                return convertView;
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0 and getItem returns null, so a click listener must look
                // up the element in list by position.
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                // A null list counts as empty, so the dialog shows no rows instead of failing.
                return list == null ? 0 : list.size();
            }
        };

        lv_info.setAdapter(adapter);

        lv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the caller's listener runs, so anything the
                // listener opens appears after this dialog is gone.
                adapter.notifyDataSetChanged();
                dismiss();
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }
}
