/*
 * A popup list, half the screen height, showing the saved food items of whichever food-list
 * activity instance is open. The adapter wraps that activity's saveList. The listener is stored in
 * a static field, so other code can reach it without a reference to the popup. Touch handling on
 * the root view follows DocMenuPop, dismissing on finger-up when the touch is judged to lie
 * outside lv_sport.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.FoodList2Ac;
import net.taldatec.wet.liverdoctor.activity.fatty.FoodListAc;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.FoodAd3;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;

public class FoodListPop extends BasePopupWindow {
    private ListView lvSport;
    private FoodAd3 adFood;
    public static BackListener listener;

    public FoodListPop(Activity context, View v, BackListener listener) {
        super(context, R.layout.dl_sport_list, Utils.getScreenHeight(context)/2,1);
        // Static, so each new popup replaces the listener for every reader, and the reference is
        // held until it is overwritten.
        FoodListPop.listener=listener;
        lvSport=(ListView)popView.findViewById(R.id.lv_sport);
        if(FoodList2Ac.ac!=null){
            adFood=new FoodAd3(context,FoodList2Ac.ac.saveList);
        }
        // Checked second, so when both activity instances exist, FoodListAc's list wins; when
        // neither exists, the adapter stays null.
        if(FoodListAc.ac!=null){
            adFood=new FoodAd3(context,FoodListAc.ac.saveList);
        }
        lvSport.setAdapter(adFood);

        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = popView.findViewById(R.id.lv_sport).getBottom();
                int top = popView.findViewById(R.id.lv_sport).getTop();
                int left = popView.findViewById(R.id.lv_sport).getLeft();
                int right = popView.findViewById(R.id.lv_sport).getRight();

                int y = (int) event.getY();
                int x= (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (y>height||y<top||x>left||x<right){
                        dismiss();
                    }
                }
                return true;
            }
        });
        showPop(v,v.getWidth(),0);
    }

    public interface BackListener {
        public void back();
    }
}
