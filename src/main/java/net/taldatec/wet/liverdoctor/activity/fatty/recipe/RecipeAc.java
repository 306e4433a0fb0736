/*
 * Shows a recommended list and a paged grid of all recipes (operate type 20025), plus the user's
 * weight and BMI from a separate request. onCreate fires getMsg and getRecipe without waiting for
 * either. Each getRecipe response replaces the recommended list whole and either replaces or
 * extends the grid, depending on index. index and type are shared state: the footer increments
 * index to fetch the next page, while the filter popup resets index to 1 and sets type, which is
 * sent as KEYWORD. The isMoney intent extra only switches the title and the two headings between
 * two wordings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.Recipe2Ad;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeListBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.TargetMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Recipe20025;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Target20030;
import net.taldatec.wet.liverdoctor.dialog.RecipeTypePop;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class RecipeAc extends BaseActivity implements AdapterView.OnItemClickListener {

    private WrapListView lv_tj;
    private WrapGridView lv_all;
    private TextView tv_weight, tv_bmi, tv_tuijian, tv_all;
    private ImageView iv_right;

    /**
     * Two adapters over separate lists; adAll is set to its short form for the grid.
     */
    private Recipe2Ad adTuijian, adAll;
    private List<RecipeListBean.Recipe> lTuijian, lAll;

    private TextView loadText;
    private ProgressBar loadBar;
    private View loadView;

    /**
     * 1-based page number for the all-recipes grid, sent as BEGIN.
     */
    private int index = 1;
    /**
     * Filter keyword sent as KEYWORD; empty means no filter, and "0" or "1" come from popup
     * choices 2 and 3.
     */
    private String type = "";

    /**
     * Stays true when the intent carries no isMoney extra.
     */
    private boolean isMoney= true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_recipe);
        backs2();
        initView();
        getMsg();
        getRecipe();
    }

    void initView() {
        // Read first so the title and headings chosen at the end of initView match it.
        isMoney=getIntent().getBooleanExtra("isMoney",true);

        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.btn_recipe_type);
        // Taps on the right icon go to this activity's onClick switch, which opens the filter
        // popup.
        iv_right.setOnClickListener(this);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_bmi = (TextView) findViewById(R.id.tv_bmi);
        tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);
        tv_all = (TextView) findViewById(R.id.tv_all);

        lv_tj = (WrapListView) findViewById(R.id.lv_tj);
        lv_all = (WrapGridView) findViewById(R.id.lv_all);

        lTuijian = new ArrayList<>();
        adTuijian = new Recipe2Ad(this, lTuijian);
        lv_tj.setAdapter(adTuijian);
        lv_tj.setOnItemClickListener(this);

        lAll = new ArrayList<>();
        adAll = new Recipe2Ad(this, lAll);
        adAll.isShort = true;
        lv_all.setAdapter(adAll);
        lv_all.setOnItemClickListener(this);

        findViewById(R.id.layout_footer).setOnClickListener(this);
        loadView = findViewById(R.id.layout_footer);
        loadBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        loadText = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
        // This listener replaces the one set on the same footer a few lines above, so footer taps
        // advance index here.
        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                getRecipe();
            }
        });

        if(isMoney){
            setTitle("减脂处方");
            tv_tuijian.setText("根据您的身体指标推荐处方");
            tv_all.setText("所有处方");
        }else{
            setTitle("减脂计划");
            tv_tuijian.setText("根据您的身体指标推荐计划");
            tv_all.setText("所有计划");
        }

    }

    /**
     * Fetches the user's current weight and BMI with operate type 20035; both failure callbacks
     * are empty, so the two fields keep their layout text if the request fails.
     */
    void getMsg() {
        Target20030 req = new Target20030();
        req.OPERATE_TYPE = "20035";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, TargetMsgBean.class, new JsonHttpRepSuccessListener<TargetMsgBean>() {
            @Override
            public void onRequsetSuccess(TargetMsgBean bean, String msg) {

                tv_weight.setText(bean.weight);
                tv_bmi.setText(bean.bmi);

            }

            @Override
            public void onRequestFail(int code, String errorInfo) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int statusCode, byte[] responseBody, Map<String, String> headers) {
            }
        });
    }


    void getRecipe() {

        // The spinner shows and the hint hides while the request is in flight; every callback path
        // below reverses this.
        loadBar.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.INVISIBLE);

        Recipe20025 req = new Recipe20025();
        req.OPERATE_TYPE = "20025";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");

        req.SIZE = "10";
        // For example, index 2 asks for BEGIN "2" with SIZE "10".
        req.BEGIN = index + "";
        req.KEYWORD = type;

        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, RecipeListBean.class, new JsonHttpRepSuccessListener<RecipeListBean>() {
            @Override
            public void onRequsetSuccess(RecipeListBean bean, String msg) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);

                // The footer stays only when this page returned at least SIZE (10) entries; a page
                // of 7, for example, hides it.
                if (bean.RESULT.allcf.size() >= 10)
                    loadView.setVisibility(View.VISIBLE);
                else
                    loadView.setVisibility(View.GONE);

                // The recommended list is replaced on every response, including responses for
                // later grid pages.
                lTuijian.clear();
                lTuijian.addAll(bean.RESULT.tjcf);
                adTuijian.notifyDataSetChanged();

                // Page 1 replaces the grid; later pages are appended to it.
                if (index == 1) lAll.clear();
                lAll.addAll(bean.RESULT.allcf);
                adAll.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int code, String errorInfo) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int statusCode, byte[] responseBody, Map<String, String> headers) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                new RecipeTypePop(this, findViewById(R.id.iv_right), new RecipeTypePop.BackListener() {
                    @Override
                    public void back(int id) {
                        // Choice 1 clears the filter; choices 2 and 3 set "0" and "1". Each resets
                        // index to 1, so the grid is replaced rather than appended. Other ids do
                        // nothing.
                        if (id == 1) {
                            type = "";
                            index = 1;
                            getRecipe();
                        } else if (id == 2) {
                            type = "0";
                            index = 1;
                            getRecipe();
                        } else if (id == 3) {
                            type = "1";
                            index = 1;
                            getRecipe();
                        }

                    }
                });

                break;
            case R.id.layout_footer:
                index++;
                getRecipe();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent view tells which list was tapped; position indexes that list's own backing
        // list.
        if (parent == lv_tj) {
            RecipeListBean.Recipe bean = lTuijian.get(position);
            startActivity(new Intent(this, RecipeDetailAc.class).putExtra("id", bean.id));

        } else if (parent == lv_all) {
            RecipeListBean.Recipe bean = lAll.get(position);
            startActivity(new Intent(this, RecipeDetailAc.class).putExtra("id", bean.id));

        }
    }

}
