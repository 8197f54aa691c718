/*
 * Wraps one shared Gson instance, created in the static initializer, to turn objects into JSON and
 * JSON into beans, typed lists, maps or lists of maps. Each method returns null if that instance
 * is null.
 */
package com.dorvovik.android.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class JsonUtils {

    /**
     * 共用的Gson实例
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private JsonUtils() {
    }

    /**
     * 将对象转成json格式
     * 
     * @param object
     * @return String
     */
    public static String toJson(Object object) {

        return gson != null ? gson.toJson(object) : null;
    }

    /**
     * 将json转换成bean对象
     * 
     * @param jsonStr
     * @param cl
     * @return
     */
    public static <T> T fromJson(String jsonStr, Class<T> cl) {
        return gson != null ? gson.fromJson(jsonStr, cl) : null;
    }

    /**
     * 将json字符串转成list
     * 
     * @param jsonStr
     * @param cl
     * @return
     */
    public static <T> List<T> fromJsonList(String jsonStr, Class<T> cl) {
        // TypeToken.getParameterized builds List<cl> at run time, so the elements come back as
        // instances of cl rather than generic maps.
        return gson != null ? gson.fromJson(jsonStr, TypeToken.getParameterized(List.class, cl)
                .getType()) : null;
    }

    /**
     * 将json字符串转成map的List
     * 
     * @param jsonStr
     * @return
     */
    public static <T> List<Map<String, T>> fromJsonListOfMaps(String jsonStr) {
        // An empty string returns null without parsing. T is erased in the anonymous TypeToken, so
        // map values come back as Gson's default types, such as Double for numbers.
        return gson != null && jsonStr.length() > 0 ? gson.fromJson(jsonStr,
                new TypeToken<List<Map<String, T>>>() {
                }.getType()) : null;
    }

    /**
     * 将json字符串转成map
     * 
     * @param jsonStr
     * @return
     */
    public static <T> Map<String, T> fromJsonMap(String jsonStr) {
        if (gson != null && jsonStr.length() > 0) {
            try {
                // Unlike the other methods, a parse error here is caught, logged through Logger
                // and turned into a null result.
                return gson.fromJson(jsonStr, new TypeToken<Map<String, T>>() {
                }.getType());
            } catch (Exception e) {
                Logger.logDebug("JSON数据解析出错。");
            }
        }
        return null;
    }

}
