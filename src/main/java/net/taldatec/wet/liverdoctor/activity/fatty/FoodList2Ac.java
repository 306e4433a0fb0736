/*
 * Shows the foods of today's diet plan for one meal type, lets the user choose some with adjusted
 * weights, and submits the choices. onCreate builds the views and requests the plan (operation
 * 1081), whose rows fill list and the shared adapter. Picks from the list or from the manual-entry
 * screen go into saveList, and the calorie total and item count are recomputed each time. The
 * confirm button joins saveList into parallel separator-delimited strings and sends them
 * (operation 1073), closing the screen on success. While the activity is alive, the static ac
 * points at it.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.Foods2Ad;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PlanDetailBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PlanDetailBean.Food;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodAdd1073;
import net.taldatec.wet.liverdoctor.activity.fatty.req.PlanDetail1081;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.BlueEditDialog;
import net.taldatec.wet.liverdoctor.dialog.FoodListPop;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.TimeUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 计划食物列表
 */
public class FoodList2Ac extends BaseActivity{

    private LinearLayout llMenu;
    private TextView tvKll,tvNum;

    private XListView lvFood;
    public Foods2Ad adapter;
    /**
     * Rows returned by the plan request; the adapter shares this list, so it is only appended to
     * before notifyDataSetChanged.
     */
    private List<Food> list = new ArrayList<>();
    /**
     * Foods the user has chosen, in the order the add request will send them; the footer total and
     * count are derived from it.
     */
    public List<Food> saveList = new ArrayList<>();

    /**
     * Scratch fields that add() fills with joined values for the request.
     */
    private String id = "",name = "",weight = "",kll = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the views exist and cleared in onDestroy, so a holder of ac sees null
        // once the screen is gone.
        ac = this;
        setContentView(R.layout.ac_food_list2);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        backs2();
        setTitle("计划食物");
        initView();
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    public static FoodList2Ac ac;

    private TextView tvRight;

