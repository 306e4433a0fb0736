/*
 * Shows a paged, slide-to-delete list of allergy entries for the current user and lets them add
 * new ones. On create it fetches the first page. Pull-to-refresh and load-more change the shared
 * index offset and call getDisease again, whose success handler either replaces or extends
 * lDisease, the list the adapter renders. Tapping the submit button shows an edit panel, and
 * confirming a non-empty entry sends it through upDisease, which reloads the list on success. The
 * type extra from the launching intent is sent with every read and write, so the same screen
 * serves whatever category the caller passes.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.DiseaseAd;
import net.taldatec.wet.liverdoctor.bean.DiseaseBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddDisease22003;
import net.taldatec.wet.liverdoctor.reqserver.History22004;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;
import net.taldatec.wet.liverdoctor.view.XListView;

public class AllergyAc extends BaseActivity {

    private DelSlideListView2 lv_allergy;
    private FrameLayout fl_edit;
    private EditText et_sport_type;
    /**
     * Row offset of the next page request. 0 means the first page, and each load-more adds the
     * page size of 10.
     */
    private int index = 0;

    private DiseaseAd adDisease;
    private List<DiseaseBean.DiseaseList> lDisease;
    /**
     * Passed as the first argument to every list request. It starts true and nothing in this class
     * changes it.
     */
    private boolean show = true;
    /**
     * Category sent as TYPE on both list and add requests. initView overwrites it from the intent,
     * so it becomes null when the launching intent has no type extra.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_allergy);
        setTitle("过敏史");
        backs2();
        initView();
        getDisease();

    }

    void initView() {
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_submit)).setText("添加");
        findViewById(R.id.tv_submit).setOnClickListener(this);
        lv_allergy = (DelSlideListView2) findViewById(R.id.lv_allergy);
        lv_allergy.setWith(60);
        fl_edit = (FrameLayout) findViewById(R.id.fl_edit);
        et_sport_type = (EditText) findViewById(R.id.et_sport_type);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        lDisease = new ArrayList<DiseaseBean.DiseaseList>();
        adDisease = new DiseaseAd(this, lDisease);
        lv_allergy.setAdapter(adDisease);
        // Load-more stays off until a response returns a full page of 10.
        lv_allergy.setPullLoadEnable(false);
        lv_allergy.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                index = 0;
                getDisease();
            }

            @Override
            public void onLoadMore() {
                // Example: after two load-mores index is 20, so the next request asks for entries
                // 20 to 29.
                index += 10;
                getDisease();
            }
        });
    }

    void getDisease() {
        History22004 history = new History22004();
        history.OPERATE_TYPE = "22004";
        history.BEGIN = index + "";
        history.SIZE = "10";
        history.TYPE = type;
        // UID comes from shared preferences, and an empty string is sent when no ID is stored.
        history.UID = spForAll.getString("ID", "");
        AsynHttpRequest.httpPost(show, this, "https://www.health-service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",
                history, DiseaseBean.class,
                new JsonHttpRepSuccessListener<DiseaseBean>() {

                    @Override
                    public void onRequsetSuccess(DiseaseBean response, String msg) {
                        lv_allergy.stopRefresh();
                        lv_allergy.stopLoadMore();
                        // A refresh (index 0) replaces the shown entries, while any later page is
                        // appended to them.
                        if (index == 0) {
                            lDisease.clear();
                        }

                        // A page shorter than 10 is taken as the last one and disables load-more.
                        // A last page of exactly 10 leaves load-more on, and the next load-more
                        // then returns fewer rows and turns it off.
                        if (response.RESULT.size() < 10) {
                            lv_allergy.setPullLoadEnable(false);
                        } else {
                            lv_allergy.setPullLoadEnable(true);
                        }

                        lDisease.addAll(response.RESULT);
                        adDisease.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        // Both failure paths only stop the refresh and load-more indicators,
                        // leaving the current list and index as they were.
                        lv_allergy.stopRefresh();
                        lv_allergy.stopLoadMore();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetWorkError, int httpCode,
                                        byte[] body, Map<String, String> headers) {
                        lv_allergy.stopRefresh();
                        lv_allergy.stopLoadMore();
                    }
                });
    }

    void upDisease(String msg) {
        AddDisease22003 addDisease = new AddDisease22003();
        addDisease.OPERATE_TYPE = "22003";
        addDisease.UID = spForAll.getString("ID", "");
        // Only the entry text and the category carry data. ID, date, description and image are
        // sent empty.
        addDisease.ID = "";
        addDisease.ZDDATE = "";
        addDisease.BQDESC = "";
        addDisease.BQIMG = "";
        addDisease.TYPE = type;
        addDisease.BZTYPE_TEXT = msg;

        AsynHttpRequest.httpPost(true, this, "https://www.health-service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",
                addDisease,
                ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {

                    @Override
                    public void onRequsetSuccess(ImageBean response, String msg) {
                        // After a successful add the list is fetched again with the current index
                        // rather than being updated locally.
                        getDisease();
                    }

                    // A failed add produces no message, and onClick has already closed and cleared
                    // the panel by then.
                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetWorkError, int httpCode,
                                        byte[] body, Map<String, String> headers) {


                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                fl_edit.setVisibility(View.GONE);
                et_sport_type.setText("");
                break;
            case R.id.tv_submit:
                fl_edit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_ok:
                // The trimmed text is captured before the field is cleared below, so upDisease
                // still receives the entry even though the panel is reset in the same click.
                String allergy = et_sport_type.getText().toString().trim();
                if (TextUtils.isEmpty(allergy)) {
                    ToastUtil.showShortToast(AllergyAc.this, "请输入过敏源");
                } else {
                    upDisease(allergy);
                }
                // The panel is hidden and cleared in both branches, so an empty entry shows the
                // toast and also closes the panel.
                fl_edit.setVisibility(View.GONE);
                et_sport_type.setText("");
                break;
        }
    }

}
