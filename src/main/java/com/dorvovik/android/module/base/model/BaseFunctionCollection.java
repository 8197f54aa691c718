/*
 * Adds or removes a record from the logged-in user's collection with a GET request through
 * HttpTask, then reports the server's reply. The context and callback are static and shared by
 * every call, so the values from the latest call are used when any reply arrives.
 */
package com.dorvovik.android.module.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.common.util.JsonUtils;

import java.util.Map;

public class BaseFunctionCollection {

	private static Context context;
	private static Handler callback;
	public BaseFunctionCollection(Context c) {
		context = c;
		
	}
	
	/**
	 * 加入收藏
	 * @param recordId 
	 */
	public void addCollect(long recordId){
		System.out.println("recordid" + recordId);
		// Unlike toggleCollect, this does not check the login state. It also leaves the static
		// callback as an earlier toggleCollect set it.
		long userid = UserSession.currentUser.getUser().getId();
		String url = AppPaths.SERVER_URL + "/user/" + userid + "/addCollect.json" + "?recordid=" +recordId;
		new HttpTask(context, url ,resultHandler).get();
	}
	
	/**
	 * 删除收藏
	 * @param recordId
	 */
	public void deleteCollect(long recordId){
		long userid = UserSession.currentUser.getUser().getId();
		String url = AppPaths.SERVER_URL + "/user/" + userid + "/deleteCollect.json" + "?recordid=" + recordId;
		new HttpTask(context, url, resultHandler).get();
	}
	
	public static void toggleCollect(Context c, Handler h, long recordId, boolean isCollected) {
		context = c;
		callback = h;
		String url;
		// When no user is logged in, no request is made and only a prompt is shown.
		if (UserSession.loggedIn) {
			long userid = UserSession.currentUser.getUser().getId();
			if (isCollected) {
				url = AppPaths.SERVER_URL + "/user/" + userid + "/deleteCollect.json" + "?recordid=" + recordId;
			} else {
				url = AppPaths.SERVER_URL + "/user/" + userid + "/addCollect.json" + "?recordid=" +recordId;
			}
			new HttpTask(context, url ,resultHandler).get();
		} else {
			Toast.makeText(c, "请登录", 1000).show();
		}
		
	}
	
	
	private static Handler resultHandler = new Handler(){
	    @SuppressWarnings("unchecked")
		public void handleMessage(Message msg){
	    	// Only a reply with what 200 is parsed; any other reply is dropped silently.
	    	if (msg.what == 200) {
	    		String resultStr = msg.obj.toString();
	    		Map<String, Object> resultMap = JsonUtils.fromJsonMap(resultStr);
	    		
		    	// On success the server msg is shown and the callback gets what 1 with obj 210.
		    	// Otherwise msg is shown only if the reply has one.
		    	if (resultMap != null && (Boolean) resultMap.get("success")) {
		    		try {
		    			Toast.makeText(context, resultMap.get("msg").toString() , 1000).show();
		    			if (callback != null) {
		    				Message m = new Message();
			    			m.what = 1;
			    			m.obj = 210;
			    			callback.sendMessage(m);
		    			}
		    		} catch (Exception ex) {
						ex.printStackTrace();
					}
		    	} else if (resultMap != null && resultMap.get("msg") != null) {
		    		Toast.makeText(context, resultMap.get("msg").toString() , 1000).show();
		    		
		    	}
	    	}
    	}
	    
    };
}
