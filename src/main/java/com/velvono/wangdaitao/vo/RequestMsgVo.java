package com.velvono.wangdaitao.vo;

/**
 * The data of a request whose answer carries nothing but its errno and error.
 */
public class RequestMsgVo {
}
