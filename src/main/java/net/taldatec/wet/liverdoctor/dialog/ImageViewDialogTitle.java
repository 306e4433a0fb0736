/*
 * Shows images full-screen in a pager under a title bar with a back button, a "current/total"
 * counter and a delete icon. The starting page comes from the passed bean's ID, parsed as an
 * integer. A scroll listener keeps imageBeanTemp and the counter in step with the visible page.
 * Pressing delete hands the bean last scrolled to to the DoDelImage callback and then closes the
 * dialog. The callback has to be registered through setOnDoDelImage beforehand; otherwise delete
 * only dismisses.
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
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.MyJazzyViewPager;
import net.taldatec.wet.liverdoctor.view.ZoomImageView;

public class ImageViewDialogTitle extends BaseDialog {
    BaseActivity context;

    private MyJazzyViewPager mViewPager;
    private PagerAdapter pagerAdapter;
    public DoDelImage doDelImage;
    private ImageBean imageBeanTemp;
    private TextView titleTv;

    public ImageViewDialogTitle(final BaseActivity context, final List<ImageBean> url, ImageBean imageBean) {
        super(context, R.layout.l_image_title);
        this.context = context;
        // The back key can close the dialog, as the left title button does.
        setCancelable(true);
        // Seeded with the passed bean, so a delete pressed before any scroll reports the image
        // that was opened.
        this.imageBeanTemp = imageBean;
        TextView tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setText("返回");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewDialogTitle.this.dismiss();
            }
        });
        titleTv = (TextView) findViewById(R.id.tv_title);
        // The first counter uses the bean's ID as it stands; later updates come from the scroll
        // listener.
        titleTv.setText(imageBean.ID + "/" + url.size());
        ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
        ivRight.setImageResource(R.drawable.shanchu_2x);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the button still closes the dialog without
                // reporting anything.
                if (doDelImage != null) {
                    doDelImage.delTheImage(imageBeanTemp);
                }
                ImageViewDialogTitle.this.dismiss();
            }
        });

        // The size is taken from the activity's default display, so the dialog fills the whole
        // screen.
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
                return view == object;
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Integer.valueOf throws NumberFormatException if ID is not a decimal integer, and the
        // parsed value is used directly as a zero-based page index.
        mViewPager.setCurrentItem(Integer.valueOf(imageBean.ID));
        // onPageSelected and onPageScrollStateChanged are empty, so onPageScrolled alone keeps the
        // state current.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires on every scroll frame, with position as the leftmost
                // visible page. Dragging from index 1 toward 2 keeps reporting 1 until the swipe
                // settles, and then it reports 2. The counter becomes "3/5" for index 2 of five
                // images.
                imageBeanTemp = url.get(position);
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

    public void setOnDoDelImage(DoDelImage doDelImage) {
        this.doDelImage = doDelImage;
    }

    /**
     * Receives the bean visible when delete was pressed; the dialog dismisses itself right after
     * the call, so the implementer handles list updates elsewhere.
     */
    public interface DoDelImage {
        public void delTheImage(ImageBean imageBean);
    }
}
