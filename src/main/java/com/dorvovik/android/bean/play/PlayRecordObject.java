/*
 * Collects what the play screen shows: the list of PlayRecordInfo entries, the album (Special) and
 * the user, plus two flags for whether the data has finished updating and whether the UI should
 * refresh.
 */
package com.dorvovik.android.bean.play;

import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.bean.user.entity.User;

import java.util.List;

/**
 * 音频播放界面信息实体
 */
public class PlayRecordObject {
	
	/**
	 * No initial value, so this is null until setRecordInfoList is called.
	 */
	private List<PlayRecordInfo> recordInfoList;

	/** 专辑信息 */
	private Special special;
	
	/** 用户信息 */
	private User user;
	
	/** 数据是否更新完成 */
	private boolean updataComplete;
	
	/** 是否需要更新UI */
	private boolean needUpdateUi;
	
	public List<PlayRecordInfo> getRecordInfoList() {
		return recordInfoList;
	}

	public void setRecordInfoList(List<PlayRecordInfo> recordInfoList) {
		this.recordInfoList = recordInfoList;
	}

	public Special getSpecial() {
		return special;
	}

	public void setSpecial(Special special) {
		this.special = special;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Both flags start false and are only stored here; setting and clearing them is up to the
	 * caller.
	 */
	public boolean isUpdataComplete() {
		return updataComplete;
	}

	public void setUpdataComplete(boolean updataComplete) {
		this.updataComplete = updataComplete;
	}

	public boolean isNeedUpdateUi() {
		return needUpdateUi;
	}

	public void setNeedUpdateUi(boolean needUpdateUi) {
		this.needUpdateUi = needUpdateUi;
	}
	
	

}
