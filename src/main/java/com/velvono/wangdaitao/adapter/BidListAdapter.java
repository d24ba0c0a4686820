/*
 * Binds a list of bids to rows of R.layout.item_bid_list, showing platform, yearly rate, repayment
 * term, progress, and icons for app availability and discounts. Rows are recycled through a
 * BidViewHolder stored as the view's tag. Each bind attaches a new BidItemClickListener that reads
 * back this adapter's context, clickThrottle and isAppInstalled. getCount and getItem treat a null
 * bid list as empty.
 */
package com.velvono.wangdaitao.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.common.ClickThrottle;
import com.velvono.wangdaitao.common.StringUtil;
import com.velvono.wangdaitao.view.RoundProgressBar;
import com.velvono.wangdaitao.vo.BidVo;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

public class BidListAdapter extends BaseAdapter {
    private List<BidVo> bids;
    /**
     * Package-private so the click listener in the same package can start activities with it.
     */
    Context context;
    /**
     * One throttle is shared by every row's listener, so rapid taps are limited across the whole
     * list rather than per row.
     */
    public ClickThrottle clickThrottle = new ClickThrottle();

    public static boolean enabled = true;

    public BidListAdapter(Context context, List<BidVo> bids, BaseActivity baseAct) {
        this.context = context;
        this.bids = bids;
    }

    @Override
    public int getCount() {
        if (bids != null ) {
            return bids.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        if (bids != null) {
            return bids.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply row positions, so they do not follow a bid when the list changes.
        return position;
    }

    /**
     * Scans every installed package and returns true at the first one whose name contains pkgName
     * and whose versionCode is at least minVersionCode. A minVersionCode of 0 therefore only asks
     * whether a matching package exists. Matching is by substring, so a pkgName of "com.a" also
     * matches "com.ab".
     */
    public boolean isAppInstalled(Context context, String pkgName, int minVersionCode){
        //获取手机上安装的apk
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packInfos = pm.getInstalledPackages(0);
        // Returns false when the package manager supplies no list.
        if(packInfos == null){
            return false;
        }
        for(int i = 0; i < packInfos.size(); i++){
            String packName = packInfos.get(i).packageName;
            int versionCode = packInfos.get(i).versionCode;
            if(packName.contains(pkgName) && versionCode >= minVersionCode){
                return true;
            }
        }
        return false;
    }

    public class BidViewHolder {
        ImageView investIcon;
        ImageView appIcon;
        ImageView discountIcon;

        TextView platformText;
        TextView yearRateText;
        TextView limitTimeText;
        RoundProgressBar progressBar;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final BidVo bid = bids.get(position);

        BidViewHolder viewHolder;

        // Only when there is no recycled view is a row inflated and its child views looked up
        // once. Recycled rows take the holder back from their tag.
        if (view == null) {
            viewHolder = new BidViewHolder();

            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_bid_list, null);
            viewHolder.platformText = (TextView) view.findViewById(R.id.item_bid_platform);
            viewHolder.yearRateText = (TextView) view.findViewById(R.id.item_bid_year_rate);
            viewHolder.limitTimeText = (TextView) view.findViewById(R.id.item_bid_limit_time);
            viewHolder.progressBar = (RoundProgressBar) view.findViewById(R.id.item_bid_progressbar);

            viewHolder.investIcon = (ImageView) view.findViewById(R.id.item_bid_invest);
            viewHolder.appIcon = (ImageView) view.findViewById(R.id.item_bid_app);
            viewHolder.discountIcon = (ImageView) view.findViewById(R.id.item_bid_discount);

            view.setTag(viewHolder);
            //add animation effect
            ViewPropertyAnimator.animate(view).rotationX(360).setDuration(500).start();
        }
        else {
            viewHolder = (BidViewHolder) view.getTag();
        }

        // A null bid leaves the row's views as they were from their previous bind.
        if (bid != null) {
            if (bid.getPlatform() != null) {
                viewHolder.platformText.setText(bid.getPlatform());
            } else {
                // Clearing the text matters for recycled rows, which would otherwise keep the
                // previous bid's platform name.
                viewHolder.platformText.setText("");
            }

            viewHolder.yearRateText.setText(bid.getYearRate() + "%");

            String unit = "天";
            // An isMonth of 1 switches the term unit from days to months. For example, a
            // repayLimitTime of 3 shows as 3 months instead of 3 days.
            if (bid.getIsMonth() == 1) {
                unit = "个月";
            }

            viewHolder.limitTimeText.setText(bid.getRepayLimitTime() + unit);

            viewHolder.progressBar.setProgress(bid.getProgress());

            // The app icon is hidden only when package, scheme and download URL are all empty.
            // Each branch sets visibility explicitly so recycled rows don't keep a stale state.
            if (StringUtil.isEmpty(bid.getAndroidPackage()) && StringUtil.isEmpty(bid.getAndroidScheme()) && StringUtil.isEmpty(bid.getAndroidDownloadUrl())) {
                viewHolder.appIcon.setVisibility(View.GONE);
            }
            else {
                viewHolder.appIcon.setVisibility(View.VISIBLE);
            }

            if (bid.getIsDiscount() == 1) {
                viewHolder.discountIcon.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.discountIcon.setVisibility(View.GONE);
            }
        }

        // A new listener is attached on every bind so a recycled view opens the bid it now shows,
        // not the one it was created for.
        view.setOnClickListener(new BidItemClickListener(this, bid));

        return view;
    }
}
