/*
 * Shows the settings screen and routes every row's click through one onClick switch. The push
 * toggle is loaded from the "sendmsg" preference, which defaults to true, and is kept in
 * pushEnabled. Each tap flips that flag, saves it back to the preference and stops or resumes the
 * push service to match. The other rows open profile editing, timer, about, feedback and help
 * screens, and exit clears the session and stored login before opening the login screen.
 */
package com.dorvovik.android.module.set;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dorvovik.android.R;
import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.module.WebViewActivity;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.userinfo.LoginActivity;
import com.dorvovik.android.module.userinfo.UserEditActivity;

public class SetActivity extends BaseActivity implements View.OnClickListener {
	private TextView editButton;
	private CheckBox pushToggle;
	private TextView aboutButton;
	private TextView feedbackButton;
	private TextView helpButton;
	private TextView exitButton;
	private TextView timingButton;

	/**
	 * Mirrors the "sendmsg" preference and decides which drawable the toggle shows.
	 */
	private boolean pushEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		setupActionBar();
		initViews();
		loadPushState();

	}

	private void loadPushState() {
		pushEnabled = (boolean) PreferenceHelper.get(SetActivity.this, "sendmsg", true);
		// Only the enabled state sets a background here; the disabled state keeps whatever the
		// layout gives the toggle.
		if (pushEnabled) {
			pushToggle.setBackgroundResource(R.drawable.open_btn);
		}
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("设置");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	private void initViews() {
		editButton = (TextView) findViewById(R.id.text_set_edit);
		pushToggle = (CheckBox) findViewById(R.id.image_set_toggle);
		aboutButton = (TextView) findViewById(R.id.text_set_about);
		feedbackButton = (TextView) findViewById(R.id.text_set_feekback);
		helpButton = (TextView) findViewById(R.id.text_set_help);
		exitButton = (TextView) findViewById(R.id.text_set_exit);
		timingButton = (TextView) findViewById(R.id.text_set_timing);

		editButton.setOnClickListener(this);
		pushToggle.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		timingButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_set_edit:
			// Profile editing requires a logged-in session; otherwise only a toast is shown.
			if (UserSession.loggedIn) {
				startActivity(new Intent(SetActivity.this, UserEditActivity.class));
			} else {
				Toast.makeText(SetActivity.this, "请登录", 1000).show();
			}

			break;
		case R.id.image_set_toggle:
			// Each tap updates the drawable, the flag, the stored preference and the push service,
			// in that order, so all four agree afterwards.
			if (pushEnabled) {
				pushToggle.setBackgroundResource(R.drawable.close_btn);
				pushEnabled = false;
				PreferenceHelper.put(SetActivity.this, "sendmsg", pushEnabled);
				JPushInterface.stopPush(this);
			} else {
				pushToggle.setBackgroundResource(R.drawable.open_btn);
				pushEnabled = true;
				PreferenceHelper.put(SetActivity.this, "sendmsg", pushEnabled);
				JPushInterface.resumePush(this);
			}
			break;

		case R.id.text_set_timing:
			startActivity(new Intent(SetActivity.this, TimingActivity.class));
			break;

		case R.id.text_set_about:
			startActivity(new Intent(SetActivity.this, aboutActivity.class));
			break;
		case R.id.text_set_feekback:
			startActivity(new Intent(SetActivity.this, FeedBackActivity.class));
			break;
		case R.id.text_set_help:
			// The help page opens in WebViewActivity, which receives its title and address as the
			// "title" and "url" extras.
			Intent intent_abouthelp = new Intent();
			intent_abouthelp.setClass(this, WebViewActivity.class);
			intent_abouthelp.putExtra("title", "初听帮助");
			intent_abouthelp.putExtra("url", "http://www.radio.example/help.htm");
			startActivity(intent_abouthelp);
			break;
		case R.id.text_set_exit:
			logout();
			break;

		}
	}

	/**
	 * Clears the in-memory session, then the stored login info, then opens the login screen. This
	 * activity is not finished here.
	 */
	private void logout() {
		UserSession.clearSession();
		PreferenceHelper.clearLoginInfo(this);
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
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
