package com.dorvovik.android.module.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;

import java.util.Map;

/**
 * Loads a user's profile and stores it as the current session user.
 */
public class BaseFunctionUser {

	private static Context context;
	private static Handler callback;
	public BaseFunctionUser() {
		
	}
	
	/**
	 * 获取用户信息
	 * @param userId
	 */
	public static void loadUserInfo(Context c, long userId) {
		// The callback is untouched, so one set by a pending loadUserInfoWithCallback is still
		// notified. A non-positive userId sends nothing.
		context = c;
		if(userId > 0){
			String url = AppPaths.SERVER_URL + "/user/" + userId + "/info.json";
			new HttpTask(c, url ,resultHandler).get();
		}
	}
	
	/**
	 * 获取用户信息
	 * @param userId
	 */
	public static void loadUserInfoWithCallback(Context c, long userId, Handler h) {
		context = c;
		callback = h;
		if(userId > 0){
			String url = AppPaths.SERVER_URL + "/user/" + userId + "/info.json";
			new HttpTask(c, url ,resultHandler).get();
		}
	}
	
	private static Handler resultHandler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg){
			Logger.logInfoTag("tag", "msg:" + msg.obj);
    		// Unlike the other handlers, this does not check msg.what. Any non-empty body is
    		// parsed.
    		if(!msg.obj.toString().equals("")) {
    			Map<String, Object> resultMap = JsonUtils.fromJsonMap((String) msg.obj);
		    	if (resultMap != null && (Boolean) resultMap.get("success")) {
		    		
		    		//从resultMap中获取UserObject对象
		    		UserObject userObject = JsonUtils.fromJson(JsonUtils.toJson(resultMap.get("userObject")), UserObject.class);
		    		//把当前的userObject给UserSession.currentUser对象
		    		UserSession.setCurrentUser(userObject);
		    		// Message 1 is sent after setCurrentUser, so the receiver can read the updated
		    		// UserSession.currentUser.
		    		if (callback != null) {
		    			Message m = new Message();
		    			m.what = 1;
		    			
		    			callback.sendMessage(m);
		    		}
		    	}
    		}
    		// The reply is handed on once; the screen that asked for it is not kept.
    		context = null;
    		callback = null;
    	}
    };
}
