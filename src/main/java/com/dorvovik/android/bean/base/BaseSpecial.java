/*
 * One album cell, using the same jump type and target id pair as BaseSound plus a cover image and
 * title; getters only, nothing here assigns the fields.
 */
package com.dorvovik.android.bean.base;

/**
 * 大学声、校园电台的专辑格子
 */
public class BaseSpecial {

	private int type;// 跳转类型

	private long connectionid;// 跳转对象id

	private String image;// 封面

	private String title;// 标题

	public int getType() {
		return type;
	}

	public long getConnectionid() {
		return connectionid;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

}
