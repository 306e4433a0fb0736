/*
 * Only inflates the ac_alter_disease layout, with no title, listeners, data or requests.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.os.Bundle;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

public class AlterDiseaseAc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_alter_disease);
    }
}
