/*
 * Lets the user choose a meal with a radio group, then opens a food list screen with the meal
 * passed as the "index" extra. Breakfast, lunch, snack and dinner map to "1" through "4". OK opens
 * FoodList2Ac when the incoming "type" extra is 0 or absent and FoodListAc otherwise, and this
 * screen stays open underneath.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

//用餐时间选择
public class FoodTimeAc extends BaseActivity {
    /**
     * Defaults to "1", so OK sends breakfast if no radio button is changed.
     */
    private String type = "1";
    private TextView tvCancel, tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_food_time);
        setTitle("");
        tvCancel = (TextView) findViewById(R.id.tv_left);
        tvOk = (TextView) findViewById(R.id.tv_right);
        tvCancel.setText("取消");
        tvOk.setText("确定");
        tvCancel.setOnClickListener(clickListener);
        tvOk.setOnClickListener(clickListener);

        RadioGroup rgDay = (RadioGroup) findViewById(R.id.rg_time);
        rgDay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zaocan:    //早餐
                        type = "1";
                        break;
                    case R.id.rb_wucan: //午餐
                        type = "2";
                        break;
                    case R.id.rb_jiacan:    //加餐
                        type = "3";
                        break;
                    case R.id.rb_wancan:    //晚餐
                        type = "4";
                        break;
                }
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_left:
                    // Cancel only closes this screen.
                    finish();
                    break;
                case R.id.tv_right:
                    // getIntExtra returns the default 0 when no "type" extra was passed, so a
                    // missing extra also leads to FoodList2Ac.
                    if (getIntent().getIntExtra("type", 0) == 0) {
                        startActivity(new Intent(FoodTimeAc.this, FoodList2Ac.class).putExtra("index", type));
                    } else {
                        startActivity(new Intent(FoodTimeAc.this, FoodListAc.class).putExtra("index", type));
                    }
                    break;
            }
        }
    };
}
