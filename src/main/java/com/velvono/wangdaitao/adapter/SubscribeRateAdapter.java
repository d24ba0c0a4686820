/*
 * Binds rate subscription options to rows of R.layout.item_subscribe_setting, the same layout used
 * for repayment terms. Each row shows a name plus either a loading spinner or a subscribed or
 * unsubscribed check icon. Rows recycle through a holder kept as the view tag, and a null list
 * counts as empty.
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
import com.velvono.wangdaitao.vo.SubscribeRateVo;

import java.util.List;

public class SubscribeRateAdapter extends BaseAdapter {
    private Context context;
    private List<SubscribeRateVo> rates;

    public SubscribeRateAdapter(Context ctx, List<SubscribeRateVo> items) {
        context = ctx;
        rates = items;
    }

    @Override
    public int getCount() {
        if (rates != null) {
            return rates.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (rates != null) {
            return rates.get(position);
        }
        else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change if the list is reordered.
        return position;
    }

    public class SubscribeRateViewHolder {
        TextView nameText;
        ImageView statusIcon;

        ProgressBar progressBar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final SubscribeRateVo rate = rates.get(position);
        SubscribeRateViewHolder viewHolder;

        // A row is inflated and its child views looked up only when there is no recycled view to
        // reuse.
        if (convertView == null) {
            viewHolder = new SubscribeRateViewHolder();

            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_subscribe_setting, null);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_subscribe_setting_name);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.item_subscribe_setting_status);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (SubscribeRateViewHolder) convertView.getTag();
        }

        //set data
        if (rate != null) {
            // A null item leaves the recycled row with its previous contents.
            viewHolder.nameText.setText(rate.getName());

            // While loading, the check icon is hidden and the spinner shown. Otherwise the spinner
            // is hidden and the icon's image follows isSubscribed. Each branch sets both
            // visibilities explicitly, so recycled rows never carry over a stale state.
            if (rate.getIsLoading()) {
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.progressBar.setVisibility(View.GONE);
                if (rate.getIsSubscribed()) {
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
