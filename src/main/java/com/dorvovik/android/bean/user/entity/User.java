/*
 * One user account: profile fields, verification level, school and login data. Only id, nickname
 * and avatar have setters. DownloadManager copies id and nickname into a download entry, so a User
 * passed to a download must not be null.
 */
package com.dorvovik.android.bean.user.entity;

/**
 * 用户
 */
public class User {

	private long id;

	private String nickname;

	private String headimage;// 头像

	private String declaration;// 签名

	private boolean sex;// true 男

	/**
	 * The level values are listed here; this class does not check them.
	 */
	private int signed;// 0 普通, 1 认证, 2 官方

	/**
	 * School id; only a getter exists.
	 */
	private long schoolid;

	private String mobile;

	private String password;

	private String code;// 二维码图片

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public String getDeclaration() {
		return declaration;
	}

	public boolean isSex() {
		return sex;
	}

	public int getSigned() {
		return signed;
	}

	public long getSchoolid() {
		return schoolid;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getCode() {
		return code;
	}

}
