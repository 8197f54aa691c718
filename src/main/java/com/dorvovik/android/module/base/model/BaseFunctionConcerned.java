/*
 * Follows or unfollows another user for the logged-in user. The delete endpoint is used when
 * isConcerned is true and the add endpoint otherwise, and the reply is shown as a toast. Every
 * request goes through HttpTask to one static handler, which reads the static context and callback
 * set by the latest call.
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

public class BaseFunctionConcerned {
	private static Context context;
	private static Handler callback;
	
	/**
	 * Creating an instance sends the request at once. Unlike the static methods, it does not check
	 * UserSession.loggedIn first.
	 */
	public BaseFunctionConcerned(Context c, long concernedUserId, boolean isConcerned) {
		context = c;
		long userid = UserSession.currentUser.getUser().getId();
		String url;
		if (isConcerned) {
			url = AppPaths.SERVER_URL + "/user/" + userid + "/deleteConcerned.json" + "?concernedUserid=" + concernedUserId;
		} else {
			url = AppPaths.SERVER_URL + "/user/" + userid + "/addConcerned.json" + "?concernedUserid=" + concernedUserId;
		}
		new HttpTask(context, url ,resultHandler).get();
		
	}
	
	/**
	 * <p>用户添加关注 或 取消关注</p>
	 * @param c
	 * @param concernedUserId
	 * @param isConcerned
	 */
	public static void toggleConcern(Context c, long concernedUserId, boolean isConcerned) {
		context = c;
		String url ;
		if (UserSession.loggedIn) {
			long userid = UserSession.currentUser.getUser().getId();
			if (isConcerned) {
				url = AppPaths.SERVER_URL + "/user/" + userid + "/deleteConcerned.json" + "?concernedUserid=" + concernedUserId;
			} else {
				url = AppPaths.SERVER_URL + "/user/" + userid + "/addConcerned.json" + "?concernedUserid=" + concernedUserId;
			}
			new HttpTask(context, url ,resultHandler).get();
		} else {
			Toast.makeText(c, "请登录", 1000).show();
		}
		
	}
	
	/**
	 * Sends the same request as toggleConcern but stores h, so the reply handler notifies it.
	 */
	public static void toggleConcernWithCallback(Context c, Handler h,  long concernedUserId, boolean isConcerned) {
		context = c;
		callback = h;
		String url ;
		if (UserSession.loggedIn) {
			long userid = UserSession.currentUser.getUser().getId();
			if (isConcerned) {
				url = AppPaths.SERVER_URL + "/user/" + userid + "/deleteConcerned.json" + "?concernedUserid=" + concernedUserId;
			} else {
				url = AppPaths.SERVER_URL + "/user/" + userid + "/addConcerned.json" + "?concernedUserid=" + concernedUserId;
			}
			new HttpTask(context, url ,resultHandler).get();
		} else {
			Toast.makeText(c, "请登录", 1000).show();
		}
	}
	
	private static Handler resultHandler = new Handler(){
	    
		public void handleMessage(Message msg){
	    	// Replies other than what 200 are ignored. A success shows msg and sends the callback
	    	// what 1 with no obj; a failure shows msg only when the reply has one.
	    	if (msg.what == 200) {
	    		String resultStr = msg.obj.toString();
	    		Map<String, Object> resultMap = JsonUtils.fromJsonMap(resultStr);
	    		
		    	if (resultMap != null && (Boolean) resultMap.get("success")) {
		    		try {
		    			Toast.makeText(context, resultMap.get("msg").toString() , 1000).show();
		    			if (callback != null) {
		    				Message m = new Message();
			    			m.what = 1;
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
