/*
 * Lets the user edit a list of photographed foods: each row shows the item's bitmap, an editable
 * name and weight, and a delete button. Text watchers write edits straight back into the FoodBean,
 * so the list itself holds what was typed. Tapping the picture stores the row index in
 * AddDietAc.ac and opens a PhotoDialog whose choice calls AddDietAc.ac.goToPicSelector, so that
 * activity must be live while this list is shown.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.AddDietAc;
import net.taldatec.wet.liverdoctor.bean.FoodBean;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;

/**
 * 拍照记录饮食的一行：照片、名称、重量，可删除
 */
public class AddDietAd extends ListAd<FoodBean> {

    public AddDietAd(Context context, List<FoodBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are not recycled, so each text watcher writes only to its own item.
        convertView = inflater.inflate(R.layout.item_add_diet, null);
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
        EditText etName = (EditText) convertView.findViewById(R.id.et_name);
        EditText etWeight = (EditText) convertView.findViewById(R.id.et_weight);
        final FoodBean item = list.get(position);
        if (item.bitmap != null) {
            ivPic.setImageBitmap(item.bitmap);
        }
        // A stored "0" is shown as an empty field. For example, weight "0" shows "" and weight
        // "150" shows "150".
        etName.setText("0".equals(item.name) ? "" : item.name);
        etWeight.setText("0".equals(item.weight) ? "" : item.weight);
        etName.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is stored, so an entry of only spaces becomes an empty string.
                item.name = s.toString().trim();
            }
        });
        etWeight.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.weight = s.toString().trim();
            }
        });
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index is stored before the dialog opens because the dialog's choosePic
                // callback carries no position.
                AddDietAc.ac.position = position;
                PhotoDialog photoDialog = new PhotoDialog((Activity) context);
                photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
                    @Override
                    public void choosePic() {
                        AddDietAc.ac.goToPicSelector();
                    }

                    @Override
                    public boolean requstpermission() {
                        // The permission check is delegated to the hosting activity, so context
                        // must be a BaseActivity.
                        return ((BaseActivity) context).hasPermission(PhotoDialog.permissions);
                    }
                });
                photoDialog.show();
            }
        });
        convertView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebuilds every row, so the later rows get new listeners
                // bound to their shifted positions.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Base for the watchers above; the anonymous subclasses supply only afterTextChanged.
     */
    abstract class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
