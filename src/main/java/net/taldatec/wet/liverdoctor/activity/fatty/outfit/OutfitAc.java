/*
 * Shows a pull-to-refresh list of institutions, fetched page by page from the server with
 * operation 20004, and opens a detail screen for a tapped row. initView must run before getData,
 * because the request callbacks write into the list, adapter and list view that it creates.
 * onRefresh and onActivityResult reset index to 1 and refetch, which replaces the list. onLoadMore
 * raises index and appends the next page. A city picked in the address screen comes back through
 * onActivityResult and is shown in tv_right.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.outfit;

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
import net.taldatec.wet.liverdoctor.activity.docmsg.AddressAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OutfitBean;
import net.taldatec.wet.liverdoctor.activity.fatty.outfit.adapter.OutfitAd;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Outfit20004;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 机构预约
 */

public class OutfitAc extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView lv_outfit;
    private OutfitAd adapter;

    /**
     * Page number sent as BEGIN. A reply for page 1 replaces the list contents, while any later
     * page is appended.
     */
    private int index = 1;
    private List<OutfitBean.Outfit> list;

    private String city = "";

    private TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_outfit);
        setTitle("机构预约");
        backs2();
        initView();
        getData();
    }

    void initView() {

        tv_right = (TextView) findViewById(R.id.tv_right);
        // Seeded from shared preferences, so the field holds the last stored city until the
        // address screen returns a new one.
        city = spForAll.getString("city", "");

        lv_outfit = (XListView) findViewById(R.id.lv_outfit);
        // Load-more stays off until a full page arrives, so the list cannot ask for page 2 before
        // page 1 is in.
        lv_outfit.setPullLoadEnable(false);
        lv_outfit.setXListViewListener(this);
        lv_outfit.setOnItemClickListener(this);

        list = new ArrayList<>();
        adapter = new OutfitAd(this, list);
        lv_outfit.setAdapter(adapter);
    }

    void getData() {

        Outfit20004 req = new Outfit20004();
        req.OPERATE_TYPE = "20004";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.SIZE = "10";
        req.BEGIN = index + "";
        req.KEYWORD = "";
        // SIGN is computed from the request after every other field is filled, so it must stay
        // after the field assignments.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, OutfitBean.class, new JsonHttpRepSuccessListener<OutfitBean>() {
            @Override
            public void onRequsetSuccess(OutfitBean bean, String msg) {
                // stopAll ends the refresh or load-more animation in each callback, success or
                // failure, so the list does not stay in its loading state.
                lv_outfit.stopAll();
                if (index == 1) {
                    list.clear();
                }
                // A page shorter than SIZE means no more data. For example, 7 results disable
                // load-more, while exactly 10 keep it on, so one more request may return an empty
                // page.
                if (bean.RESULT.size() < 10) {
                    lv_outfit.setPullLoadEnable(false);
                } else {
                    lv_outfit.setPullLoadEnable(true);
                }
                list.addAll(bean.RESULT);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int err, String errMsg) {
                lv_outfit.stopAll();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean requestSuccess, int errorId, byte[] responseBody, Map<String, String> responseHeaders) {
                lv_outfit.stopAll();
            }
        });
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                startActivityForResult(new Intent(this, AddressAc.class).putExtra("type", "1"), 1001);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (lv_outfit == parent) {
            // Rows are read one position ahead of list indexes (a header row sits at 0), so
            // position 1 maps to list.get(0). The row's hospital value is passed as the detail
            // screen's id.
            OutfitBean.Outfit data = list.get(position - 1);
            startActivity(new Intent(this, OutfitDetailAc.class).putExtra("id", data.hospital));
        }
    }

    @Override
    public void onRefresh() {
        index = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        index++;
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed pick from the request started in onClick (code 1001) updates the city
        // and reloads from page 1.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001:
                    city = data.getStringExtra("address");
                    tv_right.setText(city);

                    index = 1;
                    getData();
                    break;
            }
        }
    }
}
