package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.PhoneInfo;
import com.dorvovik.android.module.ChooseSchoolActivity;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.base.view.BaseActivity;

import java.util.Map;

/**
 * 注册：手机号、短信验证码、密码、昵称、性别和学校，注册成功后直接登录。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_SCHOOL = 1;
	private EditText phoneInput, codeInput, passwordInput, nicknameInput;
	private RadioGroup sexGroup;
	private TextView schoolText;
	private long schoolId;

	private Handler sendSmsHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj.toString());
				if (map != null && (Boolean) map.get("success")) {
					Toast.makeText(RegisterActivity.this, "验证码已发送", 1000).show();
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(RegisterActivity.this, map.get("msg").toString(), 1000).show();
				}
			}
		};
	};

	// 注册成功的回复与登录相同：保存会话和偏好，进入主界面
	private Handler registerHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils.fromJsonMap((String) msg.obj);
				if (map != null && (Boolean) map.get("success")) {
					try {
						UserObject user = JsonUtils.fromJson(JsonUtils.toJson(map.get("userObject")), UserObject.class);
						String token = (String) map.get("token");
						UserSession.setCurrentUser(user);
						PreferenceHelper.saveLoginInfo(RegisterActivity.this, user, token);
						Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(RegisterActivity.this, map.get("msg").toString(), 1000).show();
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("注册");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		phoneInput = (EditText) findViewById(R.id.edit_register_phonenumber);
		codeInput = (EditText) findViewById(R.id.edit_register_verification);
		passwordInput = (EditText) findViewById(R.id.edit_register_password);
		nicknameInput = (EditText) findViewById(R.id.edit_register_nickname);
		sexGroup = (RadioGroup) findViewById(R.id.radioGroup_register);
		schoolText = (TextView) findViewById(R.id.text_register_school);
		schoolText.setOnClickListener(this);
		findViewById(R.id.text_register_send).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_register_send:
			sendSms();
			break;
		case R.id.text_register_school:
			startActivityForResult(new Intent(this, ChooseSchoolActivity.class), REQUEST_SCHOOL);
			break;
		case R.id.btn_register:
			register();
			break;
		}
	}

	private boolean checkPhone(String phone) {
		try {
			if (phone.length() == 11) {
				Double.valueOf(phone);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "请确认手机号", 1000).show();
		return false;
	}

	private void sendSms() {
		String phone = phoneInput.getText().toString().trim();
		if (checkPhone(phone)) {
			HttpTask task = new HttpTask(this, AppPaths.SERVER_URL + "/findpass/sendSMS.json", sendSmsHandler);
			task.addParam("mobile", phone);
			task.get();
		}
	}

	private void register() {
		String phone = phoneInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		String nickname = nicknameInput.getText().toString().trim();
		if (!checkPhone(phone)) {
			return;
		}
		if (code.length() == 0) {
			Toast.makeText(this, "请输入验证码", 1000).show();
			return;
		}
		if (password.length() == 0) {
			Toast.makeText(this, "请输入密码", 1000).show();
			return;
		}
		if (password.length() < 6) {
			Toast.makeText(this, "密码至少六位数", 1000).show();
			return;
		}
		if (nickname.equals("")) {
			Toast.makeText(this, "昵称不能为空", 1000).show();
			return;
		}
		boolean male = sexGroup.getCheckedRadioButtonId() == R.id.radio_register_boy;
		HttpTask task = new HttpTask(this, AppPaths.SERVER_URL + "/user/register.json", registerHandler);
		task.addParam("mobile", phone);
		task.addParam("validation", code);
		task.addParam("password", password);
		task.addParam("nickname", nickname);
		task.addParam("sex", male + "");
		task.addParam("schoolid", schoolId);
		task.addParam("deviceid", PhoneInfo.getImei(this));
		task.get();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SCHOOL && resultCode == RESULT_OK) {
			schoolId = data.getLongExtra("schoolid", 0);
			schoolText.setText(data.getStringExtra("schoolname"));
		}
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
