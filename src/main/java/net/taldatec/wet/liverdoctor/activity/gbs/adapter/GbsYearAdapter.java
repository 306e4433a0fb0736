/*
 * Pages a list of year entries through a ViewPager, five entries per page, each page built from
 * the item_year layout with five cells. Pages the pager removes are hidden and parked in a cache,
 * and instantiateItem reuses them before inflating new ones. A tap on a cell marks every entry
 * with the same years string as selected and clears the rest. It then notifies GbsAc.ac when that
 * static is set and calls updateData, which pads the list and calls notifyDataSetChanged. Because
 * getItemPosition answers POSITION_NONE, the pager rebuilds its pages so the new highlight shows.
 */
package net.taldatec.wet.liverdoctor.activity.gbs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.gbs.GbsAc;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsBean;

public class GbsYearAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * 数据集
     */
    private List<GbsBean.GbsYearList> list = new ArrayList<GbsBean.GbsYearList>();
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 所属的ViewPager
     */
    private ViewPager viewPager;
    /**
     * 页数
     */
    public int pagerCount = 0;
    /**
     * 界面缓存
     */
    private List<View> cacheViews = new ArrayList<View>();
    private LayoutInflater mInflater;
    /**
     * 每一页装载的数目
     */
    private double itemInCount = 5;

    public GbsYearAdapter(ViewPager viewPager, List<GbsBean.GbsYearList> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        this.viewPager = viewPager;
        // Dividing by the double itemInCount keeps the fraction, so 7 entries give ceil(1.4) = 2
        // pages. No padding happens here, so the last page may hold fewer than five entries.
        pagerCount = (int) Math.ceil(list.size() / itemInCount);
        mInflater = LayoutInflater.from(this.context);
    }

    public void updateData(List<GbsBean.GbsYearList> years) {
        // The field now points at the caller's list, so the blanks inserted below also land in the
        // list the caller holds.
        list = years;
        // 在前面补空项，使总数为5的倍数
        int x = (5 - years.size() % 5) % 5;
        for (int i = 0; i < x; i++) {
            GbsBean.GbsYearList blank = new GbsBean.GbsYearList();
            blank.list = new ArrayList<>();
            // Inserting at index 0 pushes real entries toward the end: after padding 7 entries,
            // page 0 shows the three blanks and then the first two years. A blank whose years is
            // null or empty has its cell hidden by initItemData.
            years.add(0, blank);
        }
        pagerCount = (int) Math.ceil(years.size() / itemInCount);
        // Pages already on screen are rebound only because getItemPosition sends each of them
        // through destroyItem and instantiateItem again.
        notifyDataSetChanged();
    }

    /**
     * 获得数据的数目
     */
    @Override
    public int getCount() {
        // Only the constructor and updateData recompute pagerCount, so changing the list any other
        // way leaves the page count stale.
        return pagerCount;
    }

    /**
     * 判断对象是否生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page's key object is the view that instantiateItem returns, so an identity
        // comparison is enough.
        return view == obj;
    }

    /**
     * 移除一个给定位置的页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View reuseableGrid = (View) object;
        ((ViewPager) container).removeView(reuseableGrid);
        // All five cell frames are hidden before caching, so a reused page shows only the cells
        // that initItemData binds for its new position.
        clearViewContent((ViewHolder) reuseableGrid.getTag());
        // Views are appended here and taken from the front in instantiateItem.
        cacheViews.add(reuseableGrid);
    }

    /**
     * 将当前的UIView添加到ViewPager容器中并返回改View
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View reuseableGrid;
        ViewHolder viewHolder;
        // A ViewHolder is created and tagged only at inflation; cached views already carry one
        // from that first pass.
        if (cacheViews.isEmpty()) {
            // attachToRoot is false because the view is added to the container explicitly after
            // binding.
            reuseableGrid = mInflater.inflate(R.layout.item_year, container, false);
            viewHolder = new ViewHolder(reuseableGrid);
            reuseableGrid.setTag(viewHolder);
        } else {
            reuseableGrid = cacheViews.remove(0);
            viewHolder = (ViewHolder) reuseableGrid.getTag();
        }
        initItemData(viewHolder, reuseableGrid, position); // 根据位置填充数据
        container.addView(reuseableGrid);
        return reuseableGrid;
    }

    /**
     * 主要是根据页的位置初始化不同的数据
     *
     * @param viewHolder
     * @param reuseableGrid
     * @param position
     */
    private void initItemData(ViewHolder viewHolder,
                              View reuseableGrid, int position) {
        // Page p shows items p*5 to p*5+4; the loop stops early at the end of the list, and those
        // cells are not bound here.
        int itemCount = list.size();
        int intCount = (int) itemInCount;
        for (int i = 0; i < intCount; i++) {
            // Example: with 12 entries, page 1 reads indices 5 to 9, while page 2 reads 10 and 11
            // and then stops.
            int index = position * intCount + i;
            if (index >= itemCount)
                break;
            GbsBean.GbsYearList data = list.get(index);
            // Each case binds one of the five cells in the same way. The years text is set. When
            // select is 1, the cell gets blue_tips with the zfg_line_blue bottom drawable, and
            // otherwise black_text with zfg_line_none. The cell frame is hidden when years is
            // empty, and the entry is stored as the cell's tag.
            switch (i) {

                case 0:
                    viewHolder.titleTV1.setText(data.years);
                    if (data.select == 1) {
                        viewHolder.titleTV1.setTextColor(context.getResources().getColor(R.color.blue_tips));
                        viewHolder.titleTV1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.zfg_line_blue);
                    } else {
                        viewHolder.titleTV1.setTextColor(context.getResources().getColor(R.color.black_text));
                        viewHolder.titleTV1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.zfg_line_none);
                    }
                    if (TextUtils.isEmpty(data.years)) {
                        viewHolder.fl_1.setVisibility(View.GONE);
                        viewHolder.v_1.setVisibility(View.GONE);
                    } else {
                        viewHolder.fl_1.setVisibility(View.VISIBLE);
                        viewHolder.v_1.setVisibility(View.VISIBLE);
                    }
                    // onClick reads this tag back to learn which entry was tapped.
                    viewHolder.titleTV1.setTag(data);
                    viewHolder.titleTV1.setOnClickListener(this);
                    break;
                case 1:
                    viewHolder.titleTV2.setText(data.years);
                    if (data.select == 1) {
                        viewHolder.titleTV2.setTextColor(context.getResources().getColor(R.color.blue_tips));
                        viewHolder.titleTV2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.zfg_line_blue);
                    } else {
                        viewHolder.titleTV2.setTextColor(context.getResources().getColor(R.color.black_text));
                        viewHolder.titleTV2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.zfg_line_none);
                    }
                    if (TextUtils.isEmpty(data.years)) {
                        viewHolder.fl_2.setVisibility(View.GONE);
                        viewHolder.v_2.setVisibility(View.GONE);
                    } else {
                        viewHolder.fl_2.setVisibility(View.VISIBLE);
                        viewHolder.v_2.setVisibility(View.VISIBLE);
                    }
                    viewHolder.titleTV2.setTag(data);
                    viewHolder.titleTV2.setOnClickListener(this);

                    break;
                case 2:
                    viewHolder.titleTV3.setText(data.years);
                    if (data.select == 1) {
                        viewHolder.titleTV3.setTextColor(context.getResources().getColor(R.color.blue_tips));
                        viewHolder.titleTV3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.zfg_line_blue);
                    } else {
                        viewHolder.titleTV3.setTextColor(context.getResources().getColor(R.color.black_text));
                        viewHolder.titleTV3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.zfg_line_none);
                    }
                    if (TextUtils.isEmpty(data.years)) {
                        viewHolder.fl_3.setVisibility(View.GONE);
                        viewHolder.v_3.setVisibility(View.GONE);
                    } else {
                        viewHolder.fl_3.setVisibility(View.VISIBLE);
                        viewHolder.v_3.setVisibility(View.VISIBLE);
                    }
                    viewHolder.titleTV3.setTag(data);
                    viewHolder.titleTV3.setOnClickListener(this);
                    break;
                case 3:
                    viewHolder.titleTV4.setText(data.years);
                    if (data.select == 1) {
                        viewHolder.titleTV4.setTextColor(context.getResources().getColor(R.color.blue_tips));
                        viewHolder.titleTV4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.zfg_line_blue);
                    } else {
                        viewHolder.titleTV4.setTextColor(context.getResources().getColor(R.color.black_text));
                        viewHolder.titleTV4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.zfg_line_none);
                    }
                    if (TextUtils.isEmpty(data.years)) {
                        viewHolder.fl_4.setVisibility(View.GONE);
                        viewHolder.v_4.setVisibility(View.GONE);
                    } else {
                        viewHolder.fl_4.setVisibility(View.VISIBLE);
                        viewHolder.v_4.setVisibility(View.VISIBLE);
                    }
                    viewHolder.titleTV4.setTag(data);
                    viewHolder.titleTV4.setOnClickListener(this);
                    break;
                case 4:
                    viewHolder.titleTV5.setText(data.years);
                    if (data.select == 1) {
                        viewHolder.titleTV5.setTextColor(context.getResources().getColor(R.color.blue_tips));
                        viewHolder.titleTV5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.zfg_line_blue);
                    } else {
                        viewHolder.titleTV5.setTextColor(context.getResources().getColor(R.color.black_text));
                        viewHolder.titleTV5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.zfg_line_none);
                    }
                    // ViewHolder has no v_ view for the fifth slot, so only its frame is toggled
                    // here.
                    if (TextUtils.isEmpty(data.years)) {
                        viewHolder.fl_5.setVisibility(View.GONE);
                    } else {
                        viewHolder.fl_5.setVisibility(View.VISIBLE);
                    }
                    viewHolder.titleTV5.setTag(data);
                    viewHolder.titleTV5.setOnClickListener(this);
                    break;
            }
        }
    }

    /**
     * 清空界面缓存，用于新数据的覆盖
     */
    private void clearViewContent(ViewHolder viewHolder) {
        // Only the frames are hidden; texts, colors and the v_ views keep their last values until
        // initItemData overwrites them.
        viewHolder.fl_1.setVisibility(View.GONE);
        viewHolder.fl_2.setVisibility(View.GONE);
        viewHolder.fl_3.setVisibility(View.GONE);
        viewHolder.fl_4.setVisibility(View.GONE);
        viewHolder.fl_5.setVisibility(View.GONE);
    }

    /**
     * Built once per inflated page and kept in its tag, so recycling through cacheViews skips the
     * fourteen findViewById calls.
     */
    static class ViewHolder {
        public FrameLayout fl_1;
        public FrameLayout fl_2;
        public FrameLayout fl_3;
        public FrameLayout fl_4;
        public FrameLayout fl_5;
        public View v_1;
        public View v_2;
        public View v_3;
        public View v_4;
        public TextView titleTV1;
        public TextView titleTV2;
        public TextView titleTV3;
        public TextView titleTV4;
        public TextView titleTV5;

        public ViewHolder(View view) {
            titleTV1 = view.findViewById(R.id.tv_1);
            titleTV2 = view.findViewById(R.id.tv_2);
            titleTV3 = view.findViewById(R.id.tv_3);
            titleTV4 = view.findViewById(R.id.tv_4);
            titleTV5 = view.findViewById(R.id.tv_5);
            fl_1 = view.findViewById(R.id.fl_1);
            fl_2 = view.findViewById(R.id.fl_2);
            fl_3 = view.findViewById(R.id.fl_3);
            fl_4 = view.findViewById(R.id.fl_4);
            fl_5 = view.findViewById(R.id.fl_5);
            v_1 = view.findViewById(R.id.v_1);
            v_2 = view.findViewById(R.id.v_2);
            v_3 = view.findViewById(R.id.v_3);
            v_4 = view.findViewById(R.id.v_4);
        }
    }

    @Override
    public void onClick(View v) {
        GbsBean.GbsYearList data = (GbsBean.GbsYearList) v.getTag();
        // Matching is by years string, not by object, so every entry sharing that string becomes
        // selected and triggers its own choose call, while all others are cleared to 0.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).years.equals(data.years)) {
                list.get(i).select = 1;
                // GbsAc.ac is a static reference; when it is null, the selection still changes
                // locally but nothing is sent upward.
                if (GbsAc.ac != null) {
                    GbsAc.ac.choose(data);//送到父级别
                }
            } else {
                list.get(i).select = 0;
            }
        }
        // Padding runs again on the current list. A list already padded by updateData gets x = 0.
        // A list given only to the constructor gets its blanks now, which shifts entries between
        // pages.
        updateData(list);
    }

    @Override
    public int getItemPosition(Object object) {
        // 返回POSITION_NONE，数据变化时重建页面
        return POSITION_NONE;
    }
}
