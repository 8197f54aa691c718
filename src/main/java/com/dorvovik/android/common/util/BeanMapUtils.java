package com.dorvovik.android.common.util;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BeanMapUtils {

	@SuppressWarnings("unchecked")
	public static Map toMap(Object obj) {
		Map map = new HashMap();
		Method[] ms = obj.getClass().getDeclaredMethods();
		for (Method m : ms) {
			try {
				if (m.getName().startsWith("get")) {
					String name = m.getName();
					name = name.substring(name.indexOf("get") + 3);
					name = name.toLowerCase().charAt(0) + name.substring(1);
					Object res = m.invoke(obj);
					map.put(name, res == null ? "" : res.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	
	public static Map jsonToMap(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		Map params = new HashMap();
		for (Iterator<String> it = root.keys(); it.hasNext(); ) {
			String key = it.next();
			// getString turns non-string values such as numbers and booleans into text, so every
			// value in the map is a String.
			String value = root.getString(key);
			params.put(key, value);
		}
		return params;
	}
	
	public static JSONObject toJsonObject(Object obj) {
		return new JSONObject(toMap(obj));
	}

	@SuppressWarnings("unchecked")
	public static Object fillFromMap(Object obj, Map map) {
		Method[] ms = obj.getClass().getDeclaredMethods();
		for (Method m : ms) {
			try {
				if (m.getName().startsWith("set")) {
					String name = m.getName();
					name = name.substring(name.indexOf("set") + 3);
					name = name.toLowerCase().charAt(0) + name.substring(1);
					// The map value is passed in; a String given to a setter of another type, such
					// as an int setter, is first parsed as JSON into that type. A missing key gives
					// null. A value that does not fit throws and is silently skipped, leaving that
					// field unchanged.
					Object value = map.get(name);
					Class<?> type = m.getParameterTypes()[0];
					m.invoke(obj, value instanceof String && !type.isAssignableFrom(String.class) ? JsonUtils.fromJson((String) value, type) : value);
				}
			} catch (Exception e) {
			}
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	public static void fillFromJson(Object obj, String json) throws ParseException, JSONException {
		// Only top-level keys are used; nested objects arrive as their JSON text.
		fillFromMap(obj, jsonToMap(new JSONObject(json).toString()));
	}

}
