package com.dorvovik.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（下载进度）：灰色圆环上从顶部顺时针画出已完成的部分，中间显示百分比
 */
public class TasksCompletedView extends View {

	private int progress;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private RectF oval = new RectF();

	public TasksCompletedView(Context context) {
		super(context);
	}

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param progress 0-100
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = 3 * getResources().getDisplayMetrics().density;
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawOval(oval, paint);
		paint.setColor(Color.rgb(0xff, 0x66, 0x33));
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(radius * 0.6f);
		String text = progress + "%";
		canvas.drawText(text, cx - paint.measureText(text) / 2, cy + radius * 0.2f, paint);
	}
}
