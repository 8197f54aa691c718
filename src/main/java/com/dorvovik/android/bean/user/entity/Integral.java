package com.dorvovik.android.bean.user.entity;

/**
 * 积分
 */
public class Integral {
}
