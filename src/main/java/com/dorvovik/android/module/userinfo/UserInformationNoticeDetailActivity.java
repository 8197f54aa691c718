/*
 * Displays one notice whose title, time and content arrive as intent string extras, with an up
 * arrow that finishes the activity.
 */
package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.module.base.view.BaseActivity;

/**
 * 通知详情：标题、时间和内容来自 extras "title"、"time"、"content"。
 */
public class UserInformationNoticeDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information_notice_detail);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("通知");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		// An absent extra comes back as null, which TextView.setText shows as empty text, so the
		// screen still opens when fields are missing.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.activity_notice_title)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.activity_notice_time)).setText(intent.getStringExtra("time"));
		((TextView) findViewById(R.id.activity_notice_content)).setText(intent.getStringExtra("content"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow only finishes, returning to whichever activity started this one.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
