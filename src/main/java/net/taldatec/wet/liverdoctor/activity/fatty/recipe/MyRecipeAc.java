/*
 * Shows the signed-in user's services, fetched page by page with operate type 40061, and opens
 * each entry either in a web page or in the recipe detail screen. initView builds the list, its
 * adapter and the pull and click listeners; getRecipe reads the shared index to choose the page.
 * Its success callback either replaces the rows (page 1) or appends to them. Refresh resets index
 * to 1 and load-more increments it before fetching, so index is the only state that links the
 * listeners to the request.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.elbedor.zzkit.ZZUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.ServiceAd;
import net.taldatec.wet.liverdoctor.activity.plan.WebActivity;
import net.taldatec.wet.liverdoctor.activity.plan.bean.PlanBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.RecipeDoc40061;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRecipeAc extends BaseActivity {

    private XListView listView;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, because the adapter holds this same reference.
     */
    private List<PlanBean> list;
    private ServiceAd adapter;
    /**
     * 1-based page number sent as BEGIN; pull-to-refresh puts it back to 1.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_recipe);
        setTitle("我的服务");
        backs2();
        initView();
        getRecipe();
    }

    void initView() {
        listView = (XListView) findViewById(R.id.lv_recipe);
        // Only the refresh gesture is enabled at start; pull-to-load-more is switched off.
        listView.setPullLoadEnable(false);

        list = new ArrayList<>();
        adapter = new ServiceAd(this, list);
        listView.setAdapter(adapter);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                index = 1;
                getRecipe();
            }

            @Override
            public void onLoadMore() {
                index++;
                getRecipe();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlanBean bean = (PlanBean) parent.getItemAtPosition(position);
                // Entries with a null or empty serve_id ignore the tap.
                if (bean.serve_id == null || "".equals(bean.serve_id)) {
                    return;
                }
                // Any serve_id other than "0" opens a web page built from the entry id and the
                // stored user id; "0" opens the native detail screen with the entry id.
                if (!bean.serve_id.equals("0")) {
                    String url = "http://wx.liverapp.example/gyh_weixin/gyh/h5zxw/serve_1.htm?openid=&accountId=&SOURCE=APP&ISSERVE=1&id=" + bean.id + "&uid=" + spForAll.getString("id", "");
                    startActivity(new Intent(MyRecipeAc.this, WebActivity.class).putExtra("url", url).putExtra("title", "我的方案"));
                } else
                    startActivity(new Intent(MyRecipeAc.this, RecipeDetailAc.class).putExtra("id", bean.id));
            }
        });

    }


    /**
     * Builds and posts the page request; getSign runs only after every other field is filled, so
     * it sees their final values.
     */
    void getRecipe() {
        RecipeDoc40061 req = new RecipeDoc40061();
        req.OPERATE_TYPE = "40061";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");

        // The page number goes out as text, e.g. index 3 gives BEGIN "3", with SIZE fixed at 10
        // rows per page.
        req.BEGIN = index + "";
        req.SIZE = "10";

        req.SIGN = getSign(req);

        ZZUtil.log("40061参数" + req.toString());
        AsynHttpRequest.httpPost2(true, this, "http://zfg.liverapp.example/gyh_zfg/bas/zfg/front/getInfo", req, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
            @Override
            public void onRequsetSuccess(JSONArray bean, String msg) {
                // Both indicators are stopped whichever gesture started the request.
                listView.stopRefresh();
                listView.stopLoadMore();
                // Page 1 replaces the rows; any later page is appended after them.
                if (index == 1) list.clear();

                try {
                    int count = bean.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject json = bean.getJSONObject(i);
                        // Each array element is turned back into JSON text and parsed by Gson into
                        // a PlanBean.
                        PlanBean b = new Gson().fromJson(json.toString(), PlanBean.class);
                        list.add(b);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRequestFail(int code, String errorInfo) {
                listView.stopRefresh();
                listView.stopLoadMore();
                ToastUtil.showShortToast(MyRecipeAc.this, errorInfo);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int statusCode, byte[] responseBody, Map<String, String> headers) {
                // Network-level errors show a fixed message instead of the server text.
                listView.stopRefresh();
                listView.stopLoadMore();
                ToastUtil.showShortToast(MyRecipeAc.this, "没有网络，操作失败");
            }
        });
    }

}
