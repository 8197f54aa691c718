/*
 * Builds the home screen's sections, one row per MainHome, each holding a title, a "more" link and
 * a grid of sounds. getView inflates a new row on every call and ignores any recycled view, then
 * wires the more link by section type and fills one of two grids. Section type 4 fills the anchor
 * grid with MainHomeAnchorAdapter, and any other type fills the regular grid with
 * MainHomeGridAdapter. Taps on grid cells route by that cell's own sound type and connection id.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.base.ActivityRouter;
import com.dorvovik.android.bean.base.BaseSound;
import com.dorvovik.android.bean.base.MainHome;
import com.dorvovik.android.common.view.NoScrollGridView;
import com.dorvovik.android.module.AnchorListActivity;
import com.dorvovik.android.module.SchollAndSoundActivity;
import com.dorvovik.android.module.main.MainFragmentTabHome;
import com.dorvovik.android.module.story.StoryListActivity;

import java.util.List;

public class MainHomeListAdapter extends BaseAdapter {

	private List<MainHome> items;
	private Context context;
	private MainFragmentTabHome fragment;

	public MainHomeListAdapter(MainFragmentTabHome fragment,List<MainHome> items) {
		super();
		this.items = items;
		this.fragment = fragment;
		// The context is read once here, so the adapter must be built while the fragment is
		// attached; getActivity() returns null when it is not.
		this.context = fragment.getActivity();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		MainHomeViewHolder holder = new MainHomeViewHolder();
		// A null root with attachToRoot false returns the inflated layout itself, not attached to
		// any parent.
		view = LayoutInflater.from(context).inflate(
				R.layout.listview_item_main_home, null,false);
		holder.moreLayout = (LinearLayout) view.findViewById(R.id.item_main_home_more);
		holder.titleText = (TextView) view.findViewById(R.id.item_main_home_title);
		holder.gridView = (NoScrollGridView) view.findViewById(R.id.item_main_home_gridview);
		holder.anchorGridView = (NoScrollGridView) view.findViewById(R.id.item_main_home_gridview_anchor);
			
		view.setTag(holder);

		if(null != items){
			final int type = items.get(i).getType();
			holder.titleText.setText(items.get(i).getTitle());
			// The type is stored as the view's tag and unboxed back in onClick, so the handler
			// reads the section type from the view it was set on.
			holder.moreLayout.setTag(items.get(i).getType());
			holder.moreLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					int type = (Integer) view.getTag();
					// Types 1 and 2 open the same activity and differ only in the "type" extra; 3
					// opens the story list, 4 the anchor list, and any other value does nothing.
					if(type == 1){
						Intent intent = new Intent();
						intent.setClass(context, SchollAndSoundActivity.class);
						intent.putExtra("type", "SCHOOLRADIO");
						context.startActivity(intent);
					}else if(type == 2){
						Intent intent = new Intent();
						intent.setClass(context, SchollAndSoundActivity.class);
						intent.putExtra("type", "COLLEGESOUND");
						context.startActivity(intent);
					}else if(type == 3){
						Intent intent = new Intent();
						intent.setClass(context, StoryListActivity.class);
						context.startActivity(intent);
					}else if(type == 4){
						Intent intent = new Intent();
						intent.setClass(context, AnchorListActivity.class);
						context.startActivity(intent);
					}
				}
			});
			// Only one of the two grids gets an adapter per row; the other grid in this new row
			// has none.
			if(type ==4){
				// Captured as a final so position in the click handler indexes into the same list
				// the grid adapter was built from.
				final List<BaseSound> soundList = items.get(i).getSoundList();
				MainHomeAnchorAdapter anchorAdapter = new MainHomeAnchorAdapter(context,soundList);
				holder.anchorGridView.setAdapter(anchorAdapter);  
				holder.anchorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						int type = soundList.get(position).getType();
						long connectionId = soundList.get(position).getConnectionid();
						ActivityRouter.route(context, type, connectionId);
					}
				});
			}else{
				final List<BaseSound> soundList = items.get(i).getSoundList();
				MainHomeGridAdapter gridAdapter = new MainHomeGridAdapter(context,soundList);
				holder.gridView.setAdapter(gridAdapter);  
				holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						int type = soundList.get(position).getType();
						long connectionId = soundList.get(position).getConnectionid();
						ActivityRouter.route(context, type, connectionId);
					}
				});
			}
	
			
		}
		return view;
	}
	
	

	/**
	 * Not static, so each holder keeps a reference to its adapter.
	 */
	private class MainHomeViewHolder {

		LinearLayout moreLayout;
		TextView titleText;
		NoScrollGridView gridView;
		NoScrollGridView anchorGridView;
		
	}
}
