/*
 * Lets the user search doctors and hospitals by keyword and keeps past keywords as tappable
 * history tags. A keyword comes either from the keyboard's search key or from a tapped tag. Both
 * paths set keyword, switch to the results panel through isSearch(true), and call search().
 * search() posts a 40091 request and refills lDoc and lHospital from the response. The intent
 * extra "type" decides which list lv_list and lv_list2 each show, and both click handlers use the
 * same flag to map a position back to its list. History is kept as a JSON list under "oldRecord2"
 * in the private preferences file "search_list2", with keySet used to drop duplicates.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.DocAd2;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.Hospital3Ad;
import net.taldatec.wet.liverdoctor.bean.gyh.ScreenBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Screen40091;
import net.taldatec.wet.liverdoctor.view.WrapListView;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

/**
 * 搜索医院医生
 */

public class SearchHospitalAndDocAc extends BaseActivity {

    private EditText et_search;
    private ImageView iv_clean;
    private TextView tv_cancel;
    private LinearLayout l_search;
    private LinearLayout l_search_no;
    private TagFlowLayout tfl_old;
    private TextView tv_clean;
    private TextView tv_num;
    private WrapListView lv_list;
    private WrapListView lv_list2;
    private TagAdapter<String> adOld;
    /**
     * Current search term; each path sets it before calling search(), which reads it when building
     * the request.
     */
    private String keyword = "";
    /**
     * With 0, doctors go in lv_list and hospitals in lv_list2; any other value swaps them, and the
     * click handlers follow the same rule.
     */
    private int type = 0;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Used only to merge a new keyword into the history without duplicates; a HashSet keeps no
     * insertion order, so the rebuilt history does not follow the order the keywords were typed.
     */
    private Set<String> keySet = new HashSet<>();
    /**
     * Backs the history tags; it is changed in place with clear/addAll and then redrawn through
     * adOld.notifyDataChanged().
     */
    private List<String> keyList = new ArrayList<>();
    private List<ScreenBean.DocList> lDoc = new ArrayList<>();
    private DocAd2 adDoc;
    private List<ScreenBean.HospitalList> lHospital = new ArrayList<>();
    private Hospital3Ad adHospital;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_hospital_and_doc);
        preferences = getSharedPreferences("search_list2", MODE_PRIVATE);
        // The editor is taken once here and reused by setDataList and cleanDataList.
        editor = preferences.edit();
        initView();
    }
    void initView(){
        et_search = (EditText) findViewById(R.id.et_search);
        iv_clean = (ImageView) findViewById(R.id.iv_clean);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        l_search = (LinearLayout) findViewById(R.id.l_search);
        l_search_no = (LinearLayout) findViewById(R.id.l_search_no);
        tfl_old = (TagFlowLayout) findViewById(R.id.tfl_old);
        tv_clean = (TextView) findViewById(R.id.tv_clean);
        tv_num = (TextView) findViewById(R.id.tv_num);
        lv_list = (WrapListView) findViewById(R.id.lv_list);
        lv_list2 = (WrapListView) findViewById(R.id.lv_list2);

        // Saved history is loaded before the tag adapter is built; on first run nothing is stored
        // and getDataList returns an empty list.
        keyList.addAll(getDataList("oldRecord2"));
        adOld = new TagAdapter<String>(keyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating against tfl_old with attachToRoot false applies the parent's layout
                // params but returns the view unattached, so the flow layout adds it itself.
                TextView tv = (TextView)LayoutInflater.from(context).inflate(R.layout.item_topic, tfl_old,
                        false);
                tv.setTextColor(getResources().getColor(R.color.black_text));
                tv.setBackgroundResource(R.drawable.bg_gray_line_c);
                tv.setText(s);
                return tv;
            }
        };
        tfl_old.setAdapter(adOld);
        adOld.notifyDataChanged();

        // The clear button's visibility is decided here, once, from the history loaded at start.
        if(keyList.size() > 0){
            tv_clean.setVisibility(View.VISIBLE);
        }else {
            tv_clean.setVisibility(View.GONE);
        }
        tfl_old.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes keyList in tag order; the tapped keyword is searched without
                // changing the history or the edit box.
                keyword = keyList.get(position);
                isSearch(true);
                search();
                return true;
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action is handled; any other action returns false so the default
                // editor behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchHospitalAndDocAc.this.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = et_search.getText().toString();
                    // Empty input is ignored, but the search action is still consumed because true
                    // is returned below.
                    if (!TextUtils.isEmpty(keyword)){
                        // Example: history [a, b] and typed "a" gives the set {a, b}, so the
                        // rebuilt list still holds "a" once.
                        keySet.addAll(keyList);
                        keySet.add(keyword);
                        keyList.clear();
                        keyList.addAll(keySet);
                        // The merged history is written and the tags redrawn before the request is
                        // sent.
                        setDataList("oldRecord2", keyList);
                        adOld.notifyDataChanged();
                        isSearch(true);
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
        adDoc = new DocAd2(this, lDoc);
        adHospital = new Hospital3Ad(this, lHospital);
        type = getIntent().getIntExtra("type", 0);
        if(type == 0){
            lv_list.setAdapter(adDoc);
            lv_list2.setAdapter(adHospital);
        }else {
            lv_list.setAdapter(adHospital);
            lv_list2.setAdapter(adDoc);
        }
        // With type 0, positions here index lDoc, otherwise lHospital, matching the adapter
        // assignment above; doctors open with "expert_id", hospitals with "id".
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(type == 0){
                    ScreenBean.DocList docInfo = lDoc.get(position);
                    startActivity(new Intent(SearchHospitalAndDocAc.this, DocInfoAc.class).putExtra("expert_id",docInfo.doctor_id));
                }else {
                    ScreenBean.HospitalList h = lHospital.get(position);
                    startActivity(new Intent(SearchHospitalAndDocAc.this, HospitalDetailAc.class).putExtra("id", h.id));
                }
            }
        });
        // Mirror of the handler above: with type 0 this list shows hospitals, otherwise doctors.
        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(type == 0){
                    ScreenBean.HospitalList h = lHospital.get(position);
                    startActivity(new Intent(SearchHospitalAndDocAc.this, HospitalDetailAc.class).putExtra("id", h.id));

                }else {
                    ScreenBean.DocList docInfo = lDoc.get(position);
                    startActivity(new Intent(SearchHospitalAndDocAc.this, DocInfoAc.class).putExtra("expert_id",docInfo.doctor_id));
                }
            }
        });


        tv_clean.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }

    /**
     * Total result count shown in tv_num; it is reset at the start of each successful response.
     */
    int size = 0;
    /**
     * Builds the 40091 request with TYPE fixed at "2" and the current keyword; SIGN is set last,
     * from the already filled request.
     */
    void search(){
        Screen40091 d = new Screen40091();
        d.OPERATE_TYPE = "40091";
        d.UID = spForAll.getString("ID", "");
        d.TOKEN = spForAll.getString("TOKEN", "");
        d.KEYWORD = keyword;
        d.TYPE = "2";
        d.SIGN = getSigns(d);
        AsynHttpRequest.httpPostGYH(true, this, d, ScreenBean.class, new JsonHttpRepSuccessListener<ScreenBean>() {
            @Override
            public void onRequsetSuccess(ScreenBean topic, String errorMessage) {
                size = 0;
                // Each list is replaced only when the response carries it; a null list leaves the
                // earlier results on screen and adds 0 to size. Example: 3 doctors and a null
                // hospital list give "搜索结果（3）条".
                if(topic.yslist != null){
                    size = size + topic.yslist.size();
                    lDoc.clear();
                    lDoc.addAll(topic.yslist);
                    adDoc.notifyDataSetChanged();
                }
                if(topic.yylist != null){
                    size = size + topic.yylist.size();
                    lHospital.clear();
                    lHospital.addAll(topic.yylist);
                    adHospital.notifyDataSetChanged();
                }
                tv_num.setText("搜索结果（"+size+"）条");
            }

            // Failures leave the lists and the count as they were.
            @Override
            public void onRequestFail(int i, String errorMessage) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNetWorkErr, int code, byte[] result, Map<String, String> map) {

            }
        });
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_clean:
                cleanDataList();
                break;
            case R.id.tv_cancel:
                // Cancel first leaves the results panel for the history panel; only a second
                // cancel closes the activity.
                if(l_search.getVisibility() == View.VISIBLE){
                    isSearch(false);
                }else {
                    finish();
                }
                break;
        }
    }
    /**
     * Shows exactly one of the results panel (true) and the history panel (false).
     */
    public void isSearch(boolean b){
        if(b){
            l_search.setVisibility(View.VISIBLE);
            l_search_no.setVisibility(View.GONE);
        }else {
            l_search.setVisibility(View.GONE);
            l_search_no.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Returns without writing for a null or empty list. Before each write, editor.clear() removes
     * every key in the preferences file, so the file only ever holds the one key written here.
     * commit() writes synchronously.
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * Returns an empty list when the key is missing. T is erased at run time, so Gson builds the
     * elements from the JSON itself; the stored strings come back as String values.
     */
    public <T> List<T> getDataList(String tag) {
        List<T> datalist=new ArrayList<T>();
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<T>>() {
        }.getType());
        return datalist;
    }
    /**
     * The stored history is removed by clear/commit. The call to setDataList with the now empty
     * keyList then returns at once, so nothing is written back; the tags are redrawn empty.
     */
    public void cleanDataList(){
        editor.clear();
        editor.commit();
        keyList.clear();
        keySet.clear();
        setDataList("oldRecord2", keyList);
        adOld.notifyDataChanged();
    }
}
