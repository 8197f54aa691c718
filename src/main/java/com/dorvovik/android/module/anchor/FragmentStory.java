/*
 * Lists one anchor's stories from the server's story.json, ten per page, loading page 1 in
 * onCreateView and later pages through loadMore. Replies arrive on soundHandler as what=200
 * messages. It decodes the rows into Sound objects, replaces the list on page 1 or appends later
 * pages, and stores page and count for loadMore's end check. It then tells resultHandler that
 * loading has finished. Tapping a row opens StoryDetailActivity with that sound's id.
 */
package com.dorvovik.android.module.anchor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.sound.entity.Sound;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.view.NoScrollListView;
import com.dorvovik.android.module.base.adapter.RadioStoryAdapter;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentStory extends Fragment {
	private static Gson gson=new Gson();

	private NoScrollListView listView;
	private TextView promptView;
	private Context context;
	/**
	 * soundHandler edits this list in place and then notifies the adapter that initViews built
	 * over it.
	 */
	private List<Sound> sounds=new ArrayList<Sound>();
	private RadioStoryAdapter soundAdapter;
	private int currentPage;
	private int totalCount;
	private int pageSize=10;
	private long anchorId;
	private Handler resultHandler;
	
	private Handler soundHandler=new Handler()
	{
	     @Override
	     public void handleMessage(Message msg)
	     {
	    	switch (msg.what) {
	    	case 200:
	    		Map map=JsonUtils.fromJsonMap(msg.obj.toString());
	    		// success must be present as a Boolean. The msg branch toasts only.
	    		if(map!=null && (Boolean) map.get("success")){
		    		try{
		    			String json=JsonUtils.toJson(map.get("rows"));
			    		List<Sound> list=gson.fromJson(json,new TypeToken<List<Sound>>(){}.getType());
			    		
			    		// The numbers arrive as Double and are truncated to int, so page 1.0 gives
			    		// 1.
			    		currentPage=(int)((double)(Double)map.get("page"));
			    		totalCount=(int)((double)(Double)map.get("count"));
			    		// Only a page-1 reply makes the prompt visible, and nothing here hides it
			    		// again, even when the first page is empty.
			    		if(currentPage==1){
			    			sounds.clear();
			    			sounds.addAll(list);
			    			soundAdapter.notifyDataSetChanged();
			    			promptView.setVisibility(View.VISIBLE);
			    		}else{
			    			sounds.addAll(list);
			    			soundAdapter.notifyDataSetChanged();
			    		}
		    		}catch(Exception ex){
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
	
	public FragmentStory(){
	}
	
	/**
	 * The id is also put into the arguments because onCreateView reads it from there rather than
	 * from the field.
	 */
	public FragmentStory(long anchorId){
		this.anchorId=anchorId;
		Bundle args=new Bundle();
		args.putLong("anchorId", anchorId);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The arguments also hold the anchor when the fragment manager re-creates the fragment.
		anchorId=getArguments().getLong("anchorId");
		View view=inflater.inflate(R.layout.fragment_radiohome_story, container, false);
		context=view.getContext();
		initViews(view);
		
		// Only the first page is fetched here; later pages wait for a loadMore call.
		loadSounds(1);
		
    	return view;
	}
	
	private void initViews(View view){
		listView=(NoScrollListView)view.findViewById(R.id.lstv);
		promptView=(TextView)view.findViewById(R.id.radiohome_story_prompt);
		promptView.setVisibility(View.GONE);
		soundAdapter=new RadioStoryAdapter(context, sounds);
		listView.setAdapter(soundAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,int position, long id) {
				Intent intent=new Intent(context,StoryDetailActivity.class);
				// The id sent is the one of the Sound at the tapped position in sounds.
				intent.putExtra("id", sounds.get(position).getId());
    			startActivity(intent);
			}
		});
	}
	
	private void loadSounds(int page) {
		String url=AppPaths.SERVER_URL+"/user/"+anchorId+"/story.json";
		HttpTask task=new HttpTask(context,url,soundHandler);
		task.addParam("pagesize" ,""+pageSize);
		task.addParam("page",""+page);
		task.get();
	}
	
	/**
	 * Only the first non-null handler is kept, and it gets what=2 after each reply.
	 * Until a response arrives both counters are 0, so 0>=0 reports done at once. With page=2 and
	 * count=2 no request is sent.
	 */
	public void loadMore(Handler handler){
		if(resultHandler==null){
			resultHandler=handler;
		}
		if(currentPage==-1||currentPage>=totalCount){
			if(handler!=null){
				Message message=new Message();
                message.what=2;
                handler.sendMessage(message);
            }
		}else{
			// The next page follows the last reply. For example, page=1 with count=4 requests page
			// 2.
			loadSounds(currentPage+1);
		}
	}
}
