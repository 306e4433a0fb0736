/*
 * Shows the users the current user follows, with a total count, as a list that loads 10 at a time
 * by POST request. Pull-to-refresh resets the page index to 1 and reloads. Load-more raises the
 * index and appends the next page. On success, page 1 replaces the list contents, later pages are
 * appended, and load-more is enabled only after a full page. Both failure paths stop the list's
 * loading indicators, step the index back, and show a toast.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.AttentionAd;
import net.taldatec.wet.liverdoctor.activity.circle.response.AttMemberBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 关注用户
 */
public class AttentionAc extends BaseActivity implements XListView.IXListViewListener{

    private XListView lv_att;
    private TextView tv_att_num;
    private List<AttMemberBean.Attmember> list;
    private AttentionAd adapter;
    /**
     * Page index sent as BEGIN; it starts at 1, onRefresh resets it to 1, onLoadMore raises it,
     * and the failure handlers lower it again, but never below 1.
     */
    private int index = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_attention);
        setTitle("关注用户");
        backs();
        initView();
        getAttList();
    }

    void initView(){
        tv_att_num = (TextView) findViewById(R.id.tv_att_num);
        lv_att = (XListView) findViewById(R.id.lv_att);
        lv_att.setXListViewListener(this);
        // Load-more stays off until a response brings back a full page.
        lv_att.setPullLoadEnable(false);

        list = new ArrayList<AttMemberBean.Attmember>();
        // The adapter shares this list instance, so the request callback changes the list in place
        // and then calls notifyDataSetChanged; assigning a new list here would break that link.
        adapter = new AttentionAd(this, list);
        lv_att.setAdapter(adapter);
    }

    void getAttList(){
        Map<String , String> map = new HashMap<String, String>();
        map.put("OPERATE_TYPE", "40192");
        // Sends the index as text, so the second load-more request sends "3".
        map.put("BEGIN", index + "");
        map.put("SIZE", "10");

        AsynHttpRequest.httpPostGYH(true, this, map, AttMemberBean.class, new JsonHttpRepSuccessListener<AttMemberBean>() {
            @Override
            public void onRequsetSuccess(AttMemberBean bean, String msg) {
                tv_att_num.setText(bean.count);
                lv_att.stopAll();
                // A short page counts as the last one: 7 items turn load-more off, while exactly
                // 10 leave it on, even when the next page turns out to be empty.
                if(bean.gzlist.size() < 10) {
                    lv_att.setPullLoadEnable(false);
                }else{
                    lv_att.setPullLoadEnable(true);
                }
                // Page 1 replaces the old rows, so a refresh does not duplicate entries.
                if(index ==1){
                    list.clear();
                }
                list.addAll(bean.gzlist);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onRequestFail(int failResult, String failInfo) {
                lv_att.stopAll();
                if(index > 1){
                    index --;
                }
                ToastUtil.showShortToast(AttentionAc.this, failInfo);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean repCache, int afError, byte[] repContent, Map<String, String> headers) {
                lv_att.stopAll();
                if(index > 1){
                    index --;
                }
                ToastUtil.showShortToast(AttentionAc.this, "没有网络，操作失败");
            }
        });
    }


    @Override
    public void onRefresh() {
        index = 1;
        getAttList();
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request and rolled back if it fails, so the next
        // load-more fetches that page again.
        index ++;
        getAttList();
    }
}
