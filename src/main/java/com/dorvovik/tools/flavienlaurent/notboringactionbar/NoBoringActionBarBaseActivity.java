/*
 * A base activity whose header collapses as its list scrolls: the scroll distance moves the header
 * up until an action-bar-high strip is left. One collapse ratio, from 0 to 1, then drives both the
 * logo's move toward the home icon and the title's fade-in. Later calls rely on the fields that
 * setSpannableString and setNoBoringActionBarView fill.
 */
package com.dorvovik.tools.flavienlaurent.notboringactionbar;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvovik.android.R;

/**
 * 头部图片随列表上滑直到只剩一条操作栏高的带子，logo 缩小并移向操作栏的 home 图标，标题在最后渐显。
 * 子类在 onCreate 中先 setSpannableString(标题)，再在 setupListView 中给列表加上占位头（placeholder）、
 * 调用 setNoBoringActionBarView，并在列表滚动时调用 mOnScroll()。
 */
public abstract class NoBoringActionBarBaseActivity extends Activity {

	private ListView listView;

	private View header;

	private ImageView headerLogo;

	private View placeholder;

	private int minHeaderTranslation;

	private AccelerateDecelerateInterpolator smoothInterpolator = new AccelerateDecelerateInterpolator();

	/**
	 * Reused on every scroll event to hold the logo's and the home button's bounds.
	 */
	private RectF rectF1 = new RectF();

	private RectF rectF2 = new RectF();

	private TypedValue typedValue = new TypedValue();

	/**
	 * Zero means not yet resolved; getActionBarHeight fills it once.
	 */
	private int actionBarHeight;

	private SpannableString title;

	private AlphaForegroundColorSpan titleSpan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public abstract void setupListView();

	/**
	 * 标题文字，开始时完全透明
	 */
	public void setSpannableString(String text) {
		title = new SpannableString(text);
		titleSpan = new AlphaForegroundColorSpan(getResources().getColor(R.color.actionbar_title_color));
		// Sets the action bar title at once, so it stays hidden until mOnScroll raises the alpha.
		setTitleAlpha(0);
	}

	/**
	 * @param headerPicture 头部中的图片，随头部一起移动
	 * @param placeholder 列表的占位头，与头部等高
	 */
	public void setNoBoringActionBarView(ListView listView, View header, KenBurnsView headerPicture, ImageView headerLogo,
			View placeholder) {
		this.listView = listView;
		this.header = header;
		this.headerLogo = headerLogo;
		this.placeholder = placeholder;
		// E.g. a 240px header with a 56px action bar gives -184, leaving 56px visible.
		minHeaderTranslation = -getResources().getDimensionPixelSize(R.dimen.header_height) + getActionBarHeight();
	}

	/**
	 * 列表上滑的距离，即占位头移上去的距离；占位头滑出列表后取它的高度（头部已完全收起）
	 */
	public int getScrollY() {
		// While the placeholder is a child of the list, its top goes negative as it scrolls away;
		// e.g. top -120 means 120px scrolled. Once it leaves the list, its full height is
		// returned.
		if (placeholder.getParent() == listView) {
			return -placeholder.getTop();
		}
		return placeholder.getHeight();
	}

	public void mOnScroll() {
		// Follows the scroll but stops at minHeaderTranslation; e.g. with -184, a 100px scroll
		// gives -100 and a 300px scroll gives -184.
		header.setTranslationY(Math.max(-getScrollY(), minHeaderTranslation));
		// 0 with the header at rest, 1 when fully collapsed.
		float ratio = clamp(header.getTranslationY() / minHeaderTranslation, 0.0f, 1.0f);
		animateLogo(headerLogo, getHomeButton(), smoothInterpolator.getInterpolation(ratio));
		// The title appears during the last fifth of the collapse.
		setTitleAlpha(clamp(5.0f * ratio - 4.0f, 0.0f, 1.0f));
	}

	public int getActionBarHeight() {
		if (actionBarHeight != 0) {
			return actionBarHeight;
		}
		getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
		actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
		return actionBarHeight;
	}

	private void setTitleAlpha(float alpha) {
		titleSpan.setAlpha(alpha);
		// Setting the span again and handing the title to the action bar makes it redraw with the
		// new alpha.
		title.setSpan(titleSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(title);
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(Math.min(value, max), min);
	}

	/**
	 * Ratio 0 leaves the logo unchanged; ratio 1 matches the target's size and centre.
	 */
	private void animateLogo(View from, View to, float ratio) {
		measureBounds(rectF1, from);
		measureBounds(rectF2, to);
		float ratioScaleX = 1 + ratio * ((rectF2.width() / rectF1.width()) - 1);
		float ratioScaleY = 1 + ratio * ((rectF2.height() / rectF1.height()) - 1);
		// Half the difference of the summed edges is the distance between the two centres.
		float ratioTranslationX = 0.5f * ratio * ((rectF2.left + rectF2.right - rectF1.left - rectF1.right));
		float ratioTranslationY = 0.5f * ratio * ((rectF2.top + rectF2.bottom - rectF1.top - rectF1.bottom));
		from.setTranslationX(ratioTranslationX);
		// getLeft and getTop ignore translation, so the bounds are layout positions; when the logo
		// sits inside the header, subtracting the header's translation cancels the move it gets
		// from the header.
		from.setTranslationY(ratioTranslationY - header.getTranslationY());
		from.setScaleX(ratioScaleX);
		from.setScaleY(ratioScaleY);
	}

	private void measureBounds(RectF rect, View view) {
		rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	}

	private ImageView getHomeButton() {
		return (ImageView) findViewById(android.R.id.home);
	}
}
