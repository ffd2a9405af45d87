package com.ralreria.gaming.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import brirolin.demo.ViewPagerActivity;

/**
 * Opens the full-screen photo viewer on a list of image addresses.
 */
public class PhotoviewUtil {

    public static void startImageBrower(Context context, int index, ArrayList<String> urls, boolean downloaded) {
        startImageBrower(context, index, urls, null, downloaded);
    }

    /**
     * Shows urls starting at index. With a song name the viewer shows the copies downloaded into
     * that song's folder where they exist, so downloaded images need no network; the downloaded
     * flag only tells which kind of list the caller has.
     */
    public static void startImageBrower(Context context, int index, ArrayList<String> urls, String songName, boolean downloaded) {
        Intent intent = new Intent(context, ViewPagerActivity.class);
        // ViewPagerActivity reads these extras by these names; renaming one here breaks the
        // viewer.
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        // A null song name is sent too, and then no downloaded copies are used.
        intent.putExtra("songName", songName);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
