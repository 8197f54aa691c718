/*
 * Bundles a user's profile for display: the User entity, school, integral, user counts, a message
 * count and a background image, all through plain accessors.
 */
package com.dorvovik.android.bean.user;

import com.dorvovik.android.bean.user.entity.Integral;
import com.dorvovik.android.bean.user.entity.School;
import com.dorvovik.android.bean.user.entity.User;
import com.dorvovik.android.bean.user.entity.UserCount;

public class UserObject {

	private User user;

	private School school;

	private Integral integral;

	private UserCount usercount;

	/**
	 * An int that stays 0 until it is set.
	 */
	private int messagecount;

	/**
	 * Stored as a string and passed through as it is; this class does not check it.
	 */
	private String bgimage;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public School getSchool() {
		return school;
	}

	public void setSchool(School school) {
		this.school = school;
	}

	public Integral getIntegral() {
		return integral;
	}

	public void setIntegral(Integral integral) {
		this.integral = integral;
	}

	public UserCount getUsercount() {
		return usercount;
	}

	public void setUsercount(UserCount usercount) {
		this.usercount = usercount;
	}

	public int getMessagecount() {
		return messagecount;
	}

	public void setMessagecount(int messagecount) {
		this.messagecount = messagecount;
	}

	public String getBgimage() {
		return bgimage;
	}

	public void setBgimage(String bgimage) {
		this.bgimage = bgimage;
	}

}
