/*
 * Shows local image files full-screen in a pager under a title bar with a back button, a
 * "current/total" counter and a delete icon. The pager starts at the given index. A scroll
 * listener writes the visible page into the position field and refreshes the counter. Pressing
 * delete reports that index through DoDelImages and then closes the dialog. The callback has to be
 * set with setOnDoDelImages first; otherwise delete only dismisses.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.TiwenImageBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.MyJazzyViewPager;
import net.taldatec.wet.liverdoctor.view.ZoomImageView;

public class ImageViewDialogTitle2 extends BaseDialog {
    BaseActivity context;

    private MyJazzyViewPager mViewPager;
    private PagerAdapter pagerAdapter;
    public DoDelImages doDelImage;
    /**
     * Index of the page currently shown. It starts at the constructor argument, and only the
     * scroll listener changes it afterwards.
     */
    private int position = 0;
    private TextView titleTv;

    public ImageViewDialogTitle2(final BaseActivity context, final List<TiwenImageBean> url, int position) {
        super(context, R.layout.l_image_title);
        this.context = context;
        this.position = position;
        // The back key closes the dialog as well.
        setCancelable(true);

        TextView tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setText("返回");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewDialogTitle2.this.dismiss();
            }
        });
        titleTv = (TextView) findViewById(R.id.tv_title);
        // The initial counter prints the index as given, while scroll updates print index + 1.
        titleTv.setText(position + "/" + url.size());
        ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
        ivRight.setImageResource(R.drawable.shanchu_2x);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (doDelImage != null) {
                    // The qualified name is required here: an unqualified position would capture
                    // the constructor parameter and always report the starting index rather than
                    // the page scrolled to.
                    doDelImage.delTheImage(ImageViewDialogTitle2.this.position);
                }
                ImageViewDialogTitle2.this.dismiss();
            }
        });

        // The dialog matches the activity's default display size.
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        getWindow().setAttributes(lp);
        mViewPager = (MyJazzyViewPager) findViewById(R.id.pager);
        pagerAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomImageView imageview = new ZoomImageView(getContext());
                // Each bean holds a File, and its absolute path is what LoadImage receives.
                LoadImage.loadImage(getContext(), url.get(position).file.getAbsolutePath(), imageview);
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
                return view == object;
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // ViewPager clamps this to 0..size-1, while the field keeps the raw value until the first
        // scroll.
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The listener's parameter shadows the field, so the qualified form is needed to
                // update it. It fires on every scroll frame with the leftmost visible page, so the
                // index only settles once the swipe does.
                ImageViewDialogTitle2.this.position = position;
                // Shows a one-based counter, for example "2/4" at index 1 of four files.
                titleTv.setText((position + 1) + "/" + url.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setOnDoDelImages(DoDelImages doDelImage) {
        this.doDelImage = doDelImage;
    }

    /**
     * Receives the zero-based index of the page shown when delete was pressed; the dialog
     * dismisses immediately afterwards.
     */
    public interface DoDelImages {
        void delTheImage(int position);
    }
}
