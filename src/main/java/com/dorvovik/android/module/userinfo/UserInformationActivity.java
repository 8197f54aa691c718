/*
 * Shows the current user's message categories (comments, likes, follows, collections, notices)
 * with count badges, and opens the matching list screen on tap. initViews binds the five layouts
 * and attaches a BadgeView to each. Every onStart calls loadMessageCount, whose HttpTask reply
 * reaches countHandler. countHandler parses the "message" object into messageObject and then
 * refreshes all five badges, so refreshBadge relies on messageObject having been set first.
 */
package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.userinfo.MessageObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.view.BadgeView;
import com.dorvovik.android.module.base.view.BaseActivity;

import java.util.Map;

/**
 * 消息界面
 */
public class UserInformationActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout commentLayout, likeLayout, focusLayout, collectionLayout, noticeLayout;
	private String url;
	private int badgeColor;
	private long userId;
	/**
	 * One badge per layout, each attached to its layout in initViews.
	 */
	private BadgeView commentBadge, likeBadge, focusBadge, collectionBadge, noticeBadge;
	private HttpTask request;
	/**
	 * Null until the first successful count reply; refreshBadge reads it.
	 */
	private MessageObject messageObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information);
		setupActionBar();
		initViews();
	}

	/**
	 * 初始化ActionBar
	 * 
	 */
	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("我的消息");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	@Override
	protected void onStart() {
		// onStart also runs when returning from a detail screen, so the counts are fetched again
		// every time this screen becomes visible.
		super.onStart();
		// 刷新badge
		loadMessageCount();
	}

	/**
	 * 初始化视图控件
	 * 
	 */
	private void initViews() {
		// userId is read here during onCreate, so it is already set when onStart's first
		// loadMessageCount builds the url.
		userId = UserSession.getUserId();
		badgeColor = getResources().getColor(R.color.badge_bg_textnum);
		commentLayout = (LinearLayout) findViewById(R.id.information_comment);
		likeLayout = (LinearLayout) findViewById(R.id.information_like);
		focusLayout = (LinearLayout) findViewById(R.id.information_focus);
		collectionLayout = (LinearLayout) findViewById(R.id.information_collection);
		noticeLayout = (LinearLayout) findViewById(R.id.information_notification);
		commentLayout.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		focusLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);

		commentBadge = new BadgeView(this, commentLayout);
		likeBadge = new BadgeView(this, likeLayout);
		focusBadge = new BadgeView(this, focusLayout);
		collectionBadge = new BadgeView(this, collectionLayout);
		noticeBadge = new BadgeView(this, noticeLayout);
	}

	/**
	 * 刷新对应控件的标记
	 * 
	 * @param tapped
	 *            哪一个控件
	 */
	private void refreshBadge(View tapped) {
		// Compares by reference against the stored layouts; a view that matches none of them
		// changes no badge.
		if (tapped == commentLayout) {
			setBadge(commentBadge, commentLayout, messageObject.getcommentCount());
		} else if (tapped == likeLayout) {
			setBadge(likeBadge, likeLayout, messageObject.getloveCount());
		} else if (tapped == focusLayout) {
			setBadge(focusBadge, focusLayout, messageObject.getConcernedCount());
		} else if (tapped == collectionLayout) {
			setBadge(collectionBadge, collectionLayout, messageObject.getCollectCount());
		} else if (tapped == noticeLayout) {
			setBadge(noticeBadge, noticeLayout, messageObject.getNoticeCount());
		}
	}

	// 数值为0时隐藏标记
	private void setBadge(BadgeView badge, LinearLayout parent, int value) {
		// Example: a count of 3 shows "3" in white size-12 text on badgeColor; a count of 0 hides
		// any badge shown earlier.
		if (value != 0) {
			badge.setText(value + "");
			badge.setTextColor(Color.WHITE);
			badge.setBadgePosition(7);
			badge.setBadgeBackgroundColor(badgeColor);
			badge.setTextSize(12);
			badge.show();
		} else {
			badge.hide();
		}
	}

	private void loadMessageCount() {
		// The url is rebuilt on every call from userId.
		url = AppPaths.SERVER_URL + "/user/" + userId + "/messageCount.json";
		request = new HttpTask(this, url, countHandler);
		request.get();
	}

	private Handler countHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Non-200 replies are ignored, leaving the badges as they were.
			if (msg.what != 200) {
			} else {
				Map<String, Object> resultMap = JsonUtils.fromJsonMap((String) msg.obj);
				// A null map or a false success shows the server's msg, if any, and keeps the old
				// badges.
				if ((resultMap == null) || !((Boolean) resultMap.get("success")).booleanValue()) {
					if (resultMap != null) {
						if (resultMap.get("msg") != null) {
							Toast.makeText(UserInformationActivity.this, resultMap.get("msg").toString(), 1000).show();
						}
					}
				} else {
					try {
						// The "message" value is serialized back to JSON so it can be parsed into
						// a MessageObject.
						String jsondata = JsonUtils.toJson(resultMap.get("message"));
						messageObject = JsonUtils.fromJson(jsondata, MessageObject.class);
						// All five badges are refreshed together after messageObject is replaced.
						refreshBadge(commentLayout);
						refreshBadge(likeLayout);
						refreshBadge(focusLayout);
						refreshBadge(collectionLayout);
						refreshBadge(noticeLayout);
					} catch (Exception e) {
						// A parse failure is printed and the badges keep their last state.
						e.printStackTrace();
					}
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent;
		// Switches on the view id; the five cases match the ids bound in initViews.
		switch (v.getId()) {
		case R.id.information_comment:
			intent = new Intent(UserInformationActivity.this, UserInformationCommentActivity.class);
			startActivity(intent);
			break;
		case R.id.information_like:
			intent = new Intent(UserInformationActivity.this, UserInformationLikeActivity.class);
			startActivity(intent);
			break;
		case R.id.information_focus:
			intent = new Intent(UserInformationActivity.this, UserInformationFocusActivity.class);
			startActivity(intent);
			break;
		case R.id.information_collection:
			intent = new Intent(UserInformationActivity.this, UserInformationCollectionActivity.class);
			startActivity(intent);
			break;
		case R.id.information_notification:
			intent = new Intent(UserInformationActivity.this, UserInformationNoticeActivity.class);
			startActivity(intent);		
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The Up arrow enabled in setupActionBar closes the screen; other items go to the base
		// class.
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
