package com.ralreria.gaming.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders. They sit in Constants.APP_DIR under the storage root: the SD card when one
 * is mounted, otherwise the app's own files folder. The saved login (userInfoDir) is kept in the
 * app's own files folder either way, where other apps cannot read it. Until initSdPath runs they
 * point at the SD card path.
 */
public class SdcardUtil {

    /** The storage root. */
    public static String sdPath;
    private static String appDir;
    public static String tmpDir;
    public static String downloadDir;
    public static String messageFileDir;
    public static String configFileDir;
    public static String userInfoDir;

    static {
        // Set at class load so the paths are never null before initSdPath runs.
        setRoot(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * Picks the storage root and makes the folders that are missing.
     */
    public static void initSdPath(Context context) {
        if (CommonUtil.hasSDCard()) {
            setRoot(Environment.getExternalStorageDirectory().getPath());
        } else {
            setRoot(context.getFilesDir().getPath());
        }
        // Must come after setRoot, which would otherwise put it back under the storage root.
        userInfoDir = context.getFilesDir().getPath() + "/" + Constants.APP_DIR + "/user";
        // mkdirs makes missing parents too and leaves existing folders as they are.
        for (String dir : new String[]{appDir, tmpDir, downloadDir, messageFileDir, configFileDir, userInfoDir}) {
            new File(dir).mkdirs();
        }
    }

    private static void setRoot(String root) {
        sdPath = root;
        appDir = root + "/" + Constants.APP_DIR;
        tmpDir = appDir + "/tmp";
        downloadDir = appDir + "/download";
        messageFileDir = appDir + "/message";
        configFileDir = appDir + "/config";
        userInfoDir = appDir + "/user";
    }
}
