/*
 * Full-window dialog that lists DrugMsgBean titles through a DrugMsgAd in catalog mode. Tapping a
 * title reports its position to the OnBackListener and closes the dialog; tapping ll_layout only
 * closes it.
 */
package net.taldatec.wet.liverdoctor.activity.drug.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.drug.adapter.DrugMsgAd;
import net.taldatec.wet.liverdoctor.activity.drug.response.DrugMsgBean;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class CatlogDialog extends BaseDialog {
	ListView lv_catelog;
	List<DrugMsgBean> list;
	DrugMsgAd adapter;

	OnBackListener onBackListener;

	public CatlogDialog(Context context, final List list,
			final OnBackListener onBackListener) {
		super(context, R.layout.item_catelog_drug);
		setWindowMatchAll();
		this.list = list;
		this.onBackListener = onBackListener;
		lv_catelog = (ListView) findViewById(R.id.lv_catelog);
		adapter = new DrugMsgAd(context, list);
		// Set before setAdapter so the very first draw already hides the content text.
		adapter.iscatelog=1;
		lv_catelog.setAdapter(adapter);
		lv_catelog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the list passed in, so the caller can map it back to the
				// same entry.
				onBackListener.back(position);
				dismiss();
			}
		});
		findViewById(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public interface OnBackListener {
		public void back(int position);
	}

}
