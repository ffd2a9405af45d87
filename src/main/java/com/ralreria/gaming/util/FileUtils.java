package com.ralreria.gaming.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small file helpers on paths. Text is read and written as UTF-8.
 */
public class FileUtils {

    private static final String CHARSET = "UTF-8";

    public static boolean isFileExists(String path) {
        // False for a null path.
        return path != null && new File(path).exists();
    }

    /**
     * Size in bytes, 0 for a missing file.
     */
    public static long getFileLength(String path) {
        if (path == null) {
            return 0;
        }
        // File.length gives 0 for a missing file.
        return new File(path).length();
    }

    public static void mkdirIfnotExists(String dir) {
        // A null dir throws here.
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also makes every missing parent.
            file.mkdirs();
        }
    }

    /**
     * The whole content of the file, or null when the file does not exist.
     */
    public static String readFile(File file) throws IOException {
        // False for a missing file and for a folder, so both give null.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks; the whole file ends up in memory.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The text is decoded only once every byte is in, so a UTF-8 character split across
            // two chunks stays whole.
            return out.toString(CHARSET);
        } finally {
            // Closed in finally, so a failed read still releases the file.
            in.close();
        }
    }

    public static String readFile(String path) throws IOException {
        return readFile(new File(path));
    }

    /**
     * Replaces the file's content with the given text; missing parent folders are made.
     */
    public static void writeFile(String content, String path) throws IOException {
        // A null content throws at getBytes.
        File file = new File(path);
        File parent = file.getParentFile();
        // The parent is null for a bare file name.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opening the stream empties an existing file before the write.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes(CHARSET));
        } finally {
            out.close();
        }
    }

    /**
     * Deletes a file; a missing file is left alone. Returns whether the path is gone.
     */
    public static boolean delFile(String path) {
        File file = new File(path);
        // True when the path was already missing or is now deleted.
        return !file.exists() || file.delete();
    }

    /**
     * Deletes a folder with everything inside it.
     */
    public static void delFolder(String path) {
        // Also deletes a single file.
        delete(new File(path));
    }

    private static void delete(File file) {
        // Null for a plain file or an unreadable folder, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Deleted after its children, because a folder that still has entries cannot be deleted.
        file.delete();
    }

    /**
     * The text after the last dot of the file name, "" when the name has none: "a/b.c/d.png" gives
     * "png", "a/b.c/d" gives "".
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Drops the folder part first, so a dot in a folder name is not taken. With no '/', -1 + 1
        // = 0 keeps the whole name.
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // "d." gives "" and ".gitignore" gives "gitignore".
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
