/*
 * Keeps the app's local settings in one private SharedPreferences file, reached through the
 * Application passed to context(). The typed setKeyValue and getValue overloads do the writes and
 * reads. Each public save/get pair maps one setting onto a FIELD_ key with its own default. Until
 * context() has run, those overloads drop writes and return defaults. putMapData stores a map as a
 * JSON string and getMapData reads it back.
 */
package com.selvalio.core.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selvalio.core.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地配置参数工具
 */
public class Settings {

	/**
	 * Name of the SharedPreferences file that holds every field below.
	 */
	private final static String TABLE_APP_SETTINGS = "TABLE_APP_SETTINGS";

	// 以下配置参数字段为TABLE_APP_SETTINGS使用，CURR_SETTING_VERSION为配置参数的当前版本
	private final static long CURR_SETTING_VERSION = 3;
	private final static String FIELD_SETTING_VERSION = "SETTING_VERSION";
	private final static String FIELD_AUTO_SIGNIN = "AUTO_SIGNIN";
	private final static String FIELD_USERNAME = "ACCOUNT_USERNAME";
	private final static String FIELD_ACCOUNT_TOKEN = "ACCOUNT_TOKEN";
	private final static String FIELD_ACCOUNT_ID = "ACCOUNT_ID";
	private final static String FIELD_REMEMBER_ME = "REMEMBER_ME";

	private final static String FIELD_CLIENT_ID = "CLIENT_ID";

	private final static String FIELD_ACCOUNT_TYPE = "ACCOUNT_TYPE";

	private final static String FIELD_FIRST_OPEN = "FIRST_OPEN";


	/**
	 * Set by context(); while it is null, getAppSettings returns null.
	 */
	private static Application mApplication;
	private final static String TAG = Settings.class.getName();

	public static void context(BaseApplication context) {
		mApplication = context;
	}

	/**
	 * Returns null when no application context is available, and each setKeyValue and getValue
	 * overload checks for that first.
	 */
	private static SharedPreferences getAppSettings() {
		if (mApplication == null || mApplication.getApplicationContext() == null) {
			return null;
		}
		return mApplication.getApplicationContext().getSharedPreferences(TABLE_APP_SETTINGS, Context.MODE_PRIVATE);
	}

	/**
	 * 设置一个参数
	 * 
	 * @param field
	 *            参数名
	 * @param value
	 *            参数值
	 */
	protected static void setKeyValue(String field, boolean value) {
		if (getAppSettings() == null) {
			return;
		}
		SharedPreferences.Editor editor = getAppSettings().edit();
		editor.putBoolean(field, value);
		// commit() writes to disk before returning, so the value is persisted once this method
		// ends.
		editor.commit();
	}

	/**
	 * 设置一个参数
	 * 
	 * @param field
	 *            参数名
	 * @param value
	 *            为参数值
	 */
	protected static void setKeyValue(String field, String value) {
		if (getAppSettings() == null) {
			return;
		}
		SharedPreferences.Editor editor = getAppSettings().edit();
		editor.putString(field, value);
		editor.commit();
	}

	/**
	 * 设置一个参数
	 * 
	 * @param field
	 *            参数名
	 * @param value
	 *            为参数值
	 */
	protected static void setKeyValue(String field, long value) {
		if (getAppSettings() == null) {
			return;
		}
		SharedPreferences.Editor editor = getAppSettings().edit();
		editor.putLong(field, value);
		editor.commit();
	}

	/**
	 * 设置一个参数
	 * 
	 * @param field
	 *            参数名
	 * @param value
	 *            为参数值
	 */
	protected static void setKeyValue(String field, int value) {
		if (getAppSettings() == null) {
			return;
		}
		SharedPreferences.Editor editor = getAppSettings().edit();
		editor.putInt(field, value);
		editor.commit();
	}

	/**
	 * 设置Map类型的一个复合参数
	 * 
	 * @param field
	 *            参数名
	 * @param map
	 *            为参数值
	 */
	protected static void putMapData(String field, Map<String, String> map) {
		// Stores all entries as one JSON object inside a one-element array, so {a=1} becomes
		// [{"a":"1"}]. An entry whose put throws JSONException is skipped.
		JSONArray array = new JSONArray();
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		JSONObject jsonObject = new JSONObject();
		while (iterator.hasNext()) {
			Map.Entry<String, String> e = iterator.next();
			try {
				jsonObject.put(e.getKey(), e.getValue());
			} catch (JSONException ignored) {

			}
		}
		array.put(jsonObject);
		SharedPreferences.Editor editor = getAppSettings().edit();
		editor.putString(field, array.toString());
		editor.commit();
	}

	/**
	 * 获取boolean类型的单个参数值
	 * 
	 * @param field
	 *            参数名
	 * @param defaultValue
	 *            默认值
	 */
	protected static boolean getValue(String field, boolean defaultValue) {
		try {
			if (getAppSettings() == null) {
				return defaultValue;
			}
			// If the field holds a value of another type, getBoolean throws ClassCastException,
			// which the catch turns into the default; the other getValue overloads behave the same
			// way.
			return getAppSettings().getBoolean(field, defaultValue);
		} catch (Exception ex) {
			Log.e(TAG, "获取参数出错:" + field, ex);
			return defaultValue;
		}
	}

	/**
	 * 获取String类型的单个参数值
	 * 
	 * @param field
	 *            参数名
	 * @param defaultValue
	 *            默认值
	 */
	protected static String getValue(String field, String defaultValue) {
		try {
			if (getAppSettings() == null) {
				return defaultValue;
			}
			return getAppSettings().getString(field, defaultValue);
		} catch (Exception ex) {
			Log.e(TAG, "获取参数出错:" + field, ex);
			return defaultValue;
		}
	}

