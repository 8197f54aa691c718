/*
 * A frame of two stacked full-size images that each zoom and drift once over ten seconds. The
 * second starts hidden and fades in while it zooms, beginning as the first finishes.
 */
package com.dorvovik.tools.flavienlaurent.notboringactionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Random;

/**
 * 头部图片，缓慢放大并平移（Ken Burns 效果）：先是第一张图，10 秒后第二张图在它上面渐显并继续放大平移。
 */
public class KenBurnsView extends FrameLayout {

	private static final int DURATION = 10000;

	private ImageView[] imageViews = new ImageView[2];

	private Random random = new Random();

	public KenBurnsView(Context context) {
		this(context, null);
	}

	public KenBurnsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i] = new ImageView(context);
			imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(imageViews[i], new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * @param path0 第一张图片的地址
	 * @param path1 第二张图片的地址
	 */
	public void setResourcePath(String path0, String path1) {
		Glide.with(getContext()).load(path0).into(imageViews[0]);
		Glide.with(getContext()).load(path1).into(imageViews[1]);
		imageViews[1].setAlpha(0f);
		animate(imageViews[0], 0);
		// The fade is added to the same animator as the zoom, so the second image's alpha goes
		// from 0 to 1 with the same 10 s delay and duration.
		animate(imageViews[1], DURATION).alpha(1f);
	}

	/**
	 * 从原大小放大到 1.0-1.3 倍，并在放大多出的范围内随机平移，图片始终铺满控件
	 */
	private ViewPropertyAnimator animate(ImageView view, long delay) {
		view.setScaleX(1f);
		view.setScaleY(1f);
		view.setTranslationX(0f);
		view.setTranslationY(0f);
		float scale = 1f + 0.3f * random.nextFloat();
		// The move is at most half the extra size on each side; e.g. width 1000 and scale 1.2
		// allow dx from -100 to 100. Before layout the width is 0 and the image only zooms.
		float dx = (random.nextFloat() - 0.5f) * (scale - 1f) * getWidth();
		float dy = (random.nextFloat() - 0.5f) * (scale - 1f) * getHeight();
		return view.animate().scaleX(scale).scaleY(scale).translationX(dx).translationY(dy).setStartDelay(delay)
				.setDuration(DURATION);
	}
}
