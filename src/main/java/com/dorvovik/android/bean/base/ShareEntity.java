/*
 * The content handed to sharing: title, text, image, music path and web page link, plus an id and
 * user name. Every field has a setter, so the share content is built by assigning fields one by
 * one.
 */
package com.dorvovik.android.bean.base;

/**
 * 分享的内容
 */
public class ShareEntity {

	private long id;

	private String user;

	private String title;

	private String text;

	private String imgPath;

	/**
	 * Audio link for the shared item; it can be set here but has no getter in this class.
	 */
	private String musicPath;

	/**
	 * Link opened from the shared item.
	 */
	private String webPageUrl;

	public void setId(long id) {
		this.id = id;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setMusicPath(String musicPath) {
		this.musicPath = musicPath;
	}

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public void setWebPageUrl(String webPageUrl) {
		this.webPageUrl = webPageUrl;
	}

}
