/*
 * Base adapter for image grids. A cell is inflated per picture, and one extra plus cell is added
 * at the end when the subclass's canAdd says so. Subclasses decide canAdd and how a picture's
 * address is built, and may override show.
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
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 图片格子（item_image_ad）：每张图一格，canAdd() 为真时最后多一格加号；子类说明何时可添加、图片地址
 */
public abstract class ImageGridAd<T> extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Callers fill and change this list directly; getCount and getView read it on each call, so
     * notifyDataSetChanged must follow each change.
     */
    public List<T> list = new ArrayList<T>();

    protected ImageGridAd(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 是否在最后显示加号格
     */
    protected abstract boolean canAdd();

    /**
     * 一张图的地址
     */
    protected abstract String path(T data);

    @Override
    public int getCount() {
        // For example, 3 images with canAdd true give 4 cells, and position 3 is the plus cell.
        return canAdd() ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the plus cell, so click handlers can tell "add" apart from an existing
        // picture.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated for each position and convertView is not reused.
        View view = inflater.inflate(R.layout.item_image_ad, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
        // This position exists only when canAdd added the extra cell; otherwise getCount stops one
        // short of it.
        if (position == list.size()) {
            iv.setImageResource(R.drawable.add);
        } else {
            show(list.get(position), iv);
        }
        return view;
    }

    /**
     * Default display loads path(data) through LoadImage; subclasses can override it to substitute
     * another image.
     */
    protected void show(T data, ImageView iv) {
        LoadImage.loadImage(context, path(data), iv);
    }
}
