package com.dorvovik.android.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 文本读取
 */
public class TextUtil {

    /**
     * 以 UTF-8 读出整个文件；读不到时返回已读到的部分（文件不存在时为空串）
     */
    public static String readFile(String path) {
        StringBuilder builder = new StringBuilder();
        try {
            Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
