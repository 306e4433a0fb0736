/*
 * Shows the user's plans in two lists, active and finished, both filled by one signed "1083"
 * request. Each resume resets the page to 1 and reloads. A first-page response replaces both
 * lists, while later pages, requested by tapping the footer, only append finished plans. Tapping a
 * row in either list opens PlanDetailAc with that plan's id.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.MyPlanAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PlanBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Plan1083;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class MyPlanAc extends BaseActivity {

    private WrapListView lvFood;
    /**
     * Active plans; replaced wholesale on every successful first-page load.
     */
    private List<PlanBean.Plan> list = new ArrayList<>();
    /**
     * Finished plans; a first-page load replaces this list, later pages append to it.
     */
    private List<PlanBean.Plan> listOver = new ArrayList<>();
    /**
     * Both adapters wrap list and listOver directly, so those lists are changed in place and never
     * reassigned, and every change is followed by notifyDataSetChanged.
     */
    private MyPlanAd adPlan;
    private MyPlanAd adPlanOver;
    /**
     * Page number sent as BEGIN. It is reset to 1 on each resume and raised only by taps on the footer.
     */
    private int index = 1;

    /**
     * Footer parts: loadView is the tappable container that asks for the next page, while loadBar
     * and loadText swap visibility while a request runs.
     */
    private TextView loadText;
    private ProgressBar loadBar;
    private View loadView;
    private WrapListView lvFoodOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_plan);
        backs();
        setTitle("我的计划");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting before getData means that returning from PlanDetailAc reloads page 1, so both
        // lists are replaced instead of appended to.
        index = 1;
        getData();
    }

    private void initView() {
        lvFood = (WrapListView) findViewById(R.id.lv_food);
        lvFoodOver = (WrapListView) findViewById(R.id.lv_over_food);

        adPlan = new MyPlanAd(this, list);
        lvFood.setAdapter(adPlan);
        lvFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlanBean.Plan plan = list.get(position);
                Intent intet = new Intent(MyPlanAc.this, PlanDetailAc.class).putExtra("id", plan.id);
                startActivity(intet);
            }
        });

        adPlanOver = new MyPlanAd(this, listOver);
        lvFoodOver.setAdapter(adPlanOver);
        lvFoodOver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlanBean.Plan plan = listOver.get(position);
                Intent intet = new Intent(MyPlanAc.this, PlanDetailAc.class).putExtra("id", plan.id);
                startActivity(intet);
            }
        });

        loadView = findViewById(R.id.layout_footer);
        loadBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        loadText = (TextView) findViewById(R.id.xlistview_footer_hint_textview);

        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is raised before the request and is not lowered if the request fails, so
                // the next tap asks for the page after it.
                index++;
                getData();
            }
        });
    }

    void getData() {
        loadBar.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.INVISIBLE);
        // Captured so that the callback tests the page this request was sent for, even if a footer
        // tap or a resume changes index before the response arrives.
        final int page = index;

        Plan1083 plan1082 = new Plan1083();
        plan1082.OPERATE_TYPE = "1083";
        plan1082.UID = spForAll.getString("id", "");
        plan1082.TOKEN = spForAll.getString("token", "");
        // BEGIN carries the page counter as text, e.g. "1" after a resume and "2" after one footer
        // tap.
        plan1082.BEGIN = "" + index;
        plan1082.SIZE = "1000";

        // getSign receives the whole request object, so it is called only after every other field
        // is set.
        plan1082.SIGN = getSign(plan1082);

        // The success listener handles both server success and server-reported failure; the second
        // listener handles transport errors and always shows the no-network toast.
        AsynHttpRequest.httpPostZFG(false, this, plan1082, PlanBean.class, new JsonHttpRepSuccessListener<PlanBean>() {
            @Override
            public void onRequsetSuccess(PlanBean obj, String errorMsg) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);

                // Only the finished list decides the footer: a page with 12 finished plans shows
                // it, a page with 9 hides it, whatever RESULT holds.
                if (obj.FINISH_RESULT.size() >= 10) {
                    loadView.setVisibility(View.VISIBLE);
                } else {
                    loadView.setVisibility(View.GONE);
                }

                // Clearing only on page 1 lets later pages append, e.g. page 1 with 12 finished
                // plans and then page 2 with 5 leaves 17 rows.
                if (page == 1) {
                    listOver.clear();
                }
                listOver.addAll(obj.FINISH_RESULT);
                adPlanOver.notifyDataSetChanged();

                // Active plans come from page 1 only; RESULT in later pages is ignored.
                if (page == 1) {
                    list.clear();
                    list.addAll(obj.RESULT);
                    adPlan.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(MyPlanAc.this, errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isOk, int errorCode, byte[] headers, Map<String, String> error) {
                loadBar.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(MyPlanAc.this, "没有网络，操作失败");
            }
        });
    }
}
