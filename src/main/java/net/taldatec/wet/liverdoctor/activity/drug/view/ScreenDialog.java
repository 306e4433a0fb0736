/*
 * Full-window filter dialog with four tag groups fed by durglist, durgtype, durguse and durgarea;
 * each group has its own list, TagAdapter and current choice. The constructor wires up the groups
 * and then calls getData, whose response fills the lists and restores the choices passed in as
 * indices. Tapping a tag updates that group's choice. tv_ok hands the four choices to the
 * OnBackListener; ll_reset clears them first. Both then dismiss the dialog.
 */
package net.taldatec.wet.liverdoctor.activity.drug.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.drug.response.DrugScreenBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

public class ScreenDialog extends BaseDialog implements View.OnClickListener {
	Context context;
	private TagFlowLayout tfl_type, tfl_cf, tfl_yf, tfl_address;
	private TagAdapter adType, adCf, adYf, adAddress;
	/**
	 * The lists start empty so the adapters can be built in the constructor; getData appends the
	 * server options later and notifies each adapter.
	 */
	private List<DrugScreenBean.DrugScreenList> lType = new ArrayList<DrugScreenBean.DrugScreenList>(), lCf = new ArrayList<DrugScreenBean.DrugScreenList>(), lYf = new ArrayList<DrugScreenBean.DrugScreenList>(), lAddress = new ArrayList<DrugScreenBean.DrugScreenList>();
	/**
	 * The current choice of each group, passed to the listener on confirm. Each starts as a fresh
	 * empty entry and later points at the selected list element itself.
	 */
	private DrugScreenBean.DrugScreenList type = new DrugScreenBean.DrugScreenList(), cf = new DrugScreenBean.DrugScreenList(), yf = new DrugScreenBean.DrugScreenList(), address = new DrugScreenBean.DrugScreenList();
	OnBackListener listener;
	/**
	 * Indices to restore once the options arrive; -1 leaves a group unselected.
	 */
	private int typeIndex = -1, cfIndex = -1, yfIndex = -1, addressIndex = -1;

	/**
	 * Each index argument is the position chosen last time, or -1 for none. Once the lists load,
	 * it must fall within its group's list or the lookup in getData throws.
	 */
	public ScreenDialog(Context context, final int typeIndex, final int cfIndex, final int yfIndex, final int addressIndex, OnBackListener listener) {
		super(context, R.layout.dl_drug_screen);
		setWindowMatchAll();
		this.context = context;
		this.listener = listener;
		this.typeIndex = typeIndex;
		this.cfIndex = cfIndex;
		this.yfIndex = yfIndex;
		this.addressIndex = addressIndex;
		// Until the response arrives, the choices carry only these indices with an empty name and
		// value. That is what tv_ok reports if it is tapped early.
		type.index = typeIndex;
		cf.index = cfIndex;
		yf.index = yfIndex;
		address.index = addressIndex;
		tfl_type = (TagFlowLayout) findViewById(R.id.tfl_type);
		adType = new TagAdapter<DrugScreenBean.DrugScreenList>(lType) {
			@Override
			public View getView(FlowLayout parent, int position, DrugScreenBean.DrugScreenList s) {

				TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic, tfl_type, false);

				tv.setText(s.name);
				return tv;
			}
		};
		tfl_type.setAdapter(adType);

