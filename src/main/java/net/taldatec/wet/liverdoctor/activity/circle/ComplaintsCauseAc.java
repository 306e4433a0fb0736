/*
 * Lets the user pick a complaint reason before going on to the description screen. It loads the
 * "jbaoType" dictionary, builds one radio button per entry with the entry's value as its tag, and
 * preselects the first entry. Submit passes the incoming `id` and `from` extras, plus the chosen
 * value, to ComplaintsDescAc.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.response.ZidianBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class ComplaintsCauseAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Holds the running instance from onCreate until onDestroy, and is null otherwise.
     */
    public static ComplaintsCauseAc ac;
    private String id="";
    private String value="",from="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tip_off_select);
        backs();
        ac=this;

        // Both extras are passed on unchanged to the next screen.
        id=getIntent().getStringExtra("id");
        from=getIntent().getStringExtra("from");

        setTitle("投诉类型");
        getHot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac=null;
    }

    /**
     * Button ids are the list positions 0..size-1, so the id received by onCheckedChanged doubles
     * as an index.
     */
    private void fillSelectData(List<ZidianBean.Zidain> tags) {
        RadioGroup rgRoot = findViewById(R.id.rg_tip_off_select);
        int size = tags.size();
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            ZidianBean.Zidain tag = tags.get(i);
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.rb_tip_off_select, null);
            rb.setLayoutParams(params);
            rb.setText(tag.name);
            rb.setTag(tag.value);
            rb.setId(i);
            // The first button starts checked, matching `value`, which getHot already set to the
            // first entry.
            rb.setChecked(i == 0 ? true : false);
            rgRoot.addView(rb);
        }
        // The listener is attached after the buttons are added, so the initial check above does
        // not fire it.
        rgRoot.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_tip_off_select_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submission while the selected value is an empty string.
                if (TextUtils.isEmpty(value)){
                    ToastUtil.showShortToast(ComplaintsCauseAc.this,"请选择投诉原因");
                }else {
                    startActivity(new Intent(ComplaintsCauseAc.this,ComplaintsDescAc.class)
                            .putExtra("id",id).putExtra("value",value).putExtra("from",from));
                }
            }
        });
    }

    /**
     * 获取投诉字典
     */
    void getHot() {
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40200");
        map.put("TYPE", "jbaoType");
        AsynHttpRequest.httpPostGYH(true, this, map, ZidianBean.class, new JsonHttpRepSuccessListener<ZidianBean>() {
            @Override
            public void onRequsetSuccess(ZidianBean t, String msg) {
                // An empty dictionary builds no buttons and leaves the submit button without a
                // listener.
                if (t.list.size() >0){
                    value=t.list.get(0).value;
                    fillSelectData(t.list);
                }
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean ifNetError, int errorCode, byte[] errorBody, Map<String, String> header) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup rgRoot, int newId) {
        // The id is the button's position, so this lookup finds the radio button created for that
        // entry and reads its value from the tag.
        RadioButton rbRoot = findViewById(newId);
        rbRoot.setChecked(true);
        value = (String) rbRoot.getTag();
    }
}
