/*
 * Links an album to one audio record: both ids, the time it was added, the viewer's like and
 * collect flags, and the Record itself.
 */
package com.dorvovik.android.bean.sound.entity;

import com.dorvovik.android.common.util.TimeFormatter;

public class SpecialRecord {

	/**
	 * Category values; no field in this class holds one.
	 */
	public static class Type {
		/** 学生之声 */
		public static final int STUDENT_SOUND = 1;

		/** 故事 */
		public static final int STORY = 2;

		/** 碎碎念 */
		public static final int DEBRIS = 3;
	}

	private long specialid;// 专辑id

	private long recordid;// 音频id

	private long addTime;

	private boolean isLove;// 是否点赞

	private boolean isCollect;// 是否收藏

	private Record record;

	public long getSpecialid() {
		return specialid;
	}

	public void setSpecialid(long specialid) {
		this.specialid = specialid;
	}

	public long getRecordid() {
		return recordid;
	}

	public void setRecordid(long recordid) {
		this.recordid = recordid;
	}

	/**
	 * Stores a raw long but returns TimeFormatter's string, so the raw time cannot be read back
	 * here.
	 */
	public String getAddTime() {
		return TimeFormatter.format(addTime);
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	/**
	 * Reads and writes the isLove field under the name ispraise, so the exposed property name
	 * differs from the field name.
	 */
	public boolean getIspraise() {
		return isLove;
	}

	public void setIspraise(boolean ispraise) {
		this.isLove = ispraise;
	}

	public boolean getIscollect() {
		return isCollect;
	}

	public void setIscollect(boolean iscollect) {
		this.isCollect = iscollect;
	}

	public Record getRecord() {
		return record;
	}

	public void setRecord(Record record) {
		this.record = record;
	}

}
