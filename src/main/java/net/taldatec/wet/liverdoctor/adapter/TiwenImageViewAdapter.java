/*
 * Lays out up to three picked images for a question, plus a trailing add cell while type is 0 and
 * fewer than three are picked. Pictures in list are loaded from PATH through LoadImage. The cell
 * at index list.size() is inflated from its own layout and has no holder.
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
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 提问图片选择
 *
 */
public class TiwenImageViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<ImageBean> list;

    /**
     * getCount reads this on every call, so a change takes effect only after the list widget is
     * refreshed.
     */
    public int type = 0;//0可添加模式  1只是显示

    public TiwenImageViewAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<ImageBean>();
    }

    @Override
    public int getCount() {

        // Add mode reserves one extra cell for adding, up to three cells in total. Zero images
        // give 1 cell and 2 images give 3, while 3 or more give 3 with no add cell. Display mode
        // shows the smaller of list.size() and 3.
        if (type == 0) {
            if (list.size() < 3) {
                return list.size() + 1;
            }
            return 3;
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
        // convertView is ignored, so every call inflates a new row and a cell never comes back
        // with the wrong layout. The add layout is used only when position equals list.size(),
        // which happens only in add mode with fewer than three pictures.
        if (position == list.size()) {
            view = inflater.inflate(R.layout.item_pic3, null);
        } else {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_pic, null);
            holder.img = (ImageView) view.findViewById(R.id.iv_add);
            view.setTag(holder);
        }

        if (position < list.size()) {
            // The add cell has no holder, so this check skips it.
            if (null != holder) {
                ImageBean imageBean = list.get(position);
                LoadImage.loadImage(context, imageBean.PATH, holder.img);
            }
        }
        return view;
    }
}
