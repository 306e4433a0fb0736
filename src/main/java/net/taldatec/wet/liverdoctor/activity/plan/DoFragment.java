/*
 * Shows the running plan of one service: a list of weeks, a row of day buttons for the chosen
 * week, and that day's weight, BMI, exercise text and meals. Showing or resuming the fragment
 * requests operation 40067 for the weeks, selects the first week flagged is_ex_week and builds its
 * day buttons in freshData. Choosing a day sets foodDate and requests operation 40068, whose reply
 * fills the static listFood, grouped into up to five meals. The weeks list, adapterWeek's selected
 * item and the radio button ids form shared state: a button's id is its index in the selected
 * week's callist, and onCheckedChanged relies on that. The upload button hands listFood, sid and
 * foodDate to UploadFoodActivity.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.elbedor.ui.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseFragmentActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.adapter.AdapterFood;
import net.taldatec.wet.liverdoctor.activity.plan.adapter.AdapterWeek;
import net.taldatec.wet.liverdoctor.activity.plan.bean.DoBean;
import net.taldatec.wet.liverdoctor.activity.plan.bean.MakeBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.GetMake40067;
import net.taldatec.wet.liverdoctor.reqserver.GetMake40068;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.MyListView;

/**
 * 执行计划
 */
public class DoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener
{
    // 服务ID
    public static String sid = "";
    /**
     * Root view inflated once in onCreateView and reused on later calls; getMakeData also looks up
     * the BMI/weight layout in it.
     */
    private View view;
    private MyListView wrapListView;
    // 计划选择
    private ListView listView;
    /**
     * Weeks from the last 40067 reply, cleared and refilled in place so that adapterWeek, built on
     * this same list, sees each change after notifyDataSetChanged.
     */
    private List<DoBean.Do> list;
    private AdapterWeek adapterWeek;
    // 每一天的饮食
    public static List<FoodFragment.FoodShow> listFood;
    private AdapterFood adapterFood;
    // 体重 BMI
    private TextView tvWeight, tvBMI;
    // 无录入信息
    private TextView tvNoData;
    // 运动安排
    private TextView tvContent;
    // 选择月的第几天
    private RadioGroup radioGroup;
    /**
     * Button of the last day accepted as open; onCheckedChanged checks it again when the user taps
     * a day that is not open yet.
     */
    private RadioButton lastView;
    /**
     * One shared layout, 25dp square with a 10dp left margin, applied to every day button.
     */
    private RadioGroup.LayoutParams layoutParams;

    /**
     * Date of the day whose meals are shown; set from the checked day in freshData, freshData2 or
     * onCheckedChanged, sent as FINDDATE by getMakeData and passed on to the upload screen.
     */
    public static String foodDate = "";
    // 用于返回当前界面保持计划选择一致
    private int index = -1;
    public static String doData = "";

    private ScrollView scrollView;

    /**
     * Points at the most recently created instance, assigned in onCreate.
     */
    public static DoFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is kept, so when the view is requested again initView does not set up
        // adapters and listeners a second time.
        if (null == view)
        {
            view = inflater.inflate(R.layout.fragment_do, null);
            initView(view);
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            // Reloads the weeks each time the fragment is shown again after being hidden, as
            // onResume does on resume.
            getDoData();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getDoData();
    }

    private void initView(View view)
    {
        // Throws a NullPointerException if the fragment has no arguments; a missing "sid" key
        // leaves sid null.
        sid = getArguments().getString("sid");
        listView = (ListView) view.findViewById(R.id.lv_do_weeks);
        list = new ArrayList<>();
        adapterWeek = new AdapterWeek(getActivity(), list);
        listView.setAdapter(adapterWeek);
        listView.setOnItemClickListener(this);
        tvBMI = (TextView) view.findViewById(R.id.tv_do_bmi);
        tvWeight = (TextView) view.findViewById(R.id.tv_do_weight);
        tvNoData = (TextView) view.findViewById(R.id.tv_do_no_data);
        wrapListView = (MyListView) view.findViewById(R.id.wlv_do_list);
        // adapterFood holds this list instance, so getMakeData must clear and refill listFood
        // rather than assign a new list.
        listFood = new ArrayList<>();
        adapterFood = new AdapterFood(getActivity(), listFood);
        wrapListView.setAdapter(adapterFood);
        tvContent = (TextView) view.findViewById(R.id.tv_do_content);
        view.findViewById(R.id.tv_do_upload).setOnClickListener(this);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg_do_days);
        radioGroup.setOnCheckedChangeListener(this);
        scrollView = (ScrollView) view.findViewById(R.id.sv_do);

