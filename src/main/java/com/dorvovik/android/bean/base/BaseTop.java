/*
 * One carousel slide: an image plus the jump type and target id opened when it is chosen; getters
 * only.
 */
package com.dorvovik.android.bean.base;

/**
 * 轮播图
 */
public class BaseTop {

	private String image;// 轮播图片

	private int type;// 跳转类型

	private long connectionid;// 跳转对象id

	public String getImage() {
		return image;
	}

	public int getType() {
		return type;
	}

	public long getConnectionid() {
		return connectionid;
	}

}
