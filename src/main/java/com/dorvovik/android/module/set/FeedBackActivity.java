/*
 * Lets the user type feedback and send it from an action bar item. Choosing that item calls
 * submit, which sends the text and the session user id through an HttpTask GET to the feedback
 * endpoint. The reply arrives in the handler, which shows the server's message as a toast and
 * clears the input when the reply reports success.
 */
package com.dorvovik.android.module.set;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.view.BaseActivity;

import java.util.Map;

public class FeedBackActivity extends BaseActivity {
	private EditText contentInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_feedback);
		setupActionBar();
		initViews();
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(" ");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	private void initViews() {
		contentInput = (EditText) findViewById(R.id.set_feedback_edittext);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 8 is the one onOptionsItemSelected matches to call submit.
		menu.add(0, 8, 0, "提交").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	public void submit() {
		long userid = UserSession.getUserId();
		String content = contentInput.getText().toString();
		// Text that is empty or only whitespace gets a toast and no request is sent; the untrimmed
		// text is what gets sent.
		if (!content.trim().equals("")) {
			HttpTask task = new HttpTask(this, AppPaths.SERVER_URL + "/feedback.json", handler);
			task.addParam("content", content);
			task.addParam("userid", userid);
			task.get();
		} else {
			Toast.makeText(FeedBackActivity.this, "内容不为空", 1000).show();
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what == 200 is handled; its obj is parsed as a JSON object into a map.
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj.toString());
				if (map != null && (boolean) map.get("success")) {
					try {
						Toast.makeText(FeedBackActivity.this, "" + map.get("msg"), 1000).show();
						contentInput.setText("");
					} catch (Exception e) {
					}
				}else if(map!=null && map.get("msg")!=null){
					Toast.makeText(FeedBackActivity.this, "" + map.get("msg"), 1000).show();
				}
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case 8:
			submit();
			// Breaks rather than returns, so the item also reaches the superclass handler after
			// submitting.
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

}
