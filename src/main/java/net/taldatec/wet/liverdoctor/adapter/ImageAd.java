/*
 * Image grid for consultation pictures. It adds a plus cell under the type/count rule, and the
 * show flag swaps every picture for a fixed placeholder drawable.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.widget.ImageView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.VoiceBean;

/**
 * 问诊图片：type 0 可添加（最后一格为加号，最多5张），1 只显示；isShow(false) 时不显示原图
 */
public class ImageAd extends ImageGridAd<VoiceBean.Voice> {
    public int type = 0;
    private boolean show = true;

    public ImageAd(Context context) {
        super(context);
    }

    /**
     * notifyDataSetChanged makes the visible cells redraw at once with real pictures or
     * placeholders.
     */
    public void isShow(boolean show) {
        this.show = show;
        notifyDataSetChanged();
    }

    @Override
    protected boolean canAdd() {
        // With 4 images the grid shows 5 cells, the last being the plus cell; with 5 images it
        // shows exactly 5 and no plus. Changing type needs notifyDataSetChanged before the grid
        // updates.
        return type == 0 && list.size() < 5;
    }

    @Override
    protected String path(VoiceBean.Voice data) {
        return data.path;
    }

    @Override
    protected void show(VoiceBean.Voice data, ImageView iv) {
        // When hidden, the image URL is never loaded.
        if (show) {
            super.show(data, iv);
        } else {
            iv.setImageResource(R.drawable.default_img_icon_small);
        }
    }
}
