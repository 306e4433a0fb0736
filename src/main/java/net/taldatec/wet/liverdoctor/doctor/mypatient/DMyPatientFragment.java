/*
 * Shows a doctor's patients split into category tabs. On creation it fetches the category list
 * from the server, then builds one tab view per category in a horizontal strip and one
 * DMyPatientListFragment per category in a ViewPager, and keeps the strip's highlight and the
 * pager's page in step whichever one the user moves. The title-bar add button and the add-category
 * tab start other screens with request code 1, and a successful result reloads the tabs. A
 * dropdown search popup gathers name, age range, date range and type into the shared
 * reqDMyPatientBean and hands it to DMyPatienSearchActivity. The fetched category list sits in a
 * static field, so every instance of this class shares it.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientTabBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientTabBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseFragment;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.mass.main.MMainActivity;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.MyDatePickerDialog;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

/**
 * A single click listener serves the title buttons, the add-category tab and every control in the
 * search popup, and onClick tells them apart by view id.
 */
public class DMyPatientFragment extends BaseFragment implements View.OnClickListener {

    private View titleView;
    private LinearLayout classLinearLayout;
    private HorizontalScrollView scrollView;
    private ViewPager mViewPager;
    private PopupWindow searchPopupWindow;

    private MyDatePickerDialog fdateDialog;
    private MyDatePickerDialog tdateDialog;

    /**
     * The latest category response. Its RESULT list drives both initTabColumn and initFragment, so
     * tab index, strip child index and pager page index all match. Because the field is static,
     * whichever instance loaded tabs last overwrites it.
     */
    public static RepDMyPatientTabBean repDMyPatientTabBean;

    private TextView addClassTextView;
    private SingleChoiceDialog<SimpleBean> classDialog;

    /**
     * Changes only what the left title button does in onClick, and whether its text and back icon
     * are replaced in onCreateView.
     */
    private boolean fromAssistant = false;//从小助手首页进来

    public DMyPatientFragment() {

    }

    /**
     * When the framework recreates this fragment it uses the no-argument constructor, so
     * fromAssistant then falls back to false.
     */
    @SuppressLint("ValidFragment")
    public DMyPatientFragment(boolean fromAssistant) {
        super();
        this.fromAssistant = fromAssistant;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.dmypatient, null);

