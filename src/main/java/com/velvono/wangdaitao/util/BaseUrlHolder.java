/*
 * Holds the server base URL; getBaseUrl() fills in the production default when the field is still
 * null.
 */
package com.velvono.wangdaitao.util;

public class BaseUrlHolder {

	public static String baseUrl = null;
	
	public static String getBaseUrl()
	{
		if(baseUrl==null)
			baseUrl = defaultBaseUrl();
		
		return baseUrl;
	}
	
	private static String defaultBaseUrl()
	{
		return "https://www.lendapp.example/"; //线上环境
	}
}
