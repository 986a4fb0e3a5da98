// Stand-in for xCrash's native library loader interface (see XCrash; nothing is loaded here).
package xcrash;

public interface ILibLoader {
    void loadLibrary(String libName);
}
