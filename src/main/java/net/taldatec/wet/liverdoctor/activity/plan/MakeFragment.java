/*
 * Fetches one serve's plan data once, when its view is first built, and spreads it over five child
 * fragments that share one container. The response fills a food list handed to the food, select
 * and prohibit tabs, two strings handed to the sport and heart tabs, and an optional remark shown
 * in a collapsible row. A radio group picks the tab. Each tab is created on its first selection
 * and is afterwards only hidden or shown. The food tab is opened as soon as the data has been
 * stored. The arguments must carry the serve id under "sid".
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.elbedor.ui.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseFragmentActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.bean.MakeBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.GetMake40066;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class MakeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
    private View view;
    private SelectFragment selectFragment;
    private FoodFragment foodFragment;
    private SportFragment sportFragment;
    private ProhibitFragment prohibitFragment;
    private HeartFragment heartFragment;
    /**
     * Filled once by the request; this same list object is put into the arguments of the food,
     * select and prohibit tabs.
     */
    private List<MakeBean.Food>listForFoodFragment;
    /**
     * Copied into the sport tab's arguments when that tab is first built, so the tab keeps null if
     * it is opened before the request succeeds; xltjStr is handled the same way for the heart tab.
     */
    private String sportStr;
    private String xltjStr;
    /**
     * Short and full copies of the remark; the full one sits inside svRemark, which onClick opens
     * and closes.
     */
    private TextView tvMark,tvMarkAll;
    private LinearLayout layoutRemark;
    private ScrollView svRemark;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept, so later calls return the same view and the request
        // is not sent again when the view is recreated.
        if(null==view){
            view = inflater.inflate(R.layout.fragment_make,null);
            initView(view);
            getMakeData();
        }
        return view;
    }

    private void initView(View view){
        // Created before any request so every tab built from it gets a non-null list, empty until
        // the data arrives.
        listForFoodFragment = new ArrayList<>();
        // Tabs restored with this fragment are found again, so new ones are not added over them.
        FragmentManager manager = getChildFragmentManager();
        foodFragment = (FoodFragment) manager.findFragmentByTag("food");
        sportFragment = (SportFragment) manager.findFragmentByTag("sport");
        selectFragment = (SelectFragment) manager.findFragmentByTag("select");
        prohibitFragment = (ProhibitFragment) manager.findFragmentByTag("prohibit");
        heartFragment = (HeartFragment) manager.findFragmentByTag("heart");
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_make);
        radioGroup.setOnCheckedChangeListener(this);
        layoutRemark = (LinearLayout) view.findViewById(R.id.layout_make_remark);
        tvMark = (TextView) view.findViewById(R.id.tv_make_remark);
        layoutRemark.setOnClickListener(this);
        svRemark = (ScrollView) view.findViewById(R.id.sv_make_remark_all);
        tvMarkAll = (TextView) view.findViewById(R.id.tv_make_remark_all);
        tvMarkAll.setOnClickListener(this);
    }

    /**
     * 请求出菜数据
     */
    private void getMakeData(){
        GetMake40066 getMake40066 = new GetMake40066();
        getMake40066.OPERATE_TYPE = "40066";
        // Credentials come from shared preferences and default to empty strings when absent.
        getMake40066.UID = spForAll.getString("id","");
        getMake40066.TOKEN = spForAll.getString("token","");
        // Throws if the fragment has no arguments; PlanDetailsActivity passes the serve id under
        // "sid".
        getMake40066.SERVE_ID = getArguments().getString("sid");
        // The sign is set last because getSign receives the already filled request.
        getMake40066.SIGN = BaseFragmentActivity.getSign(getMake40066);
        AsynHttpRequest.httpPostZFG(false, getActivity(), getMake40066, MakeBean.class, new JsonHttpRepSuccessListener<MakeBean>() {
            @Override
            public void onRequsetSuccess(MakeBean data, String statu) {
                try{
                    // A null or empty remark hides the whole remark row; otherwise the same text
                    // goes into both the short and the full view.
                    if(TextUtils.isEmpty(data.ydmap.remark)){
                        layoutRemark.setVisibility(View.GONE);
                    }else{
                        layoutRemark.setVisibility(View.VISIBLE);
                        tvMark.setText(data.ydmap.remark);
                        tvMarkAll.setText(data.ydmap.remark);
                    }
                    // Data is appended; the request runs once per fragment instance, so the list
                    // holds one response.
                    listForFoodFragment.addAll(data.list);
                    sportStr = data.ydmap.sports;
                    xltjStr = data.ydmap.xltj;
                    // The food tab is opened only after the data is stored, so it is built with
                    // the filled list.
                    initFoodFragment();
                }catch (Exception e){
                    // A failure here, such as a null ydmap or list, is only printed, and the food
                    // tab is not shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(int statu, String opeRate) {
                // A failure reported by the server shows its message in a toast; transport errors
                // go to the empty listener below and show nothing.
                ToastUtil.showShortToast(getActivity(), opeRate);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isVolleyErrpr, int stCode, byte[] jsonErrData, Map<String, String> headers) {

            }
        });
    }

    /**
     * 饮食
     */
    private void initFoodFragment(){
        // Uses the child manager, so these tabs are added to this fragment's own fragment stack
        // and container id.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Built only on first use; later calls reuse it, so its arguments keep what they held when
        // it was created.
        if(null==foodFragment){
            foodFragment = new FoodFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("foodList",(Serializable)listForFoodFragment);
            foodFragment.setArguments(bundle);
            transaction.add(R.id.fl_make_content,foodFragment,"food");
        }
        // Every created tab is hidden and the chosen one shown in the same transaction, so one tab
        // is visible after the commit.
        hideFragment(transaction);
        transaction.show(foodFragment);
        transaction.commit();
    }

    /**
     * 运动
     */
    private void initSportFragment(){
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(null==sportFragment){
            sportFragment = new SportFragment();
            Bundle bundle = new Bundle();
            // Passes the value held right now; a null from before the data arrived stays in this
            // tab's arguments.
            bundle.putString("sport",sportStr);
            sportFragment.setArguments(bundle);
            transaction.add(R.id.fl_make_content,sportFragment,"sport");
        }
        hideFragment(transaction);
        transaction.show(sportFragment);
        transaction.commit();
    }

    /**
     * 可选
     */
    private void initSelectFragment(){
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(null==selectFragment){
            selectFragment = new SelectFragment();
            Bundle bundle = new Bundle();
            // Gets the same list object as the food and prohibit tabs.
            bundle.putSerializable("foodList",(Serializable)listForFoodFragment);
            selectFragment.setArguments(bundle);
            transaction.add(R.id.fl_make_content,selectFragment,"select");
        }
        hideFragment(transaction);
        transaction.show(selectFragment);
        transaction.commit();
    }

    /**
     * 禁忌
     */
    private void initProhibitFragment(){
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(null==prohibitFragment){
            prohibitFragment = new ProhibitFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("foodList",(Serializable)listForFoodFragment);
            prohibitFragment.setArguments(bundle);
            transaction.add(R.id.fl_make_content,prohibitFragment,"prohibit");
        }
        hideFragment(transaction);
        transaction.show(prohibitFragment);
        transaction.commit();
    }

    /**
     * 心理调节
     */
    private void initHeartFragment(){
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(null==heartFragment){
            heartFragment = new HeartFragment();
            Bundle bundle = new Bundle();
            bundle.putString("heart",xltjStr);
            heartFragment.setArguments(bundle);
            transaction.add(R.id.fl_make_content,heartFragment,"heart");
        }
        hideFragment(transaction);
        transaction.show(heartFragment);
        transaction.commit();
    }

    /**
     * The null checks skip tabs that were never created or were not found again by tag.
     */
    private void hideFragment(FragmentTransaction transaction){
        if(null!=foodFragment) transaction.hide(foodFragment);
        if(null!=sportFragment) transaction.hide(sportFragment);
        if(null!=selectFragment) transaction.hide(selectFragment);
        if(null!=prohibitFragment) transaction.hide(prohibitFragment);
        if(null!=heartFragment) transaction.hide(heartFragment);
    }

    /**
     * RadioGroup中RadioButton点击切换事件
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Each button builds its tab on first check and only shows it afterwards; any other id
        // does nothing.
        switch (i){
            case R.id.rb_make_yinshi:
                initFoodFragment();
                break;
            case R.id.rb_make_yundong:
                initSportFragment();
                break;
            case R.id.rb_make_beixuan:
                initSelectFragment();
                break;
            case R.id.rb_make_jinji:
                initProhibitFragment();
                break;
            case R.id.rb_make_tiaojie:
                initHeartFragment();
                break;
            default:

                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_make_remark:
                // Tapping the summary row toggles the full remark, while tapping the full text
                // only closes it.
                if(svRemark.getVisibility()==View.GONE){
                    svRemark.setVisibility(View.VISIBLE);
                }else{
                    svRemark.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_make_remark_all:
                svRemark.setVisibility(View.GONE);
                break;
        }
    }
}
