/*
 * One popular anchor: user id, nickname and avatar image; getters only.
 */
package com.dorvovik.android.bean.user.entity;

/**
 * 人气主播
 */
public class Anchor {

	private long userid;

	private String nickname;

	private String headimage;

	public long getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

}
