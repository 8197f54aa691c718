/*
 * Binds a list of DynamicObject entries to a list view, choosing one of three row layouts from
 * each entry's type. Each row is filled with the entry's avatar, nickname, time, picture and
 * counts, plus a title and content where the layout has them. getView inflates a fresh row on
 * every call and stores a holder in its tag. Images load through Glide from paths appended to the
 * file server base URL. Each row's clickable layout carries its position as a tag, and the shared
 * onClick reads that tag back to route to the entry's user.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.ActivityRouter;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.bean.userinfo.DynamicObject;

import java.util.List;

public class DynamicAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	/**
	 * Held by reference as passed in; getCount and getView read it live, so changes made by the
	 * caller show only after notifyDataSetChanged.
	 */
	private List<DynamicObject> dynamicList;
	
	public DynamicAdapter(Context context, List<DynamicObject> dynamicList) {
		super();
		this.context = context;
		this.dynamicList = dynamicList;
	}
	
	@Override
	public int getCount() {
		return dynamicList.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused for the three known types, because each case inflates a new
		// view. Any other type value returns convertView unchanged, which is null when the list
		// has no recycled row to offer.
		View view = convertView;
		System.out.print(dynamicList.get(position).getCommentCount());
		
		// Type 1 uses the sound layout with title and content, type 2 the story layout with
		// content but no title, and type 3 the mint layout with neither.
		switch (dynamicList.get(position).getType()) {
		case 1:
			SoundViewHolder soundHolder = new SoundViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_dynamic_sound, null);
			soundHolder.headImage = (ImageView) view.findViewById(R.id.lv_dynamic_sound_headimage);
			soundHolder.nickname = (TextView) view.findViewById(R.id.lv_dynamic_sound_nickname);
			soundHolder.time = (TextView) view.findViewById(R.id.lv_dynamic_sound_time);
			soundHolder.image = (ImageView) view.findViewById(R.id.lv_dynamic_sound_image);
			soundHolder.title = (TextView) view.findViewById(R.id.lv_dynamic_sound_title);
			soundHolder.content = (TextView) view.findViewById(R.id.lv_dynamic_sound_content);
			soundHolder.commentCount = (TextView) view.findViewById(R.id.lv_dynamic_sound_commentnum);
			soundHolder.likeCount = (TextView) view.findViewById(R.id.lv_dynamic_sound_likenum);
			soundHolder.layout = (LinearLayout) view.findViewById(R.id.lv_dynamic_sound_layout);
			
			view.setTag(soundHolder);
			
			// The stored head image is a relative path: for a value img/a.jpg the request goes to
			// FILE_SERVER_URL followed by img/a.jpg, and the placeholder shows until the image
			// arrives.
			String headUrl = AppPaths.FILE_SERVER_URL + dynamicList.get(position).getHeadimage();
			Glide.with(context).load(headUrl).centerCrop().placeholder(R.drawable.default_img_null).crossFade().into(soundHolder.headImage);
			soundHolder.nickname.setText(dynamicList.get(position).getNickname());
			soundHolder.time.setText(dynamicList.get(position).getSubmitTime());
			String imageUrl = AppPaths.FILE_SERVER_URL + dynamicList.get(position).getImage();
			Glide.with(context).load(imageUrl).centerCrop().placeholder(R.drawable.default_img_null).crossFade().into(soundHolder.image);
			soundHolder.title.setText(dynamicList.get(position).getName());
			soundHolder.content.setText(dynamicList.get(position).getContent());
			// Counts are concatenated with an empty string so that setText receives text; passing
			// the int directly would be taken as a string resource id.
			soundHolder.commentCount.setText(dynamicList.get(position).getCommentCount() + "");
			soundHolder.likeCount.setText(dynamicList.get(position).getLoveCount() + "");
			// The position tag is how onClick finds the entry; it is written on every bind so it
			// always matches this row.
			soundHolder.layout.setTag(position);
			soundHolder.layout.setOnClickListener(this);
			break;
		case 2:
			StoryViewHolder storyHolder = new StoryViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_dynamic_story, null);
			storyHolder.headImage = (ImageView) view.findViewById(R.id.lv_dynamic_story_headimage);
			storyHolder.nickname = (TextView) view.findViewById(R.id.lv_dynamic_story_nickname);
			storyHolder.time = (TextView) view.findViewById(R.id.lv_dynamic_story_time);
			storyHolder.image = (ImageView) view.findViewById(R.id.lv_dynamic_story_image);
			storyHolder.content = (TextView) view.findViewById(R.id.lv_dynamic_story_content);
			storyHolder.commentCount = (TextView) view.findViewById(R.id.lv_dynamic_story_commentnum);
			storyHolder.likeCount = (TextView) view.findViewById(R.id.lv_dynamic_story_likenum);
			storyHolder.layout = (LinearLayout) view.findViewById(R.id.lv_dynamic_story_layout);
			
			view.setTag(storyHolder);
			
			String headUrl1 = AppPaths.FILE_SERVER_URL + dynamicList.get(position).getHeadimage();
			Glide.with(context).load(headUrl1).centerCrop().placeholder(R.drawable.default_img_null).crossFade().into(storyHolder.headImage);
			storyHolder.nickname.setText(dynamicList.get(position).getNickname());
			storyHolder.time.setText(dynamicList.get(position).getSubmitTime());
			String imageUrl1 = AppPaths.FILE_SERVER_URL + dynamicList.get(position).getImage();
			Glide.with(context).load(imageUrl1).centerCrop().placeholder(R.drawable.default_img_null).crossFade().into(storyHolder.image);
			storyHolder.content.setText(dynamicList.get(position).getContent());
			storyHolder.commentCount.setText(dynamicList.get(position).getCommentCount() + "");
			storyHolder.likeCount.setText(dynamicList.get(position).getLoveCount() + "");
			storyHolder.layout.setTag(position);
			storyHolder.layout.setOnClickListener(this);
			break;
		case 3:
			MintViewHolder mintHolder = new MintViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_dynamic_mint, null);
			mintHolder.headImage = (ImageView) view.findViewById(R.id.lv_dynamic_mint_headimage);
			mintHolder.nickname = (TextView) view.findViewById(R.id.lv_dynamic_mint_nickname);
			mintHolder.time = (TextView) view.findViewById(R.id.lv_dynamic_mint_time);
			mintHolder.image = (ImageView) view.findViewById(R.id.lv_dynamic_mint_image);
			mintHolder.commentCount = (TextView) view.findViewById(R.id.lv_dynamic_mint_commentnum);
			mintHolder.likeCount = (TextView) view.findViewById(R.id.lv_dynamic_mint_likenum);
			mintHolder.layout = (LinearLayout) view.findViewById(R.id.lv_dynamic_mint_layout);
			
			view.setTag(mintHolder);

			String headUrl2 = AppPaths.FILE_SERVER_URL + dynamicList.get(position).getHeadimage();
			Glide.with(context).load(headUrl2).centerCrop().placeholder(R.drawable.default_img_null).crossFade().into(mintHolder.headImage);
			mintHolder.nickname.setText(dynamicList.get(position).getNickname());
			mintHolder.time.setText(dynamicList.get(position).getSubmitTime());
			String imageUrl2 = AppPaths.FILE_SERVER_URL + dynamicList.get(position).getImage();
			Glide.with(context).load(imageUrl2).centerCrop().placeholder(R.drawable.default_img_null).crossFade().into(mintHolder.image);
			mintHolder.commentCount.setText(dynamicList.get(position).getCommentCount() + "");
			mintHolder.likeCount.setText(dynamicList.get(position).getLoveCount() + "");
			mintHolder.layout.setTag(position);
			mintHolder.layout.setOnClickListener(this);
			break;

		default:
			break;
		}
		
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is cast back to Integer, so this listener only works on views that getView
		// tagged; the entry's user id is handed to the router together with route code 7.
		ActivityRouter.route(context, 7, dynamicList.get((Integer)v.getTag()).getUserid());
	}
	
	/**
	 * Holders are stored as view tags but never read back here, since getView rebuilds every row.
	 */
	private static class SoundViewHolder {
		ImageView headImage;
		TextView nickname;
		TextView time;
		ImageView image;
		TextView title;
		TextView content;
		TextView commentCount;
		TextView likeCount;
		LinearLayout layout;
	}
	
	private static class StoryViewHolder {
		ImageView headImage;
		TextView nickname;
		TextView time;
		ImageView image;
		TextView content;
		TextView commentCount;
		TextView likeCount;
		LinearLayout layout;
	}
	
	private static class MintViewHolder {
		ImageView headImage;
		TextView nickname;
		TextView time;
		ImageView image;
		TextView commentCount;
		TextView likeCount;
		LinearLayout layout;
	}
}
