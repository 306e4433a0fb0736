/*
 * Shows a full-screen image viewer. A ViewPager pages through the given image paths, starting at
 * position, and each page is a zoomable PhotoView filled through LoadImage. The back view or a tap
 * on any photo closes the dialog. The pager is built in onCreate from the list and index stored by
 * the constructor.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class PreviewPhotoDialog extends Dialog {
    private Context context;
    private List<String> pathList;
    private int position;
    public PreviewPhotoDialog(Context context,List<String> pathList,int position) {
        super(context, R.style.dialog_full);
        this.context= context;
        this.pathList = pathList;
        this.position = position;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previewphoto);
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewPager mViewPager = (ViewPager)findViewById(R.id.previewphoto_photo);
        mViewPager.setAdapter(new SamplePagerAdapter());
        // ViewPager clamps an index outside 0 to count-1, so a start position past the end shows
        // the last image.
        mViewPager.setCurrentItem(position);
    }
    public class SamplePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            if (pathList != null) {
                return pathList.size();
            }
            return 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The dialog's context is used for loading, and the path is taken from this page's
            // index.
            LoadImage.loadImage(context,pathList.get(position), photoView);
            // The width and height passed here replace the layout params set on the view just
            // above.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.WRAP_CONTENT);
            // Any single tap on the photo closes the whole viewer, not just the current page.
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView imageView, float x, float y) {
                    dismiss();
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches a page that ViewPager no longer keeps near the current one.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
