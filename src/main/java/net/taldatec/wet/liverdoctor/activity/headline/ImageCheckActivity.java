/*
 * Full-screen viewer that pages through images with a ViewPager. The launching intent must carry a
 * bundle under "keybundle" with a comma-separated "path" string and an optional "index". onCreate
 * splits the path string into arrayImgs, and the inner adapter builds one zoomable PhotoView per
 * entry on demand. The page listener callbacks do nothing.
 */
package net.taldatec.wet.liverdoctor.activity.headline;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.GlideUtil;

/**
 * 图片预览
 */
public class ImageCheckActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private MyImgViewPager adapter;
    private String[] arrayImgs;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_check);
        // If "index" is absent, the viewer opens on the first image.
        position = getIntent().getBundleExtra("keybundle").getInt("index", 0);
        // For example, "/a.jpg,/b.jpg" gives two pages. An empty path string still gives one
        // entry, because split returns the original string when no comma is found.
        arrayImgs = (getIntent().getBundleExtra("keybundle").getString("path")).split(",");
        initView();
    }

    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_image_check_viewpager);
        adapter = new MyImgViewPager(this);
        viewPager.setAdapter(adapter);
        // The adapter is attached first, so the starting index is checked against
        // arrayImgs.length.
        viewPager.setCurrentItem(position);
        // Keeps up to three pages on each side of the current one alive, so short swipes reuse
        // views that are already loaded.
        viewPager.setOffscreenPageLimit(3);// 设置缓存页数
        viewPager.setPageMargin(this.getResources()
                .getDimensionPixelOffset(R.dimen.viewpager_ui));// 设置每页间隔
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

    }

    /**
     * Reads the enclosing activity's arrayImgs, so it must only be used after onCreate has filled
     * that array.
     */
    public class MyImgViewPager extends PagerAdapter {

        Context context;

        public MyImgViewPager(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return arrayImgs.length;
        }

        /**
         * Removes exactly the view that instantiateItem returned for this position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(context);
            ((ViewPager) container).addView(imageView);
            Glide.with(context).load("https://www.imagehost.example"+arrayImgs[position]).apply(GlideUtil.OptionsNoCropDefaultLogo()).into(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return arg0 == arg1;
        }
    }
}
