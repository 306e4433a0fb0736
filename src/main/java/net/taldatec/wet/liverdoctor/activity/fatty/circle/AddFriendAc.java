/*
 * Lets the user search for people by keyword and shows the matches in a list. Pressing the
 * keyboard's search key hides the soft keyboard, copies the typed text into strName and calls
 * searchPeople. searchPeople posts the search request and, on success, refills the list the
 * adapter was built on. The adapter and the activity share that one list object, so results appear
 * only after it is refilled in place and the adapter is notified.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.AddFriendAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SearchPeopleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.SearchPeople1125;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class AddFriendAc extends BaseActivity {
    private EditText etSearch;
    /**
     * Keyword of the last search; it starts empty and is overwritten on every search key press,
     * even when the box is empty.
     */
    private String strName = "";
    private ListView lvFriend;
    /**
     * Backing list handed to AddFriendAd in initView; it is changed in place and never replaced,
     * so the adapter always reads the current results.
     */
    private List<SearchPeopleBean.SearchPeople> list = new ArrayList<>();
    private AddFriendAd adFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_friend);
        backs();
        setTitle("添加好友");
        initView();
    }

    void initView() {
        etSearch = (EditText) findViewById(R.id.et_contact);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    strName = etSearch.getText().toString();
                    StringBuffer sb = new StringBuffer();
                    if (!TextUtils.isEmpty(strName)) {
                        sb.append(strName);
                    }
                    // Runs even when strName is empty, so an empty keyword is still sent to the
                    // server.
                    searchPeople();
                    return true;
                }
                return false;
            }
        });
        lvFriend = (ListView) findViewById(R.id.lv_friend);
        adFriend = new AddFriendAd(this, list);
        lvFriend.setAdapter(adFriend);
    }

    void searchPeople() {
        SearchPeople1125 req = new SearchPeople1125();
        req.OPERATE_TYPE = "1125";
        req.UID = spForAll.getString("id", "");
        // Asks for the first page (BEGIN "1") with up to 1000 rows, so one request fetches
        // everything shown here.
        req.SIZE = "1000";
        req.BEGIN="1";
        req.KEYWORD = strName;
        req.TYPE="0";
        req.TOKEN = spForAll.getString("token", "");
        // SIGN is computed after all other fields are set, because getSign receives the filled
        // request.
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, SearchPeopleBean.class, new JsonHttpRepSuccessListener<SearchPeopleBean>() {
                    @Override
                    public void onRequsetSuccess(SearchPeopleBean ret, String sourceJson) {
                        // Clearing before addAll replaces earlier results instead of appending to
                        // them; notifyDataSetChanged then redraws from the shared list.
                        list.clear();
                        list.addAll(ret.RESULT);
                        adFriend.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int retCode, String errMsg) {
                        // Server-side failures show the returned message, while network errors
                        // below show a fixed no-network toast.
                        ToastUtil.showShortToast(AddFriendAc.this, errMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetError, int errCode, byte[] rspData, Map<String, String> rspHeaders) {
                        ToastUtil.showShortToast(AddFriendAc.this, "没有网络，操作失败");
                    }
                }
        );
    }

}
