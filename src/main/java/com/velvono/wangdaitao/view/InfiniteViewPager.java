package com.velvono.wangdaitao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A gallery pager that turns to its next page every few seconds, back to the first after the
 * last, and keeps the list it sits in from taking its horizontal drags.
 */
public class InfiniteViewPager extends ViewPager {
    private static final long AUTO_SCROLL_DELAY = 4000;

    private ViewGroup containerView;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, AUTO_SCROLL_DELAY);
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContainerView(View containerView) {
        this.containerView = (ViewGroup) containerView;
    }

    private boolean autoScrolling;

    public void startAutoScroll() {
        autoScrolling = true;
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, AUTO_SCROLL_DELAY);
    }

    private float downX, downY;

    /** Only a horizontal drag keeps the list out: a pull down over the gallery still reaches it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (containerView != null && ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > Math.max(Math.abs(ev.getY() - downY),
                        ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
            containerView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The list detaches its headers whenever it gets a new adapter: the turning goes on after. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
