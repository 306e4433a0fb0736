/*
 * Gives two ways to reach a person for the role in the intent: one option opens SelectResultAc and
 * the other opens SearchDocAc. Each child gets the same role and is started for a result. Either
 * child returning RESULT_OK closes this screen too.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

public class SelectTypeAc extends BaseActivity{
    private String role = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_type);
        backs();
        setTitle("选择类型");
        role = getIntent().getStringExtra("role");
        // Only roles "1" and "3" relabel the two options; any other role keeps the text from the
        // layout.
        if("1".equals(role)){
            ((TextView)findViewById(R.id.tv_select_type_contact)).setText("关联营养师");
            ((TextView)findViewById(R.id.tv_select_type_search)).setText("查找营养师");
        }else if("3".equals(role)){
            ((TextView)findViewById(R.id.tv_select_type_contact)).setText("关联医师");
            ((TextView)findViewById(R.id.tv_select_type_search)).setText("查找医师");
        }
    }
    /**
     * Click handler for both options; it picks the target screen by view id and starts it with
     * request code 1 or 2.
     */
    public void Oncliks(View view){
        switch (view.getId()) {
            case R.id.tv_select_type_contact:
                startActivityForResult(new Intent(this, SelectResultAc.class).putExtra("role",role),
                        1);
                break;
            case R.id.tv_select_type_search:
                startActivityForResult(new Intent(this, SearchDocAc.class).putExtra("role",role), 2);
                break;
        }
    }
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The request code is not checked, so RESULT_OK from either child closes this screen and a
        // cancelled child leaves it open.
        if(resultCode == RESULT_OK){
            finish();
        }
    }
}
