/*
 * Shows the food-composition layout titled "食物成分" (food composition); initView() is called from
 * onCreate but has an empty body, so no views are bound.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

public class FoodChengfenAc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_food_chengfen);
        backs();
        setTitle("食物成分");
        initView();
    }

    void initView() {

    }

}
