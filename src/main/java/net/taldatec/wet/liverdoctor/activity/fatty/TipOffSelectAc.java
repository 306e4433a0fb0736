/*
 * Lets the user pick a complaint reason before writing the complaint. getZidian loads the reasons
 * with operation "1063" and TYPE "17"; its success callback makes the first reason's value the
 * default and hands the list to fillSelectData, which builds one radio button per reason and wires
 * the submit button. Submitting opens TipOffInputAc with the received "id" and the chosen value,
 * and the static ac reference lets that screen close this one after a successful submit.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Zidian1063;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class TipOffSelectAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set in onCreate and set back to null in onDestroy, so it is null after this screen is
     * destroyed.
     */
    public static TipOffSelectAc ac;
    private String id = "";
    private String value = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tip_off_select);
        backs();
        ac = this;
        id = getIntent().getStringExtra("id");
        setTitle("投诉类型");
        getZidian();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    private void fillSelectData(List<ZidianBean.Zidian> list) {
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_tip_off_select);
        final int size = list.size();
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            ZidianBean.Zidian zidian = list.get(i);
            RadioButton item = (RadioButton) getLayoutInflater().inflate(
                    R.layout.rb_tip_off_select, null);
            item.setLayoutParams(params);
            item.setText(zidian.name);
            item.setTag(zidian.value);
            // Each button's view id is its list index, which onCheckedChanged uses to find it
            // again; the reason's value travels as the tag.
            item.setId(i);
            item.setChecked(i == 0);
            rg.addView(item);
        }
        // The listener is attached after the loop, so checking the first button during
        // construction does not fire it; getZidian has already set value to the first entry to
        // match.
        rg.setOnCheckedChangeListener(this);
        // The submit button gets its click listener only here, so until the list has loaded,
        // tapping it does nothing.
        findViewById(R.id.btn_tip_off_select_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.showShortToast(TipOffSelectAc.this, "请选择投诉原因");
                    return;
                }
                startActivity(new Intent(TipOffSelectAc.this, TipOffInputAc.class)
                        .putExtra("id", id)
                        .putExtra("value", value));
            }
        });
    }

    void getZidian() {
        final List<ZidianBean.Zidian> list = new ArrayList<>();
        Zidian1063 req = new Zidian1063();
        req.OPERATE_TYPE = "1063";
        req.TYPE = "17";
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, ZidianBean.class,
                new JsonHttpRepSuccessListener<ZidianBean>() {
                    @Override
                    public void onRequsetSuccess(ZidianBean result, String statusDesc) {
                        value = result.RESULT.get(0).value;
                        fillSelectData(result.RESULT);
                    }

                    @Override
                    public void onRequestFail(int status, String statusDesc) {
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the checked button's id, equal to its list index: checking the third reason gives i
        // = 2, and value becomes that reason's tag.
        RadioButton rb = (RadioButton) findViewById(i);
        rb.setChecked(true);
        value = (String) rb.getTag();
    }
}
