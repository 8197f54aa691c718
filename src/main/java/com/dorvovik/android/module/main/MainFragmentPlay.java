/*
 * Shows a mini player bar that mirrors the static state of PlayService and forwards taps to it. A
 * handler loop started in initViews calls refreshProgress every 500 ms, but only while a record is
 * loaded and the service allows UI updates; onDestroyView removes any pending tick. The toggle and
 * next buttons call PlayService directly. The list button and the bar itself open PlayActivity,
 * each on a different starting page.
 */
package com.dorvovik.android.module.main;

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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.module.play.PlayActivity;

public class MainFragmentPlay extends Fragment implements View.OnClickListener {
	private Context context;

	private TextView nameText;
	private TextView currentTimeText;
	private TextView durationText;
	private SeekBar progressBar;
	private ImageButton listButton;
	private ImageButton auxButton;
	private ImageButton toggleButton;
	private ImageButton nextButton;
	private LinearLayout openLayout;

	/**
	 * Records the last icon state written to the toggle button, so the image is reset only when
	 * the play state moves into or out of state 1.
	 */
	private boolean wasPlaying;
	private long lastRecordId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_play, null);
		context = inflater.getContext();

		initViews(view);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Drops the pending tick so the loop stops before the views it updates are destroyed.
		progressHandler.removeMessages(1);
		super.onDestroyView();
	}

	/**
	 * Each message schedules the next one 500 ms later. After the first post in initViews, the
	 * loop keeps running whether or not anything plays, until onDestroyView removes it.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Both conditions are needed, because refreshProgress dereferences the current record
			// info without a null check.
			if (PlayService.getCurrentRecordInfo() != null && PlayService.isUiUpdatable()) {
				refreshProgress();
			}
			progressHandler.sendEmptyMessageDelayed(1, 500);
		}
	};

	/**
	 * Updates the title, seek bar and toggle icon from PlayService, and is only reached when the
	 * current record info is non-null.
	 */
	protected void refreshProgress() {

		long currentId = PlayService.getCurrentRecordId();
		String currentName = PlayService.getCurrentRecordInfo().getRecord().getName();
		if (currentId != lastRecordId) {
			nameText.setText(currentName);
			// The media player is queried only while playState is not 0.
			if (PlayService.playState != 0)
				progressBar.setMax(PlayService.mediaPlayer.getDuration());
		}
		if (PlayService.playState != 0) {
			progressBar.setProgress(PlayService.mediaPlayer.getCurrentPosition());
			// Scales the buffer percent to the bar's range; for example, 40 percent of a 200000
			// max gives a secondary progress of 80000.
			progressBar.setSecondaryProgress(PlayService.bufferPercent * progressBar.getMax() / 100);
		}
		// state 1 shows the stop icon, any other state the play icon
		if (PlayService.playState == 1 && !wasPlaying) {
			toggleButton.setImageResource(R.drawable.icon_player_stop);
			wasPlaying = true;
		} else if (PlayService.playState != 1 && wasPlaying) {
			toggleButton.setImageResource(R.drawable.icon_player_play);
			wasPlaying = false;
		}
	}

	private void initViews(View view) {
		nameText = (TextView) view.findViewById(R.id.player_name);
		listButton = (ImageButton) view.findViewById(R.id.player_list);
		listButton.setOnClickListener(this);
		openLayout = (LinearLayout) view.findViewById(R.id.player_open);
		openLayout.setOnClickListener(this);

		toggleButton = (ImageButton) view.findViewById(R.id.player_toggloe);
		nextButton = (ImageButton) view.findViewById(R.id.player_next);
		progressBar = (SeekBar) view.findViewById(R.id.music_progress);
		// Disabled so the bar only displays progress and cannot be dragged to seek.
		progressBar.setEnabled(false);

		toggleButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Starts the 500 ms refresh loop, after which each tick re-posts itself.
		progressHandler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_list:
			// The list button passes 0 and the bar passes 1, and openPlayer forwards the value as
			// the openFragment extra.
			openPlayer(v, 0);
			break;
		case R.id.player_open:
			openPlayer(v, 1);
			break;
		case R.id.player_toggloe:
			togglePlay();
			break;
		case R.id.player_next:
			playNext();
			break;
		default:
			break;
		}
	}

	/**
	 * @description 播放和暂停
	 */
	private void togglePlay() {
		if (PlayService.getCurrentRecordInfo() != null) {
			PlayService.togglePlayback();
		} else {
			Toast.makeText(context, "没有可播放内容", 1000).show();
		}
	}

	/**
	 * @description 播放下一首
	 */
	private void playNext() {
		// Playing next needs a current special with at least one record; otherwise a toast reports
		// that there is no next item.
		if (PlayService.getCurrentSpecialInfo() != null && PlayService.getCurrentSpecialInfo().getRecordInfoList().size() > 0) {
			PlayService.playNext();
		} else {
			Toast.makeText(context, "没有下一首", 1000).show();
		}
	}

	/**
	 * 打开 播放列表或播放器
	 */
	public void openPlayer(View v, int openFragment) {
		// PlayActivity opens while a record is preparing or playState is not 0; otherwise a toast
		// reports that nothing can be played.
		if (PlayService.preparing || PlayService.playState != 0) {
			Intent intent = new Intent();
			intent.putExtra("openFragment", openFragment);
			intent.setClass(context, PlayActivity.class);
			this.startActivity(intent);
		} else {
			Toast.makeText(context, "没有可播放内容", 1000).show();
		}
	}
}
