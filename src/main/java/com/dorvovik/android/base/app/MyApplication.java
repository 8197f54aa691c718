/*
 * Process-wide application object. On creation it starts the core libraries and the play service,
 * installs the crash handler, schedules a location report and optionally starts push. It keeps a
 * stack of open activities so they can be finished one at a time, by class or all at once.
 * getInstance returns the object stored in onCreate. exitApp stops three services, resets login
 * state and finishes every tracked activity.
 */
package com.dorvovik.android.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.dorvovik.android.base.CrashHandler;
import com.dorvovik.android.base.LocationReporter;
import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.base.service.TimingService;
import com.dorvovik.android.common.util.PhoneInfo;

import java.util.ArrayList;
import java.util.Stack;

import org.xutils.x;

public class MyApplication extends Application {

	private static MyApplication instance;
	/**
	 * Created only by addActivity. The other methods read it without a null check, so addActivity
	 * must have run first.
	 */
	private static Stack<Activity> activityStack;

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before the init steps so that code they run can already reach getInstance.
		instance = this;
		initCore();
		setCrashHandler();
		initStartupTasks();
		initPush();
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	public Activity getTopActivity() {
		// lastElement throws NoSuchElementException on an empty stack.
		return activityStack.lastElement();
	}

	public void finishTopActivity() {
		finishActivity(activityStack.lastElement());
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void finishActivitiesOfClass(Class<?> cls) {
		// 遍历副本，避免在遍历时修改栈
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Matches the exact class only, so subclasses are left running.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivities() {
		// Null entries are skipped. The stack is cleared only after every activity has been asked
		// to finish.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 退出应用
	 */
	public void exitApp() {
		// An exception in any step skips the steps after it and is only printed.
		try {
			stopServices();
			clearLoginState();
			finishAllActivities();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopServices() {
		stopService(new Intent(this, PlayService.class));
		stopService(new Intent(this, PlayItemService.class));
		stopService(new Intent(this, TimingService.class));
	}

	public void clearLoginState() {
		// Sets offline to false and empties the token, but leaves currentUser and loggedIn
		// unchanged.
		UserSession.setOffline(false);
		UserSession.setToken("");
	}

	private void initCore() {
		// Network availability is sampled once, at startup.
		UserSession.networkAvailable = PhoneInfo.isNetworkAvailable(MyApplication.this);
		x.Ext.init(this);
		x.Ext.setDebug(false);// 不输出debug日志
		startService(new Intent(this, PlayService.class));
	}

	private void setCrashHandler() {
		//设置该CrashHandler为程序的默认处理器
		Thread.UncaughtExceptionHandler handler = new CrashHandler(this);
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}
	
	private void initStartupTasks() {
		LocationReporter report = new LocationReporter(this, null);
		report.restartLocationDelayed();
	}
	
	private void initPush() {
		// 初始化推送
		boolean sendmsg = (Boolean) PreferenceHelper.get(this, "sendmsg", true);
		if (sendmsg) {
			JPushInterface.setDebugMode(true);
			JPushInterface.init(this);
		}
	}
}
