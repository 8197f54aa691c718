/*
 * Drives the side menu: a profile header that shows either the signed-in user or a login prompt,
 * and a set of entries that each open another activity. refreshUserInfo fills the header when the
 * view is created and again on every resume. It reads UserSession.currentUser first and otherwise
 * falls back to a user id saved in preferences. When only the saved id exists, it starts a
 * background load and the handler re-runs refreshUserInfo once that load finishes. onClick reads
 * the userId and currentUser fields that refreshUserInfo sets, so most entries respond only after
 * the header has been filled from a session user.
 */
package com.dorvovik.android.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.common.view.BadgeView;
import com.dorvovik.android.module.WebViewActivity;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.base.model.BaseFunctionUser;
import com.dorvovik.android.module.down.DownLoadListActivity;
import com.dorvovik.android.module.record.RecordAddActivity;
import com.dorvovik.android.module.set.SetActivity;
import com.dorvovik.android.module.userinfo.LoginActivity;
import com.dorvovik.android.module.userinfo.LogoutTipActivity;
import com.dorvovik.android.module.userinfo.UserCodeActivity;
import com.dorvovik.android.module.userinfo.UserCollectionActivity;
import com.dorvovik.android.module.userinfo.UserDynamicActivity;
import com.dorvovik.android.module.userinfo.UserEditActivity;
import com.dorvovik.android.module.userinfo.UserFansAndConcernActivity;
import com.dorvovik.android.module.userinfo.UserInformationActivity;

public class MainFragmentLeftMenu extends Fragment implements View.OnClickListener {
	private Context context;
	/**
	 * Static, so every instance shares the last colour written by onCreateView; initBadge reads it
	 * as the badge background.
	 */
	public static int themeColor;
	/**
	 * Stays 0 until refreshUserInfo finds a session user; onClick treats 0 as not signed in, and
	 * the value is also sent as the anchorId extra.
	 */
	private long userId;
	/**
	 * Holds the same object as UserSession.currentUser at the last refresh; onClick reads its
	 * signed flag for the header tap.
	 */
	private UserObject currentUser;

	private LinearLayout userLayout;
	private ImageView userIcon;
	private ImageView signedIcon;
	private ImageView sexIcon;
	private Button goLoginButton;
	private LinearLayout goLoginLayout;
	private RelativeLayout userMsgLayout;
	private TextView userSayText;
	private LinearLayout userSayLayout;

	private LinearLayout goRecordLayout;
	private LinearLayout messageLayout;
	private LinearLayout fansLayout;
	private LinearLayout friendLayout;
	private LinearLayout downLayout;
	private LinearLayout collectLayout;
	private LinearLayout dynamicLayout;
	private LinearLayout applyLayout;
	private ImageView codeImage;
	private Button editButton;
	private BadgeView messageBadge;
	private TextView setTextView;
	private TextView exitTextView;
	private TextView userNameText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with attachToRoot false, so the fragment manager rather than the inflater adds
		// the view to the container.
		View view = inflater.inflate(R.layout.fragment_main_leftmenu, container, false);

