/*
 * Shows a swipeable, zoomable gallery of images whose paths arrive as one comma-separated "imgs"
 * extra, opening on the page given by "index". onCreate splits the paths into arrayImgs once.
 * MyImgViewPager makes one PhotoView per page and loads it with Glide from a fixed base string
 * joined to the path. The page change callbacks are implemented but do nothing.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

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

public class ImageCheckActivity extends BaseActivity implements ViewPager.OnPageChangeListener
{
    private ViewPager viewPager;
    private MyImgViewPager adapter;
    private String[] arrayImgs;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_check2);
        // Opens on the first page when "index" is absent.
        this.position = getIntent().getIntExtra("index", 0);
        // split drops trailing empty strings, so "a,b," gives two pages; a missing "imgs" extra
        // throws a NullPointerException.
        this.arrayImgs = getIntent().getStringExtra("imgs").split(",");
        initView();
    }

    public void initView()
    {
        this.viewPager = (ViewPager) findViewById(R.id.vp_image_check_viewpager);
        this.adapter = new MyImgViewPager(this);
        this.viewPager.setAdapter(this.adapter);
        // ViewPager clamps an out-of-range index to the first or last page.
        this.viewPager.setCurrentItem(this.position);
        // Keeps up to three pages on each side of the current one alive.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setPageMargin(this.getResources().getDimensionPixelOffset(R.dimen.viewpager_ui));
        this.viewPager.addOnPageChangeListener(this);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {

    }

    /**
     * viewpager adapter
     */
    public class MyImgViewPager extends PagerAdapter
    {
        Context context;

        public MyImgViewPager(Context context)
        {
            this.context = context;
        }

        @Override
        public int getCount()
        {
            // One page per split path.
            return ImageCheckActivity.this.arrayImgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page's key object is the view itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Each page gets a new PhotoView, which supports pinch zoom. It is added to the pager
            // and returned as the page key, so destroyItem can remove it.
            PhotoView imageView = new PhotoView(this.context);
            ((ViewPager) container).addView(imageView);

            // Loads the image in the background from the base string plus the path, with
            // GlideUtil's options applied.
            Glide.with(this.context).load("http://images.example" + ImageCheckActivity.this.arrayImgs[position])
                    .apply(GlideUtil.OptionsNoCropDefaultLogo()).into(imageView);
            return imageView;
        }
    }
}
