/*
 * Splash screen that leaves for the next page once at least three one-second ticks have passed and
 * the app data is ready. If a saved login exists, the user's info is fetched first and stored as
 * the current user. Either way, initAppData then creates the app's folders on a background task
 * and sets dataReady. delayHandler counts ticks on the main thread and, when both conditions hold,
 * opens the main page if the network is up or the download list if not.
 */
package com.dorvovik.android.module;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;

import com.dorvovik.android.R;
import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.MyApplication;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.PhoneInfo;
import com.dorvovik.android.module.down.DownLoadListActivity;

import java.util.Map;

/**
 * 启动页面
 */
public class StartActivity extends InstrumentedActivity {

    /**
     * Set true by InitTask once the folders exist; read by delayHandler.
     */
    private boolean dataReady;
    /**
     * Ticks handled so far, one per second from onCreate.
     */
    private int tickCount;
    private ContentResolver contentResolver;

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);

        MyApplication.getInstance().addActivity(this);
        contentResolver = this.getContentResolver();

        checkLogin();
        // The first tick comes after one second. Example: if the data is ready at 4.2 s, ticks 3
        // and 4 find it missing and tick 5, at 5 s, moves on.
        delayHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    private void checkLogin() {
        Long userId = (Long) PreferenceHelper.get(this, "userid", 0l);
        Boolean isLogin =  (Boolean) PreferenceHelper.get(this, "islogin", false);

        // 判断是否已经登录过
        if (isLogin && userId > 0) {
            String url = AppPaths.SERVER_URL + "/user/" + userId + "/info.json";
            HttpTask http = new HttpTask(this, url, loginHandler);
            http.get();
        } else {
            initAppData();
        }
    }

    /**
     * 加载软件数据
     */
    private void initAppData() {
        class InitTask extends AsyncTask<Void, Integer, Void> {
            @Override
            protected Void doInBackground(Void... params) {
                return loadData(params);
            }

            @Override
            protected void onPostExecute(Void result) {
                // onPostExecute runs on the main thread, so dataReady is set on the same thread
                // that delayHandler reads it on.
                onDataLoaded(result);
            }

            protected Void loadData(Void... params) {
                UserSession.createDirs();
                return null;
            }

            protected void onDataLoaded(Void result) {
                dataReady = true;
            }
        }
        new InitTask().execute(new Void[]{});
    }

    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tickCount++;
            // Each failed check schedules the next tick, so polling goes on until both conditions
            // hold.
            if (tickCount >= 3 && dataReady) {
                goToNextScreen();
            } else {
                delayHandler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    };

    /**
     * 登陆处理
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Map<String, Object> modelMap = JsonUtils.fromJsonMap((String) msg.obj);
                    if (modelMap != null && (Boolean) modelMap.get("success")) {
                        try {
                            String jsonStr = JsonUtils.toJson(modelMap.get("userObject"));
                            UserObject userObject = JsonUtils.fromJson(jsonStr, UserObject.class);
                            // On any failure the current user is not set, but startup still
                            // continues.
                            UserSession.setCurrentUser(userObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        if (modelMap != null && modelMap.get("msg") != null) {
                            Toast.makeText(StartActivity.this, modelMap.get("msg").toString(),
                                    1000).show();
                        }
                    }

                    break;
                default:
                    break;
            }
            // Runs after every reply, success or not, so a failed login still lets the splash
            // finish.
            initAppData();
        }
    };

    private void goToNextScreen() {
        // Without a network the app opens the download list instead of the main page.
        boolean isAvailable = PhoneInfo.isNetworkAvailable(this);

        if (isAvailable) {
            Intent intent = new Intent();
            intent.setClass(StartActivity.this,
                    MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(StartActivity.this,
                    DownLoadListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
