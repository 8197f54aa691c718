/*
 * Exits the whole app after a delay given in minutes by the "time" extra, but only if
 * UserSession.offline is true when the delay ends.
 */
package com.dorvovik.android.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dorvovik.android.base.app.MyApplication;
import com.dorvovik.android.base.app.UserSession;

public class TimingService extends Service {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int time = intent.getIntExtra("time", 0);
		// Each start queues another timer; earlier ones stay pending.
		startTimer(time);
		return super.onStartCommand(intent, flags, startId);
	}

	// 定时器Handler
	private Handler timeoutHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			// If not offline at timeout, the message is dropped and nothing reschedules.
			if(1 == msg.what && UserSession.offline)
			{
				onTimeUp();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/** 开始一个定时任务，单位为分钟 */
	public void startTimer(int cutTime) 
	{
		// Converts minutes to milliseconds, e.g. 5 gives 5 * 1000 * 60 = 300000.
		long time = cutTime * 1000 * 60;
		timeoutHandler.sendEmptyMessageDelayed(1, time);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void onTimeUp() {
		MyApplication.getInstance().exitApp();
	}
}
