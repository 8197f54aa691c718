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
import com.dorvovik.android.bean.userinfo.RecordCommentObject;

import java.util.List;

/**
 * 声音的评论列表：头像、昵称、时间、内容
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	private List<RecordCommentObject> comments;

	public CommentAdapter(Context context, List<RecordCommentObject> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_play_comment, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_play_comment_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_play_comment_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.item_play_comment_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.item_play_comment_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecordCommentObject comment = comments.get(position);
		String url = AppPaths.FILE_SERVER_URL + comment.getHeadimage();
		Glide.with(context).load(url).placeholder(R.drawable.default_img_null).into(holder.icon);
		holder.nameText.setText(comment.getNickname());
		holder.timeText.setText(comment.getTime());
		holder.contentText.setText(comment.getContent());
		return convertView;
	}

	class ViewHolder {
		public ImageView icon;
		public TextView nameText;
		public TextView timeText;
		public TextView contentText;
	}
}
