/*
 * Shows the page whose address and title arrive as the "url" and "title" intent extras, with
 * JavaScript on. Links open inside the same view, a loading panel hides when progress reaches 100,
 * and the home button closes the page.
 */
package com.dorvovik.android.module;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dorvovik.android.R;
import com.dorvovik.android.module.base.view.BaseActivity;

/**
 * H5显示页面
 */
public class WebViewActivity extends BaseActivity {

	private WebView webView;
	private LinearLayout loadingLayout;
	private String url;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// initActionBar reads url from the intent, so it must run before initWebView loads it.
		initActionBar();
		initWebView();
	}
	
	private void initActionBar() {
		ActionBar actionbar = this.getActionBar();
		actionbar.setTitle("");
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowHomeEnabled(false);
		
		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		
		actionbar.setTitle(title);
	}
	
	private void initWebView() {
		loadingLayout = (LinearLayout) findViewById(R.id.webview_loading);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			// Every link is loaded in this view, and returning true keeps the system from handling
			// it.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Hidden only at full progress, and never shown again for later pages.
				if (progress == 100) {
					loadingLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;		
		switch (item.getItemId()) {
			case android.R.id.home: {
				this.finish();
				result = true;
				break;
			}
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		
		return result;
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
