/*
 * Groups the foods passed in the "foodList" argument into up to three expandable sections by type2
 * and shows them all expanded. initView builds one FoodShow for each type2 value 1, 2 and 3 and
 * copies each food's name, weight and image into a FoodOne. Only sections that received items are
 * added, in fruit, vegetable, meat order, and foods with any other type2 are dropped. This happens
 * once, when the view is first inflated.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.elbedor.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.adapter.AdapterSelect;
import net.taldatec.wet.liverdoctor.activity.plan.bean.MakeBean;

public class SelectFragment extends BaseFragment
{

	private View view;
	private ExpandableListView expandableListView;
	private List<FoodFragment.FoodShow> list;
	private AdapterSelect adapterSelect;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (view == null)
		{
			view = inflater.inflate(R.layout.fragment_select, null);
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
		expandableListView = (ExpandableListView) view.findViewById(R.id.elv_select_list);
		// Passing null removes the default expand/collapse arrow from group rows.
		expandableListView.setGroupIndicator(null);

		list = new ArrayList<FoodFragment.FoodShow>();
		// This is an unchecked cast; if the argument is missing, foodList is null, size() throws,
		// and the catch leaves no sections.
		List<MakeBean.Food> foodList = (List<MakeBean.Food>) getArguments().getSerializable("foodList");

		FoodFragment.FoodShow fsFruit = new FoodFragment.FoodShow();
		FoodFragment.FoodShow fsVegetable = new FoodFragment.FoodShow();
		FoodFragment.FoodShow fsMeat = new FoodFragment.FoodShow();
		try
		{
			int size = foodList.size();
			for (int i = 0; i < size; i++)
			{
				MakeBean.Food food = foodList.get(i);
				if (food.type2 == 1)
				{
					fsFruit.typeName = "备选(水果)";
					// A section's item list is created on its first matching food, so a list that
					// is still null later means that type never appeared.
					if (fsFruit.list == null)
						fsFruit.list = new ArrayList<FoodFragment.FoodShow.FoodOne>();
					FoodFragment.FoodShow.FoodOne foodOne = new FoodFragment.FoodShow.FoodOne();
					foodOne.name = food.name;
					foodOne.weight = food.weight;
					foodOne.img = food.image;
					fsFruit.list.add(foodOne);
				}
				else if (food.type2 == 2)
				{
					fsVegetable.typeName = "备选(蔬菜)";
					if (fsVegetable.list == null)
						fsVegetable.list = new ArrayList<FoodFragment.FoodShow.FoodOne>();
					FoodFragment.FoodShow.FoodOne foodOne = new FoodFragment.FoodShow.FoodOne();
					foodOne.name = food.name;
					foodOne.weight = food.weight;
					foodOne.img = food.image;
					fsVegetable.list.add(foodOne);
				}
				else if (food.type2 == 3)
				{
					fsMeat.typeName = "备选(肉类)";
					if (fsMeat.list == null)
						fsMeat.list = new ArrayList<FoodFragment.FoodShow.FoodOne>();
					FoodFragment.FoodShow.FoodOne foodOne = new FoodFragment.FoodShow.FoodOne();
					foodOne.name = food.name;
					foodOne.weight = food.weight;
					foodOne.img = food.image;
					fsMeat.list.add(foodOne);
				}
			}

			// Empty or never-created sections are skipped; for example, foods with type2 1, 3, 3
			// give two groups: fruit with one item and meat with two.
			if (fsFruit.list != null && fsFruit.list.size() > 0)
				list.add(fsFruit);
			if (fsVegetable.list != null && fsVegetable.list.size() > 0)
				list.add(fsVegetable);
			if (fsMeat.list != null && fsMeat.list.size() > 0)
				list.add(fsMeat);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		adapterSelect = new AdapterSelect(getActivity(), list);
		expandableListView.setAdapter(adapterSelect);

		// 展开所有组
		int groupCount = expandableListView.getCount();
		// groupCount is read before any group opens, when each group is a single flat row, so it
		// equals the section count; expanding inside the loop grows the count but not the loop
		// bound.
		for (int i = 0; i < groupCount; i++)
		{
			expandableListView.expandGroup(i);
		}
	}

}
