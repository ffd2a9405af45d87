/*
 * Drives the app's start screens under Robolectric against a backend that AppDriver.start() brings
 * up before each test and AppDriver.stop() shuts down after it. A new user goes from the splash to
 * the login screen. A logged-in user gets exactly one home start from the splash. A registered
 * user logs back in and sees the profile tag. A wrong password leaves the login screen in place.
 * Tests that register first log out and clear the started-activity queue, so
 * AppDriver.awaitStarted() only sees the start caused by the login under test.
 */
package com.ralreria.gaming.activity;

import static com.ralreria.gaming.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;
import com.google.gson.JsonArray;
import com.ralreria.gaming.AppDriver;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.Constants;
import com.ralreria.gaming.util.SdcardUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start: a new user goes from the splash to the login screen; a registered user logs in with
 * name and password and reaches the home; a wrong password keeps the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Login name for every account in these tests, so register() and login() always refer to the
     * same user on the backend.
     */
    private static final String PHONE = "13900139000";

    /**
     * Application used to build intents, and through shadowOf(app) to read or clear the queue of
     * activities the app has started.
     */
    private final Application app = AppDriver.app();
    private StandInBackend backend;

    @Before
    public void start() throws Exception {
        // A fresh backend for each test, so no registered user or captcha carries over between
        // tests.
        backend = AppDriver.start();
    }

    @After
    public void stop() {
        AppDriver.stop(backend);
    }

    /**
     * Opens the login screen with "goHome" set, fills the login form and clicks the button, then
     * returns at once; callers wait for the resulting home start or toast themselves.
     */
    private LoginActivity login(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("goHome", true)).setup().get();
        // The register form reuses the ids loginNameEdit and pwdEdit, so fields are looked up
        // inside the login layout instead of the whole activity, which could return the other
        // form's field.
        View form = login.findViewById(R.id.loginLayout);
        type(form, R.id.loginNameEdit, PHONE);
        type(form, R.id.pwdEdit, password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    /** Registers through the login screen's register form, with the SMS code the phone gets. */
    private void register() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.registerBtn).performClick();
        View form = activity.findViewById(R.id.registerView);
        type(form, R.id.loginNameEdit, PHONE);
        // The captcha request completes asynchronously, so the test waits until the backend holds
        // a code for this phone before typing it in.
        form.findViewById(R.id.getCaptchaBtn).performClick();
        AppDriver.await(() -> backend.captchaFor(PHONE) != null);
        type(form, R.id.pwdEdit, "secret");
        type(form, R.id.confirmPwdEdit, "secret");
        type(form, R.id.captchaEdit, backend.captchaFor(PHONE));
        form.findViewById(R.id.registerBtn).performClick();
        // Registration ends by finishing the activity; the success toast is only checked after
        // that has happened.
        AppDriver.await(activity::isFinishing);
        assertEquals("注册成功，已为您自动登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserIsHandedToTheLoginScreen() throws Exception {
        // No one has logged in here, so the splash's next start must be the login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = AppDriver.awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInUserReachesHomeOnceWhetherTheSplashIsTappedOrLeftToItsTimer() throws Exception {
        // Leaves a saved login behind, so the splash sends the user home instead of to login.
        AppDriver.registerAndLogin(backend, PHONE, "secret");
        SplashActivity tapped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewPager) tapped.findViewById(R.id.viewPager)).getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), AppDriver.awaitStarted().getComponent().getClassName());
        // its timer runs out: no second home
        Thread.sleep(3500);
        // The timer runs on its own thread, so the test sleeps past it before idling the main
        // looper to run whatever it posted, then checks that nothing else was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // This splash is left untouched, so the home start comes from its timer alone.
        SplashActivity waited = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), AppDriver.awaitStarted().getComponent().getClassName());
        // the timer's thread finishes the splash just after it starts home
        AppDriver.await(waited::isFinishing);
    }

    @Test
    public void registeredUserLogsInAndReachesHomeWithTheUserShown() throws Exception {
        // A phone with an SD card: the app's folders are set up there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdcardUtil.initSdPath(app);
        register();
        JsonArray tags = new JsonArray();
        tags.add("打野");
        long userId = UserService.getInstance(app).getCurrentLoginUser().getId();
        // Writes a profile tag straight into this user's backend record, so the tag can only
        // appear on the mine tab if the later login loads the user's details from the server.
        backend.record("user", userId).getAsJsonObject("userDetail").add("tagList", tags);
        UserService.getInstance(app).logout(app);
        // Registration already started an activity; clearing the queue keeps awaitStarted() below
        // from returning that older start.
        shadowOf(app).clearNextStartedActivities();

        LoginActivity login = login("secret");
        Intent home = AppDriver.awaitStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The login resolves to the same server user id that registration created.
        assertEquals(userId, (long) UserService.getInstance(app).getCurrentLoginUser().getId());
        // The saved login reads back, and is kept out of the shared storage that other apps read.
        assertEquals("secret", UserService.getInstance(app).readSavedPassword());
        assertFalse(new File(Environment.getExternalStorageDirectory(), Constants.APP_DIR + "/user/user_p").exists());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.mineTab).performClick();
        // The mine tab loads asynchronously, so the test polls until tag1 exists, is visible and
        // shows the tag added above.
        AppDriver.await(() -> {
            TextView tag = (TextView) main.findViewById(R.id.tag1);
            return tag != null && tag.isShown() && "打野".contentEquals(tag.getText());
        });
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
        register();
        UserService.getInstance(app).logout(app);
        // Same reset as in the previous test, so the null check at the end only fails if this
        // login itself started an activity.
        shadowOf(app).clearNextStartedActivities();

        LoginActivity login = login("not-the-password");
        // The expected message arrives as a toast after the server's reply, so the test waits for
        // it rather than asserting right away.
        AppDriver.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserService.getInstance(app).isLogin());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
