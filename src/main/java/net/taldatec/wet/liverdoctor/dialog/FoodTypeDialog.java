/*
 * A drop-down popup, as wide as its anchor, listing four fixed meal types as ZidianBean.Zidian
 * items. Tapping a row hands that item to the listener and closes the popup, and a released touch
 * above or below the list also closes it. The constructor builds the list, sets the adapter and
 * shows the popup itself.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.adapter.TextAdapter;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;

public class FoodTypeDialog extends BasePopupWindow {

    private ListView listView;
    private List<ZidianBean.Zidian> list = new ArrayList<>();
    private BackListener listener;
    private View view;
    public FoodTypeDialog(Context context, View v,BackListener listener) {
        // The width comes from the anchor, so the anchor must already be measured; a view that has
        // not been laid out gives 0.
        super(context, R.layout.view_food_type, v.getWidth(),0);
        this.view=v;
        this.listener=listener;
        listView = (ListView) popView.findViewById(R.id.lv_food_type);
        listView.setOnItemClickListener(clickListener);

        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = popView.findViewById(R.id.lv_food_type).getBottom();
                int top = popView.findViewById(R.id.lv_food_type).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP){
                    // Only the vertical bounds are checked, so a touch beside the list but within
                    // its height keeps the popup open.
                    if (y>height||y<top){
                        dismiss();
                    }
                }
                return true;
            }
        });
        // Codes 1 to 4 line up with the first four type codes that FoodInfoDialog sends.
        list.add(new ZidianBean.Zidian("早餐","1",""));
        list.add(new ZidianBean.Zidian("午餐","2",""));
        list.add(new ZidianBean.Zidian("加餐","3",""));
        list.add(new ZidianBean.Zidian("晚餐","4",""));
        listView.setAdapter(new TextAdapter(context, list));
        showPop(view, 0,0);
    }

    AdapterView.OnItemClickListener clickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            listener.back(list.get(position));
            dismissPop();
        }
    };

    public interface BackListener {
        public void back(ZidianBean.Zidian data);
    }
}
