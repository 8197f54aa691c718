/*
 * A department in the contact list, with a title and a name, both read-write.
 */
package com.dorvovik.android.bean.test;

/**
 * 通讯录中的部门
 */
public class Group {

	private String title;

	private String name;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
