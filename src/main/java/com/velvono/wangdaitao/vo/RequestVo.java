package com.velvono.wangdaitao.vo;

import android.content.Context;

import com.velvono.wangdaitao.util.BaseUrlHolder;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * One request: "get", "post" or any other type (multipart), the class its data is parsed into,
 * and its parameters.
 */
public class RequestVo {
    public String type;
    public Context context;
    public Class obj;
    public HashMap<String, String> requestDataMap;
    public List<String> nameList;
    public List<File> fileList;

    private String requestUrl;

    /**
     * The path is taken relative to the server in use, e.g. "mobile/news".
     */
    public void setRequestUrl(String path) {
        requestUrl = BaseUrlHolder.getBaseUrl() + path;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
