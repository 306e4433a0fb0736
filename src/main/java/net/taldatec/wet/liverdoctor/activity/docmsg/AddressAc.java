/*
 * Lets the user pick an area in two steps and hands the choice back to the calling activity. On
 * start it posts a level-1 request and fills the first list. Tapping an entry posts a level-2
 * request with that entry's CODE, then shows the second list in place of the first. Picking a
 * second-level entry, or a first-level entry whose reply has no children, ends with RESULT_OK and
 * an "address" extra. The back key and the left icon return from the second list to the first
 * before closing.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.AddressAd;
import net.taldatec.wet.liverdoctor.bean.AddressBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Address20015;

public class AddressAc extends BaseActivity {
    private ListView lv_one;
    private ListView lv_two;
    private List<AddressBean.AddressList> lOne;
    private List<AddressBean.AddressList> lTwo;
    private AddressAd addressAd;
    private AddressAd addressAd2;
    /**
     * Holds the caller's "type" extra; only whether it is null matters, choosing NAME when present
     * and FULLNAME when absent.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_address);
        setTitle("地区选择");
        // initView and getAddress run once, so a pause and resume keeps the shown list and its
        // adapter.
        initView();
        getAddress();
    }

    /**
     * Must run before getAddress, because the reply callbacks write into lOne and addressAd, which
     * are created here.
     */
    void initView() {
        type = getIntent().getStringExtra("type");
        ((ImageView)findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_black_back);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Which level is showing is tracked only by lv_one's visibility: GONE means the
                // second list is on screen, so back returns to the first list instead of closing.
                if (lv_one.getVisibility() == View.GONE) {
                    lv_one.setVisibility(View.VISIBLE);
                    lv_two.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        lv_one = (ListView)findViewById(R.id.lv_one);
        lv_two = (ListView)findViewById(R.id.lv_two);
        // Each adapter wraps one of these list objects, so replies fill the lists in place and the
        // lists are never reassigned; a new list would leave the adapter showing the old one.
        lOne = new ArrayList<>();
        lTwo = new ArrayList<>();
        addressAd = new AddressAd(this, lOne);
        addressAd2 = new AddressAd(this, lTwo);
        lv_one.setAdapter(addressAd);
        lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AddressBean.AddressList data = lOne.get(i);
                // Clears the previous pick's sub-areas before the new request, because the level-2
                // reply appends to lTwo rather than replacing it.
                lTwo.clear();
                getAddress2(data);
            }
        });
        lv_two.setAdapter(addressAd2);
        lv_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AddressBean.AddressList data = lTwo.get(i);
                Intent intent = new Intent();
                // Any non-null type, even an empty string, returns the short NAME; the same choice
                // is repeated in getAddress2.
                if (type != null) {
                    intent.putExtra("address", data.NAME);
                } else {
                    intent.putExtra("address", data.FULLNAME);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    void getAddress() {
        Address20015 reqBean = new Address20015();
        reqBean.OPERATE_TYPE = "20015";
        reqBean.LEVEL = "1";
        // Level 1 sends an empty CODE; getAddress2 sends the tapped area's CODE to ask for its
        // children.
        reqBean.CODE = "";
        AsynHttpRequest.httpPost(true, this,
                "https://api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", reqBean, AddressBean.class, new JsonHttpRepSuccessListener<AddressBean>() {
                    @Override
                    public void onRequsetSuccess(AddressBean obj, String msg) {
                        // Appends the reply to the first list; with onCreate as the only caller,
                        // this list is filled once.
                        lOne.addAll(obj.data);
                        addressAd.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int requestCode, String message) {

                    }
                },  new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {

                    }
                });
    }

    /**
     * data is final because the reply callback reads it when the level-2 reply has no entries.
     */
    void getAddress2(final AddressBean.AddressList data) {
        Address20015 reqBean = new Address20015();
        reqBean.OPERATE_TYPE = "20015";
        reqBean.LEVEL = "2";
        reqBean.CODE = data.CODE;
        AsynHttpRequest.httpPost(true, this,
                "https://api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", reqBean, AddressBean.class, new JsonHttpRepSuccessListener<AddressBean>() {
                    @Override
                    public void onRequsetSuccess(AddressBean obj, String msg) {
                        // The lists are swapped before the size check, so they are swapped even
                        // when the reply is empty and the activity finishes.
                        lv_one.setVisibility(View.GONE);
                        lv_two.setVisibility(View.VISIBLE);
                        // no sub-areas: the selected area itself is the result
                        if (obj.data.size() == 0) {
                            Intent intent = new Intent();
                            if (type != null) {
                                intent.putExtra("address", data.NAME);
                            } else {
                                intent.putExtra("address", data.FULLNAME);
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            lTwo.addAll(obj.data);
                            addressAd2.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onRequestFail(int requestCode, String message) {

                    }
                },  new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN back event is handled here; returning true stops the default
        // handling, so back while the second list shows just returns to the first list.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (lv_one.getVisibility() == View.GONE) {
                lv_one.setVisibility(View.VISIBLE);
                lv_two.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
