/*
 * Shows a wheel picker whose first wheel lists province names from BaseDBDao and whose second
 * wheel lists that province's cities, or its counties when it has exactly one city. The
 * constructor loads the lists for the first province. makeCenterView builds three wheels with
 * labels and hides one of them according to mode. Selecting on the first wheel reloads the second
 * list and resets its index. Both wheels write selectedYearIndex and selectedMonthIndex, which the
 * getters read and onSubmit passes to the listener; makeCenterView reads these indices once, so
 * setters called after it do not move the wheels.
 */
package cn.elbedor.ui.view;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.elbedor.zzkit.province.BaseDBDao;
import cn.elbedor.zzkit.province.Item;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 可选择省+市、市+区县的选择器，还可以切换隐藏指定列，快速实现常用的层级选择效果
 */
public class AddressPicker extends WheelPicker {
    /**
     * These constants choose the columns in makeCenterView: YEAR_MONTH hides the third wheel,
     * MONTH_DAY hides the first, and YEAR_MONTH_DAY hides none.
     */
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;
    /**
     * Ids of the current province and of the first entry in the second wheel; the constructor and
     * the first-wheel listener refresh both, and currentYearId is what BaseDBDao.getCitys is
     * queried with.
     */
    String currentMonthId, currentYearId;
    Activity activity;

    /**
     * With SOURCE retention the IntDef only lets lint check that callers pass one of the three
     * constants; nothing remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({YEAR_MONTH_DAY, YEAR_MONTH, MONTH_DAY})
    public @interface Mode {
    }

    /**
     * Empty parent type so one field can hold any of the listener kinds; onSubmit casts it to the
     * kind the mode needs.
     */
    protected interface OnDatePickListener {
    }

    /**
     * Listener for picking address.
     *
     */
    public interface OnAddressPickListener extends OnDatePickListener {
        /**
         * On address picked.
         *
         * @param province the province
         * @param city     the city
         * @param area     the area
         */
        void onAddressPicked(String province, String city, String area);
    }

    public interface OnCityAreaPickListener extends OnDatePickListener {
        void onAddressPicked(String city, String area);
    }

    /**
     * The only listener kind onSubmit calls, in YEAR_MONTH mode, with the texts of the first and
     * second wheels.
     */
    public interface OnProvinceCityPickListener extends OnDatePickListener {
        void onAddressPicked(String province, String city);
    }

    private OnDatePickListener onDatePickListener;
    /**
     * years holds province names, or numbers after setRange; months holds the second wheel's names
     * and is cleared and refilled in place by the first-wheel listener.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private String yearLabel = "", monthLabel = "";
    /**
     * Positions in years and months; makeCenterView treats 0 as no preset and calls setItems
     * without an index.
     */
    private int selectedYearIndex = 0;
    private int selectedMonthIndex = 0;

    /**
     * 使用默认的列表数据。
     *
     */
    public AddressPicker(Activity activity, @Mode int mode) {
        super(activity);
        this.activity=activity;
        this.mode = mode;
        // If getProvinces returns null, both lists stay empty; otherwise get(0) needs at least one
        // province.
        List<Item> provinces = BaseDBDao.getProvinces(activity);
        if (provinces != null) {
            currentYearId = provinces.get(0).getId();
            for (Item provine : provinces) {
                years.add(provine.getName());
            }
            List<Item> citys = BaseDBDao.getCitys(currentYearId, activity);
            // With exactly one city, the second wheel skips it and lists that city's counties,
            // e.g. one city with counties X and Y gives months [X, Y]; with any other count it
            // lists the cities.
            if(citys!=null&&citys.size()==1){
                List<Item> countries= BaseDBDao.getCountries(citys.get(0).getId(), activity);
                currentMonthId =countries.get(0).getId();
                for (Item country : countries) {
                    months.add(country.getName());
                }
            }else{
                currentMonthId = citys.get(0).getId();
                for (Item city : citys) {
                    months.add(city.getName());
                }
            }

        }
    }

    public AddressPicker(Activity activity){
        this(activity, YEAR_MONTH);
    }

    /**
     * Field initialisers run right after super() and before the constructor body, so this default
     * is replaced by the constructor's mode argument.
     */
    private int mode = YEAR_MONTH_DAY;

