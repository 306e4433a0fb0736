/*
 * Pager adapter whose pages are ready-made views kept in a list. When the pager asks for a page,
 * the view at that position is attached to the container and returned as the page's key. On
 * destroy the same view is detached again.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以View列表为页面的ViewPager适配器（引导页、轮播图）
 */
public class ViewPagerAdapter extends PagerAdapter {

    // 界面列表
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    // 获得当前界面数
    @Override
    public int getCount() {
        return views.size();
    }

    // 判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This check holds because instantiateItem returns the view itself as the key.
        return view == object;
    }

    // 销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // 初始化position位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
