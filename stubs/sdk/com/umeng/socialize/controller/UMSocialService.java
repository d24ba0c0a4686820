/*
 * Stand-in for the Umeng social SDK's share service, which can't be had here. It keeps the share
 * content it is given, and its share board hands the title, text and link to Android's share
 * chooser (ACTION_SEND) instead of Umeng's own platform list. Nothing signs in to any platform.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

import java.util.concurrent.CopyOnWriteArrayList;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final CopyOnWriteArrayList<SnsPostListener> listeners = new CopyOnWriteArrayList<SnsPostListener>();
    private volatile String shareContent;
    private volatile UMImage shareMedia;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** The text to share. */
    public void setShareContent(String text) {
        shareContent = text;
    }

    /** The picture, which also carries the share's title and link (as the real SDK's media do). */
    public void setShareMedia(UMImage media) {
        shareMedia = media;
    }

    public void registerListener(SnsPostListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregisterListener(SnsPostListener listener) {
        listeners.remove(listener);
    }

    /**
     * Opens the share board: Android's chooser for an ACTION_SEND of type text/plain, with the
     * media's title as EXTRA_SUBJECT and the text followed by the link as EXTRA_TEXT. Listeners
     * hear onStart, then onComplete with ST_CODE_SUCCESSED once the chooser is handed over, or
     * ST_CODE_ERROR when no activity takes it. forceLogin is ignored: nothing signs in.
     */
    public void openShare(Activity activity, boolean forceLogin) {
        UMImage media = shareMedia;
        String title = media == null ? null : media.getTitle();
        String link = media == null ? null : media.getTargetUrl();

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, join(shareContent, link));

        for (SnsPostListener listener : listeners) {
            listener.onStart();
        }
        int status;
        try {
            activity.startActivity(Intent.createChooser(send, "分享到"));
            status = StatusCode.ST_CODE_SUCCESSED;
        } catch (ActivityNotFoundException e) {
            status = StatusCode.ST_CODE_ERROR;
        }
        for (SnsPostListener listener : listeners) {
            listener.onComplete(status);
        }
    }

    private static String join(String text, String link) {
        boolean hasText = text != null && text.length() > 0;
        boolean hasLink = link != null && link.length() > 0;
        if (hasText && hasLink) {
            return text + " " + link;
        }
        return hasText ? text : (hasLink ? link : "");
    }
}
