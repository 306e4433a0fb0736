/*
 * Shows a paged message list fetched with request 1013, ten items per page. Tapping an item opens
 * its detail screen and then reports it read with request 1015, and a header menu sends request
 * 1018 to change the state of messages. The list field is shared by the adapter, the click
 * handlers and every response callback. The page number lives in index and the target message
 * lives in newsID. After a successful 1015 or 1018 call, newsID is cleared and the list is
 * refetched from page one, so the screen reflects the change.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MsgCenterBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Biaodu1015;
import net.taldatec.wet.liverdoctor.activity.fatty.req.MsgCenter1013;
import net.taldatec.wet.liverdoctor.activity.fatty.req.MsgType1018;
import net.taldatec.wet.liverdoctor.adapter.MsgZfgAdapter;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;
import net.taldatec.wet.liverdoctor.view.XListView;

/*
 *消息
 */
public class MsgZfgAc extends BaseActivity {
    /**
     * Pull-to-refresh list whose refresh and load-more gestures drive index; load-more starts
     * disabled and is turned on only when a full page comes back.
     */
    private DelSlideListView2 xListView;
    private List<MsgCenterBean.MsgCenter> list = new ArrayList();
    private MsgZfgAdapter adapter;
    /**
     * One-based page number sent as BEGIN. The value 1 means the first page and also tells the
     * success callback to replace rows rather than append them.
     */
    private int index = 1;
    /**
     * Id of the message the next 1015 or 1018 call targets; set on item click and reset to empty
     * after either call succeeds.
     */
    private String newsID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_msg_zfg);
        backs();
        setTitle("消息中心");
        xListView = (DelSlideListView2) findViewById(R.id.xlv_msg_zfg);
        adapter = new MsgZfgAdapter(this, list);
        xListView.setAdapter(adapter);
        xListView.setEmptyView(findViewById(R.id.tv_msg_no_data));
        xListView.setPullLoadEnable(false);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions run one ahead of the data list, so row i maps to entry i - 1.
                MsgCenterBean.MsgCenter centerBean = list.get(i - 1);
                startActivity(new Intent(MsgZfgAc.this, ZFGZhishiDetailAc.class)
                        .putExtra("url", centerBean.url)
                        .putExtra("share", centerBean.shareurl)
                        .putExtra("id", centerBean.id)
                );
                // Saved so update can send this id right after the detail screen has been started.
                newsID = centerBean.id;
                update("0");
            }
        });
        ImageView iv = (ImageView) findViewById(R.id.iv_personcenter_more);
        iv.setImageResource(R.drawable.btn_menu);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu only opens when at least one message is loaded.
                if (list.size() > 0) {
                    showPopupWindow(v);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes read states after returning from the detail screen;
        // it starts again from the first page.
        index = 1;
        getData();
    }

    void getData() {
        MsgCenter1013 msgCenter1013 = new MsgCenter1013();
        msgCenter1013.OPERATE_TYPE = "1013";
        msgCenter1013.TYPE = "0";
        msgCenter1013.SIZE = "10";
        msgCenter1013.BEGIN = index + "";
        msgCenter1013.UID = spForAll.getString("id", "");
        msgCenter1013.TOKEN = spForAll.getString("token", "");
        // The signature is computed from the request object, so it is assigned after every other
        // field is set.
        msgCenter1013.SIGN = getSign(msgCenter1013);
        AsynHttpRequest.httpPostZFG(true, this, msgCenter1013,
                MsgCenterBean.class, new JsonHttpRepSuccessListener<MsgCenterBean>() {

                    @Override
                    public void onRequsetSuccess(MsgCenterBean msgCenterBean, String s) {
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        // Ten matches SIZE. A short page, e.g. 7 results, means there are no more
                        // pages and hides load-more, while a full page of 10 keeps it available.
                        if (msgCenterBean.RESULT.size() < 10) {
                            xListView.setPullLoadEnable(false);
                        } else {
                            xListView.setPullLoadEnable(true);
                        }
                        // Page 1 replaces the list, so a refresh or a reload after marking read
                        // does not duplicate rows; later pages append.
                        if (index == 1) {
                            list.clear();
                        }
                        list.addAll(msgCenterBean.RESULT);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int i, String s) {
                        // Both indicators are stopped on every outcome so the list does not stay
                        // in its loading state.
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        ToastUtil.showShortToast(MsgZfgAc.this, s);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNet, int statusCode, byte[] errorResponse, Map headers) {
                        xListView.stopRefresh();
                        xListView.stopLoadMore();

                        ToastUtil.showShortToast(MsgZfgAc.this, "没有网络，操作失败");
                    }
                });
        // The listener is set again on each fetch. Refresh restarts at page 1, and load-more
        // advances index by one, both through this same method.
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                index = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                index++;
                getData();
            }
        });
    }

    /*标为已读*/
    void update(String type) {
        // Sends request 1015 for the message in newsID. On success it clears newsID and reloads
        // page 1 so the new read state shows.
        Biaodu1015 biaodu = new Biaodu1015();
        biaodu.OPERATE_TYPE = "1015";
        biaodu.ID = newsID;
        biaodu.UID = spForAll.getString("id", "");
        biaodu.TOKEN = spForAll.getString("token", "");
        biaodu.SIGN = getSign(biaodu);
        AsynHttpRequest.httpPostZFG(true, this, biaodu,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean baseBean, String s) {
                        newsID = "";
                        index = 1;
                        getData();
                    }

                    @Override
                    public void onRequestFail(int i, String s) {
                        ToastUtil.showShortToast(MsgZfgAc.this, s);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNet, int statusCode, byte[] errorResponse, Map headers) {
                        ToastUtil.showShortToast(MsgZfgAc.this, "没有网络，操作失败");
                    }
                });
    }

    /*设置消息状态*/
    void update2(String type) {
        // Sends request 1018 with TYPE taken from the popup choice ("0" from the read entry, "1"
        // from the delete entry) and ROLE fixed to "0". On success it reloads page 1 the same way
        // update does.
        MsgType1018 msgType1018 = new MsgType1018();
        msgType1018.OPERATE_TYPE = "1018";
        // ID is whatever newsID holds at this moment, which an item click sets and each successful
        // call clears.
        msgType1018.ID = newsID;
        msgType1018.UID = spForAll.getString("id", "");
        msgType1018.TOKEN = spForAll.getString("token", "");
        msgType1018.ROLE = "0";
        msgType1018.TYPE = type;
        msgType1018.SIGN = getSign(msgType1018);
        AsynHttpRequest.httpPostZFG(true, this, msgType1018,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean baseBean, String s) {
                        newsID = "";
                        index = 1;
                        getData();
                    }

                    @Override
                    public void onRequestFail(int i, String s) {
                        ToastUtil.showShortToast(MsgZfgAc.this, s);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNet, int statusCode, byte[] errorResponse, Map headers) {
                        ToastUtil.showShortToast(MsgZfgAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * Builds the header menu anchored under the tapped icon; each entry resets the page, fires
     * update2 with its own type, then closes the menu.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pw_msg_status2, null);
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv_pop_window_read);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv_pop_window_del);
        //设置PopupWindow的View
        final PopupWindow popupwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupwindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow是否能响应外部点击事件
        popupwindow.setFocusable(true);
        // Together with the background drawable set above, this lets a tap outside the window
        // close it.
        popupwindow.setOutsideTouchable(true);
        //显示PopupWindow，其中：第一个参数是PopupWindow的锚点，第二和第三个参数分别是PopupWindow相对锚点的x、y偏移
        popupwindow.showAsDropDown(view, 0, 10);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is reset before the call so that paging starts from the first page while
                // the reload is pending.
                index = 1;
                update2("0");
                popupwindow.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除所有消息
                index = 1;
                update2("1");
                popupwindow.dismiss();
            }
        });
    }
}
