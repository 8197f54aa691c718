/*
 * A person listed alphabetically: a name and the sort letters it is grouped under; getters only.
 */
package com.dorvovik.android.bean.test;

/**
 * 按字母排序的人
 */
public class Person {

	private String name;

	private String sortLetters;

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

}
