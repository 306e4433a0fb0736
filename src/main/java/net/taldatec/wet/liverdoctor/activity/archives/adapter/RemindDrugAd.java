/*
 * Edits the drugs of a medication reminder in place. Each row writes its name, company and amount
 * straight back into its AddDrugBean, so the list itself holds the form state. Tapping the image
 * stores the row position on RemindDrugAc.ac and opens that activity's photo dialog; picking and
 * uploading the photo are left to the activity.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.RemindDrugAc;
import net.taldatec.wet.liverdoctor.bean.AddDrugBean;
import net.taldatec.wet.liverdoctor.dialog.EditNumDialog;

/**
 * 用药提醒中的药品：图片（点开拍照/相册，上传后写入 img）、名称、数量（EditNumDialog）、单位
 */
public class RemindDrugAd extends ListAd<AddDrugBean> {

    public RemindDrugAd(Context context, List<AddDrugBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is always made. Text watchers pile up on an EditText, so a recycled row would
        // keep writing into the previous row's bean.
        View view = inflater.inflate(R.layout.item_remind_drug, null);
        final AddDrugBean data = list.get(position);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        if (data.bitmap != null) {
            iv_img.setImageBitmap(data.bitmap);
        } else {
            // Rows without a bitmap show the add image instead.
            iv_img.setImageResource(R.drawable.add);
        }
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is set before the dialog opens, so the activity can tell which row
                // the photo belongs to.
                RemindDrugAc.ac.position = position;
                RemindDrugAc.ac.photoDialog.show();
            }
        });
        EditText et_name = (EditText) view.findViewById(R.id.et_name);
        // The text is set before the watcher is added, so filling the field does not fire it.
        // After that, every edit is trimmed and stored on the bean.
        et_name.setText(data.name);
        et_name.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                data.name = s.toString().trim();
            }
        });
        EditText et_company = (EditText) view.findViewById(R.id.et_company);
        et_company.setText(data.company);
        et_company.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                data.company = s.toString().trim();
            }
        });
        final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_num.setText(data.num);
        tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EditNumDialog(context, new EditNumDialog.MyDialogListener() {
                    @Override
                    public void back(String num) {
                        // The bean and the label are updated together, so no redraw of the list is
                        // needed.
                        data.num = num;
                        tv_num.setText(num);
                    }
                }).show();
            }
        });
        return view;
    }

    /**
     * Leaves the before-change and during-change callbacks empty, so the row watchers only
     * implement afterTextChanged.
     */
    abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
