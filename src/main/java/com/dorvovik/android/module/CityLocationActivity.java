/*
 * Shows a city picker as an alphabetically sectioned list with a sticky letter header, a side
 * letter bar and a text filter. Choosing a city, or the current location, returns an address and
 * area code with result code 1005. Cities are fetched once with a page size of 500. The handler
 * tags each city with the first letter of its pinyin, appends it and sorts the list. The scroll
 * listener uses the SectionIndexer methods to update the header letter and push the header up as
 * the next section arrives. Typing gives the adapter a filtered, sorted list, and an empty filter
 * gives back the full list.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.LocationReporter;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.base.CityLocationEntity;
import com.dorvovik.android.common.util.CharacterParser;
import com.dorvovik.android.common.util.CityLocationComparator;
import com.dorvovik.android.common.util.DensityUtils;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.view.ClearEditText;
import com.dorvovik.android.common.view.SideBar;
import com.dorvovik.android.module.base.adapter.CityLocationAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CityLocationActivity extends Activity implements SectionIndexer {

	private LinearLayout currentLayout;
	private LinearLayout titleLayout;
	/**
	 * Starting at -1 makes the first onScroll with data always set the header letter.
	 */
	private int lastScrollPosition = -1;
	private TextView catalogView;
	private TextView dialogView;
	private ImageView searchButton;
	private ListView listView;
	private TextView noFriendsView;
	private ClearEditText searchEdit;
	private SideBar sideBar;
	private List<CityLocationEntity> cities = new ArrayList<CityLocationEntity>();
	private CharacterParser characterParser;
	private CityLocationComparator comparator;
	private CityLocationAdapter adapter;
	/**
	 * Only pagesize is sent, so all cities come from one reply of up to 500 rows.
	 */
	private int pageSize = 500;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citylocation);
		setActionBarLayout(R.layout.actionbar_search);
		initViews();
		loadCities(1);
	}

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

	private void initViews() {
		currentLayout = (LinearLayout) findViewById(R.id.citylocation_current_layout);
		currentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the current-location row starts a fresh location lookup. Its outcome
				// reaches cityHandler.
				new LocationReporter(CityLocationActivity.this, cityHandler)
						.restartLocationDelayed();
			}
		});
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		catalogView = (TextView) this.findViewById(R.id.title_layout_catalog);
		noFriendsView = (TextView) this
				.findViewById(R.id.title_layout_no_friends);
		characterParser = CharacterParser.getInstance();
		comparator = new CityLocationComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogView = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogView);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The section is the letter's char code. A result of -1 means no shown city has
				// that letter, and the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}

			}
		});
		listView = (ListView) findViewById(R.id.country_lvcountry);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read from the adapter rather than from cities, because the adapter
				// may hold the filtered list.
				CityLocationEntity entity = (CityLocationEntity) parent
						.getAdapter().getItem(position);
				Intent intent = new Intent();
				// When province and city names are equal, as with Beijing and Beijing, the address
				// is just "Beijing". Otherwise it is "province city", for example "Zhejiang
				// Hangzhou".
				String address = entity.getProvincename().equals(entity.getName())?entity.getName():entity.getProvincename()+" "+entity.getName();
				intent.putExtra("address",address);
				intent.putExtra("code", entity.getAreacode());
				// The caller receives 1005, the same code cityHandler uses for the located city.
				setResult(1005, intent);
				finish();
			}
		});
		adapter = new CityLocationAdapter(this, cities);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Skips all header work while the shown list is empty, since the code below
				// indexes into it.
				if (adapter.getEntities() != null
						&& adapter.getEntities().size() > 0) {
					getSectionForPosition(firstVisibleItem);
					// When the first visible row changes, the header returns to the top and shows
					// that row's letter.
					if (firstVisibleItem != lastScrollPosition) {
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
								.getLayoutParams();
						params.topMargin = 0;
						titleLayout.setLayoutParams(params);
						catalogView
								.setText(adapter.getEntities()
										.get(firstVisibleItem).getSortLetters());
					}
					if (adapter.getEntities().size() > 1) {
						// The row after the first visible one starts a new section when its index
						// equals the first index of its letter. In that case the header is pushed
						// up as the first row's bottom rises past it.
						int nextSecPosition = getSectionForPosition(firstVisibleItem + 1);
						if (getPositionForSection(nextSecPosition) == firstVisibleItem + 1) {
							View childview = listView
									.getChildAt(0);
							if (childview != null) {
								// For example, with a 40px header and the first row's bottom at
								// 25px, topMargin becomes -15, so the header slides off as the
								// next section's row reaches it.
								int grouptop = titleLayout.getHeight();
								int viewbottom = childview.getBottom();
								ViewGroup.MarginLayoutParams mmp = (ViewGroup.MarginLayoutParams) titleLayout
										.getLayoutParams();
								if (viewbottom < grouptop) {
										mmp.topMargin = viewbottom - grouptop;
										titleLayout.setLayoutParams(mmp);
								} else {
									// The margin is reset only when it is not already 0, which
									// avoids a layout request on every scroll event.
									if (mmp.topMargin != 0) {
										mmp.topMargin = 0;
										titleLayout.setLayoutParams(mmp);
									}

								}
							}
						}
					}
					// At the top of the list, the header is hidden while the first row's top sits
					// at 0dp and shown once that row has moved.
					if (firstVisibleItem == 0) {
						View childview = CityLocationActivity.this.listView
								.getChildAt(0);
						if (childview != null) {
							int topMargin = childview.getTop();
							topMargin = DensityUtils.pxToDp(
									CityLocationActivity.this, topMargin);
							if (topMargin == 0) {
								titleLayout.setVisibility(View.GONE);
							} else {
								titleLayout.setVisibility(View.VISIBLE);
							}
						}
					}
					lastScrollPosition = firstVisibleItem;
				}
			}
		});
		searchEdit = (ClearEditText) findViewById(R.id.search_text);
		searchEdit.setHint("搜索所属地区");
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every text change hides the header. Only the firstVisibleItem 0 branch of the
				// scroll listener makes it visible again.
				titleLayout.setVisibility(View.GONE);
				filterCities(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		searchButton = (ImageView) findViewById(R.id.search_btn_img);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadCities(int page) {
		String url = AppPaths.SERVER_URL + "/getCityList.json";
		HttpTask task = new HttpTask(this, url, handler);
		task.addParam("pagesize", pageSize);
		task.get();
	}

	/**
	 * Message 110 returns the located address and code, read from UserSession.extraParams, with
	 * result code 1005. Other codes are ignored.
	 */
	private Handler cityHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 110:
				Intent intent = new Intent();
				intent.putExtra("address", UserSession.extraParams.get("address"));
				intent.putExtra("code", UserSession.extraParams.get("code"));
				setResult(1005, intent);
				finish();
				break;
			}
			return false;
		}
	});

	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			if (message.what == 200) {
				Map resultMap = JsonUtils.fromJsonMap(message.obj.toString());
				if (resultMap != null
						&& (Boolean) resultMap.get("success") == true) {
					try {
						String tmp = JsonUtils.toJson(resultMap.get("rows"));
						List<CityLocationEntity> list = gson.fromJson(
								tmp, new TypeToken<List<CityLocationEntity>>() {
								}.getType());
						// Replies are appended, not replacing the list, and the whole list is
						// sorted again after each one.
						cities.addAll(processSortLetters(list));
						Collections.sort(cities, comparator);
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (resultMap != null && resultMap.get("msg") != null) {
						Toast.makeText(CityLocationActivity.this,
								resultMap.get("msg").toString(), 1000).show();
					}
				}
			}
		}
	};

	private List<CityLocationEntity> processSortLetters(
			List<CityLocationEntity> entities) {
		// Sets each city's sort letter in place and returns a new list holding the same objects.
		// For example, a name whose pinyin starts with "h" gets "H".
		List<CityLocationEntity> ls = new ArrayList<CityLocationEntity>();
		for (int i = 0; i < entities.size(); i++) {
			String pinyin = characterParser.toPinyin(entities.get(i).getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// Only a single letter from A to Z is kept as the sort letter. Any other first
			// character files the city under "#".
			if (sortString.matches("[A-Z]")) {
				entities.get(i).setSortLetters(sortString.toUpperCase());
			} else {
				entities.get(i).setSortLetters("#");
			}
		}
		ls.addAll(entities);
		return ls;
	}

	private void filterCities(String word) {
		List<CityLocationEntity> filterCities = new ArrayList<CityLocationEntity>();
		if (TextUtils.isEmpty(word)) {
			// An empty filter uses the full list itself, so the sort below reorders the full list
			// and the adapter then holds it.
			filterCities = cities;
			noFriendsView.setVisibility(View.GONE);
		} else {
			filterCities.clear();
			for (CityLocationEntity city : cities) {
				String name = city.getName();
				// A city matches when its name contains the typed text or its pinyin starts with
				// it. For example, "hang" matches by pinyin prefix, and the pinyin match is
				// case-sensitive.
				if (name.indexOf(word) != -1
						|| characterParser.toPinyin(name).startsWith(
								word)) {
					filterCities.add(city);
				}
			}
		}
		Collections.sort(filterCities, comparator);
		adapter.setEntities(filterCities);
		// An empty result shows the "no match" text. A non-empty result scrolls back to the first
		// row.
		if (filterCities.size() == 0) {
			noFriendsView.setVisibility(View.VISIBLE);
		} else {
			noFriendsView.setVisibility(View.GONE);
			listView.setSelection(0);
		}
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied. The side bar supplies its own letters, and the methods
		// below work with char codes.
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the row's sort letter, for example 72 for "H". That code is the
		// section index the other methods compare against.
		return ((CityLocationEntity) adapter.getItem(position)).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Searches the adapter's current list, which may be filtered, from the start. It returns
		// the first index whose letter matches, or -1 if none does.
		List<CityLocationEntity> cities = adapter.getEntities();
		for (int i = 0; i < cities.size(); i++) {
			String sortString = cities.get(i).getSortLetters().toUpperCase();
			char firstChar = sortString.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

}
