/*
 * Shows FansAndConcernedObject entries as rows of avatar and nickname, both read through each
 * entry's nested user. Rows are recycled through a FocusViewHolder kept in the view tag, and each
 * call reloads the avatar and resets the name. No click handling is attached to these rows.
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
import com.dorvovik.android.bean.userinfo.FansAndConcernedObject;

import java.util.List;

/**
 * 关注
 * 
 */
public class FocusListAdapter extends BaseAdapter {

	private List<FansAndConcernedObject> items;
	private Context context;

	public FocusListAdapter(List<FansAndConcernedObject> items, Context context) {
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
		// The position doubles as the id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		FocusViewHolder holder;
		if(null == view){
			holder = new FocusViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_information_focus, null);
			holder.avatar = (ImageView) view.findViewById(R.id.lv_information_focus_headimage);
			holder.nameText = (TextView) view.findViewById(R.id.lv_information_focus_nickname);
			
			view.setTag(holder);
		}else{
			holder = (FocusViewHolder) view.getTag();

		}
		
		// getUser must be non-null for every entry, since both the avatar path and the nickname
		// come from it.
		String url = AppPaths.FILE_SERVER_URL + items.get(i).getUser().getHeadimage();
		Glide.with(context)
				.load(url)
				.centerCrop().placeholder(R.drawable.default_img_null).crossFade()
				.into(holder.avatar);
		holder.nameText.setText(items.get(i).getUser().getNickname());
		return view;
	}

	/**
	 * Holds only the two views this adapter fills.
	 */
	public static class FocusViewHolder {

		ImageView avatar;
		TextView nameText;

	}
}
