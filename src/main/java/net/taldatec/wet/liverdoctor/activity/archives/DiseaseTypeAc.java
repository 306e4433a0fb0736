/*
 * Lets the user pick disease types as tags from a server dictionary, type an extra free-text type,
 * and hand both back to the caller. initView reads the incoming extras and shows them in tv_type.
 * getType fills the tag list and preselects any names already in value. Tag selection, the
 * manual-entry box and preselection all keep lName and lKey as parallel lists, and tv_type is
 * rebuilt from them plus type. Leaving through the toolbar back icon or the Back key joins those
 * lists into comma-separated "key" and "value" extras, alongside "type", for the result.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean.Zidian;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Zidian22021;
import net.taldatec.wet.liverdoctor.util.StringUtils;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

public class DiseaseTypeAc extends BaseActivity {
    private EditText et_type;
    public TextView tv_type, tv_manual;
    private FrameLayout fl_edit;
    /**
     * Dictionary entries shown as tags. The same list object is given to the adapter in initView,
     * so getType adds to it in place.
     */
    private List<Zidian> list=new ArrayList<>();
    private TagFlowLayout tfl_type;
    /**
     * type is the free-text entry, while key and value are comma-separated codes and names. All
     * three start from the launching intent's extras, so they may be null.
     */
    public String type="";
    public String key="";
    public String value="";
    private TagAdapter<Zidian> adDisease;
    /**
     * Holds the running instance from onCreate until onDestroy clears it.
     */
    public static DiseaseTypeAc ac;
    /**
     * lName and lKey always have the same length: index i in both belongs to the same selected
     * entry. Every place that fills them fills both together.
     */
    private List<String> lName=new ArrayList<>();
    private List<String> lKey=new ArrayList<>();
    /**
     * 被选中的
     */
    private Set<Integer> choose = new HashSet<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains
        // et_type.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ac=this;
        setContentView(R.layout.ac_disease_type);
        setTitle("选择病种");
        initView();
        getType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac=null;
    }

    void initView() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            key=getIntent().getStringExtra("key");
            value=getIntent().getStringExtra("value");
        }
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_black_back);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is set only when there is a typed type or at least one selected tag.
                // Otherwise the screen just finishes without calling setResult. For example, lKey
                // ["3","7"] builds ",3,7", and substring(1) drops the leading comma to give "3,7".
                if (!TextUtils.isEmpty(type) ||  lKey.size()>0 ){
                    String keys="",names="";
                    if (lKey.size()>0){
                        for (int i=0;i<lKey.size();i++){
                             keys=keys+","+lKey.get(i);
                             names=names+","+lName.get(i);
                        }
                        keys=keys.substring(1);
                        names=names.substring(1);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("key", keys);
                    intent.putExtra("value", names);
                    intent.putExtra("type", type);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_manual = (TextView) findViewById(R.id.tv_manual);
        fl_edit = (FrameLayout) findViewById(R.id.fl_edit);
        et_type = (EditText) findViewById(R.id.et_type);
        tv_manual.setOnClickListener(this);
        findViewById(R.id.iv_dismiss).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);


        list=new ArrayList<>();

        // Starting label: value is followed by type, with a comma only when value is non-empty.
        // For example, value "A,B" and type "X" give "A,B,X".
        if (StringUtils.isEmpty(value)){
            tv_type.setText(value+ (StringUtils.isEmpty(type)? "":type));
        }else {
            tv_type.setText(value+ (StringUtils.isEmpty(type)? "":","+type));
        }
       // Prefills the manual box with the incoming type and puts the cursor at its end.
       if(type!=null&&type.length()>0){
           et_type.setText(type);
           et_type.setSelection(type.length());
       }

        tfl_type = (TagFlowLayout) findViewById(R.id.tfl_type);

        tfl_type.setAdapter(adDisease = new TagAdapter<Zidian>(list) {
            @Override
            public View getView(FlowLayout parent, int position, Zidian o) {
                TextView tv_check = (TextView) LayoutInflater.from(DiseaseTypeAc.this).inflate(
                        R.layout.item_disease_tag, tfl_type, false);
                tv_check.setText(o.name);
                return tv_check;
            }
        });
        // Tag clicks get no extra handling here. Selection changes arrive through onSelected
        // below.
        tfl_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        tfl_type.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilds both lists from scratch on every change. The set is copied into a List
                // so positions can be read by index, so their order follows the set's iteration
                // order.
                lName.clear();
                lKey.clear();
                if (selectPosSet.size()>0){
                    List<Integer> l=new ArrayList<>();
                    l.addAll(selectPosSet);
                    for (int i=0;i< selectPosSet.size();i++){
                        lName.add(list.get(l.get(i)).name);
                        lKey.add(list.get(l.get(i)).value);
                    }
                }
                for (int i=0;i<selectPosSet.size();i++){

                }

                    // Shows the selected names, then type after a comma if present. For example,
                    // ["A","B"] with type "X" gives "A,B,X". With nothing selected, only type is
                    // shown, or an empty label.
                    if(lName.size()>0){
                        String str="";
                        for (int i=0; i<lName.size();i++){
                            str=str+",";
                            str=str+lName.get(i);
                        }
                        str=str.substring(1);

                        if (StringUtils.isEmpty(type)||type.length()<=0){
                            tv_type.setText(str);
                        }else {
                            tv_type.setText(str+","+type);
                        }
                    }else {
                        if (ZZValidator.isEmpty(type)){
                            tv_type.setText("");
                        }else {
                            tv_type.setText(""+type);
                        }
                    }

            }
        });
    }

    /**
     * Loads dictionary entries of TYPE "1" in the background. Only a successful reply changes the
     * tag list; both failure callbacks are empty.
     */
    void getType() {
        Zidian22021 req = new Zidian22021();
        req.OPERATE_TYPE = "22021";
        req.TYPE = "1";//病种
        AsynHttpRequest.httpPost(true, DiseaseTypeAc.this, "https://www.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", req, ZidianBean.class, new JsonHttpRepSuccessListener<ZidianBean>() {

            @Override
            public void onRequsetSuccess(ZidianBean result, String msg) {
                // Entries are appended before the preselection pass, so the indexes stored in
                // choose match positions in list.
                list.addAll(result.RESULT);
                // value comes from the intent and may be null, so it is checked before use. Each
                // comma-separated name in it is matched whole against the entry names.
                if (value != null && value.length()>0){
                    for (int i=0;i<list.size();i++){
                        if (Arrays.asList(value.split(",")).contains(list.get(i).name)){
                            // The index marks the tag as selected in the adapter. lName and lKey
                            // are filled too, so leaving without touching any tag still returns
                            // the preselected ones.
                            choose.add(i);
                            lName.add(list.get(i).name);
                            lKey.add(list.get(i).value);
                        }
                    }
                    adDisease.setSelectedList(choose);
                }
                // Refreshes the tags after the selection has been set, so they are drawn with
                // their checked state.
                adDisease.notifyDataChanged();
            }

            @Override
            public void onRequestFail(int errorType, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_manual:
                fl_edit.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_dismiss:
                fl_edit.setVisibility(View.GONE);
                // The keyboard is hidden only when some view has focus, because its window token
                // is needed for the call.
                if (getCurrentFocus() != null)
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this
                            .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_ok:
                if (getCurrentFocus() != null)
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this
                            .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Confirming replaces type with the trimmed text in the box. An empty box clears
                // any earlier type.
                type=et_type.getText().toString().trim();
                String str="";
                // The label is rebuilt the same way as in onSelected. For example, lName ["A"]
                // with type "" gives "A", and with type "X" gives "A,X". With no tags selected,
                // only type is shown.
                if (lName.size()>0){
                    for (int i=0; i<lName.size();i++){
                        str=str+",";
                        str=str+lName.get(i);
                    }
                    str=str.substring(1);
                    tv_type.setText(str);
                }

                if (str.length()>0){
                    if(!StringUtils.isEmpty(type)){
                        tv_type.setText(str+","+type);
                    }else {
                        tv_type.setText(str+type);
                    }
                }else {
                    tv_type.setText(type);
                }

                fl_edit.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same result-building rule as the toolbar back icon, applied when the Back key goes down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(type) ||  lKey.size()>0 ){
                String keys="",names="";
                if (lKey.size()>0){
                    for (int i=0;i<lKey.size();i++){
                        keys=keys+","+lKey.get(i);
                        names=names+","+lName.get(i);
                    }
                    keys=keys.substring(1);
                    names=names.substring(1);
                }
                Intent intent = new Intent();
                intent.putExtra("key", keys);
                intent.putExtra("value", names);
                intent.putExtra("type", type);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
