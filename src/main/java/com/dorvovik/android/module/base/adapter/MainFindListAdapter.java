/*
 * Fills the discover list from string arrays, each describing one row's resources, title text and
 * colors. Rows are recycled through a holder stored in the view tag. A touch listener on each row
 * switches the background between its normal and pressed colors and calls the owning fragment's
 * openItem with the row position.
 */
package com.dorvovik.android.module.base.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.module.main.MainFragmentTabFind;

import java.util.List;

/**
 * 发现列表
 */
public class MainFindListAdapter extends BaseAdapter{
	
	/**
	 * Reassigned on every getView call, so it refers to the holder of the row bound most recently.
	 */
	private MainFindViewHolder holder;
	private List<String[]> items;
	private MainFragmentTabFind fragment;
	
	public MainFindListAdapter(MainFragmentTabFind fragment,List<String[]> items) {
		super();
		this.items = items;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if(null == view){
			holder = new MainFindViewHolder();
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.listview_item_main_find, null);
			holder.itemLayout =(LinearLayout) view.findViewById(R.id.main_sort_item);
			holder.titleImage = (ImageView) view.findViewById(R.id.main_sort_item_title);
			holder.icon = (ImageView) view.findViewById(R.id.main_sort_item_icon);
			holder.titleText =(TextView) view.findViewById(R.id.main_sort_item_title2);
			
			view.setTag(holder);
		}else{
			holder = (MainFindViewHolder) view.getTag();

		}
		
		// item: [1] title image res, [2] title text, [3] icon res, [4] background color, [5] pressed color
		final String[] item = items.get(position);
		// Color.parseColor throws IllegalArgumentException on a malformed color and
		// Integer.parseInt throws NumberFormatException on a non-numeric string, so each array
		// needs valid values at indexes 1 to 5; index 0 is not read here.
		holder.itemLayout.setBackgroundColor(Color.parseColor(item[4]));
		holder.titleImage.setBackgroundResource(Integer.parseInt(item[1]));
		holder.titleText.setText(item[2]);
		holder.icon.setBackgroundResource(Integer.parseInt(item[3]));
		
		// Set again on each bind; item and position are captured as finals, so the listener uses
		// the data this row shows now.
		holder.itemLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				//条目按下变色
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
					//按下颜色
					view.setBackgroundColor(Color.parseColor(item[5]));
				}else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
					//抬起按下颜色
					view.setBackgroundColor(Color.parseColor(item[4]));
					//打开条目; a cancel, or a lift outside the row, opens nothing
					if(motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() >= 0 && motionEvent.getX() < view.getWidth()
							&& motionEvent.getY() >= 0 && motionEvent.getY() < view.getHeight()){
						// openItem gets the adapter position, so the fragment's list must be in
						// the same order as items.
						fragment.openItem(position);
					}
				}
				// Returning true consumes ACTION_DOWN, which lets this view receive the later UP
				// or CANCEL of the same gesture; it also means the layout's own onTouchEvent never
				// runs, so a click listener set on it would not fire.
				return true;
			}
		});

		return view;
	}

	private static class MainFindViewHolder {

		LinearLayout itemLayout;
		ImageView titleImage;
		TextView titleText;
		ImageView icon;
		

	}
}
