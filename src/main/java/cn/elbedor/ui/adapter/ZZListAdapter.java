/*
 * Generic BaseAdapter that holds a list of items and binds each row through a layout and
 * ViewHolder supplied by a subclass. The mutators replace, append or remove items under a private
 * lock, then call notifyDataSetChanged so the attached list view redraws. getView inflates a row
 * only when no recycled view is offered, and attaches a fresh ViewHolder as the row's tag. Later
 * binds reuse that tag, so binding is just setUpView(position).
 */
package cn.elbedor.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: adapter万能适配器.
 */

public abstract class ZZListAdapter<T> extends BaseAdapter {
    /**
     * May be null until data arrives. getCount treats null as empty, and the add methods create an
     * ArrayList on demand.
     */
    protected List<T> list;
    protected Context context;
    /**
     * Guards reads and writes of list across this adapter's methods.
     */
    private final Object lock = new Object();

    public ZZListAdapter(Context context) {
        this.context = context;
    }

    public ZZListAdapter(Context context, List<T> list) {
        this(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        synchronized (lock) {
            return list == null ? 0 : list.size();
        }
    }

    public List<T> getList() {
        return list;
    }

    /**
     * @description 为适配器添加数据源
     */
    public void setList(List<T> list) {
        synchronized (lock) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * @description 为适配器添加数据源，并刷新.
     */
    public void setList(List<T> list, int postion) {
        synchronized (lock) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * @description为适配器添加数据源，并刷新.
     */
    public void setList(List<T> list, String string) {
        synchronized (lock) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * @description增加数据源，并刷新.
     */
    public void addList(List<T> ValueList) {
        if (ValueList != null) {
            synchronized (lock) {
                if (this.list == null)
                    this.list = new ArrayList<>();
                // Appends into the list object held here. When a list was passed in, that is the
                // caller's list, so it grows as well.
                this.list.addAll(ValueList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 在适配器的数据源中增加一个对象，并刷新.
     *
     * @param object 新增的对象.
     */
    public void addT(T object) {
        if (object != null) {
            synchronized (lock) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(object);
            }
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // Indices outside 0..size-1 are ignored; for example, remove(3) on a three-item list does
        // nothing.
        if (list != null && position >= 0 && position <= list.size() - 1) {
            synchronized (lock) {
                list.remove(position);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public T getItem(int position) {
        synchronized (lock) {
            // Calls getCount inside the same lock, which Java allows because monitors are
            // reentrant. Out-of-range positions return null.
            if (position >= 0 && position < getCount())
                return list.get(position);
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder tag;
        // A null convertView means no recycled row is available. The row is inflated with
        // attachToRoot false because the ListView adds it itself, and its views are looked up once
        // in initView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            tag = getTag();
            tag.initView(convertView);
            convertView.setTag(tag);
        } else {
            tag = (ViewHolder) convertView.getTag();
        }
        tag.setUpView(position);
        return convertView;
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    /**
     * Must return a new holder on each call, because each inflated row keeps its own holder as its
     * tag.
     */
    protected abstract ViewHolder getTag();


    public interface ViewHolder {
        void initView(View contentView);

        void setUpView(int position);
    }
}
