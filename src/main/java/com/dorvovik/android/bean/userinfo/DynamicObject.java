/*
 * One feed item: the kind of recording, its author, submit time, image, name, text and counts;
 * getters only.
 */
package com.dorvovik.android.bean.userinfo;

/**
 * 动态
 */
public class DynamicObject {

	private long id;

	private int type;// 1 声音, 2 故事, 3 碎片

	private long userid;

	private String headimage;

	private String nickname;

	/**
	 * Kept as a string, so no date parsing happens here.
	 */
	private String submitTime;

	private String image;

	private String name;

	private String content;

	private int commentCount;

	private int loveCount;

	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public long getUserid() {
		return userid;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getLoveCount() {
		return loveCount;
	}

}
