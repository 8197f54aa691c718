/*
 * Fills ShareSDK share parameters from a ShareEntity according to the target platform's name;
 * platforms other than the four named here keep their parameters unchanged.
 */
package com.dorvovik.android.module.more;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.dorvovik.android.bean.base.ShareEntity;

/**
 * 分享内容自定义回调
 * 
 */
public class ShareContentCustomizer implements ShareContentCustomizeCallback {
	private ShareEntity shareEntity = new ShareEntity();

	public ShareContentCustomizer(ShareEntity entity){
		// Keeps the caller's object rather than a copy, so later changes to it appear in the next
		// share.
		this.shareEntity = entity;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if ("Wechat".equals(platform.getName())
				|| "WechatMoments".equals(platform.getName())) {

			paramsToShare.setTitle(shareEntity.getTitle());
			paramsToShare.setText(shareEntity.getText());
			paramsToShare.setShareType(4);
			paramsToShare.setImageUrl(shareEntity.getImgPath());
			paramsToShare.setUrl(shareEntity.getWebPageUrl());

		} else if ("SinaWeibo".equals(platform.getName())) {

			String wbTitle = shareEntity.getTitle() + "|";
			String wbText = shareEntity.getText();

			// 微博正文限制在140字以内
			int len = 140 - wbTitle.length();
			// Title and separator count toward the limit, and the web page URL is added after the
			// cut: a 5-character title makes wbTitle 6 long, so len is 134 and a 200-character
			// text is cut to 134, leaving 140 characters before the URL.
			wbText = wbText.length() > len ? wbText.substring(0, len) : wbText;


			paramsToShare.setText(wbTitle + wbText +  shareEntity.getWebPageUrl());
			paramsToShare.setImageUrl(shareEntity.getImgPath());

		} else if ("QZone".equals(platform.getName())) {

			paramsToShare.setTitle(shareEntity.getTitle());
			paramsToShare.setTitleUrl(shareEntity.getWebPageUrl());
			paramsToShare.setText(shareEntity.getText());
			paramsToShare.setImageUrl(shareEntity.getImgPath());
			// QZone also gets a fixed site name and site link.
			paramsToShare.setSite("声海电台");
			paramsToShare.setSiteUrl("http://www.shenghai.example/");


		} 

	}

}
