package com.ralreria.gaming.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

    /**
     * Downloads the address into the file, blocking; call it off the main thread. The data goes to
     * a temporary file first, so a broken download never leaves a partial file at the path.
     * Returns whether the file was saved.
     */
    public static boolean downloadFile(String urlStr, String path) {
        File file = new File(path);
        File tmp = new File(path + ".tmp");
        HttpURLConnection connection = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(urlStr).openConnection();
            // 15 s to connect, then 30 s for each read, not for the whole download.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status but 200 fails before the temporary file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // Only a complete download is moved to the path; a failed rename returns false.
            return tmp.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes whatever part was written.
            tmp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
