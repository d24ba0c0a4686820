package com.velvono.wangdaitao.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a page through the Umeng social service, the same shared service BaseActivity asks for
 * sign-on results. The listener registered here stays on that shared service until unregister().
 */
public class ShareHelper {
    private final UMSocialService service;
    private final SnsPostListener listener;

    public ShareHelper(Activity activity) {
        service = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        listener = new ShareResultListener(activity.getApplicationContext());
        service.registerListener(listener);
    }

    /**
     * Hands the content to the service and opens its share board. Any argument may be null or
     * empty; the title and link travel with the picture, as the service expects.
     */
    public void share(Activity activity, String title, String content, String url, String picUrl) {
        service.setShareContent(content);
        UMImage media = new UMImage(activity, picUrl);
        media.setTitle(title);
        media.setTargetUrl(url);
        service.setShareMedia(media);
        service.openShare(activity, false);
    }

    /** Drops the listener from the shared service; safe to call more than once. */
    public void unregister() {
        service.unregisterListener(listener);
    }

    /** Tells the user when the share could not be handed to any app. */
    private static class ShareResultListener implements SnsPostListener {
        private final Context context;

        ShareResultListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(int statusCode) {
            if (statusCode != StatusCode.ST_CODE_SUCCESSED) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
