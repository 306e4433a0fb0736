/*
 * Edits the rest-habit, smoking, drinking and medication entries passed in by the caller, and
 * returns them when the user leaves. Starting values come from intent extras, each defaulting to
 * an empty string. Taps on the four fields open picker dialogs that write back into the text views
 * and some of the s-fields. Leaving by the top-left image or the back key runs upRest, which posts
 * only when a habit code is set, then sets an OK result with the same values and finishes. The
 * habit list from getZidian2 is loaded after the views and read only when tv_rest is tapped.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseInfoView;
import net.taldatec.wet.liverdoctor.dialog.ChooseListDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Rest22001;

public class RestAc extends BaseActivity {
    private TextView tv_rest, tv_smoke, tv_drink, tv_dose;
    /**
     * Habit choices for the tv_rest picker; each entry's name is displayed and its value stored in
     * sRest.
     */
    private List<ZidianBean.Zidian> lRest;
    /**
     * Record id from the caller's id extra, sent as RID.
     */
    private String id = "";
    /**
     * Habit code, not the displayed text: it is the value of the picked entry and decides whether
     * upRest posts at all.
     */
    private String sRest = "";
    private String sRestValue = "";
    /**
     * Smoking answer built up by the dialog chain in onClick, with 、 between the answers of each
     * step.
     */
    private String sSmoke = "";
    private String sDrink = "";
    private String sDose = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rest);
        setTitle("作息习惯");
        initView();
        lRest = getZidian2(6);
    }

    void initView() {
        // Each extra falls back to an empty string, so the later setText calls and isEmpty checks
        // never get null.
        id = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        sRest = getIntent().getStringExtra("rest") == null ? "" : getIntent().getStringExtra("rest");
        sRestValue = getIntent().getStringExtra("value") == null ? "" : getIntent().getStringExtra("value");
        sSmoke = getIntent().getStringExtra("smoke") == null ? "" : getIntent().getStringExtra("smoke");
        sDrink = getIntent().getStringExtra("drink") == null ? "" : getIntent().getStringExtra("drink");
        sDose = getIntent().getStringExtra("dose") == null ? "" : getIntent().getStringExtra("dose");
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setImageResource(R.drawable.btn_black_back);
        // Posts first and then sets the result right away, without waiting for any callback, so
        // the caller gets the values whatever the request does.
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upRest();
                Intent intent = new Intent();
                intent.putExtra("rest", sRest);
                // The caller gets the shown habit text back under restValue, although it arrived
                // under the key value.
                intent.putExtra("restValue", tv_rest.getText().toString());
                intent.putExtra("smoke", tv_smoke.getText().toString().trim());
                intent.putExtra("drink", tv_drink.getText().toString().trim());
                intent.putExtra("dose", tv_dose.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        tv_rest = (TextView) findViewById(R.id.tv_rest);
        tv_smoke = (TextView) findViewById(R.id.tv_smoke);
        tv_drink = (TextView) findViewById(R.id.tv_drink);
        tv_dose = (TextView) findViewById(R.id.tv_dose);
        tv_rest.setOnClickListener(this);
        tv_smoke.setOnClickListener(this);
        tv_drink.setOnClickListener(this);
        tv_dose.setOnClickListener(this);
        // Shows the incoming values; sRestValue is display text only, while sRest holds the code.
        tv_rest.setText(sRestValue);
        tv_smoke.setText(sSmoke);
        tv_drink.setText(sDrink);
        tv_dose.setText(sDose);
    }

    /**
     * Nothing is sent while no habit code exists, whether passed in as rest or picked, so smoking,
     * drinking and medication alone never cause a post.
     */
    void upRest() {
        if (TextUtils.isEmpty(sRest)) {
            return;
        }
        String smoke = tv_smoke.getText().toString().trim();
        String drink = tv_drink.getText().toString().trim();
        String dose = tv_dose.getText().toString().trim();
        Rest22001 req = new Rest22001();
        req.OPERATE_TYPE = "22001";
        req.HABIT = sRest;
        // HABIT carries the picked entry's value and HABIT_VAL its visible name.
        req.HABIT_VAL = tv_rest.getText().toString().trim();
        req.ISSMOKE = smoke;
        req.ISDRINK = drink;
        req.ISMED = dose;
        req.RID = id;
        // The callbacks are empty, so the request's outcome never changes this screen.
        AsynHttpRequest.httpPost(false, RestAc.this, "https://api.example/app/front/getInfo.htm", req, BaseBean.class
                , new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean response
                            , String jsonString) {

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
            case R.id.tv_rest:
                str = "请选择";
                // Lists lRest by its name field; lRest is filled in onCreate after initView, but
                // it is only read here on a tap.
                ChooseInfoView<ZidianBean.Zidian> mViewRest = new ChooseInfoView<ZidianBean.Zidian>(
                        RestAc.this, str, lRest, "name", new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        ZidianBean.Zidian danwei = lRest.get(position);
                        tv_rest.setText(danwei.name);
                        // The entry's value becomes the code sent as HABIT, while its name is what
                        // the user sees.
                        sRest = danwei.value;
                    }
                });
                mViewRest.show();
                break;
            case R.id.tv_smoke:
                // Reset first, because the answer is appended to across up to three dialogs.
                sSmoke = "";
                ChooseListDialog dialog = new ChooseListDialog(RestAc.this, 1, new ChooseListDialog.MyDialogListener() {
                    @Override
                    public void back(int type, String value) {
                        // Acts only when the dialog reports type 1, the type it was opened with;
                        // the nested dialogs check 2 and 3 the same way.
                        if (type == 1) {
                            sSmoke = value;
                            // An answer of 否 ends the chain at once; any other answer opens the
                            // type 2 and then the type 3 dialog, so answers A, B and C give A、B、C.
                            if ("否".equals(value)) {
                                tv_smoke.setText(sSmoke);
                            } else {
                                ChooseListDialog dialog = new ChooseListDialog(RestAc.this, 2, new ChooseListDialog.MyDialogListener() {
                                    @Override
                                    public void back(int type, String value) {
                                        if (type == 2) {
                                            sSmoke += "、" + value;
                                            ChooseListDialog dialog = new ChooseListDialog(RestAc.this, 3, new ChooseListDialog.MyDialogListener() {
                                                @Override
                                                public void back(int type, String value) {
                                                    if (type == 3) {
                                                        sSmoke += "、" + value;
                                                        // tv_smoke is written only when the chain reaches
                                                        // this third step or stops at 否.
                                                        tv_smoke.setText(sSmoke);
                                                    }
                                                }
                                            });
                                            dialog.show();
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_drink:
                ChooseListDialog dialog1 = new ChooseListDialog(RestAc.this, 4, new ChooseListDialog.MyDialogListener() {
                    @Override
                    public void back(int type, String value) {
                        // Drinking and medication take the chosen value as it is, without a type
                        // check or a field update; leaving reads them back from the text views.
                        tv_drink.setText(value);
                    }
                });
                dialog1.show();
                break;
            case R.id.tv_dose:
                ChooseListDialog dialog2 = new ChooseListDialog(RestAc.this, 5, new ChooseListDialog.MyDialogListener() {
                    @Override
                    public void back(int type, String value) {
                        tv_dose.setText(value);
                    }
                });
                dialog2.show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back like the top-left button: post, return the values with RESULT_OK and
        // finish; returning true skips the superclass handling for this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            upRest();
            Intent intent = new Intent();
            intent.putExtra("rest", sRest);
            intent.putExtra("restValue", tv_rest.getText().toString());
            intent.putExtra("smoke", tv_smoke.getText().toString().trim());
            intent.putExtra("drink", tv_drink.getText().toString().trim());
            intent.putExtra("dose", tv_dose.getText().toString().trim());
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
