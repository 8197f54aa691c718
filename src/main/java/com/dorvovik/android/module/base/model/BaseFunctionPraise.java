/*
 * Likes or unlikes a record for the logged-in user through HttpTask. A static result handler shows
 * the server's message and notifies the latest stored callback. The instance methods call the
 * record-based addPraise and deletePraise paths with userid in the query. togglePraise calls the
 * user-based addLove and deleteLove paths, with recordid added as a task parameter.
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

public class BaseFunctionPraise {

	private static Context context;
	private static Handler callback;
	
	public BaseFunctionPraise(Context c) {
		context = c;
	}
	/**
	 * 天添加点赞
	 * @param recordId
	 */
	public void addPraise(long recordId){
		// The instance methods do not check the login state and leave the static callback as it
		// was.
		long userid = UserSession.currentUser.getUser().getId();
		System.out.println("recordid" + recordId + "userid"+ userid);
		String url = AppPaths.SERVER_URL + "/record/" + recordId +"/addPraise.json" +  "?userid=" + userid;
		new HttpTask(context, url ,resultHandler).get();
	}
	/**
	 * 删除点赞
	 * @param recordId
	 */
	public void deletePraise(long recordId){
		long userid = UserSession.currentUser.getUser().getId();
		String url = AppPaths.SERVER_URL + "/record/" + recordId + "/deletePraise.json"+ "?userid=" + userid;
		new HttpTask(context, url ,resultHandler).get();
	}
	
	public static void togglePraise(Context c, Handler h, long recordId, boolean isPraised) {
		context = c;
		callback = h;
		String url;
		if (UserSession.loggedIn) {
			long userid = UserSession.currentUser.getUser().getId();
			if (isPraised) {
				url = AppPaths.SERVER_URL + "/user/" + userid +"/deleteLove.json";
			} else {
				url = AppPaths.SERVER_URL + "/user/" + userid +"/addLove.json";
			}
			HttpTask task = new HttpTask(context, url ,resultHandler);
			// Here recordid goes in as a task parameter instead of being built into the URL as in
			// addPraise.
			task.addParam("recordid", recordId);
			task.get();
		} else {
			Toast.makeText(c, "请登录", 1000).show();
		}
		
	}

	
	private static Handler resultHandler = new Handler(){
	    @SuppressWarnings("unchecked")
		public void handleMessage(Message msg){
	    	System.out.println(msg.what);
	    	if (msg.what == 200) {
	    		String resultStr = msg.obj.toString();
	    		Map<String, Object> resultMap = JsonUtils.fromJsonMap(resultStr);
	    		
		    	// Only replies with what 200 reach this point. On success the callback receives
		    	// what 1 with obj 211, and on failure msg is shown if the reply has one.
		    	if (resultMap != null && (Boolean) resultMap.get("success")) {
		    		try {
		    			Toast.makeText(context, resultMap.get("msg").toString() , 1000).show();
		    			if (callback != null) {
		    				Message m = new Message();
			    			m.what = 1;
			    			m.obj = 211;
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
