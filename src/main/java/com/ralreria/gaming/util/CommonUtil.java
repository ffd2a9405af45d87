package com.ralreria.gaming.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public class CommonUtil {

    /**
     * Sunday comes first to match Calendar, where DAY_OF_WEEK 1 is Sunday.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Null when the package is not found.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The version code of the installed app (manifest versionCode), 0 if unknown.
     */
    public static int getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Also null when the manifest sets no versionName.
        return info == null ? "" : info.versionName;
    }

    /**
     * The build code shown beside the version name: the version code as text.
     */
    public static String getAppCode(Context context) {
        // E.g. versionCode 12 gives "12"; unknown gives "0".
        return String.valueOf(getVersion(context));
    }

    /**
     * True only when mounted for read and write; MEDIA_MOUNTED_READ_ONLY gives false.
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The weekday of the date in Chinese, e.g. "星期一".
     */
    public static String getWeekOfDate(Date date) {
        // Uses the default time zone; a null date throws.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting one indexes WEEK_DAYS from
        // 0.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Both dates are read in the default time zone. A null date throws.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // The year must match too, because DAY_OF_YEAR repeats every year.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Opens the address in the phone's browser; an empty address does nothing, and a phone without
     * a browser gets a toast instead of a crash.
     */
    public static void startNativeBrowserSafe(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an Activity, since starting an activity outside one
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法打开浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
