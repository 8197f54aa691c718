/*
 * Fetches one sound item's details by type and passes the parsed parts to the caller's Handler.
 * loadRecord stores the context and callback in static fields, builds the info URL and sends the
 * request. The shared resultHandler then splits the reply into Record, Special and UserObject
 * objects and sends them as a map with what 1.
 */
package com.dorvovik.android.module.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.common.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseFunctionRecord {
	private static Context context;
	private static Handler callback;
	
	public BaseFunctionRecord(Context c) {
		context = c;
	}
	
	public static void loadRecord(Context c, Handler h, int type, long recordId) {
		context = c;
		callback = h;
		if (recordId > 0) {
			String url;
			// Type 1 reads a record, 2 a story and 3 a debris item. Any other type returns without
			// a request, so the stored callback is not called.
			switch (type) {
			case 3:
				url = AppPaths.SERVER_URL + "/debris/" + recordId + "/info.json";
				break;
			case 1:
				url = AppPaths.SERVER_URL + "/record/" + recordId + "/info.json";
				break;
			case 2:
				url = AppPaths.SERVER_URL + "/story/" + recordId + "/info.json";
				break;
			default:
				return;
			}
			
			HttpTask task = new HttpTask(context, url, resultHandler);
			// When a user is logged in, that user's id is sent as loginUserid.
			if (UserSession.loggedIn) {
				task.addParam("loginUserid", UserSession.getCurrentUserOrToast(c).getUser().getId());
			}
			
			task.get();
		} else {
			// A recordId of 0 or less sends no request and only shows the id in a toast.
			Toast.makeText(context, "soundid:" + recordId, 1000).show();
		}
		
	}
	
	private static Handler resultHandler = new Handler(){
	    @SuppressWarnings("unchecked")
		public void handleMessage(Message msg){
	    	if (msg.what == 200) {
	    		String resultStr = (String) msg.obj;
	    		Map<String, Object> resultMap = JsonUtils.fromJsonMap(resultStr);
	    		
		    	// The map must be non-empty and marked successful. Otherwise msg is shown if the
		    	// reply has one.
		    	if (resultMap != null && resultMap.size()>0 && (Boolean) resultMap.get("success")) {
		    		try {
		    			// Each nested value is written back to JSON and parsed again, so it can be
		    			// read into its own entity class.
		    			String recordJson = JsonUtils.toJson(resultMap.get("record"));
		    			String specialJson = JsonUtils.toJson(resultMap.get("special"));
		    			String userObjectJson = JsonUtils.toJson(resultMap.get("user"));
		    			Record record = JsonUtils.fromJson(recordJson, Record.class);
		    			Special special = JsonUtils.fromJson(specialJson, Special.class);
		    			UserObject userObject = JsonUtils.fromJson(userObjectJson, UserObject.class);
		                
		    			if (callback != null) {
		    				// The map keys are Record, Special, UserObject, isCollect and isLove.
		    				// The last two are passed on as the raw values from the reply.
		    				Map<String, Object> callbackData = new HashMap<String, Object>();
		    				callbackData.put("Record", record);
		    				callbackData.put("Special", special);
		    				callbackData.put("UserObject", userObject);
		    				callbackData.put("isCollect", resultMap.get("isCollect"));
		    				callbackData.put("isLove", resultMap.get("isLove"));
		    				Message m = new Message();
			    			m.what = 1;
			    			m.obj = callbackData;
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
