/*
 * Maps the gallery pager's selected page onto the owning news fragment's indicator dots, and
 * ignores all scroll events.
 */
package com.velvono.wangdaitao.fragment;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
    final NewsFragment fragment;

    GalleryPageListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Modulo folds the pager position back into the gallery list, e.g. position 7 with 3 items
        // selects dot 1.
        int realSelect = position % fragment.galleryList.size();
        fragment.selectIndicator(realSelect);
    }
}