    /**
     * 设置标签文案。
     *
     * @param yearLabel  年份标签
     * @param monthLabel 月份标签
     * @param dayLabel   日期标签
     */

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        // makeCenterView shows these beside the first and second wheels; an empty or null label
        // leaves its TextView blank.
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
    }

    /**
     * 设置要遍历的年份范围。
     *
     * @param startYear 遍历起始年
     * @param endYear   遍历结束年
     */
    public void setRange(int startYear, int endYear) {
        // Replaces the province names with numbers from startYear to endYear inclusive, e.g.
        // (2000, 2002) gives ["2000", "2001", "2002"]; a start after the end leaves the list
        // empty.
        this.years.clear();
        for (int y = startYear; y <= endYear; y++) {
            this.years.add(String.valueOf(y));
        }
    }

    /**
     * Binary search over a list assumed sorted by numeric value. A miss returns index 0 rather
     * than a negative insertion point, and so does a wheel of names, which no number matches.
     */
    private int findItemIndex(ArrayList<String> items, int target) {
        int index;
        try {
            index = Collections.binarySearch(items, target, new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    String left = lhs.toString();
                    String right = rhs.toString();
                    // Strips a single leading zero before parsing, so "07" and 7 compare equal.
                    if (left.startsWith("0")) {
                        left = left.substring(1);
                    }
                    if (right.startsWith("0")) {
                        right = right.substring(1);
                    }
                    return Integer.parseInt(left) - Integer.parseInt(right);
                }
            });
        } catch (NumberFormatException e) {
            index = -1;
        }
        return index < 0 ? 0 : index;
    }

    /**
     * 设置年月日的初始值。该方法的参数类型为 int，在处理 0 开头的月份或日期的时候需要注意。
     *
     * @param year       年
     * @param monthOfYear 月
     * @param dayOfMonth 日
     */

    public void setSelectedItem(int year, int monthOfYear, int dayOfMonth) {
        // Each index comes from findItemIndex, so a value the list does not hold, or a list of
        // names, selects index 0.
        selectedYearIndex = findItemIndex(years, year);
        selectedMonthIndex = findItemIndex(months, monthOfYear);
    }

    /**
     * 设置年月的初始值。该方法的参数类型为 int，在处理 0 开头的月份的时候需要注意。
     *
     * @param month 月
     * @param day   日
     */

    public void setSelectedItem(int month, int day) {
        // In MONTH_DAY mode the first wheel is hidden, so the first argument goes to the second
        // wheel; otherwise the two arguments set the first and second wheels.
        if (mode == MONTH_DAY) {
            selectedMonthIndex = findItemIndex(months, month);
        } else {
            selectedYearIndex = findItemIndex(years, month);
            selectedMonthIndex = findItemIndex(months, day);
        }
    }

    public void setOnDatePickListener(OnDatePickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        int itemTextSize = 14;
        // Each wheel takes a third of the screen width, and the labels are sized to their text
        // beside them.
        int screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        int wheelWidth = screenWidthPixels / 3;

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final WheelView yearView = new WheelView(activity);
        LayoutParams yearParams = new LayoutParams(wheelWidth, WRAP_CONTENT);
        yearView.setLayoutParams(yearParams);
        yearView.setTextSize(itemTextSize);
        yearView.setTextColor(textColorNormal, textColorFocus);
        yearView.setLineVisible(lineVisible);
        yearView.setLineColor(lineColor);
        yearView.setOffset(offset);
        layout.addView(yearView);

        TextView tv_year = new TextView(activity);
        LayoutParams year_textParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tv_year.setLayoutParams(year_textParams);
        tv_year.setTextSize(itemTextSize);
        tv_year.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(yearLabel)) {
            tv_year.setText(yearLabel);
        }
        layout.addView(tv_year);

        final WheelView monthView = new WheelView(activity);
        LayoutParams monthParams = new LayoutParams(wheelWidth, WRAP_CONTENT);
        monthView.setLayoutParams(monthParams);
        monthView.setTextSize(itemTextSize);
        monthView.setTextColor(textColorNormal, textColorFocus);
        monthView.setLineVisible(lineVisible);
        monthView.setLineColor(lineColor);
        monthView.setOffset(offset);
        layout.addView(monthView);

        TextView tv_month = new TextView(activity);
        LayoutParams month_textParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tv_month.setLayoutParams(month_textParams);
        tv_month.setTextSize(itemTextSize);
        tv_month.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(monthLabel)) {
            tv_month.setText(monthLabel);
        }
        layout.addView(tv_month);


        final WheelView dayView = new WheelView(activity);
        LayoutParams param3 = new LayoutParams(wheelWidth, WRAP_CONTENT);
        dayView.setLayoutParams(param3);
        dayView.setTextSize(itemTextSize);
        dayView.setTextColor(textColorNormal, textColorFocus);
        dayView.setLineVisible(lineVisible);
        dayView.setLineColor(lineColor);
        dayView.setOffset(offset);
        layout.addView(dayView);

        TextView tv_day = new TextView(activity);
        LayoutParams day_textParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tv_day.setLayoutParams(day_textParams);
        tv_day.setTextSize(itemTextSize);
        tv_day.setTextColor(textColorFocus);
        layout.addView(tv_day);

        // The third wheel and its label are built in every mode and only hidden here.
        if (mode == YEAR_MONTH) {
            dayView.setVisibility(View.GONE);
            tv_day.setVisibility(View.GONE);
        } else if (mode == MONTH_DAY) {
            yearView.setVisibility(View.GONE);
            tv_year.setVisibility(View.GONE);
        }

        // The first wheel gets items and a listener only when it is visible, so in MONTH_DAY mode
        // the second list stays as loaded for the first province.
        if (mode != MONTH_DAY) {
            if (!TextUtils.isEmpty(yearLabel)) {
                tv_year.setText(yearLabel);
            }
            if (selectedYearIndex == 0) {
                yearView.setItems(years);
            } else {
                yearView.setItems(years, selectedYearIndex);
            }
            yearView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedYearIndex = index;
                    // Looks up the province id by the selected name and rebuilds months by the
                    // same one-city rule as the constructor, except that a null or empty county
                    // list leaves months empty, which getSelectedMonth reports as "".
                    currentYearId=BaseDBDao.getProvincesId(activity,item)+"";
                    months.clear();

                    List<Item> citys = BaseDBDao.getCitys(currentYearId, activity);
                    if(citys!=null&&citys.size()==1){
                        List<Item> countries= BaseDBDao.getCountries(citys.get(0).getId(), activity);
                        if(countries!=null&&countries.size()!=0){
                            currentMonthId =countries.get(0).getId();
                            for (Item country : countries) {
                                months.add(country.getName());
                            }
                        }
                    }else{
                        currentMonthId = citys.get(0).getId();
                        for (Item city : citys) {
                            months.add(city.getName());
                        }
                    }
                    // The reset keeps the index inside the new list, e.g. index 5 would point past
                    // a province with 3 cities.
                    selectedMonthIndex = 0;
                    monthView.setItems(months, selectedMonthIndex);
                }
            });
        }
        if (!TextUtils.isEmpty(monthLabel)) {
            tv_month.setText(monthLabel);
        }
        if (selectedMonthIndex == 0) {
            monthView.setItems(months);
        } else {
            monthView.setItems(months, selectedMonthIndex);
        }
        // Only records the index; the text is read from months at submit time.
        monthView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedMonthIndex = index;
            }
        });
        return layout;
    }

    /**
     * Drops one leading zero before parsing, so "07" gives 7 and "10" gives 10.
     */
    private int stringToYearMonthDay(String text) {
        if (text.startsWith("0")) {
            text = text.substring(1);
        }
        return Integer.parseInt(text);
    }

    @Override
    protected void onSubmit() {
        // Without a listener, submitting does nothing.
        if (onDatePickListener == null) {
            return;
        }
        String year = getSelectedYear();
        String month = getSelectedMonth();
        // Only YEAR_MONTH calls back, and then the listener must be an OnProvinceCityPickListener
        // or the cast throws ClassCastException; the other modes return without calling it.
        switch (mode) {
            case YEAR_MONTH:
                ((OnProvinceCityPickListener) onDatePickListener).onAddressPicked(year, month);
                break;
            case MONTH_DAY:
                break;
            case YEAR_MONTH_DAY:
            default:
                break;
        }
    }

    /**
     * Gets selected year.
     *
     * @return the selected year
     */
    public String getSelectedYear() {
        // Throws IndexOutOfBoundsException when years is empty, as index 0 does not exist then.
        return years.get(selectedYearIndex);
    }

    /**
     * Gets selected month.
     *
     * @return the selected month
     */
    public String getSelectedMonth() {
        // Returns an empty string if the second wheel's list is empty, for example after a
        // province whose single city has no counties.
        if (months.isEmpty()) {
            return "";
        }
        return months.get(selectedMonthIndex);
    }


}
