/*
 * Shows incoming friend entries from request 1119 in a list, and opens the invitation screen from
 * the search field. The request is sent once from onCreate, after initView has attached the
 * adapter to the shared list. Its reply appends to that list. Unlike the other list screens here,
 * nothing reloads on resume, so the list reflects the moment the screen was created.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.NewFriendAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.NewFrienBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FriendIn1119;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;

/**
 * 新朋友
 */

public class NewFriendAc extends BaseActivity {

    private DelSlideListView2 lvFriend;//好友列表
    private NewFriendAd adFriend;//好友列表
    public List<NewFrienBean.NewFrien> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new_friend);
        backs();
        setTitle("新朋友");
        initView();
        // Must follow initView, because the reply calls adFriend.notifyDataSetChanged and needs
        // the adapter created there.
        friendIn();
    }

    /**
     * 初始化
     */
    void initView() {
        lvFriend = (DelSlideListView2) findViewById(R.id.lv_new_friend);
        lvFriend.setWith(60);
        lvFriend.setPullLoadEnable(false);
        // Pull refresh and load are off, so the single 1119 request is the only source of entries.
        lvFriend.setPullRefreshEnable(false);
        adFriend = new NewFriendAd(this, list);
        lvFriend.setAdapter(adFriend);
    }

    /**
     * 新朋友
     */
    void friendIn() {
        FriendIn1119 in = new FriendIn1119();
        in.OPERATE_TYPE = "1119";
        in.UID = spForAll.getString("id", "");
        // Asks for up to 1000 entries starting at "1" in one request.
        in.SIZE = "1000";
        in.BEGIN = "1";
        in.TOKEN = spForAll.getString("token", "");
        in.SIGN = getSign(in);
        AsynHttpRequest.httpPostZFG(true, context, in, NewFrienBean.class, new JsonHttpRepSuccessListener<NewFrienBean>() {
            @Override
            public void onRequsetSuccess(NewFrienBean newFrienBean, String responseBody) {
                // Appends without clearing. friendIn runs once per activity instance, while the
                // list is still empty, so entries do not pile up.
                list.addAll(newFrienBean.RESULT);
                adFriend.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int ResultCode, String errorMessage) {
                // Server-reported error shown verbatim; the list stays empty.
                ToastUtil.showShortToast(NewFriendAc.this, errorMessage);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(NewFriendAc.this, "没有网络，操作失败");
            }
        });
    }

    public void onClicks(View view) {
        switch (view.getId()) {
            // Tapping the search field opens InvitationFriendAc rather than searching on this
            // screen.
            case R.id.et_search:
                startActivity(new Intent(this, InvitationFriendAc.class));
                break;
        }
    }
}
