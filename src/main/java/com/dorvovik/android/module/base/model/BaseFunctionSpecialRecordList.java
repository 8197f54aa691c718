package com.dorvovik.android.module.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.sound.entity.SpecialRecord;
import com.dorvovik.android.common.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Requests the records of one special.
 */
public class BaseFunctionSpecialRecordList {
	
	private static Context context;
	private static Handler callback;
	
	/**
	 * One Gson instance is reused for every response.
	 */
	private static Gson gson = new Gson();
	
	public BaseFunctionSpecialRecordList(Context c) {
		context = c;
	}

	/**
	 * specialId is not checked, and the callback is stored for the shared handler, which sends it
	 * what 1 with the rows, each a SpecialRecord holding its Record.
	 */
	public static void loadSpecialRecords(Context c, Handler h, long specialId) {
		context = c;
		callback = h;
		String url = AppPaths.SERVER_URL + "/special/" + specialId + "/records.json";
		
		HttpTask task = new HttpTask(context, url, resultHandler);
		
		task.get();
	}
	@SuppressWarnings("unchecked")
	private static Handler resultHandler = new Handler(){
	    
		public void handleMessage(Message msg){
	    	if (msg.what == 200) {
	    		String resultStr = (String) msg.obj;
	    		Map<String, Object> resultMap = JsonUtils.fromJsonMap(resultStr);
	    		
		    	if (resultMap != null && (Boolean) resultMap.get("success")) {
		    		try {
		    			String recordsJsonStr = JsonUtils.toJson(resultMap.get("rows"));
		    			// The TypeToken is needed because List<SpecialRecord>.class cannot be expressed.
		    			// Without it, Gson would build maps instead of SpecialRecord elements.
		    			List<SpecialRecord> records = gson.fromJson(recordsJsonStr , new TypeToken<List<SpecialRecord>>( ) { }.getType( )  );
		    			if (callback != null) {
		    				Message m = new Message();
		    				m.what = 1;
		    				m.obj = records;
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
