/*
 * Shows the app's version name and lets the user start an update check. The version text is filled
 * once in onCreate, after initViews has found the views. The update button hands the check to
 * AppUpdateManager.
 */
package com.dorvovik.android.module.set;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppUpdateManager;
import com.dorvovik.android.common.util.AppInfoUtil;
import com.dorvovik.android.module.base.view.BaseActivity;

public class aboutActivity extends BaseActivity {
	private Button updateButton;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_about);
		setupActionBar();
		initViews();
		showVersion();
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("关于初听");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	private void initViews() {
		updateButton = (Button) findViewById(R.id.set_about_update);
		versionText = (TextView) findViewById(R.id.set_about_versioncode);
		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new AppUpdateManager is created for each tap, bound to this activity.
				new AppUpdateManager(aboutActivity.this).checkUpdate();
			}
		});
	}

	private void showVersion() {
		// The version name comes from AppInfoUtil and is shown after a fixed label.
		String version = AppInfoUtil.getVersionName(this);
		versionText.setText("当前版本信息：" + version);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
