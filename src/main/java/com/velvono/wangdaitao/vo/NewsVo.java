/*
 * Holds one news item as six strings, each stored and returned unchanged by its setter and getter;
 * a field that is never set stays null.
 */
package com.velvono.wangdaitao.vo;

public class NewsVo {
    private String title;
    private String description;
    private String thumb;
    private String url;
    /**
     * url and originUrl are separate fields; nothing in this class derives one from the other.
     */
    private String originUrl;
    /**
     * Kept as text, not parsed into a date, so any ordering by it is plain string comparison
     * unless the caller parses it.
     */
    private String appUpdateTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getAppUpdateTime() {
        return appUpdateTime;
    }

    public void setAppUpdateTime(String appUpdateTime) {
        this.appUpdateTime = appUpdateTime;
    }
}
