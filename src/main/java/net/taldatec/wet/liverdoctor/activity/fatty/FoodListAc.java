/*
 * Shows a searchable food list loaded from the server ten items per page, and lets the user pick a
 * food and set its weight in a dialog. What a pick does depends on the "from" extra. With no
 * extra, the food is posted at once. With "1" or "2", it is returned to the caller and the screen
 * closes. With "3", it is added to saveList, whose running total shows in the bottom menu until OK
 * posts all picks in one request. The search box and the pull callbacks share name and index with
 * getList, and they must set both before calling it.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.FoodsAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FoodBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PlanDetailBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodAdd1073;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodList1023;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.BlueEditDialog;
import net.taldatec.wet.liverdoctor.dialog.BlueEditDialog3;
import net.taldatec.wet.liverdoctor.dialog.FoodListPop;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

//添加饮食
public class FoodListAc extends BaseActivity {
    /**
     * Set in onCreate and cleared to null in onDestroy.
     */
    public static FoodListAc ac;

    /**
     * Its selected map holds the ids already picked in mode "3". The click handler checks it to
     * reject duplicates and fills it after each pick.
     */
    public FoodsAd adapter;
    /**
     * Foods picked in mode "3", in pick order. Their calorie strings are summed as integers for
     * the shown total and joined into the batch request by add().
     */
    public List<PlanDetailBean.Food> saveList = new ArrayList<>();

    private EditText etSearch;
    private LinearLayout llMenu;
    private TextView tvKll, tvNum;
    private String from;    //null-直接添加，1/2-返回选中的食物，3-多选后一起添加
    /**
     * Same list instance the adapter shows. getList clears it for page 1 and appends later pages,
     * and item clicks index into it.
     */
    private List<FoodBean.Food> list = new ArrayList<>();

    /**
     * Term from the last search. It stays in place for refresh and load-more, so paging keeps the
     * same filter.
     */
    private String name = "";
    /**
     * 1-based page number sent as BEGIN. Refresh and search reset it to 1, and load-more raises it
     * by one.
     */
    private int index = 1;
    private XListView lvFood;

    /**
     * Fields that add() fills with values joined by the separator for the batch request.
     */
    private String id = "";
    private String names = "";
    private String weight = "";
    private String kll = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_food_list);
        ac = this;
        backs();
        setTitle("添加饮食");
        initView();
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        // Read once here. Every branch of the item click handler and the visibility of the menu
        // bar depend on it.
        from = getIntent().getStringExtra("from");
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Only the keyboard's search action starts a search. Other actions return false,
                // so their default handling still runs.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    name = etSearch.getText().toString();
                    StringBuffer buffer = new StringBuffer();
                    if (!TextUtils.isEmpty(name)) {
                        buffer.append(name);
                    }
                    // index is reset here, so a search made after paging asks for the first
                    // page of the new name and replaces the old results.
                    index = 1;
                    getList();
                    return true;
                }
                return false;
            }
        });
        lvFood = (XListView) findViewById(R.id.lv_food);
        // The no-data text shows in place of the list whenever the adapter is empty.
        lvFood.setEmptyView(findViewById(R.id.tv_msg_no_data));
        lvFood.setPullRefreshEnable(true);
        // Load-more stays off until getList receives a full page of 10.
        lvFood.setPullLoadEnable(false);
        lvFood.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                index = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // index is advanced before the request, so getList asks for the next page and
                // appends it.
                index++;
                getList();
            }
        });
        lvFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The -1 offsets the list view's header row, so the first food sits at position 1.
                final FoodBean.Food data = list.get(position - 1);
                // Weight and energy arrive as strings. Their ratio is the energy per unit weight
                // that mode "3" scales the chosen weight by.
                final double weight = Double.parseDouble(data.weight);
                final double nengliang = Double.parseDouble(data.energy);
                // Direct mode: the dialog's name and weight are posted at once through add(id,
                // name, weight), and the screen stays open for more picks.
                if (from == null) {
                    new BlueEditDialog(FoodListAc.this, data.name, weight, nengliang, new BlueEditDialog.OnBackListener() {
                        @Override
                        public void back(String name, String weight) {
                            add(data.id, name, weight);
                        }
                    }).show();
                } else if ("1".equals(from)) {
                    // Mode "1" returns a bean.FoodBean, a different class from the list's
                    // FoodBean, with an empty img, then closes with RESULT_OK.
                    new BlueEditDialog3(FoodListAc.this, data.name, Double.parseDouble(data.weight),
                            Double.parseDouble(data.energy), new BlueEditDialog3.OnBackListener() {
                        @Override
                        public void back(String name, String weight, String kll) {
                            net.taldatec.wet.liverdoctor.bean.FoodBean foodBean = new net.taldatec.wet.liverdoctor.bean.FoodBean();
                            foodBean.name = name;
                            foodBean.weight = weight;
                            foodBean.energy = kll;
                            foodBean.fid = data.id;
                            foodBean.img = "";
                            Intent intent = new Intent();
                            intent.putExtra("data", foodBean);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }).show();
                } else if ("2".equals(from)) {
                    // Mode "2" does the same with a PlanDetailBean.Food, which carries calorie and
                    // imgpath instead of energy and img.
                    new BlueEditDialog3(FoodListAc.this, data.name, Double.parseDouble(data.weight), Double.parseDouble(data.energy), new BlueEditDialog3.OnBackListener() {
                        @Override
                        public void back(String name, String weight, String kll) {
                            PlanDetailBean.Food food = new PlanDetailBean.Food();
                            food.name = name;
                            food.weight = weight;
                            food.calorie = kll;
                            food.id = data.id;
                            food.imgpath = "";
                            Intent intent = new Intent();
                            intent.putExtra("data", food);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }).show();
                } else if ("3".equals(from)) {
                    // An id already in selected means the food is in saveList, so a second pick
                    // only shows a toast.
                    if (adapter.selected.containsKey(data.id)) {
                        ToastUtil.showShortToast(FoodListAc.this, "请勿重复添加");
                        return;
                    }
                    new BlueEditDialog(FoodListAc.this, data.name, weight, nengliang, new BlueEditDialog.OnBackListener() {
                        @Override
                        public void back(String name, String newWeight) {
                            // The list item itself is changed, so its row shows the new weight and
                            // energy after notifyDataSetChanged.
                            data.weight = newWeight;
                            //按原重量的单位热量换算新重量的热量
                            double kllDouble = Double.parseDouble(newWeight) * (nengliang / weight);
                            // Example: weight 100 with energy 250 chosen as weight 150 gives 150 *
                            // 2.5 = 375.0. Math.round makes it "375", a whole number that the
                            // Integer.parseInt summing below can read.
                            data.energy = Math.round(kllDouble) + "";
                            PlanDetailBean.Food food = new PlanDetailBean.Food();
                            food.calorie = data.energy;
                            food.weight = data.weight;
                            food.imgpath = data.img;
                            food.name = data.name;
                            food.id = data.id;
                            saveList.add(food);
                            int length = saveList.size();
                            // The total is recomputed over the whole saveList rather than by
                            // adding the new item, the same way the pop-up callback in onClick
                            // does it.
                            int kll = 0;
                            for (int i = 0; i < length; i++) {
                                kll = kll + Integer.parseInt(saveList.get(i).calorie);
                            }
                            tvKll.setText(kll + "");
                            if (saveList.size() > 0) {
                                tvNum.setVisibility(View.VISIBLE);
                            } else {
                                tvNum.setVisibility(View.GONE);
                            }
                            tvNum.setText(saveList.size() + "");
                            // Marking the id here is what the duplicate check above relies on. The
                            // key and the value are both the id.
                            adapter.selected.put(data.id, data.id);
                            adapter.notifyDataSetChanged();
                        }
                    }).show();
                }
            }
        });

        // The adapter wraps the list field, which getList fills in place, so the field must not be
        // reassigned.
        adapter = new FoodsAd(this, list);
        lvFood.setAdapter(adapter);
        llMenu = (LinearLayout) findViewById(R.id.ll_menu);
        tvKll = (TextView) findViewById(R.id.tv_kll);
        tvNum = (TextView) findViewById(R.id.tv_num);
        // Clicks on these views go to this activity's onClick.
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.ll_menu).setOnClickListener(this);
        // The bottom menu with the total and count is shown only in mode "3".
        if ("3".equals(from)) {
            llMenu.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_search).setOnClickListener(this);
    }

    /**
     * Requests page index of foods matching name, with 10 items per page sent as SIZE.
     */
    void getList() {
        FoodList1023 req = new FoodList1023();
        req.OPERATE_TYPE = "1023";
        req.NAME = name;
        req.SIZE = "10";
        req.BEGIN = index + "";
        // getSign takes the filled request, so it is called after all other fields are set.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, FoodBean.class, new JsonHttpRepSuccessListener<FoodBean>() {
            @Override
            public void onRequsetSuccess(FoodBean response, String msg) {
                // Both indicators are stopped in every callback, whichever gesture started the
                // request.
                lvFood.stopLoadMore();
                lvFood.stopRefresh();
                if (response.RESULT.size() == 0) {
                    ToastUtil.showShortToast(FoodListAc.this, "未找到对应食物信息");
                }
                // Page 1 replaces the list, and later pages append to it.
                if (index == 1) {
                    list.clear();
                }
                // A page with fewer than 10 items counts as the last one and turns load-more off,
                // while a full page turns it on. Example: 23 matches come as pages of 10, 10 and
                // 3, so load-more stops after the third.
                if (response.RESULT.size() < 10) {
                    lvFood.setPullLoadEnable(false);
                } else {
                    lvFood.setPullLoadEnable(true);
                }
                list.addAll(response.RESULT);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int error_code, String reason) {
                lvFood.stopLoadMore();
                lvFood.stopRefresh();
                ToastUtil.showShortToast(FoodListAc.this, reason);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean ishttps, int code, byte[] responseBody, Map<String, String> headers) {
                lvFood.stopLoadMore();
                lvFood.stopRefresh();
                ToastUtil.showShortToast(FoodListAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Posts one food in direct mode with the weight from the dialog. TYPE comes from the "index"
     * extra, the meal type chosen in FoodTimeAc, and unlike the batch add no ENERGY is set.
     */
    void add(String id, String name, String weight) {
        FoodAdd1073 req = new FoodAdd1073();
        req.OPERATE_TYPE = "1073";
        // User id and token are read from spForAll, defaulting to empty strings.
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.WEIGHT = weight;
        req.TYPE = getIntent().getStringExtra("index");
        req.FID = id;
        req.NAME = name;
        req.SIGN = getSign(req);
        // The progress dialog is dismissed in each of the three callbacks.
        showProgress();
        AsynHttpRequest.httpPostZFG(false, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean response, String msg) {
                dismissProgress();
                ToastUtil.showShortToast(FoodListAc.this, "添加成功");
            }

            @Override
            public void onRequestFail(int error_code, String reason) {
                dismissProgress();
                ToastUtil.showShortToast(FoodListAc.this, reason);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean ishttps, int code, byte[] responseBody, Map<String, String> headers) {
                dismissProgress();
                ToastUtil.showShortToast(FoodListAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Batch add for mode "3": joins the id, name, weight and calorie of every saved food into one
     * delimited string per field and posts them in a single request.
     */
    void add() {
        int length = saveList.size();
        // With nothing picked, it only shows a toast and sends nothing.
        if (length == 0) {
            ToastUtil.showShortToast(this, "请选择添加的饮食");
            return;
        } else {
            // The fields are reset first because they keep their values between taps on OK.
            id = "";
            names = "";
            weight = "";
            kll = "";
            // Each value is followed by the separator, and the last separator is cut off
            // afterwards. Example: ids "5" and "9" build "5"+sep+"9"+sep, and the substring leaves
            // "5"+sep+"9".
            for (int i = 0; i < length; i++) {
                id = id + saveList.get(i).id + "GyH_ZfG";
                names = names + saveList.get(i).name + "GyH_ZfG";
                weight = weight + saveList.get(i).weight + "GyH_ZfG";
                kll = kll + saveList.get(i).calorie + "GyH_ZfG";
            }
            if (saveList.size() > 0) {
                id = id.substring(0, id.length() - "GyH_ZfG".length());
                names = names.substring(0, names.length() - "GyH_ZfG".length());
                weight = weight.substring(0, weight.length() - "GyH_ZfG".length());
                kll = kll.substring(0, kll.length() - "GyH_ZfG".length());
            }
        }

        FoodAdd1073 req = new FoodAdd1073();
        req.OPERATE_TYPE = "1073";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.WEIGHT = weight;
        req.ENERGY = kll;
        req.TYPE = getIntent().getStringExtra("index");
        req.FID = id;
        req.NAME = names;
        req.SIGN = getSign(req);
        showProgress();
        AsynHttpRequest.httpPostZFG(false, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean response, String msg) {
                dismissProgress();
                ToastUtil.showShortToast(FoodListAc.this, "添加成功");
                // The screen closes only on success, so after a failure the picks stay in saveList
                // and OK can be tapped again.
                finish();
            }

            @Override
            public void onRequestFail(int error_code, String reason) {
                dismissProgress();
                ToastUtil.showShortToast(FoodListAc.this, reason);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean ishttps, int code, byte[] responseBody, Map<String, String> headers) {
                dismissProgress();
                ToastUtil.showShortToast(FoodListAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for any views that BaseActivity handles.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                add();
                break;
            // The search icon repeats the keyboard search action: it hides the keyboard, takes the
            // text, resets to page 1 and reloads.
            case R.id.iv_search:
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                name = etSearch.getText().toString();
                StringBuffer buffer = new StringBuffer();
                if (!TextUtils.isEmpty(name)) {
                    buffer.append(name);
                }
                index = 1;
                getList();
                break;
            case R.id.ll_menu:
                // The pop-up opens only when something is picked. Its callback recomputes the
                // total and count from saveList once the pop-up reports back.
                if (saveList.size() > 0) {
                    new FoodListPop(FoodListAc.this, llMenu, new FoodListPop.BackListener() {
                        @Override
                        public void back() {
                            int length = saveList.size();
                            int kll = 0;
                            for (int i = 0; i < length; i++) {
                                kll = kll + Integer.parseInt(saveList.get(i).calorie);
                            }
                            tvKll.setText(kll + "");
                            tvNum.setText(saveList.size() + "");
                        }
                    });
                }
                break;
        }
    }
}
