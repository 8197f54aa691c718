/*
 * Popup-style screen offering sharing, a timer screen and a report action for the item whose id
 * and type arrive as intent extras. onCreate reads the extras, starts ShareSDK, hides the buttons
 * that do not apply to the type and requests the item's details, which detailHandler turns into
 * shareEntity and shareUrl. Share buttons open OnekeyShare for one platform with a
 * ShareContentCustomizer built over that same shareEntity. ShareSDK's callbacks then post to
 * handleMessage through UIHandler, which shows a toast and closes the screen. Reporting, opening
 * the timer and touching outside the popup also close it.
 */
package com.dorvovik.android.module.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.base.ShareEntity;
import com.dorvovik.android.bean.poster.Poster;
import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.set.TimingActivity;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 各种类型的popupwindow
 * 包含：分享、定时、举报
 */
public class MoreActivity extends Activity implements Handler.Callback, View.OnClickListener, PlatformActionListener{
	
	/**
	 * Link built per item type by detailHandler and copied into shareEntity.
	 */
	String shareUrl;

	/**
	 * Message codes posted through UIHandler by the share callbacks and matched in handleMessage.
	 */
	private static final int shareSuccessWhat = 1;
	private static final int shareCancelWhat = 2;
	private static final int shareErrorWhat = 3;

	private final int userType = 4;			//21:录音; 22:长传; 23:碎片; 26:海报; 4:频道

	private LinearLayout popLayout;

	private LinearLayout shareLayout;			//分享按钮
	private LinearLayout otherLayout;			//更多选项按钮
	
	private LinearLayout weiboLayout;			//微博分享
	private LinearLayout wechatLayout;			//微信分享
	private LinearLayout wechatMomentsLayout;	//微信群分享
	private LinearLayout qzoneLayout;			//QQ空间分享
	
	private LinearLayout timingLayout;			//定时
	private LinearLayout reportLayout;			//举报

	/**
	 * Filled in place by detailHandler and passed by reference to each ShareContentCustomizer, so
	 * a share started before the detail reply carries whatever the entity holds at that moment.
	 */
	private ShareEntity shareEntity = new ShareEntity();			//分享的内容

	/**
	 * Stays 0 when no user is logged in, which makes reportAccusation send nothing.
	 */
	private long currentUserId;

