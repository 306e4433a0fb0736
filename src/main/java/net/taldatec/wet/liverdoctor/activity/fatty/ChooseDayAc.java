/*
 * Lets the user pick days with one every-day box and seven single-day boxes, reading and writing
 * the shared boolean array TixingAddAc.ac.check, where index 0 holds the every-day flag and
 * indexes 1 to 7 the single days. initView attaches one shared listener to all eight boxes and
 * then restores them from that array. That listener keeps the every-day box and the day boxes
 * consistent, and uses the first flag to tell a direct uncheck of every-day from one set off by
 * unchecking a single day. Both exit paths finish with RESULT_OK, and the choice is left in the
 * shared array.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

public class ChooseDayAc extends BaseActivity {

    private CheckBox day;

    private CheckBox day1,day2,day3,day4,day5,day6,day7;
    /**
     * 0 means an uncheck of the every-day box should clear all seven days. A day branch sets it to
     * 1 just before unchecking every-day, so that clearing is skipped, and the every-day branch
     * sets it back to 0 afterward.
     */
    private int first = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_choose_day);
        setTitle("");

        initView();
    }

    void initView(){
        ((ImageView)findViewById(R.id.iv_left)).setImageResource(R.drawable.zfg_btn_back);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is RESULT_OK whichever way the screen is left, so the caller cannot
                // tell a back press from a confirmation.
                setResult(RESULT_OK);
                finish();
            }
        });

        day= (CheckBox) findViewById(R.id.cb_every_day);

        day1= (CheckBox) findViewById(R.id.cb_day_1);
        day2= (CheckBox) findViewById(R.id.cb_day_2);
        day3= (CheckBox) findViewById(R.id.cb_day_3);
        day4= (CheckBox) findViewById(R.id.cb_day_4);
        day5= (CheckBox) findViewById(R.id.cb_day_5);
        day6= (CheckBox) findViewById(R.id.cb_day_6);
        day7= (CheckBox) findViewById(R.id.cb_day_7);

        // The listener is attached before the restore below, so each restoring setChecked that
        // changes a box also runs the listener and writes back into TixingAddAc.ac.check.
        // Every-day is restored first, so if check[0] is true all seven days are checked before
        // their own stored values are applied.
        day.setOnCheckedChangeListener(changeListener);
        day1.setOnCheckedChangeListener(changeListener);
        day2.setOnCheckedChangeListener(changeListener);
        day3.setOnCheckedChangeListener(changeListener);
        day4.setOnCheckedChangeListener(changeListener);
        day5.setOnCheckedChangeListener(changeListener);
        day6.setOnCheckedChangeListener(changeListener);
        day7.setOnCheckedChangeListener(changeListener);

        day.setChecked(TixingAddAc.ac.check[0]);
        day1.setChecked(TixingAddAc.ac.check[1]);
        day2.setChecked(TixingAddAc.ac.check[2]);
        day3.setChecked(TixingAddAc.ac.check[3]);
        day4.setChecked(TixingAddAc.ac.check[4]);
        day5.setChecked(TixingAddAc.ac.check[5]);
        day6.setChecked(TixingAddAc.ac.check[6]);
        day7.setChecked(TixingAddAc.ac.check[7]);
    }


    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A direct toggle of every-day. Checking it checks all seven days, and each day whose
            // state changes passes through its own branch below and stores true at its index.
            if(buttonView == day){
                if (isChecked) {
                    day1.setChecked(true);
                    day2.setChecked(true);
                    day3.setChecked(true);
                    day4.setChecked(true);
                    day5.setChecked(true);
                    day6.setChecked(true);
                    day7.setChecked(true);

                    first = 0;

                    TixingAddAc.ac.check[0] = true;
                } else {
                    // When this uncheck comes from a day branch, first is 1 and the other days are
                    // left alone. Example: with all days checked the user unchecks day3. The day3
                    // branch stores false at 3 and 0, sets first to 1 and unchecks every-day. That
                    // call re-enters here, skips the clearing and resets first to 0, leaving six
                    // days checked.
                    if(first == 0) {
                        day1.setChecked(false);
                        day2.setChecked(false);
                        day3.setChecked(false);
                        day4.setChecked(false);
                        day5.setChecked(false);
                        day6.setChecked(false);
                        day7.setChecked(false);
                    }
                    first = 0;

                    TixingAddAc.ac.check[0] = false;
                }
            }

            // Each day branch stores its own state at its own index. Unchecking a day also clears
            // index 0 and unchecks every-day, with first set to 1 beforehand. If every-day is
            // already unchecked, setChecked(false) changes nothing and CompoundButton does not
            // call the listener again.
            if(buttonView == day1){
                if(isChecked){
                    TixingAddAc.ac.check[1] = true;
                }else{
                    TixingAddAc.ac.check[1] = false;
                    TixingAddAc.ac.check[0] = false;
                    first = 1;

                    day.setChecked(false);
                }
            }
            if(buttonView == day2){
                if(isChecked){
                    TixingAddAc.ac.check[2] = true;
                }else{
                    TixingAddAc.ac.check[2] = false;
                    TixingAddAc.ac.check[0] = false;
                    first = 1;

                    day.setChecked(false);
                }
            }
            if(buttonView == day3){
                if(isChecked){
                    TixingAddAc.ac.check[3] = true;
                }else{
                    TixingAddAc.ac.check[3] = false;
                    TixingAddAc.ac.check[0] = false;
                    first = 1;

                    day.setChecked(false);
                }
            }
            if(buttonView == day4){
                if(isChecked){
                    TixingAddAc.ac.check[4] = true;
                }else{
                    TixingAddAc.ac.check[4] = false;
                    TixingAddAc.ac.check[0] = false;
                    first = 1;

                    day.setChecked(false);
                }
            }
            if(buttonView == day5){
                if(isChecked){
                    TixingAddAc.ac.check[5] = true;
                }else{
                    TixingAddAc.ac.check[5] = false;
                    TixingAddAc.ac.check[0] = false;
                    first = 1;

                    day.setChecked(false);
                }
            }
            if(buttonView == day6){
                if(isChecked){
                    TixingAddAc.ac.check[6] = true;
                }else{
                    TixingAddAc.ac.check[6] = false;
                    TixingAddAc.ac.check[0] = false;
                    first = 1;

                    day.setChecked(false);
                }
            }
            if(buttonView == day7){
                if(isChecked){
                    TixingAddAc.ac.check[7] = true;
                }else{
                    TixingAddAc.ac.check[7] = false;
                    TixingAddAc.ac.check[0] = false;
                    first = 1;

                    day.setChecked(false);
                }
            }
            // Runs after every change. Once indexes 1 to 7 are all true, every-day is checked too,
            // so ticking the last missing day by hand also ticks every-day. If every-day was
            // unchecked, this re-enters the listener, whose every-day branch stores true at index
            // 0.
            if (TixingAddAc.ac.check[1] && TixingAddAc.ac.check[2] && TixingAddAc.ac.check[3]
                    && TixingAddAc.ac.check[4] && TixingAddAc.ac.check[5] && TixingAddAc.ac.check[6]
                    && TixingAddAc.ac.check[7]) {
                day.setChecked(true);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the same RESULT_OK result as the title-bar back icon.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
