/*
 * Works like the other image-picker adapter, but with a settable add-mode cap and pictures held as
 * Bitmap objects in TiwenImageBean. Cells before list.size() show the bitmap, and the cell at
 * list.size() is an add cell from item_pic2.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.TiwenImageBean;

/**
 * 提问图片选择
 *
 */
public class TiwenImageViewAdapter2 extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<TiwenImageBean> list;

    public int type = 0;//0可添加模式  1只是显示

    /**
     * This cap applies only in add mode. Display mode stays at three whatever this holds.
     */
    public int size = 3;

    public TiwenImageViewAdapter2(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<TiwenImageBean>();
    }

    @Override
    public int getCount() {

        // With size 5 and 4 pictures there are 5 cells, the last an add cell. With 5 pictures
        // there are 5 cells and no add cell. Display mode returns the smaller of list.size() and
        // 3.
        if (type == 0) {
            if (list.size() < size) {
                return list.size() + 1;
            }
            return size;
        } else {
            if (list.size() < 3) {
                return list.size();
            }
            return 3;
        }


    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        ImageView img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // convertView is never reused, and each call inflates afresh, so a row always has the
        // layout its position needs.
        if (position == list.size()) {
            view = inflater.inflate(R.layout.item_pic2, null);
        } else {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_pic, null);
            holder.img = (ImageView) view.findViewById(R.id.iv_add);
            view.setTag(holder);
        }

        if (position < list.size()) {
            if (null != holder) {
                TiwenImageBean imageBean = list.get(position);
                // The bean's bitmap is set straight onto the view, with no loading step.
                holder.img.setImageBitmap(imageBean.bitmap);
            }
        }
        return view;
    }
}
