/*
 * Binds a mixed list of platform rows and group heading rows for subscription settings; each
 * item's getType picks the layout. Type 0 is a platform with a name and a loading or subscribed
 * status, and type 1 is a group heading. getViewTypeCount and getItemViewType make ListView
 * recycle each kind only into rows of the same kind, which getView relies on when it casts the
 * tag. Heading rows cannot be clicked, and the SectionIndexer methods return fixed values instead
 * of computing sections.
 */
package com.velvono.wangdaitao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.vo.SubscribePlatformVo;

import java.util.ArrayList;

public class SubscribePlatformAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private ArrayList<SubscribePlatformVo> platforms;

    public SubscribePlatformAdapter(Context ctx, ArrayList<SubscribePlatformVo> items) {
        context = ctx;
        platforms = items;
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public Object getItem(int position) {
        if (platforms != null) {
            return platforms.get(position);
        }
        else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two kinds of row. ListView requires every item view type to be below this count, so getType
     * must return 0 or 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list reports type 0.
        return platforms != null ? platforms.get(position).getType() : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // 分组标题不可点击
        if (platforms != null && platforms.get(position).getType() == 1) {
            // Heading items (type 1) refuse clicks; all other items defer to BaseAdapter, which
            // enables them.
            return false;
        }
        else {
            return super.isEnabled(position);
        }

    }

    public class SubscribePlatformViewHolder {
        TextView nameText;
        ImageView statusIcon;

        ProgressBar progressBar;
    }

    public class GroupTitleViewHolder {
        TextView titleText;
        LinearLayout blankPlace;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribePlatformVo platform = platforms.get(position);
        // ListView chose convertView by this same type, so the tag cast below always matches
        // viewType.
        final int viewType = getItemViewType(position);

        SubscribePlatformViewHolder platformHolder = null;
        GroupTitleViewHolder titleHolder = null;

        // With no recycled view, the layout and holder are created for the current type. The
        // default case leaves convertView null, and only a type other than 0 or 1 reaches it.
        if (convertView == null) {
            switch (viewType) {
                case 0:{
                    platformHolder = new SubscribePlatformViewHolder();

                    convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_guide_platform, null);

                    platformHolder.nameText = (TextView) convertView.findViewById(R.id.item_platform_name);
                    platformHolder.statusIcon = (ImageView) convertView.findViewById(R.id.item_platform_status);
                    platformHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

                    //precache
                    convertView.setTag(platformHolder);

                    break;
                }

                case 1:{
                    titleHolder = new GroupTitleViewHolder();
                    convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_guide_platform_title, null);

                    titleHolder.titleText = (TextView) convertView.findViewById(R.id.title_text);
                    titleHolder.blankPlace = (LinearLayout) convertView.findViewById(R.id.title_blank_place);

                    //precache
                    convertView.setTag(titleHolder);

                    break;
                }

                default: {

                    break;
                }
            }
        }
        else {
            // Only the holder for the current type is taken from the tag; the other holder
            // variable stays null and is not touched below.
            switch (viewType) {
                case 0: {
                    platformHolder = (SubscribePlatformViewHolder) convertView.getTag();

                    break;
                }

                case 1: {
                    titleHolder = (GroupTitleViewHolder) convertView.getTag();

                    break;
                }

                default: {
                    break;
                }
            }
        }

        if (platform != null) {
            switch (viewType) {
                case 0:{
                    platformHolder.nameText.setText(platform.getPlatformName());

                    // A loading platform shows the spinner instead of the icon. Otherwise the icon
                    // shows its focused image when subscribed and its default image when not.
                    if (platform.getIsLoading()) {
                        platformHolder.progressBar.setVisibility(View.VISIBLE);
                        platformHolder.statusIcon.setVisibility(View.GONE);
                    }
                    else {
                        platformHolder.progressBar.setVisibility(View.GONE);
                        platformHolder.statusIcon.setVisibility(View.VISIBLE);
                        if (platform.getIsSubscribed()) {
                            platformHolder.statusIcon.setImageResource(R.drawable.subscribe_icon_check_focused);
                        }
                        else {
                            platformHolder.statusIcon.setImageResource(R.drawable.subscribe_icon_check_default);
                        }
                    }

                    break;
                }

                case 1: {
                    // The blank spacer above a heading is hidden only at position 0, so the first
                    // group starts flush at the top and later groups get a gap. For example,
                    // headings at positions 0 and 5 show the spacer only at 5.
                    if (position == 0) {
                        titleHolder.blankPlace.setVisibility(View.GONE);
                    }
                    else {
                        titleHolder.blankPlace.setVisibility(View.VISIBLE);
                    }

                    titleHolder.titleText.setText(platform.getGroupTitle());

                    break;
                }

                default: {

                    break;
                }
            }
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are offered to the list.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Every section maps to position -1.
        return -1; //不使用
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0.
        return 0; //当前为全部返回显示同一个title
    }
}
