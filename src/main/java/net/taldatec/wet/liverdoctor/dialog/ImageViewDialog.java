/*
 * Shows a list of images in a full-screen pager that you can swipe through, starting at a given
 * index, with each page a zoomable view that loads its image from the item's PATH. The constructor
 * sizes the dialog window to the screen and then installs an adapter. The adapter builds each page
 * on demand and removes it when the pager drops it. A page's finish callback closes the whole
 * dialog.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.MyJazzyViewPager;
import net.taldatec.wet.liverdoctor.view.ZoomImageView;

public class ImageViewDialog extends BaseDialog {
    Activity context;

    private MyJazzyViewPager mViewPager;


    public ImageViewDialog(final Activity context, final List<ImageBean> url, int position) {
        super(context, R.layout.l_image);
        this.context = context;
        // The window is resized after super has inflated the layout, so the dialog spans the
        // screen width and height reported by Utils.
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
                ZoomImageView imageview = new ZoomImageView(getContext());
                // Loading starts before the view is attached, and the image appears whenever
                // LoadImage delivers it.
                LoadImage.loadImage(getContext(), url.get(position).PATH, imageview);
                container.addView(imageview);
                imageview.setOnFinishListener(new ZoomImageView.OnFinishListener() {
                    @Override
                    public void FinishListener() {
                        dismiss();
                    }
                });
                mViewPager.setObjectForPosition(imageview, position);
                return imageview;
            }

            @Override
            public int getCount() {
                return url.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, so an identity check is enough to match
                // them.
                return view == object;
            }
        });
        // ViewPager clamps this index to the range 0..size-1, so an out-of-range start shows the
        // first or last image.
        mViewPager.setCurrentItem(position);
    }
}
