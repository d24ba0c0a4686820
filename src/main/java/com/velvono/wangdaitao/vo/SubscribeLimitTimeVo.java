/*
 * Holds one repayLimitTime choice: its numeric code, its name, and two flags, isSubscribed and
 * isLoading. All values are stored and returned unchanged, and both flags are false until set.
 */
package com.velvono.wangdaitao.vo;

public class SubscribeLimitTimeVo {
    private int repayLimitTimeCode;
    private String name;
    /**
     * Here isSubscribed is a boolean set directly, unlike SubscribePlatformVo, which keeps an int
     * and compares it with 1.
     */
    private boolean isSubscribed;
    private boolean isLoading;

    public int getRepayLimitTimeCode() {
        return repayLimitTimeCode;
    }

    public void setRepayLimitTimeCode(int repayLimitTimeCode) {
        this.repayLimitTimeCode = repayLimitTimeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
