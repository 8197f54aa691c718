/*
 * Shows the current user's albums of one type and returns the one the user picks to the caller.
 * The type comes from the "type" intent extra in initActionBar, which must run before loadAlbums
 * because the request sends it. loadAlbums fetches the list, and the handler refills the shared
 * albums list and refreshes SpecialAdapter. A row tap returns albumName and albumId with
 * RESULT_OK. The action-bar item opens SoundAlbumAddActivity; when that screen finishes with
 * RESULT_OK, the list is fetched again so the new album appears.
 */
package com.dorvovik.android.module.soundedit;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoundAlbumChoiceActivity  extends BaseActivity{
	private ListView listView ;
	private Gson gson = new Gson();
	/**
	 * Request code for the create screen; onActivityResult reloads the list only for this code.
	 */
	private static final int REQUEST_CREATE_ALBUM = 900;
	/**
	 * 专辑类型
	 */
	private int albumType;
	/**
	 * One list object shared with SpecialAdapter; the handler clears and refills it in place so
	 * the adapter sees the new rows without being rebuilt.
	 */
	private List<Special> albums = new ArrayList<Special>();
	private SpecialAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound_album_choice);
		initActionBar();
		initViews();
		
		loadAlbums();
	}
	
	private void initActionBar() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("选择专辑");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		Intent intent = getIntent();
		// Defaults to 0 when the caller passes no type; the value is sent unchanged as the type
		// parameter.
		albumType = intent.getIntExtra("type", 0);
	}
	
	private void initViews(){
		listView = (ListView) findViewById(R.id.mListView);
		adapter = new SpecialAdapter(this, albums);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes albums directly, because this screen adds no header rows to the
				// ListView.
				Special album = albums.get(position);
				intent.putExtra("albumName", album.getName());
				intent.putExtra("albumId", album.getId());
				SoundAlbumChoiceActivity.this.setResult(RESULT_OK, intent);
				SoundAlbumChoiceActivity.this.finish();
			}
		});
	}
	
	private void loadAlbums() {
		long userId = UserSession.currentUser.getUser().getId();
		// Example: user 42 requests SERVER_URL + "/user/42/special.json", with type as a
		// parameter.
		String url = AppPaths.SERVER_URL + "/user/"+userId + "/special.json";
		HttpTask httpTask = new HttpTask(SoundAlbumChoiceActivity.this, url, handler);
		httpTask.addParam("type", albumType);
		httpTask.get();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "创建")
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case Menu.NONE:
			Intent intent = new Intent();
			intent.setClass(this, SoundAlbumAddActivity.class);
			startActivityForResult(intent, REQUEST_CREATE_ALBUM);
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled create screen leaves the current list as it is.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_CREATE_ALBUM:
				loadAlbums();
				break;
			default:
				break;
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {// 正常
				String responseJsonStr = (String) msg.obj;
				Map<String, Object> resultMap = JsonUtils.fromJsonMap(responseJsonStr);
				if(resultMap!=null && (Boolean) resultMap.get("success")){
					try {
						String rowsJson = JsonUtils.toJson(resultMap.get("rows"));
						List<Special> albumList=gson.fromJson(rowsJson, new TypeToken<List<Special>>(){}.getType()); 
						// Clearing before addAll makes each response replace the list, so a reload
						// after creating an album doesn't repeat rows.
						albums.clear();
						albums.addAll(albumList);
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(resultMap!=null && resultMap.get("msg")!=null){
					String msgeStr = JsonUtils.toJson(resultMap.get("msg"));
					Toast.makeText(SoundAlbumChoiceActivity.this, msgeStr, 1000).show();
				}
			}
		}
	};
	
	public class SpecialAdapter extends BaseAdapter {
		private List<Special> albums;
		private Context context;
		/**
		 * Keeps the list reference it is given, so getCount tracks the activity's albums list as
		 * the handler refills it.
		 */
		public SpecialAdapter(Context context,List<Special> albums) {
			this.albums = albums;
			this.context = context;
		}
		@Override
		public int getCount() {
			return albums.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Row views are inflated once and then recycled; the ViewHolder stored in the tag
			// saves the title lookup on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_sound_album_choice, null);
				holder.title = (TextView) convertView.findViewById(R.id.item_sound_album_choice_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads the outer activity's albums, which is the same list object as this adapter's
			// own field.
			holder.title.setText(SoundAlbumChoiceActivity.this.albums.get(position).getName());
			return convertView;
		}
		private class ViewHolder {
			TextView title;
		}
	}
}