		context = view.getContext();
		// Resolved on each view creation, which overwrites the shared static value.
		themeColor = getResources().getColor(R.color.app_color);
		initViews(view);
		// Fills the header right away so it is correct before the first resume; onResume repeats
		// this to pick up session changes made while the fragment was not resumed.
		refreshUserInfo();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	/**
	 * Looks up every header and entry view and routes all their clicks to this fragment's onClick,
	 * which tells them apart by view id.
	 */
	private void initViews(View view) {
		userLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_userLayout);
		userIcon = (ImageView) view.findViewById(R.id.main_leftmenu_userIcon);
		signedIcon = (ImageView) view.findViewById(R.id.main_leftmenu_signed);
		sexIcon = (ImageView) view.findViewById(R.id.main_leftmenu_sex);
		goLoginLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_gologin);
		userMsgLayout = (RelativeLayout) view.findViewById(R.id.main_leftmenu_usermsg);
		goLoginButton = (Button) view.findViewById(R.id.main_leftmenu_gologinbtn);
		userSayText = (TextView) view.findViewById(R.id.main_leftmenu_userSay);
		userSayLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_userSayLayout);
		goRecordLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_gorecord);
		editButton = (Button) view.findViewById(R.id.main_leftmenu_edit);
		codeImage = (ImageView) view.findViewById(R.id.main_leftmenu_code);
		messageLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_message);
		fansLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_fans);
		friendLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_friend);
		downLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_down);
		collectLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_collect);
		dynamicLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_dynamic);
		applyLayout = (LinearLayout) view.findViewById(R.id.main_leftmenu_apply);
		userNameText = (TextView) view.findViewById(R.id.main_leftmenu_userName);
		setTextView = (TextView) view.findViewById(R.id.textView_set);
		exitTextView = (TextView) view.findViewById(R.id.textView_exit);

		userLayout.setOnClickListener(this);
		goRecordLayout.setOnClickListener(this);
		codeImage.setOnClickListener(this);
		editButton.setOnClickListener(this);
		goLoginButton.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		downLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		dynamicLayout.setOnClickListener(this);
		applyLayout.setOnClickListener(this);
		setTextView.setOnClickListener(this);
		exitTextView.setOnClickListener(this);
	}

	/**
	 * 刷新用户信息
	 */
	private void refreshUserInfo() {
		// The default 0L comes back when no id was saved, and the else branch below treats 0 as no
		// saved user.
		long savedUserId = (Long) PreferenceHelper.get(context, "userid", 0L);
		if (UserSession.currentUser != null) {
			currentUser = UserSession.currentUser;
			// The only place userId is assigned, and a nonzero value here is what unlocks the
			// logged-in branch of onClick.
			userId = currentUser.getUser().getId();
			Logger.logInfoTag("tag", userId + "");
			// The head image path from the user record is appended to the file server base URL.
			String imageUrl = AppPaths.FILE_SERVER_URL + currentUser.getUser().getHeadimage();
			// A signed value of exactly 1 shows the signed badge; any other value hides it.
			if (currentUser.getUser().getSigned() == 1) {
				signedIcon.setVisibility(View.VISIBLE);
			} else {
				signedIcon.setVisibility(View.GONE);
			}
			Glide.with(context).load(imageUrl).centerCrop().crossFade().into(userIcon);
			// Swaps the login prompt for the profile and motto rows.
			goLoginLayout.setVisibility(View.GONE);
			userMsgLayout.setVisibility(View.VISIBLE);
			userSayLayout.setVisibility(View.VISIBLE);
			userSayText.setText(currentUser.getUser().getDeclaration());
			userNameText.setText(currentUser.getUser().getNickname());
			// isSex true picks the boy icon, and false picks the girl icon.
			if (currentUser.getUser().isSex()) {
				sexIcon.setImageResource(R.drawable.icon_boy);
			} else {
				sexIcon.setImageResource(R.drawable.icon_girl);
			}
		} else {
			// With no session user, a saved id above 0 starts an asynchronous load; otherwise the
			// header falls back to the default image and the login prompt.
			if (savedUserId > 0) {
				// loads the user in the background and posts what == 1 to the handler when done
				BaseFunctionUser.loadUserInfoWithCallback(context, savedUserId, handler);
			} else {
				Logger.logInfoTag("tag", "用户数据为null");
				// Logged-out layout: default avatar and visible login prompt, with the profile,
				// motto and signed badge hidden.
				userIcon.setImageResource(R.drawable.img_user_defult);
				goLoginLayout.setVisibility(View.VISIBLE);
				userMsgLayout.setVisibility(View.GONE);
				userSayLayout.setVisibility(View.GONE);
				signedIcon.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Bound to the thread that constructs the fragment, so refreshUserInfo re-runs there when the
	 * load posts what == 1; the rerun takes the session branch only if UserSession.currentUser has
	 * been set by then, and any other what value is ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				refreshUserInfo();
			}
		}

	};

	/**
	 * 消息提醒
	 */
	@SuppressWarnings("unused")
	private void initBadge(View view) {
		messageBadge = new BadgeView(context, messageLayout);
		messageBadge.setText("999");
		messageBadge.setTextColor(Color.WHITE);
		messageBadge.setBadgePosition(7);
		messageBadge.setBadgeBackgroundColor(themeColor);
		messageBadge.setTextSize(12);
		messageBadge.show();

	}

	@Override
	public void onClick(View v) {
		// Both checks must hold, because UserSession.loggedIn alone is not enough: userId stays 0
		// until refreshUserInfo has filled the header from a session user.
		if (UserSession.loggedIn && userId > 0) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.main_leftmenu_userLayout:
				intent = new Intent();
				// The header tap opens the user's own anchor page, passing the id and the signed
				// value as extras.
				intent.putExtra("anchorId", userId);
				intent.putExtra("type", currentUser.getUser().getSigned());
				intent.setClass(context, AnchorHomeActivity.class);
				this.startActivity(intent);
				break;

			case R.id.main_leftmenu_code:
				this.startActivity(new Intent(context, UserCodeActivity.class));
				break;
			case R.id.main_leftmenu_edit:
				this.startActivity(new Intent(context, UserEditActivity.class));
				break;
			case R.id.main_leftmenu_gorecord:
				this.startActivity(new Intent(context, RecordAddActivity.class));
				break;
			case R.id.main_leftmenu_message:
				this.startActivity(new Intent(context, UserInformationActivity.class));
				break;
			case R.id.main_leftmenu_fans:
				// Fans and friends share one activity, and the type extra ("fans" here, "friend"
				// below) is the only difference between the two launches.
				intent = new Intent();
				intent.putExtra("type", "fans");
				intent.setClass(context, UserFansAndConcernActivity.class);
				this.startActivity(intent);
				break;
			case R.id.main_leftmenu_friend:
				intent = new Intent();
				intent.putExtra("type", "friend");
				intent.setClass(context, UserFansAndConcernActivity.class);
				this.startActivity(intent);
				break;
			case R.id.main_leftmenu_dynamic:
				this.startActivity(new Intent(context, UserDynamicActivity.class));
				break;
			case R.id.main_leftmenu_down:
				this.startActivity(new Intent(context, DownLoadListActivity.class));
				break;
			case R.id.main_leftmenu_collect:
				this.startActivity(new Intent(context, UserCollectionActivity.class));
				break;
			case R.id.main_leftmenu_apply:
				// Opens the generic web view with a fixed title and page address passed as extras.
				intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("title", "申请认证");
				intent.putExtra("url", "http://www.campusradio.example/usercenter/apply_web.htm");
				this.startActivity(intent);
				break;
			case R.id.textView_set:
				this.startActivity(new Intent(context, SetActivity.class));
				break;
			case R.id.textView_exit:
				this.startActivity(new Intent(context, LogoutTipActivity.class));
				break;
			default:
				break;
			}
		} else {
			// Signed-out branch: login, downloads, settings and exit still work, and the last
			// three repeat their logged-in cases.
			switch (v.getId()) {
			case R.id.main_leftmenu_gologinbtn:
				// The button background is changed before the login screen opens.
				goLoginButton.setBackgroundResource(R.drawable.btn_white_border_h);
				this.startActivity(new Intent(context, LoginActivity.class));
				break;
			case R.id.main_leftmenu_down:
				this.startActivity(new Intent(context, DownLoadListActivity.class));
				break;
			case R.id.textView_set:
				this.startActivity(new Intent(context, SetActivity.class));
				break;
			case R.id.textView_exit:
				this.startActivity(new Intent(context, LogoutTipActivity.class));
				break;
			default:
				// Any other view, including the header and the profile entries, only shows a login
				// prompt.
				Toast.makeText(context, "请登录。", 1000).show();
				break;
			}

		}
	}
}
