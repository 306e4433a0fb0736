/*
 * Lists the user's weight records in pages of ten, with pull-to-refresh and load-more, and lets
 * the user select and delete records. The shared page counter index drives request 1029: refresh
 * resets it to 1 and replaces the list, load-more raises it and appends, and a failed load rolls
 * it back. Tapping 编辑 switches the adapter into selection mode and shows the delete button.
 * Confirming deletion sends the selected ids in request 1030 and reloads from page one.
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
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.LuruAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.WeightListBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.WeightDelete1030;
import net.taldatec.wet.liverdoctor.activity.fatty.req.WeightList1029;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 数据记录详情
 *
 */
public class JianbaoLuruDetailAc extends BaseActivity {
    private XListView lv;
    private LuruAd adapter;
    private TextView tvRight;

    /**
     * Page number sent as BEGIN. A value of 1 marks the first page and makes the success handler
     * replace the list instead of appending to it.
     */
    private int index = 1;

    /**
     * Backing list shared with the adapter; it is changed in place, then notifyDataSetChanged is
     * called.
     */
    private List<WeightListBean.WeightList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jianbao_luru_detail);
        backs();
        setTitle("详情");
        initView();

        getWeight();
    }

    void initView() {
        tvRight = (TextView) findViewById(R.id.tv_right_txt);
        tvRight.setText("编辑");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the text reads 编辑. It then blanks the text, so later taps do
                // nothing and the screen stays in edit mode.
                if (tvRight.getText().toString().trim().equals("编辑")) {
                    tvRight.setText("");
                    findViewById(R.id.btn_detele).setVisibility(View.VISIBLE);
                    // Pull refresh is turned off while in edit mode.
                    lv.setPullRefreshEnable(false);
                    adapter.show = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        lv = (XListView) findViewById(R.id.lv_list);
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(listViewListener);
        adapter = new LuruAd(this, list);
        lv.setAdapter(adapter);
    }

    void getWeight() {
        WeightList1029 req = new WeightList1029();
        req.OPERATE_TYPE = "1029";
        req.UID = spForAll.getString("id", "");
        // Page size 10 matches the size check in the success handler that decides whether more
        // pages may exist.
        req.SIZE = "10";
        req.BEGIN = "" + index;
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, WeightListBean.class, new JsonHttpRepSuccessListener<WeightListBean>() {
            @Override
            public void onRequsetSuccess(WeightListBean result, String msg) {
                lv.stopRefresh();
                lv.stopLoadMore();
                // The adapter's selected collection is cleared on every successful load, first
                // page or later.
                adapter.selected.clear();
                if (index == 1) {
                    list.clear();
                }
                // A page shorter than 10 is treated as the last one and disables load-more. A full
                // page enables it, even if the next page turns out to be empty.
                if (result.RESULT.size() < 10) {
                    lv.setPullLoadEnable(false);
                } else {
                    lv.setPullLoadEnable(true);
                }
                list.addAll(result.RESULT);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errid, String msg) {
                lv.stopRefresh();
                lv.stopLoadMore();
                // Rolls back the increment made by onLoadMore; page 1 never drops below 1.
                if (index > 1) {
                    index--;
                }
                ToastUtil.showShortToast(JianbaoLuruDetailAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int status, byte[] body, Map<String, String> head) {
                lv.stopRefresh();
                lv.stopLoadMore();
                if (index > 1) {
                    index--;
                }
                ToastUtil.showShortToast(JianbaoLuruDetailAc.this, "没有网络，操作失败");

            }
        });
    }

    XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to page one makes the success handler clear the list before adding.
            index = 1;
            getWeight();
        }

        @Override
        public void onLoadMore() {
            // index goes up before the request and is rolled back if the request fails, so the
            // next load-more asks for that page again.
            index++;
            getWeight();
        }
    };

    void delete() {
        WeightDelete1030 req = new WeightDelete1030();
        req.OPERATE_TYPE = "1030";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        String id = "";
        // Joins the selected ids with commas: ids 3 and 7 give "3,7,", and the trailing comma is
        // then cut to leave "3,7". With no selection, id stays "".
        int size = adapter.saveList.size();
        for (int i = 0; i < size; i++) {
            id += adapter.saveList.get(i).id + ",";
        }
        if (!TextUtils.isEmpty(id)) {
            id = id.substring(0, id.length() - 1);
        }
        req.ID = id;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean result, String msg) {
                ToastUtil.showShortToast(JianbaoLuruDetailAc.this, "删除成功");
                // After deleting, reloads from page one so the list is rebuilt without the removed
                // records.
                index = 1;
                // RESULT_OK tells whichever activity started this one that records changed.
                setResult(RESULT_OK);
                getWeight();
            }

            @Override
            public void onRequestFail(int errid, String msg) {
                ToastUtil.showShortToast(JianbaoLuruDetailAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int status, byte[] body, Map<String, String> head) {
                ToastUtil.showShortToast(JianbaoLuruDetailAc.this, "没有网络，操作失败");

            }
        });
    }

    public void Oncliks(View v) {
        switch (v.getId()) {
            case R.id.btn_detele:
                ChooseDialog dialog1 = new ChooseDialog(JianbaoLuruDetailAc.this, "确定删除", new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back() {
                        // The empty-selection check runs only after confirmation, so the dialog
                        // still appears when nothing is selected.
                        if (adapter.saveList.size() == 0) {
                            ToastUtil.showShortToast(JianbaoLuruDetailAc.this, "请选择要删除的内容");
                            return;
                        }
                        delete();
                    }
                });
                dialog1.show();
                break;
            default:
        }
    }
}
