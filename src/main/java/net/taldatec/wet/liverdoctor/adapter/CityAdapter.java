/*
 * Shows cities with an alphabetical side index. getSections groups consecutive rows by their fname
 * label, and getView shows that label as a header only on the first row of each group. Searches
 * run through MyFilter over copyList, a snapshot taken in the constructor, and publishResults
 * writes the matches back into the list the adapter displays. The two section maps exist only
 * after getSections has been called.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.CityBean;
import net.taldatec.wet.liverdoctor.util.Trans2PinYin;

/**
 * 右侧拥有字母表排序的城市列表
 */

public class CityAdapter extends ArrayAdapter<CityBean.City> implements SectionIndexer {
    MyFilter conversationFilter;
    Context context;
    /**
     * Shared with the ArrayAdapter superclass, so publishResults changing it changes the rows
     * shown.
     */
    List<CityBean.City> list;
    LayoutInflater inflater;
    private String TAG = "CityAdapter";
    /**
     * Copy of the cities at construction time, and the only source the filter searches.
     */
    List<CityBean.City> copyList;
    /**
     * Built by getSections; null until it has run once.
     */
    SparseIntArray positionOfSection;
    SparseIntArray sectionOfPosition;
    /**
     * Labels handed to the index; entry 0 is the reserved "点我" section.
     */
    List<String> zm;

    /***
     * 构造方法
     *
     * @param list
     */
    @SuppressLint("ResourceType")
    public CityAdapter(Context context, List<CityBean.City> list) {
        // The resource id here is not used for rows, since getView inflates item_text.
        super(context, 1, list);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        copyList = new ArrayList<>();
        copyList.addAll(list);
    }

    @Override
    public int getPositionForSection(int section) {
        // A section with no entry returns SparseIntArray's default of 0, the first row.
        return positionOfSection.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions not seen by the last getSections call report section 0.
        return sectionOfPosition.get(position);
    }

    @Override
    public Object[] getSections() {
        positionOfSection = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();

        int count = getCount();
        zm = new ArrayList<>();
        // Section 0 is pinned to position 0, so counting starts at position 1 and row 0's fname is
        // never a label.
        zm.add("点我");
        positionOfSection.put(0, 0);// 0表示预留位置
        sectionOfPosition.put(0, 0);
        // Example: fnames A, B, B at positions 1 to 3 give labels [点我, A, B], with section 2
        // starting at position 2.
        for (int i = 1; i < count; i++) {
            String letter = list.get(i).fname;
            int section = zm.size() - 1;
            // After a null label is added, no later row can start a new section.
            if (zm.get(section) != null && !zm.get(section).equals(letter)) {
                zm.add(letter);
                section++;
                positionOfSection.put(section, i);
            }
            sectionOfPosition.put(i, section);
        }
        return zm.toArray(new String[zm.size()]);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public CityBean.City getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent; recycled rows reuse the holder stored in the tag.
            convertView = inflater.inflate(R.layout.item_text, null);
            holder.text = (TextView) convertView.findViewById(R.id.tv_text);
            holder.tv_latter = (TextView) convertView.findViewById(R.id.tv_latter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CityBean.City bean = getItem(position);
        holder.text.setText(bean.name);
        String currentLetter = bean.fname;
        // A row after the first hides its letter when fname is null or equals the previous row's
        // fname. Example: fnames A, A, B show the letter on rows 0 and 2 only.
        if (position != 0 && (currentLetter == null || currentLetter.equals(getItem(position - 1).fname)))
            // 剩余要显示字母的item与上一个item的首字母对比，如相同则不显示，不同则显示
        {
            // Every branch sets visibility explicitly because a recycled row may still carry
            // another row's state.
            holder.tv_latter.setVisibility(View.GONE);
        } else if ("".equals(currentLetter)) {
            // An empty fname also hides the header.
            holder.tv_latter.setVisibility(View.GONE);
        } else {
            holder.tv_latter.setVisibility(View.VISIBLE);
            holder.tv_latter.setText(currentLetter);
        }
        // Overrides the rules above: row 1 with an empty fname always has its header view shown,
        // even where the first two branches hid it.
        if (position == 1 && "".equals(currentLetter)) {
            holder.tv_latter.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView tv_latter;
    }

    @Override
    public Filter getFilter() {
        if (conversationFilter == null) {
            // Built once; performFiltering reads copyList rather than the list passed here.
            conversationFilter = new MyFilter(list);
        }
        return conversationFilter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class MyFilter extends Filter {
        List<CityBean.City> mOriginalList = null;

        public MyFilter(List<CityBean.City> mList) {
            mOriginalList = mList;
        }

        //在publishResults方法中会将该返回值回调回来。
        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Each run searches a fresh copy of the snapshot rather than copyList itself.
            mOriginalList = new ArrayList<>(copyList);
            if (mOriginalList == null) {
                mOriginalList = new ArrayList<>();
            }
            Log.d(TAG, "contacts original size22: " + mOriginalList.size());
            Log.d(TAG, "contacts copy size222: " + copyList.size());
            // A null or empty prefix hands back copyList itself, so every city returns.
            if (prefix == null || prefix.length() == 0) {
                results.values = copyList;
                results.count = copyList.size();
            } else {
                // matches() succeeds only when the whole prefix is one character of this range;
                // Latin input or several Chinese characters go to the pinyin branch.
                Pattern p = Pattern.compile("[\u4e00-\u9fa5]");// 中文
                Matcher m = p.matcher(prefix);
                int count = mOriginalList.size();
                ArrayList<CityBean.City> newValues = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    CityBean.City cityBean = mOriginalList.get(i);
                    String nameString = cityBean.name;
                    String valueText2 = Trans2PinYin.trans2PinYin(nameString).toUpperCase();
                    // Upper-casing both pinyin strings makes Latin input case-insensitive.
                    String valueText1 = Trans2PinYin.trans2PinYin(prefix.toString()).toUpperCase();

                    // A row matches when its pinyin starts with the prefix's pinyin, or when any
                    // space-separated token of it does.
                    if (!m.matches()) {

                        if (valueText2.startsWith(valueText1)) {
                            newValues.add(cityBean);
                        } else {
                            final String[] words = valueText2.split(" ");
                            final int wordCount = words.length;
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].startsWith(valueText1)) {
                                    newValues.add(cityBean);
                                    break;
                                }
                            }
                        }
                    } else {

                        // With one Chinese character typed, the raw name must begin with that
                        // character too, not only share its pinyin.
                        if (valueText2.startsWith(valueText1) && nameString.startsWith(prefix.toString())) {
                            newValues.add(cityBean);
                        } else {
                            final String[] words = valueText2.split(" ");
                            // Fallback: the k-th pinyin token is tested together with the k-th
                            // element of nameString.split(""), and & evaluates both sides.
                            final String[] words2 = nameString.split("");
                            final int wordCount = words.length;
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].startsWith(valueText1) & words2[k].startsWith(prefix.toString())) {
                                    newValues.add(cityBean);
                                    break;
                                }
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            Log.i(TAG, "contacts filter results size: " + results.count);
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing first is safe for the data because results.values is copyList or a new
            // list, never list itself.
            list.clear();
            list.addAll((List<CityBean.City>) results.values);

            Log.i(TAG, "publish contacts filter results size: " + results.count);
            // An empty result invalidates the adapter instead of just notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
