/*
 * Entry screen for adding food, offering two routes, each opening FoodTimeAc with an int extra
 * "type": 0 from the tv_jihua view and 1 from the tv_shoudong view.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

public class AddFood2Ac extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_food2);
        backs();
        setTitle("添加饮食");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    /**
     * Public with a single View parameter, the form a layout android:onClick handler requires; any
     * other view id does nothing.
     */
    public void Oncliks(View v) {
        switch (v.getId()) {
            case R.id.tv_jihua:
                startActivity(new Intent(this,
                        FoodTimeAc.class).putExtra("type", 0));
                break;

            case R.id.tv_shoudong:
                startActivity(new Intent(this,
                        FoodTimeAc.class).putExtra("type", 1));
                break;
        }
    }

}