		// Only the first position of the set, in its iteration order, is used. An empty set means
		// the tag was deselected, so the choice resets to a fresh entry with index -1.
		tfl_type.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				List<Integer> list = new ArrayList<Integer>();
				list.addAll(selectPosSet);
				if (list.size() > 0) {
					// The choice is the list element itself, so writing its index also marks that
					// element; for example, tapping the third tag sets lType.get(2).index to 2.
					type = lType.get(list.get(0));
					type.index = list.get(0);
				} else {
					type = new DrugScreenBean.DrugScreenList();
					type.index = -1;
				}
			}
		});

		tfl_cf = (TagFlowLayout) findViewById(R.id.tfl_cf);
		adCf = new TagAdapter<DrugScreenBean.DrugScreenList>(lCf) {
			@Override
			public View getView(FlowLayout parent, int position, DrugScreenBean.DrugScreenList s) {

				TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic, tfl_cf, false);

				tv.setText(s.name);
				return tv;
			}
		};
		tfl_cf.setAdapter(adCf);

		tfl_cf.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				List<Integer> list = new ArrayList<Integer>();
				list.addAll(selectPosSet);
				if (list.size() > 0) {
					cf = lCf.get(list.get(0));
					cf.index = list.get(0);
				} else {
					cf = new DrugScreenBean.DrugScreenList();
					cf.index = -1;
				}
			}
		});

		tfl_yf = (TagFlowLayout) findViewById(R.id.tfl_yf);
		adYf = new TagAdapter<DrugScreenBean.DrugScreenList>(lYf) {
			@Override
			public View getView(FlowLayout parent, int position, DrugScreenBean.DrugScreenList s) {

				TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic, tfl_yf, false);

				tv.setText(s.name);
				return tv;
			}
		};
		tfl_yf.setAdapter(adYf);

		tfl_yf.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				List<Integer> list = new ArrayList<Integer>();
				list.addAll(selectPosSet);
				if (list.size() > 0) {
					yf = lYf.get(list.get(0));
					yf.index = list.get(0);
				} else {
					yf = new DrugScreenBean.DrugScreenList();
					yf.index = -1;
				}
			}
		});

		tfl_address = (TagFlowLayout) findViewById(R.id.tfl_address);
		adAddress = new TagAdapter<DrugScreenBean.DrugScreenList>(lAddress) {
			@Override
			public View getView(FlowLayout parent, int position, DrugScreenBean.DrugScreenList s) {

				TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic, tfl_address, false);

				tv.setText(s.name);
				return tv;
			}
		};
		tfl_address.setAdapter(adAddress);

		tfl_address.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				List<Integer> list = new ArrayList<Integer>();
				list.addAll(selectPosSet);
				if (list.size() > 0) {
					address = lAddress.get(list.get(0));
					address.index = list.get(0);
				} else {
					address = new DrugScreenBean.DrugScreenList();
					address.index = -1;
				}
			}
		});
		findViewById(R.id.ll_reset).setOnClickListener(this);
		findViewById(R.id.tv_ok).setOnClickListener(this);
		// Called last, so the listeners and adapters already exist when the response fills the
		// lists.
		getData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Clears the name and index on the four current choice objects and reports them right
		// away, so the caller receives -1 indices and empty names.
		case R.id.ll_reset:
			type.name = "";
			type.index = -1;
			cf.index = -1;
			cf.name = "";
			yf.index = -1;
			yf.name = "";
			address.index = -1;
			address.name = "";
			listener.back(type, cf, yf, address);
			dismiss();
			break;

		// Reports the choices as they stand, whether set by taps, restored in getData or still the
		// constructor's initial entries.
		case R.id.tv_ok:
			listener.back(type, cf, yf, address);
			dismiss();
			break;
		}
	}

	public interface OnBackListener {
		public abstract void back(DrugScreenBean.DrugScreenList type, DrugScreenBean.DrugScreenList cf, DrugScreenBean.DrugScreenList yf, DrugScreenBean.DrugScreenList address);
	}

	/**
	 * Posts the filter-options request. On success, each group is handled the same way: its list
	 * is appended, its adapter notified, and its saved index, if any, reselected.
	 */
	void getData() {
		Map map = new HashMap();
		map.put("OPERATE_TYPE", "40167");
		AsynHttpRequest.httpPostGYH(false, context, map, DrugScreenBean.class, new JsonHttpRepSuccessListener<DrugScreenBean>() {
			@Override
			public void onRequsetSuccess(DrugScreenBean data, String repMsg) {
				lType.addAll(data.durglist);
				adType.notifyDataChanged();
				// Restoring after notifyDataChanged marks the tag in the rebuilt view; for
				// example, typeIndex 1 selects the second durglist option and makes it the current
				// type.
				if (typeIndex != -1) {
					adType.setSelectedList(typeIndex);
					type = lType.get(typeIndex);
					type.index = typeIndex;
				}
				lCf.addAll(data.durgtype);
				adCf.notifyDataChanged();
				if (cfIndex != -1) {
					adCf.setSelectedList(cfIndex);
					cf = lCf.get(cfIndex);
					cf.index = cfIndex;
				}
				lYf.addAll(data.durguse);
				adYf.notifyDataChanged();
				if (yfIndex != -1) {
					adYf.setSelectedList(yfIndex);
					yf = lYf.get(yfIndex);
					yf.index = yfIndex;
				}
				lAddress.addAll(data.durgarea);
				adAddress.notifyDataChanged();
				if (addressIndex != -1) {
					adAddress.setSelectedList(addressIndex);
					address = lAddress.get(addressIndex);
					address.index = addressIndex;
				}
			}

			@Override
			public void onRequestFail(int code, String content) {
				// A failure reply shows the server's message, and the error listener below shows a
				// fixed no-network message. In both cases the lists stay empty and the dialog
				// stays open.
				ToastUtil.showShortToast(context, content);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isServerError, int erroCode, byte[] errorMsg, Map<String, String> errorMap) {
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}

}
