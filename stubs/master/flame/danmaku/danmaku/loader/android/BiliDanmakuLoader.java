// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// the loader for Bilibili-style XML comments (one shared instance).
package master.flame.danmaku.danmaku.loader.android;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class BiliDanmakuLoader implements ILoader {
    private static volatile BiliDanmakuLoader _instance;

    private AndroidFileSource dataSource;

    private BiliDanmakuLoader() {
    }

    public static BiliDanmakuLoader instance() {
        if (_instance == null) {
            synchronized (BiliDanmakuLoader.class) {
                if (_instance == null) _instance = new BiliDanmakuLoader();
            }
        }
        return _instance;
    }

    @Override
    public void load(String uri) throws IllegalDataException {
        try {
            InputStream in = uri.contains("://") ? new URL(uri).openStream() : new FileInputStream(uri);
            dataSource = new AndroidFileSource(in);
        } catch (IOException e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public void load(InputStream stream) {
        dataSource = new AndroidFileSource(stream);
    }

    @Override
    public AndroidFileSource getDataSource() {
        return dataSource;
    }
}
