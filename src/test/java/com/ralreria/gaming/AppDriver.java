package com.ralreria.gaming;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.bean.LoginDto;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.SendCaptchaDto;
import com.ralreria.gaming.service.QiniuFileService;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.SdcardUtil;
import com.ralreria.gaming.view.LoadingDialog;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import rx.Subscriber;

/**
 * What the tests share: the stand-in backend started as the app would find it, the app's user
 * state reset, a registered and logged-in user, and waiting for the app's IO work to reach the
 * main thread.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** The activities made during the test: stop() takes their windows down. */
    private static final List<Activity> activities = new ArrayList<>();

    /** Starts the stand-in backend and gives the app a fresh start (no UserService yet). */
    public static StandInBackend start() throws Exception {
        StandInBackend backend = new StandInBackend().start();
        // Records each activity as it is created, so stop() can reach ones the test never held a
        // reference to.
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        SdcardUtil.initSdPath(app());
        // UserService, the shared LoadingDialog and QiniuFileService (which keeps its upload host
        // and token) are process-wide singletons: each test starts with none, as the app does.
        for (Class<?> singleton : new Class<?>[]{UserService.class, LoadingDialog.class, QiniuFileService.class}) {
            // Each class must keep its singleton in a static field named instance; a rename fails
            // here, at start().
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null target because the field is static.
            instance.set(null, null);
        }
        return backend;
    }

    /**
     * Stops the backend and takes down the windows of the test's activities: the screens' own
     * timers (the SMS code countdowns) keep posting text for a minute, and must not lay out a
     * window while the next test sets up.
     */
    public static void stop(StandInBackend backend) {
        backend.stop();
        for (Activity activity : activities) {
            // peekDecorView does not create a window decor, so activities that never built one are
            // skipped.
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                // Removed at once rather than later, so nothing of this test is laid out once
                // stop() returns.
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
        // The list is static: cleared, so the next test starts with none.
        activities.clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The text of the TextView with that id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types text into the EditText with that id under parent. */
    public static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** A PNG picture of this size on the device, as the image picker would hand it on. */
    public static File picture(String name, int width, int height) throws Exception {
        File file = new File(app().getFilesDir(), name);
        // An all-black RGB image; only its size matters, as awaitPicture checks the width.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Asserts that the storage stand-in keeps the file's bytes under the key it was uploaded to. */
    public static void assertUploaded(StandInBackend backend, File file, String key) throws Exception {
        // Exact byte equality: any change to the file on upload fails this.
        assertArrayEquals(Files.readAllBytes(file.toPath()), backend.storage.get(key));
    }

    /** Answers the image picker that this screen opened with these pictures. */
    public static void pickPictures(Activity from, File... pictures) {
        ArrayList<String> paths = new ArrayList<>();
        for (File picture : pictures) {
            paths.add(picture.getPath());
        }
        // Takes the oldest activity started for a result and not yet taken, so each pick answers
        // the next picker opened.
        Intent picker = shadowOf(from).getNextStartedActivityForResult().intent;
        // The app reads the chosen paths under the key select_result.
        shadowOf(from).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** Waits until the view shows a loaded picture of this width (not its placeholder). */
    public static void awaitPicture(ImageView view, int width) throws Exception {
        await(() -> {
            Drawable shown = view.getDrawable();
            // A view cleared with setImageBitmap(null) holds a BitmapDrawable without a bitmap.
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() != null
                    && ((BitmapDrawable) shown).getBitmap().getWidth() == width;
        });
    }

    /** Runs the main looper until the condition holds (the app's IO results arrive there). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds of at least 10 ms: at least 5 seconds before giving up.
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return;
            }
            // The sleep gives IO threads time to run; idle() then runs what they posted to the
            // main thread.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }

    /**
     * Runs the action with the app's API at a closed port, as with no network: the requests it
     * starts fail (the action may wait for that). Then the app finds the backend again.
     */
    public static <T> T offline(StandInBackend backend, Callable<T> action) throws Exception {
        // Nothing listens on port 1, so requests fail at once; the URL is put back even when the
        // action throws.
        System.setProperty(StandInBackend.URL_PROPERTY, "http://127.0.0.1:1/api/");
        try {
            return action.call();
        } finally {
            System.setProperty(StandInBackend.URL_PROPERTY, backend.baseUrl());
        }
    }

    /**
     * Runs the action while the backend keeps its answers back (it answers under its own lock):
     * the requests that the action starts are still on their way when it ends.
     */
    public static <T> T held(StandInBackend backend, Callable<T> action) throws Exception {
        // The backend answers under this same lock: the action must not wait for an answer, or it
        // waits until await() times out.
        synchronized (backend) {
            return action.call();
        }
    }

    /** A pull down on a list's refresh layout, as a finger drags the list from its top. */
    public static void pullDown(View refreshLayout) {
        // From y 50 down to y 400.
        pull(refreshLayout, 50, 400);
    }

    /** A pull up on a list's refresh layout, as a finger drags the list's end upwards. */
    public static void pullUp(View refreshLayout) {
        pull(refreshLayout, 400, 50);
    }

    private static void pull(View view, float from, float to) {
        // All four events share one down time and come 50 ms apart, at x 100.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {from, to, to, to};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    /** Whether the refresh layout still shows a refresh or a load-more running (正在刷新 / 正在加载). */
    public static boolean running(View refreshLayout) {
        ViewGroup layout = (ViewGroup) refreshLayout;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && ((TextView) child).getText().toString().startsWith("正在")) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the list page under root has ended its first page request (its 加载中 view hidden). */
    public static void awaitLoadEnded(View root) throws Exception {
        // The page's layout must have a loadingLayout view.
        await(() -> root.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
    }

    public static void awaitLoadEnded(Activity activity) throws Exception {
        awaitLoadEnded(activity.getWindow().getDecorView());
    }

    /** The next activity that the app starts. */
    public static Intent awaitStarted() throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent it returns, so each call waits for a later
        // start.
        await(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Registers a user with the phone's SMS code and logs it in, as RegisterView does. */
    public static LoginResult registerAndLogin(StandInBackend backend, String phone, String password) throws Exception {
        // Made here on the main thread, as the app's first screen does, before any request looks
        // it up from an IO thread.
        UserService.getInstance(app());
        SendCaptchaDto sendCaptchaDto = new SendCaptchaDto();
        sendCaptchaDto.setPhone(phone);
        Result<String> sent = new Result<>();
        // The backend keeps the code it sent to this phone; captchaFor reads it back below.
        ApiManager.getInstance(app()).sendRegisterCaptcha(sendCaptchaDto, sent);
        sent.await();
        LoginDto loginDto = new LoginDto();
        loginDto.setLoginName(phone);
        loginDto.setPassword(password);
        loginDto.setCaptcha(backend.captchaFor(phone));
        Result<LoginResult> registered = new Result<>();
        ApiManager.getInstance(app()).register(loginDto, registered);
        LoginResult loginResult = registered.await();
        // Logged in and the name and password saved, as after the app's own registration.
        UserService.getInstance(app()).login(loginResult);
        UserService.getInstance(app()).saveLoginNameAndPwd(phone, password);
        return loginResult;
    }

    /** A subscriber that keeps what ApiManager delivered on the main thread. */
    public static class Result<T> extends Subscriber<T> {
        /**
         * Public so a test can read an error itself instead of calling await().
         */
        public T value;
        public Throwable error;
        public boolean done;

        @Override
        public void onCompleted() {
            // done is set only on completion or error, so await() waits past onNext; value stays
            // null if the stream completes without one.
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        /** Waits for the answer; throws if it was an error. */
        public T await() throws Exception {
            // ApiManager delivers on the main thread, and await() runs that thread's looper, so
            // the fields are written and read on one thread.
            AppDriver.await(() -> done);
            if (error != null) {
                // The error is the cause, so a failed request fails the test with its own message.
                throw new AssertionError(error);
            }
            return value;
        }
    }
}
