/*
 * Shows the table-of-contents groups in a full-window list through ContentsAd, which is handed two
 * starting positions as its page and page2 fields. When the adapter reports a choice, the dialog
 * passes the url and both positions to the caller's OnBackListener and then closes itself. A tap
 * on the ll_layout view also closes the dialog.
 */
package net.taldatec.wet.liverdoctor.activity.gbs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.gbs.adapter.ContentsAd;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsDetailBean;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class ContentsDialog extends BaseDialog {

    public ContentsDialog(Context context,int pos,int pos2,List<GbsDetailBean.ContentsList> list, final OnBackListener listener) {
        super(context, R.layout.dl_contents);
        setWindowMatchAll();
        lv_contents = (ListView) findViewById(R.id.lv_contents);
        this.list = list;
        adapter = new ContentsAd(context,list);
        adapter.page = pos;
        adapter.page2 = pos2;
        lv_contents.setAdapter(adapter);
        // The caller's listener is marked final so this anonymous callback can capture it. It runs
        // before dismiss, so the caller gets the selection while the dialog is still showing.
        adapter.setOnBackListener(new ContentsAd.OnBackListener() {
            @Override
            public void back(String url, int pos, int pos2) {
                listener.back(url,pos,pos2);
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
    ListView lv_contents;

    List<GbsDetailBean.ContentsList> list;
    ContentsAd adapter;


    /**
     * This is the dialog's own callback type. It mirrors ContentsAd.OnBackListener, so callers
     * never have to depend on the adapter class.
     */
    public interface OnBackListener {
        void back(String url, int pos, int pos2);
    }

}
