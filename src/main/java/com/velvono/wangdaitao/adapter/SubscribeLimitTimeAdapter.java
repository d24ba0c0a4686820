/*
 * Binds repayment-term subscription options to rows of R.layout.item_subscribe_setting. Each row
 * shows a name plus either a spinner while a change is loading or a check icon showing whether the
 * option is subscribed. Rows are recycled through a view holder stored as the view tag. getCount
 * and getItem treat a null list as empty.
 */
package com.velvono.wangdaitao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.vo.SubscribeLimitTimeVo;

import java.util.List;

public class SubscribeLimitTimeAdapter extends BaseAdapter {
    private Context context;
    private List<SubscribeLimitTimeVo> limitTimes;

    public SubscribeLimitTimeAdapter(Context ctx, List<SubscribeLimitTimeVo> items) {
        context = ctx;
        limitTimes = items;
    }

    @Override
    public int getCount() {
        if (limitTimes != null) {
            return limitTimes.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (limitTimes != null) {
            return limitTimes.get(position);
        }
        else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not ids taken from the options themselves.
        return position;
    }

    public class SubscribeLimitTimeViewHolder {
        TextView nameText;
        ImageView statusIcon;

        ProgressBar progressBar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final SubscribeLimitTimeVo limitTime = limitTimes.get(position);
        SubscribeLimitTimeViewHolder viewHolder;

        // A row is inflated and its views looked up only when ListView has no view to recycle.
        if (convertView == null) {
            viewHolder = new SubscribeLimitTimeViewHolder();

            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_subscribe_setting, null);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_subscribe_setting_name);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.item_subscribe_setting_status);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

            convertView.setTag(viewHolder);
        }
        else {
            // Recycled rows come from this same adapter, so their tag holds this holder type.
            viewHolder = (SubscribeLimitTimeViewHolder) convertView.getTag();
        }

        //set data
        if (limitTime != null) {
            // A null item leaves the recycled row showing whatever it held before.
            viewHolder.nameText.setText(limitTime.getName());

            // While loading, the icon is hidden and the spinner shown. Otherwise the spinner is
            // hidden and the icon shows its focused or default image by isSubscribed. Both views
            // get an explicit visibility in every branch, so a recycled row never keeps the
            // previous row's state.
            if (limitTime.getIsLoading()) {
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.progressBar.setVisibility(View.GONE);
                if (limitTime.getIsSubscribed()) {
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    viewHolder.statusIcon.setImageResource(R.drawable.subscribe_icon_check_focused);
                }
                else {
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    viewHolder.statusIcon.setImageResource(R.drawable.subscribe_icon_check_default);
                }
            }
        }

        return convertView;
    }
}
