// Stand-in for DanmakuFlameMaster (master.flame.danmaku): measures and draws a danmaku's (spanned) text.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer {

    /** Sets paintWidth and paintHeight: the text as laid out by the paint, plus padding on each side. */
    public void measure(BaseDanmaku danmaku, TextPaint paint) {
        StaticLayout layout = layout(danmaku, paint);
        danmaku.paintWidth = layout.getWidth() + 2 * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    /** Draws one line's outline; top is the line's baseline. */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    /** Draws the whole danmaku with its top-left corner at left, top; strokePaint is null for no outline. */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint, Paint strokePaint) {
        drawBackground(danmaku, canvas, left, top);
        StaticLayout layout = layout(danmaku, paint);
        float x = left + danmaku.padding;
        float y = top + danmaku.padding;
        if (strokePaint != null) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                String line = danmaku.text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
                drawStroke(danmaku, line, canvas, x + layout.getLineLeft(i), y + layout.getLineBaseline(i), strokePaint);
            }
        }
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        if (danmaku.borderColor != 0) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, border);
        }
    }

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        int width = (int) Math.ceil(Layout.getDesiredWidth(danmaku.text, paint));
        return new StaticLayout(danmaku.text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}
