/*
 * Shows a popup list of the sports held in AddSportAc.ac.saveList, passing half the screen height
 * to BasePopupWindow, and closes when a release lands outside the list. The constructor ends by
 * displaying it.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.SportAd3;
import net.taldatec.wet.liverdoctor.activity.fatty.sport.AddSportAc;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;

public class SportListPop extends BasePopupWindow {

    private SportAd3 adSport;
    private ListView lvSport;
    /**
     * Static, so each new instance replaces the listener seen through SportListPop.listener; the
     * last constructed popup wins.
     */
    public static BackListener listener;

    public SportListPop(Context context, View view, BackListener listener) {
        super(context, R.layout.dl_sport_list, Utils.getScreenHeight(context) / 2, 1);
        SportListPop.listener = listener;
        lvSport = (ListView) popView.findViewById(R.id.lv_sport);
        // The adapter reads AddSportAc.ac at construction, so that static reference must be set
        // before this popup is created.
        adSport = new SportAd3(context, AddSportAc.ac.saveList);
        lvSport.setAdapter(adSport);


        popView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = popView.findViewById(R.id.lv_sport).getBottom();
                int top = popView.findViewById(R.id.lv_sport).getTop();
                int left = popView.findViewById(R.id.lv_sport).getLeft();
                int right = popView.findViewById(R.id.lv_sport).getRight();
                int y = (int) event.getY();
                int x = (int)event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // dismiss only when released outside the list
                    if (y > height || y < top || x < left || x > right) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch event reaching the popup view.
                return true;
            }
        });

        showPop(view, view.getWidth(), 0);
    }

    public interface BackListener {
        void back();
    }

}
