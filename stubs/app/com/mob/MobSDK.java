package com.mob;

import android.content.Context;

/**
 * Stand-in for the MobSDK (sharing kit) entry point. The app only initialises it and uses none of
 * its features, so there is nothing to set up.
 */
public class MobSDK {

    public static void init(Context context) {
    }
}
