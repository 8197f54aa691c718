/*
 * One school with its id and name; getters only.
 */
package com.dorvovik.android.bean.user.entity;

/**
 * 学校
 */
public class School {

	private long id;

	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
