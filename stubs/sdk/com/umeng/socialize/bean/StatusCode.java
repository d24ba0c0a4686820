/*
 * Stand-in for the Umeng social SDK's status codes, which can't be had here: the two outcomes the
 * stand-in's share board reports.
 */
package com.umeng.socialize.bean;

public class StatusCode {
    /** The share was handed over. */
    public static final int ST_CODE_SUCCESSED = 200;
    /** The share could not be handed to anything. */
    public static final int ST_CODE_ERROR = 40000;

    private StatusCode() {
    }
}
