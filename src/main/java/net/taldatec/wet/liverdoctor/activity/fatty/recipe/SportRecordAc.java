/*
 * Lets the user collect exercise entries for one day and submit them together. The intent supplies
 * the day and a list of prescribed items shown in lv_chufang. Tapping an item opens an edit dialog
 * whose result is appended to lAddRecipe, and so is each result returned from AddSportAc. getList
 * preloads the entries already recorded for that day into the same list. tv_num and fl_food show
 * the count and the pending list only while it is not empty. On confirm, addSport joins each field
 * of all pending entries into a separator-delimited string and posts them with operate type 1149,
 * closing the screen on success.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.AddRecipeSportAd;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.RecipeFoodAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeFoodBean;
import net.taldatec.wet.liverdoctor.activity.fatty.sport.AddSportAc;
import net.taldatec.wet.liverdoctor.bean.AddSportBean;
import net.taldatec.wet.liverdoctor.bean.FoodBean;
import net.taldatec.wet.liverdoctor.bean.RecipeDetailBean;
import net.taldatec.wet.liverdoctor.dialog.SportEditDialog2;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddSport1149;
import net.taldatec.wet.liverdoctor.reqserver.Food1143;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class SportRecordAc extends BaseActivity {

    private ListView lv_chufang;
    private WrapListView lv_food;
    public FrameLayout fl_food;
    public TextView tv_num;
    private TextView tv_record;
    private RecipeFoodAd adRecipeFood;
    /**
     * Prescribed items passed in by the caller under "list"; this screen only reads them.
     */
    private List<RecipeFoodBean.RecipeFood> lChufang;
    private AddRecipeSportAd adAddRecipeFood;
    /**
     * Pending entries to submit; filled by the dialog, by activity results and by getList, and
     * read by addSport.
     */
    private List<FoodBean> lAddRecipe;
    /**
     * Day passed by the caller; sent as DAYS when loading and as DAY when submitting.
     */
    private String day = "";
    /**
     * Set in onCreate and cleared in onDestroy, so it refers to this screen only while it is alive
     * and is null otherwise.
     */
    public static SportRecordAc ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac=this;
        setContentView(R.layout.ac_sport_record);
        setTitle("记录运动");
        backs2();
        initView();
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac=null;
    }

    void initView(){
        day=getIntent().getStringExtra("day");
        // Unchecked cast: the caller must put a Serializable List of RecipeFood under "list".
        lChufang= (List<RecipeFoodBean.RecipeFood>) getIntent().getSerializableExtra("list");
        lv_chufang= (ListView) findViewById(R.id.lv_chufang);
        fl_food= (FrameLayout) findViewById(R.id.fl_food);
        lv_food= (WrapListView) findViewById(R.id.lv_food);

        tv_num= (TextView) findViewById(R.id.tv_num);
        tv_record= (TextView) findViewById(R.id.tv_record);
        tv_record.setOnClickListener(this);

        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        adRecipeFood=new RecipeFoodAd(this,lChufang,1);
        lv_chufang.setAdapter(adRecipeFood);
        lv_chufang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final RecipeFoodBean.RecipeFood data=lChufang.get(position);

                // The item's weight must hold an integer string and its calorie a decimal string,
                // or parsing throws before the dialog opens.
                new SportEditDialog2(SportRecordAc.this, data.name, Integer.parseInt(data.weight), Double.parseDouble(data.calorie), new SportEditDialog2.OnBackListener() {
                    @Override
                    public void back(String food_name, String num, String food_calory) {
                        FoodBean bean=new FoodBean();
                        // fid is kept from the prescribed item; name, amount and calorie come back
                        // from the dialog.
                        bean.fid=data.fid;
                        bean.name=food_name;
                        bean.weight=num;
                        bean.energy=food_calory;
                        bean.img="";

                        // Every confirmation adds a new entry, so confirming the same item twice
                        // gives two entries.
                        lAddRecipe.add(bean);
                        adAddRecipeFood.notifyDataSetChanged();

                        if(lAddRecipe.size()==0){
                            tv_num.setVisibility(View.GONE);
                            fl_food.setVisibility(View.GONE);
                        }else{
                            tv_num.setVisibility(View.VISIBLE);
                            tv_num.setText(""+lAddRecipe.size());
                            fl_food.setVisibility(View.VISIBLE);
                        }

                    }
                }).show();
            }
        });

        // Created after the click listener is registered; the listener reads it only on a tap,
        // after initView has finished.
        lAddRecipe=new ArrayList<>();
        adAddRecipeFood=new AddRecipeSportAd(this,lAddRecipe);
        lv_food.setAdapter(adAddRecipeFood);
    }

    void addSport(){
        // Nothing is sent when no entries are pending.
        if(lAddRecipe.size()==0)
            return;
        String name="";
        String time="";
        String energy="";
        String img="";
        String mid="";
        String fid="";

        // Join the fields of all entries, each prefixed with the separator, then strip the leading one
        for(int i=0;i<lAddRecipe.size();i++){
            name+="GyH_ZfG"+lAddRecipe.get(i).name;
            time+="GyH_ZfG"+lAddRecipe.get(i).weight;
            fid+="GyH_ZfG"+lAddRecipe.get(i).fid;
            energy+="GyH_ZfG"+lAddRecipe.get(i).energy;
            img+="GyH_ZfG"+lAddRecipe.get(i).img;
            mid+="GyH_ZfG"+lAddRecipe.get(i).fid;
        }

        // Each field now starts with one extra separator; dropping the first 7 characters (the
        // separator's length) removes it, e.g. names A and B give "GyH_ZfGAGyH_ZfGB" and then
        // "AGyH_ZfGB".
        name=name.substring(7);
        time=time.substring(7);
        energy=energy.substring(7);
        img=img.substring(7);
        mid=mid.substring(7);

        // TIME carries each entry's weight value and MID its fid, in the same order as TITLE.
        AddSport1149 req=new AddSport1149();
        req.OPERATE_TYPE="1149";
        req.UID=spForAll.getString("id","");
        req.TOKEN=spForAll.getString("token","");
        req.DAY=day;
        req.TITLE=name;
        req.TIME=time;
        req.ENERGY=energy;
        req.IMG=img;
        req.MID=mid;
        req.SIGN=getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, RecipeDetailBean.class, new JsonHttpRepSuccessListener<RecipeDetailBean>() {
                    @Override
                    public void onRequsetSuccess(RecipeDetailBean bean, String msg) {
                        // Success confirms with a toast and closes the screen; both failure
                        // callbacks are empty, so the screen stays open with its pending list
                        // unchanged.
                        ToastUtil.showShortToast(SportRecordAc.this,"添加成功");
                        finish();
                    }

                    @Override
                    public void onRequestFail(int code, String errorInfo) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeOut, int statusCode, byte[] responseBody, Map<String, String> headers) {
                    }
                }
        );
    }

    /**
     * Loads the entries already recorded for the day with operate type 1145 and maps each one into
     * a FoodBean: mid becomes fid and calorie becomes energy.
     */
    void getList(){
        Food1143 req=new Food1143();
        req.OPERATE_TYPE="1145";
        req.UID=spForAll.getString("id","");
        req.TOKEN=spForAll.getString("token","");
        req.DAYS=day;
        req.SIGN=getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, AddSportBean.class, new JsonHttpRepSuccessListener<AddSportBean>() {
                    @Override
                    public void onRequsetSuccess(AddSportBean bean, String msg) {
                        if(bean.RESULT!=null){
                            if(bean.RESULT.size()>0){
                                for(int i=0;i<bean.RESULT.size();i++){
                                    FoodBean b=new FoodBean();
                                    b.fid=bean.RESULT.get(i).mid;
                                    b.name=bean.RESULT.get(i).name;
                                    b.weight=bean.RESULT.get(i).weight;
                                    b.energy=bean.RESULT.get(i).calorie;
                                    b.img="";
                                    // Loaded entries are appended to whatever is already pending,
                                    // not swapped in.
                                    lAddRecipe.add(b);
                                }
                            }
                        }
                        adAddRecipeFood.notifyDataSetChanged();
                        tv_num.setText(""+lAddRecipe.size());
                        tv_num.setVisibility(lAddRecipe.size()==0?View.GONE:View.VISIBLE);
                        // fl_food copies tv_num's visibility, so the pending panel and the count
                        // show and hide together.
                        fl_food.setVisibility(tv_num.getVisibility());
                    }

                    @Override
                    public void onRequestFail(int code, String errorInfo) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeOut, int statusCode, byte[] responseBody, Map<String, String> headers) {
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_del:
                finish();
                break;
            case R.id.tv_ok:
                addSport();
                break;
            case R.id.tv_record:
                // Request code 1001 is the one onActivityResult matches; the "from" extra is
                // passed to AddSportAc.
                startActivityForResult(new Intent(this, AddSportAc.class).putExtra("from","1"), 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 is used, and its data must carry a Serializable
        // FoodBean under "data".
        if (resultCode == RESULT_OK && requestCode == 1001) {
            FoodBean bean= (FoodBean) data.getSerializableExtra("data");
            lAddRecipe.add(bean);
            adAddRecipeFood.notifyDataSetChanged();
            if(lAddRecipe.size()==0){
                tv_num.setVisibility(View.GONE);
                fl_food.setVisibility(View.GONE);
            }else{
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(""+lAddRecipe.size());
                fl_food.setVisibility(View.VISIBLE);
            }
        }
    }
}
