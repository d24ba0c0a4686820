/*
 * Shows a news list with a swipeable gallery of top news as its header. onCreateView builds the
 * views once, then on every call shows the loading dialog and requests the top news and page 1.
 * Pull-to-refresh reloads page 1 and load-more asks for the next page. TopNewsCallback fills the
 * gallery and its dots and NewsCallback fills the list; both write straight into this fragment's
 * package-visible fields, with pageIndex shared between onLoadMore and NewsCallback.
 */
package com.velvono.wangdaitao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvono.wangdaitao.BaseFragment;
import com.velvono.wangdaitao.MobileApplication;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.adapter.HomeGalleryAdapter;
import com.velvono.wangdaitao.adapter.NewsListAdapter;
import com.velvono.wangdaitao.common.ClickThrottle;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.RequestDispatcher;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.AppLogger;
import com.velvono.wangdaitao.view.InfiniteViewPager;
import com.velvono.wangdaitao.view.XListView;
import com.velvono.wangdaitao.vo.HomeGalleryProject;
import com.velvono.wangdaitao.vo.NewsVo;
import com.velvono.wangdaitao.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		XListView.XListViewListener {

	private LinearLayout galleryContainer;
	InfiniteViewPager galleryPager;
	HomeGalleryAdapter galleryAdapter;
	LinearLayout galleryPoints;

	XListView listView;
	private View rootView;
	NewsListAdapter newsAdapter;
	ArrayList<NewsVo> newsList = new ArrayList<NewsVo>();

	private boolean loading = true;

	public ClickThrottle clickThrottle = new ClickThrottle();

	private ImageView[] pointImages;

	ArrayList<HomeGalleryProject> galleryList = new ArrayList<HomeGalleryProject>();
	int pageIndex = 1;

	public static NewsFragment newInstance() {
		return new NewsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// rootView is kept across view recreation, so inflation and wiring run only the first time
		// and later calls reuse the same views.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.xlistview, container, false);
			listView = (XListView) rootView.findViewById(R.id.xlistview);
			listView.setPullRefreshEnable(true);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			listView.setOnItemClickListener(this);

			// The gallery is inflated through the activity's inflater with no parent, then added
			// as the list header.
			galleryContainer = (LinearLayout) ((Activity) getAppContext())
					.getLayoutInflater().inflate(R.layout.home_gallery_pager,
							null);
			galleryPager = (InfiniteViewPager) galleryContainer
					.findViewById(R.id.gallery_img);
			galleryPoints = (LinearLayout) galleryContainer
					.findViewById(R.id.gallery_point_linear);
			galleryPager.setContainerView(listView);

			listView.addHeaderView(galleryContainer);
			ViewGroup.LayoutParams layoutParams = galleryPager.getLayoutParams();
			MobileApplication.saveScreenMetrics(getBaseActivity());
			// Screen metrics are saved first, then the pager height is set from
			// AppHelper.getScaledWidth.
			layoutParams.height = AppHelper.getScaledWidth(getAppContext());
			AppLogger.info("TabNewsFragment", "gallery params.height:"
					+ layoutParams.height);
			galleryPager.setLayoutParams(layoutParams);
			galleryPager.setOnPageChangeListener(new GalleryPageListener(this));
		}
		LoadingDialogHelper.showLoading(getBaseActivity(), null);
		loadTopNews();
		pageIndex = 1;
		loadNews(pageIndex);

		// A reused rootView may still be attached to its old container, so it is detached before
		// being returned; Android does not let one view have two parents.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Loops over galleryList.size() and indexes pointImages, so buildIndicators must already have
	 * run for the current list size.
	 */
	protected void selectIndicator(int pos) {
		for (int i = 0; i < galleryList.size(); i++) {
			if (pos == i) {
				pointImages[i]
						.setImageResource(R.drawable.indicator_focused);
			} else {
				pointImages[i]
						.setImageResource(R.drawable.indicator_default);
			}
		}
	}

	/**
	 * Adds one dot and one tag image per item, so the container holds twice size children, e.g. 3
	 * items give 6 views. Size 0 returns early and keeps the old dots. It then marks the pager's
	 * current item and starts auto scrolling.
	 */
	public void buildIndicators(int size) {
		if (size == 0) {
			return;
		}

		pointImages = new ImageView[size];
		galleryPoints.removeAllViews();

		for (int i = 0; i < size; i++) {
			ImageView layoutPoint = new ImageView(getAppContext());
			ImageView layoutTag = new ImageView(getAppContext());

			pointImages[i] = layoutPoint;

			layoutPoint
					.setBackgroundResource(R.drawable.indicator_default);
			layoutTag.setBackgroundResource(R.drawable.tag);
			galleryPoints.addView(layoutPoint);
			galleryPoints.addView(layoutTag);
		}

		// getCurrentItem is the raw pager position; TopNewsCallback sets it to 0 just before
		// calling this.
		selectIndicator(galleryPager.getCurrentItem());
		galleryPager.startAutoScroll();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadNews(pageIndex);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so after page 1 the next call asks for page 2. A page that
		// fails is taken back by NewsCallback, so the next call asks for it again.
		++pageIndex;
		loadNews(pageIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void loadTopNews() {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("mobile/topNews");
		requestVo.type = "get";
		requestVo.context = getAppContext();
		requestVo.obj = HomeGalleryProject.class;

		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("type", "p2p");
		// The reply is read as HomeGalleryProject items and goes to TopNewsCallback on this
		// fragment's handler.
		RequestDispatcher.send(requestVo, new TopNewsCallback(this, getAppContext()), getHandler());
	}

	/**
	 * 加载新闻列表
	 */
	public void loadNews(final int page) {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("mobile/news");
		requestVo.type = "get";
		requestVo.context = getAppContext();
		requestVo.obj = NewsVo.class;

		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("type", "p2p");
		// The page number is sent as a string, and NewsCallback gets the same page to decide
		// between replacing and appending.
		requestVo.requestDataMap.put("page", page + "");
		RequestDispatcher.send(requestVo, new NewsCallback(this, getAppContext(), page),
				getHandler());
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * Ends both the refresh and the load-more states, because the callbacks do not track which one
	 * started the request.
	 */
	final void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLogger.info("TabNewsFragment", "on resume!");
	}

}
