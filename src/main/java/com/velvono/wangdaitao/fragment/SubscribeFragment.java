/*
 * Loads the hot-bid list for a subscribe type and lets the user reorder it by tapping a header.
 * Every sort change goes through applySort, which recolors the headers, cancels the timer, shows
 * the loading dialog and calls loadBids, whose reply goes to BidListCallback. A java.util.Timer
 * runs a task every 100 ms: startTimer resets the counter to 20.0 and waits 1 s, while resumeTimer
 * keeps the counter and starts at once. onResume, onStop and the reload methods decide which of
 * the two starts. A receiver for two broadcast actions is registered in onCreateView and removed
 * in onDestroy.
 */
package com.velvono.wangdaitao.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvono.wangdaitao.BaseFragment;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.activity.SubscribeSettingActivity;
import com.velvono.wangdaitao.adapter.BidListAdapter;
import com.velvono.wangdaitao.common.ClickThrottle;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.RequestDispatcher;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.AppLogger;
import com.velvono.wangdaitao.view.XListView;
import com.velvono.wangdaitao.vo.BidVo;
import com.velvono.wangdaitao.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Bid list with five sort headers and an auto-update countdown kept in seconds and tenths of a
 * second.
 */
public class SubscribeFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.XListViewListener {

	private LinearLayout autoUpdateLayout;
	/**
	 * Shows the countdown with a space on each side, e.g. " 20.0 " right after startTimer.
	 */
	TextView autoUpdateText;

	TextView emptyText;
	
	/**
	 * Tapping it resets to the default sort and hides it; this class only wires its click.
	 */
	TextView newMsgText;

	private BroadcastReceiver updateReceiver;

	private RelativeLayout defaultLayout;
	private RelativeLayout platformLayout;
	private RelativeLayout rateLayout;
	private RelativeLayout limitLayout;
	private RelativeLayout progressLayout;

	private ImageView platformImage;
	private ImageView rateImage;
	private ImageView limitImage;
	private ImageView progressImage;

	private TextView defaultText;
	private TextView platformText;
	private TextView rateText;
	private TextView limitText;
	private TextView progressText;

	private int blackColor;
	private int orangeColor;
	private int sortDownRes;
	private int sortUpRes;

	private boolean autoRefresh = true;

	LinearLayout addSubscribeLayout;

	XListView bidList;

	private View rootView;
	BidListAdapter bidAdapter;
	ArrayList<BidVo> bids = new ArrayList<BidVo>();

	public ClickThrottle clickThrottle = new ClickThrottle();

	/**
	 * Countdown shown in autoUpdateText. startTimer resets it to 20 and 0, while onStop and
	 * resumeTimer keep it as it is.
	 */
	int seconds = 0;
	int tenths = 0;

	/**
	 * Active header: 0 default, 1 platform, 2 rate, 3 month (limit), 4 progress. A second tap on
	 * the same header flips sortDescending.
	 */
	private int sortIndex = 0;
	private boolean sortDescending = false;
	/**
	 * Values sent to the server. sortField is default, platform, rate, month or progress, and
	 * sortOrder is asc or desc; both are set in applySort.
	 */
	String sortField;
	String sortOrder;

	/**
	 * Sent as visitorSubscribeType. resetSortToDefault and reloadWithSort set it back to 4.
	 */
	int subscribeType = 4;




	/**
	 * True from onCreateView until the next onResume, which then leaves the timer alone, because
	 * applySort in onCreateView has already cancelled it and started a load.
	 */
	private boolean justCreated = false;

	/**
	 * Set by resetSortToDefault, and by reloadWithSort when the fragment is not resumed. The next
	 * onResume then skips the timer and clears the flag.
	 */
	private boolean reloadPending = false;

	/**
	 * Handler passed to every request through getHandler; TickRunnable sends message 1 to it.
	 */
	Handler tickHandler = new TimeoutHandler(this);
	Runnable tickRunnable = new TickRunnable(this);
	private TimerTask timerTask;
	private Timer refreshTimer;

	public SubscribeFragment() {
	}

	public SubscribeFragment(int subscribeType) {
		this.subscribeType = subscribeType;
	}

