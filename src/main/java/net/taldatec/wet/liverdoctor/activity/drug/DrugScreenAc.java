/*
 * Runs a drug search screen with two modes. One mode is a panel (sv_no_search) of hot drug and
 * illness tags plus the saved search history. The other is a paged result list fetched from the
 * server. Tag taps, the search button, the filter dialog and list refresh or load-more each set
 * the shared state (keyword, page and four filter names) and then call getList. A successful
 * response redraws the filter summary bar, the result count and the list, and records a non-empty
 * keyword in the drug or illness history. That history lives in the "drug_list" SharedPreferences
 * file. Back returns from results to the tag panel before it closes the screen.
 */
package net.taldatec.wet.liverdoctor.activity.drug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.drug.adapter.DrugAd;
import net.taldatec.wet.liverdoctor.activity.drug.response.DrugListBean;
import net.taldatec.wet.liverdoctor.activity.drug.response.DrugScreenBean;
import net.taldatec.wet.liverdoctor.activity.drug.view.ScreenDialog;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.XListView;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

public class DrugScreenAc extends BaseActivity {

    private EditText et_search;
    private ScrollView sv_no_search;

    /**
     * Four tag rows: hot drugs, hot illnesses, past drug searches and past illness searches, each
     * with the adapter on the next line.
     */
    private TagFlowLayout tfl_illness, tfl_drug, tfl_old_drud, tfl_old_illness;
    private TagAdapter adDrug, adIllness, adDrugOld, adIllnessOld;
    /**
     * Backing list of the result adapter; a first page replaces it and later pages are appended.
     */
    private List<DrugListBean.DrugList> list = new ArrayList<>();

    /**
     * Filled only by getHot's success callback, which appends to lDrug and lIllness; lDrugOld and
     * lIllnessOld hold history strings read from preferences.
     */
    private List<DrugScreenBean.DrugScreenList> lDrug = new ArrayList<>();
    private List<DrugScreenBean.DrugScreenList> lIllness = new ArrayList<>();
    private List<String> lDrugOld = new ArrayList<>();
    private List<String> lIllnessOld = new ArrayList<>();
    /**
     * Used to drop duplicate history entries. Because these are HashSets, the history order after
     * a merge is the set's iteration order, not the order of searching.
     */
    private Set<String> keySet = new HashSet<>();
    private Set<String> keySet2 = new HashSet<>();

    private XListView lv_drud;
    private DrugAd adapter;

    private TextView tv_num, tv_screen, tv_screen2, tv_old_drug_no, tv_old_illness_no, tv_sx, tv_sx2, tv_sx3, tv_sx4;

