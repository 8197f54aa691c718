/*
 * Lets the user pick a school from a server list that is filtered by the text in the action-bar
 * search box, and returns the school's name and id to the caller. onCreate sets the custom action
 * bar before initViews looks up the search field and button, then sends an unfiltered search.
 * Every text change sends a new request. A per-request wrapper handler passes a reply on to the
 * shared handler only if no newer search has started, and the shared handler replaces the shown
 * list.
 */
package com.dorvovik.android.module;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.user.entity.School;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.view.ClearEditText;
import com.dorvovik.android.module.base.adapter.SchoolChooseAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseSchoolActivity extends BaseActivity {

	private ClearEditText searchEdit;
	private ImageView searchButton;
	private ListView listView;
	private TextView emptyView;
	private List<School> schools = new ArrayList<School>();
	private SchoolChooseAdapter adapter;
	private Gson gson = new Gson();
	/** Counts the searches sent, so that only the reply to the latest one is shown. */
	private int searchCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_school);
		// Sets the search layout as the action bar's custom view. initViews reads search_text and
		// search_btn_img only after this.
		setActionBarLayout(R.layout.actionbar_search);
		initViews();
		// The field is still empty here, so no name is sent and the first request asks for all
		// schools.
		searchSchools();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.activity_choose_school_listView);
		emptyView = (TextView) findViewById(R.id.activity_choose_school_textView);
		searchEdit = (ClearEditText) findViewById(R.id.search_text);
		searchEdit.setHint("搜索所属院校");
		searchButton = (ImageView) findViewById(R.id.search_btn_img);
		adapter = new SchoolChooseAdapter(this,schools);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The caller receives the chosen school as "schoolname" and "schoolid" with
				// RESULT_OK.
				Intent intent = new Intent();
				intent.putExtra("schoolname", schools.get(position).getName());
				intent.putExtra("schoolid", schools.get(position).getId());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Text that contains an apostrophe, such as "O'Neil", sends no request, so the
				// list keeps the previous results.
				if (searchEdit.getText().toString().trim().indexOf("'")<0) {
					searchSchools();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
				// gets no school.
				finish();
			}
		});

	}

	private void searchSchools() {
		String url = AppPaths.SERVER_URL + "/school.json";
		String schoolname = searchEdit.getText().toString().trim();
		// Each request captures its own number. For example, typing "a" then "ab" sends requests 1
		// and 2. If reply 1 arrives after request 2 started, 1 no longer equals searchCount and
		// that reply is dropped.
		final int count = ++searchCount;
		HttpTask task = new HttpTask(this, url, new Handler() {
			public void handleMessage(Message message) {
				// A current reply is handed to the shared handler directly, on the same thread,
				// without being posted again.
				if (count == searchCount) {
					handler.handleMessage(message);
				}
			}
		});
		// Blank or all-space text omits the name parameter, which asks for the unfiltered list.
		if (!schoolname.equals("")) {
			task.addParam("name", schoolname);
		}
		task.get();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			if (message.what == 200) {
				Map resultMap = JsonUtils.fromJsonMap((String) message.obj);
				if (resultMap != null
						&& (Boolean) resultMap.get("success") == true) {
					try {
						String tmp = JsonUtils.toJson(resultMap.get("rows"));
						List<School> list = gson.fromJson(
								tmp, new TypeToken<List<School>>() {
								}.getType());
						// An empty result shows the empty-state text. Each response replaces the
						// list; with several requests in flight, only the latest request's reply
						// gets here.
						if(list.size()>0){
							emptyView.setVisibility(View.GONE);
						}else{
							emptyView.setVisibility(View.VISIBLE);
						}
						schools.clear();
						schools.addAll(list);
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A failed reply shows the server's msg if one is present. Replies whose code
					// is not 200 are ignored.
					if (resultMap != null && resultMap.get("msg") != null) {
						Toast.makeText(ChooseSchoolActivity.this,
								resultMap.get("msg").toString(), 1000).show();
					}
				}
			}
		}
	};

	/**
	 * Clears the title and home icon and fills the action bar with the inflated layout. It does
	 * nothing when the activity has no action bar.
	 */
	public void setActionBarLayout(int layoutId) {
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setTitle("");
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(layoutId, null);
			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			actionBar.setCustomView(v, layout);
		}
	}

}
