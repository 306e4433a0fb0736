package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.VoiceBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.MyJazzyViewPager;
import net.taldatec.wet.liverdoctor.view.ZoomImageView;

/**
 * Pager dialog showing the images at the path of each VoiceBean.Voice entry.
 */
public class ImgGyhDialog extends BaseDialog {
    Activity context;

    private MyJazzyViewPager mViewPager;


    /**
     * position must be within 0..url.size()-1 for the first page.
     */
    public ImgGyhDialog(final Activity context, final List<VoiceBean.Voice> url, int position) {
        super(context, R.layout.l_image);
        this.context = context;
        // Window size is set after the base constructor so it overrides the layout size.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = Utils.getScreenWidth(context);
        lp.height = Utils.getScreenHeight(context);
        getWindow().setAttributes(lp);
        mViewPager = (MyJazzyViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view per page; destroyItem detaches it when the pager drops that page.
                ZoomImageView imageview = new ZoomImageView(getContext());
                LoadImage.loadImage(getContext(), url.get(position).path, imageview);
                container.addView(imageview);
                imageview.setOnFinishListener(new ZoomImageView.OnFinishListener() {
                    @Override
                    public void FinishListener() {
                        dismiss();
                    }
                });
                // Lets the pager map this position to its view for transitions.
                mViewPager.setObjectForPosition(imageview, position);
                return imageview;
            }

            @Override
            public int getCount() {
                return url.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the view itself, so identity decides the match.
                return view == object;
            }
        });
        // Must follow setAdapter so the page exists.
        mViewPager.setCurrentItem(position);
    }
}
