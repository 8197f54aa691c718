/*
 * Stores and reads typed values in one private SharedPreferences file, and saves or clears login
 * details in it. put and get choose the typed accessor from the simple class name of the value.
 * Every write is committed synchronously with commit.
 */
package com.dorvovik.android.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvovik.android.bean.user.UserObject;

public class PreferenceHelper {
	/**
	 * SharedPreferences的文件名
	 */
	private static final String PREFS_NAME = "dorvovik_app_sp";

	/**
	 * 保存数据
	 */
	public static void put(final Context context, final String key, final Object object) {
		// Dispatch is on the boxed type: Integer, Boolean, String, Float or Long. Any other type
		// writes nothing, but commit still runs; a null object throws NullPointerException here.
		String type = object.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) object);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) object);
		} else if ("String".equals(type)) {
			editor.putString(key, (String) object);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) object);
		} else if ("Long".equals(type)) {
			editor.putLong(key, (Long) object);
		}

		editor.commit();
	}

	/**
	 * 得到保存数据
	 */

	public static Object get(Context context, String key, Object defaultObject) {
		// The type of the default chooses the reader. For example, get(ctx, "islogin", false)
		// reads a boolean and returns false when the key is missing. An unsupported type returns
		// null, and a key stored under another type makes the typed getter throw
		// ClassCastException.
		String type = defaultObject.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		if ("Integer".equals(type)) {
	    return	sp.getInt(key, (Integer) defaultObject);
		} else if ("Boolean".equals(type)) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if ("String".equals(type)) {
			return sp.getString(key, (String) defaultObject);
		} else if ("Float".equals(type)) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if ("Long".equals(type)) {
			return sp.getLong(key, (Long) defaultObject);
		}
		return null;
	}

	/**
	 * 删除指定的数据
	 */
	public static void remove(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 清除所有数据
	 *
	 * @param context
	 */
	public static void clear(final Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	// 登录成功状态
	public static void saveLoginInfo(final Context context, UserObject userSession, String token) {
		// The stored type follows the wrapper type that getId returns; the value is written only
		// if it is one of the five types put handles.
		put(context, "userid", userSession.getUser().getId());
		if (userSession.getUser().getMobile() != null) {
			put(context, "username", userSession.getUser().getMobile());
		}
		if (userSession.getUser().getPassword() != null) {
			put(context, "password", userSession.getUser().getPassword());
		}
		// islogin is written as Boolean true, so reads must pass a Boolean default.
		put(context,"islogin",true);
		put(context, "token", token);
	}

	// 清空用户本地登录数据
	public static void clearLoginInfo(final Context context) {
		// Only these four keys are removed; the token written by saveLoginInfo stays in the file.
		remove(context, "islogin");
		remove(context, "userid");
		remove(context, "username");
		remove(context, "password");
	}
}
