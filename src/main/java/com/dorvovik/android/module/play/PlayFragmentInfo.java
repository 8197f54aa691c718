/*
 * Shows the user behind the current special (avatar, nickname, declaration) and a grid of up to
 * six of that user's records fetched from the server. refresh() reads the user from PlayService
 * and fills the header views. It then hands off to playHandler, which waits for a non-zero play
 * state before calling loadRecords. loadRecords sends an HttpTask GET whose reply goes to
 * userHandler, which parses the rows into the records list shared with PlayInfoAdapter. Tapping
 * the user area or "more" opens AnchorHomeActivity, and tapping a grid cell passes that record's
 * id to PlayManager.loadRecordInfo.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.bean.user.entity.User;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.view.NoScrollGridView;
import com.dorvovik.android.common.view.RoundImageView;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.base.adapter.PlayInfoAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayFragmentInfo extends Fragment implements View.OnClickListener {

	private RoundImageView userIcon;
	private TextView userName, signature, moreView;
	private LinearLayout userLayout;
	private NoScrollGridView gridView;
	private PlayInfoAdapter adapter;
	private Context context;
	/**
	 * Starts as an empty User so onClick can read getSigned before any refresh; refresh replaces
	 * it with the special's user.
	 */
	private User user = new User();
	/**
	 * Stays 0 until refresh runs, and both click branches require it to be above 0, so taps before
	 * the first refresh do nothing.
	 */
	private long userId;
	private Gson gson = new Gson();
	/**
	 * The adapter holds this same list object, so every update clears and refills it in place;
	 * assigning a new list here would leave the grid showing the old one.
	 */
	private List<Record> records = new ArrayList<Record>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_paly_info, null);
		// This view context is used for the adapter, the HTTP task, Glide, toasts and the
		// anchor-page intents.
		context = v.getContext();
		initViews(v);
		return v;
	}

	@Override
	public void onDestroyView() {
		// Dropping the pending message stops the one-second wait loop, so loadRecords is not
		// reached after the view is gone.
		playHandler.removeMessages(1);
		super.onDestroyView();
	}

	private void initViews(View v) {
		userIcon = (RoundImageView) v.findViewById(R.id.play_info_userIcon);
		userName = (TextView) v.findViewById(R.id.play_info_userName);
		signature = (TextView) v.findViewById(R.id.play_info_signature);
		userLayout = (LinearLayout) v.findViewById(R.id.playinfo_user);
		userLayout.setOnClickListener(this);
		moreView = (TextView) v.findViewById(R.id.playinfo_more);
		moreView.setOnClickListener(this);
		gridView = (NoScrollGridView) v.findViewById(R.id.gridview);
		adapter = new PlayInfoAdapter(context, records);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes records, the same list the adapter renders, so cell and
				// record match.
				long recordId = records.get(position).getId();
				PlayManager.loadRecordInfo(context, "record",
						recordId);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playinfo_user:
			if (userId > 0) {
				Intent intent = new Intent();
				intent.putExtra("anchorId", userId);
				intent.putExtra("type", user.getSigned());
				intent.setClass(context, AnchorHomeActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.playinfo_more:
			if (userId > 0) {
				Intent intent = new Intent();
				intent.putExtra("anchorId", userId);
				intent.putExtra("type", user.getSigned());
				intent.setClass(context, AnchorHomeActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	public void refresh() {
		// Needs PlayService to hold a current special with a user; the header and the later record
		// request both use this user's id.
		user = PlayService.getCurrentSpecialInfo().getUser();
		userId = user.getId();
		String uName = user.getNickname();
		// A null declaration is shown as an empty line instead of failing.
		String uSignature = user.getDeclaration() == null ? "" : user
				.getDeclaration();
		// The server URL is the default; the block below swaps in a local avatar file when the
		// current record has type 1 and that file exists on disk.
		String userIconImgPath = AppPaths.FILE_SERVER_URL
 + user.getHeadimage();
		if (PlayService.getCurrentRecordInfo().getType() == 1) {
			String path = PlayService.getCurrentRecordInfo().getLocalRecordInfo().getUserIcon();
			if (path != null && new File(path).exists()) {
				userIconImgPath = path;
			}
		}
		Glide.with(
				context.getApplicationContext())
				.load(userIconImgPath).centerCrop().placeholder(R.drawable.default_img_null)
				.into(userIcon);
		userName.setText(uName.toString());
		signature.setText(uSignature.toString());
		// Records are not fetched here; playHandler first waits for a non-zero play state. A wait
		// still pending from an earlier refresh is replaced.
		playHandler.removeMessages(1);
		playHandler.sendEmptyMessage(1);
	}

	// 播放器就绪后加载主播作品，否则一秒后重试
	private Handler playHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// playState 0 means not ready; the check repeats every 1000 ms with no limit until
				// it changes or the view is destroyed.
				if (PlayService.playState != 0) {
					loadRecords();
				} else {
					playHandler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		};
	};

	private void loadRecords() {
		// For example, userId 42 gives SERVER_URL + "/user/42/record.json?pagesize=6&page=1", the
		// first page of six records.
		String url = AppPaths.SERVER_URL
				+ "/user/" + userId + "/record.json?pagesize=6&page=1";
		// The task posts its result to userHandler, which reads what 200 as a reply whose obj is
		// the response text.
		HttpTask task = new HttpTask(context, url, userHandler);
		task.get();
	}

	private Handler userHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any other what value is ignored, and the grid keeps its current records.
			if (msg.what == 200) {
				Map<String, Object> content = JsonUtils
						.fromJsonMap((String) msg.obj);
				// The records are replaced only when the reply parses and its success flag is
				// true.
				if (content != null && (Boolean) content.get("success")) {
					try {
						// The rows value is turned back into JSON text so Gson can rebuild it as a
						// typed List<Record>; the TypeToken keeps the element type.
						String data = JsonUtils.toJson(content.get("rows"));
						List<Record> list = gson.fromJson(data,
								new TypeToken<List<Record>>() {
								}.getType());
						records.clear();
						records.addAll(list);
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (content != null && content.get("msg") != null) {
					// On a failed reply the server's msg is shown as a toast; with no msg, nothing
					// is shown.
					Toast.makeText(context, content.get("msg").toString(),
							1000).show();
				}
			}
		};
	};

}
