/*
 * Shows people grouped under pinned section headers, with a search box added as the list's first
 * header row. loadData fills two parallel lists, groups and peopleLists, where index i of one
 * belongs to index i of the other, and the adapter is built from both. Each change to the search
 * text calls filterList, which builds new parallel lists from the full data and hands them to the
 * adapter. Tapping a person opens SchoolPeopleDetailActivity.
 */
package com.dorvovik.android.module.school;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.test.Group;
import com.dorvovik.android.bean.test.People;
import com.dorvovik.android.common.util.CharacterParser;
import com.dorvovik.android.common.view.ClearEditText;
import com.dorvovik.android.module.base.adapter.GroupedPeopleAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.tools.za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class SchoolPeopleActivity extends BaseActivity {

	private PinnedHeaderListView listView;
	private ClearEditText searchEditText;
	private LinearLayout headerView;
	private CharacterParser characterParser;
	/**
	 * Parallel to peopleLists: peopleLists.get(i) holds the people of groups.get(i).
	 */
	private ArrayList<Group> groups;
	private ArrayList<List<People>> peopleLists;
	private GroupedPeopleAdapter adapter;// 自定义的Adapter

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// 绘制视图
		setContentView(R.layout.activity_school_peoplelist);
		// Shows the "id" extra passed by the caller.
		Toast.makeText(this, getIntent().getStringExtra("id"), 1000).show();
		// characterParser is needed by filterList, and loadData must run before setupListView
		// because the adapter is built from groups and peopleLists.
		characterParser = CharacterParser.getInstance();

		// 读取初始数据
		loadData();

		// 实例化所有控件
		setupListView();
	}

	private void setupActionBar() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	private void setupListView() {
		listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
		// 实例化一个搜索框
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added as a list header, so the search box scrolls with the
		// list.
		headerView = (LinearLayout) inflater.inflate(R.layout.view_search, null);
		searchEditText = (ClearEditText) headerView.findViewById(R.id.layout_search_editText);
		searchEditText.setHint("搜部门、姓名");
		listView.addHeaderView(headerView);
		adapter = new GroupedPeopleAdapter(groups, peopleLists);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
			@Override
			public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
				Toast.makeText(SchoolPeopleActivity.this, "dakai", 1000).show();
				Intent intent = new Intent();
				// The detail screen always gets the fixed value "value".
				intent.putExtra("id", "value");
				intent.setClass(SchoolPeopleActivity.this, SchoolPeopleDetailActivity.class);
				startActivity(intent);
			}
		});
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 根据输入框输入值的改变来过滤搜索
				filterList(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	// 根据输入框中的值来过滤数据并更新ListView
	private void filterList(String filterStr) {
		// Always starts from the full groups and peopleLists, so narrowing and widening the text
		// both work; results go to the adapter as parallel lists.
		System.out.println("filterStr:" + filterStr);
		ArrayList<Group> filteredGroups = new ArrayList<Group>();
		ArrayList<List<People>> childrenList = new ArrayList<List<People>>();
		// Empty text restores the full lists themselves rather than copies.
		if (TextUtils.isEmpty(filterStr)) {
			filteredGroups = groups;
			childrenList = peopleLists;
		} else {
			filteredGroups.clear();
			childrenList.clear();
			for (int i = 0; i < groups.size(); i++) {
				ArrayList<People> peopleList = new ArrayList<People>();
				Group group = groups.get(i);
				String name = group.getName();
				boolean addFirst = false;
				System.out.println("name:" + name);
				System.out.println("characterParser:" + characterParser.toSpelling(name));
				// A group matches when its name contains the filter or its toSpelling form starts
				// with it; with the sample data, "中" matches every group.
				if (name.indexOf(filterStr) != -1 || characterParser.toSpelling(name).startsWith(filterStr)) {
					if (!filteredGroups.contains(group)) {
						filteredGroups.add(group);
						addFirst = true;
					}
				}
				// A matching group keeps all its people; otherwise only its matching people are
				// kept, and the group is added only if at least one person matched.
				if (!addFirst) {
					// 循环group中的child
					for (int j = 0; j < peopleLists.get(i).size(); j++) {
						People people = peopleLists.get(i).get(j);
						name = people.getName();
						if (name.indexOf(filterStr) != -1 || characterParser.toSpelling(name).startsWith(filterStr)) {
							peopleList.add(people);
							if (!filteredGroups.contains(groups.get(i))) {
								filteredGroups.add(groups.get(i));
								addFirst = true;
							}
						}
					}
				} else {
					peopleList.addAll(peopleLists.get(i));
				}
				// People lists are added only for groups that were added, which keeps both
				// filtered lists aligned by index.
				if (addFirst) {
					childrenList.add(peopleList);
				}
			}
		}
		// Nothing is shown until setupListView has created the adapter.
		if (adapter != null) {
			adapter.updateData(filteredGroups, childrenList);

		}
	}

	/**
	 * Fixed sample data: three groups titled and named "中国", holding 13, 8 and 23 people named
	 * "爱你".
	 */
	void loadData() {
		groups = new ArrayList<Group>();
		for (int i = 0; i < 3; i++) {
			Group group = new Group();
			group.setTitle("中国");
			group.setName("中国");
			groups.add(group);
		}
		peopleLists = new ArrayList<List<People>>();
		for (int i = 0; i < groups.size(); i++) {
			ArrayList<People> peopleList;
			// The index picks the group size: 0 gives 13, 1 gives 8, any other gives 23.
			if (i == 0) {
				peopleList = new ArrayList<People>();
				for (int j = 0; j < 13; j++) {
					People people = new People();
					people.setName("爱你");
					peopleList.add(people);
				}
			} else {
				if (i == 1) {
					peopleList = new ArrayList<People>();
					for (int j = 0; j < 8; j++) {
						People people = new People();
						people.setName("爱你");
						peopleList.add(people);
					}
				} else {
					peopleList = new ArrayList<People>();
					for (int j = 0; j < 23; j++) {
						People people = new People();
						people.setName("爱你");
						peopleList.add(people);
					}
				}
			}
			peopleLists.add(peopleList);
		}
	}
}