    /**
     * Indices of the chosen filter options, handed back to ScreenDialog so it can preselect them;
     * -1 is the starting value.
     */
    private int type = -1, cf = -1, yf = -1, address = -1;
    /**
     * Filter names sent to the server and shown in the summary bar; an empty string means that
     * filter is not applied.
     */
    private String strtype = "", strcf = "", stryf = "", straddress = "";
    /**
     * Result page number, 1-based, sent as BEGIN.
     */
    private int page = 1;
    private String keyword = "";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_drug_screen);
        // One private preferences file holds both history keys, "oldDrug" and "oldIllness".
        preferences = getSharedPreferences("drug_list", context.MODE_PRIVATE);
        editor = preferences.edit();
        // initView must run first, because getHot's callback notifies adDrug and adIllness, which
        // initView creates.
        initView();
        getHot();
    }

    void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        sv_no_search = (ScrollView) findViewById(R.id.sv_no_search);

        tfl_drug = (TagFlowLayout) findViewById(R.id.tfl_drug);
        adDrug = new TagAdapter<DrugScreenBean.DrugScreenList>(lDrug) {
            @Override
            public View getView(FlowLayout parent, int position, DrugScreenBean.DrugScreenList t) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic, tfl_drug, false);
                tv.setTextColor(getResources().getColor(R.color.black_text));
                tv.setBackgroundResource(R.drawable.bg_gray_line_c);
                tv.setText(t.name);
                return tv;
            }
        };
        tfl_drug.setAdapter(adDrug);
        tfl_drug.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping any tag runs a search with that tag's text as the keyword. The page
                // number is reset to 1; current filters are left as they are.
                keyword = lDrug.get(position).name;
                page = 1;
                sv_no_search.setVisibility(View.GONE);
                getList();
                return true;
            }
        });

        tfl_illness = (TagFlowLayout) findViewById(R.id.tfl_illness);
        adIllness = new TagAdapter<DrugScreenBean.DrugScreenList>(lIllness) {
            @Override
            public View getView(FlowLayout parent, int position, DrugScreenBean.DrugScreenList t) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic, tfl_illness, false);
                tv.setTextColor(getResources().getColor(R.color.black_text));
                tv.setBackgroundResource(R.drawable.bg_gray_line_c);
                tv.setText(t.name);
                return tv;
            }
        };
        tfl_illness.setAdapter(adIllness);
        tfl_illness.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                keyword = lIllness.get(position).name;
                page = 1;
                sv_no_search.setVisibility(View.GONE);
                getList();
                return true;
            }
        });

        tv_old_drug_no = (TextView) findViewById(R.id.tv_old_drug_no);
        tv_old_illness_no = (TextView) findViewById(R.id.tv_old_illness_no);

        tfl_old_drud = (TagFlowLayout) findViewById(R.id.tfl_old_drud);
        // getDataList returns an empty list when the key was never stored, so a first launch
        // leaves the history empty and the "no history" text visible.
        lDrugOld.addAll((List) getDataList("oldDrug"));
        if (lDrugOld.size() > 0) tv_old_drug_no.setVisibility(View.GONE);
        adDrugOld = new TagAdapter<String>(lDrugOld) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic, tfl_drug, false);
                tv.setTextColor(getResources().getColor(R.color.black_text));
                tv.setBackgroundResource(R.drawable.bg_gray_line_c);
                tv.setText(str);
                return tv;
            }
        };
        tfl_old_drud.setAdapter(adDrugOld);
        tfl_old_drud.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                keyword = lDrugOld.get(position);
                page = 1;
                sv_no_search.setVisibility(View.GONE);
                getList();
                return true;
            }
        });

        tfl_old_illness = (TagFlowLayout) findViewById(R.id.tfl_old_illness);
        lIllnessOld.addAll((List) getDataList("oldIllness"));
        if (lIllnessOld.size() > 0) tv_old_illness_no.setVisibility(View.GONE);
        adIllnessOld = new TagAdapter<String>(lIllnessOld) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic, tfl_old_illness, false);
                tv.setTextColor(getResources().getColor(R.color.black_text));
                tv.setBackgroundResource(R.drawable.bg_gray_line_c);
                tv.setText(str);
                return tv;
            }
        };
        tfl_old_illness.setAdapter(adIllnessOld);
        tfl_old_illness.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                keyword = lIllnessOld.get(position);
                page = 1;
                sv_no_search.setVisibility(View.GONE);
                getList();
                return true;
            }
        });


        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_sx = (TextView) findViewById(R.id.tv_sx);
        tv_sx2 = (TextView) findViewById(R.id.tv_sx2);
        tv_sx3 = (TextView) findViewById(R.id.tv_sx3);
        tv_sx4 = (TextView) findViewById(R.id.tv_sx4);
        tv_screen = (TextView) findViewById(R.id.tv_screen);
        tv_screen.setOnClickListener(this);
        tv_screen2 = (TextView) findViewById(R.id.tv_screen2);
        tv_screen2.setOnClickListener(this);
        lv_drud = (XListView) findViewById(R.id.lv_drud);
        adapter = new DrugAd(this, list);
        lv_drud.setAdapter(adapter);
        // Loading more stays off until a response returns a full page of 10 items.
        lv_drud.setPullLoadEnable(false);
        lv_drud.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from the first page with the current keyword and filters.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the success handler appends the results
                // because the page is no longer 1.
                page++;
                getList();
            }
        });
        lv_drud.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent rather than by indexing list directly.
                DrugListBean.DrugList item = (DrugListBean.DrugList) parent.getItemAtPosition(position);
                startActivity(new Intent(DrugScreenAc.this, DrugDetailAc.class).putExtra("id", item.id));
            }
        });


        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
    }

    void getHot() {
        Map<String, String> map = new HashMap<>();
        // The response's durglist fills the hot drug tags and its jblist fills the hot illness
        // tags.
        map.put("OPERATE_TYPE", "40169");
        AsynHttpRequest.httpPostGYH(true, this, map, DrugScreenBean.class, new JsonHttpRepSuccessListener<DrugScreenBean>() {
            @Override
            public void onRequsetSuccess(DrugScreenBean requsetModle, String url) {
                // Items are appended, not replaced, so each successful call adds to whatever is
                // already shown.
                lDrug.addAll(requsetModle.durglist);
                adDrug.notifyDataChanged();
                lIllness.addAll(requsetModle.jblist);
                adIllness.notifyDataChanged();
            }

            // Both failure callbacks are empty, so on failure the hot tag rows simply stay empty.
            @Override
            public void onRequestFail(int failCode, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isMaintenance, int resultCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    void getList() {
        Map<String, String> map = new HashMap<>();
        // SIZE 10 must agree with the threshold of 10 in the success handler that decides whether
        // more pages exist. For example, page 2 sends BEGIN "2".
        map.put("OPERATE_TYPE", "40168");
        map.put("SIZE", "10");
        map.put("BEGIN", page + "");
        map.put("KEYWORD", keyword);
        map.put("DURG", strtype);
        map.put("DURGTYPE", strcf);
        map.put("DURGUSE", stryf);
        map.put("DURGAREA", straddress);
        AsynHttpRequest.httpPostGYH(false, this, map, DrugListBean.class, new JsonHttpRepSuccessListener<DrugListBean>() {
            @Override
            public void onRequsetSuccess(DrugListBean requsetModle, String url) {
                // With no filter name set, the summary bar ll_sx2 is hidden and the tv_screen
                // button is shown instead.
                if (TextUtils.isEmpty(strtype) && TextUtils.isEmpty(strcf) && TextUtils.isEmpty(stryf) && TextUtils.isEmpty(straddress)) {
                    findViewById(R.id.ll_sx2).setVisibility(View.GONE);
                    findViewById(R.id.ll_sx).setBackgroundColor(getResources().getColor(R.color.white));
                    findViewById(R.id.tv_screen).setVisibility(View.VISIBLE);
                }
                // When at least one filter is set, each name goes into its own text view and a
                // separator appears before a name only if that name is non-empty and an earlier
                // one is too.
                if (!TextUtils.isEmpty(strtype) || !TextUtils.isEmpty(strcf) || !TextUtils.isEmpty(stryf) || !TextUtils.isEmpty(straddress)) {
                    findViewById(R.id.ll_sx2).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_sx).setBackgroundColor(getResources().getColor(R.color.bg));
                    findViewById(R.id.tv_screen).setVisibility(View.GONE);
                    tv_sx.setText(strtype);
                    tv_sx2.setText(strcf);
                    tv_sx3.setText(stryf);
                    tv_sx4.setText(straddress);
                    // Example: strtype "A", strcf empty, stryf "B" gives v_sx hidden, v_sx2
                    // visible and v_sx3 hidden, so the bar reads A | B.
                    if (!TextUtils.isEmpty(strtype) && !TextUtils.isEmpty(strcf)) {
                        findViewById(R.id.v_sx).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.v_sx).setVisibility(View.GONE);
                    }
                    if ((TextUtils.isEmpty(strtype) && TextUtils.isEmpty(strcf)) || TextUtils.isEmpty(stryf)) {
                        findViewById(R.id.v_sx2).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.v_sx2).setVisibility(View.VISIBLE);
                    }
                    if ((TextUtils.isEmpty(strtype) && TextUtils.isEmpty(strcf) && TextUtils.isEmpty(stryf)) || TextUtils.isEmpty(straddress)) {
                        findViewById(R.id.v_sx3).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.v_sx3).setVisibility(View.VISIBLE);
                    }
                }
                // Shows the server's total match count, not the number of rows loaded so far.
                tv_num.setText(requsetModle.total + "条");
                // Called on success and both failure paths, so the list's refresh or load
                // indicators always stop.
                lv_drud.stopAll();
                // Page 1 clears the old rows before new ones are added. The empty-data notice
                // depends only on the first page, so an empty later page leaves the notice
                // unchanged.
                if (page == 1) {
                    list.clear();
                    if (requsetModle.list.size() == 0) {
                        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                    }
                }
                // Fewer than 10 rows means the last page. Exactly 10 keeps load-more enabled, so
                // the next load may return 0 rows, which then turns it off.
                if (requsetModle.list.size() < 10) {
                    lv_drud.setPullLoadEnable(false);
                } else {
                    lv_drud.setPullLoadEnable(true);
                }
                list.addAll(requsetModle.list);
                adapter.notifyDataSetChanged();
                // Only searches with a keyword are recorded. isjb equal to "0" files the keyword
                // under drugs; any other value, including null, files it under illnesses.
                if (!TextUtils.isEmpty(keyword)) {
                    if ("0".equals(requsetModle.isjb)) {
                        tv_old_drug_no.setVisibility(View.GONE);
                        // The current list is merged into the set and the new keyword added, then
                        // the list is rebuilt from the set and saved. Repeating a search therefore
                        // adds no duplicate.
                        keySet.addAll(lDrugOld);
                        keySet.add(keyword);
                        lDrugOld.clear();
                        lDrugOld.addAll(keySet);
                        setDataList("oldDrug", lDrugOld);
                        adDrugOld.notifyDataChanged();
                    } else {
                        tv_old_illness_no.setVisibility(View.GONE);
                        keySet2.addAll(lIllnessOld);
                        keySet2.add(keyword);
                        lIllnessOld.clear();
                        lIllnessOld.addAll(keySet2);
                        setDataList("oldIllness", lIllnessOld);
                        adIllnessOld.notifyDataChanged();
                    }
                }
            }

            @Override
            public void onRequestFail(int failCode, String msg) {
                lv_drud.stopAll();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isMaintenance, int resultCode, byte[] responseBody, Map<String, String> headers) {
                lv_drud.stopAll();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                // On the tag panel, back closes the screen; on the results, it only returns to the
                // panel. The results and the state behind them are kept.
                if (sv_no_search.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    sv_no_search.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_screen:
            case R.id.tv_screen2:
                // The dialog opens with the current indices preselected. Its callback overwrites
                // all four filters, index and name, and reloads from page 1 with the current
                // keyword.
                new ScreenDialog(this, type, cf, yf, address, new ScreenDialog.OnBackListener() {
                    @Override
                    public void back(DrugScreenBean.DrugScreenList type1, DrugScreenBean.DrugScreenList type2
                            , DrugScreenBean.DrugScreenList type3, DrugScreenBean.DrugScreenList type4) {
                        type = type1.index;
                        strtype = type1.name;
                        cf = type2.index;
                        strcf = type2.name;
                        yf = type3.index;
                        stryf = type3.name;
                        address = type4.index;
                        straddress = type4.name;
                        page = 1;
                        getList();
                    }
                }).show();
                break;
            // A typed search clears the four filter names but not their indices, so the filter
            // dialog reopens with the old options preselected. An empty box searches with an empty
            // keyword, which is not saved to history.
            case R.id.tv_search:
                sv_no_search.setVisibility(View.GONE);
                keyword = et_search.getText().toString().trim();
                page = 1;
                strtype = "";
                strcf = "";
                stryf = "";
                straddress = "";
                getList();
                // The box is cleared only after getList has read keyword, so the request keeps the
                // typed text.
                et_search.setText("");
                break;
            case R.id.tv_clean:
                // History is cleared only after the user confirms in the dialog.
                new Choose2Dialog(this, "确认清空历史搜索吗？", new Choose2Dialog.OnBackListener() {
                    @Override
                    public void back() {
                        cleanDataList();
                    }
                }).show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-arrow behaviour; returning true stops the system's default back action
        // while results are shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sv_no_search.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                sv_no_search.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null or empty list writes nothing and returns, so the stored value for the key stays as it
     * was.
     */
    public <T> void setDataList(String key, List<T> list) {
        if (null == list || list.size() <= 0)
            return;

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(list);
        // Only the given key is replaced; other keys in the "drug_list" file are kept.
        editor.putString(key, strJson);
        editor.commit();
    }

    /**
     * The list is stored as a JSON array string under the key. Because T is erased, Gson decodes
     * elements to its default types; the string history stored here comes back as strings.
     */
    public <T> List<T> getDataList(String key) {
        List<T> datalist = new ArrayList<T>();
        String strJson = preferences.getString(key, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // Gson replaces the empty list created above, so the caller gets the parsed list.
        datalist = gson.fromJson(strJson, new TypeToken<List<T>>() {
        }.getType());
        return datalist;
    }

    /**
     * editor.clear removes every key in the "drug_list" file. The lists and dedupe sets are then
     * emptied so a later search does not bring the removed entries back.
     */
    public void cleanDataList() {
        editor.clear();
        editor.commit();
        lDrugOld.clear();
        lIllnessOld.clear();
        keySet.clear();
        keySet2.clear();
        // These calls return early because both lists are now empty, so the keys stay removed and
        // the next getDataList finds nothing.
        setDataList("oldDrug", lDrugOld);
        setDataList("oldIllness", lIllnessOld);
        adDrugOld.notifyDataChanged();
        adIllnessOld.notifyDataChanged();
        // Both "no history" texts are shown again because both history rows are now empty.
        tv_old_illness_no.setVisibility(View.VISIBLE);
        tv_old_drug_no.setVisibility(View.VISIBLE);
    }
}