        // dip2px converts 25dp to pixels for the screen density, giving the width and height of
        // each day button.
        int width = Utils.dip2px(getActivity(), 25);
        layoutParams = new RadioGroup.LayoutParams(width, width);
        layoutParams.leftMargin = Utils.dip2px(getActivity(), 10);
    }

    /**
     * Requests the plan's weeks (operation 40067) with an empty FINDDATE and, on success, selects
     * and expands the first open week.
     */
    private void getDoData()
    {
        GetMake40067 getMake40067 = new GetMake40067();
        getMake40067.OPERATE_TYPE = "40067";
        // User id and token come from spForAll, with an empty string when either is absent.
        getMake40067.UID = DoFragment.spForAll.getString("id", "");
        getMake40067.TOKEN = DoFragment.spForAll.getString("token", "");
        getMake40067.SERVE_ID = sid;
        getMake40067.FINDDATE = "";

        // SIGN is computed from the request object only after every other field is assigned.
        getMake40067.SIGN = BaseFragmentActivity.getSign(getMake40067);

        AsynHttpRequest.httpPostZFG(false, getActivity(), getMake40067, DoBean.class,
                new JsonHttpRepSuccessListener<DoBean>()
                {
                    @Override
                    public void onRequsetSuccess(DoBean jsonObject, String infoContent)
                    {
                        try
                        {
                            // Replaces the weeks in place, keeping the list instance that
                            // adapterWeek was built with.
                            DoFragment.this.list.clear();
                            DoFragment.this.list.addAll(jsonObject.calList);
                            int count = DoFragment.this.list.size();
                            // Only the first week whose is_ex_week is "1" is selected and
                            // expanded. With flags "0","1","1", index 1 is chosen. If none
                            // matches, no week is selected and the day buttons keep their earlier
                            // content.
                            for (int i = 0; i < count; i++)
                            {
                                DoBean.Do item = DoFragment.this.list.get(i);
                                if (item.is_ex_week.equals("1"))
                                {
                                    // The selection is set before freshData because adding a
                                    // checked day button makes RadioGroup call onCheckedChanged,
                                    // which reads the week at getSelectItem().
                                    DoFragment.this.adapterWeek.setSelectItem(i);
                                    DoFragment.this.freshData(item, false);
                                    break;
                                }
                            }
                            DoFragment.this.adapterWeek.notifyDataSetChanged();
                        } catch (Exception e)
                        {
                            // A null calList or a null is_ex_week ends up here and is only logged;
                            // the list may then be empty and notifyDataSetChanged is skipped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFail(int failType, String failContent)
                    {
                        // The server's failure text is shown as a short toast.
                        ToastUtil.showShortToast(DoFragment.this.getActivity(), failContent);
                    }
                }, new JsonHttpRepFailListener()
                {
                    // Errors passed to onError are ignored; no toast or retry follows.
                    @Override
                    public void onError(boolean islogicError, int statusCode, byte[] errorResponse,
                                        Map<String, String> headers)
                    {
                    }
                });
    }

    /**
     * Requests the chosen day's record (operation 40068) for foodDate and fills the weight/BMI
     * row, the exercise text and listFood.
     */
    private void getMakeData()
    {
        GetMake40068 getMake40068 = new GetMake40068();
        getMake40068.OPERATE_TYPE = "40068";
        getMake40068.UID = DoFragment.spForAll.getString("id", "");
        getMake40068.TOKEN = DoFragment.spForAll.getString("token", "");
        getMake40068.SERVE_ID = sid;
        getMake40068.FINDDATE = foodDate;

        getMake40068.SIGN = BaseFragmentActivity.getSign(getMake40068);

        AsynHttpRequest.httpPostZFG(false, getActivity(), getMake40068, MakeBean.class,
                new JsonHttpRepSuccessListener<MakeBean>()
                {
                    @Override
                    public void onRequsetSuccess(MakeBean jsonObject, String infoContent)
                    {
                        try
                        {
                            // Cleared before anything else, so an exception further on leaves
                            // fewer meals than the reply held, possibly none.
                            listFood.clear();
                            // 判断有无身高体重数据
                            if (jsonObject.basemap == null)
                            {
                                // Without base data the weight/BMI row is hidden and the no-data
                                // text is shown; the two views are always toggled together.
                                view.findViewById(R.id.layout_do_bmi_weight).setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            } else
                            {
                                view.findViewById(R.id.layout_do_bmi_weight).setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                                tvBMI.setText(jsonObject.basemap.bmi);
                                tvWeight.setText(jsonObject.basemap.weight + "kg");
                            }
                            // 有无运动安排
                            if (jsonObject.ydmap == null || jsonObject.ydmap.sports == null)
                            {
                                // Setting empty text when there is no sports entry keeps the
                                // previous day's exercise text from staying on screen.
                                tvContent.setText("");
                            } else
                            {
                                tvContent.setText(jsonObject.ydmap.sports);
                            }

                            // 制作数据
                            List<MakeBean.Food> foodList = new ArrayList<>();
                            // A null jsonObject.list leaves foodList empty, so no meals are shown.
                            if (jsonObject.list != null)
                            {
                                foodList.addAll(jsonObject.list);
                            }

                            // One bucket per meal type. A bucket whose type gets no food keeps a
                            // null list and is left out of listFood.
                            FoodFragment.FoodShow breakfastData = new FoodFragment.FoodShow();
                            FoodFragment.FoodShow lunchData = new FoodFragment.FoodShow();
                            FoodFragment.FoodShow snackMorningData = new FoodFragment.FoodShow();
                            FoodFragment.FoodShow dinnerData = new FoodFragment.FoodShow();
                            FoodFragment.FoodShow snackAfternoonData = new FoodFragment.FoodShow();
                            // 每一天分为五种情况
                            try
                            {
                                // 某一天  根据type把食物分类
                                int count = foodList.size();
                                // Foods go into buckets by type: 1 breakfast, 2 lunch, 3 morning
                                // snack, 4 dinner, 5 afternoon snack; any other type is dropped.
                                // Types 1, 2, 1 give breakfast two items and lunch one, in arrival
                                // order.
                                for (int i = 0; i < count; i++)
                                {
                                    MakeBean.Food item = foodList.get(i);
                                    // 早餐1
                                    if (item.type == 1)
                                    {
                                        breakfastData.typeName = "早餐";
                                        // The type number is stored next to the display name.
                                        // FoodFragment's copy of this grouping does not set it.
                                        breakfastData.type = 1;
                                        if (null == breakfastData.list)
                                        {
                                            breakfastData.list = new ArrayList<>();
                                        }
                                        FoodFragment.FoodShow.FoodOne foodOne = new FoodFragment.FoodShow.FoodOne();
                                        foodOne.name = item.name;
                                        foodOne.weight = item.weight;
                                        breakfastData.list.add(foodOne);
                                    }
                                    // 加餐10点3
                                    else if (item.type == 3)
                                    {
                                        snackMorningData.typeName = "加餐(10点)";
                                        snackMorningData.type = 3;
                                        if (null == snackMorningData.list)
                                        {
                                            snackMorningData.list = new ArrayList<>();
                                        }
                                        FoodFragment.FoodShow.FoodOne foodOne = new FoodFragment.FoodShow.FoodOne();
                                        foodOne.name = item.name;
                                        foodOne.weight = item.weight;
                                        snackMorningData.list.add(foodOne);
                                    }
                                    // 中餐2
                                    else if (item.type == 2)
                                    {
                                        lunchData.typeName = "中餐";
                                        lunchData.type = 2;
                                        if (null == lunchData.list)
                                        {
                                            lunchData.list = new ArrayList<>();
                                        }
                                        FoodFragment.FoodShow.FoodOne foodOne = new FoodFragment.FoodShow.FoodOne();
                                        foodOne.name = item.name;
                                        foodOne.weight = item.weight;
                                        lunchData.list.add(foodOne);
                                    }
                                    // 加餐15点 5
                                    else if (item.type == 5)
                                    {
                                        snackAfternoonData.typeName = "加餐(15点)";
                                        snackAfternoonData.type = 5;
                                        if (null == snackAfternoonData.list)
                                        {
                                            snackAfternoonData.list = new ArrayList<>();
                                        }
                                        FoodFragment.FoodShow.FoodOne foodOne = new FoodFragment.FoodShow.FoodOne();
                                        foodOne.name = item.name;
                                        foodOne.weight = item.weight;
                                        snackAfternoonData.list.add(foodOne);
                                    }
                                    // 晚餐4
                                    else if (item.type == 4)
                                    {
                                        dinnerData.typeName = "晚餐";
                                        dinnerData.type = 4;
                                        if (null == dinnerData.list)
                                        {
                                            dinnerData.list = new ArrayList<>();
                                        }
                                        FoodFragment.FoodShow.FoodOne foodOne = new FoodFragment.FoodShow.FoodOne();
                                        foodOne.name = item.name;
                                        foodOne.weight = item.weight;
                                        dinnerData.list.add(foodOne);
                                    }
                                }

                                // A null imglist throws here. The inner catch then skips the adds
                                // below, so listFood stays empty even though the foods were
                                // grouped.
                                int countImg = jsonObject.imglist.size();
                                // 图片分类
                                for (int i = 0; i < countImg; i++)
                                {
                                    // Each of the five passes scans the whole image list for one
                                    // type and appends every path plus a comma. Two breakfast
                                    // images a and b give "a,b," with a trailing comma; a type
                                    // with no images keeps a null listImg.
                                    if (jsonObject.imglist.get(i).type == 1)
                                    {
                                        if (null == breakfastData.listImg)
                                        {
                                            breakfastData.listImg = new StringBuffer();
                                        }
                                        breakfastData.listImg.append(jsonObject.imglist.get(i).img);
                                        breakfastData.listImg.append(",");
                                    }
                                }
                                countImg = jsonObject.imglist.size();
                                // 图片分类
                                for (int i = 0; i < countImg; i++)
                                {
                                    if (jsonObject.imglist.get(i).type == 2)
                                    {
                                        if (null == lunchData.listImg)
                                        {
                                            lunchData.listImg = new StringBuffer();
                                        }
                                        lunchData.listImg.append(jsonObject.imglist.get(i).img);
                                        lunchData.listImg.append(",");
                                    }
                                }
                                countImg = jsonObject.imglist.size();
                                // 图片分类
                                for (int i = 0; i < countImg; i++)
                                {
                                    if (jsonObject.imglist.get(i).type == 3)
                                    {
                                        if (null == snackMorningData.listImg)
                                        {
                                            snackMorningData.listImg = new StringBuffer();
                                        }
                                        snackMorningData.listImg.append(jsonObject.imglist.get(i).img);
                                        snackMorningData.listImg.append(",");
                                    }
                                }
                                countImg = jsonObject.imglist.size();
                                // 图片分类
                                for (int i = 0; i < countImg; i++)
                                {
                                    if (jsonObject.imglist.get(i).type == 4)
                                    {
                                        if (null == dinnerData.listImg)
                                        {
                                            dinnerData.listImg = new StringBuffer();
                                        }
                                        dinnerData.listImg.append(jsonObject.imglist.get(i).img);
                                        dinnerData.listImg.append(",");
                                    }
                                }
                                countImg = jsonObject.imglist.size();
                                // 图片分类
                                for (int i = 0; i < countImg; i++)
                                {
                                    if (jsonObject.imglist.get(i).type == 5)
                                    {
                                        if (null == snackAfternoonData.listImg)
                                        {
                                            snackAfternoonData.listImg = new StringBuffer();
                                        }
                                        snackAfternoonData.listImg.append(jsonObject.imglist.get(i).img);
                                        snackAfternoonData.listImg.append(",");
                                    }
                                }

                                //把有录入信息的餐加到listFood中
                                if (breakfastData.list != null && breakfastData.list.size() > 0)
                                {
                                    listFood.add(breakfastData);
                                }
                                if (snackMorningData.list != null && snackMorningData.list.size() > 0)
                                {
                                    listFood.add(snackMorningData);
                                }
                                if (lunchData.list != null && lunchData.list.size() > 0)
                                {
                                    listFood.add(lunchData);
                                }
                                if (snackAfternoonData.list != null && snackAfternoonData.list.size() > 0)
                                {
                                    listFood.add(snackAfternoonData);
                                }
                                if (dinnerData.list != null && dinnerData.list.size() > 0)
                                {
                                    listFood.add(dinnerData);
                                }

                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // Also runs after the inner catch, so the list shows whatever reached
                            // listFood.
                            DoFragment.this.adapterFood.notifyDataSetChanged();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFail(int failType, String failContent)
                    {
                        ToastUtil.showShortToast(DoFragment.this.getActivity(), failContent);
                    }
                }, new JsonHttpRepFailListener()
                {
                    // Errors passed to onError are ignored.
                    @Override
                    public void onError(boolean islogicError, int statusCode, byte[] errorResponse,
                                        Map<String, String> headers)
                    {
                    }
                });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Sends the current meals, service id and date to UploadFoodActivity; the Serializable
            // cast holds because listFood was created as an ArrayList.
            case R.id.tv_do_upload:
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) listFood);
                bundle.putString("sid", sid);
                bundle.putString("date", foodDate);
                bundle.putInt("type", -1);
                startActivity(new Intent(getActivity(), UploadFoodActivity.class).putExtras(bundle));
                break;

            default:
                break;
        }

    }

    /**
     * Rebuilds the day buttons for one week. When called from getDoData (isFresh false) after the
     * user has chosen a week, it then switches back to that week. Example: the user picked week 2,
     * so index is 2; on resume getDoData first expands the first open week, then this branch
     * selects week 2 and rebuilds its days with freshData2.
     */
    private void freshData(DoBean.Do item, boolean isFresh)
    {
        // Old buttons are removed first. The new buttons reuse ids 0 to n-1, so each button's id
        // is its index in item.callist.
        radioGroup.removeAllViews();
        int count = item.callist.size();
        for (int i = 0; i < count; i++)
        {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.rb_day, null);
            // The label is characters 8 and 9 of the date string; a date shorter than ten
            // characters throws StringIndexOutOfBoundsException.
            radioButton.setText(item.callist.get(i).date.substring(8, 10));
            radioButton.setId(i);
            // Every day flagged is_ex_day "1" is checked. When several are flagged, RadioGroup
            // keeps only the last one checked, and foodDate and lastView also end on that day.
            if (item.callist.get(i).is_ex_day.equals("1"))
            {
                radioButton.setChecked(true);
            }

            if (item.callist.get(i).is_ex_day.equals("1"))
            {
                if (null != item.callist.get(i))
                {
                    foodDate = item.callist.get(i).date;
                }
            }
            radioButton.setLayoutParams(layoutParams);
            // Adding a checked button makes RadioGroup notify onCheckedChanged, which may load
            // that day's meals through getMakeData.
            radioGroup.addView(radioButton);
            if (item.callist.get(i).is_ex_day.equals("1"))
            {
                lastView = radioButton;
            }
        }
        // freshData2 is used here instead of freshData, so the rebuild does not re-enter this
        // branch.
        if (this.index != -1 && !isFresh)
        {
            this.adapterWeek.setSelectItem(this.index);
            this.adapterWeek.notifyDataSetChanged();
            this.freshData2(this.list.get(this.index));

            // Posted so that the scroll to the top runs after the new buttons and list are laid
            // out.
            scrollView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Same button rebuild as freshData, without restoring the saved week. It sets foodDate and
     * lastView to the last open day in the same way.
     */
    private void freshData2(DoBean.Do item)
    {
        radioGroup.removeAllViews();
        int count = item.callist.size();
        for (int i = 0; i < count; i++)
        {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.rb_day, null);
            radioButton.setText(item.callist.get(i).date.substring(8, 10));
            radioButton.setId(i);
            if (item.callist.get(i).is_ex_day.equals("1"))
            {
                radioButton.setChecked(true);
            }

            if (item.callist.get(i).is_ex_day.equals("1"))
            {
                if (null != item.callist.get(i))
                {
                    foodDate = item.callist.get(i).date;
                }
            }
            radioButton.setLayoutParams(layoutParams);
            radioGroup.addView(radioButton);
            if (item.callist.get(i).is_ex_day.equals("1"))
            {
                lastView = radioButton;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        DoBean.Do item = (DoBean.Do) parent.getItemAtPosition(position);
        // Only weeks flagged is_week_ex "1" open. Others keep the current selection and show a
        // toast saying the earlier cycles must be finished first.
        if (item.is_week_ex.equals("1"))
        {
            // Remembered so that getDoData, which selects the default week again, can switch back
            // to this week on return.
            index = position;
            DoFragment.this.adapterWeek.setSelectItem(position);
            DoFragment.this.adapterWeek.notifyDataSetChanged();
            // isFresh true keeps freshData from restoring the saved index, which already equals
            // this position.
            freshData(item, true);
            scrollView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        } else
        {
            ToastUtil.showShortToast(getActivity(), "请执行完前面周期后再查看");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // checkedId equals the day's index in the selected week's callist, because freshData set
        // each button's id to its index.
        RadioButton rb = (RadioButton) view.findViewById(checkedId);
        // A day opens only when its is_ex is "1"; it then becomes lastView and its meals are
        // loaded.
        if (list.get(adapterWeek.getSelectItem()).callist.get(checkedId).is_ex.equals("1"))
        {
            lastView = rb;
            foodDate = list.get(adapterWeek.getSelectItem()).callist.get(checkedId).date;
            getMakeData();
        } else
        {
            // Checking lastView again makes RadioGroup uncheck the tapped button and report
            // lastView's id to this listener, so that day is reloaded. The toast says the
            // execution date has not come yet.
            lastView.setChecked(true);
            rb.setChecked(false);
            ToastUtil.showShortToast(getActivity(), "还未到执行日期，健康还需持续坚持");
        }
    }
}