    void initView(){
        tvRight = (TextView) findViewById(R.id.tv_right1);
        tvRight.setText("手动输入");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 is the one onActivityResult handles; the "from" extra of "2"
                // is passed to the manual-entry screen.
                startActivityForResult(new Intent(FoodList2Ac.this, FoodListAc.class).putExtra("from", "2"), 1001);
            }
        });

        lvFood = (XListView) findViewById(R.id.lv_food);
        lvFood.setEmptyView(findViewById(R.id.tv_msg_no_data));
        lvFood.setPullRefreshEnable(false);
        lvFood.setPullLoadEnable(false);
        lvFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                // The click position is one higher than the index in list, so row 1 maps to
                // list.get(0).
                final Food data = list.get(positions - 1);
                // adapter.selected is keyed by fid, so each plan food can be chosen only once from
                // this list.
                if(adapter.selected.containsKey(data.fid)){
                    ToastUtil.showShortToast(FoodList2Ac.this,"请勿重复添加");
                    return;
                }

                // Both values are parsed as decimals from the row's strings; a non-numeric value
                // throws here before the dialog opens.
                final double weight = Double.parseDouble(data.weight);
                final double nengliang = Double.parseDouble(data.calorie);
                new BlueEditDialog(FoodList2Ac.this, data.name, weight, nengliang, new BlueEditDialog.OnBackListener() {
                    @Override
                    public void back(String value, String weightStr) {

                        // The same Food object stays in list and is also added to saveList, so the
                        // row's weight and calorie are changed in place.
                        data.weight = weightStr;

                        double num = Double.parseDouble(weightStr);

                        // Calories scale linearly with weight. For example, a 100 g row with 250
                        // kcal has perBig 2.5; if the user enters 150, this gives 375, which is
                        // stored rounded as "375".
                        double perBig = nengliang / weight;

                        double bigNumFive = num * perBig;

                        data.calorie = "" + Math.round(bigNumFive);

                        saveList.add(data);
                        int count = 0;
                        int noodsize = saveList.size();
                        // The total is rebuilt from every saved item rather than adjusted;
                        // Integer.parseInt needs each calorie to be a whole-number string, which
                        // Math.round above guarantees for items added here.
                        for (int i = 0; i < noodsize; i++) {
                            count += Integer.parseInt(saveList.get(i).calorie);
                        }
                        tvKll.setText("" + count);

                        // The count badge is visible only while something is saved.
                        if(saveList.size() > 0)
                            tvNum.setVisibility(View.VISIBLE);
                        else
                            tvNum.setVisibility(View.GONE);
                        tvNum.setText("" + saveList.size());
                        // Marking fid here, after the item is saved, is what blocks a second pick
                        // of the same row and lets the adapter show it as chosen.
                        adapter.selected.put(data.fid, data.fid);
                        adapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });
        adapter = new Foods2Ad(this, list);
        lvFood.setAdapter(adapter);

        llMenu = (LinearLayout)findViewById(R.id.ll_menu);
        tvKll = (TextView) findViewById(R.id.tv_kll);
        tvNum = (TextView) findViewById(R.id.tv_num);

        findViewById(R.id.btn_ok).setOnClickListener(FoodList2Ac.this);
        findViewById(R.id.ll_menu).setOnClickListener(FoodList2Ac.this);


    }

    void getList(){
        // An offset of 0 days gives today, formatted as yyyy-MM-dd for DAYS.
        Date dt= TimeUtil.getAfterDay(new Date(),0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String day = sdf.format(dt);

        PlanDetail1081 request=new PlanDetail1081();
        request.OPERATE_TYPE="1081";
        request.UID=spForAll.getString("id", "");
        request.TOKEN=spForAll.getString("token", "");
        request.ID = Data.FOODID;
        // TYPE is the meal index the caller passed in the "index" extra; add() sends the same
        // value.
        request.TYPE=getIntent().getStringExtra("index");
        request.DAYS = day;
        // The signature is computed from the request after all other fields are filled, so it must
        // stay the last assignment.
        request.SIGN=getSign(request);
        AsynHttpRequest.httpPostZFG(true, FoodList2Ac.this, request, PlanDetailBean.class, new JsonHttpRepSuccessListener<PlanDetailBean>() {
            @Override
            public void onRequsetSuccess(PlanDetailBean mBaseResult, String rawResult) {
                lvFood.stopLoadMore();
                lvFood.stopRefresh();
                if(mBaseResult.RESULT.size() == 0)
                    ToastUtil.showShortToast(FoodList2Ac.this,"未找到对应食物信息");
                // Results are appended, not swapped in; an empty result still shows the empty view
                // plus a toast.
                list.addAll(mBaseResult.RESULT);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int type, String requestFailMsg) {
                lvFood.stopLoadMore();
                lvFood.stopRefresh();
                ToastUtil.showShortToast(FoodList2Ac.this,requestFailMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCacheData, int error_type, byte[] data, Map<String, String> headers) {
                lvFood.stopLoadMore();
                lvFood.stopRefresh();
                // A transport error shows a fixed no-network message, unlike onRequestFail, which
                // shows the server's message.
                ToastUtil.showShortToast(FoodList2Ac.this,"没有网络，操作失败");
            }
        });
    }

    void add(){
        // start from empty values so a retry does not append to the previous attempt
        id = "";
        name = "";
        weight = "";
        kll = "";

        for (int i = 0; i < saveList.size(); i++) {
            // Each field gets its own string in saveList order, so the server can pair entries by
            // position. For example, ids 3 and 5 become "3GyH_ZfG5" after the trim below.
            id += saveList.get(i).id + "GyH_ZfG";
            name += saveList.get(i).name + "GyH_ZfG";
            weight += saveList.get(i).weight + "GyH_ZfG";
            kll += saveList.get(i).calorie + "GyH_ZfG";
        }

        // drop the trailing 7-character separator
        if(saveList.size() > 0){
            // With an empty saveList this step is skipped and every field goes out as an empty
            // string.
            id = id.substring(0,id.length() - 7);
            name = name.substring(0,name.length() - 7);
            weight = weight.substring(0,weight.length() - 7);
            kll = kll.substring(0,kll.length() - 7);
        }

        FoodAdd1073 request=new FoodAdd1073();
        request.OPERATE_TYPE="1073";
        request.UID=spForAll.getString("id", "");
        request.TOKEN=spForAll.getString("token", "");
        request.WEIGHT = weight;
        request.ENERGY = kll;
        request.TYPE=getIntent().getStringExtra("index");
        // FID is built from each item's id field, while duplicate checks use fid.
        request.FID=id;
        request.NAME=name;
        request.SIGN=getSign(request);
        // The progress dialog is dismissed in each of the three callbacks below.
        showProgress();
        AsynHttpRequest.httpPostZFG(false, this, request, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean mBaseResult, String rawResult) {
                dismissProgress();
                ToastUtil.showShortToast(FoodList2Ac.this,"添加成功");
                // The screen closes only after the server accepts the list; on failure saveList is
                // kept so the user can retry.
                finish();
            }

            @Override
            public void onRequestFail(int type, String requestFailMsg) {
                dismissProgress();
                ToastUtil.showShortToast(FoodList2Ac.this,requestFailMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCacheData, int error_type, byte[] data, Map<String, String> headers) {
                dismissProgress();
                ToastUtil.showShortToast(FoodList2Ac.this,"没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first, then the ids of this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                add();
                break;
            case R.id.ll_menu:
                // The popup opens only when something has been chosen.
                if(saveList.size() > 0) {
                    new FoodListPop(FoodList2Ac.this, llMenu, new FoodListPop.BackListener() {
                        @Override
                        public void back() {
                            // Recomputes the total and count from saveList as it stands when the
                            // popup calls back.
                            int count = 0;
                            int noodsize = saveList.size();
                            for (int i = 0; i < noodsize; i++) {
                                count += Integer.parseInt(saveList.get(i).calorie);
                            }
                            tvKll.setText("" + count);
                            tvNum.setText("" + saveList.size());
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data is read only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK){
            switch(requestCode) {
                case 1001:
                    // The manual-entry screen returns a whole Food in the "data" extra; it is
                    // saved without the fid duplicate check used for list picks.
                    Food food = (Food) data.getSerializableExtra("data");
                    saveList.add(food);
                    int count = 0;
                    int noodsize = saveList.size();
                    for (int i = 0; i < noodsize; i++) {
                        // The same whole-number calorie rule applies to manually entered foods.
                        count += Integer.parseInt(saveList.get(i).calorie);
                    }
                    tvKll.setText("" + count);
                    if(saveList.size() > 0)
                        tvNum.setVisibility(View.VISIBLE);
                    else
                        tvNum.setVisibility(View.GONE);

                    tvNum.setText("" + saveList.size());
                    break;
            }
        }
    }

}
