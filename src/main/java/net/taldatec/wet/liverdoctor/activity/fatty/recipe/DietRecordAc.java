/*
 * Records the foods eaten in one meal slot of one day. On start it fetches the foods already
 * stored for that day and meal type (request 1143) into lAddRecipe. The user can then append more
 * from three sources: a tapped recipe item edited in BlueEditDialog3, a food picked in FoodListAc
 * (request 1001), or rows built in AddDietAc (request 1002). Each time lAddRecipe grows, the
 * adapter is refreshed and the tv_num count badge and the fl_food panel are updated. Confirm sends
 * the whole list, stored and new rows alike, in one 1144 request and closes the screen on success.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.FoodListAc;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.AddRecipeFoodAd;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.RecipeFoodAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeFoodBean;
import net.taldatec.wet.liverdoctor.bean.FoodBean;
import net.taldatec.wet.liverdoctor.bean.HasFoodBean;
import net.taldatec.wet.liverdoctor.bean.RecipeDetailBean;
import net.taldatec.wet.liverdoctor.dialog.BlueEditDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddFood1144;
import net.taldatec.wet.liverdoctor.reqserver.Food1143;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class DietRecordAc extends BaseActivity {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static DietRecordAc ac;

    private String type = "";//1:早餐，2：午餐，3：加餐，4：晚餐
    /**
     * Passed through unchanged as DAYS in both server requests.
     */
    private String day = "";
    /**
     * Shared with adAddRecipeFood; holds both the foods loaded from the server and those added on
     * this screen, and all of them are sent by add().
     */
    private List<FoodBean> lAddRecipe;
    /**
     * Recipe foods from the launching Intent's "list" extra, shown in lv_chufang; tapping one
     * copies it into lAddRecipe rather than moving it.
     */
    private List<RecipeFoodBean.RecipeFood> lChufang;
    private RecipeFoodAd adRecipeFood;
    private AddRecipeFoodAd adAddRecipeFood;

    private TextView tv_take_photo;
    private TextView tv_record;
    private TextView tv_food_status;
    public TextView tv_num;
    public FrameLayout fl_food;

    private ListView lv_chufang;
    private WrapListView lv_food;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_diet_record);
        setTitle("记录饮食");
        backs2();
        // initView must run before getList, because getList's success callback adds to lAddRecipe
        // and refreshes the adapter created in initView.
        initView();
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        // type and day come from the Intent here and are used by both server requests.
        type = getIntent().getStringExtra("type");
        day = getIntent().getStringExtra("day");
        lChufang = (List<RecipeFoodBean.RecipeFood>) getIntent().getSerializableExtra("list");

        lv_chufang = (ListView) findViewById(R.id.lv_chufang);
        fl_food = (FrameLayout) findViewById(R.id.fl_food);
        lv_food = (WrapListView) findViewById(R.id.lv_food);
        tv_food_status = (TextView) findViewById(R.id.tv_food_status);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_take_photo = (TextView) findViewById(R.id.tv_take_photo);
        tv_record = (TextView) findViewById(R.id.tv_record);

        tv_record.setOnClickListener(this);
        tv_take_photo.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        adRecipeFood = new RecipeFoodAd(this, lChufang, 1);
        lv_chufang.setAdapter(adRecipeFood);
        lv_chufang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final RecipeFoodBean.RecipeFood data = lChufang.get(position);
                // weight and calorie are parsed as doubles, so a non-numeric value throws
                // NumberFormatException before the dialog opens.
                BlueEditDialog3 d = new BlueEditDialog3(
                        DietRecordAc.this, data.name, Double.parseDouble(data.weight),
                        Double.parseDouble(data.calorie),
                        new BlueEditDialog3.OnBackListener() {
                            @Override
                            public void back(String name, String weight, String kll) {
                                // The dialog's edited name, weight and energy are joined with the
                                // recipe item's fid; img stays empty because this path attaches no
                                // image.
                                FoodBean f = new FoodBean();
                                f.name = name;
                                f.weight = weight;
                                f.energy = kll;
                                f.fid = data.fid;
                                f.img = "";
                                lAddRecipe.add(f);
                                adAddRecipeFood.notifyDataSetChanged();
                                // The badge shows the row count, and the badge and food panel are
                                // hidden only when the list is empty.
                                if (lAddRecipe.size() == 0) {
                                    tv_num.setVisibility(View.GONE);
                                    fl_food.setVisibility(View.GONE);
                                } else {
                                    tv_num.setVisibility(View.VISIBLE);
                                    tv_num.setText("" + lAddRecipe.size());
                                    fl_food.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                d.show();
            }
        });

        // Created after the click listener is registered; that works because the listener reads
        // the field only at click time.
        lAddRecipe = new ArrayList<>();
        adAddRecipeFood = new AddRecipeFoodAd(this, lAddRecipe);
        lv_food.setAdapter(adAddRecipeFood);

        // A type outside 1–4 leaves the label at its layout default.
        if ("1".equals(type)) {
            tv_food_status.setText("早餐");
        } else if ("2".equals(type)) {
            tv_food_status.setText("午餐");
        } else if ("3".equals(type)) {
            tv_food_status.setText("加餐");
        } else if ("4".equals(type)) {
            tv_food_status.setText("晚餐");
        }
    }

    /**
     * 当天当时间段已有的食材
     */
    void getList() {
        Food1143 request = new Food1143();
        request.OPERATE_TYPE = "1143";
        request.UID = spForAll.getString("id", "");
        request.TOKEN = spForAll.getString("token", "");
        request.DAYS = day;
        request.TYPE = type;
        // getSign is called only after every other request field has been assigned.
        request.SIGN = getSign(request);

        AsynHttpRequest.httpPostZFG(true, this, request, HasFoodBean.class, new JsonHttpRepSuccessListener<HasFoodBean>() {

            @Override
            public void onRequsetSuccess(HasFoodBean result, String sucessMsg) {

                // Server results are appended rather than replacing the list, so foods added
                // before the response arrives are kept.
                lAddRecipe.addAll(result.RESULT);
                adAddRecipeFood.notifyDataSetChanged();
                if (lAddRecipe.size() == 0) {
                    tv_num.setVisibility(View.GONE);
                    fl_food.setVisibility(View.GONE);
                } else {
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("" + lAddRecipe.size());
                    fl_food.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFail(int requestId, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean networkNotAvaliable, int errorType, byte[] data, Map<String, String> headers) {

            }
        });
    }

    /**
     * 添加饮食
     */
    void add() {
        // An empty list returns without a request, which also means each joined string below has a
        // leading separator for substring(7) to strip.
        if (lAddRecipe.size() == 0) {
            return;
        }

        String sNAME = "";
        String sWEIGHT = "";
        String sFID = "";
        String sENERGY = "";
        String sIMGs = "";
        for (int i = 0; i < lAddRecipe.size(); i++) {
            // Each field gets the 7-character separator "GyH_ZfG" before every item, so the nth
            // entry in all five strings belongs to the same food.
            sNAME += "GyH_ZfG" + lAddRecipe.get(i).name;
            sWEIGHT += "GyH_ZfG" + lAddRecipe.get(i).weight;
            sFID += "GyH_ZfG" + lAddRecipe.get(i).fid;
            sENERGY += "GyH_ZfG" + lAddRecipe.get(i).energy;
            sIMGs += "GyH_ZfG" + lAddRecipe.get(i).img;
        }
        // Drops the leading separator: for names "rice" and "egg" the built
        // "GyH_ZfGriceGyH_ZfGegg" becomes "riceGyH_ZfGegg".
        sNAME = sNAME.substring(7);
        sWEIGHT = sWEIGHT.substring(7);
        sFID = sFID.substring(7);
        sENERGY = sENERGY.substring(7);
        sIMGs = sIMGs.substring(7);

        AddFood1144 request = new AddFood1144();
        request.OPERATE_TYPE = "1144";
        request.UID = spForAll.getString("id", "");
        request.TOKEN = spForAll.getString("token", "");
        request.TYPE = type;
        request.DAYS = day;
        request.NAME = sNAME;
        request.WEIGHT = sWEIGHT;
        request.FID = sFID;
        request.ENERGY = sENERGY;
        request.IMG = sIMGs;
        request.SIGN = getSign(request);

        AsynHttpRequest.httpPostZFG(true, this, request, RecipeDetailBean.class, new JsonHttpRepSuccessListener<RecipeDetailBean>() {

            @Override
            public void onRequsetSuccess(RecipeDetailBean result, String sucessMsg) {

                // Only success closes the screen; a failure leaves it open with the list intact.
                ToastUtil.showShortToast(DietRecordAc.this, "添加成功");
                finish();
            }

            @Override
            public void onRequestFail(int requestId, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean networkNotAvaliable, int errorType, byte[] data, Map<String, String> headers) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_record:
                // FoodListAc is opened with from=1 and answers under request code 1001.
                startActivityForResult(new Intent(this, FoodListAc.class).putExtra("from", "1"), 1001);
                break;
            case R.id.tv_take_photo:
                // AddDietAc returns its rows under request code 1002.
                startActivityForResult(new Intent(this, AddDietAc.class), 1002);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                add();
                break;
        }
    }

    /**
     * 设置listView高度
     */
    public void setHeight() {
        // More than five rows use wrap-content height; five or fewer get a fixed 200dp, e.g. three
        // rows get 200dp.
        if (lAddRecipe.size() > 5) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lv_food.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 200));
            lv_food.setLayoutParams(lp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 1001 expects a FoodBean in the "data" extra. AddDietAc answers 1002 with RESULT_OK
            // but no data when it has no rows, and the data != null check skips that case.
            if (requestCode == 1001) {
                //记录饮食
                FoodBean f = (FoodBean) data.getSerializableExtra("data");
                lAddRecipe.add(f);
                adAddRecipeFood.notifyDataSetChanged();
                if (lAddRecipe.size() == 0) {
                    tv_num.setVisibility(View.GONE);
                    fl_food.setVisibility(View.GONE);
                } else {
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("" + lAddRecipe.size());
                    fl_food.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 1002 && data != null) {
                //拍照
                if (data.getSerializableExtra("list") != null) {
                    List<FoodBean> l = (List<FoodBean>) data.getSerializableExtra("list");
                    lAddRecipe.addAll(l);
                    adAddRecipeFood.notifyDataSetChanged();
                    if (lAddRecipe.size() == 0) {
                        tv_num.setVisibility(View.GONE);
                        fl_food.setVisibility(View.GONE);
                    } else {
                        tv_num.setVisibility(View.VISIBLE);
                        tv_num.setText("" + lAddRecipe.size());
                        fl_food.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When the result has no "list" extra, the badge and panel are still shown
                    // with the current count, even if it is 0.
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("" + lAddRecipe.size());
                    fl_food.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
