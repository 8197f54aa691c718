/*
 * A person in the contact list, holding only a read-write name.
 */
package com.dorvovik.android.bean.test;

/**
 * 通讯录中的人
 */
public class People {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