        // The button is shown in both branches. Only the non-assistant branch clears its text and
        // sets the back drawable.
        if (fromAssistant) {
            view.findViewById(R.id.titlelayout_left_btn).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.titlelayout_left_btn).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.titlelayout_left_btn)).setText("");
            ((TextView) view.findViewById(R.id.titlelayout_left_btn)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);

        }
        view.findViewById(R.id.titlelayout_left_btn).setOnClickListener(DMyPatientFragment.this);

        titleView = view.findViewById(R.id.dmypatient_title);
        // The add-category label is found inside its own included view but uses the same id,
        // dmypatient_class, as each tab label. That is why onClick's R.id.dmypatient_class case
        // opens the add-category screen. Real tab items have their own anonymous listeners, so
        // they never reach that case.
        addClassTextView = (TextView) view.findViewById(R.id.dmypatient_class_add).findViewById(R.id.dmypatient_class);

        addClassTextView.setText("新增分类");

        classLinearLayout = (LinearLayout) view.findViewById(R.id.dmypatient_class_ll);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.dmypatient_class_hsl);
        mViewPager = (ViewPager) view.findViewById(R.id.dmypatient_vp);

        // Keeps five pages on each side of the current one alive instead of destroying them as the
        // user swipes.
        mViewPager.setOffscreenPageLimit(5);

        // selectTab needs the screen width in pixels to centre the chosen tab. The value stays 0
        // until this point runs.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        ImageButton addButton = (ImageButton) view.findViewById(R.id.titlelayout_func_btn);
        ImageButton searchButton = (ImageButton) view.findViewById(R.id.titlelayout_right_btn);
        addButton.setVisibility(View.VISIBLE);
        addButton.setImageResource(R.drawable.add);
        addButton.setOnClickListener(this);

        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.search_selector);
        searchButton.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.titlelayout_title_tv)).setText("我的患友");

        // Base paging fields of the shared search bean: start at beginindex, 20 rows, this
        // doctor's id. The search filters are added later from the popup. initFragment builds
        // separate beans with the same paging values for each tab.
        reqDMyPatientBean.BEGININDEX = "" + beginindex;
        reqDMyPatientBean.SIZE = "20";
        reqDMyPatientBean.OPERATE_TYPE = "005";
        reqDMyPatientBean.ID = "" + CommonData.loginUser.DOCTORID;

        // Asynchronous. The tab strip and pager stay empty until the success callback fills them.
        getTab();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the add-patient and add-category screens use request code 1, so returning from
        // either with RESULT_OK refetches the categories and rebuilds the strip and the pager.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
            getTab();
    }

    /**
     * Posts the category request with a progress indicator. All three outcomes (success,
     * server-reported failure, network error) dismiss the progress, so none leaves it on screen.
     */
    private void getTab() {
        final ReqDMyPatientTabBean reqDMyPatientTabBean = new ReqDMyPatientTabBean();
        reqDMyPatientTabBean.OPERATE_TYPE = "111011";
        reqDMyPatientTabBean.DOCTOR_ID = "" + CommonData.loginUser.DOCTORID;

        context.showProgress();

        AsynHttpRequest.httpPost(context, "http://api.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqDMyPatientTabBean,
                RepDMyPatientTabBean.class,
                new JsonHttpRepSuccessListener<RepDMyPatientTabBean>() {
                    @Override
                    public void onRequsetSuccess(RepDMyPatientTabBean obj,
                                                 String descript) {
                        // Must be stored before the two rebuild calls, because both read the
                        // static field. initTabColumn runs first because it may reset
                        // columnSelectIndex, which initFragment then uses as the starting page.
                        repDMyPatientTabBean = obj;
                        initTabColumn();
                        initFragment();
                        context.dismissProgress();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // Failure reported by the server: its own description is shown to the
                        // user.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        context.dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet,
                                        int httpStatusCode, byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        // Transport-level failure (no network or a bad HTTP status): a fixed
                        // message is shown instead.
                        Toast.makeText(
                                context,
                                "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        context.dismissProgress();
                    }

                });

    }

    /**
     * Start offset copied into every request bean. The shown code never changes it from 0.
     */
    private int beginindex = 0;

    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {
        // Removes the tabs from any earlier load so a reload does not duplicate them.
        classLinearLayout.removeAllViews();
        addClassTextView.setOnClickListener(this);

        // Keeps the remembered selection in range after a reload. For example, if tab 3 was
        // selected and the new list has 2 entries, then 3 > 1 and the selection resets to 0. With
        // an empty list the bound is -1, so the index resets to 0 and the loop below adds nothing.
        if (columnSelectIndex > repDMyPatientTabBean.RESULT.size() - 1)
            columnSelectIndex = 0;
        for (int i = 0; i < repDMyPatientTabBean.RESULT.size(); i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.dmypatient_tab_item, null);
            ((TextView) view.findViewById(R.id.dmypatient_class)).setText(
                    repDMyPatientTabBean.RESULT.get(i).TYPE_NAME);

            // Highlights the remembered tab by setting its label selected and showing its
            // underline.
            if (columnSelectIndex == i) {
                view.findViewById(R.id.dmypatient_class).setSelected(true);
                view.findViewById(R.id.dmypatient_class_line).setVisibility(View.VISIBLE);
            }

            // On a tap, this walks every strip child, clears the others and highlights the tapped
            // one. It then moves the pager to that child's index. The page change fires
            // onPageSelected, which runs selectTab to scroll the strip and store the index.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < classLinearLayout.getChildCount(); i++) {
                        View tabView = classLinearLayout.getChildAt(i);
                        if (tabView != v) {
                            tabView.findViewById(R.id.dmypatient_class).setSelected(false);
                            tabView.findViewById(R.id.dmypatient_class_line).setVisibility(View.INVISIBLE);
                        } else {
                            tabView.findViewById(R.id.dmypatient_class).setSelected(true);
                            tabView.findViewById(R.id.dmypatient_class_line).setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(i);
                        }
                    }
                }
            });

            // Inserted at position i, so strip child i, RESULT entry i and pager page i always
            // refer to the same category.
            classLinearLayout.addView(view, i);
        }
    }

    /**
     * 查询条件
     */
    private ReqDMyPatientBean reqDMyPatientBean = new ReqDMyPatientBean();


    /**
     * ViewPager栏目切换
     */
    private int columnSelectIndex = 0;

    /*
     * 刷新所有tab
     */
    public void refreashAll() {
        // Asks every page fragment made by the most recent initFragment to reload its list. Each
        // page fragment is given this fragment through setdMyPatientListFragment.
        for (DMyPatientListFragment fragment : fragments) {
            fragment.refresh();
        }
    }

    private ArrayList<DMyPatientListFragment> fragments = new ArrayList<DMyPatientListFragment>();

    /**
     * Builds one list page per category. Each page gets its own new request bean with the same
     * paging fields and the category's TYPE_ID as PATIENT_TYPE. The popup's search filters on the
     * shared bean are not copied into these beans.
     */
    private void initFragment() {
        fragments.clear();
        for (int i = 0; i < repDMyPatientTabBean.RESULT.size(); i++) {

            ReqDMyPatientBean reqDMyPatientBean = new ReqDMyPatientBean();
            reqDMyPatientBean.BEGININDEX = "" + beginindex;
            reqDMyPatientBean.SIZE = "20";
            reqDMyPatientBean.OPERATE_TYPE = "005";
            reqDMyPatientBean.ID = "" + CommonData.loginUser.DOCTORID;
            reqDMyPatientBean.PATIENT_TYPE = repDMyPatientTabBean.RESULT.get(i).TYPE_ID;

            DMyPatientListFragment newfragment = new DMyPatientListFragment(
                    reqDMyPatientBean);
            newfragment.setdMyPatientListFragment(this);
            fragments.add(newfragment);
        }
        // A new adapter is built on every load, so the pager drops its old pages and asks for the
        // rebuilt list. It uses the host activity's support fragment manager.
        ViewPagerAdapter mAdapetr = new ViewPagerAdapter(
                context.getSupportFragmentManager());
        mViewPager.setAdapter(mAdapetr);
        mViewPager.setOnPageChangeListener(pageListener);
        // Restores the page that was selected before the reload, after initTabColumn has clamped
        // it.
        mViewPager.setCurrentItem(columnSelectIndex);
    }

    /**
     * Serves pages straight from the fragments list, so the page count always equals the number of
     * categories last loaded.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    private int mScreenWidth = 0;

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Runs for swipes and for tab taps alike, and keeps the strip highlight and scroll
        // position matched to the visible page.
        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
            selectTab(position);
        }
    };

    /**
     * 点击tab居中
     */
    private void selectTab(int tab_postion) {
        // Stored so that a later reload in initTabColumn and initFragment reopens the same
        // category.
        columnSelectIndex = tab_postion;
        for (int i = 0; i < classLinearLayout.getChildCount(); i++) {
            View checkView = classLinearLayout.getChildAt(tab_postion);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            // Scrolls so the tab's centre lands in the middle of the screen. For example, a tab
            // with left 900 and width 200 on a 1080-pixel screen gives 900 + 100 - 540 = 460.
            // HorizontalScrollView's smooth scroll keeps negative or overly large targets within
            // its scroll range.
            int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
            scrollView.smoothScrollTo(scrollX, 0);

            int[] location = new int[2];
            checkView.getLocationOnScreen(location);
            int x = location[0];
        }
        boolean ischeck;
        // Only the chosen index gets the visible underline and the selected label state. All other
        // tabs get an invisible underline, so their layout width does not change.
        for (int j = 0; j < classLinearLayout.getChildCount(); j++) {
            View checkView = classLinearLayout.getChildAt(j);
            if (j == tab_postion) {
                ischeck = true;
                checkView.findViewById(R.id.dmypatient_class_line).setVisibility(View.VISIBLE);
            } else {
                ischeck = false;
                checkView.findViewById(R.id.dmypatient_class_line).setVisibility(View.INVISIBLE);
            }

            checkView.findViewById(R.id.dmypatient_class).setSelected(ischeck);
        }

    }


    private View popupWindowView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                // When opened from the assistant, the stored "loginjson" value is blanked,
                // MMainActivity is started and the host activity finishes. Otherwise the host
                // activity simply finishes.
                if (fromAssistant) {
                    SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(context);
                    preferencesHelper.putValue("loginjson", "");
                    startActivity(new Intent(context, MMainActivity.class));
                    context.finish();
                } else {
                    context.finish();
                }

                break;

            case R.id.titlelayout_func_btn:
                // Request code 1 routes the result to onActivityResult, which reloads the
                // categories.
                startActivityForResult(new Intent(context, DMyPatientInfoActivity.class), 1);
                break;

            case R.id.titlelayout_right_btn:
                showSearchPopupWindow();


                break;

            case R.id.dmypatient_timef_et:

                // These ids exist only inside the search popup, so this case runs only after
                // showSearchPopupWindow has set popupWindowView. Each dialog is created once and
                // opens on the date of its creation.
                if (fdateDialog == null) {
                    fdateDialog = new MyDatePickerDialog(context,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker datePicker, int year,
                                                      int month, int dayOfMonth) {
                                    // DatePicker months are zero-based, hence the +1. Parts are
                                    // not zero-padded, so month value 0 and day 5 produce a string
                                    // ending in "-1-5". The value goes onto the shared bean right
                                    // away, not when Search is pressed.
                                    reqDMyPatientBean.BEGINTIME = year + "-" + (month + 1) + "-" + dayOfMonth;
                                    ((TextView) popupWindowView.findViewById(R.id.dmypatient_timef_et)).setText(reqDMyPatientBean.BEGINTIME);
                                }
                            }, Calendar.getInstance().get(Calendar.YEAR),
                            Calendar.getInstance().get(Calendar.MONTH),
                            Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    fdateDialog.setTitle("选择开始日期");
                    fdateDialog.setCancelable(true);
                }
                fdateDialog.show();

                break;

            case R.id.dmypatient_timet_et:
                if (tdateDialog == null) {
                    tdateDialog = new MyDatePickerDialog(context,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker datePicker, int year,
                                                      int month, int dayOfMonth) {
                                    reqDMyPatientBean.LASTTIME = year + "-" + (month + 1) + "-" + dayOfMonth;
                                    ((TextView) popupWindowView.findViewById(R.id.dmypatient_timet_et)).setText(reqDMyPatientBean.LASTTIME);
                                }
                            }, Calendar.getInstance().get(Calendar.YEAR),
                            Calendar.getInstance().get(Calendar.MONTH),
                            Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    tdateDialog.setTitle("选择结束日期");
                    tdateDialog.setCancelable(true);
                }
                tdateDialog.show();
                break;

            case R.id.dmypatient_class_tv:

                if (classDialog == null) {
                    // The type list is read only when the dialog is first built. Later changes to
                    // it do not appear in this dialog.
                    final List<SimpleBean> classList = CommonData.getGanBingList();

                    classDialog = new SingleChoiceDialog<SimpleBean>(context, "选择类型", classList, "name",
                            new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent,

                                        View view, int position, long id) {
                                    if (classList.get(position) != null) {
                                        // The bean gets the item's id while the field shows its
                                        // name.
                                        reqDMyPatientBean.TYPE = classList.get(position).id;
                                        ((TextView) popupWindowView.findViewById(R.id.dmypatient_class_tv)).setText(classList.get(position).name);
                                    }
                                }
                            });
                }
                classDialog.show();
                break;

            case R.id.dmypatient_search_btn:
                // Empty fields become null rather than an empty string, which removes any value
                // left over from an earlier search. The date and type filters were already put on
                // the bean when they were picked.
                String name = ((TextView) popupWindowView.findViewById(R.id.dmypatient_name_et)).getText().toString();
                if (!TextUtils.isEmpty(name))
                    reqDMyPatientBean.NAME = name;
                else
                    reqDMyPatientBean.NAME = null;

                String agef = ((TextView) popupWindowView.findViewById(R.id.dmypatient_agef_et)).getText().toString();
                if (!TextUtils.isEmpty(agef))
                    reqDMyPatientBean.MINAGE = agef;
                else
                    reqDMyPatientBean.MINAGE = null;
                String aget = ((TextView) popupWindowView.findViewById(R.id.dmypatient_aget_et)).getText().toString();
                if (!TextUtils.isEmpty(aget))
                    reqDMyPatientBean.MAXAGE = aget;
                else
                    reqDMyPatientBean.MAXAGE = null;


                // The same bean, with its paging fields from onCreateView and its filters, travels
                // to the search screen as an intent extra.
                startActivity(new Intent(context, DMyPatienSearchActivity.class).putExtra(
                        "reqDMyPatientBean", reqDMyPatientBean));

                searchPopupWindow.dismiss();
                break;

            case R.id.dmypatient_clear_btn:
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_name_et)).setText("");
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_agef_et)).setText("");
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_aget_et)).setText("");
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_timef_et)).setText("");
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_timet_et)).setText("");
                ((TextView) popupWindowView.findViewById(R.id.dmypatient_class_tv)).setText("");
                // Only the six filter fields are reset. The paging fields and the doctor ID stay,
                // so the bean can be used for the next search.
                reqDMyPatientBean.NAME = null;
                reqDMyPatientBean.MINAGE = null;
                reqDMyPatientBean.MAXAGE = null;
                reqDMyPatientBean.TYPE = null;
                reqDMyPatientBean.BEGINTIME = null;
                reqDMyPatientBean.LASTTIME = null;

                break;

            case R.id.dmypatient_class:
                // Hands the current category response to the add-category screen. Request code 1
                // makes a successful return reload the tabs.
                startActivityForResult(new Intent(context, DMyPatientClassAddActivity.class).putExtra(
                        "repDMyPatientTabBean", repDMyPatientTabBean), 1);
                break;
        }
    }

    private void showSearchPopupWindow() {
        // The popup and its view are built once and then reused, so entered values stay between
        // openings until Clear is pressed.
        if (searchPopupWindow == null) {
            popupWindowView = LayoutInflater.from(context).inflate(R.layout.dmypatient_search_layout, null);

            popupWindowView.findViewById(R.id.dmypatient_search_btn).setOnClickListener(this);
            // The clear button gets a BlueHollowOnClick touch listener, built with this fragment,
            // rather than a plain click listener.
            popupWindowView.findViewById(R.id.dmypatient_clear_btn).setOnTouchListener(
                    new BlueHollowOnClick(context, this));
            popupWindowView.findViewById(R.id.dmypatient_timef_et).setOnClickListener(this);
            popupWindowView.findViewById(R.id.dmypatient_timet_et).setOnClickListener(this);
            popupWindowView.findViewById(R.id.dmypatient_class_tv).setOnClickListener(this);

            searchPopupWindow = new PopupWindow(
                    popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            searchPopupWindow.setOutsideTouchable(true);
            // Focusable lets the popup's text fields take input. Together with the background
            // drawable below, it lets outside touches and the back key dismiss the popup.
            searchPopupWindow.setFocusable(true);
            //激活监听
            searchPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // Drops the popup just below the title bar.
        searchPopupWindow.showAsDropDown(titleView);
    }


}
