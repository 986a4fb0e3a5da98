/*
 * Finds candidate external storage volumes and checks which can be written. getSdcardVolumes
 * starts from the primary external storage and adds volumes parsed from df output and from ls -al
 * on /storage and /mnt. It drops entries whose path lies inside the primary path, then probes each
 * remaining entry by creating a test file under its Android/data/<package> folder. Sdcard equality
 * uses FileUtils.isSameFile, which the final HashSet relies on to merge entries naming the same
 * file.
 */
package app.ui2;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.util.FileUtils;
import app.util.IoUtils;
import app.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class StorageUtil {
    /**
     * Collects readable, non-empty directories named in the first column of df output. Reading
     * stops at the first line StringUtils.isEmpty treats as empty, and lines mentioning Permission
     * are logged and skipped.
     */
    public static HashSet listDfVolumes() {
        HashSet sdcards = new HashSet();
        Runtime rt = Runtime.getRuntime();

        Process process = null;
        BufferedReader in = null;
        try {
            process = rt.exec("df");
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();
            while (!StringUtils.isEmpty(line)) {
                // Permission denied
                if (line.indexOf("Permission") >= 0) {
                    Log.w("ExternalStorage", "deny file system " + line);
                    line = in.readLine();
                    continue;
                }

                // Splitting on single spaces keeps the path whole only when a line starts with it;
                // a first column such as a device name fails isMountPath and is ignored.
                String[] cols = line.split(" ");
                if (cols != null && cols.length > 0) {
                    String volume = cols[0].trim();
                    if (isMountPath(volume)) {
                        //跳过 /mnt 下非 sdcard、emulated 的卷，以及 legacy、Android/obb 卷
                        boolean skipPath = volume.startsWith("/mnt") && !volume.contains("sdcard") && !volume.contains("emulated");
                        if (!skipPath && !volume.contains("legacy") && !volume.contains("Android/obb")) {
                            File path = new File(volume);
                            if (path.exists()) {
                                if (FileUtils.getLength(volume) > 0 && path.canRead() && path.isDirectory()) {
                                    Sdcard sdcard = new Sdcard(path.getAbsolutePath(), false, false);
                                    sdcards.add(sdcard);
                                }
                            }
                        }
                    }
                }

                line = in.readLine();
            }
        } catch (Throwable throwable) {
            Log.e("ExternalStorage", "run df command failed", throwable);
        } finally {
            if (process != null) {
                process.destroy();
            }

            IoUtils.closeQuietly(in);
        }

        return sdcards;
    }

    /**
     * Builds the app's private folder path on a volume: "/storage/emulated/0" with package
     * "pkg.name" becomes "/storage/emulated/0/Android/data/pkg.name".
     */
    public static String getAppExternalPath(@NonNull Context context, File file) {
        ContextCompat.getExternalFilesDirs(context, null);
        StringBuilder sb = new StringBuilder();
        sb.append(file.getAbsolutePath()).append(File.separator).append("Android").append(File.separator).
                append("data").append(File.separator).append(context.getPackageName());
        return sb.toString();
    }

    /**
     * The primary entry starts with canWork taken from the mounted state and internal set to true.
     * The write probe below overwrites its canWork as it does for every entry.
     */
    public static ArrayList getSdcardVolumes(@NonNull Context context) {
        ArrayList sdcards = new ArrayList();
        String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        Sdcard externalStorageSdcard = new Sdcard(externalStorage, isMounted, true);
        sdcards.add(externalStorageSdcard);
        try {
            HashSet dfVolumes = listDfVolumes();
            sdcards.addAll(dfVolumes);
            HashSet volumes = listLsVolumes("/storage");
            sdcards.addAll(volumes);
            HashSet mntvolumes = listLsVolumes("/mnt");
            sdcards.addAll(mntvolumes);
        } catch (Throwable throwable) {
            Log.e("ExternalStorage", "get sdcard failed", throwable);
        }

        Iterator iterator = sdcards.iterator();

        // Removes every other entry whose path is a substring of the primary path. The comparison
        // is by identity, so the primary itself stays. With primary "/storage/emulated/0", both
        // "/storage/emulated" and a second "/storage/emulated/0" entry are removed.
        while (iterator.hasNext()) {
            Sdcard other = (Sdcard) iterator.next();

            if (externalStorageSdcard != other) {
                if (externalStorageSdcard.path.indexOf(other.path) >= 0) {
                    iterator.remove();
                }
            }
        }

        // Write probe per volume: make sure Android/data/<package> exists, then create and delete
        // a file named with elapsedRealtime. canWork is true only if both steps succeed, and an
        // exception sets it false.
        for (Object o : sdcards) {
            Sdcard sdcard = (Sdcard) o;
            File file = new File(sdcard.path);
            try {
                String testName = "sdcard.test" + SystemClock.elapsedRealtime();
                File path = new File(getAppExternalPath(context, file));
                boolean exist = true;
                if (!path.exists()) {
                    exist = path.mkdirs();
                }

                boolean createSuccess = false;
                if (exist) {
                    File makesure = new File(path, testName);
                    createSuccess = makesure.createNewFile();
                    makesure.delete();
                }
                sdcard.canWork = exist && createSuccess;
            } catch (Exception e) {
                Log.e("ExternalStorage", "create failed, " + sdcard.path, e);
                sdcard.canWork = false;
            }
        }
        // Deduplicates through Sdcard.equals. HashSet.add keeps the first of equal entries, so the
        // primary, added first, wins over a df or ls entry for the same file. The returned order
        // follows the set, not the list.
        Set set = new HashSet();
        set.addAll(sdcards);
        return new ArrayList(set);
    }

    /**
     * True only for paths below /mnt/ or /storage/: "/storage/ABCD-1234" passes, while a bare
     * "/mnt" or "/data/media" fails.
     */
    public static boolean isMountPath(String volume) {
        boolean lpath = volume.startsWith(File.separator + "mnt" + File.separator);
        if (!lpath) {
            boolean spath = volume.startsWith(File.separator + "storage" + File.separator);
            if (!spath) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans ls -al output of one directory. For each line with a token lrwxrwxrwx, drwxrwxrwx,
     * sdcard_rw or everybody, it joins the directory with the line's last token and keeps that
     * path if it exists. Reading, Permission lines and errors are handled as in listDfVolumes.
     */
    public static HashSet listLsVolumes(String volumes) {
        HashSet sdcards = new HashSet();
        Runtime rt = Runtime.getRuntime();
        Process process = null;
        BufferedReader in = null;
        try {
            process = rt.exec("ls -al " + volumes);
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();
            while (!StringUtils.isEmpty(line)) {
                // Permission denied
                if (line.indexOf("Permission") >= 0) {
                    Log.w("ExternalStorage", "deny file system " + line);
                    line = in.readLine();
                    continue;
                }

                // Runs of spaces leave empty tokens that match nothing. Several matching tokens on
                // one line add the same path again, and the set merges these through
                // Sdcard.equals.
                String[] lsstring = line.split(" ");

                if (lsstring != null && lsstring.length > 0) {

                    for (int i = 0; i < lsstring.length; i++) {
                        if (".".equals(lsstring[i]) || "..".equals(lsstring[i])) {
                            continue;
                        }
                        if ("lrwxrwxrwx".equals(lsstring[i])) {
                            String l_s = volumes + File.separator + lsstring[lsstring.length - 1];
                            File path = new File(l_s);
                            if (path.exists()) {
                                Sdcard external = new Sdcard(l_s, false, false);
                                sdcards.add(external);
                            }

                        } else if ("drwxrwxrwx".equals(lsstring[i])) {
                            String l_s = volumes + File.separator + lsstring[lsstring.length - 1];
                            File path = new File(l_s);
                            if (path.exists()) {
                                Sdcard external = new Sdcard(l_s, false, false);
                                sdcards.add(external);
                            }
                        } else if ("sdcard_rw".equals(lsstring[i]) || "everybody".equals(lsstring[i])) {
                            String mount = lsstring[lsstring.length - 1];
                            String l_s = volumes + File.separator + mount;
                            File path = new File(l_s);
                            if (path.exists()) {
                                Sdcard external = new Sdcard(l_s, false, false);
                                sdcards.add(external);
                            }
                        }
                    }
                }

                line = in.readLine();
            }
        } catch (Throwable throwable) {
            Log.e("ExternalStorage", "run df command failed", throwable);
        } finally {
            if (process != null) {
                process.destroy();
            }

            IoUtils.closeQuietly(in);
        }

        return sdcards;
    }

    /**
     * Storage volume candidate. hasPermission is computed once at construction from the read and
     * write checks, while canWork is overwritten by the probe in getSdcardVolumes.
     */
    public static final class Sdcard {

        public String path;
        public boolean canWork;
        public boolean internal;
        public boolean hasPermission;

        public Sdcard(String path, boolean canWork, boolean internal) {
            this.path = path;
            this.canWork = canWork;
            this.internal = internal;
            File file = new File(path);
            this.hasPermission = file.canRead() && file.canWrite();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && Sdcard.class == o.getClass()) {
                Sdcard anotherSdcard = (Sdcard) o;
                String anpath = anotherSdcard.path;

                if (anpath != null) {
                    File an_file = new File(anotherSdcard.path);
                    File my_file = null;

                    if (this.path != null) {
                        my_file = new File(this.path);
                    }

                    if (my_file != null && an_file != null) {
                        return FileUtils.isSameFile(my_file, an_file);
                    }
                }

                return false;
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            // Constant, so two entries that are equal by isSameFile but have different path
            // strings still share a bucket; each set lookup then falls back to equals against all
            // entries.
            return 0;
        }

        @Override
        public final String toString() {
            final StringBuilder sb = new StringBuilder("Sdcard{");
            sb.append("path='").append(path).append('\'');
            sb.append(", canWork=").append(canWork);
            sb.append(", internal=").append(internal);
            sb.append(", hasPermission=").append(hasPermission);
            sb.append('}');
            return sb.toString();
        }
    }
}
