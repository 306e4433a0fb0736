/*
 * Shows a popup menu anchored to a given view with two entries and reports which one was tapped
 * through BackListener. The caller supplies the first entry's text, and that entry is hidden when
 * showFlag is "0". A touch listener on the popup's root closes it when a finger lifts outside the
 * ll_menu block. The constructor itself shows the popup, so creating one displays it at once.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;

public class ZFGDocMenu2Pop extends BasePopupWindow {

    private TextView tv_tousu;
    private TextView tv_bangding;
    private BackListener listener;
    public ZFGDocMenu2Pop(Context context, String showFlag,String text, View view, BackListener listener) {
        super(context, R.layout.dl_zfg_doc_menu2,250,0);

        this.listener = listener;
        tv_bangding = (TextView) popView.findViewById(R.id.tv_bangding);
        tv_tousu = (TextView) popView.findViewById(R.id.tv_tousu);
        tv_bangding.setText(text);
        // Any showFlag other than "0", including null, leaves the entry visible.
        if ("0".equals(showFlag)){
            tv_bangding.setVisibility(View.GONE);
        }else{
            tv_bangding.setVisibility(View.VISIBLE);
        }
        tv_bangding.setOnClickListener(clickListener);
        tv_tousu.setOnClickListener(clickListener);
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
                    // ll_menu's layout edges are compared with the event's coordinates on popView.
                    // If the menu's bottom is at 300, a lift at y=400 closes the popup, while a
                    // lift at y=200 inside the horizontal range does nothing.
                    if (y>height || y<top || x<left || x>right){
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, whether inside or
                // outside the menu bounds.
                return true;
            }
        });
        showPop(view,view.getWidth(),0);
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * entries attach it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_bangding:
                    // tv_bangding reports 1 and tv_tousu reports 2; each then closes the popup.
                    listener.back(1);
                    dismissPop();
                    break;
                case R.id.tv_tousu:
                    listener.back(2);
                    dismissPop();
                    break;
            }
        }
    };

    public interface BackListener {
        void back(int type);
    }
}
