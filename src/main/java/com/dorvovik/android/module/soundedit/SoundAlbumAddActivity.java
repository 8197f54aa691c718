/*
 * Lets the user create an album from a name, a type chosen with two radio buttons (1 or 2) and an
 * optional cropped gallery image. Tapping the image area opens the crop library's gallery intent
 * with request code 127. onActivityResult passes that result to CropHelper, which answers through
 * the CropHandler callbacks, and onPhotoCropped stores the path that submitAlbum later uploads.
 * The action-bar button calls submitAlbum. When the server reports success, the handler closes the
 * activity with RESULT_OK so a caller can reload its list.
 */
package com.dorvovik.android.module.soundedit;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.view.BaseActivity;

import java.io.File;
import java.util.Map;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

public class SoundAlbumAddActivity extends BaseActivity implements CropHandler {
	public static final String TAG = "SoundAlbumAddActivity";
	private EditText nameEdit;
	private RadioGroup typeRadioGroup;
	private RadioButton schoolRadio, storyRadio;
	
	private RelativeLayout imageLayout;
	/**
	 * Null until the image area is first tapped; CropHelper reads it back through getCropParams,
	 * and onDestroy uses it to delete the cached crop file.
	 */
	private CropParams cropParams;
	private ImageView imageView;
	/**
	 * Set only by onPhotoCropped; while it is null, submitAlbum sends the request with no file.
	 */
	private String imagePath;
	// 默认为school
	private int albumType = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound_album_add);
		initActionBar();
		initViews();
	}
	
	private void initActionBar() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("创建专辑");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	private void initViews() {
		imageLayout = (RelativeLayout) findViewById(R.id.sound_album_add_imglayout);
		imageView = (ImageView) findViewById(R.id.sound_album_add_img);
		nameEdit = (EditText) findViewById(R.id.sound_album_add_name);
		typeRadioGroup = (RadioGroup) findViewById(R.id.sound_album_add_radioGroup);
		schoolRadio = (RadioButton) findViewById(R.id.sound_album_add_school);
		storyRadio = (RadioButton) findViewById(R.id.sound_album_add_story);
		typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the school button counts as type 2, and the two button
				// drawables are swapped by hand to show the current choice.
				if (schoolRadio.getId() == checkedId) {
					albumType = 1;
					schoolRadio.setButtonDrawable(R.drawable.btn_choose_selected);
					storyRadio.setButtonDrawable(R.drawable.btn_choose_normal);
				}else{
					albumType = 2;
					schoolRadio.setButtonDrawable(R.drawable.btn_choose_normal);
					storyRadio.setButtonDrawable(R.drawable.btn_choose_selected);
				}
			}
		});
		imageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh CropParams is made on each tap, so getCropParams, the crop callbacks and
				// onDestroy all see the target of the latest pick.
				cropParams = new CropParams("dorvovik/files/cache/image");
				Intent intent = CropHelper.buildCropFromGalleryIntent(cropParams);
				// 127 must match the case in onActivityResult, or the crop result is never passed
				// to CropHelper.
				startActivityForResult(intent, 127);
			}
		});
	}
	
	/**
	 * An empty name only shows a toast. If an image path is set but its file no longer exists,
	 * only a log line is written and no request goes out. UserSession.currentUser must already hold
	 * a user.
	 */
	private void submitAlbum() {
		String name = nameEdit.getText().toString();
		long userId = UserSession.currentUser.getUser().getId();
		if(name != null && name.length() > 0){
			// Example: user id 42 gives SERVER_URL + "/user/42/creatSpecial.json", with name and
			// type added as parameters.
			String uploadURL = AppPaths.SERVER_URL + "/user/"+userId + "/creatSpecial.json";
			HttpTask httpTask = new HttpTask(SoundAlbumAddActivity.this, uploadURL, handler);
			httpTask.addParam("name", name);
			httpTask.addParam("type", albumType);
			// With a chosen image the file goes out through upload(); without one, the same
			// parameters are sent by get().
			if(imagePath!=null){
				final File file = new File(imagePath);
				if (file.exists()) {
					httpTask.addFile("imagefile", file);
					httpTask.upload();
				} else {
					Logger.logInfoTag("tag", "error");
				}
			}else {
				httpTask.get();
			}
		}else {
			Toast.makeText(this, "请输入专辑名称", 1000).show();
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {// 正常
				String responseJsonStr = (String) msg.obj;
				Map<String, Object> resultMap = JsonUtils.fromJsonMap(responseJsonStr);
				// Only a success value of true shows the server msg, sets RESULT_OK and finishes.
				// A failure that carries a msg shows it re-serialised as JSON, and a status other
				// than 200 is ignored.
				if(resultMap!=null && (Boolean) resultMap.get("success")){
					try {
						String msgeStr = resultMap.get("msg").toString();
						Toast.makeText(SoundAlbumAddActivity.this, msgeStr, 1000).show();
						SoundAlbumAddActivity.this.setResult(RESULT_OK);
						SoundAlbumAddActivity.this.finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(resultMap!=null && resultMap.get("msg")!=null){
					String msgeStr = JsonUtils.toJson(resultMap.get("msg"));
					Toast.makeText(SoundAlbumAddActivity.this, msgeStr, 1000).show();
				}
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 127:
			// CropHelper uses getCropParams and the CropHandler callbacks below to report the
			// outcome.
			CropHelper.handleResult(this, requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public CropParams getCropParams() {
		return cropParams;
	}

	@Override
	public Activity getContext() {
		return this;
	}
	
	@Override
	public void onPhotoCropped(Uri uri) {
		// The preview is decoded from cropParams.uri, while the path kept for upload comes from
		// the uri argument.
		Bitmap bitmap = CropHelper.decodeUriAsBitmap(this, cropParams.uri);
		imageView.setImageBitmap(bitmap);
		imagePath = uri.getPath();
	}

	@Override
	public void onCropCancel() {
		Toast.makeText(this, "Crop canceled!", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCropFailed(String message) {
		Toast.makeText(this, "Crop failed:" + message, Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onDestroy() {
		// cropParams is null if no image was ever picked, so the cached file is cleared only once
		// a pick has started.
		if (getCropParams() != null)
			CropHelper.clearCachedCropFile(getCropParams().uri);

		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The item's id is Menu.NONE (0), which onOptionsItemSelected matches to call submitAlbum.
		menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "确定")
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case Menu.NONE:
			submitAlbum();
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
