/*
 * Shows a city list whose sections come from each city's fname label, with a filter that matches a
 * pinyin prefix or a single Chinese-character prefix. The constructor snapshots the incoming list
 * into copyList. MyFilter always searches that snapshot, and publishResults rewrites the shared
 * list in place, then hides or shows the empty-state view. getSections builds the two position
 * maps, so it must run before getPositionForSection or getSectionForPosition. Rows show only the
 * city name.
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

public class City2Adapter extends ArrayAdapter<CityBean.City> implements SectionIndexer {
    /**
     * Created lazily by getFilter and then reused, so every search goes through one filter
     * instance.
     */
    MyFilter conversationFilter;
    Context context;
    /**
     * The same list object given to the ArrayAdapter superclass; publishResults clears and refills
     * it, which is what getCount and getItem then report.
     */
    List<CityBean.City> list;
    LayoutInflater inflater;
    /**
     * Empty-state view: hidden when a filter yields rows, shown when it yields none.
     */
    TextView tv_data_none;
    private String TAG = "CityAdapter";
    /**
     * Snapshot taken at construction; outside changes to list made later are not searched by the
     * filter.
     */
    List<CityBean.City> copyList;
    /**
     * Section-to-first-position and position-to-section maps, rebuilt on every getSections call
     * and null before the first one.
     */
    SparseIntArray positionOfSection;
    SparseIntArray sectionOfPosition;
    List<String> zm;

    /***
     * 构造方法
     *
     * @param list
     */
    @SuppressLint("ResourceType")
    public City2Adapter(Context context, List<CityBean.City> list, TextView tv_data_none) {
        // Rows drawn by getView inflate item_text themselves, so they do not use the resource id
        // passed here.
        super(context, 1, list);
        this.context = context;
        this.list = list;
        this.tv_data_none = tv_data_none;
        inflater = LayoutInflater.from(context);
        copyList = new ArrayList<>();
        copyList.addAll(list);
    }

    @Override
    public int getPositionForSection(int section) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown section maps to position
        // 0.
        return positionOfSection.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOfPosition.get(position);
    }

    @Override
    public Object[] getSections() {
        // Fresh maps on each call keep the index in line with the list after a filter has replaced
        // its contents.
        positionOfSection = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();

        int count = getCount();
        zm = new ArrayList<>();
        // Reserved first section bound to position 0, so the loop starts at 1 and the fname of
        // position 0 never opens a section.
        zm.add("点我");
        positionOfSection.put(0, 0);// 0表示预留位置
        sectionOfPosition.put(0, 0);
        // Example: fnames A, A, B at positions 1 to 3 give labels [点我, A, B], first positions
        // {0:0, 1:1, 2:3} and sections {1:1, 2:1, 3:2}.
        for (int i = 1; i < count; i++) {
            String letter = list.get(i).fname;
            int section = zm.size() - 1;
            // Once a null label has been added, this test fails for every later row, so all
            // remaining positions stay in that section.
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
            // Inflated without a parent; a recycled convertView brings its holder in the tag and
            // skips the view lookups.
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
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView tv_latter;
    }

    @Override
    public Filter getFilter() {
        if (conversationFilter == null) {
            // The filter is given the live list, but performFiltering searches copyList, so every
            // search runs over the full set.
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
            // Filter runs this on a worker thread and hands the result to publishResults on the UI
            // thread.
            FilterResults results = new FilterResults();
            mOriginalList = copyList;
            if (mOriginalList == null) {
                mOriginalList = new ArrayList<>();
            }
            Log.d(TAG, "contacts original size22: " + mOriginalList.size());
            Log.d(TAG, "contacts copy size222: " + copyList.size());
            // A null or empty prefix returns the snapshot object itself, restoring every city.
            if (prefix == null || prefix.length() == 0) {
                results.values = copyList;
                results.count = copyList.size();
            } else {
                // The class covers one CJK character and matches() needs the whole prefix to be
                // that one character: one Chinese character takes the second branch, while Latin
                // letters or two Chinese characters take the pinyin branch.
                Pattern p = Pattern.compile("[\u4e00-\u9fa5]");// 中文
                Matcher m = p.matcher(prefix);
                int count = mOriginalList.size();
                ArrayList<CityBean.City> newValues = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    CityBean.City cityBean = mOriginalList.get(i);
                    String nameString = cityBean.name;
                    // Name and prefix are both turned into upper-case pinyin, so the case of a
                    // Latin prefix does not matter.
                    String valueText2 = Trans2PinYin.trans2PinYin(nameString).toUpperCase();
                    String valueText1 = Trans2PinYin.trans2PinYin(prefix.toString()).toUpperCase();

                    // Pinyin branch: a row matches if its pinyin starts with the prefix's pinyin,
                    // or else if any space-separated token of it does, so the prefix can hit a
                    // later token.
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

                        // For a single character, the raw name must also start with that
                        // character, not just share its pinyin.
                        if (valueText2.startsWith(valueText1) && nameString.startsWith(prefix.toString())) {
                            newValues.add(cityBean);
                        } else {
                            final String[] words = valueText2.split(" ");
                            // The fallback pairs the k-th pinyin token with the k-th element of
                            // nameString.split(""); the non-short-circuit & evaluates both tests
                            // for each k.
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
            // Clearing before adding works because results.values is copyList or a new list, never
            // list itself.
            list.clear();
            list.addAll((List<CityBean.City>) results.values);

            Log.i(TAG, "publish contacts filter results size: " + results.count);
            // No matches shows the empty-state view and invalidates the adapter instead of only
            // notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
                tv_data_none.setVisibility(View.GONE);
            } else {
                tv_data_none.setVisibility(View.VISIBLE);
                notifyDataSetInvalidated();
            }
        }

    }
}
