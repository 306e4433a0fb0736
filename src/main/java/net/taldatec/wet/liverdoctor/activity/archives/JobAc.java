/*
 * Lets the user type an occupation and pick a labour-strength entry from dictionary list 4, then
 * hands both back to the calling screen. Starting values come from the "job", "id" and "value"
 * extras. The top-left back icon and the hardware back key run the same steps. Each puts "job",
 * "type" and "typeValue" into a RESULT_OK intent only when the text or the strength code is
 * non-empty, then finishes.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseInfo2View;

public class JobAc extends BaseActivity {


    /**
     * Code of the chosen strength entry, seeded from the "id" extra and returned as "type"; it
     * changes only when a dialog row is picked.
     */
    private String sStrength="";
    private List<ZidianBean.Zidian> lJob;
    private EditText et_job;
    private TextView tv_strength;
    /**
     * Initial occupation text from the "job" extra, copied into et_job once during initView.
     */
    private String job="";
    /**
     * Display name of the initial strength from the "value" extra, shown in tv_strength until
     * another entry is picked.
     */
    private String value="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_job);
        setTitle("职业");
        initView();
        // The list is loaded after initView, which works because lJob is read only when
        // tv_strength is tapped.
        lJob = getZidian2(4);
    }

    void initView(){
        // Absent extras come back as null and are replaced with "", so the later length checks and
        // setText calls never see null.
        job=getIntent().getStringExtra("job")==null?"":getIntent().getStringExtra("job");
        sStrength=getIntent().getStringExtra("id")==null?"":getIntent().getStringExtra("id");
        value=getIntent().getStringExtra("value")==null?"":getIntent().getStringExtra("value");
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivLeft.setImageResource(R.drawable.btn_black_back);

        // The listener reads et_job and tv_strength, which are assigned further down; that is fine
        // because a click can only happen after initView returns.
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jobs=et_job.getText().toString().trim();
                // For example, empty text with sStrength "" sets no result, so the caller sees the
                // Activity default RESULT_CANCELED. Any text, or a preset "id", sends the result.
                if (!TextUtils.isEmpty(jobs) || !TextUtils.isEmpty(sStrength)) {
                    Intent intent = new Intent();
                    intent.putExtra("job", jobs);
                    intent.putExtra("type", sStrength);
                    // typeValue is the visible label, so it is the "value" extra when nothing was
                    // picked and the chosen entry's name after a pick.
                    intent.putExtra("typeValue",tv_strength.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        et_job = (EditText) findViewById(R.id.et_job);
        tv_strength = (TextView) findViewById(R.id.tv_strength);

        tv_strength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChooseInfo2View<ZidianBean.Zidian>(
                        JobAc.this, "请选择", lJob,
                        "name", "des", new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position indexes lJob directly, which relies on the dialog listing
                        // the entries in lJob order.
                        ZidianBean.Zidian domain = lJob.get(position);
                        tv_strength.setText(domain.name);
                        sStrength = domain.value;
                    }
                }).show();
            }
        });

        // The job text is filled in whenever a job was passed in, with or without a strength name.
        if(job.length()>0){
            et_job.setText(job);
            // Puts the cursor after the preset text so typing continues at the end.
            et_job.setSelection(job.length());
        }
        tv_strength.setText(value);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is intercepted; every other key event goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK	&& event.getAction() == KeyEvent.ACTION_DOWN) {
            String jobs=et_job.getText().toString().trim();
            if (!TextUtils.isEmpty(jobs) || !TextUtils.isEmpty(sStrength)) {
                Intent intent = new Intent();
                intent.putExtra("job", jobs);
                intent.putExtra("type", sStrength);
                intent.putExtra("typeValue",tv_strength.getText().toString().trim());
                setResult(RESULT_OK, intent);
            }
            finish();
            return true;//return true;拦截事件传递,从而屏蔽back键。
        }
        return super.onKeyDown(keyCode, event);

    }
}
