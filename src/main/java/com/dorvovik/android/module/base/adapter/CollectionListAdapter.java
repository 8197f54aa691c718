/*
 * Binds a list of CollectionObject entries into rows of a like-style layout, one row per entry in
 * list order. When the list passes in a recycled row, getView reads its cached views from the tag;
 * otherwise it inflates the layout and stores a new CollectionViewHolder as the tag. Each bind
 * loads two images from the file server, the user's avatar and the collected record's image, and
 * sets the name, time and a fixed label.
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
import com.dorvovik.android.bean.userinfo.CollectionObject;

import java.util.List;

/**
 * 收藏
 * 
 */
public class CollectionListAdapter extends BaseAdapter {

	/**
	 * Held by reference, so getCount and getItem always read the caller's current list; changes
	 * show after notifyDataSetChanged.
	 */
	private List<CollectionObject> items;
	private Context context;

	public CollectionListAdapter(List<CollectionObject> items,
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
		// The id is the position, so ids shift when entries are added or removed.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		CollectionViewHolder holder;
		if(null == view){
			holder = new CollectionViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_information_like, null);
			holder.avatar = (ImageView) view.findViewById(R.id.lv_love_hander);
			holder.nameText = (TextView) view.findViewById(R.id.lv_love_name);
			holder.timeText = (TextView) view.findViewById(R.id.lv_love_time);
			holder.image = (ImageView) view.findViewById(R.id.lv_love_image);
			holder.likeIcon = (ImageView) view.findViewById(R.id.lv_love_like);
			holder.likeText = (TextView) view.findViewById(R.id.lv_love);
			
			view.setTag(holder);
		}else{
			holder = (CollectionViewHolder) view.getTag();

		}
		
		String url = AppPaths.FILE_SERVER_URL + items.get(position).getHeadimage();
		Glide.with(context)
				.load(url)
				.centerCrop().placeholder(R.drawable.default_img_null).crossFade()
				.into(holder.avatar);
		// The icon and label are the same for every row and are set on each bind;
		// PraiseListAdapter inflates this same layout without touching these two views.
		holder.likeIcon.setImageResource(R.drawable.icon_star_red);
		holder.likeText.setText("收藏你的节目");
		holder.nameText.setText(items.get(position).getNickname());
		holder.timeText.setText(items.get(position).getCollectTime());
		// Walks through the record object to its record, so both must be non-null for every entry
		// or this throws NullPointerException.
		String imageUrl = AppPaths.FILE_SERVER_URL + items.get(position).getRecordObject().getRecord().getImage();
		Glide.with(context)
				.load(imageUrl)
				.centerCrop().placeholder(R.drawable.default_img_null).crossFade()
				.into(holder.image);
		
		// A new listener is set on each bind so a recycled row routes with the position it shows
		// now, not the one it was built for; it passes the constant 7 with the entry's user id.
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityRouter.route(context, 7, items.get(position).getUserid());
			}
		});
		return view;
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	public static class CollectionViewHolder {

		ImageView image;
		ImageView avatar;
		TextView nameText;
		TextView likeText;
		TextView timeText;
		ImageView likeIcon;

	}
}
