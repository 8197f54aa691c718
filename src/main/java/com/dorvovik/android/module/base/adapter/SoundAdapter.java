/*
 * Lists sounds with an image, a comment count, a like count and a submit time. PlayAnimationThread
 * spins a row's play icon while that sound plays. The thread polls PlayItemService's static
 * playback fields. When the state changes, it writes the sound's play state and posts a message to
 * its handler, which updates the icon on the handler's thread. The rotation animation is loaded
 * once for each adapter and shared by every icon that starts it.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.bean.sound.entity.Sound;

import java.util.ArrayList;
import java.util.List;

public class SoundAdapter extends BaseAdapter {
	private List<Sound> sounds;
	private List<SoundViewHolder> holders = new ArrayList<SoundViewHolder>();
	private Context context;
	private Animation rotateAnimation;
	private int selectedPosition;

	public SoundAdapter(Context context, List<Sound> sounds) {
		this.sounds = sounds;
		this.context = context;
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
		// A linear interpolator keeps the rotation at an even speed.
		rotateAnimation.setInterpolator(new LinearInterpolator());
	}

	@Override
	public int getCount() {
		return sounds.size();
	}

	@Override
	public Object getItem(int position) {
		return sounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SoundViewHolder holder = null;
		if (convertView == null) {
			holder = new SoundViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_radio_park, null);
			holder.playButton = (ImageView) convertView.findViewById(R.id.park_item_radio_play);
			holder.image = (ImageView) convertView.findViewById(R.id.park_item_radio_img);
			holder.info = (TextView) convertView.findViewById(R.id.park_item_radio_info_text);
			holder.likeCount = (TextView) convertView.findViewById(R.id.park_item_radio_like_text);
			holder.time = (TextView) convertView.findViewById(R.id.park_item_radio_time);
			convertView.setTag(holder);
		} else {
			holder = (SoundViewHolder) convertView.getTag();
		}
		holders.add(holder);
		String imageUrl = AppPaths.FILE_SERVER_URL + sounds.get(position).getImage();
		Glide.with(context).load(imageUrl).placeholder(R.drawable.default_img_null).into(holder.image);
		// Counts become text by concatenation with an empty string, e.g. 5 shows as "5".
		holder.info.setText(""+sounds.get(position).getCommentCount());
		holder.likeCount.setText(""+sounds.get(position).getLoveCount());
		holder.time.setText(sounds.get(position).getSubmitTime());
		return convertView;
	}

	/**
	 * Must be constructed on a thread with a Looper, since its Handler is created then; run() then
	 * polls on the new thread.
	 */
	public class PlayAnimationThread extends Thread {
		private int position;
		private ImageView playIcon;

		public PlayAnimationThread(int position, ImageView playIcon) {
			this.position = position;
			this.playIcon = playIcon;
		}

		/**
		 * A message with what 1 marks the sound playing and starts the spin; any other value marks
		 * it stopped and clears the animation.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					sounds.get(position).setPlayState(1);
					playIcon.startAnimation(rotateAnimation);
				} else {
					sounds.get(position).setPlayState(0);
					playIcon.clearAnimation();
				}
			}
		};

		public void run() {
			try {
				// The id is read once; the loop ends when the service's current record id differs,
				// the list empties or the id is not positive.
				long id = sounds.get(position).getId();
				// 若音频id存在且与当前播放的音频id相同，继续循环
				while (sounds.size() > 0 && id > 0 && PlayItemService.recordId == id) {
					// 取得播放状态
					int state = PlayItemService.playState;
					// 取得异步状态
					boolean preparing = PlayItemService.preparing;
					// Only a change is signalled. For example, playState 1 while the stored state
					// is 0 stores 1 and sends 1, and a later pass with the stored state at 1 sends
					// nothing.
					if ((state == 1 || preparing) && sounds.get(position).getPlayState() == 0) {
						sounds.get(position).setPlayState(1);
						handler.sendEmptyMessage(1);
					} else {
						// Stops when the state is not 1 and nothing is preparing, if the sound is
						// marked playing.
						if (state != 1 && !preparing && sounds.get(position).getPlayState() == 1) {
							sounds.get(position).setPlayState(0);
							handler.sendEmptyMessage(0);
						}
					}
				}
				// After the loop, a sound still marked playing gets message 0 so its icon stops
				// spinning.
				if (sounds.size() > 0 && sounds.get(position).getPlayState() == 1) {
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				// Any exception, such as a position no longer in the list, is printed and ends the
				// thread.
				e.printStackTrace();
			}
		}
	}

	private class SoundViewHolder {
		ImageView playButton;
		ImageView image;
		TextView info;
		TextView likeCount;
		TextView time;
	}
}
