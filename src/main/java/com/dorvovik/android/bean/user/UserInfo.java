/*
 * One entry of the official station list, wrapping a single UserObject; getter only.
 */
package com.dorvovik.android.bean.user;

/**
 * 官方电台列表中的一条
 */
public class UserInfo {

	private UserObject userObject;

	public UserObject getUserObject() {
		return userObject;
	}

}
