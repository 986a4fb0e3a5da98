// Stand-in for xCrash (served, but XCrash.init loads libxcrash.so, which can't load on the JVM).
// Java crashes only: init() installs an uncaught-exception handler that writes a tombstone file
// into the log directory, calls the Java crash callback with its path, then hands the exception
// on to the handler that was installed before. Native and ANR capture need the device.
package xcrash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public final class XCrash {
    private static boolean initialized;

    private XCrash() {
    }

    public static final class InitParameters {
        String logDir;
        ILogger logger;
        ILibLoader libLoader;
        ICrashCallback javaCallback;
        ICrashCallback nativeCallback;
        ICrashCallback anrCallback;

        public InitParameters setLogDir(String dir) {
            logDir = dir;
            return this;
        }

        public InitParameters setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        public InitParameters setLibLoader(ILibLoader loader) {
            libLoader = loader;
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            javaCallback = callback;
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            nativeCallback = callback;
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            anrCallback = callback;
            return this;
        }
    }

    private static volatile InitParameters current;
    private static volatile File currentDir;

    /** The handler is installed once; a later init (a new app instance in one JVM) replaces the parameters. */
    public static synchronized int init(Context ctx, InitParameters params) {
        current = params;
        currentDir = new File(params.logDir != null ? params.logDir : ctx.getFilesDir() + "/tombstones");
        if (initialized) {
            return 0;
        }
        initialized = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            InitParameters p = current;
            try {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                File dir = currentDir;
                dir.mkdirs();
                File tombstone = new File(dir, "tombstone_" + System.currentTimeMillis() + ".java.xcrash");
                try (Writer w = new FileWriter(tombstone)) {
                    w.write("thread: " + thread.getName() + "\n" + trace);
                }
                if (p.javaCallback != null) {
                    p.javaCallback.onCrash(tombstone.getAbsolutePath(), null);
                }
            } catch (Exception failure) {
                if (p.logger != null) {
                    p.logger.e("xcrash", "java crash handling failed", failure);
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
        return 0;
    }
}
