// Stand-in for xCrash's logger interface (see XCrash): the member the stand-in calls.
package xcrash;

public interface ILogger {
    void e(String tag, String msg, Throwable tr);
}
