/*
 * Adapter rendering SubscribeRateVo rows with the same item_subscribe_setting layout as the period
 * adapter. Each row shows the name plus either a loading spinner or a check icon marking
 * subscription. Row views are recycled through a holder stored in the view tag.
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

public class SubscribeSettingRateAdapter extends BaseAdapter {
	
	private Context context;

    private List<SubscribeRateVo> rates;

    public SubscribeSettingRateAdapter(Context context, List<SubscribeRateVo> rates){
    	this.context = context;
    	this.rates = rates;
    }

	@Override
	public int getCount() {
		// A null list means zero rows.
		return rates != null ? rates.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return rates != null ? rates.get(position) : null ;
	}

	@Override
	public long getItemId(int position) {
		// All rows share the id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RateViewHolder rateHolder ;
        final SubscribeRateVo rate = rates.get(position);
		
		if(convertView == null){
			rateHolder = new RateViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent; the holder caches the name, status and spinner views for
			// reuse.
			convertView = inflater.inflate(R.layout.item_subscribe_setting, null);
			rateHolder.nameView = (TextView) convertView.findViewById(R.id.item_subscribe_setting_name);
			rateHolder.statusView = (ImageView) convertView.findViewById(R.id.item_subscribe_setting_status);
        	rateHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			convertView.setTag(rateHolder);
		}else{
			rateHolder = (RateViewHolder) convertView.getTag();
		}
		
		if (rate != null){
        	rateHolder.nameView.setText(rate.getName());
        	// A recycled row may carry the previous item's visibility, so both branches set the
        	// spinner and icon visibility explicitly before the focused or default icon is picked.
        	if (rate.getIsLoading()) {
        		rateHolder.statusView.setVisibility(View.GONE);
        		rateHolder.progressBar.setVisibility(View.VISIBLE);
			}else{
				rateHolder.progressBar.setVisibility(View.GONE);
			        if(rate.getIsSubscribed()){
			        	rateHolder.statusView.setVisibility(View.VISIBLE);
			        	rateHolder.statusView.setImageResource(R.drawable.subscribe_icon_check_focused);
			        }else{
			        	rateHolder.statusView.setVisibility(View.VISIBLE);
			        	rateHolder.statusView.setImageResource(R.drawable.subscribe_icon_check_default);
			        }
			}
        }
		return convertView;
	}
	
	public class RateViewHolder{
        TextView nameView;
        ImageView statusView;
        ProgressBar progressBar;
    }

}
