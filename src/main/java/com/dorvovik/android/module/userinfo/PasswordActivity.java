/*
 * Resets a forgotten password in two steps: the user requests an SMS verification code for an
 * 11-digit mobile number, then submits that code with a new password. smsState tracks the SMS
 * request, while canSend and sendTime drive a 180-second countdown on the send button that
 * countdownHandler ticks once per second. Both requests go through HttpTask, and their replies
 * come back on sendSmsHandler and resetHandler.
 */
package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.view.BaseActivity;

import java.util.Map;

public class PasswordActivity extends BaseActivity {
	private Button sendButton, submitButton;
	private EditText phoneInput, codeInput, newPasswordInput,
			confirmPasswordInput;
	private String phoneNumber;
	/**
	 * 0 means no request or a failed one, 1 a request was posted, 2 the server confirmed it.
	 */
	private int smsState = 0;
	private long sendTime;

	private Handler sendSmsHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// On success the button shows 180 seconds and countdownHandler gets what 0 to record
			// the start time; any non-200 reply resets smsState to 0 so the user can retry.
			if (msg.what == 200) {
				 Map<String, Object> map=JsonUtils.fromJsonMap(msg.obj.toString());
		            if(map!=null&&(Boolean)map.get("success")){
		            	try {
		            		sendButton.setText("180秒");
		            		countdownHandler.sendEmptyMessage(0);          
		            		smsState=2;
		            	} catch (Exception e) {
		            			e.printStackTrace();
		            	}
		            }else{
		            	// A failed reply without "msg" leaves smsState at 1.
		            	if(map!=null&&map.get("msg")!=null){	
		            		smsState=0;  
		            		Toast.makeText(PasswordActivity.this, map.get("msg").toString(),1000).show();
		            	}  
		            }
			}else{	
	            smsState=0;
	        }
		};
	};

	
	private Handler resetHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// On success the server's msg is shown and the screen closes; a failure shows msg if
			// present, and non-200 replies are ignored.
			if (msg.what == 200) {
				 Map<String, Object> map=JsonUtils.fromJsonMap(msg.obj.toString());
	             if(map!=null&&(Boolean)map.get("success")){
	               	try {
	               		 Toast.makeText(PasswordActivity.this, map.get("msg").toString(),1000).show();
	               		 finish();
	               	} catch (Exception e) {
               			e.printStackTrace();
	               	}
	             }else{
	            	 if(map!=null&&map.get("msg")!=null){	 
	                    Toast.makeText(PasswordActivity.this, map.get("msg").toString(),1000).show();
	            	 }
	             }
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_password);
		setupActionBar();
		initViews();
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(" ");
		actionBar.setDisplayShowHomeEnabled(false);
	}

	private void initViews() {
		sendButton = ((Button) findViewById(R.id.btn_forgetpassword_send));
		phoneInput = ((EditText) findViewById(R.id.edit_forgetpassword_number));
		codeInput = ((EditText) findViewById(R.id.edit_forgetpassword_verification));
		newPasswordInput = ((EditText) findViewById(R.id.edit_resetpassword_newpassword));
		confirmPasswordInput = ((EditText) findViewById(R.id.edit_resetpassword_confirmpassword));
		submitButton = ((Button) findViewById(R.id.btn_resetpassword_submit));
		
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sending is allowed while canSend is true or the last request failed. Example:
				// after a confirmed send canSend is false and smsState is 2, so presses only toast
				// until the countdown passes 180 seconds.
				if(canSend||smsState==0){
		               sendSms();
	            }else{
	               Toast.makeText(PasswordActivity.this, "已发送", 1000).show();
	            }
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetPassword();
			}
		});

	}
	
	 private void sendSms(){
         phoneNumber=phoneInput.getText().toString().trim();
         try {
           // The trimmed number must be exactly 11 characters and parse as a number; a non-numeric
           // value such as "1380013800a" throws in Double.valueOf and the catch below shows the
           // same prompt.
           if(phoneNumber!=null&&phoneNumber.length()==11){
             Double.valueOf(phoneNumber);
             String url = new StringBuilder().append(AppPaths.SERVER_URL).append("/findpass/sendSMS.json").toString();
				HttpTask task = new HttpTask(this, url, sendSmsHandler);
				task.addParam("mobile", phoneNumber);
				task.get();
				// Set once the request is queued; sendSmsHandler later moves it to 2 or back to 0.
				smsState = 1;
           }else{
               Toast.makeText(PasswordActivity.this,"请确认手机号",1000).show();
           }
         } catch (Exception e) {
               e.printStackTrace();
               Toast.makeText(PasswordActivity.this,"请确认手机号",1000).show();
         }
    }

	
	/**
	 * Checks run in order and stop at the first failure: code present, password present, at least
	 * six characters, matching confirmation, then the same 11-digit phone rule as sendSms.
	 * Example: "12345" fails the length check.
	 */
	private void resetPassword() {
		String code=codeInput.getText().toString().trim();
		String newpassword=newPasswordInput.getText().toString();
		phoneNumber=phoneInput.getText().toString().trim();
        if(code==null||code.length()==0){
            Toast.makeText(this,"请输入验证码",1000).show();
            return;
        }
        if(newpassword==null||newpassword.length()==0){
            Toast.makeText(this,"请输入密码",1000).show();
            return;
        }
        if(newpassword.length()<6){
            Toast.makeText(this,"密码至少六位数",1000).show();
            return;
        }
        if(!newpassword.equals( confirmPasswordInput.getText().toString() )){
            Toast.makeText(this,"密码不一致",1000).show();
            return;
        }
        try {
            if(phoneNumber!=null&&phoneNumber.length()==11){
              Double.valueOf(phoneNumber);
              // Sends mobile, the verification code as "validation", and the new password; the
              // reply reaches resetHandler.
              String url = new StringBuilder().append(AppPaths.SERVER_URL).append("/updatepass.json").toString();
				HttpTask task = new HttpTask(this, url, resetHandler);
				task.addParam("mobile", phoneNumber);
				task.addParam("validation", code);
				task.addParam("newpassword", newpassword);
				task.get();
            }else{
                Toast.makeText(this,"请确认手机号",1000).show();
            }
         } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"请确认手机号",1000).show();
         }
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Starts true so the first press always sends; cleared when a countdown starts and set again
	 * once it runs past 180 seconds.
	 */
	private boolean canSend=true;
	// what == 0 starts the 180-second countdown; later messages tick it once per second
	Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				sendTime = System.currentTimeMillis();
				canSend=false;
			}
			if (smsState != 0) {
				// Whole seconds since sendTime: 5.4 s after start gives 5 and the button reads
				// 175秒. At 180 it reads 0秒, and at 181 it resets to the send label and stops
				// rescheduling.
				long interval = (System.currentTimeMillis() - sendTime) / 1000;
				if (interval > 180) {
					sendButton.setText("发送");
					canSend = true;
				} else {
					String text = new StringBuilder()
							.append(180 - interval).append("秒").toString();
					sendButton.setText(text);
					countdownHandler.sendEmptyMessageDelayed(1, 1000);
				}
			} else {
				// While smsState is 0 the tick keeps rescheduling itself every second without
				// touching the button or canSend.
				countdownHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	};

}
