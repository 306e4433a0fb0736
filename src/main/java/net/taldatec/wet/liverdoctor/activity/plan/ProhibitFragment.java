/*
 * Lists the foods passed under "foodList" whose type2 is 4, as one titled group in a list view
 * that reuses the food layout. The view is built once and kept, so this filtering runs once per
 * fragment instance.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.elbedor.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.adapter.AdapterFoodNoPic;
import net.taldatec.wet.liverdoctor.activity.plan.bean.MakeBean;

public class ProhibitFragment extends BaseFragment {
  private View view;
  private List<FoodFragment.FoodShow> list;
  private AdapterFoodNoPic adapterFood;
  private ListView listView;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if(null==view){
      view = inflater.inflate(R.layout.fragment_food,null);
      initView(view);
    }
    return view;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void initView(View view){
    listView = (ListView) view.findViewById(R.id.lv_food_list);
    list = new ArrayList<>();
    List<MakeBean.Food> foodList = (List<MakeBean.Food>) getArguments().getSerializable("foodList");
    // A single group collects every match, so the list gets at most one entry.
    FoodFragment.FoodShow foodShow = new FoodFragment.FoodShow();
    try{
      // If the argument is missing, size() throws; the exception is printed and the list stays
      // empty.
      int len = foodList.size();
      for(int i = 0; i<len; i++){
        MakeBean.Food food = foodList.get(i);
        if(food.type2 == 4){//禁忌
          foodShow.typeName = "禁忌食物列表";
          if(null==foodShow.list) foodShow.list = new ArrayList<>();
          FoodFragment.FoodShow.FoodOne foodOne = new FoodFragment.FoodShow.FoodOne();
          foodOne.name = food.name;
          foodOne.weight = food.weight;
          foodShow.list.add(foodOne);
        }
      }
      // The group is added only when some food matched; with no match, the adapter gets an empty
      // list.
      if(null!=foodShow.list && foodShow.list.size()>0) list.add(foodShow);
    }catch (Exception e){
      e.printStackTrace();
    }
    adapterFood = new AdapterFoodNoPic(getActivity(),list);
    listView.setAdapter(adapterFood);
  }
}
