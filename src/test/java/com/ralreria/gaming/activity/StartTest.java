package com.ralreria.gaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;
import com.google.gson.JsonArray;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.SdcardUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The start: a new user goes from the splash to the login screen; a registered user logs in with
 * name and password and reaches the home; a wrong password keeps the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String PHONE = "13900139000";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;

    @Before
    public void start() throws Exception {
        backend = new StandInBackend().start();
        SdcardUtil.initSdPath(app);
        // UserService is a process-wide singleton: each test starts with none, as the app does.
        Field instance = UserService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }

    private Intent awaitStarted() throws Exception {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void type(Activity activity, View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private LoginActivity login(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("goHome", true)).setup().get();
        View form = login.findViewById(R.id.loginLayout);
        type(login, form, R.id.loginNameEdit, PHONE);
        type(login, form, R.id.pwdEdit, password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    /** Registers through the login screen's register form, with the SMS code the phone gets. */
    private void register() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.registerBtn).performClick();
        View form = activity.findViewById(R.id.registerView);
        type(activity, form, R.id.loginNameEdit, PHONE);
        form.findViewById(R.id.getCaptchaBtn).performClick();
        await(() -> backend.captchaFor(PHONE) != null);
        type(activity, form, R.id.pwdEdit, "secret");
        type(activity, form, R.id.confirmPwdEdit, "secret");
        type(activity, form, R.id.captchaEdit, backend.captchaFor(PHONE));
        form.findViewById(R.id.registerBtn).performClick();
        await(activity::isFinishing);
        assertEquals("注册成功，已为您自动登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserIsHandedToTheLoginScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registeredUserLogsInAndReachesHomeWithTheUserShown() throws Exception {
        register();
        JsonArray tags = new JsonArray();
        tags.add("打野");
        long userId = UserService.getInstance(app).getCurrentLoginUser().getId();
        backend.record("user", userId).getAsJsonObject("userDetail").add("tagList", tags);
        UserService.getInstance(app).logout(app);
        shadowOf(app).clearNextStartedActivities();

        LoginActivity login = login("secret");
        Intent home = awaitStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(userId, (long) UserService.getInstance(app).getCurrentLoginUser().getId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.mineTab).performClick();
        await(() -> {
            TextView tag = (TextView) main.findViewById(R.id.tag1);
            return tag != null && tag.isShown() && "打野".contentEquals(tag.getText());
        });
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
        register();
        UserService.getInstance(app).logout(app);
        shadowOf(app).clearNextStartedActivities();

        LoginActivity login = login("not-the-password");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserService.getInstance(app).isLogin());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
