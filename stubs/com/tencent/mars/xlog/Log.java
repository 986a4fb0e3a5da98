// Stand-in for Mars xlog's Log facade (the library is not served and needs libmarsxlog.so).
// Written from the app's calls: it formats like the callers expect and hands each line to the
// installed LogImp (Xlog here), or to android.util.Log before one is set.
package com.tencent.mars.xlog;

public class Log {
    /**
     * LogImp here has only write and flush, unlike Mars xlog, whose LogImp has one call per level
     * that also takes file, function, line and thread details.
     */
    public interface LogImp {
        void write(int level, String tag, String message);

        void flush(boolean sync);
    }

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void v(String tag, String format, Object... args) {
        write(LEVEL_VERBOSE, tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        write(LEVEL_DEBUG, tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        write(LEVEL_INFO, tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        write(LEVEL_WARNING, tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        write(LEVEL_ERROR, tag, format(format, args));
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String message = format(format, args);
        write(LEVEL_ERROR, tag, (message == null ? "" : message + "  ") + android.util.Log.getStackTraceString(tr));
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.flush(isSync);
        }
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private static void write(int level, String tag, String message) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.write(level, tag, message);
        } else {
            Xlog.console(level, tag, message);
        }
    }
}
