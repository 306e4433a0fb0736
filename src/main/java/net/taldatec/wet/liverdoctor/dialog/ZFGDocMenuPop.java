/*
 * Shows a popup menu anchored to a given view with two fixed entries, tv_tousu and tv_set, and
 * reports which one was tapped through BackListener. Creating the popup also displays it. It
 * closes when a finger lifts outside the ll_menu block on the root view, or right after either
 * entry is chosen. The title argument and tv_huan are not used by the code here.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;

public class ZFGDocMenuPop extends BasePopupWindow {

    private TextView tv_tousu;
    private TextView tv_set;

    /**
     * back receives 1 for tv_tousu and 2 for tv_set.
     */
    public interface BackListener{
        void back(int type);
    }

    private BackListener listener;
    private TextView tv_huan;

    public ZFGDocMenuPop(Context context, View view, String title, BackListener listener) {
        super(context, R.layout.dl_zfg_doc_menu,250,0);

        this.listener = listener;
        tv_tousu = (TextView) popView.findViewById(R.id.tv_tousu);
        tv_set = (TextView) popView.findViewById(R.id.tv_set);
        tv_tousu.setOnClickListener(clickListener);
        tv_set.setOnClickListener(clickListener);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //判断是否点击了外部
                int height = popView.findViewById(R.id.ll_menu).getBottom();
                int top = popView.findViewById(R.id.ll_menu).getTop();
                int left = popView.findViewById(R.id.ll_menu).getLeft();
                int right = popView.findViewById(R.id.ll_menu).getRight();
                int y = (int) motionEvent.getY();
                int x = (int) motionEvent.getX();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    // A lift beyond any of ll_menu's four edges closes the popup. For a menu
                    // spanning x 0 to 250, a lift at x=300 closes it, while one at x=120 within
                    // the vertical range is ignored. Touches other than ACTION_UP never close it.
                    if (y>height || y<top || x<left || x>right){
                        dismiss();
                    }
                }
                return true;
            }
        });
        showPop(view,view.getWidth(),0);
    }
    /**
     * Field initialisers run before the constructor body, so clickListener is already set when the
     * entries attach it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tousu:
                    // Each entry calls the listener first and then closes the popup.
                    listener.back(1);
                    dismissPop();
                    break;
                case R.id.tv_set:
                    listener.back(2);
                    dismissPop();
                    break;
            }
        }
    };
}
