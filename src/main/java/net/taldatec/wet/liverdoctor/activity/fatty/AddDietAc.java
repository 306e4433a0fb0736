/*
 * Lets the user add a diet entry from three pager pages, kept in step with a radio group: a
 * searchable food library loaded page by page, the user's own saved foods, and a form for a
 * hand-entered food. Tapping a food in either list opens AddFoodAc with that food's id, name,
 * weight and energy. The library is fetched with request 1023 using the shared name and index
 * fields. The saved list is reloaded with request 1079 on every resume and after a successful
 * custom add with request 1073. initView must run before any fetch, because the fetch code drives
 * views looked up there.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.KuAd;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.MyKuAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FoodBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyShanshiBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodAdd1073;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodList1023;
import net.taldatec.wet.liverdoctor.activity.fatty.req.MyShanshi1079;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.FoodTypeDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class AddDietAc extends BaseActivity {
    private NoMovePager pager;
    private MyPagerAdapter pagerAdapter;

    private View vKu;
    private View vMy;
    private View vOther;

    private EditText etSearch;
    private WrapGridView gvKu;
    private View loadView;
    private ProgressBar loadBar;
    private TextView loadText;
    private KuAd foodAd;
    /**
     * Backs the library adapter and holds every page loaded so far for the current search: getKu
     * clears it when index is 1 and appends otherwise.
     */
    private List<FoodBean.Food> list = new ArrayList<>();
    /**
     * Search text sent as NAME with each library request; replaced only when the keyboard search
     * action fires.
     */
    private String name = "";
    /**
     * Page number sent as BEGIN; starts at 1, is reset to 1 by a new search and is incremented by
     * each footer click.
     */
    private int index = 1;

    private GridView gvMy;
    private MyKuAd adMy;
    /**
     * Backs the saved-food adapter; replaced whole on every successful 1079 response.
     */
    private List<MyShanshiBean.Myshanshi> list2 = new ArrayList<>();

    private TextView tvCanci;
    private EditText etName;
    private EditText etKll;
    private EditText etWeight;
    /**
     * Value of the meal picked in FoodTypeDialog, sent as TYPE; add() refuses to submit while it
     * is empty.
     */
    private String canci = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_diet);
        backs();
        setTitle("添加膳食");
        initView();
    }

    /**
     * Order matters: the three pages must be inflated before initKu, initMy and initOther look up
     * views inside them, and getKu runs last because it touches loadBar and loadText, which initKu
     * assigns.
     */
    void initView() {
        RadioGroup menu = (RadioGroup) findViewById(R.id.rg_menu);
        menu.setOnCheckedChangeListener(checkedChangeListener);

        pager = (NoMovePager) findViewById(R.id.vp_add_shanshi);
        pager.setOnPageChangeListener(changeListener);
        pager.setNoScroll(false);
        pager.setPageTransformer(true, new DepthPageTransformer());

        pagerAdapter = new MyPagerAdapter();

        vKu = LayoutInflater.from(this).inflate(R.layout.layout_diet_ku, null);
        vMy = LayoutInflater.from(this).inflate(R.layout.layout_diet_my, null);
        vOther = LayoutInflater.from(this).inflate(R.layout.layout_diet_other, null);

        // Page positions 0, 1 and 2 follow this add order; both the page listener and the radio
        // listener depend on it.
        pagerAdapter.viewList.add(vKu);
        pagerAdapter.viewList.add(vMy);
        pagerAdapter.viewList.add(vOther);

        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);

        initKu();
        initMy();
        initOther();

        // Only the library is fetched here; the saved list is fetched in onResume, which runs
        // after onCreate.
        getKu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the saved foods each time the screen becomes visible again, for example on
        // returning from AddFoodAc.
        getMyshanshi();
    }

    void initKu() {
        etSearch = (EditText) vKu.findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    name = etSearch.getText().toString();
                    StringBuffer sb = new StringBuffer();
                    if (!TextUtils.isEmpty(name)) {
                        sb.append(name);
                    }
                    // A new search restarts at page 1, so the success handler replaces the old
                    // results instead of appending to them.
                    index = 1;
                    getKu();
                    return true;
                }
                return false;
            }
        });
        gvKu = (WrapGridView) vKu.findViewById(R.id.gv_ku);
        gvKu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into list because the adapter was built over this
                // same list object.
                FoodBean.Food f = list.get(position);
                startActivity(new Intent(AddDietAc.this, AddFoodAc.class)
                        .putExtra("id", f.id)
                        .putExtra("name", f.name)
                        .putExtra("weight", f.weight)
                        .putExtra("kll", f.energy)
                );
            }
        });
        foodAd = new KuAd(this, list);
        gvKu.setAdapter(foodAd);
        // The footer acts as "load more": its click goes to clickListener, which increments index
        // and fetches the next page.
        loadView = vKu.findViewById(R.id.layout_footer);
        loadView.setOnClickListener(clickListener);
        loadBar = (ProgressBar) vKu.findViewById(R.id.xlistview_footer_progressbar);
        loadText = (TextView) vKu.findViewById(R.id.xlistview_footer_hint_textview);
    }

    void initMy() {
        gvMy = (GridView) vMy.findViewById(R.id.gv_my);
        adMy = new MyKuAd(this, list2);
        gvMy.setAdapter(adMy);
        gvMy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyShanshiBean.Myshanshi f = list2.get(position);
                startActivity(new Intent(AddDietAc.this, AddFoodAc.class)
                        .putExtra("id", f.id)
                        .putExtra("name", f.name)
                        .putExtra("weight", f.weight)
                        .putExtra("kll", f.energy)
                );
            }
        });
    }

    void initOther() {
        tvCanci = (TextView) vOther.findViewById(R.id.tv_food_type);
        tvCanci.setOnClickListener(clickListener);
        etName = (EditText) vOther.findViewById(R.id.et_name);
        etKll = (EditText) vOther.findViewById(R.id.et_reliang);
        etWeight = (EditText) vOther.findViewById(R.id.et_danwei);

        vOther.findViewById(R.id.btn_add).setOnClickListener(clickListener);
    }

    void getKu() {
        // Shows the progress bar and hides the hint while the request is in flight; each of the
        // three callbacks reverses this.
        loadBar.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.INVISIBLE);
        FoodList1023 f = new FoodList1023();
        f.OPERATE_TYPE = "1023";
        f.NAME = name;
        // Ten items per page. BEGIN carries index as text, so after two footer clicks the request
        // sends BEGIN "3".
        f.SIZE = "10";
        f.BEGIN = index + "";
        // getSign receives the request only after every other field is assigned.
        f.SIGN = getSign(f);
        AsynHttpRequest.httpPostZFG(true, this, f,
                FoodBean.class, new JsonHttpRepSuccessListener<FoodBean>() {
                    @Override
                    public void onRequsetSuccess(FoodBean bean, String info) {
                        loadBar.setVisibility(View.INVISIBLE);
                        loadText.setVisibility(View.VISIBLE);
                        // Example: a search loads 10 items; one footer click sends page 2 and
                        // appends its results, giving 20 items in the grid.
                        if (index == 1) {
                            list.clear();
                        }
                        list.addAll(bean.RESULT);
                        foodAd.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int errCode, String errMsg) {
                        loadBar.setVisibility(View.INVISIBLE);
                        loadText.setVisibility(View.VISIBLE);
                        ToastUtil.showShortToast(AddDietAc.this, errMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isOther, int errorNo, byte[] strMsg, Map<String, String> headers) {
                        loadBar.setVisibility(View.INVISIBLE);
                        loadText.setVisibility(View.VISIBLE);
                        ToastUtil.showShortToast(AddDietAc.this, "没有网络，操作失败");
                    }
                });
    }

    void getMyshanshi() {
        MyShanshi1079 f = new MyShanshi1079();
        f.OPERATE_TYPE = "1079";
        // UID and TOKEN come from the spForAll preferences under "id" and "token", with an empty
        // string when absent.
        f.UID = spForAll.getString("id", "");
        f.TOKEN = spForAll.getString("token", "");
        f.SIGN = getSign(f);
        AsynHttpRequest.httpPostZFG(true, this, f,
                MyShanshiBean.class, new JsonHttpRepSuccessListener<MyShanshiBean>() {
                    @Override
                    public void onRequsetSuccess(MyShanshiBean bean, String info) {
                        // Clear then add, so the grid mirrors the latest server response without
                        // duplicates.
                        list2.clear();
                        list2.addAll(bean.RESULT);
                        adMy.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int errCode, String errMsg) {
                        ToastUtil.showShortToast(AddDietAc.this, errMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isOther, int errorNo, byte[] strMsg, Map<String, String> headers) {
                        ToastUtil.showShortToast(AddDietAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * One listener is shared by the library footer, the meal label and the add button, and
     * dispatches on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_footer:
                    index++;
                    getKu();
                    break;

                case R.id.tv_food_type:
                    // The dialog's choice shows its name in the label and stores its value in
                    // canci for the later TYPE field.
                    new FoodTypeDialog(AddDietAc.this, tvCanci, new FoodTypeDialog.BackListener() {
                        @Override
                        public void back(ZidianBean.Zidian z) {
                            tvCanci.setText(z.name);
                            canci = z.value;
                        }
                    });
                    break;

                case R.id.btn_add:
                    add();
                    break;
            }
        }
    };

    /**
     * Checks meal, then name, then energy, then amount; the first one missing shows a toast and
     * returns before any request is built. Text fields are trimmed, so input made only of spaces
     * counts as missing.
     */
    void add() {
        if (TextUtils.isEmpty(canci)) {
            ToastUtil.showShortToast(this, "请选择餐次");
            return;
        }
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, "请输入食物名");
            return;
        }
        String kll = etKll.getText().toString().trim();
        if (TextUtils.isEmpty(kll)) {
            ToastUtil.showShortToast(this, "请输入摄能量");
            return;
        }
        String weight = etWeight.getText().toString().trim();
        if (TextUtils.isEmpty(weight)) {
            ToastUtil.showShortToast(this, "请输入摄入量");
            return;
        }
        FoodAdd1073 f = new FoodAdd1073();
        f.OPERATE_TYPE = "1073";
        f.UID = spForAll.getString("id", "");
        f.WEIGHT = weight;
        // A hand-entered food has no library id, image or summary, so these are sent as empty
        // strings.
        f.FID = "";
        f.TYPE = canci;
        f.IMG = "";
        f.NAME = name;
        f.ENERGY = kll;
        f.SUMMARY = "";
        f.TOKEN = spForAll.getString("token", "");
        f.SIGN = getSign(f);
        AsynHttpRequest.httpPostZFG(true, this, f,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean bean, String info) {
                        ToastUtil.showShortToast(AddDietAc.this, "添加成功");
                        // Reloads the saved-food page after a successful add.
                        getMyshanshi();
                    }

                    @Override
                    public void onRequestFail(int errCode, String errMsg) {
                        ToastUtil.showShortToast(AddDietAc.this, errMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isOther, int errorNo, byte[] strMsg, Map<String, String> headers) {
                        ToastUtil.showShortToast(AddDietAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * Keeps the radio buttons in step when the user changes pages in the pager.
     */
    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    ((RadioButton) findViewById(R.id.rb_ku)).setChecked(true);
                    pager.getCurrentItem();
                    vKu.performClick();
                    break;

                case 1:
                    ((RadioButton) findViewById(R.id.rb_my)).setChecked(true);
                    pager.getCurrentItem();
                    vMy.performClick();
                    break;

                case 2:
                    ((RadioButton) findViewById(R.id.rb_other)).setChecked(true);
                    pager.getCurrentItem();
                    vOther.performClick();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Tapping a radio button moves the pager to the matching position: 0 library, 1 saved
            // foods, 2 custom form.
            switch (checkedId) {
                case R.id.rb_ku:
                    pager.setCurrentItem(0);
                    vKu.performClick();
                    break;

                case R.id.rb_my:
                    pager.setCurrentItem(1);
                    vMy.performClick();
                    break;

                case R.id.rb_other:
                    pager.setCurrentItem(2);
                    vOther.performClick();
                    break;
            }
        }
    };
}
