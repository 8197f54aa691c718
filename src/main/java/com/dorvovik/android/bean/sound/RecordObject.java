/*
 * Pairs a favorited Record with its author's nickname; getters only.
 */
package com.dorvovik.android.bean.sound;

import com.dorvovik.android.bean.sound.entity.Record;

/**
 * 收藏中的录音及其作者昵称
 */
public class RecordObject {

	private Record record;

	private String nickname;// 作者昵称

	public Record getRecord() {
		return record;
	}

	public String getNickname() {
		return nickname;
	}

}
