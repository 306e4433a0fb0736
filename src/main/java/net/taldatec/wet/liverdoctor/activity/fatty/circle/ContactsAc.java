/*
 * Lists the user's friends with a keyword search, and leads to adding friends, new-friend entries
 * and the user's circles. friendList sends request 1116 with the current keyword in strName.
 * onResume and the keyboard search key both call it, and its reply replaces the shared list that
 * FriendAd shows. Tapping a friend opens CirclePeopleAc with that friend's fid and no circle
 * context.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.FriendAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FriendBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FriendList1116;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;

/**
 * 联系人
 */

public class ContactsAc extends BaseActivity {

    private TextView tvAdd;
    private EditText etSearch;
    private DelSlideListView2 lvFriend;
    private FriendAd adFriend;
    /**
     * Keyword for request 1116. It stays "" until a search is submitted, then keeps the last
     * submitted text across onResume reloads.
     */
    private String strName = "";
    public List<FriendBean.Friend> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_contacts);
        backs();
        setTitle("联系人");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a friend added in AddFriendAc shows up without a
        // manual refresh.
        friendList();
    }

    /**
     * 初始化
     */
    void initView() {
        tvAdd = (TextView) findViewById(R.id.tv_menu);
        tvAdd.setText("添加");
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactsAc.this, AddFriendAc.class));
            }
        });
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it; other
                // actions return false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty box gives strName "", so an empty search sends an empty KEYWORD and
                    // reloads with no keyword.
                    strName = etSearch.getText().toString();
                    StringBuffer buffer =  new StringBuffer();
                    if(!TextUtils.isEmpty(strName))
                        buffer.append(strName);
                    friendList();
                    return true;
                }
                return false;
            }
        });
        lvFriend = (DelSlideListView2) findViewById(R.id.lv_friend);
        lvFriend.setWith(60);
        // Both pull gestures are off, so the whole list comes from one request of up to 1000
        // entries.
        lvFriend.setPullLoadEnable(false);
        lvFriend.setPullRefreshEnable(false);
        adFriend = new FriendAd(this, list);
        lvFriend.setAdapter(adFriend);
        lvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of list indexes: position 1 maps to list.get(0).
                FriendBean.Friend friend = list.get(position -1);
                startActivity(new Intent(ContactsAc.this, CirclePeopleAc.class)
                        .putExtra("uid", friend.fid)
                        .putExtra("cid", "")
                        .putExtra("id",""));
            }
        });
    }

    /**
     * 我的好友
     */
    void friendList(){
        FriendList1116 req = new FriendList1116();
        req.OPERATE_TYPE = "1116";
        req.TOKEN = spForAll.getString("token","");
        req.UID = spForAll.getString("id","");
        // 1000+"" yields the string "1000"; with BEGIN "1" this asks for the first block of up to
        // 1000 friends.
        req.SIZE = 1000+"";
        req.BEGIN = "1";
        req.KEYWORD = strName;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(false, this, req, FriendBean.class, new JsonHttpRepSuccessListener<FriendBean>() {
            @Override
            public void onRequsetSuccess(FriendBean friendBean, String responseBody) {
                // Clearing first makes each search or resume replace the earlier results.
                list.clear();
                list.addAll(friendBean.RESULT);
                adFriend.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int ResultCode, String errorMessage) {
                ToastUtil.showShortToast(ContactsAc.this, errorMessage);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] responseBody, Map<String, String> headers) {
                // Network failure leaves the previous friends on screen.
                ToastUtil.showShortToast(ContactsAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Public handler for the new-friend and my-circle rows. Any other view id matches no case and
     * does nothing.
     */
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.ll_new_friend://新朋友
                startActivity(new Intent(this,NewFriendAc.class));
                break;
            case R.id.ll_circle://我的圈子
                startActivity(new Intent(this,MyCircleAc.class));
                break;
        }
    }
}
