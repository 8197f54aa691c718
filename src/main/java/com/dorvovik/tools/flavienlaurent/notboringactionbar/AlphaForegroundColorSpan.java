/*
 * A text colour span whose alpha is set apart from its colour, so that a title can be faded in.
 */
package com.dorvovik.tools.flavienlaurent.notboringactionbar;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * 可调透明度的文字颜色（标题渐显用），透明度 0-1，初始为 0
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {

	private float alpha;

	public AlphaForegroundColorSpan(int color) {
		super(color);
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		int color = getForegroundColor();
		// The colour's own alpha is dropped; for example alpha 0.5 gives (int) 127.5 = 127.
		paint.setColor(Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
	}
}
