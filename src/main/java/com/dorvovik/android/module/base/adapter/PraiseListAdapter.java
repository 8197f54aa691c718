/*
 * Shows Praise entries in the same like-style layout CollectionListAdapter inflates, recycling
 * rows through a PraiseViewHolder kept in the view tag. Each bind loads the praiser's avatar and
 * the praised record's image from the file server, sets name and praise time, and makes the avatar
 * route to that user.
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
import com.dorvovik.android.base.ActivityRouter;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.bean.userinfo.Praise;

import java.util.List;

public class PraiseListAdapter extends BaseAdapter {

	private List<Praise> items;
	private Context context;

	public PraiseListAdapter(List<Praise> items,
			Context context) {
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
	public View getView(final int position, View view, ViewGroup viewGroup) {
		PraiseViewHolder holder;
		if(null == view){
			holder = new PraiseViewHolder();
			// The layout is shared with CollectionListAdapter, but only four views are cached
			// here; the icon and label views keep what the layout defines.
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_information_like, null);
			holder.avatar = (ImageView) view.findViewById(R.id.lv_love_hander);
			holder.nameText = (TextView) view.findViewById(R.id.lv_love_name);
			holder.timeText = (TextView) view.findViewById(R.id.lv_love_time);
			holder.image = (ImageView) view.findViewById(R.id.lv_love_image);
			
			view.setTag(holder);
		}else{
			holder = (PraiseViewHolder) view.getTag();

		}
		
		String url = AppPaths.FILE_SERVER_URL + items.get(position).getHeadimage();
		Glide.with(context)
				.load(url)
				.centerCrop().placeholder(R.drawable.default_img_null).crossFade()
				.into(holder.avatar);
		holder.nameText.setText(items.get(position).getNickname());
		holder.timeText.setText(items.get(position).getPraisetime());
		// getRecord must be non-null for every entry or this throws NullPointerException.
		String imageUrl = AppPaths.FILE_SERVER_URL + items.get(position).getRecord().getImage();
		Glide.with(context)
				.load(imageUrl)
				.centerCrop().placeholder(R.drawable.default_img_null).crossFade()
				.into(holder.image);
		
		// Replaced on each bind so a recycled row routes with the position it shows now; passes
		// the constant 7 with the praiser's user id.
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityRouter.route(context, 7, items.get(position).getUserid());
			}
		});
		return view;
	}

	/**
	 * Public and static, so code outside this adapter can refer to it without an adapter instance.
	 */
	public static class PraiseViewHolder {

		ImageView image;
		ImageView avatar;
		TextView nameText;
		TextView timeText;

	}
}
