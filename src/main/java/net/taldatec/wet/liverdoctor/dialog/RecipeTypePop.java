/*
 * Shows a popup anchored to the given parent view in which the user picks one of three recipe
 * types. The constructor wires one shared click listener to the three labels, adds a touch handler
 * that closes the popup on a release outside the menu, and shows the popup at once, so building it
 * is enough to display it. Choices reach the caller as code 1 for all, 2 for food and 3 for sport.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;

/**
 * 食谱类型选择
 */

public class RecipeTypePop extends BasePopupWindow {
    private BackListener listener;

    private TextView tv_all;
    private TextView tv_food;
    private TextView tv_sport;


    @SuppressLint("ClickableViewAccessibility")
    public RecipeTypePop(Context context, View parentView, BackListener listener) {
        super(context, R.layout.dl_recipe_type, 250, 0);
        this.listener = listener;

        tv_all = (TextView) popView.findViewById(R.id.tv_all);
        tv_food = (TextView) popView.findViewById(R.id.tv_food);
        tv_sport = (TextView) popView.findViewById(R.id.tv_sport);


        tv_all.setOnClickListener(clickListener);
        tv_food.setOnClickListener(clickListener);
        tv_sport.setOnClickListener(clickListener);


        //根据坐标判断点的位置是否在列表中，进而决定是否dismiss
        // 触屏监听
        popView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Menu edges are read on each touch rather than cached, so they follow layout
                // changes; height holds the menu's bottom edge, not a height.
                final int height = popView.findViewById(R.id.ll_menu).getBottom();
                final int top = popView.findViewById(R.id.ll_menu).getTop();
                final int left = popView.findViewById(R.id.ll_menu).getLeft();
                final int right = popView.findViewById(R.id.ll_menu).getRight();

                int y = (int) event.getY();
                int x = (int) event.getX();

                // Only a release is checked: a release below the bottom edge, above the top, or
                // past the left or right edge closes the popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height || y < top || x < left || x > right) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the pop view consumes all touches that reach
                // it, inside the menu or not.
                return true;
            }
        });

        // Shown from the constructor, so the listener and every view must be set up before this
        // line.
        showPop(parentView, parentView.getWidth(), 0);
    }

    /**
     * 接口回调
     */
    public interface BackListener {
        void back(int type);
    }

    /**
     * Field initializers run before the constructor body, so this listener is already assigned
     * when the constructor attaches it to the labels.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_all:
                    listener.back(1);
                    dismissPop();
                    break;

                case R.id.tv_food:
                    listener.back(2);
                    dismissPop();
                    break;

                case R.id.tv_sport:
                    listener.back(3);
                    dismissPop();
                    break;

                default:
                    break;
            }

        }

    };
}
