/*
 * List adapter showing each SubscribePlatformVo as a row with its name and either a spinner while
 * loading or a ticked or unticked check icon. Rows are recycled through a view holder stored as
 * the row view's tag.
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
import com.velvono.wangdaitao.vo.SubscribePlatformVo;

import java.util.List;

public class SubscribeAllPlatformAdapter extends BaseAdapter {
	
    private Context context;

    private List<SubscribePlatformVo> platforms;
    
    /**
     * Reassigned at the start of every getView call, either freshly built or taken from the
     * recycled view's tag.
     */
    private PlatformViewHolder holder = null;

    public SubscribeAllPlatformAdapter(Context context, List<SubscribePlatformVo> platforms){
    	this.context = context;
    	this.platforms = platforms;
    }

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return platforms != null ? platforms.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return platforms != null ? platforms.get(position) : null ;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SubscribePlatformVo platform = platforms.get(position);
		if(convertView == null){
			holder = new PlatformViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent. The holder keeps the three child views so recycled rows
			// skip findViewById.
			convertView = inflater.inflate(R.layout.item_subscribe_all_platform, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_platform_name);
			holder.statusView = (ImageView) convertView.findViewById(R.id.item_platform_status);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			convertView.setTag(holder);
		}else{
			holder = (PlatformViewHolder) convertView.getTag();
		}
		if(platform != null){
			holder.nameView.setText(platform.getPlatformName());
			// The spinner and the status icon are shown one at a time. While loading, the icon is
			// hidden; otherwise it shows focused when subscribed and default when not.
			if (platform.getIsLoading()) {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.GONE);
			}else{
				holder.progressBar.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.VISIBLE);
				
				if(platform.getIsSubscribed()){
					holder.statusView.setImageResource(R.drawable.subscribe_icon_check_focused);
				}else{
					holder.statusView.setImageResource(R.drawable.subscribe_icon_check_default);
				}
			}
		}
		
		return convertView;
	}
	
	public class PlatformViewHolder{
        TextView nameView;
        ImageView statusView;
        ProgressBar progressBar;
    }

}
