/*
 * Report-management screen. It sets up a vertical RecyclerView with a ReportGroupAdapter and fills
 * it with two groups built locally, 评估报告 then 阶段报告. Nothing is fetched here; group sets each
 * entry's fields directly.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.ReportGroupAdapter;
import net.taldatec.wet.liverdoctor.bean.ReportGroupBean;

/**
 * 报告管理：报告分组列表，评估报告、阶段报告两组固定在前
 */
public class ReportManagerActivity extends BaseActivity {

    public static final String ONE_REPORT = "评估报告";
    public static final String TWO_REPORT = "阶段报告";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_report_manager);
        setTitle("报告管理");
        backs2();
        RecyclerView rv_report = (RecyclerView) findViewById(R.id.rv_report);
        rv_report.setLayoutManager(new LinearLayoutManager(this));
        ReportGroupAdapter adapter = new ReportGroupAdapter(R.layout.item_report_group);
        rv_report.setAdapter(adapter);
        List<ReportGroupBean.RESULTBean> list = new ArrayList<>();
        list.add(group(ONE_REPORT));
        list.add(group(TWO_REPORT));
        // setNewData replaces whatever the adapter held. The groups appear in insertion order,
        // with the evaluation group first.
        adapter.setNewData(list);
    }

    ReportGroupBean.RESULTBean group(String name) {
        ReportGroupBean.RESULTBean bean = new ReportGroupBean.RESULTBean();
        bean.groupname = name;
        // Both groups get total -1 and cycle "0". ReportGroupAdapter decides how those values are
        // shown.
        bean.total = -1;
        bean.cycle = "0";
        return bean;
    }
}
