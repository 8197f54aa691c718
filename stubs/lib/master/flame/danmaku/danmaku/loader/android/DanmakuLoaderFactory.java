// Stand-in for DanmakuFlameMaster (master.flame.danmaku): makes the loader for a danmaku format.
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    /** The Bilibili loader reads its stream into a UTF-8 string; other tags give null. */
    public static ILoader create(String tag) {
        // Only the bili tag gives a loader here; the library also makes a loader for its second
        // format tag, which gives null in this stub.
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private IDataSource<String> source;

            @Override
            public void load(InputStream in) throws IllegalDataException {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1;) {
                        out.write(buffer, 0, n);
                    }
                    final String xml = out.toString("UTF-8");
                    source = new IDataSource<String>() {
                        @Override
                        public String data() {
                            return xml;
                        }
                    };
                } catch (IOException e) {
                    throw new IllegalDataException(e);
                } finally {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            @Override
            public IDataSource<?> getDataSource() {
                return source;
            }
        };
    }
}
