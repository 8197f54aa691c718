package com.dorvovik.android.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调，ü 写作 v），用于按字母排序和拼音搜索，例如 "重庆" 得到 "chongqing"。
 * 多音字先按 pinyin4j 的词典取词语的读音，否则取第一个读音；非汉字原样保留。
 */
public class CharacterParser {

    private static CharacterParser instance = new CharacterParser();

    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    public String toPinyin(String text) {
        try {
            return PinyinHelper.toHanYuPinyinString(text, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Only WITH_TONE_MARK without WITH_U_UNICODE is refused; this format is never that.
            throw new IllegalStateException(e);
        }
    }

    public String toSpelling(String text) {
        return toPinyin(text);
    }
}
