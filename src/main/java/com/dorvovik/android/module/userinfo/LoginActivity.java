/*
 * Signs a user in either with a mobile number and password or through a QZone, Wechat or SinaWeibo
 * account via ShareSDK, and on success stores the user and token and opens MainActivity. Password
 * login sends the typed fields straight to the server through HttpTask. Third-party login first
 * asks the SDK for the user profile; the SDK callbacks post result codes to the activity's own
 * Handler, which then sends that platform's token and user id to a per-platform server endpoint.
 * Both paths deliver the server's JSON reply to loginHandler, so they finish the same way. Saved
 * credentials are read from preferences at start to prefill the fields.
 */
package com.dorvovik.android.module.userinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.common.util.PhoneInfo;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.base.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {

	private long userId;
	private String userName, password;
	private EditText userNameInput, passwordInput;
	private TextView registerText, findPasswordText;
	/**
	 * Built in initViews with this activity as its Handler.Callback, so the ShareSDK callbacks
	 * post CANCEL_CODE, FAILED_CODE or SUCCESS_CODE here and the toasts and follow-up request run
	 * on the thread that created it, the main thread.
	 */
	private Handler handler;
	/**
	 * Set from the SUCCESS_CODE message just before loginByThirdParty reads its name and stored
	 * token.
	 */
	private Platform platform;

	private static final int CANCEL_CODE = 2;
	private static final int FAILED_CODE = 3;
	private static final int SUCCESS_CODE = 4;

	
	@SuppressLint("HandlerLeak")
	private Handler loginHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only a message with what 200 is parsed; any other code from HttpTask is dropped
			// without feedback.
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils.fromJsonMap((String) msg.obj);
				if (map != null && (Boolean)map.get("success")) {
					try {
						// The nested "userObject" arrives as a generic map structure, so it is
						// turned back into JSON and parsed again to get a typed UserObject.
						UserObject user = JsonUtils.fromJson(JsonUtils.toJson(map.get("userObject")), UserObject.class);
						String token = (String)map.get("token");
						UserSession.setCurrentUser(user);
		            	PreferenceHelper.saveLoginInfo(LoginActivity.this, user, token);
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						// If MainActivity is already in the task, the activities above it, this
						// login screen among them, are removed instead of stacking a second copy.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(LoginActivity.this, map.get("msg").toString(), Toast.LENGTH_SHORT).show();
				}
			}
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
        // Order matters: initViews must run before loadSavedCredentials, which writes into the
        // input fields it looks up.
        initViews();
		initExtras();
		initShareSdk(this);
		loadSavedCredentials();
	}

	private void loadSavedCredentials() {
		// The defaults apply when nothing was saved, so a first start shows empty fields.
		userId = (Long)PreferenceHelper.get(this, "userid", 0L);
		userName = (String)PreferenceHelper.get(this, "username", "");
		password = (String)PreferenceHelper.get(this, "password", "");
		Logger.logInfoTag("userName", userName);
		userNameInput.setText(userName);
		passwordInput.setText(password);
	}
	

	private void initExtras() {
	}

	private void initViews() {
		handler = new Handler(this);
		userNameInput = (EditText) findViewById(R.id.login_userName);
		passwordInput = (EditText) findViewById(R.id.login_userPw);
		registerText = (TextView) findViewById(R.id.login_register);
		findPasswordText = (TextView) findViewById(R.id.login_findPw);
		registerText.setOnClickListener(this);
		findPasswordText.setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_byqq).setOnClickListener(this);
		findViewById(R.id.login_byweibo).setOnClickListener(this);
		findViewById(R.id.login_byweixin).setOnClickListener(this);
	}

	/**
	 * Routes each clickable view registered in initViews to its action; the three social buttons
	 * differ only in which ShareSDK platform they authorize.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			login();
			break;
		case R.id.login_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.login_findPw:
			Intent intent = new Intent(this, PasswordActivity.class);
			intent.putExtra("type", "findpass");
			startActivity(intent);
			break;
		case R.id.login_byqq:
			authorize(ShareSDK.getPlatform(QZone.NAME));
			break;
		case R.id.login_byweixin:
			authorize(ShareSDK.getPlatform(Wechat.NAME));
			break;
		case R.id.login_byweibo:
			authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
			break;
		}
	}
	
	/**
	 * Both fields must be non-empty, checked phone first: with an empty phone the phone prompt
	 * shows and the password is not checked at all.
	 */
	private void login() {
		final String mobile = userNameInput.getText().toString();
		final String pwd = passwordInput.getText().toString();
		if (mobile != null && mobile.length() > 0) {
			if (pwd != null && pwd.length() > 0) {
				// The mobile, password and device IMEI go as request parameters; the reply reaches
				// loginHandler.
				String url = new StringBuilder().append(AppPaths.SERVER_URL).append("/user/login.json").toString();	
				String deviceid = PhoneInfo.getImei(this);
				HttpTask task = new HttpTask(this, url, loginHandler);
				task.addParam("mobile", mobile);
				task.addParam("password", pwd);
				task.addParam("deviceid", deviceid);
				task.get();
			} else {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	private void initShareSdk(Context context) {
		ShareSDK.initSDK(context);
	}
	
	/**
	 * A null platform only shows an error toast. Otherwise the cached account is cleared, this
	 * activity is set as listener before showUser so the profile result reaches onComplete,
	 * onError or onCancel.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			Toast msg = Toast.makeText(LoginActivity.this,
					"authorize-plat:" + "异常。", Toast.LENGTH_SHORT);
			msg.show();
			return;
		}
		
		//移除授权状态和本地缓存，下次授权会重新授权  
        plat.removeAccount();
        //SSO授权，传false默认是客户端授权，没有客户端授权或不支持客户端授权会跳web授权   
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        //获取用户资料  
        plat.showUser(null);
	}
	
	/**
	 * Only the ACTION_USER_INFOR result from showUser is forwarded; obj packs the profile map at
	 * index 0 and the platform at index 1, which handleMessage reads.
	 */
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = SUCCESS_CODE;
			msg.obj = new Object[] { res, plat };
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * The stack trace is printed for every action, but only a failed profile request posts
	 * FAILED_CODE.
	 */
	public void onError(Platform plat, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(FAILED_CODE);
		}
		t.printStackTrace();
	}

	public void onCancel(Platform plat, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(CANCEL_CODE);
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		Logger.logInfoTag("授权结果：", msg.toString());
		switch (msg.what) {
		case CANCEL_CODE:
			Toast.makeText(LoginActivity.this, "取消", Toast.LENGTH_SHORT).show();
			break;
		case FAILED_CODE:
			Toast.makeText(LoginActivity.this, "失败", Toast.LENGTH_SHORT).show();
			break;
		case SUCCESS_CODE:
			Toast.makeText(LoginActivity.this, "成功", Toast.LENGTH_SHORT).show();
			Platform plat = (Platform)((Object[])msg.obj)[1];
			try {
				platform = plat;
				loginByThirdParty();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(LoginActivity.this, "登录出错，请选择其他第三方登录。", Toast.LENGTH_SHORT).show();
			}
			break;
		}

		return false;
	}
	
	/**
	 * Chooses the endpoint by platform name: Wechat and QZone send access_token with openid,
	 * SinaWeibo sends access_token with uid, and any other name sends nothing. All replies go to
	 * loginHandler.
	 */
	private void loginByThirdParty() {
		PlatformDb db = platform.getDb();
		if ("Wechat".equals(platform.getName())){
				String url = new StringBuilder().append(AppPaths.SERVER_URL).append("/user/weixinLogin.json").toString();	
				HttpTask task = new HttpTask(this, url, loginHandler);
				task.addParam("access_token", db.getToken());
				task.addParam("openid", db.getUserId());
				task.get();			
		} else if ("SinaWeibo".equals(platform.getName())) {
				String url = new StringBuilder().append(AppPaths.SERVER_URL).append("/user/sinaLogin.json").toString();	
				HttpTask task = new HttpTask(this, url, loginHandler);
				task.addParam("access_token", db.getToken());
				task.addParam("uid", db.getUserId());
				task.get();			
		} else if ("QZone".equals(platform.getName())) {
				String url = new StringBuilder().append(AppPaths.SERVER_URL).append("/user/QQLogin.json").toString();	
				HttpTask task = new HttpTask(this, url, loginHandler);
				task.addParam("access_token", db.getToken());
				task.addParam("openid", db.getUserId());
				task.get();			
		}		
	}

}
