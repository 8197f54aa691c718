/*
 * Shows a list of official channels for the user's city and opens a channel's home screen when a
 * row is tapped. onCreateView builds the views and then posts to locationHandler, which reads a
 * location from UserSession.extraParams, retries on a one-second delay while none is stored, and
 * requests the list through loadOfficialList. The reply arrives on userListHandler, which refills
 * userList in place and refreshes the adapter. The city can also be located again through
 * LocationReporter or picked in CityLocationActivity, whose result reloads the list for the picked
 * code.
 */
package com.dorvovik.android.module.main;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.LocationReporter;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.user.UserInfo;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.CityLocationActivity;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.base.adapter.MainRadioListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainFragmentTabRadio extends Fragment implements View.OnClickListener {
	private Context context;
	
	private LinearLayout positionGetLayout;			//自动获取位置
	private LinearLayout positionSearchLayout;		//手动搜索位置
	
	private TextView positionText;
	
	private ListView listView;
	private MainRadioListAdapter adapter;
	
	/**
	 * Stays empty until a location is known; an empty code makes loadOfficialList send no address
	 * parameter, so the request carries no filter.
	 */
	private String cityCode = "";		
	
	public static final int cityRequestCode = 1003;
	
	/**
	 * Read by both the adapter and the item click listener; userListHandler refills it in place
	 * rather than assigning a new list, so the field keeps pointing at the list handed to the
	 * adapter.
	 */
	private List<UserInfo> userList = new ArrayList<UserInfo>();

	private static Gson gson = new Gson();
	
	/**
	 * 已进入APP长时间未定位，定位多次
	 * 该句柄取回数据
	 */
	private Handler locationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each pass either takes the stored location or, while retryCount is below 3, shows a
			// default label and schedules another pass one second later; if no location is ever
			// stored that makes four passes, after which nothing is rescheduled.
			if(UserSession.extraParams != null) {
				positionText.setText(UserSession.extraParams.get("address"));
				cityCode = UserSession.extraParams.get("code");
			}else if(retryCount < 3 ){
				positionText.setText("中国");
				locationHandler.sendEmptyMessageDelayed(1, 1000);
				retryCount ++;
			}
			// The list loads when nothing is shown yet or a city code is known, so a pass without
			// a location still fills an empty list, while later code-less passes over a filled
			// list send no request.
			if(userList.size()<=0 || cityCode.length()>0)
				loadOfficialList(cityCode);
		}
	};
	
	/**
	 * 获取官方频道列表
	 * 该句柄取回数据
	 * "/officialList.json"
	 */
	private Handler userListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				// Only messages whose what is 200 are parsed; any other what is dropped without
				// feedback.
				Map responseMap = JsonUtils.fromJsonMap((String) msg.obj);
				if (responseMap != null && (boolean) responseMap.get("success")) {
					try {
						// rows is turned back into JSON so Gson can bind it to UserInfo objects
						// using the generic type kept by TypeToken; a parse failure is printed and
						// leaves the current list untouched, since clearing happens only
						// afterwards.
						String rows = JsonUtils.toJson(responseMap.get("rows"));
						List<UserInfo> temp = gson.fromJson(rows, new TypeToken<List<UserInfo>>() {}.getType());
						userList.clear();
						userList.addAll(temp);
						adapter.notifyDataSetChanged();
					}catch(Exception e) {e.printStackTrace();}
				} else if(responseMap!=null && responseMap.get("msg")!=null){
					Toast.makeText(context, responseMap.get("msg").toString(), 1000).show();
				}
			
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_radio, null);
		context = inflater.getContext();
		
		initViews(view);
		// Posted only after initViews, because the handler writes to positionText and its list
		// load needs the adapter to exist.
		locationHandler.sendEmptyMessage(1);
		
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	private void initViews(View view) {
		positionGetLayout = (LinearLayout)view.findViewById(R.id.layout_position_get);
		positionGetLayout.setOnClickListener(this);

		positionSearchLayout = (LinearLayout)view.findViewById(R.id.layout_position_search);
		positionSearchLayout.setOnClickListener(this);
		
		positionText = (TextView)view.findViewById(R.id.text_position);
		
		listView = (ListView)view.findViewById(R.id.lstv);
		adapter = new MainRadioListAdapter(context, userList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// index is the tapped row's position in userList; the user's id and signed value
				// are forwarded as the anchorId and type extras.
				long id = userList.get(index).getUserObject().getUser().getId();
				int type = userList.get(index).getUserObject().getUser().getSigned();
				
				Intent it = new Intent();
				it.putExtra("anchorId", id);
				it.putExtra("type", type);
				it.setClass(context, AnchorHomeActivity.class);
				startActivity(it);
			}
		});
	}
	

	/**
	 * 加载官方频道列表
	 */
	private void loadOfficialList(String address) {
		// Callers pass a city code, sent as the address parameter only when non-empty; the reply
		// goes to userListHandler.
		String url = AppPaths.SERVER_URL + "/officialList.json";
		
		HttpTask dHttp = new HttpTask(context, url, userListHandler);
		if(address.length() > 0) {
			dHttp.addParam("address", address);
		}
		dHttp.get();
	}	
	
	/**
	 * Counts the delayed retries locationHandler makes while no location is stored, capping them
	 * at three for this fragment instance.
	 */
	int retryCount = 0;

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.layout_position_get:
			// The placeholder stays until a result comes back; the reporter is given
			// locationHandler, the same path that reads UserSession.extraParams.
			positionText.setText("定位中...");
			LocationReporter reporter = new LocationReporter(context, locationHandler);
			reporter.restartLocationDelayed();
			break;
		case R.id.layout_position_search:
			Intent startIntent = new Intent(context, CityLocationActivity.class);
			startActivityForResult(startIntent, cityRequestCode);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply with result code 1005 updates the label and reloads the list with the
		// returned code; any other result, such as a cancel, changes nothing, and cityCode itself
		// is not updated here.
		if(requestCode == cityRequestCode && resultCode == 1005) {
			positionText.setText(data.getStringExtra("address"));
			loadOfficialList(data.getStringExtra("code"));
		}
	}
	
}
