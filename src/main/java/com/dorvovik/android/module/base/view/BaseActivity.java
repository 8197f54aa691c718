package com.dorvovik.android.module.base.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorvovik.android.base.app.MyApplication;

/**
 * 界面基类：创建时登记到MyApplication的界面栈，退出应用时由finishAllActivities统一关闭
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
	}
}
