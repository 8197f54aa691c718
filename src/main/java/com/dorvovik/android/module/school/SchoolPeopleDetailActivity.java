/*
 * Drives a collapsing header on a contact detail screen: as the user drags the rebound scroll
 * view, the header slides up by however far the content has moved above its resting top, and the
 * header logo is scaled and moved toward the action bar's home icon by the same fraction. Touches
 * on the scroll view only post messages; the handler reads the content's on-screen position and
 * applies the transforms. After a release, the handler re-checks every 300 ms until the content is
 * back at rest, then resets the header. onCreate computes the header limits before initViews
 * attaches the listener that relies on them.
 */
package com.dorvovik.android.module.school;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvovik.android.R;
import com.dorvovik.android.common.util.DensityUtils;
import com.dorvovik.android.common.view.ReboundScrollView;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.tools.flavienlaurent.notboringactionbar.AlphaForegroundColorSpan;

@SuppressLint("NewApi")
public class SchoolPeopleDetailActivity extends BaseActivity {
	private static final String TAG = "NoBoringActionBarActivity";
	private View header;
	private ImageView headerLogo;

	private int headerHeight;
	/**
	 * The furthest the header may slide up: minus its height plus the action bar height, so an
	 * action-bar-high strip stays visible. With a 300 px header and a 56 px action bar this is
	 * -244.
	 */
	private int minHeaderTranslation;

	/**
	 * Scratch rectangles that animateLogo refills on every call, so no rectangle is allocated per
	 * touch message.
	 */
	private RectF rectF1 = new RectF();
	private RectF rectF2 = new RectF();

	private AccelerateDecelerateInterpolator smoothInterpolator;

	private ReboundScrollView scrollView;
	private TypedValue typedValue = new TypedValue();
	private int actionBarHeight;

	private LinearLayout layout;
	/** The content's resting screen top, less the status bar, as the touch handler compares it. */
	private int top;
	private SpannableString title;
	private AlphaForegroundColorSpan titleSpan;
	private int titleColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		smoothInterpolator = new AccelerateDecelerateInterpolator();
		headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
		minHeaderTranslation = -headerHeight + getActionBarSize();

		setContentView(R.layout.activity_school_peopledetail);
		header = findViewById(R.id.header);
		headerLogo = (ImageView) findViewById(R.id.header_logo);

