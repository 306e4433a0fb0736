/*
 * Lets the user change the intake weight of a food item whose name, weight and calories arrive as
 * string extras, keeps the calorie field proportional to that weight, and posts the entry with a
 * chosen meal type. initView derives calories per gram from the extras, and a TextWatcher on the
 * weight field rescales kll and the calorie field on every edit. Oncliks sets canci through
 * FoodTypeDialog and calls add(), which sends the typed weight and the latest kll.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodAdd1073;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.FoodTypeDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 食品添加页面
 */
public class AddFoodAc extends BaseActivity {
    private EditText etWeight, etName, etKll;
    private TextView tvType;
    private String name = "";
    private String canci = "";
    private double weight = 0.0;
    /**
     * Starts from the "kll" extra and is recomputed by the weight watcher; add() sends this value,
     * not the calorie field's text.
     */
    private double kll = 0.0;
    private double kll2 = 0.0;//每克对应的大卡数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_food);
        backs();
        setTitle("食品添加");
        initView();
    }

    void initView() {
        name = getIntent().getStringExtra("name");
        weight = Double.parseDouble(getIntent().getStringExtra("weight"));
        kll = Double.parseDouble(getIntent().getStringExtra("kll"));
        // Per-gram ratio: kll 200 and weight 100 give 2.0; a weight of 0 gives Infinity or NaN.
        kll2 = kll / weight;

        tvType = (TextView) findViewById(R.id.tv_food_type);
        etName = (EditText) findViewById(R.id.et_name);
        etKll = (EditText) findViewById(R.id.et_reliang);
        etWeight = (EditText) findViewById(R.id.et_danwei);
        etName.setText(name);
        // The int casts truncate, so 150.7 is shown as "150".
        etKll.setText((int) kll + "");
        etWeight.setText((int) weight + "");
        // Puts the cursor after the prefilled weight.
        etWeight.setSelection(etWeight.getText().toString().trim().length());
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // parseInt accepts only a plain integer; with kll2 2.0, typing 250 gives kll
                    // 500 and the field shows "500".
                    int we = Integer.parseInt(s.toString());
                    kll = we * kll2;
                    etKll.setText((int) kll + "");
                } else {
                    // Clearing the weight empties the calorie field but leaves kll at its last
                    // value.
                    etKll.setText("");
                }
            }
        });

    }

    public void Oncliks(View v) {
        switch (v.getId()) {
            case R.id.tv_food_type:
                // The callback fills both the label and canci with the chosen option.
                new FoodTypeDialog(AddFoodAc.this, tvType, new FoodTypeDialog.BackListener() {
                    @Override
                    public void back(ZidianBean.Zidian zidian) {
                        tvType.setText(zidian.name);
                        canci = zidian.value;
                    }
                });
                break;
            case R.id.btn_add:
                add();
                break;
        }
    }

    void add() {
        if (TextUtils.isEmpty(canci)) {
            ToastUtil.showShortToast(AddFoodAc.this, "请选择餐次");
            return;
        }
        // This local shadows the weight field; the trimmed text is sent as typed.
        String weight = etWeight.getText().toString().trim();
        if (TextUtils.isEmpty(weight)) {
            ToastUtil.showShortToast(AddFoodAc.this, "请输入摄入量");
            return;
        }
        FoodAdd1073 req = new FoodAdd1073();
        req.OPERATE_TYPE = "1073";
        req.UID = spForAll.getString("id", "");
        req.WEIGHT = weight;
        req.FID = getIntent().getStringExtra("id");
        req.TYPE = canci;
        // No images or note are sent from this screen.
        req.IMG = "";
        req.NAME = name;
        // Truncated to an int, as in the calorie field.
        req.ENERGY = (int) kll + "";
        req.SUMMARY = "";
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, AddFoodAc.this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean t, String msg) {
                ToastUtil.showShortToast(AddFoodAc.this, "添加成功");
                AddFoodAc.this.finish();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(AddFoodAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isBackServiceMsg, int errorCode, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(AddFoodAc.this, "没有网络，操作失败");
            }
        });
    }

}
