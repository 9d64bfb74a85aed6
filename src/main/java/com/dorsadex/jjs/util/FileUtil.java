package com.dorsadex.jjs.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Paths on external storage and a helper that writes bytes to a file there.
 */
public class FileUtil {

    public static final String LOG_FILE_PATH = getSavePath() + "/Android/data/com.dorsadex.dorsadex/cache/files/";

    /**
     * Root of the external storage; the app's folders are below it.
     */
    public static String getSavePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Creates dir when needed and writes data to dir/fileName, replacing an older file. Errors are
     * only logged.
     */
    public static void createNewFile(String dir, String fileName, byte[] data) {
        FileOutputStream out = null;
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            out = new FileOutputStream(new File(folder, fileName));
            out.write(data);
        } catch (Exception e) {
            Log.e("FileUtil", "write failed: " + fileName, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
