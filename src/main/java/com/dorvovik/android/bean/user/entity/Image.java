/*
 * One home-page background image with its id; getters only.
 */
package com.dorvovik.android.bean.user.entity;

/**
 * 主页背景图
 */
public class Image {

	private long id;

	private String image;

	public long getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

}
