package com.dorvovik.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 录音音量波形：把 AudioRecorder 放进列表的音量值（最新的在最前，约 1-60）画成竖条，最新的在最右边，向左依次变旧。
 * 列表在录音线程中增长，调用 postInvalidate() 即可刷新。
 */
public class SimpleWaveform extends View {

	private static final int MAX_LEVEL = 60;

	private List<Integer> dataList;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SimpleWaveform(Context context) {
		super(context);
	}

	public SimpleWaveform(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDataList(List<Integer> dataList) {
		this.dataList = dataList;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dataList == null) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		float barWidth = 2 * density;
		float step = barWidth + 2 * density;
		float centerY = getHeight() / 2f;
		paint.setColor(Color.rgb(0xff, 0x66, 0x33));
		// A copy, since the recorder thread keeps adding to the list.
		Object[] levels = dataList.toArray();
		for (int i = 0; i < levels.length; i++) {
			float right = getWidth() - i * step;
			if (right < 0) {
				break;
			}
			float half = Math.max(1, Math.min((Integer) levels[i], MAX_LEVEL)) * getHeight() / (2f * MAX_LEVEL);
			canvas.drawRect(right - barWidth, centerY - half, right, centerY + half, paint);
		}
	}
}
