/*
 * Tracks whether any activity of the app is visible, and pauses or resumes background music when
 * the app leaves or returns to the foreground, unless music is switched off in shared preferences.
 * The lifecycle callback counts activities between onActivityStarted and onActivityStopped, and
 * the isRunInBackground flag links the leave and return events. At startup, MultiDex is installed
 * in attachBaseContext, and then onCreate registers the callback and initializes the RongIM, JPush
 * and MobSDK libraries.
 */
package com.ralreria.gaming.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ralreria.gaming.audioplayer.SharePreferrencUtils;
import com.ralreria.gaming.util.MusicService;
import com.mob.MobSDK;

import io.rong.imkit.RongIM;

public class MyApplication extends Application {
	/**
	 * Number of activities that are started and not yet stopped; it reaching 0 means no activity
	 * of the app is visible.
	 */
	private int appCount = 0;
	/**
	 * Only leaveApp sets this and only back2App clears it, so resuming runs once after a real
	 * background period, not on every activity start.
	 */
	private boolean isRunInBackground = false;

	@Override
	public void onCreate() {
		super.onCreate();
		initBackgroundCallBack();
		initApplication(this);
	}

	/**
	 * Initializes the three SDKs with the given context; onCreate calls it with the application
	 * itself.
	 */
	public static void initApplication(Context context) {
        RongIM.init(context);
        // init JPush
        JPushInterface.init(context);
        // init mobsdk
        MobSDK.init(context);
    }

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed here, before onCreate, so classes in secondary dex files can load
		// when onCreate uses them.
		MultiDex.install(this);
	}

	private void initBackgroundCallBack() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStopped(Activity activity) {
				// Going from activity A to B starts B (count 2) before A stops (count 1), so no
				// leave fires; pressing Home stops the last activity and the count drops to 0.
				appCount--;
				if (appCount == 0) {
					leaveApp(activity);
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
				appCount++;
				// The first start after leaving brings the count from 0 to 1 and finds the flag
				// set.
				if (isRunInBackground) {
					back2App(activity);
				}
			}

			public void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityDestroyed(Activity activity) {
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}
		});
	}

	private void back2App(Activity activity) {
		isRunInBackground = false;
		Log.e("peace", ">>>>>>>>>>>>>>>>>>>>>back2App");
		if (!SharePreferrencUtils.getInstance(this).isMusicClose()) {
			MusicService.getInstance(this).playBg();
		}
	}

	private void leaveApp(Activity activity) {
		isRunInBackground = true;
		Log.e("peace", ">>>>>>>>>>>>>>>>>>>>>leaveApp");
		if (!SharePreferrencUtils.getInstance(this).isMusicClose()) {
			MusicService.getInstance(this).pauseBg();
		}
	}

}
