/*
 * Lets the user pick sports from a server list, filtered by a keyword and a type tab, and set each
 * one's duration and energy in a dialog. The whole selection is then sent in one save request, or,
 * when the launching intent's "from" extra is "1", a single edited item is handed back to the
 * caller instead. onCreate wires the views, then getType builds the type tabs and sportList fills
 * list, both through asynchronous posts. Picked items collect in saveList, whose summed energy and
 * item count are shown in tvKll and tvNum, while adSport.selected records their fid values so the
 * same row cannot be picked twice.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.SportAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportTypeBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.SaveSport1128;
import net.taldatec.wet.liverdoctor.activity.fatty.req.SportList1127;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.FoodBean;
import net.taldatec.wet.liverdoctor.dialog.SportEditDialog;
import net.taldatec.wet.liverdoctor.dialog.SportEditDialog2;
import net.taldatec.wet.liverdoctor.dialog.SportListPop;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Sport20034;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class AddSportAc extends BaseActivity {
    /**
     * Holds the live instance from onCreate until onDestroy sets it back to null.
     */
    public static AddSportAc ac;
    private ListView lvSport;
    private EditText etSearch;
    /**
     * Rows shown by adSport; the adapter is built over this same list object, so sportList refills
     * it in place with clear and addAll rather than assigning a new list.
     */
    private List<SportBean.Sport> list = new ArrayList<>();
    public SportAd adSport;
    private LinearLayout llMenu;
    private TextView tvKll, tvNum;//热量  数量

    /**
     * Kept between requests, so a type tab click reuses the last keyword and a keyword search
     * reuses the last chosen type.
     */
    private String search = "";//关键字搜索

    /**
     * name, time, kll, mid and day are rebuilt by add on every call as separator-joined strings
     * with one part per saveList item.
     */
    private String name = "";//名称
    private String time = "";
    private String kll = "";
    private String mid = "";
    private String day = "";
    /**
     * Items chosen for saving, in the order they were picked; add clears it only after the save
     * request succeeds.
     */
    public List<SportBean.Sport> saveList = new ArrayList<>();

    /**
     * Compared as "1".equals(from), so a missing extra (null) leaves the activity in the normal
     * multi-pick mode.
     */
    String from = "";//页面来源

    /**
     * An empty string means no type filter; set by the type tabs built in getType.
     */
    String typeID = "";


    /**
     * The order matters: setContentView must come before initView, which looks views up by id, and
     * initView must come before sportList, because sportList's success callback notifies adSport,
     * which initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_sport);
        ac = AddSportAc.this;
        setTitle("添加运动");
        backs();
        initView();
        getType();
        sportList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive the destroyed activity.
        ac = null;
    }

    void initView() {
        from = getIntent().getStringExtra("from");
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("录入运动");
        tvRight.setOnClickListener(AddSportAc.this);

        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload and consumes the event; any
                // other action returns false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty box sets search back to an empty string, and that empty KEYWORD is
                    // sent together with the current typeID.
                    search = etSearch.getText().toString();
                    StringBuffer sb = new StringBuffer();
                    if (!TextUtils.isEmpty(search)) {
                        sb.append(search);
                    }
                    sportList();
                    return true;
                }
                return false;
            }
        });

        lvSport = (ListView) findViewById(R.id.lv_sport);
        adSport = new SportAd(AddSportAc.this, list);
        lvSport.setAdapter(adSport);
        lvSport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes list directly, which holds because the adapter is built over
                // that list.
                final SportBean.Sport data = list.get(position);
                // In "1" mode the dialog result is packed into a FoodBean with the sport's fid and
                // returned under "data" with RESULT_OK before finishing; saveList is not touched.
                // whenlong must parse as an int here.
                if ("1".equals(from)) {
                    SportEditDialog2 dialog2 = new SportEditDialog2(AddSportAc.this,
                            data.name, Integer.parseInt(data.whenlong), Double.parseDouble(data.energy),
                            new SportEditDialog2.OnBackListener() {

                                @Override
                                public void back(String w, String wt, String kll) {
                                    FoodBean fb = new FoodBean();
                                    fb.fid = data.fid;
                                    fb.name=w;
                                    fb.weight=wt;
                                    fb.energy=kll;
                                    fb.img = "";
                                    Intent it = new Intent();
                                    it.putExtra("data", fb);
                                    setResult(RESULT_OK, it);
                                    finish();
                                }
                            });
                    dialog2.show();
                } else {
                    // selected is keyed by fid and filled only in the dialog callback below, so a
                    // row picked from this list once is refused with a toast.
                    if (adSport.selected.containsKey(data.fid)) {
                        ToastUtil.showShortToast(AddSportAc.this, "请勿重复添加");
                        return;
                    }
                    SportEditDialog dialog = new SportEditDialog(AddSportAc.this, data.name,
                            Integer.parseInt(data.whenlong), Double.parseDouble(data.energy),
                            new SportEditDialog.OnBackListener() {

                                @Override
                                public void back(String time, String kll) {
                                    // The edited duration and energy are written onto the list
                                    // item itself, so the one object shared by list and saveList
                                    // carries the new values.
                                    data.whenlong = time;
                                    data.energy = kll;
                                    saveList.add(data);
                                    // The total is recomputed from scratch over saveList; for
                                    // example energies "120" and "80" give 200. Every energy must
                                    // parse as an int.
                                    int kllTotal = 0;
                                    int mm = saveList.size();
                                    for (int i = 0; i < mm; i++) {
                                        kllTotal += Integer.parseInt(saveList.get(i).energy);
                                    }
                                    tvKll.setText("" + kllTotal);
                                    if (saveList.size() > 0) {
                                        tvNum.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNum.setVisibility(View.GONE);
                                    }
                                    tvNum.setText("" + saveList.size());
                                    // Records the fid for the duplicate guard above, then redraws
                                    // the rows.
                                    adSport.selected.put(data.fid, data.fid);
                                    adSport.notifyDataSetChanged();
                                }
                            });
                    dialog.show();
                }
            }
        });

        llMenu = (LinearLayout) findViewById(R.id.ll_menu);
        tvKll = (TextView) findViewById(R.id.tv_kll);
        tvNum = (TextView) findViewById(R.id.tv_num);
        findViewById(R.id.ll_menu).setOnClickListener(AddSportAc.this);
        findViewById(R.id.btn_ok).setOnClickListener(AddSportAc.this);
        // In "1" mode only one item is returned, so the entry button and the selection bar are
        // hidden.
        if ("1".equals(from)) {
            tvRight.setVisibility(View.GONE);
            llMenu.setVisibility(View.GONE);
        }
    }

    /**
     * SIGN is set last, once every other field is filled in, because getSign receives the whole
     * bean.
     */
    void getType() {
        Sport20034 bean = new Sport20034();
        bean.OPERATE_TYPE = "20034";
        bean.UID = spForAll.getString("id", "");
        bean.TYPE = "sporttype";
        bean.TOKEN = spForAll.getString("token", "");
        bean.SIGN = getSign(bean);

        AsynHttpRequest.httpPostZFG(false, this, bean, SportTypeBean.class
                , new JsonHttpRepSuccessListener<SportTypeBean>() {
                    @Override
                    public void onRequsetSuccess(final SportTypeBean jb, String jsonString) {
                        // The "全部" tab is added first and clears typeID, so it reloads the list
                        // with only the keyword filter.
                        final RadioButton rbCheck = new RadioButton(AddSportAc.this);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100);
                        rbCheck.setLayoutParams(params);
                        rbCheck.setText("全部");
                        rbCheck.setTextSize(14);
                        rbCheck.setButtonDrawable(android.R.color.transparent);
                        rbCheck.setGravity(Gravity.CENTER);
                        rbCheck.setPadding(20, 0, 20, 0);
                        rbCheck.setTextColor(getResources().getColorStateList(R.color.tc_blue));
                        rbCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null,
                                getResources().getDrawable(R.drawable.rb_blue_line_theme));
                        rbCheck.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                typeID = "";
                                sportList();
                            }
                        });
                        ((RadioGroup) findViewById(R.id.rg_type)).addView(rbCheck);

                        // One tab per RESULT entry shows its value and sets typeID to its key; a
                        // null or empty RESULT leaves only the first tab.
                        if (jb.RESULT != null && jb.RESULT.size() > 0) {
                            for (int i = 0; i < jb.RESULT.size(); i++) {
                                final SportTypeBean.SportType data = jb.RESULT.get(i);

                                RadioButton rb = new RadioButton(AddSportAc.this);
                                RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100);
                                rb.setLayoutParams(params1);
                                rb.setText("" + data.value);
                                rb.setTextSize(14);
                                rb.setButtonDrawable(android.R.color.transparent);
                                rb.setGravity(Gravity.CENTER);
                                rb.setPadding(20, 0, 20, 0);
                                rb.setTextColor(getResources().getColorStateList(R.color.tc_blue));
                                rb.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null,
                                        getResources().getDrawable(R.drawable.rb_blue_line_theme));
                                rb.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        typeID = data.key;
                                        sportList();
                                    }
                                });
                                ((RadioGroup) findViewById(R.id.rg_type)).addView(rb);
                            }
                        }
                    }

                    // Both failure callbacks are empty, so on any failure no tab at all, not even
                    // "全部", is added to rg_type.
                    @Override
                    public void onRequestFail(int code, String response) {
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isReqFail, int status, byte[] responseBody, Map<String, String> headers) {
                    }
                });
    }

    /**
     * search and typeID are sent together, so the keyword and type filters combine; each success
     * replaces the whole list.
     */
    void sportList() {
        SportList1127 bean = new SportList1127();
        bean.OPERATE_TYPE = "1127";
        bean.KEYWORD = search;
        bean.TYPEID = typeID;
        bean.SIGN = getSign(bean);
        AsynHttpRequest.httpPostZFG(true, AddSportAc.this, bean, SportBean.class
                , new JsonHttpRepSuccessListener<SportBean>() {
                    @Override
                    public void onRequsetSuccess(final SportBean jb, String jsonString) {
                        // Cleared before addAll so that new results replace the previous ones
                        // instead of being appended to them.
                        list.clear();
                        list.addAll(jb.RESULT);
                        adSport.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String response) {
                        // A failure reported by the server shows its response text, while a
                        // network error shows a fixed message.
                        ToastUtil.showShortToast(AddSportAc.this, response);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isReqFail, int status, byte[] responseBody, Map<String, String> headers) {
                        ToastUtil.showShortToast(AddSportAc.this, "没有网络，操作失败");
                    }
                });
    }

    /*添加*/
    void add() {
        // 各字段以 "GyH_ZfG" 分隔，末尾多余的分隔符随后去掉
        mid = name = time = kll = day = "";
        // Each pass appends one part per field; for example items with id 3 and 5 give mid
        // "3GyH_ZfG5GyH_ZfG".
        int mm = saveList.size();
        for (int i = 0; i < mm; i++) {
            mid += "" + saveList.get(i).id + "GyH_ZfG";
            name += "" + saveList.get(i).name + "GyH_ZfG";
            time += "" + saveList.get(i).whenlong + "GyH_ZfG";
            kll += "" + saveList.get(i).energy + "GyH_ZfG";
            day += "" + saveList.get(i).day + "GyH_ZfG";
        }

        // Cutting 7 characters removes exactly one trailing separator, turning the example into
        // "3GyH_ZfG5". The guard keeps substring from running on an empty string, where a negative
        // end index would throw.
        if (saveList.size() > 0) {
            mid = mid.substring(0, mid.length() - 7);
            name = name.substring(0, name.length() - 7);
            time = time.substring(0, time.length() - 7);
            kll = kll.substring(0, kll.length() - 7);
            day = day.substring(0, day.length() - 7);
        }

        SaveSport1128 bean = new SaveSport1128();
        bean.OPERATE_TYPE = "1128";
        bean.UID = spForAll.getString("id", "");
        bean.TOKEN = spForAll.getString("token", "");
        // The k-th part of MID, TITLE, DAY, TIME and ENERGY all belong to the k-th saveList item,
        // so the five strings stay aligned by position.
        bean.MID = mid;
        bean.TITLE = name;
        bean.DAY = day;
        bean.TIME = time;
        bean.ENERGY = kll;
        bean.IMG = "";
        bean.SIGN = getSign(bean);

        AsynHttpRequest.httpPostZFG(true, AddSportAc.this, bean, BaseBean.class
                , new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(final BaseBean jb, String jsonString) {
                        // On success saveList is emptied before finishing; on either failure it is
                        // kept, so the user can press OK again.
                        saveList.clear();
                        ToastUtil.showShortToast(AddSportAc.this, "添加成功");
                        finish();
                    }

                    @Override
                    public void onRequestFail(int code, String response) {
                        ToastUtil.showShortToast(AddSportAc.this, response);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isReqFail, int status, byte[] responseBody, Map<String, String> headers) {
                        ToastUtil.showShortToast(AddSportAc.this, "没有网络，操作失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Request code 10000; onActivityResult does not check the code and acts on any
                // RESULT_OK.
                startActivityForResult(new Intent(AddSportAc.this, SportInAc.class), 10000);
                break;
            case R.id.ll_menu:
                // The popup opens only when there is at least one pick, and its callback
                // recomputes the total energy and count from saveList.
                if (saveList.size() > 0) {
                    new SportListPop(AddSportAc.this, llMenu, new SportListPop.BackListener() {

                        @Override
                        public void back() {
                            int a = 0;
                            for (int i = 0; i < saveList.size(); i++) {
                                a += Integer.parseInt(saveList.get(i).energy);
                            }
                            tvKll.setText("" + a);
                            tvNum.setText("" + saveList.size());
                        }
                    });
                }
                break;
            case R.id.btn_ok:
                // An empty selection is stopped here, so add always runs with at least one item.
                if (saveList.size() == 0) {
                    ToastUtil.showShortToast(AddSportAc.this, "请选择一项运动");
                    return;
                }
                add();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result must carry a SportBean.Sport under "data", which is appended to
        // saveList and totalled as in the dialog callback; entries added this way are not put into
        // adSport.selected.
        if (resultCode == RESULT_OK) {
            SportBean.Sport suc = (SportBean.Sport) data.getSerializableExtra("data");
            saveList.add(suc);
            int kllTotal = 0;
            int mm = saveList.size();
            for (int i = 0; i < mm; i++) {
                kllTotal += Integer.parseInt(saveList.get(i).energy);
            }
            tvKll.setText("" + kllTotal);
            if (saveList.size() > 0) {
                tvNum.setVisibility(View.VISIBLE);
            } else {
                tvNum.setVisibility(View.GONE);
            }
            tvNum.setText("" + saveList.size());
        }
    }
}
