package com.ralreria.gaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.bean.LoginDto;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.SendCaptchaDto;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.SdcardUtil;
import com.ralreria.gaming.view.LoadingDialog;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import rx.Subscriber;

/**
 * What the tests share: the stand-in backend started as the app would find it, the app's user
 * state reset, a registered and logged-in user, and waiting for the app's IO work to reach the
 * main thread.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the stand-in backend and gives the app a fresh start (no UserService yet). */
    public static StandInBackend start() throws Exception {
        StandInBackend backend = new StandInBackend().start();
        SdcardUtil.initSdPath(app());
        // UserService and the shared LoadingDialog are process-wide singletons: each test starts
        // with none, as the app does.
        for (Class<?> singleton : new Class<?>[]{UserService.class, LoadingDialog.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        return backend;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the app's IO results arrive there). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }

    /** The next activity that the app starts. */
    public static Intent awaitStarted() throws Exception {
        final Intent[] started = new Intent[1];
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
        ApiManager.getInstance(app()).sendRegisterCaptcha(sendCaptchaDto, sent);
        sent.await();
        LoginDto loginDto = new LoginDto();
        loginDto.setLoginName(phone);
        loginDto.setPassword(password);
        loginDto.setCaptcha(backend.captchaFor(phone));
        Result<LoginResult> registered = new Result<>();
        ApiManager.getInstance(app()).register(loginDto, registered);
        LoginResult loginResult = registered.await();
        UserService.getInstance(app()).login(loginResult);
        UserService.getInstance(app()).saveLoginNameAndPwd(phone, password);
        return loginResult;
    }

    /** A subscriber that keeps what ApiManager delivered on the main thread. */
    public static class Result<T> extends Subscriber<T> {
        public T value;
        public Throwable error;
        public boolean done;

        @Override
        public void onCompleted() {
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
            AppDriver.await(() -> done);
            if (error != null) {
                throw new AssertionError(error);
            }
            return value;
        }
    }
}
