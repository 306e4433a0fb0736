/*
 * Binds a list of DrugList records to list-view rows, inflating one item_drug_new row per record.
 * getView reuses a recycled row through its ViewHolder and fills the name, type, spec and unit
 * texts. It then rebuilds a TagFlowLayout from the record's comma-separated tag field. The list is
 * kept by reference, so entries the caller changes show up the next time rows are bound.
 */
package net.taldatec.wet.liverdoctor.activity.drug.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.drug.response.DrugListBean;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

public class DrugAd extends BaseAdapter {

	Context context;
	List<DrugListBean.DrugList> list;
	LayoutInflater inflater;

	public DrugAd(Context c, List<DrugListBean.DrugList> list) {
		this.context = c;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an entry when the list changes.
		return position;
	}

	/**
	 * Stores the row's child views on the row through setTag, so a recycled row skips
	 * findViewById. The adapter field holds the tag adapter last set on this row.
	 */
	class ViewHolder {
		public TextView tv_name, tv_type, tv_speciality, tv_desc;
		public TagFlowLayout tfl_tag;
		public TagAdapter adapter;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.item_drug_new, null);
			holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			holder.tv_type = (TextView) v.findViewById(R.id.tv_type);
			holder.tv_speciality = (TextView) v.findViewById(R.id.tv_speciality);
			holder.tv_desc = (TextView) v.findViewById(R.id.tv_desc);
			holder.tfl_tag = (TagFlowLayout) v.findViewById(R.id.tfl_tag);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();
		DrugListBean.DrugList drug = list.get(position);
		holder.tv_name.setText(drug.name);
		// Shows the type view only when durgtype is non-empty. Both branches set visibility
		// because a recycled row keeps the visibility left by its previous drug.
		if (TextUtils.isEmpty(drug.durgtype)) {
			holder.tv_type.setVisibility(View.GONE);
		} else {
			holder.tv_type.setVisibility(View.VISIBLE);
		}
		holder.tv_type.setText(drug.durgtype);

		holder.tv_speciality.setText(drug.guige);
		holder.tv_desc.setText(drug.unit);

		// When tag is empty, the flow layout is hidden so a recycled row doesn't show the previous
		// drug's tags; visibility is reset either way because rows are recycled.
		if (TextUtils.isEmpty(drug.tag)) {
			holder.tfl_tag.setVisibility(View.GONE);
		} else {
			holder.tfl_tag.setVisibility(View.VISIBLE);
			// Each comma-separated piece becomes one tag; for example "A,B" gives the tags A and
			// B. A new TagAdapter is built on every bind and replaces the one left by the row's
			// previous drug.
			final String[] lType = drug.tag.split(",");
			final ViewHolder tagHolder = holder;

			holder.adapter = new TagAdapter<String>(lType) {
				@Override
				public View getView(FlowLayout parent, int position, String s) {
					TextView tv = (TextView) inflater.inflate(R.layout.item_illness_type, tagHolder.tfl_tag, false);
					tv.setText(s);
					return tv;
				}
			};

			holder.tfl_tag.setAdapter(holder.adapter);
		}
		return v;
	}
}
