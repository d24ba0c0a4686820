/*
 * Logging front for the app. The tag-less calls forward to the two-argument overloads with the
 * default tag "lendapp", so what logging does rests entirely in those two-argument methods.
 */
package com.velvono.wangdaitao.util;

public class AppLogger {
	
	private final static String DefaultTag = "lendapp";
	
	public static void info(String message){
		info(DefaultTag,message);
	}
	
	public static void debug(String message){
		debug(DefaultTag,message);
	}
	
	public static void error(String message)
	{
		error(DefaultTag,message);
	}
	
	public static void info(String tag,String message){
	}
	
	public static void debug(String tag,String message){
	}
	
	public static void warn(String tag,String message){
	}
	
	public static void error(String tag,String message)
	{
	}
}
