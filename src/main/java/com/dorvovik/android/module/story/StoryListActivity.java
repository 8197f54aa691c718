/*
 * Hosts two story lists, newest and most popular, in a ViewPager with an underline indicator. The
 * adapter builds both StoryListFragment pages once, up front, and tapping a tab header moves the
 * pager to that page through TabClickListener.
 */
package com.dorvovik.android.module.story;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvovik.android.R;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

/**
 * 对应界面：故事列表
 */
public class StoryListActivity extends BaseActivity {
	/**
	 * 新上栏目
	 */
	private LinearLayout newTab;

	/**
	 * 最热栏目
	 */
	private LinearLayout hotTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		setContentView(R.layout.activity_storylist);
		initTabs();
		// Tab listeners read viewPager only when clicked, so setting it after initTabs is enough.
		initViewPager();
	}

	/**
	 * 初始化
	 */
	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		setTitle("故事");
	}

	/**
	 * 界面主要事件
	 */
	private void initTabs() {
		newTab = (LinearLayout) findViewById(R.id.storylist_tab_new);
		hotTab = (LinearLayout) findViewById(R.id.storylist_tab_hot);
		newTab.setOnClickListener(new TabClickListener(0));
		hotTab.setOnClickListener(new TabClickListener(1));
	}

	private ViewPager viewPager;
	private StoryPagerAdapter pagerAdapter;
	private UnderlinePageIndicator indicator;

	/**
	 * 初始化列表
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pagerAdapter = new StoryPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With only two pages, a limit of 2 keeps both pages' views alive while switching tabs.
		viewPager.setOffscreenPageLimit(2);
		indicator = (UnderlinePageIndicator) findViewById(R.id.underline_indicator);
		indicator.setViewPager(viewPager);
		// With fading off, the underline stays shown at all times instead of fading out.
		indicator.setFades(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:// 返回
			this.finish();
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class TabClickListener implements View.OnClickListener {
		/**
		 * Page index to select: 0 for the new tab, 1 for the hot tab.
		 */
		private int position = 0;

		public TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(position);
		}
	}

	private class StoryPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public StoryPagerAdapter(FragmentManager fm) {
			super(fm);
			// The add order fixes the page indices the tabs use: "new" at 0 and "hot" at 1.
			fragments.add(new StoryListFragment("new"));
			fragments.add(new StoryListFragment("hot"));
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}
}
