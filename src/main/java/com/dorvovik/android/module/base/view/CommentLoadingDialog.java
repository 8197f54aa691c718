package com.dorvovik.android.module.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dorvovik.android.R;

/**
 * 加载中对话框，HttpTask请求期间显示
 */
public class CommentLoadingDialog extends Dialog {

	public CommentLoadingDialog(Context context, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment_loadingdialog);
		TextView messageText = (TextView) findViewById(R.id.id_tv_loadingmsg);
		messageText.setText(message);
	}
}
