/*
 * Shows one anchor's content in two parts: a grid of specials from the server's special.json for
 * that user, and a paged list of records from record.json. onCreateView reads the anchor id from
 * the arguments, builds the views and adapters, then sends both first-page requests. Each HttpTask
 * reply arrives as a what=200 message on specialHandler or recordHandler, which parse the JSON map
 * and refill the list behind the matching adapter. A host asks for further record pages through
 * loadMore, which depends on the currentPage and totalCount left by the last reply. Tapping an
 * item either hands an id to PlayManager and opens PlayActivity, or opens StoryAlbumListActivity.
 */
package com.dorvovik.android.module.anchor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.view.NoScrollGridView;
import com.dorvovik.android.common.view.NoScrollListView;
import com.dorvovik.android.module.base.adapter.RecordAdapter;
import com.dorvovik.android.module.base.adapter.RadioHomeAdapter;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.story.StoryAlbumListActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentShow extends Fragment {
	private static Gson gson=new Gson();
	
	private NoScrollListView recordListView;
	private NoScrollGridView specialGridView;
	private TextView albumMoreView;
	private TextView promptView;
	private LinearLayout albumLayout;
	private Context context;
	
	/**
	 * The handlers edit these two lists in place and then call notifyDataSetChanged on the adapter
	 * that initViews built over each one.
	 */
	private List<Special> specials=new ArrayList<Special>();
	private List<Record> records=new ArrayList<Record>();
	private RadioHomeAdapter specialAdapter;
	private RecordAdapter recordAdapter;
	/**
	 * Both come from the last successful record reply and stay 0 until one arrives; loadMore
	 * compares the page number directly against count.
	 */
	private int currentPage;
	private int totalCount;
	private int pageSize=10;
	private long anchorId;
	private Handler resultHandler;
	
	private Handler recordHandler=new Handler()
	{
	     @Override
	     public void handleMessage(Message msg)
	     {
	    	switch (msg.what) {
	    	case 200:
	    		Map map=JsonUtils.fromJsonMap((String)msg.obj);
	    		// success must be present as a Boolean. The msg branch only toasts.
	    		if(map!=null && (Boolean) map.get("success")){
		    		try{
		    			String json=JsonUtils.toJson(map.get("rows"));
			    		List<Record> list=gson.fromJson(json,new TypeToken<List<Record>>(){}.getType());
			    		// The reply's numbers are read as Double, unboxed to double and truncated
			    		// to int, so page 2.0 becomes 2 and count 7.0 becomes 7.
			    		currentPage=(int)((double)(Double)map.get("page"));
			    		totalCount=(int)((double)(Double)map.get("count"));
			    		// A page-1 reply replaces the whole list, while any later page is appended
			    		// after the rows already shown.
			    		if(currentPage==1){
			    			records.clear();
			    			records.addAll(list);
			    			recordAdapter.notifyDataSetChanged();
			    		}else{
			    			records.addAll(list);
			    			recordAdapter.notifyDataSetChanged();
			    		}
		    		}catch(Exception ex){
		    			// A failure while decoding rows or reading page and count is printed and
		    			// swallowed, so the step after the switch still notifies resultHandler.
		    			ex.printStackTrace();
		    		}
	    		}else if(map!=null && map.get("msg")!=null){
	    			Toast.makeText(context, map.get("msg").toString(), 1000).show();
	    		}
	    		break;
	    	}
	    	// tell the caller that loading has finished, whatever the reply said
	    	if(resultHandler!=null){
	    		Message message=new Message();
	    		message.what=2;
	    		resultHandler.sendMessage(message);
	    	}
	     }
	};
	
	/**
	 * Specials have no paging here: each reply replaces the whole list, and this handler never
	 * notifies resultHandler.
	 */
	private Handler specialHandler=new Handler()
	{
	     @Override
	     public void handleMessage(Message msg)
	     {
	    	switch (msg.what) {
	    	case 200:
	    		Map map=JsonUtils.fromJsonMap((String)msg.obj);
	    		if(map!=null && (Boolean) map.get("success")){
		    		try{
		    			String json=JsonUtils.toJson(map.get("rows"));
			    		List<Special> list=gson.fromJson(json,new TypeToken<List<Special>>(){}.getType());
			    		
			    		specials.clear();
			    		specials.addAll(list);
		    			specialAdapter.notifyDataSetChanged();
		    			// The prompt is shown first and hidden again only when rows came back, so
		    			// an empty reply leaves the prompt visible and the album section still
		    			// INVISIBLE from initViews.
		    			promptView.setVisibility(View.VISIBLE);
		    			if(list.size()!=0){
		    				albumLayout.setVisibility(View.VISIBLE);
		    				promptView.setVisibility(View.GONE);
		    			}
		    		}catch(Exception ex){
		    			ex.printStackTrace();
		    		}
	    		}else if(map!=null && map.get("msg")!=null){
	    			Toast.makeText(context, map.get("msg").toString(), 1000).show();
	    		}
	    		break;
	    	}
	     }
	};
	
	/**
	 * When the system re-creates the fragment through this constructor, onCreateView still expects
	 * the arguments bundle to be set.
	 */
	public FragmentShow(){
	}
	
	/**
	 * The id goes both into the field and into the arguments, and onCreateView reads it back from
	 * the arguments.
	 */
	public FragmentShow(long anchorId){
		this.anchorId = anchorId;
		Bundle args=new Bundle();
		args.putLong("anchorId", anchorId);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The arguments also hold the anchor when the fragment manager re-creates the fragment.
		anchorId=getArguments().getLong("anchorId");
		View view=inflater.inflate(R.layout.fragment_radiohome_show, container, false);
		// This context is shared by the adapters, the HTTP tasks, the toasts and the intents.
		context=view.getContext();
		initViews(view);
		
		// Both requests go out at once; their replies may arrive in either order, because each
		// handler touches only its own list and views.
		loadSpecials(1);
		loadRecords(1);
		
		return view;
	}
	
	private void initViews(View view){
		albumMoreView=(TextView)view.findViewById(R.id.radiohome_show_albummore);
		promptView=(TextView)view.findViewById(R.id.radiohome_show_prompt);
		promptView.setVisibility(View.GONE);
		albumMoreView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) { 
				Intent intent=new Intent();
				intent.setClass(context, AnchorAlbumListActivity.class);
				intent.putExtra("anchorId", anchorId);
				startActivity(intent);
			}
		});
		
		specialGridView=(NoScrollGridView)view.findViewById(R.id.gridview);
		specialAdapter=new RadioHomeAdapter(context, specials);
		albumLayout=(LinearLayout)view.findViewById(R.id.radiohome_show_albumlayout);
		// INVISIBLE keeps the album section's space but hides it until a specials reply with at
		// least one row.
		albumLayout.setVisibility(View.INVISIBLE);
		specialGridView.setAdapter(specialAdapter);
		specialGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				long specialId = specials.get(position).getId();
				String specialName=specials.get(position).getName();
				int type = specials.get(position).getType();
				// Type 1 loads the special's records into PlayManager and opens the player, type 2
				// opens the album list with the special's name and id, and any other type or a
				// non-positive id only shows a toast with the type.
				if(specialId > 0&&type==1){//专辑
					PlayManager.loadSpecialRecords(context, specialId);
					openPlayer();
					
				}else if(specialId > 0&&type==2){
					Intent intent=new Intent();
					intent.putExtra("specialname", specialName);
					intent.putExtra("id", specialId);
					intent.setClass(context, StoryAlbumListActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(context,"type:"+type, 1000).show();
				}
			}
    	});
		
		recordListView=(NoScrollListView)view.findViewById(R.id.lstv);
    	recordAdapter=new RecordAdapter(context, records);
    	recordListView.setAdapter(recordAdapter);
    	recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				long recordId = records.get(position).getId();
				// A record with a non-positive id is not sent to PlayManager; only a toast
				// appears.
				if(recordId > 0){
					PlayManager.loadRecordInfo(context, "record", recordId);
					openPlayer();
				}else{
					Toast.makeText(context,"recordId_error", 1000).show();
				}
			}
    	});
	}
	
	private void loadSpecials(int page) {
		String url=AppPaths.SERVER_URL+"/user/"+anchorId+"/special.json";
		HttpTask task=new HttpTask(context,url,specialHandler);
		// Specials are always asked for three per page, and this fragment only ever calls
		// loadSpecials with page 1.
		task.addParam("pagesize" ,"3");
		task.addParam("page",""+page);
		task.get();
	}
	
	private void loadRecords(int page){
		String url=AppPaths.SERVER_URL+"/user/"+anchorId+"/record.json";
		HttpTask task=new HttpTask(context,url,recordHandler);
		task.addParam("pagesize" ,""+pageSize);
		task.addParam("page",""+page);
		task.get();
	}
	
	/**
	 * Asks for the next record page. Only the first non-null handler is kept as resultHandler, and
	 * it gets what=2 after every later reply.
	 */
	public void loadMore(Handler handler){
		if(resultHandler==null){
			resultHandler=handler;
		}
		// If there are no more pages, the handler passed in is told at once with what=2. For
		// example, after a reply with page=1 and count=5 the else branch requests page 2.
		if(currentPage==-1||currentPage>=totalCount){
			if(handler!=null){
				Message message=new Message();
                message.what=2;
                handler.sendMessage(message);
            }
		}else{
			loadRecords(currentPage+1);
		}
	}
	
	/**
	 * Callers first load the content through PlayManager, then call this to show the player
	 * screen.
	 */
	public void openPlayer(){
		Log.d("TAG","打开播放窗口");
		Intent intent=new Intent();
		intent.setClass(context, PlayActivity.class);
		startActivity(intent);
	}
}
