/*
 * Shows a fixed, locally built list of three health tools without any network request. initData
 * fills mData with one HealthToolsBean per tool, each with a title, description, the activity
 * class to open and an image resource. initView then hands that list to the adapter. initData must
 * run first, because the adapter is created from mData.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseFragment;
import net.taldatec.wet.liverdoctor.bean.HealthToolsBean;

public class FragmentHealthToolNative extends BaseFragment {

	private ListView mListView;
	private AdapterHealthToolNative mAdapterHealthToolNative;
	
	private ArrayList<HealthToolsBean> mData;
   
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.single_listview_common, null);
		initData();
		initView(view);
		return view;
	}

	private void initData() {
		mData = new ArrayList<HealthToolsBean>();
		// A fresh bean is made for each entry. Reusing one object would leave all three list slots
		// pointing at the same, last-filled bean.
		HealthToolsBean healthTool = new HealthToolsBean();
		healthTool.title = "乙肝两对半自测-示例医疗公司";
		healthTool.desc = "乙肝两对半是国内医院最常用的乙肝病毒 (HBV)感染检测血清标志物。乙肝两对半又称乙肝五项，其检查意义在于：检查是否感染乙肝及感染的具体情况。";
		healthTool.detailClassName = ActivityHealthToolTwohalf.class;
		healthTool.imgId = R.drawable.health_tool_twoduihalf_item;
		mData.add(healthTool);

		healthTool = new HealthToolsBean();
		healthTool.title = "腰臀比计算器";
		healthTool.desc = "腰臀比（WHR）是腰围和臀围的比值，是判定中心性肥胖的重要指标。";
		healthTool.detailClassName = ActivityHealthToolButtocks.class;
		healthTool.imgId = R.drawable.health_tool_yaotun_item;
		mData.add(healthTool);

		healthTool = new HealthToolsBean();
		healthTool.title = "体重指数计算器";
		healthTool.desc = "体重健康是指建立在健康的基础上对体重进行科学的管理。体重健康管理抛弃了传统的只要体重不要健康的思路和做法。";
		healthTool.detailClassName = ActivityHealthToolWeight.class;
		healthTool.imgId = R.drawable.health_tool_tizhong_item;
		mData.add(healthTool);
		
	}

	private void initView(View parent) {
		mListView = (ListView) parent.findViewById(R.id.common_lv);
		// With the divider set to null, the ListView draws no line between rows, so any spacing
		// comes from the item layout.
		mListView.setDivider(null);
		mAdapterHealthToolNative = new AdapterHealthToolNative(getActivity(),
				mData);
		// The adapter receives the already filled list, so the three tools are there from the
		// first layout pass.
		mListView.setAdapter(mAdapterHealthToolNative);
	}
}
