/*
 * Bean for one subscription, grouping the subscribed User and its UserCount with the subscriber
 * id, a time and a message count.
 */
package com.dorvovik.android.bean.userinfo;

import com.dorvovik.android.bean.user.entity.User;
import com.dorvovik.android.bean.user.entity.UserCount;

/**
 * 订阅信息实体
 *
 */
public class SubscriptionObject {
	
	/**
	 * 会员 
	 */
	private User user;
	/**
	 * 订阅人    
	 */
	private long subscriptionUserid;
	/**
	 * 订阅时间
	 */
	private String subscriptionTime;
	/**
	 * A primitive int, so it reads 0 until setmessagecount is called; the accessors of this field
	 * and of usercount use all-lowercase names.
	 */
	private int messagecount;
	private UserCount usercount;
	
	public UserCount getusercount(){
		return usercount;
	}
	public void setusercount(UserCount usercount){
		this.usercount=usercount;
	}
	
	public int getmessagecount(){
		return messagecount;
	}
	public void setmessagecount(int messagecount){
		this.messagecount=messagecount;
	}
	
	/**
	 * Unlike the other beans here, the time is stored and returned as a String exactly as set,
	 * with no formatting.
	 */
	public String getSubscriptionTime() {
		return subscriptionTime;
	}
	
	public void setSubscriptionTime(String subscriptionTime) {
		this.subscriptionTime = subscriptionTime;
	}
	
	public long getSubscriptionUserid() {
		return subscriptionUserid;
	}
	public void setSubscriptionUserid(long subscriptionUserid) {
		this.subscriptionUserid = subscriptionUserid;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
}
