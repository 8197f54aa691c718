/*
 * Runs the main screen: three tab fragments in a ViewPager with an underline indicator, a sliding
 * side menu, action-bar buttons for search and QR scanning, and a head image that tracks the login
 * state. onCreate sets up the head image, tabs and pager in that order, then starts a one-second
 * Handler loop. That loop reads UserSession and swaps the head image between the user's remote
 * picture and a default icon, using a view tag as its "loaded" flag. Tab clicks and swipes both go
 * through the ViewPager, whose listener feeds the indicator and switches the menu's touch mode per
 * page. Scan results are turned into intents by LinkResolver.
 */
package com.dorvovik.android.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.LinkResolver;
import com.dorvovik.android.common.view.RoundImageView;
import com.dorvovik.android.module.main.MainFragmentTabFind;
import com.dorvovik.android.module.main.MainFragmentTabHome;
import com.dorvovik.android.module.main.MainFragmentTabRadio;
import com.dorvovik.android.module.main.MainSlidingActivity;
import com.dtr.zxing.activity.CaptureActivity;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class MainActivity extends MainSlidingActivity{
	private static final int REQUEST_CODE_SCAN = 1;
	
	private TabPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private UnderlinePageIndicator underlineIndicator;
	
	private LinearLayout homeTab,radioTab,findTab;
	private RoundImageView headImage;
	
	/**
	 * Holds the head image path that was last handed to Glide, so the poll reloads only when the
	 * session's path object differs from this one.
	 */
	private String lastHeadUrl;
	
	public MainActivity(){
		super(R.string.title_name);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);	
		
		initHeadImage();
		initTabs();
		initViewPager();
        
        // Page 0 starts selected, so this matches the touch mode that onPageSelected sets for page
        // 0.
        getSlidingMenu().setTouchModeAbove(1);
        // Starts the head image poll; headHandler keeps rescheduling itself until onDestroy.
        headHandler.sendEmptyMessageDelayed(0, 1000);
    }
	
	private void initHeadImage(){
		headImage=(RoundImageView)findViewById(R.id.actionbar_main_user);
		// The tag stored under the view's own id is the poll's flag: 0 means the default icon is
		// shown, and 1 means a user picture was requested.
		headImage.setTag(headImage.getId(),0);
	}
	
	private void initTabs(){
		homeTab=(LinearLayout)findViewById(R.id.main_tab_home);
		radioTab=(LinearLayout)findViewById(R.id.main_tab_radio);
		findTab=(LinearLayout)findViewById(R.id.main_tab_find);
		
		// The indexes must match the fragment order in TabPagerAdapter: home is 0, radio is 1 and
		// find is 2.
		homeTab.setOnClickListener(new TabClickListener(0));
		radioTab.setOnClickListener(new TabClickListener(1));
		findTab.setOnClickListener(new TabClickListener(2));
	}
	
	private void initViewPager(){
		//初始化
		viewPager=(ViewPager) findViewById(R.id.vPager);
		viewPager.setId("VP".hashCode());
		pagerAdapter=new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With only three pages, a limit of 3 keeps every tab fragment alive, so switching tabs
		// never recreates one.
		viewPager.setOffscreenPageLimit(3);

		underlineIndicator=(UnderlinePageIndicator)findViewById(R.id.underline_indicator);
		underlineIndicator.setViewPager(viewPager);
		underlineIndicator.setFades(false);

		// Setting this listener on the pager replaces the one the indicator installed in
		// setViewPager, so each callback is forwarded to the indicator by hand.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
					underlineIndicator.onPageScrollStateChanged(state);
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					underlineIndicator.onPageScrolled(arg0, arg1, arg2);
				}
				@Override
				public void onPageSelected(int position) {
					// Only the home page (0) uses touch mode 1 and every other page uses 0, so the
					// side menu's swipe behaviour follows the selected tab.
					switch(position){
						case 0:
							getSlidingMenu().setTouchModeAbove(1);
							break;
						default:
							getSlidingMenu().setTouchModeAbove(0);
							break;
					}
					underlineIndicator.onPageSelected(position);
				}
			});
	}
	
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.actionbar_main_user:
				toggle();
				break;
			case R.id.actionbar_main_search:
				startActivity(new Intent(this,SearchActivity.class));
				break;
			case R.id.actionbar_main_scan:
				startActivityForResult(new Intent(this,CaptureActivity.class), REQUEST_CODE_SCAN);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan started from the scan button is handled, and the scanned text
		// arrives in the "result" extra.
		if(resultCode==RESULT_OK && requestCode==REQUEST_CODE_SCAN){
			String url = data.getExtras().getString("result");
			handleScanResult(url);
		}
	}
	
	private void handleScanResult(String url){
		Intent intent=LinkResolver.buildIntent(this, LinkResolver.parseUrl(url));
		// A link that LinkResolver cannot map gives a null intent, and then nothing is opened.
		if(intent!=null){
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		// Back sends the whole task to the background instead of finishing, so the activity
    		// and its polling handler stay alive.
    		moveTaskToBack(true);
    		return true;
    	}else{
    		return super.onKeyDown(keyCode, event);
    	}
    }
	
	@Override
	protected void onDestroy() {
		// Removing every pending message ends the self-rescheduling poll, which would otherwise
		// keep posting after the activity is gone.
		headHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private class TabClickListener implements View.OnClickListener{
		private int tabIndex=0;
		
		public TabClickListener(int tabIndex){
			this.tabIndex=tabIndex;
		}
		
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}
	}
	
	private class TabPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments=new ArrayList<Fragment>();
		
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			// All three fragments are created up front, and getItem returns these same instances
			// instead of building new ones.
			MainFragmentTabHome tabHome=new MainFragmentTabHome();			
			MainFragmentTabRadio tabRadio=new MainFragmentTabRadio();
			MainFragmentTabFind tabFind=new MainFragmentTabFind();
			
			fragments.add(tabHome);
			fragments.add(tabRadio);
			fragments.add(tabFind);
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
	
	private Handler headHandler=new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			if(UserSession.loggedIn && 
					(((Integer)headImage.getTag(headImage.getId())==0 || lastHeadUrl!=UserSession.currentUser.getUser().getHeadimage()))){
				String headUrl=AppPaths.FILE_SERVER_URL+UserSession.getCurrentUserOrToast(MainActivity.this).getUser().getHeadimage();
				Glide.with(getApplicationContext()).load(headUrl).into(headImage);
				// Marking the tag 1 before the load finishes stops the next tick from starting a
				// second load of the same path.
				headImage.setTag(headImage.getId(),1);
				lastHeadUrl=UserSession.currentUser.getUser().getHeadimage();
			}else if(!UserSession.loggedIn && (Integer)headImage.getTag(headImage.getId())==1){
				headImage.setTag(headImage.getId(),0);
				headImage.setImageResource(R.drawable.icon_main_head_user);
			}
			// Polls while logged out too, so a later login loads the user's head image.
			headHandler.sendEmptyMessageDelayed(0, 1000);
			return false;
		}
	});
	
	private long lastBackPressTime=0;
	
}
