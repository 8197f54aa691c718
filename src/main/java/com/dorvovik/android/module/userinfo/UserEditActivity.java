/*
 * Lets the signed-in user edit nickname, self-description, gender and avatar. On creation, the
 * current profile is fetched and shown in the form through loadHandler. The save menu item sends
 * the form to the update endpoint, as a multipart upload when a cropped avatar file exists and as
 * a GET otherwise; saveHandler then stores the returned user in UserSession and closes the screen.
 * Picking an avatar goes through the crop library: a tap starts the gallery crop, onActivityResult
 * passes the result to CropHelper, and onPhotoCropped records the file path. The male flag is set
 * both by the loaded profile and by the radio group, and it is read when saving.
 */
package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

public class UserEditActivity extends BaseActivity implements View.OnTouchListener, CropHandler {

    private EditText nicknameEdit;
    private EditText synopsisEdit;
    private ImageView avatarView;
    private RadioGroup genderGroup;

    private RadioButton boyButton;
    private RadioButton girlButton;

    /**
     * Rebuilt on each save from the current userId.
     */
    private String updateUrl;
    private HttpTask request;
    /**
     * Stays 0 when no user is logged in, in which case requests go to /user/0/.
     */
    private long userId;

    private CropParams cropParams;
    /**
     * Empty until a crop finishes, and new File("") does not exist, so a save without a new avatar
     * sends no image.
     */
    private String avatarPath = "";

