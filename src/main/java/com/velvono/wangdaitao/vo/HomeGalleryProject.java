/*
 * Carries one gallery entry as three plain strings. Because it is Serializable with a fixed
 * serialVersionUID, it can travel in an Intent or Bundle extra.
 */
package com.velvono.wangdaitao.vo;

import java.io.Serializable;

public class HomeGalleryProject implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String imgUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
