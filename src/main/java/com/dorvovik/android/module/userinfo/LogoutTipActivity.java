/*
 * Shows a logout confirmation: the cancel button or any touch the activity itself receives closes
 * the screen, while the confirm button calls the application's exitApp.
 */
package com.dorvovik.android.module.userinfo;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.MyApplication;
import com.dorvovik.android.module.base.view.BaseActivity;

public class LogoutTipActivity extends BaseActivity implements View.OnClickListener {
	private Button cancelButton, confirmButton;
	private LinearLayout popLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logout);
		initViews();
	}

	private void initViews() {
		cancelButton = (Button) findViewById(R.id.logout_cancel);
		confirmButton = (Button) findViewById(R.id.logout_yes);
		popLayout = (LinearLayout) findViewById(R.id.pop_layout);
		// The popup layout consumes its own clicks with a hint toast, so only touches outside it
		// reach onTouchEvent and close the screen.
		popLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "点击空白处取消",
						Toast.LENGTH_SHORT).show();
			}
		});
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logout_cancel:
			finish();
			break;
		case R.id.logout_yes:
			// This activity is not finished here; leaving is left to exitApp on the application
			// singleton.
			MyApplication.getInstance().exitApp();
			break;
		}
	}
}
