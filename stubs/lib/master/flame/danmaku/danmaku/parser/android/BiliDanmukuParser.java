// Stand-in for DanmakuFlameMaster (master.flame.danmaku): parses Bilibili danmaku XML (<i><d p="time,type,size,color,...">text</d></i>).
package master.flame.danmaku.danmaku.parser.android;

import android.graphics.Color;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class BiliDanmukuParser extends BaseDanmakuParser {

    /**
     * Each d element gives one danmaku: time in seconds, type, font size (scaled by the displayer's
     * density) and colour as a decimal RGB number. Elements of unknown types are skipped; a broken
     * document keeps the danmaku read before the error.
     */
    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        if (mDataSource == null) {
            return result;
        }
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(new StringReader(String.valueOf(mDataSource.data())));
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(xml.getName())) {
                    continue;
                }
                String[] p = xml.getAttributeValue(null, "p").split(",");
                String text = xml.nextText();
                BaseDanmaku danmaku = DanmakuFactory.createDanmaku(Integer.parseInt(p[1].trim()));
                if (danmaku == null) {
                    continue;
                }
                danmaku.time = (long) (Float.parseFloat(p[0]) * 1000);
                danmaku.textSize = Float.parseFloat(p[2]) * (mDisp.getDensity() - 0.6f);
                danmaku.textColor = (int) Long.parseLong(p[3].trim()) | 0xFF000000;
                danmaku.textShadowColor = danmaku.textColor == Color.BLACK ? Color.WHITE : Color.BLACK;
                danmaku.text = text;
                result.addItem(danmaku);
            }
        } catch (Exception e) {
            Log.w("BiliDanmukuParser", "bad danmaku XML", e);
        }
        return result;
    }
}
