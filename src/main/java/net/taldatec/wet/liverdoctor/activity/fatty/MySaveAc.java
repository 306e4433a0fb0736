/*
 * Lists the user's saved items from a signed "1098" request, 10 per page, in a pull-to-refresh
 * XListView. Resume and pull-to-refresh reset to page 1 and replace the list, while load-more
 * raises the page and appends. Load-more is switched on only after a full page arrives. Tapping a
 * row opens ZFGZhishiDetailAc with the item's url, share url and id.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.MsgAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MsgCenterBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Save1098;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

public class MySaveAc extends BaseActivity {

    private XListView lvZhishi;
    private MsgAd adMsg;
    private List<MsgCenterBean.MsgCenter> list = new ArrayList<>();

    /**
     * Page counter sent as BEGIN: 1 on resume and refresh, raised by one for each load-more.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_save);
        setTitle("我的收藏");
        backs();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        index = 1;
        getZhishi();
    }

    void initView() {
        lvZhishi = (XListView) findViewById(R.id.lv_save);
        lvZhishi.setEmptyView(findViewById(R.id.tv_msg_no_data));
        lvZhishi.setPullRefreshEnable(true);
        // Load-more starts off and is enabled only by a response carrying a full page.
        lvZhishi.setPullLoadEnable(false);
        lvZhishi.setXListViewListener(listViewListener);
        lvZhishi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting 1 maps the tapped position to the list index, so position 1 reads
                // list.get(0).
                MsgCenterBean.MsgCenter m = list.get(position - 1);


                startActivity(new Intent(MySaveAc.this, ZFGZhishiDetailAc.class).putExtra("url", m.url).putExtra("share", m.shareurl).putExtra("id", m.id));
            }
        });
        adMsg = new MsgAd(this, list);
        lvZhishi.setAdapter(adMsg);
    }

    XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            index = 1;
            getZhishi();
        }

        @Override
        public void onLoadMore() {
            // index stays raised if this request fails, so the next load-more asks for the page
            // after it.
            index++;
            getZhishi();
        }
    };

    void getZhishi() {
        Save1098 msg1098 = new Save1098();
        msg1098.OPERATE_TYPE = "1098";
        // The 10 here matches the threshold in the success callback that decides whether more
        // pages may exist.
        msg1098.SIZE = "10";
        msg1098.BEGIN = "" + index;
        msg1098.UID = spForAll.getString("id", "");
        msg1098.TOKEN = spForAll.getString("token", "");
        msg1098.SIGN = getSign(msg1098);

        AsynHttpRequest.httpPostZFG(true, this, msg1098, MsgCenterBean.class, new JsonHttpRepSuccessListener<MsgCenterBean>() {
            @Override
            public void onRequsetSuccess(MsgCenterBean obj, String errorMsg) {
                // Both indicators are stopped because the callback does not track whether a
                // refresh or a load-more started the request.
                lvZhishi.stopRefresh();
                lvZhishi.stopLoadMore();
                // A short page ends paging: 7 results turn load-more off, and 10 turn it on.
                if (obj.RESULT.size() < 10) {
                    lvZhishi.setPullLoadEnable(false);
                } else {
                    lvZhishi.setPullLoadEnable(true);
                }

                // index is read when the response arrives, so the list is cleared whenever the
                // counter is 1 at that moment.
                if (index == 1) {
                    list.clear();
                }
                list.addAll(obj.RESULT);
                adMsg.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                lvZhishi.stopRefresh();
                lvZhishi.stopLoadMore();
                ToastUtil.showShortToast(MySaveAc.this, errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isOk, int errorCode, byte[] headers, Map<String, String> error) {
                lvZhishi.stopRefresh();
                lvZhishi.stopLoadMore();
                ToastUtil.showShortToast(MySaveAc.this, "没有网络，操作失败");
            }
        });
    }
}
