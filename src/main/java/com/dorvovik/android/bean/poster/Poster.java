/*
 * One poster with its image, pixel size, link, audio and publish time, all read-only. playState
 * and page have setters and hold local state kept alongside the loaded data.
 */
package com.dorvovik.android.bean.poster;

/**
 * 海报
 */
public class Poster {

	private long id;

	private String title;

	private String image;

	private int width;// 图片宽

	private int height;// 图片高

	/**
	 * Link for the poster; this class does not check its format.
	 */
	private String url;// 链接

	private String sound;// 音频

	private String publishTime;// 发布时间

	/**
	 * Local playback state, not part of the loaded data, changed through setPlayState.
	 */
	private int playState;// 本地播放状态

	/**
	 * Local page index, assigned by callers when posters are laid out into pages.
	 */
	private int page;// 所在页（本地）

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getUrl() {
		return url;
	}

	public String getSound() {
		return sound;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public int getPlayState() {
		return playState;
	}

	public void setPlayState(int playState) {
		this.playState = playState;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