	/**
	 * 获取long类型的单个参数值
	 * 
	 * @param field
	 *            参数名
	 * @param defaultValue
	 *            默认值
	 */
	protected static long getValue(String field, long defaultValue) {
		try {
			if (getAppSettings() == null) {
				return defaultValue;
			}
			return getAppSettings().getLong(field, defaultValue);
		} catch (Exception ex) {
			Log.e(TAG, "获取参数出错:" + field, ex);
			return defaultValue;
		}
	}

	/**
	 * 获取int类型的单个参数值
	 * 
	 * @param field
	 *            参数名
	 * @param defaultValue
	 *            默认值
	 */
	protected static int getValue(String field, int defaultValue) {
		try {
			if (getAppSettings() == null) {
				return defaultValue;
			}
			return getAppSettings().getInt(field, defaultValue);
		} catch (Exception ex) {
			Log.e(TAG, "获取参数出错:" + field, ex);
			return defaultValue;
		}
	}

	/**
	 * 获取Map型的参数值
	 * 
	 * @param field
	 *            参数名
	 */
	protected static Map<String, String> getMapData(Context context, String field) {
		// Reads back what putMapData wrote and merges the keys of every object in the array into
		// one map. A missing field yields "", which fails to parse, so the map comes back empty. A
		// parse error partway through keeps the entries read so far.
		Map<String, String> map = new HashMap<String, String>();
		String mapStr = getAppSettings().getString(field, "");
		JSONArray array = null;
		try {
			array = new JSONArray(mapStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				JSONArray names = json.names();
				if (names != null) {
					for (int k = 0; k < names.length(); k++) {
						String name = names.getString(k);
						map.put(name, json.getString(name));
					}
				}
			}
		} catch (JSONException ignored) {

		}
		return map;
	}

	/**
	 * 保存配置参数的版本
	 */
	public static void saveSettingVersion(long settingVersion) {
		setKeyValue(FIELD_SETTING_VERSION, settingVersion);
	}

	/**
	 * 获取当前配置参数的版本
	 */
	public static long getSettingVersion() {
		// Gives 0 when no version has been saved.
		return getValue(FIELD_SETTING_VERSION, 0L);
	}

	/**
	 * 设置是否自动登陆
	 * 
	 * @param autoSignIn
	 *            为true时自动登陆
	 */
	public static void saveAutoSignIn(boolean autoSignIn) {
		setKeyValue(FIELD_AUTO_SIGNIN, autoSignIn);
	}

	/**
	 * 获取是否自动登陆参数
	 * 
	 * @return true 为自动登陆
	 */
	public static boolean isAutoSignIn() {
		// Gives false until auto sign-in has been saved as true.
		return getValue(FIELD_AUTO_SIGNIN, false);
	}

	/**
	 * 登陆令牌
	 * 
	 * @param accountToken
	 *            登陆时获取的令牌数据
	 */
	public static void saveAccountToken(String accountToken) {
		setKeyValue(FIELD_ACCOUNT_TOKEN, accountToken);
	}

	/**
	 * 获取登陆令牌
	 */
	public static String getAccountToken() {
		// Gives null when no token has been saved.
		return getValue(FIELD_ACCOUNT_TOKEN, null);
	}

	/**
	 * 登陆账号ID
	 * 
	 * @param id
	 *            当前账号对应的ID
	 */
	public static void saveAccountID(String id) {
		setKeyValue(FIELD_ACCOUNT_ID, id);
	}

	/**
	 * 获取当前账号对应的ID
	 */
	public static String getAccountID() {
		return getValue(FIELD_ACCOUNT_ID, null);
	}

	/**
	 * 保留账号
	 * 
	 * @param rememberMe
	 *            为true时保留该账号
	 */
	public static void saveRememberMe(boolean rememberMe) {
		setKeyValue(FIELD_REMEMBER_ME, rememberMe);
	}

	/**
	 * 获取是否保留本账号
	 * 
	 * @return 为true时保留该账号
	 */
	public static boolean isRememberMe() {
		// Defaults to true, so an account is kept unless rememberMe was saved as false.
		return getValue(FIELD_REMEMBER_ME, true);
	}

	/**
	 * 登陆帐号
	 * 
	 * @param username
	 *            当前账号用户名
	 */
	public static void saveUsername(String username) {
		setKeyValue(FIELD_USERNAME, username);
	}

	/**
	 * 获取当前账号用户名
	 */
	public static String getUsername() {
		return getValue(FIELD_USERNAME, null);
	}

	/**
	 * 获取客户端ID
	 */
	public static String getClientID() {
		return getValue(FIELD_CLIENT_ID, null);
	}

	/**
	 * 保存客户端ID
	 *
	 * @param clientID 当前的客户端ID
	 */
	public static void saveFieldClientID(String clientID) {
		// Writes under the same CLIENT_ID key that getClientID reads.
		setKeyValue(FIELD_CLIENT_ID, clientID);
	}

	/**
	 * 保存当前账号类型
	 */
	public static void saveAccountType(int accountType) {
		setKeyValue(FIELD_ACCOUNT_TYPE, accountType);
	}

	/**
	 * 获取当前账号类型
	 */
	public static int getAccountType() {
		// Gives -1 when no account type has been saved.
		return getValue(FIELD_ACCOUNT_TYPE, -1);
	}
	/**
	 * 保存是否是第一次打开
	 */
	public static void saveFirstOpen(boolean isFirstOpen) {
		setKeyValue(FIELD_FIRST_OPEN, isFirstOpen);
	}

	/**
	 * 获取是否是第一次打开
	 */
	public static boolean getFirstOpen() {
		// Gives true until saveFirstOpen stores false.
		return getValue(FIELD_FIRST_OPEN, true);
	}
}
