/*
 * Holds one yearRate choice: its numeric code, its name, and two boolean flags. All are stored and
 * returned unchanged, with the flags false until set.
 */
package com.velvono.wangdaitao.vo;

/**
 * A rate row; its name is set with setYearRateName and read with getName.
 */
public class SubscribeRateVo {
    private int yearRateCode;
    /**
     * A plain boolean here, whereas SubscribePlatformVo keeps its isSubscribed as an int.
     */
    private boolean isSubscribed;
    private boolean isLoading;
    private String name;

    public int getYearRateCode() {
        return yearRateCode;
    }

    public void setYearRateCode(int yearRateCode) {
        this.yearRateCode = yearRateCode;
    }

    public boolean getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public boolean getIsLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public String getName() {
        return name;
    }

    public void setYearRateName(String name) {
        this.name = name;
    }
}
