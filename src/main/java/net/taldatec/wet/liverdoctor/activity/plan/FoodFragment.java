/*
 * Shows a read-only list of meals, without pictures, built from the food list passed in the
 * "foodList" argument. initView groups the foods by type into up to five FoodShow buckets in
 * time-of-day order, the same grouping DoFragment's getMakeData does, and binds them to
 * AdapterFoodNoPic. FoodShow and its nested FoodOne are the serializable meal and food records
 * that DoFragment also builds and passes on through a Bundle.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.elbedor.ui.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.adapter.AdapterFoodNoPic;
import net.taldatec.wet.liverdoctor.activity.plan.bean.MakeBean;

/**
 * 饮食计划
 */
public class FoodFragment extends BaseFragment
{
    /**
     * Inflated once and reused, so the meal list is built only on the first onCreateView.
     */
    private View view;
    private ListView listView;
    private List<FoodShow> list;
    private AdapterFoodNoPic adapterFood;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (null == view)
        {
            view = inflater.inflate(R.layout.fragment_food, null);
            initView(view);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void initView(View view)
    {
        listView = (ListView) view.findViewById(R.id.lv_food_list);
        list = new ArrayList<>();
        // 获取列表
        List<MakeBean.Food> foodList = (List<MakeBean.Food>) getArguments().getSerializable("foodList");

        // Unlike in DoFragment, these buckets get only a display name, so type stays 0 and listImg
        // stays null.
        FoodShow breakfastData = new FoodShow();
        FoodShow lunchData = new FoodShow();
        FoodShow snackMorningData = new FoodShow();
        FoodShow dinnerData = new FoodShow();
        FoodShow snackAfternoonData = new FoodShow();
        // 每一天分为五种情况
        try
        {
            // 某一天  根据type把食物分类
            int count = foodList.size();
            // Types 1 to 5 map to breakfast, lunch, morning snack, dinner and afternoon snack;
            // other types are dropped.
            for (int i = 0; i < count; i++)
            {
                MakeBean.Food item = foodList.get(i);
                // 早餐1
                if (item.type == 1)
                {
                    breakfastData.typeName = "早餐";
                    if (null == breakfastData.list)
                    {
                        breakfastData.list = new ArrayList<>();
                    }
                    FoodShow.FoodOne foodOne = new FoodShow.FoodOne();
                    foodOne.name = item.name;
                    foodOne.weight = item.weight;
                    breakfastData.list.add(foodOne);
                }
                // 加餐10点3
                else if (item.type == 3)
                {
                    snackMorningData.typeName = "加餐(10点)";
                    if (null == snackMorningData.list)
                    {
                        snackMorningData.list = new ArrayList<>();
                    }
                    FoodShow.FoodOne foodOne = new FoodShow.FoodOne();
                    foodOne.name = item.name;
                    foodOne.weight = item.weight;
                    snackMorningData.list.add(foodOne);
                }
                // 中餐2
                else if (item.type == 2)
                {
                    lunchData.typeName = "中餐";
                    if (null == lunchData.list)
                    {
                        lunchData.list = new ArrayList<>();
                    }
                    FoodShow.FoodOne foodOne = new FoodShow.FoodOne();
                    foodOne.name = item.name;
                    foodOne.weight = item.weight;
                    lunchData.list.add(foodOne);
                }
                // 加餐15点 5
                else if (item.type == 5)
                {
                    snackAfternoonData.typeName = "加餐(15点)";
                    if (null == snackAfternoonData.list)
                    {
                        snackAfternoonData.list = new ArrayList<>();
                    }
                    FoodShow.FoodOne foodOne = new FoodShow.FoodOne();
                    foodOne.name = item.name;
                    foodOne.weight = item.weight;
                    snackAfternoonData.list.add(foodOne);
                }
                // 晚餐4
                else if (item.type == 4)
                {
                    dinnerData.typeName = "晚餐";
                    if (null == dinnerData.list)
                    {
                        dinnerData.list = new ArrayList<>();
                    }
                    FoodShow.FoodOne foodOne = new FoodShow.FoodOne();
                    foodOne.name = item.name;
                    foodOne.weight = item.weight;
                    dinnerData.list.add(foodOne);
                }
            }

            //把有录入信息的餐加到list中
            if (breakfastData.list != null && breakfastData.list.size() > 0)
            {
                list.add(breakfastData);
            }
            if (snackMorningData.list != null && snackMorningData.list.size() > 0)
            {
                list.add(snackMorningData);
            }
            if (lunchData.list != null && lunchData.list.size() > 0)
            {
                list.add(lunchData);
            }
            if (snackAfternoonData.list != null && snackAfternoonData.list.size() > 0)
            {
                list.add(snackAfternoonData);
            }
            if (dinnerData.list != null && dinnerData.list.size() > 0)
            {
                list.add(dinnerData);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        //制作不带图片的适配器
        adapterFood = new AdapterFoodNoPic(getActivity(), list);
        listView.setAdapter(adapterFood);
    }

    /**
     * One meal: display name, type number, image paths each followed by a comma as DoFragment
     * builds them, and its foods.
     */
    public static class FoodShow implements Serializable
    {
        public String typeName;
        public int type;
        public StringBuffer listImg;
        public List<FoodOne> list;

        /**
         * One food row, with name and weight as text.
         */
        public static class FoodOne implements Serializable
        {
            public String name;
            public String weight;
            public String img;
        }
    }
}
