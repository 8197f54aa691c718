/*
 * Shows a simple message screen. Its action-bar title and body text come from the "title" and
 * "text" intent extras, and a fixed default title is used when no title is given.
 */
package com.dorvovik.android.module;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.module.base.view.BaseActivity;

public class NullMsgActivity extends BaseActivity{
	private String text;
	private String title;
	
	private TextView textView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_null_msg);
		initActionBar();
		initTextView();
	}
	
	private void initActionBar(){
		ActionBar actionBar=getActionBar();
		actionBar.setTitle("");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		Intent intent=this.getIntent();
		text=intent.getStringExtra("text");
		title=intent.getStringExtra("title");
		
		// A null or empty title falls back to the fixed default string.
		if(title!=null && title.length()>0){
			getActionBar().setTitle(title);
		}else{
			actionBar.setTitle("提示");
		}
	}
	
	private void initTextView(){
		textView=(TextView)findViewById(R.id.null_textView);
		// Concatenating with "" turns a missing text extra into the string "null" instead of
		// passing null to setText.
		textView.setText(text+"");
	}
}