	public static SubscribeFragment newInstance(int type) {
		return new SubscribeFragment(type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Views and adapter are created once per instance. Later calls reuse rootView but still
		// reset the sort and countdown and register the receiver below.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_tab_subscribe,
					container, false);
			autoUpdateLayout = (LinearLayout) rootView
					.findViewById(R.id.ll_auto_update);
			autoUpdateText = (TextView) rootView
					.findViewById(R.id.text_auto_update);
			emptyText = (TextView) rootView.findViewById(R.id.no_subscribe);
			newMsgText=(TextView) rootView.findViewById(R.id.new_msg_text);
			addSubscribeLayout = (LinearLayout) rootView
					.findViewById(R.id.ll_subscribe_add);
			bidList = (XListView) rootView.findViewById(R.id.xlistview);
			bidList.setPullRefreshEnable(true);
			bidList.setPullLoadEnable(false);
			bidList.setXListViewListener(this);
			bidList.setOnItemClickListener(this);

			defaultLayout = (RelativeLayout) rootView
					.findViewById(R.id.layout_default);
			platformLayout = (RelativeLayout) rootView
					.findViewById(R.id.layout_platform);
			limitLayout = (RelativeLayout) rootView
					.findViewById(R.id.layout_limit);
			progressLayout = (RelativeLayout) rootView
					.findViewById(R.id.layout_progress);
			rateLayout = (RelativeLayout) rootView
					.findViewById(R.id.layout_rate);

			platformImage = (ImageView) rootView
					.findViewById(R.id.img_platform);
			rateImage = (ImageView) rootView.findViewById(R.id.img_rate);
			limitImage = (ImageView) rootView.findViewById(R.id.img_limit);
			progressImage = (ImageView) rootView
					.findViewById(R.id.img_progress);

			platformText = (TextView) rootView
					.findViewById(R.id.text_platform);
			defaultText = (TextView) rootView.findViewById(R.id.text_default);
			limitText = (TextView) rootView.findViewById(R.id.text_limit);
			progressText = (TextView) rootView.findViewById(R.id.text_progress);
			rateText = (TextView) rootView.findViewById(R.id.text_rate);

			defaultLayout.setOnClickListener(this);
			platformLayout.setOnClickListener(this);
			limitLayout.setOnClickListener(this);
			progressLayout.setOnClickListener(this);
			rateLayout.setOnClickListener(this);
			newMsgText.setOnClickListener(this);

			autoUpdateLayout.setVisibility(View.VISIBLE);

			addSubscribeLayout.setOnClickListener(this);

			bids = new ArrayList<BidVo>();
			bidAdapter = new BidListAdapter(getAppContext(), bids,
					getBaseActivity());
			bidList.setAdapter(bidAdapter);
		}
		blackColor = getBaseActivity().getResources().getColor(R.color.black);
		orangeColor = getBaseActivity().getResources().getColor(
				R.color.orange_color);
		sortDownRes = R.drawable.img_sort_down;
		sortUpRes = R.drawable.img_sort_up;

		// Every onCreateView resets to the default sort with a 20.0 countdown and loads through
		// applySort. The "asc" set here is overwritten there from the kept sortDescending.
		justCreated = true;
		sortField = "default";
		sortOrder = "asc";
		seconds = 20;
		tenths = 0;
		autoUpdateText.setText(" " + seconds + "." + tenths + " ");
		sortIndex = 0;
		applySort(0, sortDescending);

		// Runs on every onCreateView call, and reuses the receiver object if it already exists.
		registerUpdateReceiver();

		// A reused rootView may still sit in its old container, so it is detached before being
		// returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onStart() {
		AppLogger.info("TabSubscribeFragment", "on onStart!");
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLogger.info("TabSubscribeFragment", "on Resume!");
		// Continues the countdown if it stopped partway (seconds nonzero), otherwise starts a
		// fresh 20.0 one. Both branches are skipped right after onCreateView, after a pending
		// reload, or while a timer is still scheduled.
		if (!justCreated && isTimerIdle() && !reloadPending && seconds != 0) {
			resumeTimer();
		} else if (!justCreated && isTimerIdle() && !reloadPending) {
			startTimer();
		}

