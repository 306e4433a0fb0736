/*
 * Shows a non-cancelable dialog listing family members. Tapping a member hands it to the caller's
 * OnBackListener and saves its position as "memberIndex". Tapping the row whose position equals
 * the adapter's list size opens the add-member screen instead. Both the manage button and the
 * "more" panel open the member management screen with request code 1001, so the result arrives in
 * the passed Activity's onActivityResult.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.PeopleAddAc;
import net.taldatec.wet.liverdoctor.activity.fatty.PeopleGLAc;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.MemberManageAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PeopleBean;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/**
 * 成员管理弹窗dialog
 */
public class MemberManageDialog extends BaseDialog {
    WrapListView lv_menber;
    FrameLayout fl_more;
    MemberManageAd adapter;

    public MemberManageDialog(final Activity context, final List<PeopleBean.People> list, final OnBackListener listener) {
        super(context, R.layout.dl_member_manage);
        // Back and outside taps do nothing, so the dialog closes only through the close icon or
        // one of the actions below.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowMatchAll();
        lv_menber = (WrapListView) findViewById(R.id.lv_menber);
        fl_more = (FrameLayout) findViewById(R.id.fl_more);
        adapter = new MemberManageAd(context, list);
        lv_menber.setAdapter(adapter);
        lv_menber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the member count is one past the last member, so it is
                // treated as the add entry rather than a list index.
                if (position == adapter.list.size()) {
                    context.startActivity(new Intent(context, PeopleAddAc.class));
                } else {
                    listener.back(list.get(position));
                    ((BaseActivity) context).edForAll.putInt("memberIndex", position).commit();
                }
                // Every row tap closes the dialog, whichever branch ran.
                dismiss();
            }
        });
        // For example, 5 members hide the "more" panel and 6 show it.
        if (list.size() >= 6) {
            fl_more.setVisibility(View.VISIBLE);
        } else {
            fl_more.setVisibility(View.GONE);
        }
        fl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivityForResult(new Intent(context, PeopleGLAc.class), 1001);
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivityForResult(new Intent(context, PeopleGLAc.class), 1001);
                dismiss();
            }
        });
    }


    public interface OnBackListener {
        void back(PeopleBean.People people);
    }
}
