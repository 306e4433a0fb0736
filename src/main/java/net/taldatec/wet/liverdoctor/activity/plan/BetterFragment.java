/*
 * Shows one of two child screens, an upload screen and a report screen, inside fl_better_content
 * and switches between them when the user picks a button in the rg_better radio group. The
 * arguments "sid" and "pid" are read once when the view is built and passed on to the children:
 * the upload screen gets only "sid", the report screen gets both. Each child is created the first
 * time it is needed and only hidden or shown after that. Each switch is done in one transaction
 * that hides every existing child and then shows the chosen one.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cn.elbedor.ui.fragment.BaseFragment;

import net.taldatec.wet.liverdoctor.R;

public class BetterFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Cached root view, so a later onCreateView returns the same hierarchy and does not build it
     * again.
     */
    private View view;
    private String serve_id, pid;
    private UploadFragment uploadFragment;
    private ReportFragment reportFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs only for the first inflate of this instance, so the child setup and the
        // listener are not repeated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_better, null);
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

    private void initView(View parent) {
        // getArguments() must be non-null here; a missing key leaves the id null and it is passed
        // on as null.
        serve_id = getArguments().getString("sid");
        pid = getArguments().getString("pid");
        // The lookup by tag picks up children the child manager already holds, for example after a
        // restore, so they are reused instead of added a second time under the same tag.
        uploadFragment = (UploadFragment) getChildFragmentManager().findFragmentByTag("upload");
        reportFragment = (ReportFragment) getChildFragmentManager().findFragmentByTag("report");
        // The upload screen is shown first, before the radio listener is attached.
        initUploadFragment();
        RadioGroup radioGroup = (RadioGroup) parent.findViewById(R.id.rg_better);
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void initUploadFragment() {
        // Uses the child fragment manager, so both children live in this fragment's manager and
        // are placed into fl_better_content.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child is added only when it does not exist yet; later calls only change its
        // visibility, so it keeps its state.
        if (uploadFragment == null) {
            uploadFragment = new UploadFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sid", serve_id);
            uploadFragment.setArguments(bundle);
            transaction.add(R.id.fl_better_content, uploadFragment, "upload");
        }
        // Hiding both children and then showing the target in the same transaction leaves exactly
        // the target visible.
        hideFragment(transaction);
        transaction.show(uploadFragment);
        transaction.commit();
    }

    private void initReportFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (reportFragment == null) {
            reportFragment = new ReportFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sid", serve_id);
            bundle.putString("pid", pid);
            reportFragment.setArguments(bundle);
            transaction.add(R.id.fl_better_content, reportFragment, "report");
        }
        hideFragment(transaction);
        transaction.show(reportFragment);
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (uploadFragment != null) {
            transaction.hide(uploadFragment);
        }
        if (reportFragment != null) {
            transaction.hide(reportFragment);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any other checked id, including -1 when the group is cleared, changes nothing.
        switch (checkedId) {
            case R.id.rb_better_upload:
                initUploadFragment();
                break;
            case R.id.rb_better_report:
                initReportFragment();
                break;
            default:
                break;
        }
    }
}
