/*
 * Binds Comment entries into comment rows for a UserInformationCommentActivity, which serves as
 * the inflater, Glide and routing context. Rows are recycled through a CommentViewHolder kept in
 * the row tag. Every bind refills the texts, both images and both click handlers, so a reused row
 * keeps nothing from the comment it showed before.
 */
package com.dorvovik.android.module.base.adapter;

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
import com.dorvovik.android.bean.userinfo.Comment;
import com.dorvovik.android.module.userinfo.UserInformationCommentActivity;

import java.util.List;

/**
 * 评论
 * 
 */
public class CommentListAdapter extends BaseAdapter {

	private List<Comment> items;
	/**
	 * Typed as the concrete activity, so this adapter can be built only from that screen.
	 */
	private UserInformationCommentActivity activity;

	public CommentListAdapter(List<Comment> items,
			UserInformationCommentActivity activity) {
		super();
		this.items = items;
		this.activity = activity;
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
	public View getView(final int position, View view, ViewGroup viewGroup) {
		CommentViewHolder holder;
		if(null == view){
			holder = new CommentViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.listview_item_information_comment, null);
			holder.avatar = (ImageView) view.findViewById(R.id.lv_comment_headimage);
			holder.nameText = (TextView) view.findViewById(R.id.lv_comment_username);
			holder.contentText = (TextView) view.findViewById(R.id.lv_comment_content);
			holder.timeText = (TextView) view.findViewById(R.id.lv_comment_time);
			holder.image = (ImageView) view.findViewById(R.id.lv_comment_image);
			holder.replyButton = (TextView) view.findViewById(R.id.lv_comment_btn);
			holder.layout = (LinearLayout) view.findViewById(R.id.lv_comment_layout);
			view.setTag(holder);
		}else{
			holder = (CommentViewHolder) view.getTag();

		}
		
		// Both image paths are relative and appended to the file server base URL; each load is
		// center-cropped and shows the placeholder until it ends.
		String url = AppPaths.FILE_SERVER_URL + items.get(position).getHeadimage();
		Glide.with(activity)
				.load(url)
				.centerCrop().placeholder(R.drawable.default_img_null).crossFade()
				.into(holder.avatar);
		holder.nameText.setText(items.get(position).getNickname());
		holder.timeText.setText(items.get(position).getTime());
		// Name, time and content are all overwritten here, so their old values from a recycled row
		// never remain.
		holder.contentText.setText(items.get(position).getContent());
		String imageUrl = AppPaths.FILE_SERVER_URL + items.get(position).getRecordimage();
		Glide.with(activity)
				.load(imageUrl)
				.centerCrop().placeholder(R.drawable.default_img_null).crossFade()
				.into(holder.image);
		
		// The tap target is chosen by the item's record type, passed as the route kind, with the
		// comment id as the target id.
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityRouter.route(activity, items.get(position).getRecordtype(), items.get(position).getCommentid());
			}
		});
		
		// Avatar taps pass the constant 7 with the commenter's user id, the same pairing the other
		// list adapters here use for avatars.
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityRouter.route(activity, 7, items.get(position).getUserid());
			}
		});
		return view;
	}

	/**
	 * Private, so only this adapter creates or reads these holders.
	 */
	private static class CommentViewHolder {

		ImageView avatar;
		TextView nameText;
		TextView contentText;
		TextView timeText;
		ImageView image;
		TextView replyButton;
		LinearLayout layout;

	}
}
