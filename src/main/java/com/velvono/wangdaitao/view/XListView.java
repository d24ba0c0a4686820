/*
 * Adds pull-to-refresh and tap-to-load-more to a ListView. init inserts a collapsed header and a
 * hidden footer. onTouchEvent grows the header as the finger drags down at the top of the list; on
 * release it either fires onRefresh and holds the header open, or collapses it. A tap on the
 * footer fires onLoadMore. Each action stays busy until the caller answers with stopRefresh or
 * stopLoadMore, which clear the flags that block repeats.
 */
package com.velvono.wangdaitao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvono.wangdaitao.R;

/**
 * A ListView whose header, pulled down at the top past its own height, asks for a refresh, and
 * whose footer, tapped, asks for more.
 */
public class XListView extends ListView {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XListViewListener listener;

    private View header;
    private View headerContent;
    private TextView headerHint;
    private ProgressBar headerProgress;
    /**
     * The pull threshold: 60 dp converted to pixels, so at density 2 it is 120.
     */
    private int headerHeight;

    private View footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;

    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no DOWN has been seen since the last gesture ended.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.xlistview_header, null);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setHeaderHeight(0);
        // Added as not selectable, so the header row takes no item clicks.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, null);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // The footer starts hidden; a caller must enable it before taps can load more.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        footerProgress.setVisibility(View.GONE);
        footerHint.setText(R.string.pull_to_refresh_tap_label);
    }

    public void stopRefresh() {
        // The flag is cleared before setHeaderHeight(0) so that this call resets the hint to the
        // pull label. In the other order the refreshing text would remain.
        refreshing = false;
        headerProgress.setVisibility(View.GONE);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
        footerHint.setVisibility(View.VISIBLE);
    }

    private void startLoadMore() {
        // Ignored while a load is running, so repeated taps fire onLoadMore only once until
        // stopLoadMore.
        if (pullLoadEnabled && !loadingMore && listener != null) {
            loadingMore = true;
            footerProgress.setVisibility(View.VISIBLE);
            footerHint.setVisibility(View.GONE);
            listener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        params.height = Math.max(height, 0);
        headerContent.setLayoutParams(params);
        // During a refresh the hint keeps its refreshing text. Otherwise it reads release above
        // the threshold and pull at or below it: with a 120 px threshold, 121 shows release and
        // 120 shows pull.
        if (!refreshing) {
            headerHint.setText(params.height > headerHeight ? R.string.pull_to_refresh_release_label
                    : R.string.pull_to_refresh_pull_label);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE that arrives without a seen DOWN measures from itself, so its first delta
                // is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Applies only while the list is at its first row. A closed header opens only on a
                // downward drag, while an open one follows the finger both ways and shrinks on an
                // upward drag.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // The pull is damped: a 90 px drag grows the header by 90 / 1.8 = 50 px.
                    // Returning true keeps the list from scrolling under the pull.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
                    return true;
                }
                break;
            default:
                // UP, CANCEL and any other action end the gesture.
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    // Past the threshold with a listener set, the header snaps to exactly the
                    // threshold height and stays open until stopRefresh. Otherwise, including when
                    // no listener is set, it collapses to 0.
                    if (getHeaderHeight() > headerHeight && listener != null) {
                        refreshing = true;
                        headerHint.setText(R.string.pull_to_refresh_refreshing_label);
                        headerProgress.setVisibility(View.VISIBLE);
                        setHeaderHeight(headerHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
