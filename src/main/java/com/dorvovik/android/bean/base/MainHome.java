/*
 * One home-page section: a title, a section type whose values are listed on the field, and the
 * BaseSound cells shown in it; every field is read-write.
 */
package com.dorvovik.android.bean.base;

import java.util.List;

/**
 * 首页的一个栏目
 */
public class MainHome {

	private String title;// 栏目名

	private int type;// 1 官方电台, 2 大学声, 3 故事, 4 人气主播

	/**
	 * Stays null until setSoundList is called; nothing here creates an empty list.
	 */
	private List<BaseSound> soundList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<BaseSound> getSoundList() {
		return soundList;
	}

	public void setSoundList(List<BaseSound> soundList) {
		this.soundList = soundList;
	}

}
