/*
 * Runs the app under Robolectric against a backend started for the run, and opens the activity
 * named by the package's launch intent. It then idles the main looper until that activity starts
 * another one, and opens that one too. Each opened screen goes through show, which lays out its
 * decor view at a fixed 720x1280. show then prints the text of every shown TextView, collected by
 * the recursive visibleText, and writes a PNG of the drawn view. The backend is stopped in a
 * finally block whether the run returns early, finishes or throws.
 */
package com.ralreria.gaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreria.gaming.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): runs the app in its host, Robolectric, with the stand-in backend. Launches
 * the manifest's launcher activity, follows it to the screen that it hands over to, and for each
 * screen prints its visible text and saves a PNG of it under target/start/.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend is started before the app is launched, so requests made while the first
        // screen sets up get an answer.
        StandInBackend backend = new StandInBackend().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageManager packageManager = app.getPackageManager();
            // getLaunchIntentForPackage resolves the manifest's launcher entry, and the intent's
            // component gives the class to build.
            Intent launch = packageManager.getLaunchIntentForPackage(app.getPackageName());
            Activity screen = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
            show(screen);

            Intent next = null;
            // Polls up to 1000 times with 10 ms sleeps, about ten seconds in all, and idles the
            // main looper each round so that posted callbacks run. The loop stops at the first
            // activity that the app asks to start.
            for (int i = 0; i < 1000 && next == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            // When nothing was started, only the first screen has been shown; the finally block
            // still stops the backend.
            if (next == null) {
                System.out.println("The launcher screen handed over to no other screen.");
                return;
            }
            Activity following = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // Unlike the loop above, this one checks no condition: it gives the second screen a
            // fixed 50 rounds, about half a second, for its posted work and responses before it is
            // captured.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            show(following);
        } finally {
            backend.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Depends on the intent naming an explicit component, since getComponent is dereferenced
        // directly; the cast itself is unchecked.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(Activity activity) throws Exception {
        // The decor view is measured and laid out by hand at a fixed size, so drawing and the
        // isShown checks work with real dimensions whatever display the host reports.
        View root = activity.getWindow().getDecorView();
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);

        // The file is named after the simple class name, so two screens of the same class would
        // write to the same PNG.
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        StringBuilder text = new StringBuilder();
        visibleText(root, text);
        System.out.print(text);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // The result of mkdirs is ignored; an existing directory is fine, and a failure only shows
        // up when the stream is opened.
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + png.getPath());
    }

    private static void visibleText(View view, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // EditTexts and Buttons are TextViews too, so typed text and button labels are printed as
        // well; empty texts are left out, and each line is indented three spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleText(group.getChildAt(i), text);
            }
        }
    }
}
