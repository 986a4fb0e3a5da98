// Stand-in for Mars xlog's Xlog appender (not served; the real one is native). Lines go to
// android.util.Log while the console is open and are appended to "<prefix>_<yyyyMMdd>.xlog" in the
// log directory given to open().
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E"};
    private static volatile boolean consoleOpen = true;
    private static volatile int level;
    private static File logDir;
    private static String namePrefix = "xlog";
    private static Writer writer;
    private static String writerDay;

    /**
     * isLoadLib, mode and pubKey are ignored and cacheDir is only created, unlike Mars xlog, whose
     * native appender uses them to load its library, choose sync or async writing, encrypt, and
     * keep a memory-mapped cache.
     */
    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir,
                                         String logDir, String namePrefix, String pubKey) {
        Xlog.level = level;
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                android.util.Log.w("Xlog", "close log failed", e);
            }
            writer = null;
        }
        Xlog.logDir = new File(logDir);
        Xlog.namePrefix = namePrefix;
        Xlog.logDir.mkdirs();
        new File(cacheDir).mkdirs();
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleOpen = isOpen;
    }

    static void console(int level, String tag, String message) {
        android.util.Log.println(android.util.Log.VERBOSE + level, tag, message == null ? "null" : message);
    }

    @Override
    public void write(int level, String tag, String message) {
        if (level < Xlog.level) {
            return;
        }
        if (consoleOpen) {
            console(level, tag, message);
        }
        append(level, tag, message);
    }

    private static synchronized void append(int level, String tag, String message) {
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try {
            if (writer == null || !day.equals(writerDay)) {
                if (writer != null) {
                    writer.close();
                }
                logDir.mkdirs();
                writer = new FileWriter(new File(logDir, namePrefix + "_" + day + ".xlog"), true);
                writerDay = day;
            }
            // Each line is written as plain text and flushed at once, unlike Mars xlog, which
            // writes compressed binary records that need decoding before they can be read.
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                    + LEVELS[Math.max(0, Math.min(level, 4))] + "/" + tag + ": " + message + "\n");
            writer.flush();
        } catch (IOException e) {
            android.util.Log.w("Xlog", "write log failed", e);
        }
    }

    @Override
    public synchronized void flush(boolean sync) {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException e) {
            android.util.Log.w("Xlog", "flush log failed", e);
        }
    }
}
