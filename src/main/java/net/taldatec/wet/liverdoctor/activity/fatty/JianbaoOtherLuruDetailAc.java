/*
 * Shows a paged list of records for the genre passed in the intent extra "buwei", loaded ten at a
 * time with request 1033, and lets the user select entries and delete them. onCreate builds the
 * views and loads page one. Pull-to-refresh resets the page counter index to 1, and load-more
 * raises it; both call getWeight. Its success callback replaces the shared list on page one and
 * appends to it otherwise. Tapping the right title text switches the adapter into selection mode.
 * The delete button asks for confirmation, and delete() then sends the adapter's saved ids with
 * request 1034 and reloads page one.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.Luru2Ad;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OtherListBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.OtherList1033;
import net.taldatec.wet.liverdoctor.activity.fatty.req.WeightDelete1030;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

public class JianbaoOtherLuruDetailAc extends BaseActivity
{
    private Luru2Ad adapter;
    private XListView lv;
    /**
     * One-based page number sent as BEGIN; it is reset to 1 for a fresh load and raised by one for
     * each load-more.
     */
    private int index = 1;
    /**
     * The adapter is built on this same list instance, so new pages reach the screen by changing
     * this list and calling notifyDataSetChanged.
     */
    private List<OtherListBean.OtherList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jianbao_luru_detail);
        backs();
        setTitle("详情");
        // initView must run before getWeight because the response callbacks use lv and adapter.
        initView();
        getWeight();
    }

    private TextView tvRight;

    void initView()
    {
        tvRight = (TextView) findViewById(R.id.txtvRight);
        tvRight.setText("编辑");
        // The listener uses lv and adapter, which are only assigned further down in initView; this
        // works because clicks can only arrive after initView returns.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The listener acts only while the label still reads its initial text, and it
                // clears that text here, so later taps do nothing and selection mode is entered
                // once.
                if (tvRight.getText().toString().trim().equals("编辑")) {
                    tvRight.setText("");
                    findViewById(R.id.btn_detele).setVisibility(View.VISIBLE);
                    // Pull refresh is turned off while selecting, because a reload clears
                    // adapter.selected and replaces the rows.
                    lv.setPullRefreshEnable(false);
                    adapter.show = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        lv = (XListView) findViewById(R.id.lv_list);
        lv.setPullRefreshEnable(true);
        // Load-more starts off; a response turns it on only when it returns a full page.
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(listViewListener);
        adapter = new Luru2Ad(this, list);
        lv.setAdapter(adapter);
    }

    XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh()
        {
            index = 1;
            getWeight();
        }


        @Override
        public void onLoadMore()
        {
            // The counter is raised before the request, so the call asks for the next page.
            index += 1;
            getWeight();
        }
    };


    void getWeight()
    {
        OtherList1033 mPhoneReq = new OtherList1033();
        mPhoneReq.OPERATE_TYPE = "1033";
        mPhoneReq.UID = spForAll.getString("id", "");
        mPhoneReq.GENRE = getIntent().getStringExtra("buwei");
        mPhoneReq.SIZE = "10";
        mPhoneReq.BEGIN = "" + index;
        mPhoneReq.TOKEN = spForAll.getString("token", "");
        mPhoneReq.SIGN = getSign(mPhoneReq);

        AsynHttpRequest.httpPostZFG(true
                , JianbaoOtherLuruDetailAc.this, mPhoneReq, OtherListBean.class,
                new JsonHttpRepSuccessListener<OtherListBean>() {
                    @Override
                    public void onRequsetSuccess(OtherListBean request, String msg)
                    {
                        lv.stopRefresh();
                        lv.stopLoadMore();
                        // Any selection is dropped on every successful load.
                        adapter.selected.clear();
                        // Only page one replaces the list; later pages are appended to it.
                        if (index == 1) {
                            list.clear();
                        }
                        // A page shorter than SIZE means there is no more data. For example, 7
                        // results turn load-more off and exactly 10 keep it on. With 20 records,
                        // page two returns 10, so one more request runs and returns 0.
                        if (request.RESULT.size() < 10) {
                            lv.setPullLoadEnable(false);
                        } else
                            lv.setPullLoadEnable(true);
                        list.addAll(request.RESULT);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int failType, String msg)
                    {
                        // Both indicators are stopped in every outcome, so the list never stays in
                        // a loading state.
                        lv.stopRefresh();
                        lv.stopLoadMore();
                        ToastUtil.showShortToast(JianbaoOtherLuruDetailAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean hasNetwork, int stateCode, byte[] responseBody, Map<String, String> header)
                    {
                        lv.stopRefresh();
                        lv.stopLoadMore();
                        ToastUtil.showShortToast(JianbaoOtherLuruDetailAc.this, "没有网络，操作失败");
                    }
                });
    }

    void delete()
    {
        WeightDelete1030 delReq = new WeightDelete1030();
        delReq.OPERATE_TYPE = "1034";
        delReq.UID = spForAll.getString("id", "");
        delReq.TOKEN = spForAll.getString("token", "");

        // Joins the ids in adapter.saveList with commas. For example, ids 5 and 8 give "5,8,",
        // which becomes "5,8" after the trailing comma is cut.
        int size = adapter.saveList.size();
        String ids = "";
        for (int i = 0; i < size; i++) {
            ids += adapter.saveList.get(i).id + ",";
        }
        // The guard keeps substring from running on an empty string, where a length of -1 would
        // throw.
        if (!TextUtils.isEmpty(ids))
            ids = ids.substring(0, ids.length() - 1);
        delReq.ID = ids;
        delReq.SIGN = getSign(delReq);

        AsynHttpRequest.httpPostZFG(true
                , JianbaoOtherLuruDetailAc.this, delReq, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean request, String msg)
                    {
                        ToastUtil.showShortToast(JianbaoOtherLuruDetailAc.this, "删除成功");
                        // Resetting index before getWeight makes the reload clear and refill the
                        // list from page one. setResult makes the caller receive RESULT_OK when
                        // this screen finishes.
                        index = 1;
                        setResult(RESULT_OK);
                        getWeight();

                    }

                    @Override
                    public void onRequestFail(int failType, String msg)
                    {
                        ToastUtil.showShortToast(JianbaoOtherLuruDetailAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean hasNetwork, int stateCode, byte[] responseBody, Map<String, String> header)
                    {
                        ToastUtil.showShortToast(JianbaoOtherLuruDetailAc.this, "没有网络，操作失败");
                    }
                });

    }

    /**
     * Dispatches clicks by view id; only the delete button is handled here.
     */
    public void Oncliks(View view)
    {
        switch (view.getId()) {

            case R.id.btn_detele:
                new ChooseDialog(this, "确定删除", new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back()
                    {
                        // The empty-selection check runs after the user confirms, so an empty
                        // choice shows a toast instead of sending a request.
                        if (adapter.saveList.size() == 0)
                            ToastUtil.showShortToast(JianbaoOtherLuruDetailAc.this, "请选择要删除的内容");
                        else
                            delete();
                    }
                }).show();
                break;
        }
    }
}
