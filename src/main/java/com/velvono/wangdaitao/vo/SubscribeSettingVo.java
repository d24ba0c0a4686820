/*
 * Holds the subscribe settings as one boolean switch and three text fields, each stored and
 * returned unchanged with no parsing.
 */
package com.velvono.wangdaitao.vo;

/**
 * mobile/getSubscribe. platform, yearRate and repayLimitTime are strings that hold JSON arrays.
 */
public class SubscribeSettingVo {
    /**
     * False until set.
     */
    private boolean openAPPPushSwitch;
    /**
     * These three strings must be parsed by the caller before use, and each is null if its setter
     * was never called.
     */
    private String platform;
    private String yearRate;
    private String repayLimitTime;

    public boolean getOpenAPPPushSwitch() {
        return openAPPPushSwitch;
    }

    public void setOpenAPPPushSwitch(boolean openAPPPushSwitch) {
        this.openAPPPushSwitch = openAPPPushSwitch;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getRepayLimitTime() {
        return repayLimitTime;
    }

    public void setRepayLimitTime(String repayLimitTime) {
        this.repayLimitTime = repayLimitTime;
    }
}
