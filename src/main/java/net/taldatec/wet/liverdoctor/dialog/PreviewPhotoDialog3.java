/*
 * Shows a full-screen dialog that swipes through a set of photos, starting at a given index. The
 * constructor keeps the context, the path array and the start index. onCreate sets up the
 * ViewPager with the inner adapter, which reads the outer dialog's array for both the page count
 * and each page's image. Every page is a zoomable PhotoView filled by Glide from a fixed server
 * address joined with the stored path.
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

public class PreviewPhotoDialog3 extends Dialog implements ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager viewPager;
    /**
     * Relative paths, one page each, so the array length gives the page count and must stay
     * unchanged while the pager shows it.
     */
    private String[] arrayImgs;
    private int position;
    private MyImgViewPager adapter;

    public PreviewPhotoDialog3(Context context, String[] arrStr, int position) {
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

        // Must follow setAdapter, since ViewPager needs the count to place the index; a start
        // index beyond the last page is clamped to the last page.
        viewPager.setCurrentItem(position);
        // Three pages on each side stay alive, so swiping back and forth nearby does not rebuild
        // and reload them.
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
            // A new PhotoView per page serves as its own key object: isViewFromObject matches it
            // by identity and destroyItem removes that same view.
            PhotoView photoView = new PhotoView(context);
            container.addView(photoView);
            // The stored path is appended as is, so each entry has to begin with the path segment
            // after the host.
            Glide.with(context).load("https://www.clinic.example" + arrayImgs[position]).apply(GlideUtil.OptionsNoCropDefaultLogo()).into(photoView);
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
