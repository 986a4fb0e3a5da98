// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// a parser reads its data source once, on the first getDanmakus(), into time-ordered items.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuContext mContext;
    private Danmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public DanmakuContext getConfig() {
        return mContext;
    }

    public Danmakus getDanmakus() {
        if (mDanmakus != null) return mDanmakus;
        mDanmakus = parse();
        releaseDataSource();
        if (mDanmakus == null) mDanmakus = new Danmakus();
        return mDanmakus;
    }

    protected void releaseDataSource() {
        if (mDataSource != null) mDataSource.release();
        mDataSource = null;
    }

    protected abstract Danmakus parse();

    public void release() {
        releaseDataSource();
    }
}
