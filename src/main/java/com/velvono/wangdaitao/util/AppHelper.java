/*
 * Static helpers shared across the app: reading and writing private SharedPreferences files,
 * Base64 storage of serialized objects, and version and channel lookup. It also holds device
 * identifiers. Channel, device id and device type are cached in public static fields that are
 * filled on first read and read again while they are empty. Methods taking a file name open that
 * file and hand it to the overloads taking a SharedPreferences, which do the write.
 */
package com.velvono.wangdaitao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import com.velvono.wangdaitao.MobileApplication;
import com.velvono.wangdaitao.common.AppDimensions;
import com.velvono.wangdaitao.common.DeviceInfo;
import com.velvono.wangdaitao.common.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.regex.Pattern;

public class AppHelper {
	public static String emptyText = "";
	private final static Pattern EMAIL_PATTERN = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	public static String channel = null;
	public static String deviceId = null;
	public static String deviceType = null;

	/**
	 * Takes 312/618 of the pixel width from AppDimensions and truncates it. For example, a 1080 px
	 * width gives (int)(0.50485 × 1080) = 545.
	 */
	public static int getScaledWidth(Context context) {
		return (int) (312 / 618f * AppDimensions.getPxWidth());
	}

	/**
	 * Resolved once at class load. downloadPath appends the platform's standard downloads folder
	 * name to this path.
	 */
	public final static String externalStoragePath = Environment
			.getExternalStorageDirectory().getPath();
	public final static String downloadPath = externalStoragePath + "/"
			+ Environment.DIRECTORY_DOWNLOADS;

	public static void putString(Context context, String file, String key,
			String text) {
		SharedPreferences prefs = context.getSharedPreferences(file,
				Context.MODE_PRIVATE);
		putString(context, prefs, key, text);
	}

	public static void putInt(Context context, String file, String key, int val) {
		SharedPreferences prefs = context.getSharedPreferences(file,
				Context.MODE_PRIVATE);
		putInt(context, prefs, key, val);
	}

	public static void putBoolean(Context context, String file, String key,
			boolean val) {
		SharedPreferences prefs = context.getSharedPreferences(file,
				Context.MODE_PRIVATE);
		putBoolean(context, prefs, key, val);
	}

	public static void putString(Context context, SharedPreferences prefs,
			String key, String text) {
		// commit() writes synchronously and returns only after the change is saved.
		prefs.edit().putString(key, text).commit();
	}

	public static void putInt(Context context, SharedPreferences prefs,
			String key, int val) {
		prefs.edit().putInt(key, val).commit();

	}

	public static void putBoolean(Context context, SharedPreferences prefs,
			String key, boolean val) {
		prefs.edit().putBoolean(key, val).commit();
	}

	/**
	 * 存储序列化对象
	 */
	public static void putObject(Context context, String file, String key,
			Object obj) throws IOException {
		SharedPreferences prefs = context.getSharedPreferences(file,
				Context.MODE_PRIVATE);
		putObject(context, prefs, key, obj);
	}

	/**
	 * Serializes obj with Java serialization, Base64-encodes the bytes and stores them as a string
	 * under key. If obj is not Serializable, writeObject throws before the commit, so nothing is
	 * stored.
	 */
	public static void putObject(Context context, SharedPreferences prefs,
			String key, Object obj) throws IOException {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objOutputStream = new ObjectOutputStream(
				arrayOutputStream);
		objOutputStream.writeObject(obj);
		String objectVal = new String(Base64.encode(
				arrayOutputStream.toByteArray(), Base64.DEFAULT));
		prefs.edit().putString(key, objectVal).commit();
		objOutputStream.close();
	}

	public static String getString(Context context, String file, String key) {
		// Yields null when the key is absent.
		return getString(context, file, key, null);
	}

	public static String getString(Context context, String file, String key,
			String defaultVal) {
		SharedPreferences prefs = context.getSharedPreferences(file,
				Context.MODE_PRIVATE);
		return prefs.getString(key, defaultVal);
	}

	public static boolean getBoolean(Context context, String file, String key) {
		SharedPreferences prefs = context.getSharedPreferences(file,
				Context.MODE_PRIVATE);
		// A missing key reads as false; in getInt below it reads as 0.
		return prefs.getBoolean(key, false);
	}

	public static int getInt(Context context, String file, String key) {
		SharedPreferences prefs = context.getSharedPreferences(file,
				Context.MODE_PRIVATE);
		return prefs.getInt(key, 0);
	}

	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup throws.
		int versionCode = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionCode = info.versionCode;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Reads the channel from the app's meta-data on the first call and caches it. Any exception,
	 * including missing meta-data, sets a fixed default instead. If only the key is missing the
	 * value stays null, so the next call looks it up again.
	 */
	public static String getChannel() {
		if (StringUtil.isEmpty(channel)) {
			try {
				ApplicationInfo appInfo = MobileApplication.instance
						.getPackageManager().getApplicationInfo(
								MobileApplication.instance.getPackageName(),
								PackageManager.GET_META_DATA);
				channel = appInfo.metaData.getString("UMENG_CHANNEL");
			} catch (Exception e) {
				channel = "guanwang";
			}
		}
		return channel;
	}

	/**
	 * An empty id makes loadDeviceInfo refill both the id and the type.
	 */
	public static String getDeviceId() {
		if (StringUtil.isEmpty(deviceId)) {
			loadDeviceInfo();
		}
		return deviceId;
	}

	public static String getDeviceType() {
		if (StringUtil.isEmpty(deviceType)) {
			loadDeviceInfo();
		}
		return deviceType;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * A failure is only printed and leaves both fields unchanged, so the getters can still return
	 * null.
	 */
	private static void loadDeviceInfo() {
		try {
			DeviceInfo deviceInfo = new DeviceInfo(
					MobileApplication.instance);
			deviceId = deviceInfo.getDeviceId();
			//备用手机ID
			deviceType=deviceInfo.getDeviceModel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得外部类名
	 */
	public static String getOuterClassName(Class<?> cls) {
		// Nested class names take the form Outer$Inner, so cutting at the first '$' gives the
		// top-level class. For example, "com.x.Outer$Inner$1" becomes "com.x.Outer".
		String name = cls.getName();
		int pos = name.indexOf("$");
		if (pos != -1) {
			name = name.substring(0, pos);
		}

		return name;
	}
}
