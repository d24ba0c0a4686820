/*
 * Holds one row of the platform list, with its code, name, type, group title and two flags, all
 * stored as given. Only isSubscribed is converted on the way out.
 */
package com.velvono.wangdaitao.vo;

/**
 * A platform row: type 0 a platform, type 1 a group title. isSubscribed comes as 1 or 0.
 */
public class SubscribePlatformVo {
    private int plarformCode;
    private String platformName;
    private boolean isLoading;
    private int type;
    /**
     * Nothing here ties type to which of platformName or groupTitle is filled; both can be set on
     * any row.
     */
    private String groupTitle;
    private int isSubscribed;

    public int getPlarformCode() {
        return plarformCode;
    }

    public void setPlarformCode(int plarformCode) {
        this.plarformCode = plarformCode;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public boolean getIsLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    /**
     * True only for exactly 1: 1 gives true, while 0, 2 and -1 all give false.
     */
    public boolean getIsSubscribed() {
        return isSubscribed == 1;
    }

    public void setIsSubscribed(int isSubscribed) {
        this.isSubscribed = isSubscribed;
    }
}
