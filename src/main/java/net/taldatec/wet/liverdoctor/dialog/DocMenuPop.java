/*
 * A popup menu anchored to a view, built and shown by its own constructor. Its three entries share
 * one click listener that reports 1, 2 or 3 and closes the popup, and the first entry is hidden
 * when isMe is 0. A touch listener on the root view dismisses the popup when a released touch is
 * judged to lie outside the ll_menu bounds.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;

public class DocMenuPop extends BasePopupWindow {
    private BackListener listener;
    private TextView qiehuan,jubao,fenxiang;

    public DocMenuPop(Context context, View v, int isMe, BackListener listener) {
        super(context, R.layout.dl_doc_menu,250,0);
        this.listener = listener;
        qiehuan = (TextView) popView.findViewById(R.id.tv_qiehuan);
        jubao = (TextView) popView.findViewById(R.id.tv_jubao);
        fenxiang = (TextView) popView.findViewById(R.id.tv_fenxinag);
        qiehuan.setOnClickListener(clickListener);
        jubao.setOnClickListener(clickListener);
        fenxiang.setOnClickListener(clickListener);
        // With isMe 0 the listener can still receive 2 or 3 but never 1, because the only view
        // that sends 1 is gone.
        if (isMe==0){
            qiehuan.setVisibility(View.GONE);
        }else{
            qiehuan.setVisibility(View.VISIBLE);
        }
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bounds are read on each touch, so they follow the laid-out position of
                // ll_menu rather than values fixed at construction.
                int height = popView.findViewById(R.id.ll_menu).getBottom();
                int top = popView.findViewById(R.id.ll_menu).getTop();
                int left = popView.findViewById(R.id.ll_menu).getLeft();
                int right = popView.findViewById(R.id.ll_menu).getRight();

                int y = (int) event.getY();
                int x= (int) event.getX();
                // Only the finger-up event can dismiss; returning true consumes every event on the
                // root view.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (y>height||y<top||x>left||x<right){
                        dismiss();
                    }
                }
                return true;
            }
        });
        // Shown immediately, so creating the object is enough to display it.
        showPop(v,v.getWidth(),0);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_qiehuan:
                    listener.back(1);
                    dismissPop();
                    break;
                case R.id.tv_jubao:
                    listener.back(2);
                    dismissPop();
                    break;

                case R.id.tv_fenxinag:
                    listener.back(3);
                    dismissPop();
                    break;
            }
        }
    };

    public interface BackListener {
        void back(int index);
    }
}
