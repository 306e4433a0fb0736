/*
 * Shows a full-screen dialog that pages through a set of photos, opening at a given index. The
 * constructor only stores the context, the path array and the start index. onCreate builds the
 * ViewPager and attaches the inner adapter, which reads that same array through the outer
 * instance. Each page is a zoomable PhotoView whose image Glide loads by putting a fixed server
 * address in front of the stored path.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.GlideUtil;

public class PreviewPhotoDialog2 extends Dialog implements ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager viewPager;
    /**
     * Relative image paths, one page per entry, so the array length is the page count and must not
     * change while the pager is showing.
     */
    private String[] arrayImgs;
    private int position;
    private MyImgViewPager adapter;

    public PreviewPhotoDialog2(Context context, String[] arrStr, int position) {
        super(context, R.style.dialog_full);
        this.context = context;
        arrayImgs = arrStr;
        this.position = position;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_check2);

        viewPager = findViewById(R.id.vp_image_check_viewpager);

        adapter = new MyImgViewPager(context);
        viewPager.setAdapter(adapter);

        // Called after the adapter is attached, because ViewPager needs the item count to place
        // the index; an index past the last page is clamped to the last one.
        viewPager.setCurrentItem(position);
        // Keeps up to three pages alive on each side of the current one, so nearby photos stay
        // loaded instead of being rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(context.getResources().getDimensionPixelOffset(R.dimen.viewpager_ui));

        viewPager.addOnPageChangeListener(this);
    }


    public class MyImgViewPager extends PagerAdapter {

        Context context;

        public MyImgViewPager(Context ctx) {
            context = ctx;
        }

        @Override
        public int getCount() {
            return arrayImgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a new PhotoView for each page and returns the view itself as the page key,
            // which isViewFromObject compares by identity and destroyItem removes.
            PhotoView photoView = new PhotoView(context);
            container.addView(photoView);
            // Each entry is appended directly to the fixed address, so it must already start with
            // the path part.
            Glide.with(context).load("http://api.clinic.example" + arrayImgs[position]).apply(GlideUtil.OptionsNoCropDefaultLogo()).into(photoView);
            return photoView;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
