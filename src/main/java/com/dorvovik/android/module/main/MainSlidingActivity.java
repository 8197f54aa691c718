/*
 * Activity that places MainFragmentLeftMenu behind its content as a sliding menu and sets the
 * screen title from a resource id given to its constructor. onCreate registers the activity with
 * MyApplication, installs or recovers the menu fragment and then styles the SlidingMenu; the home
 * action toggles the menu open or closed.
 */
package com.dorvovik.android.module.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.MyApplication;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class MainSlidingActivity extends SlidingFragmentActivity {

	private int titleResId;
	protected Fragment menuFragment;

	public MainSlidingActivity(int titleResId) {
		this.titleResId = titleResId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyApplication.getInstance().addActivity(this);
		
		setTitle(titleResId);
		
		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		// On a fresh start a new menu fragment is added; after a restore the fragment manager
		// already holds one, so it is looked up instead of adding a duplicate.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			menuFragment = new MainFragmentLeftMenu();
			t.replace(R.id.menu_frame, menuFragment);
			t.commit();
			setSlidingActionBarEnabled(false);
		} else {
			menuFragment = this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.mainslide_shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(1);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

}
