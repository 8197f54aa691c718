/*
 * Binds a list of Sound entries to park list rows, reusing row views through a tagged holder and
 * loading each cover with Glide. A nested thread watches PlayItemService's static play state for
 * one row's sound. Through a Handler, it starts or stops the rotation on that row's icon and keeps
 * the sound's play state in step. The adapter and its threads share the sounds list and one
 * rotation animation.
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

public class SoundParkAdapter extends BaseAdapter {
	private List<Sound> sounds;
	private Context context;
	private int displayMode;
	private List<ViewHolder> holders = new ArrayList<ViewHolder>();
	private Animation rotateAnimation;
	
	public SoundParkAdapter(Context context, List<Sound> sounds) {
		this.sounds = sounds;
		this.context = context;
		// Every icon that a thread spins uses this one animation instance. The linear interpolator
		// keeps the spin at a constant speed instead of easing at each turn.
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
		rotateAnimation.setInterpolator(new LinearInterpolator());
	}

	@Override
	public int getCount() {
		return this.sounds.size();
	}

	@Override
	public Object getItem(int position) {
		return this.sounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only mode 2 is read, in getView. Rows already on screen change only when they are bound
	 * again.
	 */
	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so a row is inflated, its views are
		// looked up once and the holder is stored as the tag. Recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_item_park, null);
			
			holder.playButton = (ImageView) convertView.findViewById(R.id.park_item_play);
			 
			holder.image = (ImageView) convertView.findViewById(R.id.park_item_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.park_item_name);
			holder.schoolView = (TextView) convertView.findViewById(R.id.park_item_school);
			holder.infoView = (TextView) convertView.findViewById(R.id.park_item_info_text);
			holder.likeView = (TextView) convertView.findViewById(R.id.park_item_like_text);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holders.add(holder);
		
		/* Set Image */
		String imageUrl = AppPaths.FILE_SERVER_URL + this.sounds.get(position).getImage();
		Glide.with(this.context).load(imageUrl).placeholder(R.drawable.default_img_null).into(holder.image);
		
		/* Set comment and like count */
		holder.infoView.setText(this.sounds.get(position).getCommentCount() + "");
		holder.likeView.setText(this.sounds.get(position).getLoveCount() + "");
		
		/* Set display text */
		holder.nameView.setText("by："+this.sounds.get(position).getNickname());
		// The school line must be hidden explicitly in the else branch, because a recycled row may
		// still show it from an earlier binding in mode 2.
		if (2 == displayMode) {
			holder.schoolView.setVisibility(View.VISIBLE);
			holder.schoolView.setText(this.sounds.get(position).getSchoolname());
		} else {
			holder.schoolView.setVisibility(View.GONE);
		}
		
		
		
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView playButton;
		private ImageView image;
		private TextView nameView, schoolView;
		private TextView infoView, likeView;
	}
	
	public class PlayStateThread extends Thread {
		private int soundIndex;
		private ImageView playView;
		
		public PlayStateThread(int index, ImageView play){
			this.soundIndex = index;
			this.playView = play;
		}
		
		/**
		 * The Handler is built while the thread object is constructed, so it uses the Looper of
		 * the constructing thread. run posts to it so that view changes happen on that thread, not
		 * on the worker.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					sounds.get(soundIndex).setPlayState(1);
					playView.startAnimation(rotateAnimation);
				} else {
					sounds.get(soundIndex).setPlayState(0);
					playView.clearAnimation();
				}
			}
		};
		
		@Override
		public void run() {
			try {
				long currentSoundId = sounds.get(soundIndex).getId();
				// The loop polls for as long as the service's current record is this sound. A
				// sound id of 0 or less skips the loop entirely.
				while (sounds.size() > 0 && currentSoundId > 0 && (PlayItemService.recordId == currentSoundId)) {
					int playState = PlayItemService.playState;
					boolean preparing = PlayItemService.preparing;
					
					// Loading counts as playing, for starting the spin and for keeping it.
					if ((playState == 1 || preparing)
							&& sounds.get(soundIndex).getPlayState() == 0) {
						sounds.get(soundIndex).setPlayState(1);
						handler.sendEmptyMessage(1);
					} else if (playState != 1 && !preparing && sounds.get(soundIndex).getPlayState() == 1) {
						sounds.get(soundIndex).setPlayState(0);
						handler.sendEmptyMessage(0);
					}
				}
				// 当前播放项已不是该item时,将其playicon状态复位
				if(sounds.size() > 0 && sounds.get(soundIndex).getPlayState() == 1){
					handler.sendEmptyMessage(0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
