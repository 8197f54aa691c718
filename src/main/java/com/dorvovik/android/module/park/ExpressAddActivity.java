/*
 * Lets the user write a confession of up to 100 characters, choose whether it is anonymous, and
 * publish it. Menu item 0 calls publish, which sends the text, the anonymity flag as 1 or 0, and
 * the user id read in initActionBar. publishHandler closes the screen on success and otherwise
 * shows the server message.
 */
package com.dorvovik.android.module.park;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.view.BaseActivity;

import java.util.Map;

/**
 * 发表记录
 */
public class ExpressAddActivity extends BaseActivity {
	private EditText contentEdit;
	private CheckBox anonymousCheckBox;
	/**
	 * Set only when logged in; otherwise 0 goes into the publish URL.
	 */
	private long userId;
	/**
	 * Mirrors the checkbox through its change listener; publish turns it into 1 or 0.
	 */
	private boolean anonymous;
	/**
	 * Length cap for the confession text, enforced by the watcher below.
	 */
	private int maxLength=100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loveadd);
		initActionBar();
		contentEdit = (EditText) findViewById(R.id.loveadd_edit);
		contentEdit.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Holds the CharSequence passed in; afterTextChanged tests its length against
				// maxLength.
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = maxLength - s.length();

				editStart = contentEdit.getSelectionStart();
				editEnd = contentEdit.getSelectionEnd();
				// When the text is too long, the character before the cursor is removed and the
				// text is set back. This calls the watcher again until the text fits, and the
				// cursor is moved to the end. Other edits leave the cursor where it is.
				if (temp.length() > maxLength) {
					s.delete(editStart - 1, editEnd);
					editStart =editEnd;
					contentEdit.setText(s);
					Selection.setSelection(contentEdit.getText(), contentEdit.length());
				}
			}
		});
		
		anonymousCheckBox=(CheckBox)this.findViewById(R.id.loveadd_checkbox);
		anonymousCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				anonymous=isChecked;
			}
		});
	}


	private void initActionBar() {
		ActionBar bar = getActionBar();
		bar.setTitle(" ");
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
		if (UserSession.loggedIn) {
			// The id is read once when the screen is created, not at publish time.
			userId = UserSession.getCurrentUserOrToast(this).getUser().getId();
		}
	}

	private void publish() {
		String content=contentEdit.getText().toString();
		int isAnonymous=0;
		if (anonymous) {
			isAnonymous=1;
		}
		// Whitespace-only text is refused, but any other text is sent untrimmed.
		if (!content.trim().equals("")) {
			String url=AppPaths.SERVER_URL+"/user/"+userId+"/confession/publishConfession.json";
			HttpTask task=new HttpTask(this, url, publishHandler);
			task.addParam("content", content);
			task.addParam("isanonymous", isAnonymous);
			task.get();
		} else {
			Toast.makeText(this, "表白内容为空", 1000).show();
		}
	}

	private Handler publishHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				Map<String, Object> result = JsonUtils.fromJsonMap((String) msg.obj);
				// On success the screen closes and the server's msg is shown; a failure without
				// msg shows nothing.
				if (result != null && (Boolean) result.get("success")) {
					try {
						ExpressAddActivity.this.finish();
						Toast.makeText(ExpressAddActivity.this, result.get("msg").toString(), 1000).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result != null && result.get("msg") != null) {
					Toast.makeText(ExpressAddActivity.this, result.get("msg").toString(), 1000).show();
				}
			}
		};
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 0 is the one that onOptionsItemSelected maps to publish.
		menu.add(0, 0, 0, "我要表白  ").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home: {
			finish();
			break;
		}
		case 0: {
			// send
			publish();
			break;
		}
		default: {
			return super.onOptionsItemSelected(menuItem);
		}
		}
		// Reached for home and item 0, both of which are reported as handled.
		return true;
	}
}
