/*
 * Bean for one follow relation between two user ids, carrying the related User, its UserCount and
 * a flag for whether follow was pressed. The follow time is kept as a long and exposed only as
 * formatted text.
 */
package com.dorvovik.android.bean.userinfo;

import com.dorvovik.android.bean.user.entity.User;
import com.dorvovik.android.bean.user.entity.UserCount;
import com.dorvovik.android.common.util.TimeFormatter;

/**
 * 实体类   　粉丝名单和可以关注的人有相同属性
 *
 */

public class FansAndConcernedObject {
	/**
	 * 会员 id
	 */
	private long userid;
	/**
	 * 粉丝或者关注的id
	 */
	private long concernedUserid;
	/**
	 * 粉丝 关注的时间
	 */
	private long concernedTime;
	/**
	 * 是否点击过关注
	 */
	private boolean hasconcerned;
	/**
	 * 会员 
	 */
	private User user;
	/**
	 * 用户计数
	 */
	private UserCount usercount;
	
	public User getUser(){
		return user;
	}
	
	public void setUser(User user){
		this.user=user;
	}
	
	public UserCount getUsercount(){
		return usercount;
	}
	
	public void setUsercount(UserCount usercount){
		this.usercount=usercount;
	}
	
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	
	public long getConcernedUserid() {
		return concernedUserid;
	}
	public void setConcernedUserid(long concernedUserid) {
		this.concernedUserid = concernedUserid;
	}
	
	/**
	 * Formats through TimeFormatter on every call; the setter takes the raw long, so the two
	 * accessors differ in type.
	 */
	public String getConcernedTime() {
		 return  TimeFormatter.formatTime(concernedTime);
	}
	public void setConcernedTime(long concernedTime) {
		this.concernedTime = concernedTime;
	}
	
	/**
	 * This boolean accessor uses a get prefix rather than is, and it reads false until set.
	 */
	public boolean getHasconcerned() {
		return hasconcerned;
	}
	public void setHasconcerned(boolean hasconcerned) {
		this.hasconcerned = hasconcerned;
	}
	
}
