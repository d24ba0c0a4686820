package com.velvono.wangdaitao.impl;

/**
 * A callback kept by MobileApplication under its owner's outer class name.
 */
public interface ICallBack {
}
