/*
 * Titled list dialog that sizes and animates itself through BaseDialog's setWindowMatch and
 * setWindowAnimCenter and otherwise acts as a one-shot picker. Each row shows either a String
 * element or the value of the field named key, read by reflection. A tap closes the dialog and
 * forwards the row's position to the caller's item-click listener.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class ChoosePeopleView<T> extends BaseDialog {


    public ChoosePeopleView(final Activity context, String title, final List<T> list, final String key,
                            AdapterView.OnItemClickListener onItemClickListener) {
        super(context, R.layout.dl_hunyin);
        setWindowMatch();
        setWindowAnimCenter();

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);

        WrapListView lv_info = (WrapListView) findViewById(R.id.lv_info);
        lv_info.setItemsCanFocus(false);

        final BaseAdapter adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A recycled row keeps its inflated layout and only gets new text.
                if (convertView == null)
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_choose, null);

                Object object = list.get(position);
                String info = "";
                if (object instanceof String) {
                    info = object.toString();
                } else {
                    try {
                        // The field is looked up on the element's runtime class, so it must be
                        // declared there rather than inherited; setAccessible lets private fields
                        // be read.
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
                // Ids are all 0 and getItem returns null, so callers must index list with the
                // click position.
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                // A null list yields zero rows.
                return list == null ? 0 : list.size();
            }
        };

        lv_info.setAdapter(adapter);

        lv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the caller's listener runs.
                adapter.notifyDataSetChanged();
                dismiss();
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }

}
