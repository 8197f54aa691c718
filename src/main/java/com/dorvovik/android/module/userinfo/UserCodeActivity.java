/*
 * Shows the signed-in user's QR code image, fetched from the file server, with their nickname,
 * declaration and follower and programme counts taken from the session's UserObject. An
 * always-visible action-bar item opens MoreActivity for that user, and the up arrow closes the
 * screen.
 */
package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.more.MoreActivity;

/**
 * 我的二维码：当前登录用户的二维码图片（user.code）和资料。
 */
public class UserCodeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_code);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("我的二维码");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		// Everything below reads this one session object, both its user record and its usercount
		// record.
		UserObject userObject = UserSession.getCurrentUserOrToast(this);
		// The user's code field is appended to the file server address as it stands, so it has to
		// be a path relative to that address.
		String url = AppPaths.FILE_SERVER_URL + userObject.getUser().getCode();
		// Glide shows the default image until the download finishes, then cross-fades to the
		// centre-cropped code image.
		Glide.with(this).load(url).centerCrop().placeholder(R.drawable.default_img_null).crossFade()
				.into((ImageView) findViewById(R.id.user_code_img));
		((TextView) findViewById(R.id.activity_code_nickname)).setText(userObject.getUser().getNickname());
		((TextView) findViewById(R.id.activity_code_declaration)).setText(userObject.getUser().getDeclaration());
		((TextView) findViewById(R.id.activity_code_adorerCount)).setText("粉丝 " + userObject.getUsercount().getAdorerCount());
		((TextView) findViewById(R.id.activity_code_programcount)).setText("节目 " + userObject.getUsercount().getRecordCount());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Group, item id and order are all 0; onOptionsItemSelected recognises this item by the id
		// 0.
		MenuItem more = menu.add(0, 0, 0, "更多");
		more.setIcon(R.drawable.icon_more);
		more.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (item.getItemId() == 0) {
			// 分享我的频道
			Intent intent = new Intent(this, MoreActivity.class);
			intent.putExtra("id", UserSession.getUserId());
			intent.putExtra("type", 4);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
