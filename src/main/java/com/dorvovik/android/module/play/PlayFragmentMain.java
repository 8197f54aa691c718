/*
 * Main player screen: cover image, title, comment and like counts, a seek bar with remaining time,
 * and a download button. progressHandler loops once a second from initViews until onDestroyView,
 * syncing the seek bar with PlayService.mediaPlayer and showing a spinner while the player is
 * preparing. refresh() pulls the current record into the views. A like tap calls
 * BaseFunctionPraise.togglePraise with loveHandler, and its reply flips the like flag and count on
 * PlayService's current record and redraws them. The info area opens PlayCommentActivity for the
 * record, and the download button asks the host PlayActivity to download the playing position.
 */
package com.dorvovik.android.module.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.common.util.TimeFormatter;
import com.dorvovik.android.module.base.model.BaseFunctionPraise;

import java.io.File;

public class PlayFragmentMain extends Fragment implements View.OnClickListener {

	private ProgressBar progressBar;
	private ImageView musicImage;
	private TextView musicName;
	private LinearLayout infoLayout;
	private ImageView infoIcon;
	private TextView infoText;
	private LinearLayout likeLayout;
	private ImageView likeIcon;
	private TextView likeText;
	private ImageButton downButton;
	private SeekBar seekBar;
	private TextView timeView;
	private Context context;
	/**
	 * Re-read from the current record on every click, so it always names the record shown at tap
	 * time.
	 */
	private long recordId;
	private int playingPosition = -1;
	private static final String TAG = "PlayFragmentMain";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_paly_main, null);
		context = inflater.getContext();
		initViews(v);
		return v;
	}

	@Override
	public void onDestroyView() {
		progressHandler.removeMessages(1);
		super.onDestroyView();
	}

	private void initViews(View v) {
		progressBar = (ProgressBar) v.findViewById(R.id.playmain_progressBar);
		musicImage = (ImageView) v.findViewById(R.id.playmain_musicimg);
		musicName = (TextView) v.findViewById(R.id.playmain_musicname);
		infoLayout = (LinearLayout) v.findViewById(R.id.playmain_info_layout);
		infoIcon = (ImageView) v.findViewById(R.id.playmain_info_iv);
		infoText = (TextView) v.findViewById(R.id.playmain_info_tv);
		likeLayout = (LinearLayout) v.findViewById(R.id.playmain_like_layout);
		likeIcon = (ImageView) v.findViewById(R.id.playmain_like_iv);
		likeText = (TextView) v.findViewById(R.id.playmain_like_tv);
		downButton = (ImageButton) v.findViewById(R.id.playmain_down);
		seekBar = (SeekBar) v.findViewById(R.id.playmain_seekbar);
		timeView = (TextView) v.findViewById(R.id.playmain_time);
		likeLayout.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		downButton.setOnClickListener(this);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The seek bar max is the duration, so its progress is a position in the same
				// units seekTo takes; seeking is skipped while there is no player or playState is
				// 0.
				if (PlayService.mediaPlayer != null && PlayService.playState != 0) {
					PlayService.mediaPlayer.seekTo(seekBar.getProgress());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		// Starts the once-a-second refresh loop as soon as the views exist.
		progressHandler.sendEmptyMessage(1);
	}

	protected void updateProgress() {
		if (PlayService.mediaPlayer != null && PlayService.playState != 0) {
			seekBar.setEnabled(true);
			seekBar.setMax(PlayService.mediaPlayer.getDuration());
			seekBar.setProgress(PlayService.mediaPlayer.getCurrentPosition());
			// The buffer percentage is scaled to the bar's range, multiplying before dividing so
			// small values do not round to 0. For example, a max of 200000 with bufferPercent 25
			// gives 50000.
			seekBar.setSecondaryProgress(PlayService.bufferPercent
					* seekBar.getMax() / 100);
			// Shows the remaining time, meaning duration minus current position, and not the
			// elapsed time.
			timeView.setText(TimeFormatter.formatTime(PlayService.mediaPlayer.getDuration()
					- PlayService.mediaPlayer.getCurrentPosition()));
		} else {
			// While there is no ready player, the bar cannot be dragged, which matches the guard
			// in onStopTrackingTouch.
			seekBar.setEnabled(false);
		}
	}

	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				updateProgress();
			}
			// The spinner is updated on every message, whatever its what value.
			if (PlayService.preparing) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
			// Every handled message schedules the next one, so the loop never stops on its own;
			// onDestroyView removes it.
			progressHandler.sendEmptyMessageDelayed(1, 1000);
		};
	};

	@Override
	public void onClick(View v) {
		// With no current record, every button is ignored.
		if (PlayService.getCurrentRecordInfo() == null) {
			return;
		}
		recordId = PlayService.getCurrentRecordInfo().getRecord().getId();
		if (v == downButton) {
			// The cast requires the host activity to be PlayActivity; the current play position is
			// what gets downloaded.
			playingPosition = PlayService.getPlayPosition();
			((PlayActivity) getActivity()).downloadRecord(playingPosition);
		} else if (v == infoLayout) {
			Intent intent = new Intent();
			intent.setClass(context, PlayCommentActivity.class);
			intent.putExtra("id", recordId);
			startActivity(intent);
		} else if (v == likeLayout) {
			// Passes the current like flag to togglePraise; the reply arrives on loveHandler.
			if (PlayService.getCurrentRecordInfo().getIsLove()) {
				BaseFunctionPraise.togglePraise(context, loveHandler, recordId, true);
			} else {
				BaseFunctionPraise.togglePraise(context, loveHandler, recordId, false);
			}
		}

	}

	private Handler loveHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what 1 changes state; other results leave the flag and count as they were.
			switch (msg.what) {
			case 1:
				if (PlayService.getCurrentRecordInfo() != null) {
					boolean isPraise = PlayService.getCurrentRecordInfo().getIsLove();
					int loveCount = PlayService.getCurrentRecordInfo().getRecord().getLoveCount();
					boolean isLove = true;
					// The count is adjusted locally rather than re-read: not liked with 7 becomes
					// liked with 8, and liked with 8 becomes not liked with 7.
					if (!isPraise) {
						loveCount++;
					} else {
						isLove = false; // 当前用户没有喜欢
						loveCount--;
					}
					// Written back into PlayService's current record, so later refreshes see the
					// new state.
					PlayService.getCurrentRecordInfo().setIslove(isLove);
					PlayService.getCurrentRecordInfo().getRecord().setLoveCount(loveCount);
					updateLikeState();
				}
				break;
			}
		}
	};

	// 更新喜欢状态
	private void updateLikeState() {
		// Both the icon and the count come from PlayService's current record, so this must run
		// only while one exists.
		boolean isLove = PlayService.getCurrentRecordInfo().getIsLove();
		int loveCount = PlayService.getCurrentRecordInfo().getRecord().getLoveCount();
		if (isLove) {
			likeIcon.setImageResource(R.drawable.player_like_red);
		} else {
			likeIcon.setImageResource(R.drawable.player_like_normal);
		}
		likeText.setText(loveCount + "");
	}

	public void refresh() {
		if (PlayService.getCurrentRecordInfo() == null) {
			return;
		}
		playingPosition = PlayService.getPlayPosition();
		musicName.setText(PlayService.getCurrentRecordInfo().getRecord().getName());
		infoText
				.setText(PlayService.getCurrentRecordInfo().getRecord().getCommentCount() + "");
		likeText.setText(PlayService.getCurrentRecordInfo().getRecord().getLoveCount() + "");
		String recordImgPath = AppPaths.FILE_SERVER_URL
				+ PlayService.getCurrentRecordInfo().getRecord().getImage();
		// The remote cover is the default; a local image file replaces it when the record has type
		// 1 and the file exists on disk.
		if (PlayService.getCurrentRecordInfo().getType() == 1) {
			String path = PlayService.getCurrentRecordInfo().getLocalRecordInfo().getImgPath();
			if (path != null && new File(path).exists()) {
				recordImgPath = path;
			}
		}
		Glide.with(
				context.getApplicationContext())
				.load(recordImgPath).centerCrop().placeholder(R.drawable.default_img_null)
				.into(musicImage);
		updateLikeState();
	}

}
