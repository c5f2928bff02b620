package com.cyvofen.client.business.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter over plain views: getView gives the page's view. Every page is asked for again
 * on notifyDataSetChanged, so a page may change its view.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    protected abstract View getView(View convertView, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(null, position);
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
