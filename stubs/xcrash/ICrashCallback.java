// Stand-in for xCrash's crash callback interface (see XCrash).
package xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
