/*
 * One trending search keyword with the kind of result it leads to; getters only.
 */
package com.dorvovik.android.bean.base;

/**
 * 热门搜索关键字
 */
public class keyword {

	private String name;

	private int type;// 1 主播, 2 声音, 3 故事

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

}
