/*
 * Loads a list of assessment items from the server and shows them in lv_cmd_list, or shows the
 * sv_cmd_no_data view when the server returns an empty array. The request is sent only from
 * onHiddenChanged when the fragment becomes visible, not when the view is first built. Results are
 * written into one list that the adapter shares, and then the adapter is notified. Tapping a row
 * opens WebActivity on a detail page whose query string is built from the row's app_id, this
 * fragment's "sid" argument and the stored user id.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.elbedor.ui.fragment.BaseFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseFragmentActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.adapter.AdapterCmdItem;
import net.taldatec.wet.liverdoctor.activity.plan.bean.CmdItemBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.GetPlan40061;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

import org.json.JSONArray;

public class CmdFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private View view;
    private ListView listView;
    /**
     * Created once in initView and handed to the adapter; it is refilled in place so the adapter
     * sees new data after notifyDataSetChanged.
     */
    private List<CmdItemBean> list;
    private AdapterCmdItem adapterCmdItem;
    private ScrollView svNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cmd, null);
            initView(view);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fetch runs each time the fragment is shown again through hide/show, so the list is
        // reloaded on every return to it.
        if (!hidden) {
            getPingGuList();
        }
    }

    private void initView(View parent) {
        listView = (ListView) parent.findViewById(R.id.lv_cmd_list);
        list = new ArrayList<>();
        adapterCmdItem = new AdapterCmdItem(getActivity(), list);
        listView.setAdapter(adapterCmdItem);
        listView.setOnItemClickListener(this);
        svNoData = (ScrollView) parent.findViewById(R.id.sv_cmd_no_data);
    }

    private void getPingGuList() {
        GetPlan40061 getPlan40061 = new GetPlan40061();
        // BEGIN and SIZE are fixed at "1" and "10", so only this one page is requested and no
        // further pages are loaded.
        getPlan40061.OPERATE_TYPE = "40064";
        getPlan40061.UID = spForAll.getString("id", "");
        getPlan40061.TOKEN = spForAll.getString("token", "");
        getPlan40061.BEGIN = "1";
        getPlan40061.SIZE = "10";
        // The sign is computed from the filled request object, so it must stay after every other
        // field is set.
        getPlan40061.SIGN = BaseFragmentActivity.getSign(getPlan40061);

        AsynHttpRequest.httpPost2(false, getActivity(), "https://api.example/gyh_zfg/bas/zfg/front/getInfo",
                getPlan40061, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
                    @Override
                    public void onRequsetSuccess(JSONArray jsonArray, String method) {
                        try {
                            int size = jsonArray.length();
                            // An empty array switches to the no-data view and leaves the list and
                            // the adapter untouched.
                            if (size == 0) {
                                svNoData.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                svNoData.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // The old entries are cleared before the refill, so repeated
                                // fetches do not add duplicate rows.
                                list.clear();
                                for (int i = 0; i < size; i++) {
                                    // Each array element is turned back into a JSON string and
                                    // mapped onto CmdItemBean by Gson. If an element throws, the
                                    // loop stops, the stack trace is printed and the adapter is
                                    // not notified.
                                    CmdItemBean cmdItemBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), CmdItemBean.class);
                                    list.add(cmdItemBean);
                                }
                                adapterCmdItem.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFail(int failType, String method) {
                        // The toast shows the method string passed to the callback.
                        ToastUtil.showShortToast(getActivity(), method);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean runOnUIThread, int failType, byte[] responseBody, Map<String, String> headers) {

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter at the tapped position and must be a CmdItemBean.
        CmdItemBean item = (CmdItemBean) parent.getItemAtPosition(position);
        // For example, app_id 7, sid 12 and a stored id of 3 give
        // "?aid=7&SOURCE=APP&openid=&accountId=&id=12&uid=3" after the page path, with openid and
        // accountId left empty.
        String url = "https://api.example/gyh_weixin/gyh/h5zxw/risk.htm" + "?aid=" + item.app_id + "&SOURCE=APP&openid=&accountId=&id=" + getArguments().getString("sid") + "&uid=" + spForAll.getString("id", "");
        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", url).putExtra("title", "风险评估详情"));
    }
}
