/*
 * Application subclass that stores a static instance and configures Universal Image Loader and
 * Glide. Every network image URL passes through RequestQueueFactory.rewrite before download. It
 * also keeps a static list of activities that finishAll closes. Both loaders are configured once,
 * in onCreate.
 */
package net.taldatec.wet.liverdoctor;

import android.app.Activity;
import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.net.RequestQueueFactory;

/**
 * 应用入口：保存打开的界面，初始化图片加载（图片地址与接口一样按 liverdoctor.server 改写）
 */
public class MyApp extends Application {

    /**
     * Shared by the whole app. This class only iterates and clears the list, so the code that adds
     * activities must also remove them.
     */
    public static List<Activity> activityStack = new ArrayList<Activity>();
    private static MyApp instance;
    /** 最近一条推送的内容（MyReceiver 写入，提醒对话框显示） */
    public String pushMsg;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for anything the loader setup triggers. It is null
        // before onCreate runs.
        instance = this;
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Only network fetches are rewritten. Other URI schemes go through
                        // BaseImageDownloader's other methods unchanged.
                        return super.getStreamFromNetwork(RequestQueueFactory.rewrite(imageUri), extra);
                    }
                }).build());
        // replace drops Glide's registered GlideUrl-to-InputStream loaders and installs this one,
        // so every GlideUrl load goes through it.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
                        // The original model stays as the cache key while the fetcher downloads
                        // from the rewritten URL. 2500 is HttpUrlFetcher's timeout in
                        // milliseconds.
                        return new LoadData<InputStream>(model, new HttpUrlFetcher(
                                new GlideUrl(RequestQueueFactory.rewrite(model.toStringUrl())), 2500));
                    }

                    @Override
                    public boolean handles(GlideUrl model) {
                        // Claims every GlideUrl, so no other loader is consulted.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    public static void finishAll() {
        // Iterates a copy, so an activity that removes itself from the list while finishing cannot
        // cause a ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, whether or not each activity was already finishing.
        activityStack.clear();
    }
}
