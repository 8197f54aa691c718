/*
 * One city entry with its name, province and city code, plus the first pinyin letter used for
 * sorting.
 */
package com.dorvovik.android.bean.base;

/**
 * 城市
 */
public class CityLocationEntity {

	private String name;// 城市名

	private String provincename;// 省名

	private String areacode;// 城市编码

	/**
	 * The only field with a setter, so callers can fill it after the other fields are loaded.
	 */
	private String sortLetters;// 拼音首字母

	public String getName() {
		return name;
	}

	public String getProvincename() {
		return provincename;
	}

	public String getAreacode() {
		return areacode;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

}
