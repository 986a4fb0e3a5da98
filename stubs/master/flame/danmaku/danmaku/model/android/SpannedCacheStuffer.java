// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// the stuffer for text that may hold spans (image and text mixed); here it draws the text itself.
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends BaseCacheStuffer {
}