    /**
     * Holds the gender that is sent on save; it is overwritten by the loaded profile and by each
     * radio change.
     */
    private boolean male = false;
    private static Gson gson = new Gson();
    private static final String TAG = "UserEditActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.activity_user_edit);
        initViews();
        // Must run after initViews, which sets userId; in the other order the URL would use 0.
        loadUserInfo();
    }

    private void loadUserInfo() {
        String url = AppPaths.SERVER_URL + "/user/" + userId + "/info.json";
        HttpTask request = new HttpTask(this, url, loadHandler);
        // Sends UserSession.token with the profile request.
        request.addParam("token", UserSession.token);
        request.get();
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("编辑个人资料");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    private void initViews() {
        if (UserSession.loggedIn) {
            userId = UserSession.currentUser.getUser().getId();
        }
        avatarView = (ImageView) findViewById(R.id.user_detail_image);
        nicknameEdit = (EditText) findViewById(R.id.edit_user_detail_nickname);
        synopsisEdit = (EditText) findViewById(R.id.edit_user_detail_synopsis);
        genderGroup = (RadioGroup) findViewById(R.id.radioGroup);
        boyButton = (RadioButton) findViewById(R.id.radio_boy);
        girlButton = (RadioButton) findViewById(R.id.radio_girl);

        avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap creates fresh crop parameters; getCropParams hands this object to the
                // crop library when the result returns.
                cropParams = new CropParams("dorvovik/files/cache/image");
                // Request code 127 is the one onActivityResult checks before passing the result to
                // CropHelper.
                UserEditActivity.this.startActivityForResult(CropHelper.buildCropFromGalleryIntent(cropParams),
                        127);
            }
        });
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println(checkedId + "&" + girlButton.getId() + "&" + boyButton.getId());
                // The checked button gets its selected background and the other its normal one,
                // and male is set to match.
                if (checkedId == girlButton.getId()) {
                    girlButton.setBackgroundResource(R.drawable.register_choose_girl_s);
                    boyButton.setBackgroundResource(R.drawable.register_choose_boy_n);
                    male = false;
                } else if (checkedId == boyButton.getId()) {
                    boyButton.setBackgroundResource(R.drawable.register_choose_boy_s);
                    girlButton.setBackgroundResource(R.drawable.register_choose_girl_n);
                    male = true;
                }
            }
        });
        synopsisEdit.setOnTouchListener(this);
    }

    private void showUserInfo(UserObject userObject) {
        // The stored headimage value is appended to FILE_SERVER_URL to form the image address.
        String url = AppPaths.FILE_SERVER_URL + userObject.getUser().getHeadimage();
        Glide.with(this).load(url).centerCrop().placeholder(R.drawable.default_img_null).crossFade()
                .into(avatarView);
        nicknameEdit.setText(userObject.getUser().getNickname());
        synopsisEdit.setText(userObject.getUser().getDeclaration());
        // isSex true is treated as male, which the backgrounds below follow.
        male = userObject.getUser().isSex();
        if (male) {
            boyButton.setBackgroundResource(R.drawable.register_choose_boy_s);
            girlButton.setBackgroundResource(R.drawable.register_choose_girl_n);
        } else {
            girlButton.setBackgroundResource(R.drawable.register_choose_girl_s);
            boyButton.setBackgroundResource(R.drawable.register_choose_boy_n);
        }
        // Places the cursor after the last character of the loaded nickname.
        CharSequence text = nicknameEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    private void saveUserInfo() {
        // Both fields are trimmed, so a nickname of only spaces becomes empty and is rejected.
        String nickname = nicknameEdit.getText().toString().trim();
        String synopsys = synopsisEdit.getText().toString().trim();

        if (nickname.equals("")) {
            Toast.makeText(this, "昵称不能为空", 1000).show();
            return;
        }
        updateUrl = AppPaths.SERVER_URL + "/user/" + userId + "/updateinfo.json";
        request = new HttpTask(this, updateUrl, saveHandler);
        request.addParam("nickname", nickname);
        request.addParam("declaration", synopsys);
        // Sent as the text true or false.
        request.addParam("sex", male + "");

        File avatarFile = new File(avatarPath);
        // Only a path set by a finished crop can exist here; with a file the request becomes a
        // multipart upload, and without one it is a plain GET.
        if (avatarFile.exists()) {
            request.addFile("headimage", avatarFile);
            request.upload();
        } else {
            request.get();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 0 is the one onOptionsItemSelected maps to saveUserInfo; SHOW_AS_ACTION_ALWAYS
        // keeps it in the action bar.
        menu.add(0, 0, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the synopsis field is registered, so other views pass through unchanged.
        switch (v.getId()) {
        case R.id.edit_user_detail_synopsis:
            // keep the parent from stealing scroll gestures while the text is touched
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // On finger lift the parent may intercept again, so scrolling of the outer layout
                // resumes.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            break;
        }
        // Returning false lets the EditText still handle the touch itself for cursor placement and
        // its own scrolling.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            result = true;
            break;
        // The save item triggers the request, and the menu event is then passed to the superclass.
        case 0:
            saveUserInfo();
            // falls through to the default handling
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    private Handler saveHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj.toString());
                // The success value is cast to Boolean, so the reply must carry it as a boolean.
                if (map != null && ((Boolean) map.get("success")).booleanValue()) {
                    try {
                        String msgString = JsonUtils.toJson(map.get("msg"));
                        Toast.makeText(UserEditActivity.this, msgString, 1000).show();
                        String object = JsonUtils.toJson(map.get("user"));
                        UserObject userObject = gson.fromJson(object, UserObject.class);
                        // Storing the returned user in the session lets later reads of UserSession
                        // see the edit; the screen closes only after this succeeds.
                        UserSession.setCurrentUser(userObject);
                        UserEditActivity.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (map != null && map.get("msg") != null) {
                    Toast.makeText(UserEditActivity.this, map.get("msg") + "", 1000).show();
                }
            }
        }
    };

    private Handler loadHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj.toString());
                if (map != null && ((Boolean) map.get("success")).booleanValue()) {
                    try {
                        // The profile sits under userObject here, while the save reply puts it
                        // under user.
                        String json = JsonUtils.toJson(map.get("userObject"));
                        UserObject userObject = JsonUtils.fromJson(json, UserObject.class);
                        showUserInfo(userObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (map != null && map.get("msg") != null) {
                    Toast.makeText(UserEditActivity.this, map.get("msg").toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop request is passed to CropHelper, which then calls back onPhotoCropped,
        // onCropCancel or onCropFailed.
        if (requestCode == 127) {
            CropHelper.handleResult(this, requestCode, resultCode, data);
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
        Log.d(TAG, "Crop Uri in path: " + uri.getPath());
        // The preview is decoded from cropParams.uri, while the path saved for upload comes from
        // the uri given to this callback.
        Bitmap bitmap = CropHelper.decodeUriAsBitmap(this, cropParams.uri);
        avatarView.setImageBitmap(bitmap);
        avatarPath = uri.getPath();
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    @Override
    protected void onDestroy() {
        // cropParams stays null when the avatar was never tapped, so this check keeps the cleanup
        // from dereferencing null.
        if (getCropParams() != null) {
            CropHelper.clearCachedCropFile(getCropParams().uri);
        }
        super.onDestroy();
    }
}
