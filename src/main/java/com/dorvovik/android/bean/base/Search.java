/*
 * One search result with an id, display text, icon path and a signed value, all read-write. The
 * same class carries a user, a sound or a story result, as the class comment says.
 */
package com.dorvovik.android.bean.base;

/**
 * 一条搜索结果（主播、声音或故事）
 */
public class Search {

	private long id;

	private String text;

	private String iconPath;

	/**
	 * An int flag whose values are not defined in this class.
	 */
	private int signed;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public int getSigned() {
		return signed;
	}

	public void setSigned(int signed) {
		this.signed = signed;
	}

}
