/*
 * Shows UserInfo entries as radio rows with a background image, avatar, name, declaration and
 * follower count, all read through getUserObject(). Rows are recycled through a holder kept in the
 * view tag, and every call reloads both images and resets all three texts.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.bean.user.UserInfo;

import java.util.List;

public class MainRadioListAdapter extends BaseAdapter{
	
	/**
	 * getUserObject(), its getUser() and its getUsercount() must all be non-null for every entry,
	 * since getView calls through each.
	 */
	private List<UserInfo> items;
	private Context context;
	
	public MainRadioListAdapter(Context context,List<UserInfo> items) {
		super();
		this.items = items;
		this.context = context;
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
		MainRadioViewHolder holder;
		if(null == view){
			holder = new MainRadioViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_main_radio, null);
			holder.backgroundImage = (ImageView) view.findViewById(R.id.main_radio_item_bg);
			holder.iconImage = (ImageView) view.findViewById(R.id.main_radio_item_icon);
			holder.titleText = (TextView) view.findViewById(R.id.main_radio_item_title);
			holder.descText = (TextView) view.findViewById(R.id.main_radio_item_text);
			holder.countText = (TextView) view.findViewById(R.id.main_radio_item_num);
			view.setTag(holder);
		}else{
			holder = (MainRadioViewHolder) view.getTag();

		}
		// The background loads with no placeholder or crop, unlike the avatar below, which shows
		// the placeholder until its load ends.
		Glide.with(context)
		 .load(AppPaths.FILE_SERVER_URL + items.get(i).getUserObject().getBgimage())
		 .into(holder.backgroundImage);
		Glide.with(context)
		 .load(AppPaths.FILE_SERVER_URL + items.get(i).getUserObject().getUser().getHeadimage())
		 .placeholder(R.drawable.default_img_null)
		 .into(holder.iconImage);
		// Appending "" makes a String for setText; a null nickname or declaration shows as the
		// text "null".
		holder.titleText.setText(items.get(i).getUserObject().getUser().getNickname() + "");
		holder.descText.setText(items.get(i).getUserObject().getUser().getDeclaration() + "");
		// The count is joined to a fixed suffix, so a count of 12 shows as "12" followed by that
		// text.
		holder.countText.setText(items.get(i).getUserObject().getUsercount().getAdorerCount() + "人关注");
		
		return view;
	}

	private static class MainRadioViewHolder {

		ImageView backgroundImage;
		ImageView iconImage;
		TextView titleText;
		TextView descText;
		TextView countText;
		ImageView extraImage;
	}
}
