package com.dorvovik.android.module.record;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.audio.Mp3Encoder;
import com.dorvovik.android.base.audio.PcmToWavTask;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.common.view.SimpleWaveform;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.record.audio.AudioRecorder;
import com.dorvovik.android.module.record.audio.RawFilePlayer;
import com.dorvovik.android.module.soundedit.SoundAlbumChoiceActivity;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;

/**
 * 录制间：录音（波形）、试听、PCM转WAV再转MP3，选择专辑后上传。
 */
public class RecordAddActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_ALBUM = 900;
	private static final String RAW_PATH = AppPaths.RECORD_CACHE_DIR + "/record_temp.raw";
	private TextView tipText, timeText, albumText;
	private Button recordButton;
	private EditText nameEdit;
	private SimpleWaveform waveform;
	private LinkedList<Integer> volumeLevels = new LinkedList<Integer>();
	private AudioRecorder recorder;
	private RawFilePlayer player;
	private PcmToWavTask wavTask;
	private long startTime;
	private long albumId;
	private String name;
	private String mp3Path;

	// 转换和播放线程的消息：WAV完成后转MP3，MP3完成后上传
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = msg.obj + "";
			Logger.logInfoTag("tag_record", result);
			if ("PcmToWavThread:SUCCESS".equals(result)) {
				Mp3Encoder encoder = new Mp3Encoder(mp3Path, wavTask.getWavPath());
				encoder.setHandler(handler);
				encoder.startEncoding(name, UserSession.getCurrentUser().getUser().getNickname());
			} else if ("TOMP3_SUCCESS".equals(result)) {
				upload();
			} else if ("RECORD_ERROR".equals(result)) {
				Toast.makeText(RecordAddActivity.this, "录音失败", 1000).show();
			} else {
				Toast.makeText(RecordAddActivity.this, result, 1000).show();
			}
		};
	};

	private Handler uploadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils.fromJsonMap((String) msg.obj);
				if (map != null && (Boolean) map.get("success")) {
					RecordAddActivity.this.finish();
					Toast.makeText(RecordAddActivity.this, map.get("msg").toString(), 1000).show();
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(RecordAddActivity.this, map.get("msg").toString(), 1000).show();
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_add);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("录制间");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		tipText = (TextView) findViewById(R.id.recording_tx_tip);
		timeText = (TextView) findViewById(R.id.recording_tx_time);
		waveform = (SimpleWaveform) findViewById(R.id.simplewaveform);
		waveform.setDataList(volumeLevels);
		recordButton = (Button) findViewById(R.id.recording_btn_record);
		nameEdit = (EditText) findViewById(R.id.record_submit_title);
		albumText = (TextView) findViewById(R.id.record_submit_album);
		recordButton.setOnClickListener(this);
		albumText.setOnClickListener(this);
		findViewById(R.id.record_edit_play).setOnClickListener(this);
		findViewById(R.id.recording_btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recording_btn_record:
			if (recorder != null && recorder.isCapturing()) {
				recorder.setRunning(false);
				recordButton.setText("录音");
				tipText.setText("录音结束");
			} else {
				volumeLevels.clear();
				int music = ((CheckBox) findViewById(R.id.music_record)).isChecked() ? R.raw.bg_sound_01 : 0;
				recorder = new AudioRecorder(this, RAW_PATH, music, waveform, volumeLevels);
				recorder.setHandler(handler);
				new Thread(recorder).start();
				recorder.setCapturing(true);
				startTime = System.currentTimeMillis();
				recordButton.setText("停止");
				tipText.setText("正在录音...");
			}
			break;
		case R.id.record_edit_play:
			// 试听录音（录音中不可试听）
			if (player != null && player.isPlaying()) {
				player.setPlaying(false);
			} else if (recorder != null && !recorder.isCapturing()) {
				player = new RawFilePlayer(RAW_PATH);
				player.setHandler(handler);
				new Thread(player).start();
			}
			break;
		case R.id.record_submit_album:
			Intent intent = new Intent(this, SoundAlbumChoiceActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, REQUEST_ALBUM);
			break;
		case R.id.recording_btn_save:
			save();
			break;
		}
	}

	/**
	 * 录音线程每秒约十次调用（非UI线程）
	 */
	public void updateWaveform() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				timeText.setText((System.currentTimeMillis() - startTime) / 1000 + "秒");
				waveform.invalidate();
			}
		});
	}

	private void save() {
		name = nameEdit.getText().toString().trim();
		if (recorder == null || recorder.isCapturing()) {
			Toast.makeText(this, "请先录音", 1000).show();
			return;
		}
		if (name.equals("")) {
			Toast.makeText(this, "名称不能为空", 1000).show();
			return;
		}
		if (albumId <= 0) {
			Toast.makeText(this, "请选择专辑", 1000).show();
			return;
		}
		mp3Path = AppPaths.RECORD_DIR + "/" + System.currentTimeMillis() + ".mp3";
		wavTask = new PcmToWavTask(null);
		wavTask.setHandler(handler);
		new Thread(wavTask).start();
	}

	private void upload() {
		String url = AppPaths.SERVER_URL + "/user/" + UserSession.getUserId() + "/uploadRecord.json";
		HttpTask task = new HttpTask(this, url, uploadHandler);
		task.addParam("name", name);
		task.addParam("specialid", albumId);
		task.addFile("soundfile", new File(mp3Path));
		task.upload();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
			albumId = data.getLongExtra("albumId", 0);
			albumText.setText(data.getStringExtra("albumName"));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (recorder != null) {
			recorder.setRunning(false);
		}
		if (player != null) {
			player.setPlaying(false);
		}
		super.onDestroy();
	}
}
