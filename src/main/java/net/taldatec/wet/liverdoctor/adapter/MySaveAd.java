/*
 * Binds saved-item entries into list rows with an image, a title, tags and a source line, plus a
 * checkbox that appears only while the public `show` flag is true. Checking a row records its
 * position in `selected` and its entry in `saveList`. Unchecking removes both, and the `num` view
 * passed in always shows the size of `saveList`. `getView` restores each recycled row's checkbox
 * from `selected` before it attaches a fresh listener, so the selection follows positions rather
 * than recycled views.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.response.SaveBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

//收藏
public class MySaveAd extends BaseAdapter {
    //是否可选择
    public boolean show;
    /**
     * Keys are row positions and each value is the same position, so only key presence matters;
     * `getView` derives the checked state from `containsKey`.
     */
    public Map<Integer, Integer> selected;// 标记被选的项的位置
    /**
     * Holds the entry objects the user has checked, with no duplicates; its size is the number
     * written into `num`.
     */
    public List<SaveBean.SaveList> saveList;
    Context context;
    LayoutInflater inflater;
    List<SaveBean.SaveList> list;
    TextView num;

    /**
     * The raw `list` must hold `SaveBean.SaveList` elements, because `getView` reads each element
     * through the typed `list` field.
     */
    public MySaveAd(Context context, List list, TextView num) {
        this.context = context;
        this.list = list;
        this.num = num;
        inflater = LayoutInflater.from(context);
        selected = new HashMap<Integer, Integer>();
        saveList = new ArrayList<>();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // Inflates and looks up child views only when no recycled row is supplied; otherwise it
        // reuses the holder stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.item_my_save, null);
            holder.iv_photo = (ImageView) v.findViewById(R.id.iv_photo);
            holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
            holder.tv_tag = (TextView) v.findViewById(R.id.tv_tag);
            holder.tv_date = (TextView) v.findViewById(R.id.tv_date);
            holder.cb_choose = (CheckBox) v.findViewById(R.id.cb_choose);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        final SaveBean.SaveList data = list.get(position);
        if (show)
            holder.cb_choose.setVisibility(View.VISIBLE);
        else
            holder.cb_choose.setVisibility(View.GONE);
        // The position goes into the checkbox tag so the listener can use it as the key into
        // `selected`.
        holder.cb_choose.setTag(position);
        // Detaches the recycled row's old listener first, so the `setChecked` call below cannot
        // fire it and alter the selection of the row this view showed before.
        holder.cb_choose.setOnCheckedChangeListener(null);
        holder.cb_choose.setChecked(selected.containsKey(position));
        // The new listener is attached only after the checked state is restored, so restoring the
        // state does not count as a user click.
        addListener(holder, position, data);
        // An entry with a null or empty image URL hides the image view instead of loading
        // anything.
        if (TextUtils.isEmpty(data.img)) {
            holder.iv_photo.setVisibility(View.GONE);
        } else {
            holder.iv_photo.setVisibility(View.VISIBLE);
            LoadImage.loadImage(context, data.img, holder.iv_photo);
        }
        holder.tv_title.setText(data.title);
        holder.tv_tag.setText(data.tags);
        // A null or empty source shows as an empty string.
        holder.tv_date.setText(TextUtils.isEmpty(data.source) ? "" : data.source);

        return v;
    }

    class ViewHolder {
        ImageView iv_photo;
        TextView tv_title;
        TextView tv_tag;
        TextView tv_date;
        CheckBox cb_choose;
    }

    /**
     * With rows 0 and 2 checked, `selected` is {0:0, 2:2} and `num` shows "2". Unchecking row 0
     * removes key 0 and its entry, so `num` shows "1". The contains checks stop a repeated check
     * event from adding a second copy.
     */
    private void addListener(ViewHolder holder, final int position, final SaveBean.SaveList data) {
        holder.cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!selected.containsKey(buttonView.getTag()))
                        selected.put((Integer) buttonView.getTag(), position);
                    if (!saveList.contains(data))
                        saveList.add(data);
                } else {
                    selected.remove((Integer) buttonView.getTag());
                    if (saveList.contains(data))
                        saveList.remove(data);
                }
                num.setText("" + saveList.size());
            }

        });
    }
}
