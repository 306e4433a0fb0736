/*
 * Last screen of the basic-info wizard. It shows a summary and a list of recommendations from a
 * BasicBean passed in the "data" extra. Name, photo and weight figures are read straight from the
 * earlier steps' static handles, so those screens must still be alive when it is created. Tapping
 * a recommendation opens its recipe detail. OK opens the main screen and closes the whole wizard.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.basic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGMainAc;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.RecipeTjAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BasicBean;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.RecipeDetailAc;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class BasicOverAc extends BaseActivity {

    private ImageView iv_head;
    private TextView tv_name, tv_weight, tv_bmi, tv_tweight, tv_food, tv_sport;
    private BasicBean data;
    private RecipeTjAd adapter;
    private List<BasicBean.BasicTj> list;
    private WrapListView lv_tuijian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_basic_over);
        initView();
    }

    void initView() {
        // The "data" extra is required: the jylist texts and the tjlist items below are read from
        // it without a null check.
        data = (BasicBean) getIntent().getSerializableExtra("data");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_bmi = (TextView) findViewById(R.id.tv_bmi);
        tv_tweight = (TextView) findViewById(R.id.tv_tweight);
        tv_food = (TextView) findViewById(R.id.tv_food);
        tv_sport = (TextView) findViewById(R.id.tv_sport);
        lv_tuijian = (WrapListView) findViewById(R.id.lv_tuijian);

        // The head image, name, weight and BMI are read from BasicInfoAc, BasicWeightAc and
        // BasicShapeAc through their static handles, each of which is null once that screen is
        // destroyed.
        LoadImage.loadHeadUserZFG(this, BasicInfoAc.ac.imgPath, iv_head);
        tv_name.setText(BasicInfoAc.ac.name);
        tv_weight.setText(BasicWeightAc.ac.weight);
        if (!TextUtils.isEmpty(BasicWeightAc.ac.bmis)) {
            // The BMI text is parsed and shown with one decimal, so "23.46" shows as "23.5"; an
            // empty or null value shows "0", but a non-numeric string would throw here.
            tv_bmi.setText(new DecimalFormat("0.0").format(Double.parseDouble(BasicWeightAc.ac.bmis)));
        } else {
            tv_bmi.setText("0");
        }
        tv_tweight.setText(BasicShapeAc.ac.weight);
        tv_food.setText(data.jylist.ysxg);
        tv_sport.setText(data.jylist.yyjy);

        list = new ArrayList<>();
        // Copies the recommendations into a list this screen owns; both the adapter and the click
        // handler use that copy.
        list.addAll(data.tjlist);
        adapter = new RecipeTjAd(this, list);
        lv_tuijian.setAdapter(adapter);
        lv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BasicBean.BasicTj b = list.get(position);
                // The clicked position indexes the same list the adapter shows, and the item's id
                // goes to the detail screen in the "id" extra.
                startActivity(new Intent(BasicOverAc.this, RecipeDetailAc.class).putExtra("id", b.id));
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                // The main screen is started before the wizard screens and this one are finished.
                startActivity(new Intent(this, ZFGMainAc.class));

                // Closes every earlier step through its static handle; a step already destroyed
                // has a null handle and is skipped.
                if (BasicHeightAc.ac != null) BasicHeightAc.ac.finish();
                if (BasicInfoAc.ac != null) BasicInfoAc.ac.finish();
                if (BasicJobAc.ac != null) BasicJobAc.ac.finish();
                if (BasicSexAc.ac != null) BasicSexAc.ac.finish();
                if (BasicShapeAc.ac != null) BasicShapeAc.ac.finish();
                if (BasicSportAc.ac != null) BasicSportAc.ac.finish();
                if (BasicWeightAc.ac != null) BasicWeightAc.ac.finish();

                finish();
                break;
        }
    }
}
