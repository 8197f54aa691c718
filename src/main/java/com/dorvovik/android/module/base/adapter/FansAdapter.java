/*
 * Lists users for the fans and concerned screen. Each row has an avatar, nickname, declaration and
 * a focus button whose meaning depends on the type string given at construction. With "fans", the
 * button shows and toggles the row's hasconcerned flag and reports the old state to the activity's
 * setFollowState. With "friend", it always shows as on, and tapping it asks the activity to remove
 * the row. The row position travels in the button's tag, so the click handler acts on the row the
 * button currently belongs to.
 */
package com.dorvovik.android.module.base.adapter;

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
import com.dorvovik.android.module.userinfo.UserFansAndConcernActivity;

import java.util.List;

public class FansAdapter extends BaseAdapter {

	private List<FansAndConcernedObject> fansList;
	private UserFansAndConcernActivity activity;
	/**
	 * Compared against "fans" and "friend"; any other value leaves the focus icon as it was and
	 * makes taps do nothing.
	 */
	private String type;

	public FansAdapter(List<FansAndConcernedObject> fansList,
			UserFansAndConcernActivity activity, String type) {
		this.fansList = fansList;
		this.activity = activity;
		this.type = type;
	}

	@Override
	public int getCount() {
		return fansList != null ? fansList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fansList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.listview_item_fans, null);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.listview_fans_hander);
			holder.usernameText = (TextView) convertView
					.findViewById(R.id.listview_fans_username);
			holder.signatureText = (TextView) convertView
					.findViewById(R.id.listview_fans_signature);
			holder.focusImage = (ImageView) convertView
					.findViewById(R.id.listview_fans_focus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar path comes from the nested user and is appended to the file server base URL.
		String url = AppPaths.FILE_SERVER_URL
				+ fansList.get(position).getUser().getHeadimage();
		Glide.with(activity).load(url).centerCrop()
				.placeholder(R.drawable.default_img_null).crossFade()
				.into(holder.avatarImage);
		holder.signatureText.setText(fansList.get(position).getUser()
				.getDeclaration());
		holder.usernameText.setText(fansList.get(position).getUser()
				.getNickname());
		// The icon is set on every bind because a recycled row still carries the icon of the row
		// it showed before.
		if (type.equals("fans")) {

			if (fansList.get(position).getHasconcerned()) {
				holder.focusImage.setImageResource(R.drawable.btn_add_focus_on);
			} else {
				holder.focusImage.setImageResource(R.drawable.btn_add_focus_off);
			}

		} else if (type.equals("friend")) {
			holder.focusImage.setImageResource(R.drawable.btn_add_focus_on);
		}

		// The position is rewritten and the listener replaced on each bind, so a recycled button
		// never acts for its old row.
		holder.focusImage.setTag(position);
		holder.focusImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type.equals("fans")) {
					boolean isConcerned = fansList.get((Integer) v.getTag())
							.getHasconcerned();
					// setFollowState receives the state from before the toggle. For example, a row
					// whose hasconcerned is true passes true, then flips to false and shows the
					// off icon.
					activity.setFollowState(fansList.get((Integer) v.getTag())
							.getUserid(), isConcerned);
					if (isConcerned) {

						fansList.get((Integer) v.getTag()).setHasconcerned(
								false);
						((ImageView) v).setImageResource(R.drawable.btn_add_focus_off);
					} else {
						fansList.get((Integer) v.getTag()).setHasconcerned(
								true);
						((ImageView) v).setImageResource(R.drawable.btn_add_focus_on);
					}
				} else if (type.equals("friend")) {
					// Passes the concerned user's id, not userid, together with the position, so
					// the activity can drop that row.
					activity.removeItem(fansList.get((Integer) v.getTag())
							.getConcernedUserid(), (Integer) v.getTag());
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView avatarImage;
		TextView usernameText;
		TextView signatureText;
		ImageView focusImage;
	}
}
