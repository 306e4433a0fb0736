/*
 * Check-in result screen. It reads times, min, max and growth from the starting intent and passes
 * them to SignInAd, which fills the ListView. The button only closes the screen. Visits are
 * reported to MobileAgent under one page name in onResume and onPause.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.caldenex.sdk.stats.MobileAgent;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.SignInAd;

/**
 * 签到
 */
public class SigninAc extends BaseActivity {

    private ListView listView;
    private SignInAd adapter;
    private int times;
    private int max;
    private int min;
    private int growth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_signin);
        initView();
    }

    @Override
    protected void onResume() {
        MobileAgent.onResume2(this,"签到");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("签到");
        super.onPause();
    }

    void initView() {
        // Missing extras default to 1 for times and 0 for min, max and growth, so the adapter
        // always receives numbers.
        times = getIntent().getIntExtra("times", 1);
        min = getIntent().getIntExtra("min", 0);
        max = getIntent().getIntExtra("max", 0);
        growth = getIntent().getIntExtra("growth", 0);

        listView = (ListView) findViewById(R.id.lv_sign);
        // The adapter gets all four values at construction; nothing here changes them afterwards.
        adapter = new SignInAd(SigninAc.this , times , min , max , growth);
        listView.setAdapter(adapter);
        // Called right after setAdapter, so the list draws from the data the adapter was built
        // with.
        adapter.notifyDataSetChanged();

        findViewById(R.id.btn_sigh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
