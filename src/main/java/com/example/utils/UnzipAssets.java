package com.example.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Releases the game's files from a zip in the assets into the app's own storage.
 */
public class UnzipAssets {

    /**
     * The folder that releaseData writes and the local server serves.
     */
    public static File dataDir(Context context) {
        return new File(context.getFilesDir(), "data");
    }

    /**
     * Extracts the zip named zipName from the assets into dataDir, replacing an earlier copy.
     */
    public static void releaseData(Context context, String zipName) {
        File dir = dataDir(context);
        delete(dir);
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(zipName))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
