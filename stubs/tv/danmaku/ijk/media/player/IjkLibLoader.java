// Stand-in for ijkplayer's native-library loader hook (ijkplayer is not served and is native).
// Written from the app's calls: the app hands one to IjkMediaPlayer's constructor.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
