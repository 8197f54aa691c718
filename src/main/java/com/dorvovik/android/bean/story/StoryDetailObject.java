/*
 * Carries the result of loading one story: a success flag and message, the story's Record, its
 * album, the posting user's UserObject, and the viewer's like and collect flags.
 */
package com.dorvovik.android.bean.story;

import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.bean.user.UserObject;

/**
 * 故事详情实体
 */
public class StoryDetailObject {
	/** 是否点赞 */
	private boolean isLove;
	
	/** 故事详情 */
	private Record record;
	
	/** 发表故事的用户信息 */
	private UserObject user;

	/**
	 * Has no comment in the source; it holds the album the story belongs to.
	 */
	private Special special;

	/** 是否成功 */
	private boolean success;
	
	/** 描述 */
	private String msg;

	/** 是否收藏 */
	private boolean isCollect;
	
	public boolean isIsLove() {
		return isLove;
	}

	public void setIsLove(boolean isLove) {
		this.isLove = isLove;
	}

	public Special getSpecial() {
		return special;
	}

	public void setSpecial(Special special) {
		this.special = special;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isIsCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public Record getRecord() {
		return record;
	}

	public void setRecord(Record record) {
		this.record = record;
	}

	/**
	 * Both this and the next method are named getUserObject; the one that takes a UserObject
	 * stores it, and this one returns it.
	 */
	public UserObject getUserObject() {
		return user;
	}

	public void getUserObject(UserObject user) {
		this.user = user;
	}
	
}
