/*
 * Binds news items to rows of R.layout.item_news_list with title, update time and thumbnail,
 * recycling rows through a NewsViewHolder kept as the view tag. Thumbnails load through the shared
 * ImageLoader singleton, which the constructor initializes from the passed activity. An item
 * without a thumb falls back to a fixed default image. Each bind attaches a NewsClickListener that
 * uses this adapter's context and clickThrottle.
 */
package com.velvono.wangdaitao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.common.ClickThrottle;
import com.velvono.wangdaitao.vo.NewsVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private List<NewsVo> news;
    Context context;
    /**
     * Shared by all row listeners, so rapid taps are throttled across the whole list.
     */
    public ClickThrottle clickThrottle = new ClickThrottle();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Reassigned on every bind; it only carries the chosen URL from the thumb check to the
     * displayImage call.
     */
    private String thumbUrl = "http://img.example/static/app/img/img_normal.png";
    private DisplayImageOptions displayOptions;

    public static boolean enabled = true;

    public NewsListAdapter(Context context, List<NewsVo> news, BaseActivity baseAct) {
        this.context = context;
        this.news = news;

        // The loader configuration is built from the activity argument, not from the context
        // argument.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(baseAct);
        imageLoader.init(config);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // A null list is reported as empty rather than failing.
        if (news != null ) {
            return news.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        if (news != null) {
            return news.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class NewsViewHolder {
        TextView titleText;
        TextView updateTimeText;
        ImageView thumbImage;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final NewsVo item = news.get(position);

        NewsViewHolder viewHolder;

        // Only rows with no recycled view are inflated and looked up; recycled rows reuse the
        // holder in their tag.
        if (view == null) {
            viewHolder = new NewsViewHolder();

            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_news_list, null);
            viewHolder.titleText = (TextView) view.findViewById(R.id.item_news_description);
            viewHolder.updateTimeText = (TextView) view.findViewById(R.id.item_news_updatetime);
            viewHolder.thumbImage = (ImageView) view.findViewById(R.id.item_news_thumb);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (NewsViewHolder) view.getTag();
        }

        if (item != null) {
            viewHolder.titleText.setText(item.getTitle());
            viewHolder.updateTimeText.setText(item.getAppUpdateTime());

            // A null or empty thumb falls back to the default image. A non-empty one is trimmed,
            // so " a.png " loads as "a.png".
            if (item.getThumb() != null && !item.getThumb().equals("")) {
                thumbUrl = item.getThumb().trim();
            } else {
                thumbUrl = "http://img.example/static/app/img/img_normal.png";
            }

            // Called on every bind, recycled rows included, so the image view switches to the
            // current item's thumbnail.
            imageLoader.displayImage(thumbUrl, viewHolder.thumbImage, displayOptions);
        }

        // A fresh listener on each bind makes a recycled row open the item it now shows.
        view.setOnClickListener(new NewsClickListener(this, item));

        return view;
    }
}