		titleColor=getResources().getColor(R.color.actionbar_title_color);
		title = new SpannableString("联系人详情");
		titleSpan = new AlphaForegroundColorSpan(titleColor);
		setupActionBar();
		initViews();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initViews() {
		scrollView = (ReboundScrollView) findViewById(R.id.school_peopledetai_mscrollview);
		layout = (LinearLayout) findViewById(R.id.school_peopledetai_layout);
		int[] location = new int[2];
		layout.getLocationOnScreen(location);
		// This is captured before the first layout, so each touch, which starts with the content
		// at rest and laid out, takes the resting position anew.
		top = location[1];
		System.out.println("getLocationOnScreen:" + location[0] + "," + location[1]);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			private int lastTop;
			private int scrollState = 1;
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					int[] location = new int[2];
					layout.getLocationOnScreen(location);
					// Positions are compared after subtracting the status bar height, the same
					// basis ACTION_DOWN uses when it stores top.
					int delta = DensityUtils.getStatusBarHeight(SchoolPeopleDetailActivity.this);
					if (msg.what == 2) {
						// 滑动状态
						if (top > location[1] - delta) {
							lastTop = location[1];
							int offset = top - (location[1] - delta);
							header.setTranslationY(Math.max(-offset, minHeaderTranslation));
							// Fraction of the full collapse, held to 0..1 and then eased by the
							// interpolator. For -100 over -244 this is about 0.41.
							float ratio = clamp(header.getTranslationY() / minHeaderTranslation, 0.0f, 1.0f);
							animateLogo(headerLogo, getHomeButton(), smoothInterpolator.getInterpolation(ratio));
						}
					} else if (msg.what == 1) {// 惯性滑动状态
						// Once the content is back at rest the header returns to max(0,
						// minHeaderTranslation); otherwise the check repeats after 300 ms,
						// following the rebound until it settles.
						if (top == location[1] - delta) {
							header.setTranslationY(Math.max(-0, minHeaderTranslation));
							float ratio = clamp(header.getTranslationY() / minHeaderTranslation, 0.0f, 1.0f);
							animateLogo(headerLogo, getHomeButton(), smoothInterpolator.getInterpolation(ratio));
						} else {
							handler.sendMessageDelayed(handler.obtainMessage(1), 300);
						}
					}
				}
			};

			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Refreshes the resting top at the start of each gesture, using the location
					// array captured from initViews.
					layout.getLocationOnScreen(location);
					top = location[1] - DensityUtils.getStatusBarHeight(SchoolPeopleDetailActivity.this);
					break;
				case MotionEvent.ACTION_MOVE:
					handler.sendMessage(handler.obtainMessage(2));
					break;
				case MotionEvent.ACTION_CANCEL:
					// Message 0 matches neither branch in the handler, so a cancelled gesture
					// leaves the header where it is.
					handler.sendMessage(handler.obtainMessage(0));
					break;
				case MotionEvent.ACTION_UP:
					// One check chain at a time: a new release replaces the one still waiting.
					handler.removeMessages(1);
					handler.sendMessage(handler.obtainMessage(1));
					break;

				default:
					break;
				}
				// Returning false leaves scrolling and the rebound to the scroll view itself.
				return false;
			}
		});
	}

	/**
	 * Sets the span again after changing its alpha and re-sets the title, so the action bar
	 * redraws the title with the new alpha.
	 */
	private void setTitleAlpha(float alpha) {
		titleSpan.setAlpha(alpha);
		title.setSpan(titleSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(title);
	}

	/**
	 * Caps at max, then lifts to min; clamp(1.3, 0, 1) gives 1 and clamp(-0.2, 0, 1) gives 0.
	 */
	public static float clamp(float value, float min, float max) {
		return Math.max(Math.min(value, max), min);
	}

	/**
	 * Both bounds come from getLeft/getTop/getRight/getBottom, which are relative to each view's
	 * parent. Scale moves from 1 toward the target/source size ratio: with a 100 px wide logo, a
	 * 40 px wide home icon and ratio 0.5, scaleX is 1 + 0.5 × (0.4 − 1) = 0.7.
	 */
	private void animateLogo(View from, View to, float ratio) {
		measureBounds(rectF1, from);
		measureBounds(rectF2, to);
		float ratioScaleX = 1 + ratio * ((rectF2.width() / rectF1.width()) - 1);
		float ratioScaleY = 1 + ratio * ((rectF2.height() / rectF1.height()) - 1);
        // Half the difference of the summed edges is the distance between the two centres, so at
        // ratio 1 the logo's centre reaches the target's centre.
        float ratioTranslationX = 0.5f * ratio * ((rectF2.left + rectF2.right - rectF1.left - rectF1.right));
        float ratioTranslationY = 0.5f * ratio * ((rectF2.top + rectF2.bottom - rectF1.top - rectF1.bottom));
        from.setTranslationX(ratioTranslationX);
        // Subtracts the header's own translation from the logo's vertical offset.
        from.setTranslationY(ratioTranslationY - header.getTranslationY());
        from.setScaleX(ratioScaleX);
        from.setScaleY(ratioScaleY);
	}

	private RectF measureBounds(RectF rect, View view) {
		rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		return rect;
	}

	private void setupActionBar() {
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true); // 返回键
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("Ta的名片");
	}

	private ImageView getHomeButton() {
		return (ImageView) findViewById(android.R.id.home);
	}

	/**
	 * A cached value of 0 means the theme attribute has not been resolved yet; after the first
	 * lookup the pixel size is returned directly.
	 */
	public int getActionBarSize() {
		if (actionBarHeight != 0) {
			return actionBarHeight;
		}
		getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
		actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
		return actionBarHeight;
	}

}
