/*
 * Supplies the pages of a ViewPager image gallery, one page per HomeGalleryProject, with each
 * project's image loaded through Universal Image Loader. Page views are inflated once per position
 * and kept in a SparseArray. A page removed by destroyItem is therefore reattached and rebound
 * when the pager asks for that position again. Returning POSITION_NONE from getItemPosition makes
 * notifyDataSetChanged rebuild every page.
 */
package com.velvono.wangdaitao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.vo.HomeGalleryProject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class HomeGalleryAdapter extends PagerAdapter {
    Context context;
    List<HomeGalleryProject> projects;

    /**
     * Cache of page views keyed by position; nothing in this class ever removes an entry.
     */
    SparseArray<View> views = new SparseArray<View>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    public HomeGalleryAdapter (Context ctx, List<HomeGalleryProject> projects) {
        this.context = ctx;
        this.projects = projects;

        // Initializes the shared ImageLoader singleton with a default configuration before any
        // image is shown. The display options cache bitmaps in memory and on disk and decode them
        // as RGB_565 to save memory.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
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
        return projects.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_imagepager, null);
            views.put(position, view);
        }

        // Binding runs on every instantiate, cached views included, so the image and click target
        // follow the project now at that position.
        bindProject(view, position);

        container.addView(view);
        return view;
    }

    private void bindProject(View view, final int position) {
        ImageView img = (ImageView) view.findViewById(R.id.img);
        HomeGalleryProject project = projects.get(position);
        imageLoader.displayImage(project.getImgUrl(), img, displayOptions);

        img.setOnClickListener(new HomeGalleryClickListener(this, project));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view for this position rather than the passed object; the view stays
        // in the cache for later reuse.
        container.removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
