package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.l;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.module.base.view.BaseActivity;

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

		UserObject userObject = UserSession.getCurrentUserOrToast(this);
		String url = AppPaths.FILE_SERVER_URL + userObject.getUser().getCode();
		l.a(this).a(url).d().d(R.drawable.default_img_null).f()
				.a((ImageView) findViewById(R.id.user_code_img));
		((TextView) findViewById(R.id.activity_code_nickname)).setText(userObject.getUser().getNickname());
		((TextView) findViewById(R.id.activity_code_declaration)).setText(userObject.getUser().getDeclaration());
		((TextView) findViewById(R.id.activity_code_adorerCount)).setText("粉丝 " + userObject.getUsercount().getAdorerCount());
		((TextView) findViewById(R.id.activity_code_programcount)).setText("节目 " + userObject.getUsercount().getRecordCount());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
