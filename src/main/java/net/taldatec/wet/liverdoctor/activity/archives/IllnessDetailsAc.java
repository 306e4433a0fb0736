/*
 * Shows a case-record detail layout titled "病例档案" and puts a delete label on the top-right title
 * button. The detail views are bound to fields, and taps on that button are routed to this
 * activity's onClick.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class IllnessDetailsAc extends BaseActivity {

    private WrapGridView gv_photo;
    private WrapListView lv_disaease;
    private LinearLayout ll_type;
    private TextView tv_time,tv_diagnosis,tv_illness,tv_disaease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_illness_detail);
        setTitle("病例档案");
        backs2();
        initView();
    }

    /**
     * This must run after setContentView in onCreate, because findViewById only searches the
     * layout that is already inflated.
     */
    void initView(){

        ((TextView)findViewById(R.id.tv_right)).setText("删除");
        // The activity is the listener, so a tap on the delete label reaches onClick after the
        // base class has handled it.
        findViewById(R.id.tv_right).setOnClickListener(this);
        ll_type=findViewById(R.id.ll_type);
        tv_time=findViewById(R.id.tv_time);
        tv_diagnosis=findViewById(R.id.tv_diagnosis);
        tv_illness=findViewById(R.id.tv_illness);
        tv_disaease=findViewById(R.id.tv_disaease);
        gv_photo=findViewById(R.id.gv_photo);


    }
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {


        }
    }
}
