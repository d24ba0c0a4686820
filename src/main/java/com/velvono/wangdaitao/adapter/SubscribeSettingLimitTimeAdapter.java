/*
 * Adapter for SubscribeLimitTimeVo rows. Each row shows the period name and either a spinner while
 * loading or a check icon reflecting whether it is subscribed. It uses the item_subscribe_setting
 * row layout and keeps a view holder in the row's tag, so recycled rows reuse their child views.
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

public class SubscribeSettingLimitTimeAdapter extends BaseAdapter {
	
	private Context context;

    private List<SubscribeLimitTimeVo> limitTimes;

    public SubscribeSettingLimitTimeAdapter(Context context, List<SubscribeLimitTimeVo> limitTimes){
    	this.context = context;
    	this.limitTimes = limitTimes;
    }

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return limitTimes != null ? limitTimes.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return limitTimes != null ? limitTimes.get(position) : null ;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Local holder, filled either from a fresh inflate or from the recycled view's tag.
		LimitTimeViewHolder holder ;
		final SubscribeLimitTimeVo limitTime = limitTimes.get(position);
		
		if(convertView == null){
			holder = new LimitTimeViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_subscribe_setting, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_subscribe_setting_name);
			holder.statusView = (ImageView) convertView.findViewById(R.id.item_subscribe_setting_status);
        	holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			convertView.setTag(holder);
		}else{
			holder = (LimitTimeViewHolder) convertView.getTag();
		}
		
		if (limitTime != null){
        	holder.nameView.setText(limitTime.getName());
        	// Loading hides the icon and shows the spinner. Otherwise the spinner is hidden and
        	// the icon is made visible again, since a recycled row may have hidden it, then set to
        	// focused or default by the subscribed flag.
        	if (limitTime.getIsLoading()) {
        		holder.statusView.setVisibility(View.GONE);
        		holder.progressBar.setVisibility(View.VISIBLE);
			}else{
				holder.progressBar.setVisibility(View.GONE);
			        if(limitTime.getIsSubscribed()){
			        	holder.statusView.setVisibility(View.VISIBLE);
			        	holder.statusView.setImageResource(R.drawable.subscribe_icon_check_focused);
			        }else{
			        	holder.statusView.setVisibility(View.VISIBLE);
			        	holder.statusView.setImageResource(R.drawable.subscribe_icon_check_default);
			        }
			}
        }
		return convertView;
	}
	
	public class LimitTimeViewHolder{
        TextView nameView;
        ImageView statusView;
        ProgressBar progressBar;
    }
}
