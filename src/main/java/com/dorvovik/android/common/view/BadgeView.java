package com.dorvovik.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标控件上的数字标记。目标控件被放进一个 FrameLayout（占据它原来的位置），标记叠在它上面。
 */
public class BadgeView extends TextView {

	private ShapeDrawable badgeBackground;

	private int badgePosition;

	public BadgeView(Context context, View target) {
		super(context);
		float radius = dip(9);
		badgeBackground = new ShapeDrawable(new RoundRectShape(new float[] { radius, radius, radius, radius, radius,
				radius, radius, radius }, null, null));
		badgeBackground.getPaint().setColor(Color.RED);
		setBackground(badgeBackground);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setMinWidth((int) (radius * 2));
		setPadding(dip(5), 0, dip(5), 0);
		setVisibility(View.GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, params);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this);
	}

	/**
	 * 7：目标右侧、垂直居中；其他值：右上角
	 */
	public void setBadgePosition(int position) {
		badgePosition = position;
	}

	public void setBadgeBackgroundColor(int color) {
		badgeBackground.getPaint().setColor(color);
		invalidate();
	}

	public void show() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | (badgePosition == 7 ? Gravity.CENTER_VERTICAL : Gravity.TOP);
		params.rightMargin = dip(10);
		setLayoutParams(params);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private int dip(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
