/*
 * Lists disease-history entries of one type for the user whose ID is stored in spForAll, ten at a
 * time, through operation 22004. index is the row offset sent as BEGIN. onResume and
 * pull-to-refresh reset it to 0, and the next reply then replaces the list; load-more adds 10 and
 * the reply is appended. Loading starts in onResume, not in initView. Tapping an entry opens
 * AddDiseaseAc with its ID, and the add button opens it without one; both forward the type extra.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.DiseaseAd;
import net.taldatec.wet.liverdoctor.bean.DiseaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.History22004;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;
import net.taldatec.wet.liverdoctor.view.XListView;

public class DiseaseAc extends BaseActivity {
    private DelSlideListView2 lv_disease;
    private List<DiseaseBean.DiseaseList> lDisease;
    private DiseaseAd adDisease;
    /**
     * Passed as the first httpPost argument and never changed in this class.
     */
    private boolean show = true;
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_disease);
        setTitle("疾病史");
        backs2();
        initView();
    }

    /**
     * Reloads on every resume so that edits made in AddDiseaseAc show up. index is reset here,
     * so the list is reloaded from the first page and replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        index = 0;
        getDisease();
    }

    void initView() {
        type=getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_right)).setText("添加");
        findViewById(R.id.tv_right).setOnClickListener(this);
        lv_disease = findViewById(R.id.lv_disease);
        lv_disease.setWith(60);
        lDisease = new ArrayList<>();
        adDisease = new DiseaseAd(this, lDisease);
        lv_disease.setAdapter(adDisease);
        // Load-more stays off until a reply brings a full page of 10.
        lv_disease.setPullLoadEnable(false);
        lv_disease.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                index = 0;
                getDisease();
            }

            @Override
            public void onLoadMore() {
                // Moves the offset one page forward: 0, 10, 20. The reply is appended because
                // index is no longer 0.
                index += 10;
                getDisease();
            }
        });
        lv_disease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list header takes position 0, so entry n sits at position n + 1.
                DiseaseBean.DiseaseList bean = lDisease.get(position - 1);//列表头部占第一个位置
                startActivity(new Intent(DiseaseAc.this, AddDiseaseAc.class)
                        .putExtra("id", bean.ID)
                        .putExtra("type",type)
                );
            }
        });

    }

    /**
     * Row offset of the next request, in steps of the page size 10.
     */
    private int index = 0;

    void getDisease() {
        History22004 r = new History22004();
        r.OPERATE_TYPE = "22004";
        r.BEGIN = index + "";
        r.SIZE = "10";
        r.TYPE=type;
        r.UID = spForAll.getString("ID", "");
        AsynHttpRequest.httpPost(show, this, "https://www.app-server.example/api/front/getInfo.htm", r, DiseaseBean.class, new JsonHttpRepSuccessListener<DiseaseBean>() {
            @Override
            public void onRequsetSuccess(DiseaseBean bean, String code) {
                lv_disease.stopRefresh();
                lv_disease.stopLoadMore();
                if (index == 0) {
                    lDisease.clear();
                }
                // A short page, such as 7 rows, means no more data and disables load-more. Exactly
                // 10 rows keeps it on, even if the next page turns out empty.
                if (bean.RESULT.size() < 10) {
                    lv_disease.setPullLoadEnable(false);
                } else {
                    lv_disease.setPullLoadEnable(true);
                }
                lDisease.addAll(bean.RESULT);
                adDisease.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int failCode, String response) {
                // On failure only the refresh and load indicators stop, and the current list stays
                // as it is.
                lv_disease.stopRefresh();
                lv_disease.stopLoadMore();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean offline, int type, byte[] data, Map<String, String> responseHeaders) {
                lv_disease.stopRefresh();
                lv_disease.stopLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.tv_right) {
            startActivity(new Intent(this, AddDiseaseAc.class).putExtra("type",type));
        }
    }
}
