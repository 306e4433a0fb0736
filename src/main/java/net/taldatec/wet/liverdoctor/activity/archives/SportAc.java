/*
 * Edits the exercise status and a list of sport items, then returns them to the caller when the
 * user leaves. The status comes from a picker over getZidian2 entries. Items are added either by
 * tapping a name in the second grid, whose names getType fetches, or by typing one into the manual
 * editor. Both ways add to list, which the first grid shows and which StringUtils turns back into
 * one string on exit. A result is set only when a status code is present; otherwise the screen
 * just finishes.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.SportTypeAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseInfo2View;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Zidian22021;
import net.taldatec.wet.liverdoctor.util.StringUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class SportAc extends BaseActivity {
    private TextView tv_sport_status, tv_sport_type;
    private WrapGridView gv_sport_type, gv_sport;
    private SportTypeAd adSportType, adSportType2;
    /**
     * Status choices for the tv_sport_status picker; the name and des fields are shown, and value
     * becomes sType.
     */
    private List<ZidianBean.Zidian> lSport;
    private FrameLayout fl_edit;
    private EditText et_sport_type;
    /**
     * list holds the chosen sport names, kept free of duplicates by contains checks; list2 holds
     * the names offered by the server.
     */
    private List<String> list, list2;
    /**
     * Status code, taken from the id extra or from a picked entry; while it is empty, leaving
     * returns no result.
     */
    private String sType = "";
    private String sSport = "";
    private String sSportValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sport);
        setTitle("运动情况");
        intView();
        getType();
        lSport = getZidian2(5);
    }

    void intView() {
        // Each extra defaults to an empty string; sSport holds the chosen items as one string,
        // which is split into list below.
        sType = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        sSportValue = getIntent().getStringExtra("value") == null ? "" : getIntent().getStringExtra("value");
        sSport = getIntent().getStringExtra("sport") == null ? "" : getIntent().getStringExtra("sport");
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setImageResource(R.drawable.btn_black_back);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a status code the screen closes without setResult, so the caller gets
                // the platform default RESULT_CANCELED and any item changes are dropped.
                if (!TextUtils.isEmpty(sType)) {
                    sSport = StringUtils.listToString(list);
                    Intent intent = new Intent();
                    intent.putExtra("sport", sSport);
                    intent.putExtra("type", sType);
                    intent.putExtra("typeValue", tv_sport_status.getText().toString().trim());
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        tv_sport_status = (TextView) findViewById(R.id.tv_sport_status);
        tv_sport_type = (TextView) findViewById(R.id.tv_sport_type);
        gv_sport_type = (WrapGridView) findViewById(R.id.gv_sport_type);
        gv_sport = (WrapGridView) findViewById(R.id.gv_sport);
        fl_edit = (FrameLayout) findViewById(R.id.fl_edit);
        et_sport_type = (EditText) findViewById(R.id.et_sport_type);
        tv_sport_status.setOnClickListener(this);
        findViewById(R.id.tv_manual).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        tv_sport_status.setText(sSportValue);
        list = new ArrayList<>();
        // Seeds the chosen items from the incoming string; tv_sport_type is hidden once at least
        // one item exists, and this class never shows it again.
        if (!StringUtils.isEmpty(sSport)) {
            list.addAll(StringUtils.stringToList(sSport));
        }
        if (list.size() > 0) {
            tv_sport_type.setVisibility(View.GONE);
        }
        // The two adapters get different mode values: 0 for the chosen items and 1 for the offered
        // names.
        adSportType = new SportTypeAd(this, list, 0);
        gv_sport_type.setAdapter(adSportType);
        list2 = new ArrayList<>();
        adSportType2 = new SportTypeAd(this, list2, 1);
        gv_sport.setAdapter(adSportType2);
        gv_sport.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an offered name adds it once; a second tap on the same name returns with
                // no change.
                String str = list2.get(position);
                if (list.contains(str)) {
                    return;
                }
                list.add(str);

                adSportType.notifyDataSetChanged();
                tv_sport_type.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the offered sport names; only each entry's name is kept, appended to list2 in the
     * order received.
     */
    void getType() {
        Zidian22021 req = new Zidian22021();
        req.OPERATE_TYPE = "22021";
        req.TYPE = "2";

        AsynHttpRequest.httpPost(true, SportAc.this, "https://api.example/app/front/getInfo.htm", req, ZidianBean.class
                , new JsonHttpRepSuccessListener<ZidianBean>() {
                    @Override
                    public void onRequsetSuccess(ZidianBean response,
                                                 String jsonString) {
                        // A null response or an empty RESULT adds nothing, but the grid is still
                        // refreshed.
                        if (response != null && response.RESULT.size() > 0) {
                            for (int i = 0; i < response.RESULT.size(); i++) {
                                list2.add(response.RESULT.get(i).name);
                            }
                        }
                        adSportType2.notifyDataSetChanged();
                    }


                    @Override
                    public void onRequestFail(int status, String msg) {

                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean responseData, int eCode,
                                        byte[] responseBody,
                                        Map<String, String> headers) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String str;
        switch (v.getId()) {
            case R.id.tv_sport_status:
                str = "请选择";
                // Lists lSport, showing each entry's name and des fields.
                ChooseInfo2View<ZidianBean.Zidian> mViewSport = new ChooseInfo2View<ZidianBean.Zidian>(
                        SportAc.this, str, lSport, "name", "des", new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        ZidianBean.Zidian danwei = lSport.get(position);
                        tv_sport_status.setText(danwei.name);
                        // Picking a status sets sType, which is what later lets a result be
                        // returned.
                        sType = danwei.value;
                    }
                });
                mViewSport.show();
                break;
            case R.id.tv_manual:
                // Opens the manual editor; tv_cancel clears and hides it, and tv_ok adds the typed
                // text.
                fl_edit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                et_sport_type.setText("");
                fl_edit.setVisibility(View.GONE);
                break;
            case R.id.tv_ok:
                str = et_sport_type.getText().toString().trim();
                // Empty input shows a prompt and a duplicate returns quietly; in both cases the
                // editor stays open.
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.showShortToast(SportAc.this, "请输入运动项");
                    return;
                }
                if (list.contains(str)) {
                    return;
                }
                // A new item goes to the end of list, the hint is hidden and the editor is cleared
                // and closed; for example, typing running adds running as the last item.
                list.add(str);
                adSportType.notifyDataSetChanged();
                tv_sport_type.setVisibility(View.GONE);
                et_sport_type.setText("");
                fl_edit.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Same result logic as the top-left button; after finish, the method still passes the
            // key to the superclass.
            if (!TextUtils.isEmpty(sType)) {
                sSport = StringUtils.listToString(list);
                Intent intent = new Intent();
                intent.putExtra("sport", sSport);
                intent.putExtra("type", sType);
                intent.putExtra("typeValue", tv_sport_status.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
