/*
 * Static file helpers: they choose a documents path for the app, check or delete a file by path,
 * and write a whole byte array to a file.
 */
package com.garrira.app.common.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper {

    /**
     * The file of that name in the app's own documents folder, which is made when missing; the
     * file itself is not created.
     */
    public static File createFileInInternalDocumentDirectory(Context context, String fileName) {
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // getExternalFilesDir returns null when shared storage isn't available; the folder then
        // goes under the internal files directory instead.
        if (directory == null) {
            directory = new File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
        }
        directory.mkdirs();
        return new File(directory, fileName);
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Returns false when nothing was deleted, as for a missing path or a folder that still holds
     * files.
     */
    public static boolean removeFile(String path) {
        return new File(path).delete();
    }

    public static void writeByteDataIntoFile(byte[] data, File file) throws IOException {
        // Replaces any existing contents; the stream is closed even when the write throws, and the
        // IOException reaches the caller.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
