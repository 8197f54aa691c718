/*
 * One album with id, name, cover and type. DownloadManager copies its id and name into the album
 * fields of a download entry.
 */
package com.dorvovik.android.bean.sound.entity;

/**
 * 专辑
 */
public class Special {

	private long id;

	private String name;

	private String image;

	/**
	 * Read-only, unlike id, name and image.
	 */
	private int type;// 1 声音专辑, 2 故事专辑

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getType() {
		return type;
	}

}