	private long targetId;			//调用此页面的目标的ID
	private int targetType;			//调用此页面的目标的类别
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_popupwindow_more);
		
		Intent it = getIntent();
		// Both extras default to 0 when absent; targetType picks the hidden buttons, the detail
		// URL and how the reply is parsed.
		targetId = it.getLongExtra("id", 0);
		targetType = it.getIntExtra("type", 0);
		Logger.logInfoTag("tag_id", targetId+"");
		Logger.logInfoTag("tag_type", targetType+"");
		
		if(UserSession.loggedIn) 
			currentUserId = UserSession.getUserId();
		
		// Started here and stopped in onDestroy, so every share begun from this screen runs
		// between the two.
		ShareSDK.initSDK(this);
		
		initViews();

		requestDetail();
	}
	
	private void initViews() {
		popLayout =  (LinearLayout) findViewById(R.id.pop_layout);

		shareLayout = (LinearLayout)findViewById(R.id.pop_layout_share);	
		otherLayout = (LinearLayout)findViewById(R.id.pop_layout_other);	
		
		//如果碎片隐藏分享，如果频道隐藏其他
		if(targetType == 23) {
			shareLayout.setVisibility(View.GONE);
		}else if(targetType == 4){
			otherLayout.setVisibility(View.GONE);
		}

		weiboLayout = (LinearLayout) findViewById(R.id.share_weibo);
		wechatLayout = (LinearLayout) findViewById(R.id.share_weixinfriend);
		wechatMomentsLayout = (LinearLayout) findViewById(R.id.share_weixinquan);
		qzoneLayout = (LinearLayout) findViewById(R.id.share_qqzone);
		
		timingLayout = (LinearLayout)findViewById(R.id.menu_item_time);
		reportLayout = (LinearLayout)findViewById(R.id.menu_item_report);
		
		// Clicks on the popup body are consumed here with a hint, so they never reach onTouchEvent
		// and do not close the screen.
		popLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
						Toast.LENGTH_SHORT).show();

			}
		});

		weiboLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		wechatMomentsLayout.setOnClickListener(this);
		qzoneLayout.setOnClickListener(this);
		
		timingLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		
	}

	//点击其他部分关闭
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only gets touches no view consumed; since the popup body consumes
		// its own clicks, this fires for touches elsewhere.
		finish();
		return true;
	}




	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_weibo:
			// Each share button shares silently and straight to one platform.
			showShare(true, SinaWeibo.NAME);
			break;
		case R.id.share_weixinfriend:
			showShare(true, Wechat.NAME);
			break;
		case R.id.share_weixinquan:
			showShare(true, WechatMoments.NAME);
			break;
		case R.id.share_qqzone:
			showShare(true, QZone.NAME);
			break;
		case R.id.menu_item_time:
			Intent it = new Intent();
			it.setClass(this, TimingActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.menu_item_report:
			reportAccusation(targetId);
			break;
		}
	}
	
	
	/**
	 * 获取分享目标的详细数据
	 */
	private void requestDetail() {
		// Each of the five item types has its own info endpoint under SERVER_URL with targetId in
		// the path; only channel type 4 also sends the session token.
		String url = "";
		switch(targetType) {
		case 4:					//频道
			url = AppPaths.SERVER_URL + "/user/" + targetId + "/info.json";
			break;
		case 21:				//录音
			url = AppPaths.SERVER_URL + "/record/" + targetId + "/info.json";
			break;
		case 22:			//长传
			url = AppPaths.SERVER_URL + "/story/" + targetId + "/info.json";
			break;
		case 23:			//碎片
			url = AppPaths.SERVER_URL + "/debris/" + targetId + "/info.json";
			break;
		case 26:			//海报
			url = AppPaths.SERVER_URL + "/poster/" + targetId + "/info.json";
			break;
		}
		HttpTask dHttp = new HttpTask(this, url, detailHandler);
		if(targetType == 4) {
			dHttp.addParam("token", UserSession.token);
		}
		dHttp.get();
	}	
	private Handler detailHandler = new Handler() {
		@Override  
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				// Types 21, 22 and 23 all come back as a record and share one branch; type 4 is
				// read as a user object and 26 as a poster. The channel branch clears the music
				// path and the poster branch sets no user name.
				Map responseMap = JsonUtils.fromJsonMap(msg.obj.toString());
				if (responseMap != null && (boolean) responseMap.get("success")) {
					try {
						switch(targetType) {
						case 4:					//频道
							UserObject userObject = JsonUtils.fromJson(JsonUtils.toJson(responseMap.get("userObject")), UserObject.class);
							shareUrl = "http://www.shenghai.example/member/index.htm?userid=" + userObject.getUser().getId();
							shareEntity.setId(userObject.getUser().getId());
							shareEntity.setUser(userObject.getUser().getNickname());
							shareEntity.setTitle(userObject.getUser().getNickname());
							shareEntity.setText("我正在使用声海电台，扫一扫下面的二维码就能关注我，收听我的节目。");
							shareEntity.setImgPath(AppPaths.FILE_SERVER_URL + userObject.getUser().getCode());
							shareEntity.setMusicPath(null);
							shareEntity.setWebPageUrl(shareUrl); 
							break;
						case 21:				//录音
						case 22:			//长传
						case 23:			//碎片
							Record record = JsonUtils.fromJson(JsonUtils.toJson(responseMap.get("record")), Record.class);
							shareUrl = "http://www.shenghai.example/appshare.htm?recordid=" + record.getId();
							shareEntity.setId(record.getId());
							shareEntity.setUser(record.getNickname());
							shareEntity.setTitle(record.getName());
							shareEntity.setText(record.getContent());
							shareEntity.setImgPath(AppPaths.FILE_SERVER_URL + record.getImage());
							shareEntity.setMusicPath(AppPaths.FILE_SERVER_URL + record.getPath());
							shareEntity.setWebPageUrl(shareUrl); 
							break;
						case 26:			//海报
							Poster poster = JsonUtils.fromJson(JsonUtils.toJson(responseMap.get("poster")), Poster.class);
							shareUrl = "http://www.shenghai.example/phone/poster.htm?posterid=" + poster.getId();
							Logger.logInfoTag("url", shareUrl);
							shareEntity.setId(poster.getId());
							shareEntity.setText(poster.getTitle());
							shareEntity.setTitle(poster.getTitle());
							shareEntity.setImgPath(AppPaths.FILE_SERVER_URL + poster.getImage());
							shareEntity.setMusicPath(AppPaths.FILE_SERVER_URL + poster.getSound());
							shareEntity.setWebPageUrl(shareUrl); 
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(responseMap != null && responseMap.get("msg") != null){
					Toast.makeText(MoreActivity.this, responseMap.get("msg").toString(), 1000).show();
				}
			}
		}
	};


	/**
	 * 调起ShareSDK
	 */
	private void showShare(boolean silent, String platform) {

		OnekeyShare oks = new OnekeyShare();

		oks.setSilent(silent);

		oks.disableSSOWhenAuthorize();

		if (platform != null) {
			oks.setPlatform(platform);
		}

		// This activity receives the share result callbacks; the customizer fills the per-platform
		// fields from shareEntity when the share runs.
		oks.setCallback(this);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(
				shareEntity));

		oks.show(this);
	}

	/**
	 * 举报录音/长传/碎片
	 */
	private void reportAccusation(long id) {
		// Without a logged-in user no request is made and the popup stays open; the item id is
		// sent as recordid whatever its type.
		if(currentUserId != 0) {
			String url = AppPaths.SERVER_URL + "/user/" + currentUserId + "/addAccusation.json";
			HttpTask dHttp = new HttpTask(this, url, reportHandler);
			dHttp.addParam("recordid", id);
			dHttp.get();
		}
	}
	
	private Handler reportHandler = new Handler() {
		@Override  
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				Map responseMap = JsonUtils.fromJsonMap(msg.obj.toString());
				if (responseMap != null && (boolean) responseMap.get("success")) {
					if (responseMap.get("msg") != null) {
						Toast.makeText(MoreActivity.this, responseMap.get("msg").toString(), 1000).show();
					}
				} else if(responseMap != null && responseMap.get("msg") != null){
					Toast.makeText(MoreActivity.this, responseMap.get("msg").toString(), 1000).show();
				}
			}
			// The popup closes after any reply, even one whose what is not 200; a server message
			// is shown on success or failure when present.
			finish();
		}
	};
	
	
	
	/** 分享取消的回调 */
	public void onCancel(Platform platform, int action) {
		Log.i("", "onCancel");
		// Only a share action posts a message; other actions are only logged.
		if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(shareCancelWhat, this);
		}
	}

	/** 分享完成的回调 */
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> resMap) {
		Log.i("", "onComplete");
		if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(shareSuccessWhat, this);
			Log.i("", "响应分享事件");
		}
		// Action 1 also counts as a success and posts the same message as a share action.
		if (action == 1) {
			Log.i("", "响应分享文本事件");

			UIHandler.sendEmptyMessage(shareSuccessWhat, this);

			Log.i("", "..");

		}
	}

	public void onError(Platform platform, int action, Throwable t) {
		Log.i("", "onError");
		Log.i("", "" + t.getMessage());
		if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(shareErrorWhat, this);
		}
	}

	/**
	 * Called through UIHandler with this activity as the callback; it shows the outcome and closes
	 * the popup for every code, known or not.
	 */
	public boolean handleMessage(Message msg) {
		Log.i("", "what = " + msg.what);
		switch (msg.what) {
		case shareSuccessWhat:
			Log.i("", "arg1 = " + "分享成功");
			Toast.makeText(MoreActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
			break;
		case shareCancelWhat:
			Log.i("", "arg1 = " + "取消分享");
			Toast.makeText(MoreActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
			break;
		case shareErrorWhat:
			Log.i("", "arg1 = " + "分享错误");
			Toast.makeText(MoreActivity.this, "分享错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		finish();
		return false;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the initSDK call in onCreate.
		ShareSDK.stopSDK(this);
	};


}