		justCreated = false;
		reloadPending = false;

	}

	@Override
	public void onStop() {
		// seconds and tenths are kept, so onResume can continue the countdown from them.
		cancelTimer();
		

		AppLogger.info("TabSubscribeFragment", "on onStop! sencond:" + seconds
				+ ",million second:" + tenths);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		AppLogger.info("TabSubscribeFragment", "on onDestroy!");
		cancelTimer();
		// Unregisters from the activity and drops the receiver, so a later onCreateView registers
		// a new one.
		unregisterUpdateReceiver();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// The timer is cancelled while the pull-to-refresh request runs, and the current sort is
		// kept.
		cancelTimer();
		loadBids(sortField, sortOrder);
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Both actions go to one SubscribeReceiver, registered through getBaseActivity().
	 */
	private void registerUpdateReceiver() {
		if (updateReceiver == null)
			updateReceiver = new SubscribeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ncf.meng800.foregroudpush");
		filter.addAction("com.ncf.meng800.subscribe.updateui");
		getBaseActivity().registerReceiver(updateReceiver, filter);
	}

	/**
	 * The null check turns a second call, or a call before registering, into a no-op.
	 */
	private void unregisterUpdateReceiver() {
		if (updateReceiver != null) {
			getBaseActivity().unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	// 查询Projects列表
	public void loadBids(String sort, String sortOrder) {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("mobile/user/hotBid");
		requestVo.type = "post";
		requestVo.context = getAppContext();
		requestVo.obj = BidVo.class;

		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("deviceID", AppHelper.getDeviceId() + "");
		requestVo.requestDataMap.put("visitorSubscribeType", subscribeType + "");
		// indexParam carries all four sort keys plus last, and only the key matching sort gets the
		// order. For example, sort rate with desc sets rate to desc and leaves the others empty;
		// for default every key stays empty and last is default.
		JSONObject json = new JSONObject();
		json.put("last", sort);
		json.put("rate", "");
		json.put("month", "");
		json.put("progress", "");
		json.put("platform", "");
		if (sort.equals("month")) {
			json.put("month", sortOrder);
		} else if (sort.equals("rate")) {
			json.put("rate", sortOrder);
		} else if (sort.equals("progress")) {
			json.put("progress", sortOrder);
		} else if (sort.equals("platform")) {
			json.put("platform", sortOrder);
		}

		requestVo.requestDataMap.put("indexParam", json.toString());

		RequestDispatcher.send(
				requestVo,
				new BidListCallback(this, getAppContext()),
				getHandler());
	}

	/**
	 * tickHandler starts as a TimeoutHandler, so a CountdownHandler is created only if the field
	 * has been set to null.
	 */
	@Override
	public Handler getHandler() {
		if (tickHandler == null) {
			tickHandler = new CountdownHandler(this);
		}
		return tickHandler;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	final void stopListRefresh() {
		bidList.stopRefresh();
		bidList.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Switches to the default sort, descending, and reloads through applySort. reloadPending is
	 * set so the next onResume keeps the timer off.
	 */
	public void resetSortToDefault() {
		cancelTimer();
		subscribeType = 4;
		reloadPending = true;
		sortField = "default";
		sortOrder = "desc";
		sortIndex = 0;
		applySort(0, true);
	}

	/**
	 * Keeps the current sort and, when it comes while paused, marks the reload so the next onResume
	 * does not restart the timer.
	 */
	public void reloadWithSort() {
		subscribeType = 4;
		reloadPending = !isResumed();
		cancelTimer();
		loadBids(sortField, sortOrder);
	}

	/**
	 * Continues from the current seconds and tenths with no initial delay, running every 100
	 * ms.
	 */
	public void resumeTimer() {
		cancelTimer();
		AppLogger.info("TabSubscribeFragment", "resumeTimer second:" + seconds
				+ ",millisecond:" + tenths);
		autoUpdateText.setText(" " + seconds + "." + tenths + " ");
		timerTask = new CountdownTask(this);
		refreshTimer = new Timer();
		refreshTimer.schedule(timerTask, 0, 100);
	}

	public void startTimer() {
		cancelTimer();
		seconds = 20;
		tenths = 0;
		autoUpdateText.setText(" " + seconds + "." + tenths + " ");
		timerTask = new RefreshTask(this);
		refreshTimer = new Timer();
		// The first tick comes 1 s after the counter is reset to 20.0, then every 100 ms, whereas
		// resumeTimer starts at once.
		refreshTimer.schedule(timerTask, 1000, 100);
	}

	private boolean isTimerIdle() {
		return refreshTimer == null || timerTask == null;
	}

	/**
	 * Timer.cancel discards scheduled tasks, and the task is dropped too so isTimerIdle reports
	 * idle. With nothing scheduled the call does nothing.
	 */
	public void cancelTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (timerTask != null)
			timerTask = null;
	}

	/**
	 * Hides all four arrows and paints all five header labels black before applySort highlights
	 * one.
	 */
	private void resetSortIndicators() {
		limitImage.setVisibility(View.GONE);
		platformImage.setVisibility(View.GONE);
		progressImage.setVisibility(View.GONE);
		rateImage.setVisibility(View.GONE);

		defaultText.setTextColor(blackColor);
		limitText.setTextColor(blackColor);
		platformText.setTextColor(blackColor);
		rateText.setTextColor(blackColor);
		progressText.setTextColor(blackColor);
	}

	/**
	 * Maps sort 0 to 4 to a server field, paints that header orange and, except for default, shows
	 * an up or down arrow. Any other value keeps default with no header highlighted. The order
	 * then comes from sortDescending, e.g. sort 2 with true sends rate desc, and the timer is
	 * cancelled before the loading dialog and request.
	 */
	private void applySort(int sort, boolean sortDescending) {
		resetSortIndicators();
		sortField = "default";
		sortOrder = "desc";
		switch (sort) {
		case 0:
			sortField = "default";
			defaultText.setTextColor(orangeColor);
			break;
		case 1:
			sortField = "platform";
			platformText.setTextColor(orangeColor);
			if (sortDescending)
				platformImage.setImageResource(sortDownRes);
			else
				platformImage.setImageResource(sortUpRes);
			platformImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			sortField = "rate";
			rateText.setTextColor(orangeColor);
			if (sortDescending)
				rateImage.setImageResource(sortDownRes);
			else
				rateImage.setImageResource(sortUpRes);
			rateImage.setVisibility(View.VISIBLE);
			break;
		case 3:
			sortField = "month";
			limitText.setTextColor(orangeColor);
			if (sortDescending)
				limitImage.setImageResource(sortDownRes);
			else
				limitImage.setImageResource(sortUpRes);
			limitImage.setVisibility(View.VISIBLE);
			break;
		case 4:
			sortField = "progress";
			progressText.setTextColor(orangeColor);
			if (sortDescending)
				progressImage.setImageResource(sortDownRes);
			else
				progressImage.setImageResource(sortUpRes);
			progressImage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		if (sortDescending)
			sortOrder = "desc";
		else
			sortOrder = "asc";
		cancelTimer();
		LoadingDialogHelper.showLoading(getBaseActivity(), null);
		loadBids(sortField, sortOrder);
	}

	/**
	 * Tapping the active header flips the direction. Switching to another header starts
	 * descending, except limit (month), which starts ascending. Default and the new-message banner
	 * keep the last direction.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_msg_text:
			sortIndex = 0;
			applySort(sortIndex, sortDescending);
			newMsgText.setVisibility(View.GONE);
			break;

		case R.id.ll_subscribe_add:
			Intent intent = new Intent(getBaseActivity(),
					SubscribeSettingActivity.class);
			getBaseActivity().startActivity(intent);
			break;

		case R.id.layout_default:
			sortIndex = 0;
			applySort(sortIndex, sortDescending);
			break;

		case R.id.layout_platform:
			if (sortIndex == 1)
				sortDescending = !sortDescending;
			else
				sortDescending = true;
			sortIndex = 1;
			applySort(sortIndex, sortDescending);
			break;

		case R.id.layout_rate:
			if (sortIndex == 2)
				sortDescending = !sortDescending;
			else
				sortDescending = true;
			sortIndex = 2;
			applySort(sortIndex, sortDescending);
			break;

		case R.id.layout_limit:
			if (sortIndex == 3)
				sortDescending = !sortDescending;
			else
				sortDescending = false;
			sortIndex = 3;
			applySort(sortIndex, sortDescending);
			break;

		case R.id.layout_progress:
			if (sortIndex == 4)
				sortDescending = !sortDescending;
			else
				sortDescending = true;
			sortIndex = 4;
			applySort(sortIndex, sortDescending);
			break;
		default:
			break;
		}
	}

}
