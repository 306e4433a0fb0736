/*
 * Shows a popup of tags built from a list of dictionary entries and reports the choice through
 * BackListener. Tapping a tag sends that entry's CODE and VALUE, the all option sends an empty
 * code, and a release outside the tag layout closes the popup with no callback. The constructor
 * ends by displaying the popup.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.view.BasePopupWindow;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

public class ScreenDialog extends BasePopupWindow {

    /**
     * Field initializers run after the BasePopupWindow constructor returns, so these lookups read
     * popView as that constructor left it for the dl_screen layout.
     */
    private TextView tv_name = (TextView)popView.findViewById(R.id.tv_name);
    private TextView tv_name2 = (TextView)popView.findViewById(R.id.tv_name2);
    private TextView tv_all = (TextView)popView.findViewById(R.id.tv_all);
    private TagFlowLayout tfl_type = (TagFlowLayout)popView.findViewById(R.id.tfl_type);

    public ScreenDialog(Context context, View view, final String type, final List<ZidianBean.ZidianList> list, final BackListener listener) {
        super(context, R.layout.dl_screen);

        tv_name.setText("选择" + type);
        tv_name2.setText("其他" + type);
        tv_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty code marks that no single entry was picked, and the type text goes in
                // the value slot.
                listener.back("", type);
                dismiss();
            }
        });

        tfl_type.setAdapter(new TagAdapter<ZidianBean.ZidianList>(list) {
            @Override
            public View getView(FlowLayout parent, int position, ZidianBean.ZidianList s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic,
                        tfl_type, false);
                tv.setText(s.VALUE);
                return tv;
            }
        });

        tfl_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same list given to the adapter, so it maps straight to the
                // tapped entry; returning true marks the click as handled.
                listener.back(list.get(position).CODE, list.get(position).VALUE);
                dismiss();
                return true;
            }
        });


        popView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The box comes from the tag layout's getTop, getBottom, getLeft and getRight;
                // height holds the bottom edge, not a size.
                int height = popView.findViewById(R.id.tfl_type).getBottom();
                int top = popView.findViewById(R.id.tfl_type).getTop();
                int left = popView.findViewById(R.id.tfl_type).getLeft();
                int right = popView.findViewById(R.id.tfl_type).getRight();
                // For example, with top 100 and bottom 400, a release at y 450 closes the popup,
                // while y 250 inside the left and right edges keeps it open.
                int y = (int) event.getY();
                int x = (int)event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // dismiss only when released outside the tag area
                    if (y > height || y < top || x < left || x > right) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the popup view, including the down and
                // move events before the release.
                return true;
            }
        });

        showPop(view, view.getWidth(), 0);
    }

    public interface BackListener {
        void back(String code, String value);
    }

}
