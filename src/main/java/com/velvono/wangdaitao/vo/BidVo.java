/*
 * Holds one bid's fields, each behind a getter and setter that store and return the value
 * unchanged, with no checks or conversions. A field whose setter is never called keeps its Java
 * default: null for the strings, 0 for the ints.
 */
package com.velvono.wangdaitao.vo;

/**
 * One bid of mobile/user/hotBid. yearRate keeps the server's number as text, so 12.5 shows as "12.5%".
 */
public class BidVo {
    private String platform;
    private String platformId;
    /**
     * Stored as a String, so a caller that needs arithmetic must parse it and handle a null or
     * non-numeric value itself.
     */
    private String yearRate;
    /**
     * isMonth and isDiscount are plain ints, not booleans: any number is kept as given, and it is
     * up to each caller which values count as set.
     */
    private int isMonth;
    private int repayLimitTime;
    /**
     * No range is enforced here; any int is stored and returned as given.
     */
    private int progress;
    private int isDiscount;
    /**
     * The android fields are independent of one another: none is derived from another, and each
     * string stays null until set.
     */
    private String androidPackage;
    private String androidScheme;
    private String androidDownloadUrl;
    private int miniVersionCode;
    private String source;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public int getIsMonth() {
        return isMonth;
    }

    public void setIsMonth(int isMonth) {
        this.isMonth = isMonth;
    }

    public int getRepayLimitTime() {
        return repayLimitTime;
    }

    public void setRepayLimitTime(int repayLimitTime) {
        this.repayLimitTime = repayLimitTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public void setAndroidPackage(String androidPackage) {
        this.androidPackage = androidPackage;
    }

    public String getAndroidScheme() {
        return androidScheme;
    }

    public void setAndroidScheme(String androidScheme) {
        this.androidScheme = androidScheme;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }

    public int getMiniVersionCode() {
        return miniVersionCode;
    }

    public void setMiniVersionCode(int miniVersionCode) {
        this.miniVersionCode = miniVersionCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
