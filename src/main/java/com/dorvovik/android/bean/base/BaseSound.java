/*
 * One cell of a home-page section: a jump type and target id pair, an image and two lines of text.
 * Only getters exist, so nothing in this class assigns the fields.
 */
package com.dorvovik.android.bean.base;

/**
 * 首页栏目中的一格（官方电台、大学声、故事、人气主播）
 */
public class BaseSound {

	private int type;// 跳转类型

	/**
	 * Only meaningful together with type, which tells what kind of object this id refers to.
	 */
	private long connectionid;// 跳转对象id

	private String image;// 图片（主播为头像）

	private String title;// 标题（主播为昵称）

	private String name;// 副标题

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

	public String getName() {
		return name;
	}

}
