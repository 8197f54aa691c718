/*
 * Groups a Record with its album, its author's UserObject and the viewer's collect and like flags,
 * all through plain accessors.
 */
package com.dorvovik.android.bean.sound;

import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.bean.user.UserObject;

public class RecordInfo {

	private Record record;

	private Special special;

	/**
	 * Holds the UserObject wrapper rather than a bare User, so school, integral and counts come
	 * along with it.
	 */
	private UserObject user;

	private boolean isCollect;

	private boolean isLove;

	public Record getRecord() {
		return record;
	}

	public void setRecord(Record record) {
		this.record = record;
	}

	public Special getSpecial() {
		return special;
	}

	public void setSpecial(Special special) {
		this.special = special;
	}

	public UserObject getUser() {
		return user;
	}

	public void setUser(UserObject user) {
		this.user = user;
	}

	public boolean getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public boolean getIsLove() {
		return isLove;
	}

	public void setIsLove(boolean isLove) {
		this.isLove = isLove;
	}

}
